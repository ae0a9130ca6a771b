/*
 * Applies the panel height toggle on the UI thread after RotateButtonHeightToggleTask posts it. It
 * reads the control button's height through the task, listener and FloatView chain. Depending on
 * closeCmd, fixed at click time, it either shrinks pLinearLayout to that height with
 * rotateCircle0, or lets the panel wrap its content with rotateCircle1. Each run cancels the
 * shared Timer, so the toggle completes on the first frame that executes.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import java.util.Timer;

class RotateButtonHeightToggleFrame implements Runnable {
	/**
	 * 外部参照
	 */
	private final RotateButtonHeightToggleTask outer;
	private final LinearLayout pLinearLayout;
	private final boolean closeCmd;
	private final Bitmap rotateCircle0;
	private final Timer timer;
	private final Bitmap rotateCircle1;
	
	/**
	 * コンストラクタ
	 */
	RotateButtonHeightToggleFrame (final RotateButtonHeightToggleTask outer,
										 final LinearLayout pLinearLayout,
										 final boolean closeCmd,
										 final Bitmap rotateCircle0,
										 final Timer timer,
										 final Bitmap rotateCircle1) {
		this.outer = outer;
		this.pLinearLayout = pLinearLayout;
		this.closeCmd = closeCmd;
		this.rotateCircle0 = rotateCircle0;
		this.timer = timer;
		this.rotateCircle1 = rotateCircle1;
	}
	
	/**
	 * Runnable
	 */
	@Override
	public void run() {
		int l = outer.outer.outer.controleButton.getLeft();
		int t = outer.outer.outer.controleButton.getTop();
		int w = outer.outer.outer.controleButton.getWidth();
		// h is the control button's current height; it becomes the collapsed panel height below.
		int h = outer.outer.outer.controleButton.getHeight();
		
		l = pLinearLayout.getLeft();
		t = pLinearLayout.getTop();
		int r = pLinearLayout.getRight();
		int b = pLinearLayout.getBottom();
		
		w = pLinearLayout.getWidth();
		pLinearLayout.getHeight();
		
		// Frames queued before the cancel take effect repeat the same layout and image; calls to
		// Timer.cancel after the first have no effect.
		if (closeCmd) {
			// 大きい状態からボタンの高さへ戻す
			pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
			outer.outer.outer.rotateButton.setImageBitmap(rotateCircle0);
			timer.cancel();
		}else{
			// ↓の状態から大きい状態へ変化させる
			pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			outer.outer.outer.rotateButton.setImageBitmap(rotateCircle1);
			timer.cancel();
		}
	}
	
}
