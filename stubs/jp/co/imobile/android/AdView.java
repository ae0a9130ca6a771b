/* Stand-in: i-mobile's banner view; start() is answered from standin.AdNetworks by the media and spot ids. */
package jp.co.imobile.android;

import android.content.Context;
import android.view.View;

import standin.AdNetworks;

public class AdView extends View {
	private final int mediaId;
	private final int spotId;
	private AdViewRequestListener listener;
	private boolean started;

	private AdView(Context context, int mediaId, int spotId) {
		super(context);
		this.mediaId = mediaId;
		this.spotId = spotId;
	}

	public static AdView create(Context context, int mediaId, int spotId) {
		return new AdView(context, mediaId, spotId);
	}

	public void setOnRequestListener(AdViewRequestListener listener) {
		this.listener = listener;
	}

	public void start() {
		started = true;
		AdNetworks.answer(() -> {
			if (started && listener != null) {
				listener.onCompleted(new AdRequestResult(AdRequestResultType.SUCCEED_DELIVER), this);
			}
		}, () -> {
			if (started && listener != null) {
				listener.onFailed(new AdRequestResult(AdRequestResultType.NOT_FOUND_AD), this);
			}
		}, "i-mobile", mediaId, spotId);
	}

	public void stop() {
		started = false;
	}
}
