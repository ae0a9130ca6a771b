/*
 * One grid cell with a type and flags; setTarget puts targetY whole 64-unit rows lower, and update
 * drops y 5 units per call, snapping there.
 */
package jp.cysara.sesris;

public class Cell {
	
	float x;
	float y;
	float targetY;
	int type;
	boolean locked;
	boolean falling;
	boolean marked;
	final float fallSpeed = 5;
	
	public Cell(float xArg, float yArg, int typeArg) {
		x = xArg;
		y = yArg;
		type = typeArg;
		locked = false;
		marked = false;
	}
	
	public void update(float delta) {
        y = y - fallSpeed;
        if (targetY >= y) {
            y = targetY;
            falling = false;
        }
	}
	
	public void setTarget(int rows) {
		targetY = y - 64 * rows;
	}
}
