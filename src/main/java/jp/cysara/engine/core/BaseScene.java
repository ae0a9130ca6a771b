package jp.cysara.engine.core;

/**
 * One screen of the game. The host calls update and then draw once a frame with the seconds since
 * the last frame, onShow when the scene comes into view or the game resumes, onHide when it leaves
 * or the game pauses, and onDispose when it is left for good.
 */
public abstract class BaseScene {

	/** The host that runs this scene. */
	protected final SceneHost host;

	public BaseScene(SceneHost host) {
		this.host = host;
	}

	public abstract void update(float deltaTime);

	public abstract void draw(float deltaTime);

	/**
	 * Also called on resume, so whatever onHide releases must be restored here.
	 */
	public abstract void onShow();

	public abstract void onHide();

	public abstract void onDispose();
}
