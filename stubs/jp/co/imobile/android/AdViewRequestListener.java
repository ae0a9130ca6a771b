/* Stand-in: i-mobile's request listener. */
package jp.co.imobile.android;

public interface AdViewRequestListener {
	void onCompleted(AdRequestResult result, AdView adView);

	void onFailed(AdRequestResult result, AdView adView);
}
