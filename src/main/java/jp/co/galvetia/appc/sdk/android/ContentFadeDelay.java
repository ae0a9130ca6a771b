/*
 * Runs on a worker thread started by ContentClickListener: it sleeps one second, then posts
 * ContentFadeReset to the click's Handler so the content button's tint is cleared on the UI
 * thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;

class ContentFadeDelay implements Runnable {
	final ContentClickListener outer;
	private final Handler mHandler;
	private final GradientDrawable bgContentsGradientDrawable;
	
	ContentFadeDelay(final ContentClickListener outer,
						 			 final Handler mHandler,
						 			 final GradientDrawable bgContentsGradientDrawable) {
		this.outer = outer;
		this.mHandler = mHandler;
		this.bgContentsGradientDrawable = bgContentsGradientDrawable;
	}
	
	@Override
	public void run() {
		try {
			// An interrupt only ends the wait early; the reset is still posted.
			Thread.sleep(1 * 1000);
		} catch (Exception e) {
		}
		// ワーカースレッドのなかでUIを直接触るとアプリケーションが正常に動作しなくなる場合があります
		mHandler.post(new ContentFadeReset(this,
																			bgContentsGradientDrawable));
	}
	
}
