package jp.zalteren.admediation.adapters;

import android.app.Activity;
import android.location.Location;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import jp.zalteren.admediation.AdMediationConstants;
import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * Adapter for AdMob; adUnitId is required, the targeting fields are optional, and init resets all
 * of them.
 */
public class AdMobAdapter extends AdMediationAdapter {
	/** AdMob の AdUnitId */
	public String adUnitId 			= null;
	/** AdMob の gender（-1 は未指定） */
	public int gender 			= -1;
	/** AdMob の location */
	public Location location 	= null;
	/** AdMob の birthday */
	public Calendar birthday 	= null;
	/** AdMob の keywords */
	public Set keywords			= null;
	/** AdMob の testDevices */
	public ArrayList<String> testDevices = null;

	/** AdMob インスタンス */
	AdView adView = null;

	public static boolean isEnableAdapter() {
		// Each class literal is non-null whenever it loads, so the result is true whenever the SDK
		// is present.
		return com.google.ads.Ad.class != null && com.google.ads.AdListener.class != null && com.google.ads.AdRequest.class != null && com.google.ads.AdSize.class != null && com.google.ads.AdView.class != null;
	}

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("AdMobAdapter:willDestroy()");
		super.willDestroy();
		init();
	}

	protected void init() {
		AdMediationUtil.log_start("AdMobAdapter:init()");
		if (adView != null) {
			// Listener cleared before stopLoading and destroy so teardown cannot call back into
			// adFailed.
			adView.setAdListener(null);
		}
		if (adView != null) {
			adView.stopLoading();
			adView.destroy();
		}
		adView = null;
		adUnitId = null;
		// -1 means no gender; only the two constants set one.
		gender = -1;
		location = null;
		birthday = null;
		keywords = null;
		testDevices = null;
	}

	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("AdMobAdapter:isExistAdNetwork()");
		return adUnitId != null && !"".equals(adUnitId);
	}

	public void getAd() {
		if (isExistAdNetwork() == false) {
			adFailed(null);
		} else {
			isAddedSuperView = false;

			// The AdMob view needs the Activity, not just the mediation view's context.
			Activity activity = activityReference.get();

			if (activity == null) {
				AdMediationUtil.log_error("activityReference.get() == null");
				// With no Activity the request fails and rolls over rather than stalling.
				adFailed(null);
				return;
			}

			adView = new AdView(activity, AdSize.BANNER, adUnitId);

			// コールバックを実装
			adView.setAdListener(new AdListener() {
				@Override
				public void onReceiveAd(Ad ad)
				{
					adReturned(adView);
				}

				@Override
				public void onPresentScreen(Ad ad) {
					AdMediationView adMediationView = adMediationViewReference.get();
					if (adMediationView == null) {
						AdMediationUtil.log_error("adMediationViewReference.get() == null");
					} else if (adMediationView.callback != null) {
						adMediationView.callback.onPresentScreen();
					}
				}

				@Override
				public void onLeaveApplication(Ad ad) {
					AdMediationView adMediationView = adMediationViewReference.get();
					if (adMediationView == null) {
						AdMediationUtil.log_error("adMediationViewReference.get() == null");
					} else if (adMediationView.callback != null) {
						adMediationView.callback.onLeaveApplication();
					}
				}

				@Override
				public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
					// adFailed calls init, which destroys this view and clears the unit id.
					adFailed(adView);
				}

				@Override
				public void onDismissScreen(Ad ad) {
					AdMediationView adMediationView = adMediationViewReference.get();
					if (adMediationView == null) {
						AdMediationUtil.log_error("adMediationViewReference.get() == null");
					} else if (adMediationView.callback != null) {
						adMediationView.callback.onDismissScreen();
					}
				}
			});

			// Initiate a generic request to load it with an ad.
			AdRequest adRequest = new AdRequest();

			if (testDevices != null) {
			  for(String value : testDevices) {
				  adRequest.addTestDevice(value);
			  }
			}

			if (keywords != null) adRequest.setKeywords(keywords);
			if (birthday != null) adRequest.setBirthday(birthday);
			if (location != null) adRequest.setLocation(location);
			if (gender == AdMediationConstants.GENDER_FEMALE) adRequest.setGender(AdRequest.Gender.FEMALE);
			else if (gender == AdMediationConstants.GENDER_MALE) adRequest.setGender(AdRequest.Gender.MALE);

			// Google AdMobから広告をロード
			adView.loadAd(adRequest);
		}
	}

	// ================================================================================
	// AdMobAdapter for Mediation Specific
	// ================================================================================

	/**
	 * {@link AdMobAdapter} に AdUnitId を設定します。
	 * @param adUnitId
	 *            {@link AdMobAdapter} の AdUnitId
	 */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	/**
	 * {@link AdMobAdapter} の AdUnitId を返します。
	 * @return {@link AdMobAdapter} の AdUnitId
	 */
	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * {@link AdMobAdapter} の gender を設定します。
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}
	/**
	 * {@link AdMobAdapter} の gender を返します。
	 * @return {@link AdMobAdapter} の gender
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * {@link AdMobAdapter} の location を設定します。
	 */
	public void setLocation(Location location) {
		this.location = location;
	}
	/**
	 * {@link AdMobAdapter} の location を返します。
	 * @return {@link AdMobAdapter} の location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * {@link AdMobAdapter} の birthday を設定します。
	 */
	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}
	/**
	 * {@link AdMobAdapter} の birthday を返します。
	 * @return {@link AdMobAdapter} の birthday
	 */
	public Calendar getBirthday() {
		return birthday;
	}

	/**
	 * {@link AdMobAdapter} の keywords を設定します。
	 */
	public void setKeywords(Set keywords) {
		this.keywords = keywords;
	}
	/**
	 * {@link AdMobAdapter} の keywords を返します。
	 * @return {@link AdMobAdapter} の keywords
	 */
	public Set getKeywords() {
		return keywords;
	}

	/**
	 * テストデバイスのIDを格納した{@link ArrayList}を設定します。テストデバイスのIDは、ログ情報を参照してください。
	 * @param	testDevices
	 *			テストデバイスのIDが格納された{@link ArrayList}
	 */
	public void setTestDevices(ArrayList<String> testDevices) {
		this.testDevices = testDevices;
	}
	/**
	 * テストデバイスのIDが格納された{@link ArrayList}を返します。
	 * @return テストデバイスのIDが格納された{@link ArrayList}
	 */
	public ArrayList<String> getTestDevices() {
		return testDevices;
	}

	/**
	 * 失敗した際に各種終了処理を行います。
	 */
	final void adFailed(AdView adView) {
		AdMediationUtil.log_start("AdMobAdapter:adFailed()");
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
		AdMediationUtil.log_start("AdMobAdapter:adReturned()");
		// Guards against adding the view again when a later ad loads into it.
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
