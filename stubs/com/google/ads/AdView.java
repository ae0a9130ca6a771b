/* Stand-in: AdMob's (legacy SDK) banner view; a load is answered from standin.AdNetworks by the unit id. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

import standin.AdNetworks;

public class AdView extends View implements Ad {
	private final String adUnitId;
	private AdListener listener;
	private boolean loading;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the request and its targeting, which AdMob's SDK sends with each ad request.
	 */
	public void loadAd(AdRequest request) {
		loading = true;
		AdNetworks.answer(() -> {
			if (loading && listener != null) {
				loading = false;
				listener.onReceiveAd(this);
			}
		}, () -> {
			if (loading && listener != null) {
				loading = false;
				listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
			}
		}, "AdMob", adUnitId);
	}

	public void stopLoading() {
		loading = false;
	}

	public void destroy() {
		stopLoading();
	}
}
