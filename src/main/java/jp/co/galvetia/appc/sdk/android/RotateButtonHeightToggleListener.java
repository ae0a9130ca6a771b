/*
 * Starts the panel height toggle from the rotate button. On a tap it decides whether to close or
 * open, then schedules RotateButtonHeightToggleTask on a new daemon Timer. That task posts
 * RotateButtonHeightToggleFrame through a Handler bound to the UI thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * Toggles the panel between the control button's height and its wrapped content height, through a
 * Timer, a Handler and RotateButtonHeightToggleFrame.
 */
class RotateButtonHeightToggleListener implements View.OnClickListener {
	/**
	 * 外部参照
	 */
	final FloatView outer;
	private final LinearLayout pLinearLayout;
	private final Bitmap rotateCircle0, rotateCircle1;
	/**
	 * コンストラクタ
	 */
	RotateButtonHeightToggleListener (final FloatView outer,
												final LinearLayout pLinearLayout,
												final Bitmap rotateCircle0,
												final Bitmap rotateCircle1) {
		this.outer = outer;
		this.pLinearLayout = pLinearLayout;
		this.rotateCircle0 = rotateCircle0;
		this.rotateCircle1 = rotateCircle1;
	}

	@Override
	public void onClick(View Cv) {
		/**
		 * 制御方針 ※ タイマーを用いて0.005秒間隔で繰り返す
		 * ボタンとレイアウトの高さが異なれば閉じ、同じなら開く
		 */
		((LinearLayout.LayoutParams)outer.svContent.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
		// Created in the click callback on the UI thread, so frames posted from the Timer's thread
		// run where views may be changed.
		final Handler mHandler = new Handler();
		// A new Timer is made for each tap and cancelled by the first frame that runs.
		final Timer timer = new Timer(true);
		// Example: a 48 px button and a 48 px panel give false, so the panel opens to wrap
		// content; a 300 px panel gives true, so it shrinks to 48 px.
		boolean closeCmd = outer.controleButton.getHeight() != pLinearLayout.getHeight();
		
		timer.schedule(new RotateButtonHeightToggleTask(this,
																				mHandler,
																				pLinearLayout,
																				closeCmd,
																				rotateCircle0,
																				timer,
																				rotateCircle1), 5,5);
	}
}
