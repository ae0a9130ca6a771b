/* Stand-in: mediba's banner view; start() is answered from standin.AdNetworks by the auid. */
package mediba.ad.sdk.android.openx;

import android.app.Activity;
import android.view.View;

import standin.AdNetworks;

public class MasAdView extends View {
	private String auid;
	private MasAdListener listener;
	private boolean started;

	public MasAdView(Activity activity) {
		super(activity);
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public void setAdListener(MasAdListener listener) {
		this.listener = listener;
	}

	public void start() {
		started = true;
		AdNetworks.answer(() -> {
			if (started && listener != null) {
				listener.onReceiveAd();
			}
		}, () -> {
			if (started && listener != null) {
				listener.onFailedToReceiveAd();
			}
		}, "mediba", auid);
	}

	public void stop() {
		started = false;
	}

	public void destroy() {
		stop();
	}
}
