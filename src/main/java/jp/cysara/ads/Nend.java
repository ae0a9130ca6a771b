package jp.cysara.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * AdMob custom-event banner backed by nend. NendListener falls back to ZalteRen.
 */
public class Nend implements CustomEventBanner
{
	NendAdListener nendListener;
	CustomEventBannerListener listener;
	Activity activity;

	public Nend()
	{
		nendListener = new NendListener(this);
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
		// Stored so NendListener can reuse both when it falls back to ZalteRen.
		this.listener = listener;
		this.activity = activity;
		NendAdView nendView;
		nendView = new NendAdView(
			activity,
			38122,
			"YOUR_NEND_API_KEY");
		nendView.setListener(nendListener);
		nendView.loadAd();
		// Reported as received right after loading starts, without waiting for nend's answer.
		listener.onReceivedAd(nendView);
	}
}
