package jp.zalteren.admediation;

/**
 * AdMediationView から広告イベントを受け取るコールバック。
 */
public interface AdMediationCallback {
	/** 広告ビューを表示したとき */
	public void onReceiveAd();
	/** 広告が全画面を開くとき */
	public void onPresentScreen();
	/** 広告が開いた全画面を閉じたとき */
	public void onDismissScreen();
	/** 広告のクリックでアプリを離れるとき */
	public void onLeaveApplication();
}
