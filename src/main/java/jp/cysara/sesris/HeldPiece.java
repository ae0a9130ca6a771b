/*
 * Holds a reference to an integer item list at a position, with a fixed 32 by 32 size.
 */
package jp.cysara.sesris;

import java.util.ArrayList;

import jp.cysara.engine.core.GameObject;

public class HeldPiece extends GameObject {
   ArrayList<Integer> items;
   
   public HeldPiece(float x, float y, ArrayList items) {
		super(x, y, 32, 32);
      this.items = items;
   }
}
