/*
 * Point-containment tests for Circle and Rect.
 */
package jp.cysara.geometry;

public class Collisions {

	public static boolean isInCircle(Circle circle, Vector2 point) {
		// Squared distances skip a square root; a point exactly on the edge counts as outside,
		// unlike isInRect's inclusive edges.
		return circle.center.distanceSquared(point) < circle.radius*circle.radius;
	}

	public static boolean isInRect(Rect rect, Vector2 point) {
		return (rect.position.x <= point.x && rect.position.x + rect.width >= point.x &&
				rect.position.y <= point.y && rect.position.y + rect.height >= point.y);
	}

}
