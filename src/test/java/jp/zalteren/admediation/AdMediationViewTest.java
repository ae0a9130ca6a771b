/*
 * Tests AdMediationView's rotation through ad networks. Setup fills AdMediationManager's static
 * ids, puts the view in an AdMobHostExample activity and counts rollover and onReceiveAd calls.
 * Each test picks the answering networks through standin.AdNetworks, calls load and checks which
 * view the host shows.
 */
package jp.zalteren.admediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import jp.co.cyberagent.AMoAdView;
import jp.cysara.ads.AdMobHostExample;
import jp.zalteren.android.ZalterenView;
import mediba.ad.sdk.android.openx.MasAdView;
import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class AdMediationViewTest {
	private AdMobHostExample host;
	private AdMediationView view;
	private int rollovers;
	private int received;

	@Before
	public void showAMediationView() {
		AdMediationManager.zalteRenPublisherId = "publisher";
		AdMediationManager.nendSpotId = 7;
		AdMediationManager.nendApiKey = "key";
		AdMediationManager.aMoAdSid = "sid";
		AdMediationManager.iMobileMediaId = 1;
		AdMediationManager.iMobileSpotId = 2;
		AdMediationManager.adMobAdUnitId = "unit";
		AdMediationManager.medibaAuid = "auid";
		host = new AdMobHostExample().open();
		// Counts each rollover before passing it on, so tests see how many networks were passed
		// over.
		view = new AdMediationView(host.activity, null) {
			@Override
			public void rollover() {
				rollovers++;
				super.rollover();
			}
		};
		view.setActivity(host.activity);
		view.setCallback(new AdMediationCallback() {
			public void onReceiveAd() {
				received++;
			}

			public void onPresentScreen() {
			}

			public void onDismissScreen() {
			}

			public void onLeaveApplication() {
			}
		});
		host.onReceivedAd(view);
	}

	@After
	public void takeAdsDown() {
		// AdNetworks is reached statically, so served networks would otherwise carry into the next
		// test.
		AdNetworks.clear();
	}

	@Test
	public void eachNetworkInTurnShowsItsViewOrRollsOverToTheNext() {
		Object[][] networks = {
			{"ZalteRen", new Object[] {"publisher"}, ZalterenView.class},
			{"nend", new Object[] {7, "key"}, NendAdView.class},
			{"AMoAd", new Object[] {"sid"}, AMoAdView.class},
			{"i-mobile", new Object[] {1, 2}, jp.co.imobile.android.AdView.class},
			{"AdMob", new Object[] {"unit"}, com.google.ads.AdView.class},
			{"mediba", new Object[] {"auid"}, MasAdView.class},
		};
		// With only network i served, load must roll over i times first; for i-mobile (i=3) that
		// is ZalteRen, nend and AMoAd.
		for (int i = 0; i < networks.length; i++) {
			AdNetworks.clear();
			AdNetworks.serve((String) networks[i][0], (Object[]) networks[i][1]);
			rollovers = received = 0;
			view.load();
			assertEquals(networks[i][2], host.shown().getClass());
			assertEquals(i, rollovers);
			assertTrue(received > 0);
		}
		AdNetworks.clear();
		rollovers = 0;
		// With nothing served, all six fail and the mediation view itself stays shown.
		view.load();
		assertSame(view, host.shown());
		assertEquals(6, rollovers);
	}

	@Test
	public void aNetworkWithoutItsIdsIsSkippedWithoutARequest() {
		// Null and empty ids both count as missing, so ZalteRen and nend are skipped with no
		// rollover.
		AdMediationManager.zalteRenPublisherId = null;
		AdMediationManager.nendApiKey = "";
		AdNetworks.serve("AMoAd", "sid");
		view.load();
		assertEquals(AMoAdView.class, host.shown().getClass());
		assertEquals(0, rollovers);
	}

	@Test
	public void stopEndsMediationAndALaterRolloverDoesNothing() {
		AdNetworks.serve("nend", 7, "key");
		AdNetworks.serve("AMoAd", "sid");
		view.load();
		// Stop puts the mediation view back, and the next load starts again at nend.
		view.stop();
		assertSame(view, host.shown());

		view.load();
		assertEquals(NendAdView.class, host.shown().getClass());
		view.stop();
		view.rollover();
		assertSame(view, host.shown());
	}

	@Test
	public void nothingIsRequestedWhileOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, even a served ZalteRen is never requested.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AdNetworks.serve("ZalteRen", "publisher");
		view.load();
		assertSame(view, host.shown());
	}
}
