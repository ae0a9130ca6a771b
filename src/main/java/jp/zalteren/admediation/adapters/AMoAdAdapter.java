/*
 * Wraps an AMoAdView as one network in the mediation chain. getAd checks the sid, builds the view,
 * registers a callback and requests an ad. A received ad goes through adReturned, which posts the
 * view to the owning AdMediationView once per request. An empty or failed response goes through
 * adFailed, which clears state with init and asks the AdMediationView to roll over to its next
 * network.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.co.cyberagent.AMoAdView;
import jp.co.cyberagent.AdCallback;

public class AMoAdAdapter extends AdMediationAdapter {
	/** AMoAd の sid */
	public String sid;
	/** AMoAd のインターバル */
	public int interval;
	/** AMoAd インスタンス */
	AMoAdView adView;

	/**
	 * A class literal is never null, so this returns true whenever the AMoAd classes can be
	 * resolved. If they cannot be loaded, evaluating the literal throws instead of returning
	 * false.
	 */
	public static boolean isEnableAdapter() {
		return AMoAdView.class != null && AdCallback.class != null;
	}

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("AMoAdAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("AMoAdAdapter:init()");
		if (adView != null) {
			adView.setCallback(null);
		}
		adView = null;
		interval = 0;
		sid = null;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("AMoAdAdapter:isExistAdNetwork()");
		return sid != null && !"".equals(sid);
	}

	public void getAd() {
		AdMediationUtil.log_start("AMoAdAdapter:getAd()");
		// With a null or empty sid no view is built, and adFailed rolls the mediation on to the
		// next network.
		if (!isExistAdNetwork()) {
			adFailed(null);
		} else {
			// Cleared on each request so that adReturned posts the new view exactly once.
			isAddedSuperView = false;

			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			adView = new AMoAdView(adMediationView.getContext());

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			adView.setLayoutParams(layoutParams );

			adView.setCallback(new AdCallback() {
				@Override
				public void didReceiveAd() {
					AdMediationUtil.log_start("AMoAdAdapter:didReceiveAd()");
					// The adView field is read when the callback fires, not when the callback was
					// created.
					adReturned(adView);
				}

				@Override
				public void didReceiveEmptyAd() {
					AdMediationUtil.log_start("AMoAdAdapter:didReceiveEmptyAd()");
					adFailed(adView);
				}

				@Override
				public void didFailToReceiveAdWithError() {
					AdMediationUtil.log_start("AMoAdAdapter:didFailToReceiveAdWithError()");
					adFailed(adView);
				}

			});
			adView.setContentSizeIdentifier(0);
			adView.setSid(sid);
			adView.requestFreshAd();

			AdMediationUtil.log_end("AMoAdAdapter:getAd()");
		}
	}

	// ================================================================================
	// AMoAdAdapter for Mediation Specific
	// ================================================================================

	/**
	 * {@link AMoAdView} の sid を設定します。
	 * @param sid
	 *            {@link AMoAdView} の sid
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**
	 * {@link AMoAdView} の sid を返します。
	 * @return {@link AMoAdView} の sid
	 */
	public String getSid() {
		return sid;
	}
	/**
	 * {@link AMoAdView} のインターバルを設定します。
	 * @param interval
	 *            {@link AMoAdView} のインターバル
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}
	/**
	 * {@link AMoAdView} のインターバルを返します。
	 * @return {@link AMoAdView} のインターバル
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * 失敗した際に各種終了処理を行います。
	 */
	final void adFailed(AMoAdView amoAdView) {
		AdMediationUtil.log_start("AMoAdAdapter:adFailed()");
		// init runs before rollover and clears the sid, so a later getAd on this adapter fails
		// until setSid is called again.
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
	final void adReturned(ViewGroup amoAdView) {
		AdMediationUtil.log_start("AMoAdAdapter:adReturned()");

		// Repeated didReceiveAd calls for one request post the view only once; the flag is reset
		// only in getAd.
		if (isAddedSuperView == false) {
			AdMediationView adMediationView = adMediationViewReference.get();
			if (adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			adMediationView.handler.post(
					new AdMediationView.ViewAdRunnable(adMediationView, amoAdView));
			isAddedSuperView = true;

		}
	}
}
