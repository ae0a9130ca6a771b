/*
 * Runs on the UI thread through ContentFadeDelay's Handler, removing the content background's
 * color filter and redrawing the button reached through ContentFadeDelay, ContentClickListener and
 * FloatView.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.drawable.GradientDrawable;

class ContentFadeReset implements Runnable {
	private final ContentFadeDelay outer;
	private final GradientDrawable bgContentsGradientDrawable;
	
	ContentFadeReset(final ContentFadeDelay outer,
									 final GradientDrawable bgContentsGradientDrawable) {
		this.outer = outer;
		this.bgContentsGradientDrawable = bgContentsGradientDrawable;
	}
	
	@Override
	public void run() {
		bgContentsGradientDrawable.setColorFilter(null);
		// 描画更新
		outer.outer.outer.contentButton.invalidate();
	}
	
}
