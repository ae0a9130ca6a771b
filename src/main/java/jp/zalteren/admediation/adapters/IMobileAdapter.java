/*
 * Wraps an i-mobile AdView for the mediation chain. getAd needs both mediaId and spotId. It wraps
 * the created AdView in a LinearLayout sized to full width and the Zalteren banner height, then
 * posts that container to the AdMediationView before starting the request, so the slot is shown
 * before any result arrives. A failed request clears state through init and rolls over. Both ids
 * are reset to -1 on every init, so they must be set again before the next getAd.
 */
package jp.zalteren.admediation.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.zalteren.android.utils.ZalterenUtils;
import jp.co.imobile.android.AdRequestResult;
import jp.co.imobile.android.AdRequestResultType;
import jp.co.imobile.android.AdView;
import jp.co.imobile.android.AdViewRequestListener;

public class IMobileAdapter extends AdMediationAdapter {
	// Application からのコンフィグ
	/** IMobile の MediaId */
 	public int mediaId = -1;
	/** IMobile の SpotId */
	public int spotId = -1;
	/** IMobile インスタンス */
	private AdView adView = null;
	/** IMobile インスタンス生成に必要なviewの親 */
	private LinearLayout iMobileParentView = null;
	/** IMobile インスタンス生成に必要な レイアウトパラメーター */
    private ViewGroup.LayoutParams iMobileParentViewLayoutParams = null;

	/**
	 * Class literals are never null, so this is true once the i-mobile classes resolve; otherwise
	 * the evaluation throws.
	 */
	public static boolean isEnableAdapter() {
		return AdView.class != null && AdViewRequestListener.class != null && AdRequestResult.class!= null && AdRequestResultType.class != null;
	}

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("IMobileAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("IMobileAdapter:init()");
		if (adView != null) {
			adView.setOnRequestListener(null);
		}
		// Stops and hides the current view before the field is dropped; iMobileParentView is not
		// detached here.
		if (adView != null) {
			   adView.stop();
			   adView.setVisibility(View.GONE);
			   adView.stop();
			  }
		adView = null;
		spotId = -1;
		mediaId = -1;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("IMobileAdapter:isExistAdNetwork()");
		// -1 marks an unset id, and both ids are needed. For example, mediaId 123 with spotId -1
		// returns false, so getAd goes straight to adFailed and rolls over.
		return spotId != -1 && mediaId != -1;
	}

	public void getAd() {
		if (isExistAdNetwork() == false) {
			adFailed(null);
		} else {
			isAddedSuperView = false;

			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			iMobileParentView = new LinearLayout(adMediationView.getContext());

			iMobileParentViewLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
	        		ZalterenUtils.adHeightPixels(adMediationView.getContext()));
			iMobileParentView.setLayoutParams(iMobileParentViewLayoutParams);

            AdMediationUtil.log("iMobileParentViewLayoutParams = " + iMobileParentViewLayoutParams.toString());
            AdMediationUtil.log("iMobileParentViewLayoutParams.width = " + iMobileParentViewLayoutParams.width);
            AdMediationUtil.log("iMobileParentViewLayoutParams.height = " + iMobileParentViewLayoutParams.height);

            // Created with the two ids checked above; no request runs until start() is called at
            // the end of getAd.
            adView = AdView.create(adMediationView.getContext(), mediaId,
                    spotId);
            adView.setLayoutParams(iMobileParentViewLayoutParams);

			AdViewRequestListener listener = new AdViewRequestListener() {
				public void onCompleted(AdRequestResult result, AdView adview) {
					// Only SUCCEED_HOUSE_AD and SUCCEED_DELIVER reach adReturned; click results
					// are ignored. Because getAd already posted the container and set
					// isAddedSuperView, adReturned posts nothing more unless that flag has been
					// cleared.
					if ( AdRequestResultType.SUCCEED_HOUSE_AD == result.getResult() ) {
						adReturned(adview);
					} else if ( AdRequestResultType.SUCCEED_DELIVER == result.getResult() ) {
						adReturned(adview);
					} else if ( AdRequestResultType.SUCCEED_CLICK_HOUSE_AD == result.getResult() ) {
					} else if ( AdRequestResultType.SUCCEED_CLICK == result.getResult() ) {
					}
				}
				public void onFailed(AdRequestResult result, AdView adview) {
					if ( AdRequestResultType.NOT_FOUND_AD == result.getResult() ) {
						Log.v("SampleActivity", "広告なし");
						adFailed(adview);
					} else {
						adFailed(adview);
					}
				}
			};

			adView.setOnRequestListener(listener);
            iMobileParentView.addView(adView);

            // The AdMediationView receives the container here, not the AdView. Setting the flag
            // right afterwards keeps later listener results from posting again.
            adMediationView.handler.post(
                    new AdMediationView.ViewAdRunnable(adMediationView, iMobileParentView));
            isAddedSuperView = true;

			// start() comes after the listener is set, so the listener is registered before any
			// result can be reported.
			adView.start();
		}
	}

	// ================================================================================
	// IMobileAdapter for Mediation Specific
	// ================================================================================

	/**
	 * {@link IMobileAdapter} に mediaId を設定します。
	 * @param mediaId
	 *            {@link IMobileAdapter} の mediaId
	 */
	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}
	/**
	 * {@link IMobileAdapter} の mediaId を返します。
	 * @return {@link IMobileAdapter} の mediaId
	 */
	public int getMediaId() {
		return mediaId;
	}

	/**
	 * {@link IMobileAdapter} に spotId を設定します。
	 * @param spotId
	 *            {@link IMobileAdapter} の spotId
	 */
	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}
	/**
	 * {@link IMobileAdapter} の spotId を返します。
	 * @return {@link IMobileAdapter} の spotId
	 */
	public int getSpotId() {
		return spotId;
	}

	/**
	 * 失敗した際に各種終了処理を行います。
	 */
	final void adFailed(AdView adView) {
		AdMediationUtil.log_start("IMobileAdapter:adFailed()");
		// init clears both ids, so this adapter stays unusable until they are set again.
		init();

		AdMediationView adMediationView = adMediationViewReference.get();
		if (adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
			return;
		}
		adMediationView.rollover();
	}

	/**
	 * 広告を受信した際に AdMediationView へ表示を依頼します。
	 */
	final void adReturned(AdView adView) {
		AdMediationUtil.log_start("IMobileAdapter:adReturned()");
		if (isAddedSuperView == false) {
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			adMediationView.handler.post(
					new AdMediationView.ViewAdRunnable(adMediationView, adView));
			isAddedSuperView = true;

		}
	}
}
