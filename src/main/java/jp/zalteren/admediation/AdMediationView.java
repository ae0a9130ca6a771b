package jp.zalteren.admediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import jp.zalteren.admediation.adapters.AMoAdAdapter;
import jp.zalteren.admediation.adapters.AdMediationAdapter;
import jp.zalteren.admediation.adapters.AdMobAdapter;
import jp.zalteren.admediation.adapters.IMobileAdapter;
import jp.zalteren.admediation.adapters.MedibaAdAdapter;
import jp.zalteren.admediation.adapters.NendAdapter;
import jp.zalteren.admediation.adapters.ZalteRenAdapter;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * AdMediation の広告表示単位。load() tries the networks in turn (ZalteRen, nend, AMoAd, i-mobile, AdMob,
 * mediba), each whose SDK is present and whose ids are set in {@link AdMediationManager}: the adapter shows
 * its view through {@link ViewAdRunnable}, a network that fails rolls over to the next, and mediation stops
 * after the last.
 */
public class AdMediationView extends FrameLayout {
	/** 順に試すネットワークの数 */
	private static final int NETWORK_COUNT = 6;

	/** 広告の表示とローテーションを UI スレッドで行う Handler */
	public Handler handler = new Handler(Looper.getMainLooper());
	/** 広告イベントの通知先 */
	public AdMediationCallback callback;

	private Activity activity;
	/** 広告を要求中のアダプター */
	private AdMediationAdapter adapter;
	/** 次に試すネットワークの番号 */
	private int nextNetwork;
	/** load() から stop() までの間 true */
	private boolean running;
	/**
	 * One Runnable instance is posted on each load and rollover.
	 */
	private final Runnable requestNextAd = this::requestNextAd;

	public AdMediationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(AdMediationCallback callback) {
		this.callback = callback;
	}

	/** Starts again from the first network; nothing is requested while offline. */
	public void load() {
		AdMediationUtil.log_start("AdMediationView:load()");
		// Stopping first drops any pending request and the old adapter, so two mediation runs
		// never overlap.
		stop();
		// When offline, running stays false, so a later rollover posts nothing.
		if (!AdMediationUtil.isConnected(getContext())) {
			AdMediationUtil.log_error("not connected");
			return;
		}
		running = true;
		nextNetwork = 0;
		// The call is posted, not made directly, so the first request runs on the main looper
		// whichever thread called load().
		handler.post(requestNextAd);
	}

	/** Called by an adapter whose network failed (it has already cleared itself): tries the next network. */
	public void rollover() {
		AdMediationUtil.log_start("AdMediationView:rollover()");
		// After stop() a rollover is ignored, so a late failure cannot restart mediation.
		if (running) {
			handler.post(requestNextAd);
		}
	}

	/** Ends mediation: drops the pending work, the current adapter and the view it shows. */
	public void stop() {
		AdMediationUtil.log_start("AdMediationView:stop()");
		running = false;
		// A null token clears every queued message and Runnable on this handler, including a
		// pending requestNextAd.
		handler.removeCallbacksAndMessages(null);
		if (adapter != null) {
			adapter.willDestroy();
			adapter = null;
		}
		removeAllViews();
	}

	private void requestNextAd() {
		// nextNetwork moves past each network tried or skipped, so a rollover resumes after the
		// one that failed.
		while (running && nextNetwork < NETWORK_COUNT) {
			AdMediationAdapter candidate = createAdapter(nextNetwork++);
			// A null candidate means the SDK is missing, and the next index is tried at once in
			// the same loop.
			if (candidate != null && candidate.isExistAdNetwork()) {
				adapter = candidate;
				adapter.setAdMediationViewReference(new WeakReference<AdMediationView>(this));
				adapter.setActivityReference(new WeakReference<Activity>(activity));
				adapter.getAd();
				// Only one adapter is live at a time; it answers later by showing a view or by
				// calling rollover().
				return;
			}
		}
		// All six networks are used up: stop() clears running and the views, so a rollover does
		// nothing until load().
		stop();
	}

	/**
	 * A new adapter for the network, with its ids from AdMediationManager (an adapter clears them when
	 * it fails); null when the network's SDK is missing.
	 */
	private static AdMediationAdapter createAdapter(int network) {
		// The index order is the mediation priority; a network is reached only if its index is
		// below NETWORK_COUNT.
		if (network == 0 && ZalteRenAdapter.isEnableAdapter()) {
			ZalteRenAdapter zalteRen = new ZalteRenAdapter();
			zalteRen.setPublisherId(AdMediationManager.zalteRenPublisherId);
			return zalteRen;
		} else if (network == 1 && NendAdapter.isEnableAdapter()) {
			NendAdapter nend = new NendAdapter();
			nend.setSpotId(AdMediationManager.nendSpotId);
			nend.setApiKey(AdMediationManager.nendApiKey);
			return nend;
		} else if (network == 2 && AMoAdAdapter.isEnableAdapter()) {
			AMoAdAdapter aMoAd = new AMoAdAdapter();
			aMoAd.setSid(AdMediationManager.aMoAdSid);
			return aMoAd;
		} else if (network == 3 && IMobileAdapter.isEnableAdapter()) {
			IMobileAdapter iMobile = new IMobileAdapter();
			iMobile.setMediaId(AdMediationManager.iMobileMediaId);
			iMobile.setSpotId(AdMediationManager.iMobileSpotId);
			return iMobile;
		} else if (network == 4 && AdMobAdapter.isEnableAdapter()) {
			AdMobAdapter adMob = new AdMobAdapter();
			adMob.setAdUnitId(AdMediationManager.adMobAdUnitId);
			return adMob;
		} else if (network == 5 && MedibaAdAdapter.isEnableAdapter()) {
			MedibaAdAdapter mediba = new MedibaAdAdapter();
			mediba.setAuid(AdMediationManager.medibaAuid);
			return mediba;
		}
		return null;
	}

	/**
	 * Shows an adapter's view in the AdMediationView in place of the one before, on the UI thread, and
	 * tells the callback.
	 */
	public static class ViewAdRunnable implements Runnable {
		private final AdMediationView adMediationView;
		private final View adView;

		public ViewAdRunnable(AdMediationView adMediationView, View adView) {
			this.adMediationView = adMediationView;
			this.adView = adView;
		}

		public void run() {
			// The earlier ad's view is removed first, so at most one ad view is shown.
			adMediationView.removeAllViews();
			adMediationView.addView(adView);
			// The callback is optional and may be null.
			if (adMediationView.callback != null) {
				adMediationView.callback.onReceiveAd();
			}
		}
	}
}
