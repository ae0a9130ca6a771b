/* Stand-in: AdMob's (legacy SDK) listener that a banner custom event hands its view to. */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onReceivedAd(View view);
}
