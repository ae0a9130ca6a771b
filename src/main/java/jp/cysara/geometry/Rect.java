/*
 * A rectangle stored as its lowest x,y corner plus a width and height, which is how
 * Collisions.isInRect reads it.
 */
package jp.cysara.geometry;

public class Rect {

	public final Vector2 position;
	public float width;
	public float height;

	public Rect(float x, float y, float width, float height) {
		position = new Vector2(x,y);
		this.width = width;
		this.height = height;
	}
}
