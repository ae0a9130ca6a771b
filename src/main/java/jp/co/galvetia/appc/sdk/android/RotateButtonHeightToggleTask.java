/*
 * A TimerTask that runs on the Timer's background thread, first after 5 ms and then every 5 ms. It
 * only forwards its captured state to the UI thread by posting a new RotateButtonHeightToggleFrame
 * to the Handler. The frame cancels the Timer, which ends the repetition.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

class RotateButtonHeightToggleTask extends TimerTask {
	final RotateButtonHeightToggleListener outer;
	private final Handler mHandler;
	private final LinearLayout pLinearLayout;
	private final boolean closeCmd;
	private final Bitmap rotateCircle0;
	private final Timer timer;
	private final Bitmap rotateCircle1;
	
	RotateButtonHeightToggleTask (final RotateButtonHeightToggleListener outer,
										final Handler mHandler,
										final LinearLayout pLinearLayout,
										final boolean closeCmd,
										final Bitmap rotateCircle0,
										final Timer timer,
										final Bitmap rotateCircle1) {
		this.outer = outer;
		this.mHandler = mHandler;
		this.pLinearLayout = pLinearLayout;
		this.closeCmd = closeCmd;
		this.rotateCircle0 = rotateCircle0;
		this.timer = timer;
		this.rotateCircle1 = rotateCircle1;
	}
	
	public void run() {
		// Each run posts a fresh frame, so several may queue before the cancel lands; each one
		// applies the same result.
		mHandler.post(new RotateButtonHeightToggleFrame(this,
																				pLinearLayout,
																				this.closeCmd,
																				this.rotateCircle0,
																				this.timer,
																				this.rotateCircle1));
	}
}
