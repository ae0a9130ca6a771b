package jp.cysara.engine.core.gl;

/**
 * Frames shown one after another, each for frameDuration seconds.
 */
public class Animation {

	final TextureRegion[] frames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	/** The frame at time t: mode 0 loops, any other mode stays on the last frame. */
	public TextureRegion getFrame(float t, int mode) {
		// Example: frameDuration 0.1 and t 0.35 give frame 3; with two frames, mode 0 shows frame
		// 1.
		int frame = (int) (t / frameDuration);
		if (mode == 0)
			frame = frame % frames.length;
		else
			frame = Math.min(frames.length - 1, frame);
		return frames[frame];
	}
}
