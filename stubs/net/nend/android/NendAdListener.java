/* Stand-in: nend's ad listener. */
package net.nend.android;

public interface NendAdListener {
	void onReceiveAd(NendAdView view);

	void onFailedToReceiveAd(NendAdView view);
}
