/*
 * Exercises the ad wall end to end against a local HTTP server. It covers opening the wall from
 * the game's menu or from GameFeatManager.startAppActivity, the uuid the wall obtains and stores,
 * and the report of installed apps. It also covers the recording and reporting of ad taps, and the
 * conversion reports sent when recorded ads turn up installed. AsyncTask work runs inline, and its
 * results are delivered by idling the main looper. Each test clears the manager singleton by
 * reflection so that getInstance acts as in a fresh process, while prefs lets the tests read and
 * seed the manager's stored state directly.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatAppActivity;
import jp.cysara.sesris.SesrisDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.GameFeatStandin;

@RunWith(RobolectricTestRunner.class)
public class GameFeatWallTest {

	private static final String API = "https://www.gamefeat.net/api/v1/";
	/**
	 * The site id every request is expected to carry.
	 */
	private static final String SITE = "YOUR_GAMEFEAT_SITE_ID";
	/**
	 * One day in milliseconds, 24 * 60 * 60 * 1000 = 86400000, which is the lifetime of a recorded
	 * ad.
	 */
	private static final long DAY = 86400000L;

	private GameFeatStandin server;
	private Activity host;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Clears any manager left over from an earlier test before its preferences are opened.
		newProcess();
		// AsyncTask work runs at once; its result comes on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = GameFeatStandin.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// opened first as the SDK opens it, by an app that targets Android 7, which refuses world-readable files
		host.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// prefs is kept from this first manager, and the tests read and seed it directly.
		prefs = GameFeatManager.getInstance(host).getPrefs();
		// Drops the manager again, so the code under test builds its own one reading the same
		// preferences.
		newProcess();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void wallOpensWithANewUuidReportsInstalledAppsAndLoadsThePage() {
		// The server offers two apps but only the puzzle is installed, so only the puzzle may be
		// reported.
		server.apps.add("jp.example.puzzle");
		server.apps.add("jp.example.racing");
		install("jp.example.puzzle");

		// the main menu's features button, as a new user opens the wall
		SesrisDriver game = SesrisDriver.launch();
		host = game.activity;
		game.tap(176, 1040);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(GameFeatAppActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric records the intent but does not start it, so the wall activity is built from
		// it here. Idling the looper then delivers the results of the wall's requests.
		GameFeatAppActivity wall = Robolectric.buildActivity(GameFeatAppActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = webView(wall);

		// A new user has no stored uuid, so exactly one is issued. It is stored under "uuid" and
		// reused by the app-list request, the install report and the page URL.
		assertEquals(1, server.uuids.size());
		String uuid = server.uuids.get(0);
		assertEquals(uuid, prefs.getString("uuid", ""));
		assertEquals(uuid, server.received("requestAppList.json").get(0).get("uuid"));
		Map<String, String> report = server.received("reportInstallApps").get(0);
		assertEquals(uuid, report.get("uuid"));
		assertEquals(SITE, report.get("site_id"));
		// packages is a JSON array of the offered apps that are installed; the racing app is
		// absent because it is not installed.
		assertEquals("[\"jp.example.puzzle\"]", report.get("packages"));
		// The page URL is built as API + "requestAds/?uuid=<uuid>&site_id=<site>".
		assertEquals(API + "requestAds/?uuid=" + uuid + "&site_id=" + SITE, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void tapOnAnAdRecordsItOpensItsLinkAndReportsTheClick() throws Exception {
		// The target has a query string of its own and an escaped space, and the second intent
		// must carry it unchanged.
		String target = "https://racing.example/get?from=wall&name=a%20b";
		// This ad has a null link, so tapping it must open the market page for its package.
		server.ads.add(new String[] {"jp.example.puzzle", "11", null});
		server.ads.add(new String[] {"jp.example.racing", "12", target});
		GameFeatAppActivity wall = openWall();
		WebView page = webView(wall);

		// The test fetches the same page and takes its hrefs, as the WebView would pass them on a
		// tap.
		List<String> links = links(shadowOf(page).getLastLoadedUrl());
		assertEquals(2, links.size());
		String[] opened = {"market://details?id=jp.example.puzzle", target};
		for (int i = 0; i < 2; i++) {
			// true means the wall's client handles the link itself instead of letting the WebView
			// load it.
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, links.get(i)));
			shadowOf(Looper.getMainLooper()).idle();
			Intent view = shadowOf(wall).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(opened[i], view.getDataString());
		}

		// Both taps are recorded in the "cpi" preference, keyed by package, each with its ad id.
		JSONObject recorded = new JSONObject(prefs.getString("cpi", ""));
		assertEquals("11", recorded.getJSONObject("jp.example.puzzle").getString("ad_id"));
		assertEquals("12", recorded.getJSONObject("jp.example.racing").getString("ad_id"));

		// The click reports arrive in tap order, and each carries the package, the ad id and the
		// stored uuid.
		List<Map<String, String>> clicks = server.received("reportClick/");
		assertEquals(2, clicks.size());
		assertEquals("jp.example.puzzle", clicks.get(0).get("pid"));
		assertEquals("11", clicks.get(0).get("ad_id"));
		assertEquals("jp.example.racing", clicks.get(1).get("pid"));
		assertEquals("12", clicks.get(1).get("ad_id"));
		assertEquals(server.uuids.get(0), clicks.get(1).get("uuid"));
	}

	@Test
	public void laterOpeningReportsInstalledAdsAndDropsThemAndExpiredOnes() throws Exception {
		long now = System.currentTimeMillis();
		JSONObject recorded = new JSONObject()
				.put("jp.example.puzzle", ad("21", now + DAY, 0))   // installed now: a conversion
				.put("jp.example.racing", ad("22", now - 1, 0))     // installed, but expired
				.put("jp.example.golf", ad("25", now - 1, 0))       // never installed, expired
				.put("jp.example.quiz", ad("23", now + DAY, 1234))  // its report failed before: resent
				.put("jp.example.chess", ad("24", now + DAY, 0));   // not installed yet: kept
		// commit writes synchronously, so the wall sees this uuid and these records as soon as it
		// opens.
		prefs.edit().putString("uuid", "known-uuid").putString("cpi", recorded.toString()).commit();
		install("jp.example.puzzle");
		install("jp.example.racing");

		openWall();

		// A stored uuid means no new one is requested.
		assertTrue(server.uuids.isEmpty());
		JSONObject left = new JSONObject(prefs.getString("cpi", ""));
		// Of the five records only chess is left. Puzzle and quiz are reported and dropped, and
		// racing and golf are expired and dropped without any report.
		assertEquals(1, left.length());
		assertTrue(left.has("jp.example.chess"));
		List<Map<String, String>> conversions = server.received("reportCv/");
		assertEquals(2, conversions.size());
		for (Map<String, String> conversion : conversions) {
			assertEquals("known-uuid", conversion.get("uuid"));
			assertEquals(SITE, conversion.get("site_id"));
			if (conversion.get("pid").equals("jp.example.quiz")) {
				assertEquals("23", conversion.get("ad_id"));
				assertEquals("1234", conversion.get("cv_time"));
			} else {
				assertEquals("jp.example.puzzle", conversion.get("pid"));
				assertEquals("21", conversion.get("ad_id"));
				// A fresh conversion is stamped with the current time, while the resent one keeps
				// its earlier cv_time of 1234.
				assertTrue(Long.parseLong(conversion.get("cv_time")) >= now);
			}
		}
	}

	@Test
	public void withTheServerStoppedTheWallOpensAndItsRequestsFail() throws Exception {
		// With no server the uuid request fails, so nothing is stored, and the wall must still
		// stay open.
		server.stop();
		GameFeatAppActivity wall = openWall();
		assertFalse(wall.isFinishing());
		assertEquals("", prefs.getString("uuid", ""));

		// A later opening, with a uuid: the wall loads, and a failed conversion is stamped for resending.
		newProcess();
		long now = System.currentTimeMillis();
		prefs.edit().putString("uuid", "known-uuid")
				.putString("cpi", new JSONObject().put("jp.example.puzzle", ad("31", now + DAY, 0)).toString()).commit();
		install("jp.example.puzzle");
		wall = openWall();
		assertFalse(wall.isFinishing());
		assertEquals(API + "requestAds/?uuid=known-uuid&site_id=" + SITE, shadowOf(webView(wall)).getLastLoadedUrl());
		// The failed conversion stays recorded with its ad id and a cv_time of now or later. That
		// non-zero cv_time marks it for resending, as the quiz entry was in the test above.
		JSONObject kept = new JSONObject(prefs.getString("cpi", "")).getJSONObject("jp.example.puzzle");
		assertEquals("31", kept.getString("ad_id"));
		assertTrue(kept.getLong("cv_time") >= now);
	}

	@Test
	public void adLinksAreParsedByTheirForm() throws Exception {
		// These calls exercise the manager's link parsing directly, without opening the wall.
		GameFeatManager manager = GameFeatManager.getInstance(host);
		String target = "https://racing.example/get?from=wall&n=1+2&q=a%20b";
		// A web link carries the target URL-encoded in its url parameter. Encoding turns %20 into
		// %2520 and + into %2B, and parseUrlParam must decode this back to the exact target.
		String web = API + "link?id=jp.example.racing&ad_id=12&url=" + URLEncoder.encode(target, "UTF-8");

		assertFalse(manager.isNotSchemeUrl("gamefeat://app?id=jp.example.puzzle&ad_id=11"));
		assertTrue(manager.isNotSchemeUrl(web));
		AdLinkResult market = manager.handleAdLink("gamefeat://app?id=jp.example.puzzle&ad_id=11");
		assertEquals("jp.example.puzzle", market.getPid());
		assertEquals("11", market.getAdId());
		// handleAdLink takes gamefeat:// links only; a web link is read by recordAdLink and parseUrlParam.
		assertEquals("", manager.handleAdLink(web).getPid());
		assertEquals(1, manager.loadCachedAds().length());
		assertEquals(target, manager.parseUrlParam(web));
		// A URL without a url parameter gives the empty string.
		assertEquals("", manager.parseUrlParam(API + "requestAds/?uuid=u&site_id=s"));
		AdLinkResult webAd = manager.recordAdLink(web);
		assertEquals("jp.example.racing", webAd.getPid());
		assertEquals("12", webAd.getAdId());
		// recordAdLink files the web ad under its package, next to the first record.
		assertEquals("12", manager.loadCachedAds().getJSONObject("jp.example.racing").getString("ad_id"));
	}

	@Test
	public void aRecordedAdExpiresADayAfterItsLatestTap() throws Exception {
		GameFeatManager manager = GameFeatManager.getInstance(host);
		// Tapping ads for the same package twice keeps one record, which takes the latest ad id.
		manager.recordAdLink("gamefeat://app?id=jp.example.puzzle&ad_id=11");
		long before = System.currentTimeMillis();
		manager.recordAdLink("gamefeat://app?id=jp.example.puzzle&ad_id=13");
		long after = System.currentTimeMillis();

		JSONObject ads = manager.loadCachedAds();
		assertEquals(1, ads.length());
		JSONObject ad = ads.getJSONObject("jp.example.puzzle");
		assertEquals("13", ad.getString("ad_id"));
		// cv_time starts at 0; a non-zero value marks a failed report to resend, as the
		// later-opening tests show.
		assertEquals(0, ad.getLong("cv_time"));
		// expire is the tap time plus DAY, so it must lie between before + DAY and after + DAY of
		// the second tap.
		assertTrue(ad.getLong("expire") >= before + DAY && ad.getLong("expire") <= after + DAY);
	}

	/** Starts as a new process would: with no manager yet. */
	private static void newProcess() throws Exception {
		// Sets the private static instance field to null, so the next getInstance builds a new
		// manager.
		Field instance = GameFeatManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private GameFeatAppActivity openWall() {
		// Under Robolectric, startAppActivity only records an intent, which the next lines turn
		// into the wall activity.
		GameFeatManager.startAppActivity(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		GameFeatAppActivity wall = Robolectric.buildActivity(GameFeatAppActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wall;
	}

	private static WebView webView(Activity wall) {
		// The wall's WebView is expected to be the first child of the content frame.
		return (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void install(String pid) {
		PackageInfo info = new PackageInfo();
		info.packageName = pid;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pid;
		// Registers the package with Robolectric's package manager, so the SDK finds it installed.
		shadowOf(host.getPackageManager()).installPackage(info);
	}

	/**
	 * Builds a record in the shape the SDK keeps under "cpi": the ad id, the expiry time and
	 * cv_time.
	 */
	private static JSONObject ad(String adId, long expire, long cvTime) throws Exception {
		return new JSONObject().put("ad_id", adId).put("expire", expire).put("cv_time", cvTime);
	}

	/** The ad links of the wall page, as the WebView would hand them over. */
	private static List<String> links(String pageUrl) {
		// Fetches the page with the SDK's own HttpUtil; the body comes back under RESULT_KEY.
		String html = HttpUtil.httpGet(pageUrl).get(HttpUtil.RESULT_KEY);
		List<String> links = new ArrayList<String>();
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (href.find()) {
			// Attribute values in the page escape & as &amp;. Undoing that gives the URL a WebView
			// would hand over.
			links.add(href.group(1).replace("&amp;", "&"));
		}
		return links;
	}
}
