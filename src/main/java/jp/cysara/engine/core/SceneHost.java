package jp.cysara.engine.core;

/**
 * Runs the scenes: hands them the input, switches the current scene and opens links and
 * activities for them.
 */
public interface SceneHost {

	/** The touch input of the game view. */
	Input getInput();

	/** Hides and disposes the current scene and shows the given one in its place. */
	void setScene(BaseScene scene);

	/** Opens the given link. */
	void openLink(String link);

	/** Starts the activity of the given name. */
	void launchActivity(String name);
}
