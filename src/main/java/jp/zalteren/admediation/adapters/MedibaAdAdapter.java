/*
 * Mediation adapter that loads a MasAdView ad for the configured auid and tells the owning
 * AdMediationView either to show it or to roll over to the next network. getAd checks the auid,
 * then builds and starts the view. The nested listener posts a received ad to the view's handler
 * at most once per request, while any failure resets the adapter and calls rollover. init clears
 * auid, so setAuid must run again before the next getAd after a failure or willDestroy. Browser
 * and video events reach the view's callback as present or dismiss screen.
 */
package jp.zalteren.admediation.adapters;

import android.app.Activity;
import android.graphics.Color;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

public class MedibaAdAdapter extends AdMediationAdapter {

	MasAdView adView = null;
	private MedibaAdListener adListner = null;
	public String auid = null;

	
	// クラスが存在するか判定する
	public static boolean isEnableAdapter() {

		// Class literals are never null, so this returns true whenever it can run; a missing
		// library shows up as a class-loading error when this class is used.
		if(MasAdListener.class != null && MasAdView.class != null) {
			return true;
		}
		
		return false;
	}

	
	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("MedibaAdAdapter:willDestroy()");
		super.willDestroy();
		// Reset after the base teardown, which stops and destroys any ad view.
		init();
	}

	
	@Override
	protected void init() {
		AdMediationUtil.log_start("MedibaAdAdapter:init()");
		
		// The listener is detached first so callbacks from the old view no longer reach this
		// adapter.
		if(adView != null) {
			adView.setAdListener(null);
		}
		if(adView != null) {
			adView.stop();
			adView.destroy();
		}
		adView = null;
		// With auid cleared, isExistAdNetwork stays false until setAuid is called again.
		auid = null;
	}

	
	@Override
	public void getAd() {
		AdMediationUtil.log_start("MedibaAdAdapter:getAd()");
        
		// 広告主体IDが存在しない場合
		if(!isExistAdNetwork()) {
			// Without an auid, the adapter resets and the mediation view moves to the next network
			// at once.
			init();
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			adMediationView.rollover();
			return;
		}

		// Cleared so adReturned posts the first ad received for this request.
		isAddedSuperView = false;
		// The listener reads adapter.adView when it fires, so its callbacks act on whichever view
		// is current.
		adListner = new MedibaAdListener(this);
		
		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
			return;
		}

		Activity activity = activityReference.get();
		if(activity == null) {
			AdMediationUtil.log_error("activityReference.get() == null");
			return;
		}
		// The view is created but not added here; it reaches the layout only when adReturned posts
		// it.
		adView = new MasAdView(activity);
		adView.setAuid(auid);
		adView.setAdListener(adListner);
		adView.setBackgroundColor(Color.TRANSPARENT);
		// Loading begins here; results arrive through the listener set above.
		adView.start();
	}

	
	@Override
	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("MedibaAdAdapter:isExistAdNetwork()");
		
		// A null or empty auid means this network is not configured.
		if(auid == null || "".equals(auid)) {
			return false;
		}
		return true;
	}

	
	public String getAuid() {
		return auid;
	}
	public void setAuid(String auid) {
		this.auid = auid;
	}

	/**
	 * Static nested class that holds the adapter explicitly and calls back into it to display or
	 * roll over.
	 */
	static class MedibaAdListener extends MasAdListener {
	
		final MedibaAdAdapter adapter;
	
		MedibaAdListener(MedibaAdAdapter medibaAdAdapter) {
			adapter = medibaAdAdapter;
		}

		// 広告受信時
		public void onReceiveAd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onReceiveAd");
			// Passes the adapter's current view, not a view from the event.
			adReturned(adapter.adView);
		}

		// 広告受信失敗時
		public void onFailedToReceiveAd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onFailedToReceiveAd");
			adFailed(adapter.adView);
		}

		// 広告更新時
		public void onReceiveRefreshedAd() {
			// Only logs; no state changes.
			AdMediationUtil.log_start("MedibaAdAdapter:onReceiveRefreshedAd");
		}

		// 広告更新失敗時
		public void onFailedToReceiveRefreshedAd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onFailedToReceiveRefreshedAd");
			// A failed refresh rolls over like a first failure, tearing down the shown view.
			adFailed(adapter.adView);
		}
	
	    /** ローテーション処理 */
	    private void adFailed(MasAdView adView) {
			AdMediationUtil.log_start("MedibaAdAdapter:adFailed()");
		
			// init runs first, so the view is stopped and auid cleared before the next network is
			// tried.
			adapter.init();

			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			adMediationView.rollover();
	    }

    
	    /** AdMediationViewに広告表示処理を移譲する */
	    private void adReturned(MasAdView adView) {
			AdMediationUtil.log_start("MedibaAdAdapter:adReturned()");
		
			// Prevents posting the same view twice if a receive event fires again.
			if (adapter.isAddedSuperView) {
				return;
			}
        
			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
		
			// AdMediationViewに広告表示処理を移譲する
			adMediationView.handler.post(new AdMediationView.ViewAdRunnable(adMediationView, adView));

			// AdMediationViewに広告表示処理を移譲した
			adapter.isAddedSuperView = true;
	    }
	

	    // 内部でブラウザが閉じたとき
		public void onInternalBrowserClose() {
			AdMediationUtil.log_start("MedibaAdAdapter:onInternalBrowserClose");
		
			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			if (adMediationView.callback != null) {
				// Closing the internal browser is reported as a dismiss, the same as the end of a
				// video.
				adMediationView.callback.onDismissScreen();
			}
		}

		// 内部でブラウザを開くとき
		public void onInternalBrowserOpen() {
			AdMediationUtil.log_start("MedibaAdAdapter:onInternalBrowserOpen");
		
			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			if (adMediationView.callback != null) {
				adMediationView.callback.onPresentScreen();
			}
		}

		// ビデオ再生が終了したとき
		public void onVideoPlayerEnd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onVideoPlayerEnd");
		
			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			if (adMediationView.callback != null) {
				adMediationView.callback.onDismissScreen();
			}
		}

		// ビデオ再生を開始するとき
		public void onVideoPlayerStart() {
			AdMediationUtil.log_start("MedibaAdAdapter:onVideoPlayerStart");

			AdMediationView adMediationView = adapter.adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			if (adMediationView.callback != null) {
				adMediationView.callback.onPresentScreen();
			}
		}

	}
}
