/*
 * A mutable 2D float vector whose setters and arithmetic change it in place and return itself, so
 * calls can be chained.
 */
package jp.cysara.geometry;

public class Vector2 {

	static public float degToRad = 0.017453294F;
	static public float radToDeg = 57.295776F;

	public float x,y;

	public Vector2() {
	}

	public Vector2(float _x, float _y) {
		this.x = _x;
		this.y = _y;
	}

	public Vector2 set (float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 addVector(Vector2 v) {
		this.x += v.x;
		this.y += v.y;
		return this;
	}

	public Vector2 subtract(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	/**
	 * Gives the squared length of this minus v2; for example, (3,4) against (0,0) gives 9+16=25.
	 */
	public float distanceSquared (Vector2 v2) {
		float x = this.x-v2.x;
		float y = this.y-v2.y;
		return x*x+y*y;
	}
}
