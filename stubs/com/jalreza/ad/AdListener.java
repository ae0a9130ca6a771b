/*
 * Stand-in: the adstir SDK's listener of an ad view's results.
 */
package com.jalreza.ad;

public interface AdListener {

	void onReceived(BaseAdView view);

	void onFailed(BaseAdView view);

	void onError(BaseAdView view, AdErrorCode code);
}
