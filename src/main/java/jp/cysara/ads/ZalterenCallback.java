package jp.cysara.ads;

import jp.zalteren.admediation.AdMediationCallback;

/**
 * Ignores every ZalteRen event, so none of them reach AdMob's banner listener.
 */
class ZalterenCallback implements AdMediationCallback
{
	final ZalterenAM owner;

	ZalterenCallback (ZalterenAM  owner)
	{
		this.owner = owner;
	}
	public void onDismissScreen() {
	}


	public void onLeaveApplication() {
	}


	public void onPresentScreen() {
	}


	public void onReceiveAd() {
	}


}
