package jp.cysara.ads;

import jp.zalteren.admediation.AdMediationCallback;

/**
 * Callback for the fallback ZalteRen view. It ignores every event.
 */
class NendCallback implements AdMediationCallback
{
	final NendListener owner;

	NendCallback (NendListener owner)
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
