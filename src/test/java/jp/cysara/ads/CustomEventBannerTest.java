/*
 * Checks what the ZalterenAM and Nend custom events put in AdMobHostExample's slot for different
 * sets of served networks. Each case serves networks through AdNetworks, opens a fresh host and
 * requests a banner. Because request returns the innermost view, the asserts compare that view
 * with the slot's direct child.
 */
package jp.cysara.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import jp.co.cyberagent.AMoAdView;
import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.android.ZalterenView;
import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class CustomEventBannerTest {

	@After
	public void takeAdsDown() {
		// AdNetworks keeps what serve was given from one call to the next, so clearing it stops
		// one test's networks from answering in the next test.
		AdNetworks.clear();
	}

	@Test
	public void zalterenAMShowsTheFirstNetworkThatAnswersAndStopsWhenNoneDoes() {
		AdNetworks.serve("ZalteRen", "YOUR_ZALTEREN_PUBLISHER_ID");
		AdNetworks.serve("AMoAd", "YOUR_AMOAD_SID");
		AdMobHostExample host = new AdMobHostExample().open();
		View shown = host.request(new ZalterenAM());
		// With ZalteRen and AMoAd both served, the ZalterenView is the one shown, wrapped in the
		// mediation view.
		assertTrue(shown instanceof ZalterenView);
		assertTrue(host.slot.getChildAt(0) instanceof AdMediationView);

		AdNetworks.clear();
		AdNetworks.serve("nend", 38122, "YOUR_NEND_API_KEY");
		AdNetworks.serve("AMoAd", "YOUR_AMOAD_SID");
		shown = new AdMobHostExample().open().request(new ZalterenAM());
		assertTrue(shown instanceof NendAdView);
		assertTrue(shown.getParent() instanceof AdMediationView);

		AdNetworks.clear();
		host = new AdMobHostExample().open();
		shown = host.request(new ZalterenAM());
		// With nothing served, the innermost view is the slot's child itself, so the
		// AdMediationView stays empty.
		assertSame(host.slot.getChildAt(0), shown);
		assertTrue(shown instanceof AdMediationView);
	}

	@Test
	public void nendShowsItsViewAndGivesWayToTheMediationViewWhenItFails() {
		AdNetworks.serve("nend", 38122, "YOUR_NEND_API_KEY");
		AdMobHostExample host = new AdMobHostExample().open();
		View shown = host.request(new Nend());
		assertTrue(shown instanceof NendAdView);
		assertSame(host.slot, shown.getParent());

		AdNetworks.clear();
		AdNetworks.serve("AMoAd", "YOUR_AMOAD_SID");
		host = new AdMobHostExample().open();
		shown = host.request(new Nend());
		assertEquals(1, host.slot.getChildCount());
		assertTrue(host.slot.getChildAt(0) instanceof AdMediationView);
		assertTrue(shown instanceof AMoAdView);
	}
}
