package jp.co.galvetia.appc.sdk.android;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

/**
 * Tints the content text button while the countdown runs and clears the tint when it ends.
 */
class ContentTextFadeTimer extends CountDownTimer {
	private final ContentTextClickListener outer;
	private final GradientDrawable bgContents2GradientDrawable;
	
	ContentTextFadeTimer (final ContentTextClickListener outer,
										final long millisInFuture,
										final long countDownInterval,
										final GradientDrawable bgContents2GradientDrawable) {
		// From the click, 1000 and 200 arrive here, so onTick runs about every 200 ms for one
		// second before onFinish.
		super(millisInFuture, countDownInterval);
		this.outer = outer;
		this.bgContents2GradientDrawable = bgContents2GradientDrawable;
	}
	
	/* (非 Javadoc)
	 * @see android.os.CountDownTimer#onTick(long)
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// Set again on every tick with the same value. LIGHTEN keeps, per channel, the lighter of
		// the filter and the background.
		bgContents2GradientDrawable.setColorFilter(0xCC000099, PorterDuff.Mode.LIGHTEN);
		// 描画更新
		outer.outer.contentTextButton.invalidate();
	}

	/* (非 Javadoc)
	 * @see android.os.CountDownTimer#onFinish()
	 */
	@Override
	public void onFinish() {
		// Removes the tint once the countdown reaches zero.
		bgContents2GradientDrawable.setColorFilter(null);
		// 描画更新
		outer.outer.contentTextButton.invalidate();
	}
}
