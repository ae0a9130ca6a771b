/*
 * Adapts a BypassClickView to the AdapterBase contract. createView builds the view only when the
 * AdstirView supplies a non-null media id and a non-zero spot number. It sizes the view from dp to
 * pixels, applies an optional refresh interval and forwards the view's callbacks to recived and
 * failed. Otherwise it returns null, and destroy does nothing.
 */
package com.jalreza.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalreza.AdapterBase;
import com.jalreza.AdstirView;
import com.jalreza.ad.AdErrorCode;
import com.jalreza.ad.AdListener;
import com.jalreza.ad.BaseAdView;
import com.jalreza.bpc.BypassClickView;

import java.util.Map;

public class BypassClickAdapter extends AdapterBase {
	@Override
	protected View createView(Activity activity, Map params, final int width, final int height) {
		BypassClickView view = null;
		final AdstirView adstirView = getAdstirView();
		if (adstirView != null) {
			final String mediaId = adstirView.getAdstirAppId();
			final int spotNo = adstirView.getSpotNo();
			if (mediaId != null && spotNo != 0) {
				long interval = 0;
				try {
					// A missing interval param gives a null cast and a non-numeric one fails to
					// parse; both throw into the catch and leave interval at 0.
					interval = Long.parseLong((String)params.get("interval"));
				} catch (Throwable e) {
					// ignore
				}
				view = new BypassClickView(activity, mediaId, spotNo);
				final float density = activity.getResources().getDisplayMetrics().density;
				// width and height arrive in dp, and adding 0.5 before truncating rounds to the
				// nearest pixel, e.g. 320 at density 1.5 gives 480.
				view.setLayoutParams(new ViewGroup.LayoutParams((int)(width * density + 0.5F), (int)(height * density + 0.5F)));
				view.setInterval(interval);
				view.setListener(new AdListener() {
					
					@Override
					public void onReceived(BaseAdView bAdView) {
						BypassClickAdapter.this.recived();
					}
					
					@Override
					public void onFailed(BaseAdView bAdView) {
						BypassClickAdapter.this.failed();
					}
					
					@Override
					public void onError(BaseAdView bAdView, AdErrorCode code) {
						// Errors are reported exactly like failures, whatever the code.
						BypassClickAdapter.this.failed();
					}
				});
			}
		}
		return view;
	}
	
	@Override
	protected void destroy(View view) {
	}
}
