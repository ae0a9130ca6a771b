/*
 * Holds at most 20 decoded bitmaps keyed by URL, evicting the least recently accessed entry once a
 * put pushes the count past that.
 */
package com.jalreza.adserver;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ImageCacheHashキャッシュ用HashMap
 */
class ImageCacheHash extends LinkedHashMap<String, Bitmap> {
	private static final long serialVersionUID = -5692689780981368986L;

	/** キャッシュ保持数 */
	private static final int MAX_ENTRIES = 20;
	
	ImageCacheHash() {
		// Passing true selects access order, so each get moves its entry to the newest end.
		super(MAX_ENTRIES, 0.75f, true);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> entry) {
		return size() > MAX_ENTRIES;
	}
}
