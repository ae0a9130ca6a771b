/* Stand-in: AMoAd's ad callback. */
package jp.co.cyberagent;

public interface AdCallback {
	void didReceiveAd();

	void didReceiveEmptyAd();

	void didFailToReceiveAdWithError();
}
