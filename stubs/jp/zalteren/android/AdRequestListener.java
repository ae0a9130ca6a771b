/* Stand-in: ZalteRen network's request listener. */
package jp.zalteren.android;

public interface AdRequestListener {
	void onReceiveAd(AdRequestNotifier notifier);

	void onFailedToReceiveAd(AdRequestNotifier notifier);

	void onTouchAd(AdRequestNotifier notifier);
}
