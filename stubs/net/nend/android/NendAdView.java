/*
 * Stand-in: nend's banner view. It loads on loadAd(), or by itself once attached, and the load is answered
 * from standin.AdNetworks by the spot id and api key.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

import standin.AdNetworks;

public class NendAdView extends View {
	private final int spotId;
	private final String apiKey;
	private NendAdListener listener;
	private boolean requested;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		this.spotId = spotId;
		this.apiKey = apiKey;
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		requested = true;
		AdNetworks.answer(() -> {
			if (listener != null) {
				listener.onReceiveAd(this);
			}
		}, () -> {
			if (listener != null) {
				listener.onFailedToReceiveAd(this);
			}
		}, "nend", spotId, apiKey);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!requested) {
			loadAd();
		}
	}
}
