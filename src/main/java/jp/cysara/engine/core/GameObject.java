package jp.cysara.engine.core;

import jp.cysara.geometry.Vector2;

/**
 * Something placed in the world: position is its centre, in world units. Width and height are
 * kept by the subclasses that need them.
 */
public class GameObject {

	public final Vector2 position;

	/**
	 * width and height are accepted for subclasses and not kept here.
	 */
	public GameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
	}
}
