package jp.cysara.ads;

import jp.zalteren.admediation.AdMediationCallback;
import jp.zalteren.admediation.AdMediationManager;
import jp.zalteren.admediation.AdMediationView;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * Handles nend events. Only a failure does anything, by swapping in ZalteRen.
 */
class NendListener implements NendAdListener
{
	final Nend owner;
	AdMediationCallback zalterenCallBack;

	NendListener(Nend owner)
	{
		this.owner = owner;
		// Built once, so every fallback view shares this callback.
		zalterenCallBack = new NendCallback(this);
	}
	public void onReceiveAd(NendAdView nendAdView) {
	}

	// Falls back to the ZalteRen mediation view when nend has no ad
	public void onFailedToReceiveAd(NendAdView view) {
		// These are the same static settings ZalterenAM writes. Keep the two in step.
		AdMediationManager.zalteRenPublisherId = "YOUR_ZALTEREN_PUBLISHER_ID";
		AdMediationManager.nendSpotId = 38122;
		AdMediationManager.nendApiKey = "YOUR_NEND_API_KEY";
		AdMediationManager.aMoAdSid = "YOUR_AMOAD_SID";
		AdMediationManager.iMobileMediaId = 48397;
		AdMediationManager.iMobileSpotId = 90103;
		AdMediationView zalterenView;
		zalterenView = new AdMediationView(owner.activity, null);
		zalterenView.setActivity(owner.activity);
		zalterenView.setCallback(zalterenCallBack);
		// Passes a second view to the same listener that Nend already gave its own view.
		owner.listener.onReceivedAd(zalterenView);
		zalterenView.load();
	}


	public void onClick(NendAdView view) {
	}


}
