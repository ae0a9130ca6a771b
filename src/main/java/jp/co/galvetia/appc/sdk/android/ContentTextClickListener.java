/*
 * Handles taps on the content text button: it tints the button for about a second and then opens a
 * screen from the activity held by FloatView. When button2Agreement is set, it reassigns
 * FloatView.mySdk and opens AgreementStarter while isInitialized() is false, or otherwise
 * WebViewActivity as a promotion list with pr_type "tower_web". ContentTextFadeTimer applies the
 * tint. ContentTextFadeDelay waits on a worker thread and then posts ContentTextFadeReset back
 * through a Handler to clear it.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * Click on the content text button. It flashes the button, then opens either the consent screen
 * or the promotion list with pr_type "tower_web".
 */
class ContentTextClickListener implements View.OnClickListener {
	/**
	 * 外部参照
	 */
	final FloatView outer;
	/**
	 * Fixed at construction: true routes each tap through the consent check, false always opens
	 * the promotion list directly.
	 */
	private final boolean button2Agreement;
	private final Context context;
	private final GradientDrawable bgContents2GradientDrawable;
	
	/**
	 * コンストラクタ
	 */
	ContentTextClickListener(final FloatView outer,
											 final boolean button2Agreement,
											 final Context context,
											 final GradientDrawable bgContents2GradientDrawable) {
		this.outer = outer;
		this.button2Agreement = button2Agreement;
		this.context = context;
		this.bgContents2GradientDrawable = bgContents2GradientDrawable;
	}
	
	@Override
	public void onClick(View Cv) {
		// ボタン処理ごとにボタン色を変化させる（1 sec）
		new ContentTextFadeTimer(this, 1 * 1000, 1 * 200, bgContents2GradientDrawable).start();
		// In both agreementDone branches the screen chosen follows isInitialized() alone:
		// initialized opens the list, not initialized opens AgreementStarter with an empty
		// redirect_class.
		if (button2Agreement) {
			// 同意画面を挟む場合
			// 同意済みでないと、プロモーション一覧は表示されない
			if (outer.agreementDone == false) {
				// FloatView.mySdk is reassigned on every tap before isInitialized() is read, so
				// the check uses the controller obtained for this tap.
				outer.mySdk =AppControler.getIncetance(context, new Intent());
				if (outer.mySdk.isInitialized() == false) {
					// まだ一度も同意していなければ同意画面を表示
					Intent intent = new Intent(outer.mActivity, AgreementStarter.class);
					// インテントに値を含める
					intent.putExtra("redirect_class", "");
					// AgreementStarterを呼び出す
					outer.mActivity.startActivity(intent);
				}else{
					// プロモーション一覧表示
					Intent intent = new Intent(outer.mActivity, WebViewActivity.class);
					intent.putExtra("type", "pr_list");
					// The pr_type value is what separates this list from ContentClickListener's,
					// which sends "simple_web".
					intent.putExtra("pr_type", "tower_web");
					outer.mActivity.startActivity(intent);
				}
			}else{
				outer.mySdk =AppControler.getIncetance(context, new Intent());
				// 既に同意済みであれば、再度同意画面を挟むことなく一覧表示処理を始める
				if (outer.mySdk.isInitialized()) {
					// プロモーション一覧表示
					Intent intent = new Intent(outer.mActivity, WebViewActivity.class);
					intent.putExtra("type", "pr_list");
					intent.putExtra("pr_type", "tower_web");
					outer.mActivity.startActivity(intent);
				}else{
					// まだ一度も同意していなければ同意画面を表示
					outer.agreementDone = true;
					Intent intent = new Intent(outer.mActivity, AgreementStarter.class);
					// インテントに値を含める
					intent.putExtra("redirect_class", "");
					// AgreementStarterを呼び出す
					outer.mActivity.startActivity(intent);
				}
			}
		}else{
			// 同意画面を挟まない場合
			// プロモーション一覧表示
			Intent intent = new Intent(outer.mActivity, WebViewActivity.class);
			intent.putExtra("type", "pr_list");
			intent.putExtra("pr_type", "tower_web");
			outer.mActivity.startActivity(intent);
		}		
		
		// 1 sec後にボタン色を元に戻す
		final Handler mHandler = new Handler();
		// The Handler above is created in this click callback on the UI thread, so the reset that
		// ContentTextFadeDelay posts after its sleep runs there, about 1 s after the tap.
		new Thread(new ContentTextFadeDelay(this,
																			mHandler,
																			bgContents2GradientDrawable)).start();
	}
}
