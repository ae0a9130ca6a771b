/*
 * Mediation adapter for NendAdView, configured with a spot ID and an API key. getAd posts the new
 * view to the AdMediationView right away and marks it shown, so adReturned's guard stops a second
 * post when onReceiveAd later fires. Any failure, including missing configuration, resets the
 * adapter and calls rollover. init clears the spot ID and key, so both must be set again before
 * the next getAd.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class NendAdapter extends AdMediationAdapter {

	private NendAdView adView;
	public int spotId;
	public String apiKey;

	
	// クラスが存在するか判定する
	public static boolean isEnableAdapter() {

		// A class literal is never null, so this returns true whenever it can run.
		if (NendAdView.class != null) {
			return true;
		}

		return false;
	}

	
	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("NendAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	
	@Override
	protected void init() {
		AdMediationUtil.log_start("NendAdapter:init()");
		
		if(adView != null) {
			adView.setListener(null);
		}
		adView = null;
		// -1 is the unset marker that isExistAdNetwork checks; 0 and above count as set.
		spotId = -1;
		apiKey = null;
	}

	
	@Override
	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("NendAdapter:isExistAdNetwork()");
		
		// 広告主体IDが存在しない場合
		if(apiKey == null || "".equals(apiKey) || spotId < 0) {
			return false;
		}
		return true;
	}

	
	@Override
	public void getAd() {
		AdMediationUtil.log_start("NendAdapter:getAd()");
		
		if(!isExistAdNetwork()) {
			// Missing configuration takes the same reset-and-rollover path as a failed ad.
			adFailed(null);
			return;
		}
		
		isAddedSuperView = false;
		
		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
			return;
		}
		
		NendAdListener adListener = new NendAdListener() {

		    // 広告受信成功
		    @Override
		    public void onReceiveAd(NendAdView nendAdView) {
		    	adReturned(nendAdView);
		    }

		    // 広告受信失敗
		    @Override
		    public void onFailedToReceiveAd(NendAdView nendAdView) {
		    	adFailed(nendAdView);
		    }
		};
		
		// Built with the mediation view's context rather than an activity reference.
		adView = new NendAdView(adMediationView.getContext(), spotId, apiKey);
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The listener is set before the view is posted, so its results reach adReturned or
		// adFailed.
		adView.setListener(adListener);
		
		// AdMediationViewに広告表示処理を移譲する
		adMediationView.handler.post(new AdMediationView.ViewAdRunnable(adMediationView, adView));

		// AdMediationViewに広告表示処理を移譲した
		isAddedSuperView = true;

		AdMediationUtil.log_end("NendAdapter:getAd()");
	}

	
	/** ローテーション処理 */
    final void adFailed(NendAdView nendAdView) {
		AdMediationUtil.log_start("NendAdapter:adFailed()");

		// Clears the configuration, so another getAd on this adapter rolls over at once unless the
		// setters run again.
		init();

		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
			return;
		}
		adMediationView.rollover();
    }

    
    /** AdMediationViewに広告表示処理を移譲する */
    final void adReturned(NendAdView nendAdView) {
		AdMediationUtil.log_start("NendAdapter:adReturned()");

		// Already true right after getAd, so onReceiveAd normally returns here without posting
		// again.
		if (isAddedSuperView) {
			return;
		}
        
		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
			return;
		}
		
		// AdMediationViewに広告表示処理を移譲する
		adMediationView.handler.post(new AdMediationView.ViewAdRunnable(adMediationView, nendAdView));

		// AdMediationViewに広告表示処理を移譲した
		isAddedSuperView = true;
    }

	
	public String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	
	public int getSpotId() {
		return spotId;
	}
	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

}
