package jp.cysara.engine.core;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * A piece of music streamed by a MediaPlayer. Every call is safe in any order: after stop, play
 * prepares the player again and starts from the beginning, and pause and rewind do nothing.
 */
public class Music {

	final MediaPlayer mediaPlayer;
	boolean prepared;

	/**
	 * The player is prepared here, so a new Music can play at once and prepared starts true.
	 */
	Music(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
				descriptor.getLength());
		mediaPlayer.prepare();
		prepared = true;
	}

	public synchronized void play() {
		// Calling play while it plays does nothing, so a second call never restarts the music.
		if (mediaPlayer.isPlaying())
			return;
		try {
			if (!prepared) {
				mediaPlayer.prepare();
				prepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't play music", e);
		}
	}

	public synchronized void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public synchronized void stop() {
		// A stopped MediaPlayer must be prepared again before start; clearing prepared makes the
		// next play do that.
		if (prepared) {
			mediaPlayer.stop();
			prepared = false;
		}
	}

	/** Goes back to the beginning; after stop the next play starts there anyway. */
	public synchronized void rewind() {
		if (prepared)
			mediaPlayer.seekTo(0);
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	/** Sets the volume, 0 to 1. */
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
