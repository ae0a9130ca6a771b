/*
 * A circle given by a center point and a radius, tested by Collisions.
 */
package jp.cysara.geometry;

public class Circle {

	public final Vector2 center = new Vector2();
	public float radius;

	public Circle(float x, float y, float radius) {
		center.set(x, y);
		this.radius = radius;
	}

}
