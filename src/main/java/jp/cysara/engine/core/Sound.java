package jp.cysara.engine.core;

import android.media.SoundPool;

/**
 * A short sound effect loaded into a SoundPool.
 */
public class Sound {

	final SoundPool soundPool;
	final int soundId;

	public Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/** Plays the sound once at the given volume, 0 to 1. */
	public void play(float volume) {
		// Both channels get the same volume, at priority 0, with no loop, at normal rate 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
