package jp.cysara.sesris;

import java.util.ArrayList;

import jp.cysara.engine.core.GameObject;

public class PreviewPiece extends GameObject {
    ArrayList<Integer> items;
    final float spacing;
    ArrayList<Float> xPositions, yPositions;
    
	public PreviewPiece(float x, float y, ArrayList items) {
		// Starts with three cells 24 units apart along x from the start point.
		super(x, y, 24, 24);
		// Spacing is not used by the constructor.
		spacing = 50;
		// The list is kept as given, not copied.
		this.items = items;
		xPositions = new ArrayList<Float>();   
		yPositions = new ArrayList<Float>();
		
		for (int i = 0; i < 3; i++) {
			// Cells sit at x, x+24 and x+48 from position; for example x=100 gives 100, 124 and
			// 148.
			xPositions.add(new Float(position.x + i * 24));
			yPositions.add(new Float(position.y));
		}
	}
}
