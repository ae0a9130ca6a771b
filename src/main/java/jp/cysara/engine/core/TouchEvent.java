package jp.cysara.engine.core;

/**
 * One touch of the game view: type 0 down, 1 up, 2 dragged; x and y are view pixels, which
 * Viewport.touchToWorld maps into the world.
 */
public class TouchEvent {

	public final int type;
	public final int x, y;

	/**
	 * Only the engine core package makes touch events.
	 */
	TouchEvent(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
