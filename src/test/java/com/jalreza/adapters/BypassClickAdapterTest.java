/*
 * Checks that the adapter's createView builds an AdServerView whose width is 320 dp converted to
 * pixels. Each banner it loads must reach the adapter's recived or failed hook, and a non-zero
 * interval must make the view load and report again.
 */
package com.jalreza.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalreza.AdstirView;
import com.jalreza.adserver.AdServerView;
import com.jalreza.adserver.AdServerViewTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BannerServer;

@RunWith(RobolectricTestRunner.class)
public class BypassClickAdapterTest {

	/** What the adapter told adstir, in turn. */
	private final List<String> reports = new ArrayList<>();

	private AdServerView load(Activity activity, int spotNo, String interval) {
		// The anonymous subclass records each report, in order, in reports.
		BypassClickAdapter adapter = new BypassClickAdapter() {
			@Override
			protected void recived() {
				reports.add("received");
			}

			@Override
			protected void failed() {
				reports.add("failed");
			}
		};
		adapter.setAdstirView(new AdstirView("media-1", spotNo));
		Map<String, String> params = new HashMap<>();
		params.put("interval", interval);
		View view = adapter.createView(activity, params, 320, 50);
		// At density 2, for example, 320 * 2 + 0.5 = 640.5, which truncates to 640 px; the added
		// 0.5 rounds to the nearest pixel.
		assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density + 0.5F),
				view.getLayoutParams().width);
		activity.setContentView(view);
		return (AdServerView) view;
	}

	@Test
	public void createdViewLoadsItsBannerAndReportsReceivedOrFailedAgainEachInterval() throws Exception {
		BannerServer server = BannerServer.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AdServerViewTest.awaitBanner(load(activity, 1, "0"));
			AdServerViewTest.awaitBanner(load(activity, 7, "0"));
			// Against the local BannerServer, spot 1 is expected to give a banner and spot 7 a
			// failure.
			assertEquals(List.of("received", "failed"), reports);

			load(activity, 1, "1");
			long end = System.currentTimeMillis() + 3000;
			// With interval "1" the view reloads by itself. The loop idles the main looper until
			// two more reports arrive or three seconds pass, so a slow reload fails the assertion
			// instead of hanging.
			while (reports.size() < 4 && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// Replacing the content view detaches the reloading banner before the reports are
			// compared.
			activity.setContentView(new View(activity));
			assertEquals(List.of("received", "failed", "received", "received"), reports);
		} finally {
			server.stop();
		}
	}
}
