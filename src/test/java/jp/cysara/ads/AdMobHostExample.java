package jp.cysara.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdNetworks;

/**
 * Example start for the two AdMob custom-event banners: it does AdMob's part (an activity with a banner
 * slot, and the banner listener that shows the view a custom event hands it), asks ZalterenAM and Nend for
 * a banner, and prints which network's view each shows. Run: mvn -q test -Dtest=AdMobHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobHostExample implements CustomEventBannerListener {
	public Activity activity;
	public FrameLayout slot;

	/** Opens a new activity with an empty banner slot. */
	public AdMobHostExample open() {
		// setup() leaves the activity resumed, so the slot can be set as its content at once.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		slot = new FrameLayout(activity);
		activity.setContentView(slot);
		return this;
	}

	/** AdMob's banner listener: shows the view in the slot, in place of the one before. */
	public void onReceivedAd(View view) {
		// The slot holds at most one view, so a later answer replaces the earlier one.
		slot.removeAllViews();
		slot.addView(view);
	}

	/** Asks the custom event for a banner, lets every answer arrive, and returns the view shown. */
	public View request(CustomEventBanner banner) {
		// The host is the listener, so whatever the custom event hands over lands in the slot.
		banner.requestBannerAd(this, activity, "banner", null, AdSize.BANNER, null, null);
		return shown();
	}

	/** Runs the main thread's work, then returns the innermost view in the slot (the network's view). */
	public View shown() {
		// The networks' answers run as main-looper work, so the slot is read only after that work
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		View view = slot;
		// Only the first child is followed at each level, through any wrapper. An empty slot
		// returns the slot itself.
		while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return view;
	}

	@After
	public void takeAdsDown() {
		// Served networks are static, so they are cleared to keep them from reaching the next
		// test.
		AdNetworks.clear();
	}

	@Test
	public void printWhichNetworkEachBannerShows() {
		AdNetworks.serve("ZalteRen", "YOUR_ZALTEREN_PUBLISHER_ID");
		AdNetworks.serve("nend", 38122, "YOUR_NEND_API_KEY");
		print("ZalteRen and nend have ads");
		// Clearing leaves i-mobile as the only network that answers.
		AdNetworks.clear();
		AdNetworks.serve("i-mobile", 48397, 90103);
		print("only i-mobile has an ad");
	}

	private void print(String networks) {
		System.out.println(networks + ":");
		// Each request gets a fresh activity and slot from open().
		System.out.println("  ZalterenAM shows " + open().request(new ZalterenAM()).getClass().getName());
		System.out.println("  Nend shows " + open().request(new Nend()).getClass().getName());
	}
}
