/*
 * Serves an AdMob custom-event banner by handing AdMob a ZalteRen mediation view. requestBannerAd
 * stores the listener and activity, writes the static AdMediationManager settings, and builds the
 * view with a ZalterenCallback. It then reports the view to AdMob and only after that starts its
 * load.
 */
package jp.cysara.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import jp.zalteren.admediation.AdMediationCallback;
import jp.zalteren.admediation.AdMediationManager;
import jp.zalteren.admediation.AdMediationView;

/**
 * AdMob custom-event banner that serves ads through the ZalteRen mediation view.
 */
public class ZalterenAM implements CustomEventBanner
{
	AdMediationCallback zalterenCallBack;
	CustomEventBannerListener listener;
	Activity activity;

	public ZalterenAM()
	{
		zalterenCallBack = new ZalterenCallback(this);
	}
	@Override
	public void destroy() {
	}


	@Override
	public void requestBannerAd(
		CustomEventBannerListener listener,
		Activity activity,
		String label,
		String serverParameter,
		AdSize adSize,
		MediationAdRequest request,
		Object customEventExtra)
	{
		this.listener = listener;
		this.activity = activity;
		// These statics are shared by every view and are also written by NendListener when nend
		// fails, so keep both sets in step.
		AdMediationManager.zalteRenPublisherId = "YOUR_ZALTEREN_PUBLISHER_ID";
		AdMediationManager.nendSpotId = 38122;
		AdMediationManager.nendApiKey = "YOUR_NEND_API_KEY";
		AdMediationManager.aMoAdSid = "YOUR_AMOAD_SID";
		AdMediationManager.iMobileMediaId = 48397;
		AdMediationManager.iMobileSpotId = 90103;
		AdMediationView zalterenView;
		zalterenView = new AdMediationView(activity, null);
		zalterenView.setActivity(activity);
		zalterenView.setCallback(zalterenCallBack);
		// AdMob receives the view before any ad has loaded, and ZalterenCallback reports nothing
		// back afterwards.
		listener.onReceivedAd(zalterenView);
		zalterenView.load();
	}
}
