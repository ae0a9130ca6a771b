/*
 * Keeps at most 40 bitmaps by URL in one map shared by the whole process, guarded by the class
 * lock.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

/**
 * ダウンロードした画像を URL ごとに覚えます（古いものから捨てます）。
 */
public class ImageCache {
	private static final int MAX_IMAGES = 40;
	private static final LinkedHashMap<String, Bitmap> images = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);

	public static synchronized Bitmap getImage(String url) {
		return images.get(url);
	}

	public static synchronized void setImage(String url, Bitmap bitmap) {
		images.put(url, bitmap);
		if (images.size() > MAX_IMAGES) {
			// With access order, the first key is the least recently used, and the 41st entry
			// evicts it.
			images.remove(images.keySet().iterator().next());
		}
	}
}
