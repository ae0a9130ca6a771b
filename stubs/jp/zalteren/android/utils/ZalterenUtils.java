/* Stand-in: ZalteRen network's helpers. */
package jp.zalteren.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZalterenUtils {
	private ZalterenUtils() {
	}

	/** The height of a 320x50 banner scaled to the screen's shorter side, in pixels. */
	public static int adHeightPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) (50L * Math.min(metrics.widthPixels, metrics.heightPixels) / 320L);
	}
}
