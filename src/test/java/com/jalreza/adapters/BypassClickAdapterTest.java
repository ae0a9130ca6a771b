package com.jalreza.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalreza.AdstirView;
import com.jalreza.adserver.AdServerView;
import com.jalreza.adserver.AdServerViewTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BannerServer;

@RunWith(RobolectricTestRunner.class)
public class BypassClickAdapterTest {

	private Boolean load(Activity activity, int spotNo) throws Exception {
		BypassClickAdapter adapter = new BypassClickAdapter();
		adapter.setAdstirView(new AdstirView("media-1", spotNo));
		Map<String, String> params = new HashMap<>();
		params.put("interval", "0");
		View view = adapter.createView(activity, params, 320, 50);
		assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density + 0.5F),
				view.getLayoutParams().width);
		activity.setContentView(view);
		AdServerViewTest.awaitBanner((AdServerView) view);
		return adapter.getReported();
	}

	@Test
	public void createdViewLoadsItsBannerAndReportsReceivedOrFailed() throws Exception {
		BannerServer server = BannerServer.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			assertEquals(Boolean.TRUE, load(activity, 1));
			assertEquals(Boolean.FALSE, load(activity, 7));
		} finally {
			server.stop();
		}
	}
}
