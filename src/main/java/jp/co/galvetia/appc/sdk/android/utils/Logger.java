/*
 * Writes info-level messages to the Android log under the tag given at construction.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.util.Log;

/**
 * SDKのログ出力をタグ付きで行います。
 */
public class Logger {
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	public void info(String message) {
		Log.i(tag, message);
	}
}
