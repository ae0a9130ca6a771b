/*
 * Tints the content button's background while a CountDownTimer runs and removes the tint when it
 * ends; the callbacks run on the thread that created the timer, here the UI thread in
 * ContentClickListener.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

class ContentFadeTimer extends CountDownTimer {
	private final ContentClickListener outer;
	private final GradientDrawable bgContentsGradientDrawable;
	
	ContentFadeTimer (final ContentClickListener outer,
										final long millisInFuture,
										final long countDownInterval,
										final GradientDrawable bgContentsGradientDrawable) {
		// With 1000 ms and 200 ms from ContentClickListener, onTick fires about every 200 ms,
		// re-applying the same filter each time, and onFinish follows after about 1 s.
		super(millisInFuture, countDownInterval);
		this.outer = outer;
		this.bgContentsGradientDrawable = bgContentsGradientDrawable;
	}
	
	/* (非 Javadoc)
	 * @see android.os.CountDownTimer#onTick(long)
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// Fixed tint 0xCC000099 blended with LIGHTEN over the background.
		bgContentsGradientDrawable.setColorFilter(0xCC000099, PorterDuff.Mode.LIGHTEN);
		// 描画更新
		outer.outer.contentButton.invalidate();
	}

	/* (非 Javadoc)
	 * @see android.os.CountDownTimer#onFinish()
	 */
	@Override
	public void onFinish() {
		// Passing null removes the filter and restores the plain background.
		bgContentsGradientDrawable.setColorFilter(null);
		// 描画更新
		outer.outer.contentButton.invalidate();
	}
}
