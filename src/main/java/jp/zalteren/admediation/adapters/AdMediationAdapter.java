/*
 * Base type for one ad network in the mediation chain. A subclass holds its network settings,
 * reports through isExistAdNetwork whether they are complete, loads an ad in getAd and resets
 * itself in init. The owning AdMediationView and Activity are held through weak references, so an
 * adapter does not keep them alive and must check get() for null before each use.
 */
package jp.zalteren.admediation.adapters;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.zalteren.admediation.AdMediationView;

import jp.zalteren.admediation.util.AdMediationUtil;

public abstract class AdMediationAdapter {
	/** AdMediationの広告表示単位のインスタンスへの参照 */
	public WeakReference<AdMediationView> adMediationViewReference;
	/** Activityのインスタンスへの参照 */
	public WeakReference<Activity> activityReference;
	/** 広告ビューを AdMediationView に追加済みかどうか */
	public boolean isAddedSuperView = false;

	/**
	 * Being static, each subclass hides rather than overrides this, so callers must name the
	 * concrete class.
	 */
	public static boolean isEnableAdapter() {
		return false;	// AdMediationAdapter は abstract として実装されているため、単体では無効とする
	}

	public abstract boolean isExistAdNetwork();

	protected abstract void init();

	public void willDestroy() {
		AdMediationUtil.log_start("AdMediationAdapter will destroy()");
	}

	public abstract void getAd();

	/**
	 * AdMediationViewへの参照を返します。
	 * @return AdMediationViewへの参照
	 */
	public WeakReference<AdMediationView> getAdMediationViewReference() {
		return adMediationViewReference;
	}

	/**
	 * AdMediationViewへの参照を保持します。
	 * @param	adMediationViewReference	AdMediationViewへの参照
	 */
	public void setAdMediationViewReference(WeakReference<AdMediationView> adMediationViewReference) {
		this.adMediationViewReference = adMediationViewReference;
	}

	/**
	 * Activityへの参照を返します。
	 * @return Activityへの参照
	 */
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	/**
	 * Activityへの参照を保持します。
	 * @param	activityReference	Activityへの参照
	 */
	public void setActivityReference(WeakReference<Activity> activityReference) {
		this.activityReference = activityReference;
	}
}
