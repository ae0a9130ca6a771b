package jp.co.galvetia.appc.sdk.android;

import android.graphics.drawable.GradientDrawable;

/**
 * Posted to the UI thread by ContentTextFadeDelay. Clears the content text button's background
 * tint.
 */
class ContentTextFadeReset implements Runnable {
	private final ContentTextFadeDelay outer;
	private final GradientDrawable bgContents2GradientDrawable;
	
	ContentTextFadeReset(final ContentTextFadeDelay outer,
									 final GradientDrawable bgContents2GradientDrawable) {
		this.outer = outer;
		this.bgContents2GradientDrawable = bgContents2GradientDrawable;
	}
	
	/**
	 * outer.outer.outer is ContentTextFadeDelay, then ContentTextClickListener, then FloatView,
	 * whose button is redrawn.
	 */
	@Override
	public void run() {
		// Null removes the filter that ContentTextFadeTimer set.
		bgContents2GradientDrawable.setColorFilter(null);
		// 描画更新
		outer.outer.outer.contentTextButton.invalidate();
	}
	
}
