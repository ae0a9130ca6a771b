/*
 * Stand-in: the adstir SDK's base of its network adapters. The host hands an adapter its AdstirView, asks it for a
 * view with createView, and hears back through recived() or failed(); here the last report is kept for the host.
 */
package com.jalreza;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public abstract class AdapterBase {

	private AdstirView adstirView;
	/** null before any report, then TRUE for received and FALSE for failed */
	private Boolean reported;

	public void setAdstirView(AdstirView adstirView) {
		this.adstirView = adstirView;
	}

	protected AdstirView getAdstirView() {
		return adstirView;
	}

	public Boolean getReported() {
		return reported;
	}

	protected void recived() {
		reported = Boolean.TRUE;
	}

	protected void failed() {
		reported = Boolean.FALSE;
	}

	protected abstract View createView(Activity activity, Map params, int width, int height);

	protected abstract void destroy(View view);
}
