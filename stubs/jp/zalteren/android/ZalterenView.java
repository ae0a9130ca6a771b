/*
 * Stand-in: ZalteRen network's banner view. It loads by itself once attached, and the load is answered from
 * standin.AdNetworks by the publisher id.
 */
package jp.zalteren.android;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetworks;

public class ZalterenView extends View implements AdRequestNotifier {
	private final List<AdRequestListener> listeners = new ArrayList<>();
	private String publisherId;

	public ZalterenView(Context context) {
		super(context);
	}

	public void setPublisherID(String publisherId) {
		this.publisherId = publisherId;
	}

	public void addRequestListener(AdRequestListener listener) {
		listeners.add(listener);
	}

	public void removeRequestListener(AdRequestListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AdNetworks.answer(() -> {
			for (AdRequestListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveAd(this);
			}
		}, () -> {
			for (AdRequestListener listener : new ArrayList<>(listeners)) {
				listener.onFailedToReceiveAd(this);
			}
		}, "ZalteRen", publisherId);
	}
}
