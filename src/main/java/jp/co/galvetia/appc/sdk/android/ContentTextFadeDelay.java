/*
 * Runs on a worker thread started by ContentTextClickListener: it sleeps one second, then posts
 * ContentTextFadeReset to the click's Handler so the content text button's tint is cleared on the
 * UI thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;

class ContentTextFadeDelay implements Runnable {
	final ContentTextClickListener outer;
	private final Handler mHandler;
	private final GradientDrawable bgContents2GradientDrawable;
	
	ContentTextFadeDelay(final ContentTextClickListener outer,
						 			 final Handler mHandler,
						 			 final GradientDrawable bgContents2GradientDrawable) {
		this.outer = outer;
		this.mHandler = mHandler;
		this.bgContents2GradientDrawable = bgContents2GradientDrawable;
	}
	
	@Override
	public void run() {
		try {
			// An interrupt only ends the wait early; the reset is still posted.
			Thread.sleep(1 * 1000);
		} catch (Exception e) {
		}
		// ワーカースレッドのなかでUIを直接触るとアプリケーションが正常に動作しなくなる場合があります
		mHandler.post(new ContentTextFadeReset(this,
																			bgContents2GradientDrawable));
	}
	
}
