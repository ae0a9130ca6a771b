package jp.cysara.engine.core;

import java.io.IOException;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads music and sound effects from the assets. The players keep their own copy of each file
 * descriptor, so it is closed once they have it.
 */
public class Audio {

	final AssetManager assets;
	final SoundPool soundPool;

	public Audio(Activity activity) {
		// The volume keys then set the game's volume.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds play at once.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public Music loadMusic(String fileName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(fileName);
			try {
				return new Music(descriptor);
			} finally {
				descriptor.close();
			}
		} catch (IOException e) {
			// A missing asset becomes an unchecked exception, so callers need no try.
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	public Sound loadSound(String fileName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(fileName);
			try {
				// The id from load is kept by Sound; loading finishes in the background.
				return new Sound(soundPool, soundPool.load(descriptor, 0));
			} finally {
				descriptor.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
