/*
 * Each scroll call adds 3 to y regardless of deltaTime, while scrollOffset sums the time; resetY
 * zeroes the sum and sets y.
 */
package jp.cysara.sesris;

import jp.cysara.engine.core.GameObject;

public class ScrollCursor extends GameObject {
    float scrollOffset;
    final int speed;
    
	public ScrollCursor(float x, float y, float width, float height) {
		super(x, y, width, height);
		
		speed = 3;
	}
	
	public void scroll(float deltaTime) {
		position.add(0, speed);
		scrollOffset += deltaTime;
	}
	
	public void resetY(float y) {
		scrollOffset = 0;
		
		position.y = y;
	}
}
