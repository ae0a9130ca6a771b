package jp.zalteren.admediation.adapters;

import android.app.Activity;
import android.graphics.Color;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

public class MedibaAdAdapter extends AdMediationAdapter {

	MasAdView adView = null;
	private MedibaAdAdapter$MedibaAdListener adListner = null;
	public String auid = null;

	
	// クラスが存在するか判定する
	public static boolean isEnableAdapter() {

		if(MasAdListener.class != null && MasAdView.class != null) {
			return true;
		}
		
		return false;
	}

	
	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("MedibaAdAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	
	@Override
	protected void init() {
		AdMediationUtil.log_start("MedibaAdAdapter:init()");
		
		if(adView != null) {
			adView.setAdListener(null);
		}
		if(adView != null) {
			adView.stop();
			adView.destroy();
		}
		adView = null;
		auid = null;
	}

	
	@Override
	public void getAd() {
		AdMediationUtil.log_start("MedibaAdAdapter:getAd()");
        
		// 広告主体IDが存在しない場合
		if(!isExistAdNetwork()) {
			init();
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}
			adMediationView.rollover();
			return;
		}

		isAddedSuperView = false;
		adListner = new MedibaAdAdapter$MedibaAdListener(this);
		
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
		adView = new MasAdView(activity);
		adView.setAuid(auid);
		adView.setAdListener(adListner);
		adView.setBackgroundColor(Color.TRANSPARENT);
		adView.start();
	}

	
	@Override
	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("MedibaAdAdapter:isExistAdNetwork()");
		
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
}
