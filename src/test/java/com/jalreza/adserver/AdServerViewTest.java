/*
 * Runs AdServerView under Robolectric with native graphics against a local BannerServer. Each test
 * shows a view for a spot, waits for its fetch thread, and then checks one thing: the listener
 * events, the pixels of the bitmap in the flipper, the link a tap opens, or the failure when the
 * server is down. awaitBanner is public and static so other tests can reuse it; it reads the
 * view's private thread field by reflection.
 */
package com.jalreza.adserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BannerServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdServerViewTest {

	private BannerServer server;
	private Activity activity;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = BannerServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the view's fetch thread, then runs what it posted to the main looper. */
	public static void awaitBanner(AdServerView view) throws Exception {
		// Runs what is already queued on the main looper before the thread field is read.
		shadowOf(Looper.getMainLooper()).idle();
		Field field = AdServerView.class.getDeclaredField("thread");
		field.setAccessible(true);
		Thread thread = (Thread) field.get(view);
		// Waits at most 20 seconds. The assertion turns a hung fetch into a failure rather than a
		// pass with no banner.
		thread.join(20000);
		assertTrue("fetch thread ended", !thread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AdServerView show(int spotNo) throws Exception {
		AdServerView view = new AdServerView(activity);
		view.setParam("media-1", spotNo);
		view.setListener(new AdServerListener() {
			public void onReceived() {
				events.add("received");
			}

			public void onFailed() {
				events.add("failed");
			}
		});
		activity.setContentView(view);
		// Because awaitBanner runs here, the listener has already been called by the time show
		// returns.
		awaitBanner(view);
		return view;
	}

	/** Shows the spot's banner and gives the bitmap on screen once onReceived has come. */
	private Bitmap received(int spotNo) throws Exception {
		AdServerView view = show(spotNo);
		assertEquals(List.of("received"), events);
		// The banner shown is the flipper's current ImageView, and its bitmap must be exactly 320
		// x 50.
		Bitmap banner = ((BitmapDrawable) ((ImageView) view.adFlipper.getCurrentView()).getDrawable()).getBitmap();
		assertEquals(320, banner.getWidth());
		assertEquals(50, banner.getHeight());
		return banner;
	}

	@Test
	public void imageBannerIsShownAndReported() throws Exception {
		// OR-ing in 0xFF000000 forces full alpha, so the check holds whether or not the constant
		// carries alpha bits of its own. The sample point (160, 25) is the banner's centre.
		assertEquals(0xFF000000 | BannerServer.BANNER_COLOUR, received(1).getPixel(160, 25));
	}

	@Test
	public void textBannerIsDrawnOnItsBackgroundWithIconAndTwoLines() throws Exception {
		Bitmap banner = received(2);
		// (315, 45) sits near the bottom-right corner, away from the icon and the text, while (20,
		// 20) falls inside the icon.
		assertEquals(0xFF000000 | BannerServer.BACKGROUND_COLOUR, banner.getPixel(315, 45));
		assertEquals(0xFF000000 | BannerServer.ICON_COLOUR, banner.getPixel(20, 20));
		// Rows 0 to 14 and rows 19 to 31, each from x 48 onward, must both hold some white pixel,
		// one band for each line of text.
		assertTrue("first line at the top", hasWhite(banner, 0, 15));
		assertTrue("second line", hasWhite(banner, 19, 32));
	}

	private static boolean hasWhite(Bitmap bitmap, int top, int bottom) {
		// Scans rows top to bottom - 1 and columns from 48 to the width, returning at the first
		// pixel that is exactly white; anti-aliased greys do not count.
		for (int y = top; y < bottom; y++) {
			for (int x = 48; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) == Color.WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void tapOpensTheBannerLink() throws Exception {
		AdServerView view = show(1);
		long now = SystemClock.uptimeMillis();
		// A down and an up at (10, 10), 50 ms apart, make a tap. The view must then start a VIEW
		// intent for the spot's click URL.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://banners.example/click?spot=1"), opened.getData());
	}

	@Test
	public void stoppedServerGivesOnFailed() throws Exception {
		// Stopping the server before the view is shown makes the fetch fail, which must give
		// onFailed and nothing else.
		server.stop();
		show(1);
		assertEquals(List.of("failed"), events);
	}
}
