/*
 * Wraps a ZalterenView for the mediation chain. getAd builds the view once, inside a full-width
 * LinearLayout at the Zalteren banner height, then attaches a request listener and posts the
 * container to the AdMediationView immediately; later calls do nothing while adView is set. A
 * failed request either rolls over through init and rollover, or, when notAllowFailed is true, is
 * handled as a received ad so this network keeps its slot. init removes the listener and clears
 * the view, container and publisherId, but leaves notAllowFailed as it is.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.zalteren.android.AdRequestListener;
import jp.zalteren.android.AdRequestNotifier;
import jp.zalteren.android.ZalterenView;
import jp.zalteren.android.utils.ZalterenUtils;

/**
 * Adapter for Zalteren; unlike the others, a missing publisherId stops mediation instead of
 * rolling over.
 */
public class ZalteRenAdapter extends AdMediationAdapter {
	/** Zalteren の publisherId */
	public String publisherId = null;
	/** Zalteren の notAllowFailed */
	public boolean notAllowFailed = false;

	/** Zalteren インスタンス */
	private ZalterenView adView = null;
    /** Zalteren のリクエストリスナー */
    private AdRequestListener adRequestListener = null;
    /** Zalteren インスタンス生成に必要なviewの親 */
    LinearLayout zalteRenParentView = null;
	/** Zalteren インスタンス生成に必要な レイアウトパラメーター */
    private ViewGroup.LayoutParams zalteRenParentViewLayoutParams = null;

	/**
	 * Class literals are never null, so this is true once the Zalteren classes resolve; otherwise
	 * the evaluation throws.
	 */
	public static boolean isEnableAdapter() {
		return AdRequestListener.class != null && AdRequestNotifier.class != null && ZalterenView.class != null && ZalterenUtils.class != null;
	}

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("ZalteRenAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("ZalteRenAdapter:init()");

		// The listener is detached only when both references are set, and before they are dropped,
		// so the discarded view no longer holds this adapter's listener.
		if (adRequestListener != null && adView != null) {
			adView.removeRequestListener(adRequestListener);
		}
		adRequestListener = null;
		adView	                          = null;
		zalteRenParentView                = null;
		zalteRenParentViewLayoutParams	  = null;
		// notAllowFailed and isAddedSuperView are not reset here.
		publisherId	                      = null;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("ZalteRenAdapter:isExistAdNetwork()");
		return publisherId != null && !"".equals(publisherId);
	}

	public void getAd() {
		AdMediationUtil.log_start("ZalteRenAdapter:getAd()");
		if (isExistAdNetwork() == false) {
			// Ad Networkが存在しない場合は停止する
            init();

            AdMediationView adMediationView = adMediationViewReference.get();
            if (adMediationView == null) {
                AdMediationUtil.log_error("adMediationViewReference.get() == null");
                return;
            }
            adMediationView.stop();
		} else if (adView == null){
			isAddedSuperView = false;

			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			zalteRenParentView = new LinearLayout(adMediationView.getContext());

			// Full width, with the height taken from Zalteren so the container matches its banner.
			zalteRenParentViewLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
	        		ZalterenUtils.adHeightPixels(adMediationView.getContext()));
			zalteRenParentView.setLayoutParams(zalteRenParentViewLayoutParams);

            AdMediationUtil.log("zalteRenParentViewLayoutParams = " + zalteRenParentViewLayoutParams.toString());
            AdMediationUtil.log("zalteRenParentViewLayoutParams.width = " + zalteRenParentViewLayoutParams.width);
            AdMediationUtil.log("zalteRenParentViewLayoutParams.height = " + zalteRenParentViewLayoutParams.height);

			adView = new ZalterenView(adMediationView.getContext());
			adView.setLayoutParams(zalteRenParentViewLayoutParams);
			adView.setPublisherID(publisherId);

	        adRequestListener = new AdRequestListener(){
	        	@Override
	        	public void onReceiveAd(AdRequestNotifier notifier) {
	                AdMediationUtil.log("onReceiveAd notifier = " + notifier);
					// getAd sets isAddedSuperView to true right after posting the container, so
					// this branch normally only logs. It posts only if the flag is false again.
					if (isAddedSuperView == true) {
                        AdMediationUtil.log("isAddedSuperView = true");
						// 既に広告を表示した場合は何もしない
					} else {
                        AdMediationUtil.log("isAddedSuperView = false");
						AdMediationView adMediationView = adMediationViewReference.get();
						if (adMediationView == null) {
                            AdMediationUtil.log("adMediationView = null");
							return;
						}

						AdMediationUtil.log("adMediationView != null");

						AdMediationUtil.log("zalteRenParentView = " + zalteRenParentView.toString());
						adMediationView.handler.post(
								new AdMediationView.ViewAdRunnable(adMediationView, zalteRenParentView));
								isAddedSuperView = true;
					}
	        	}

	        	@Override
	        	public void onFailedToReceiveAd(AdRequestNotifier notifier) {
	                AdMediationUtil.log("onFailedToReceiveAd notifier = " + notifier);
					// With notAllowFailed set, a failure is routed to onReceiveAd, so the Zalteren
					// slot stays shown instead of rolling over.
					if (notAllowFailed == true) {
						onReceiveAd(notifier);
					} else {
						// init drops the view and publisherId before rollover, so a later getAd on
						// this adapter stops mediation until setPublisherId is called.
						init();
						AdMediationView adMediationView = adMediationViewReference.get();
						if (adMediationView == null) {
							AdMediationUtil.log_error("adMediationViewReference.get() == null");
							return;
						}
						adMediationView.rollover();
					}
	        	}

	        	@Override
	        	public void onTouchAd(AdRequestNotifier notifier) {
	        	}
	        };

			adView.addRequestListener(adRequestListener);
			zalteRenParentView.addView(adView);

			// Posting here, without waiting for onReceiveAd, puts the container on screen once the
			// handler runs the runnable. The flag set afterwards keeps onReceiveAd from posting it
			// again.
			adMediationView.handler.post(
					new AdMediationView.ViewAdRunnable(adMediationView, zalteRenParentView));
			isAddedSuperView = true;
		}
	}

	// ================================================================================
	// ZalteRenAdapter for Mediation Specific
	// ================================================================================

	/**
	 * Zalteren の publisherId を設定します。
	 * @param publisherId
	 *            Zalteren の publisherId
	 */
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	/**
	 * Zalteren の publisherId を返します。
	 * @return Zalteren の publisherId
	 */
	public String getPublisherId() {
		return publisherId;
	}

	/**
	 * Zalteren の notAllowFailed を設定します。
	 * @param notAllowFailed
	 *            Zalteren の notAllowFailed
	 */
	public void setNotAllowFailed(boolean notAllowFailed) {
		this.notAllowFailed = notAllowFailed;
	}
	/**
	 * Zalteren の notAllowFailed を返します。
	 * @return Zalteren の notAllowFailed
	 */
	public boolean isNotAllowFailed() {
		return notAllowFailed;
	}
}
