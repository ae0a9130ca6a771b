/*
 * Stand-in: the adstir SDK's base of its network adapters. The host hands an adapter its AdstirView, asks it for a
 * view with createView, and hears back through recived() or failed(); with no host here, they do nothing.
 */
package com.jalreza;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public abstract class AdapterBase {

	private AdstirView adstirView;

	public void setAdstirView(AdstirView adstirView) {
		this.adstirView = adstirView;
	}

	protected AdstirView getAdstirView() {
		return adstirView;
	}

	protected void recived() {
	}

	protected void failed() {
	}

	protected abstract View createView(Activity activity, Map params, int width, int height);

	protected abstract void destroy(View view);
}
