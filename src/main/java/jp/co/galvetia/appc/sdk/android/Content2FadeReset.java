package jp.co.galvetia.appc.sdk.android;

import android.graphics.drawable.GradientDrawable;

/**
 * Posted to the UI thread by Content2FadeDelay. Clears the second content button's background
 * tint.
 */
class Content2FadeReset implements Runnable {
	private final Content2FadeDelay outer;
	private final GradientDrawable bgContents2GradientDrawable;
	
	Content2FadeReset(final Content2FadeDelay outer,
									 final GradientDrawable bgContents2GradientDrawable) {
		this.outer = outer;
		this.bgContents2GradientDrawable = bgContents2GradientDrawable;
	}
	
	@Override
	public void run() {
		// Null removes the filter that Content2FadeTimer set.
		bgContents2GradientDrawable.setColorFilter(null);
		// 描画更新
		outer.outer.outer.contentButton2.invalidate();
	}
	
}
