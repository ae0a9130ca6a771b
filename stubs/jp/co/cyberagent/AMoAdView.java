/* Stand-in: AMoAd's banner view; requestFreshAd() is answered from standin.AdNetworks by the sid. */
package jp.co.cyberagent;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdNetworks;

public class AMoAdView extends FrameLayout {
	private AdCallback callback;
	private int contentSizeIdentifier;
	private String sid;

	public AMoAdView(Context context) {
		super(context);
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public void setContentSizeIdentifier(int contentSizeIdentifier) {
		this.contentSizeIdentifier = contentSizeIdentifier;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void requestFreshAd() {
		AdNetworks.answer(() -> {
			if (callback != null) {
				callback.didReceiveAd();
			}
		}, () -> {
			if (callback != null) {
				callback.didReceiveEmptyAd();
			}
		}, "AMoAd", sid);
	}
}
