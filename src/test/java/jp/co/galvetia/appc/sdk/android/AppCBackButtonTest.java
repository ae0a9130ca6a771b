/*
 * Runs the sample AppCTest activity under Robolectric against the local server of the AppCStandin
 * rule, which is seeded with apps per list and records every call. The tests check which banner
 * the cut-in area picks and what its buttons open and report. They also check how package
 * broadcasts turn registered tickets into logging_change reports and pending reinstall records,
 * and that the marquee shows its text. Asynchronous SDK work is awaited with until rather than by
 * idling the looper.
 */
package jp.co.galvetia.appc.sdk.android;

import static jp.co.galvetia.appc.sdk.android.AppCStandin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/** The back-button ("cut in") ad area, the install report and the marquee. */
@RunWith(RobolectricTestRunner.class)
public class AppCBackButtonTest {
	@Rule
	public AppCStandin standin = new AppCStandin();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One controller per test; cutIn or the test itself calls setup.
	 */
	private final ActivityController<AppCTest> sample = Robolectric.buildActivity(AppCTest.class);

	/** Starts AppCTest, taps "Cut In" and waits for the banner. */
	private backBtnAdArea cutIn() {
		sample.setup();
		// The sample's "Cut In" button starts the area; getInstance then returns the area tied to
		// that activity.
		AppCStart.find(sample.get().getWindow().getDecorView(), "Cut In スタート！").performClick();
		backBtnAdArea area = backBtnAdArea.getInstance(sample.get());
		// The banner counts as shown once its ImageView has a drawable.
		until(() -> area.iv != null && area.iv.getDrawable() != null);
		return area;
	}

	/** The area's buttons in order: Install, (Exit,) Other apps, Cancel. */
	private static List<ImageButton> buttons(View view, List<ImageButton> found) {
		// Depth-first, with each parent before its children, so the buttons come back in layout
		// order.
		if (view instanceof ImageButton) {
			found.add((ImageButton) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			buttons(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	private void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Robolectric registers manifest receivers by their actions only, so it hands a package event over as the system would. */
	private void packageEvent(String action, String packageName) {
		// Package broadcasts carry the package as a package: URI, and exactly one registered
		// receiver must match.
		Intent event = new Intent(action, Uri.parse("package:" + packageName));
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(event);
		assertEquals(1, receivers.size());
		receivers.get(0).onReceive(app, event);
	}

	private void packageAdded(String packageName) {
		packageEvent(Intent.ACTION_PACKAGE_ADDED, packageName);
	}

	@Test
	public void cutInShowsTheBannerOfAnAppNotInstalledAndResumeResetsIt() {
		// Both apps are offered on list "bb". The installed one must be skipped, leaving
		// com.example.want.
		standin.server.addApp("bb", "app_id", "com.example.have", "ad_apps_id", "21");
		standin.server.addApp("bb", "app_id", "com.example.want", "ad_apps_id", "22");
		installed("com.example.have");
		backBtnAdArea area = cutIn();
		// Waits for the cpi_list request tagged back_btn for list bb before checking which app was
		// chosen.
		until(() -> standin.server.received("cpi_list").stream().anyMatch(call -> "back_btn".equals(call.get("linktag")) && "bb".equals(call.get("m"))));
		assertEquals("com.example.want", area.target_package);
		// The banner image is requested by the chosen app's ad_apps_id, 22.
		standin.call("/images/banner/appc/back_btn/22.gif");
		// The area's frame hangs directly from the activity's content view.
		assertSame(sample.get().findViewById(android.R.id.content), area.fl.getParent());

		// A pause followed by a resume takes the frame off the screen and resets the finish flag
		// to 0.
		sample.pause().resume();
		assertNull(area.fl.getParent());
		assertEquals(0, area.getFinishFlag());
	}

	@Test
	public void installAndTheBannerRegisterTheAppAndOpenTheMarketAndCancelRemovesTheArea() {
		standin.server.addApp("bb", "app_id", "com.example.want", "ad_apps_id", "12");
		backBtnAdArea area = cutIn();
		List<ImageButton> buttons = buttons(area.fl, new ArrayList<ImageButton>());
		// Install opens the market page and registers a ticket carrying the app's ad id and the
		// back_btn tag.
		buttons.get(0).performClick();
		assertEquals("market://details?id=com.example.want", shadowOf(sample.get()).getNextStartedActivity().getDataString());
		Map<String, String> call = standin.call("regist_cpi");
		assertEquals("12", call.get("ad_apps_id"));
		assertEquals("back_btn", call.get("linktag"));
		// Tapping the banner itself opens the same market page.
		area.iv.performClick();
		assertEquals("market://details?id=com.example.want", shadowOf(sample.get()).getNextStartedActivity().getDataString());

		// This area has no Exit button, so index 2 is Cancel, which takes the frame off the
		// screen.
		buttons.get(2).performClick();
		assertNull(area.fl.getParent());
	}

	@Test
	public void aCampaignInstallOpensTheCampaignPage() {
		// With a campaign_id, the banner comes from the campaign path. Install then opens
		// campaign_url with uid (the GID set here) and cid appended, and registers no ticket.
		AppControler.getIncetance(app, new Intent("")).setMyGID("appc-5");
		standin.server.addApp("bb", "app_id", "com.example.camp", "campaign_id", "c9", "campaign_url", "http://images.appc-sdk.example/c");
		backBtnAdArea area = cutIn();
		standin.call("/images/banner/appc/campaign/c9.gif");
		buttons(area.fl, new ArrayList<ImageButton>()).get(0).performClick();
		assertEquals("http://images.appc-sdk.example/c?uid=appc-5&cid=c9", shadowOf(sample.get()).getNextStartedActivity().getDataString());
		assertTrue(standin.server.received("regist_cpi").isEmpty());
	}

	@Test
	public void otherAppsOpensThePromotionListAndExitFinishesInFinishMode() {
		sample.setup();
		AppClient client = new AppClient(sample.get());
		// Opened this way, the area has an Exit button, so index 1 is Exit and index 2 is Other
		// apps.
		client.callBackBtnAdArea((ViewGroup) sample.get().findViewById(android.R.id.content));
		List<ImageButton> buttons = buttons(backBtnAdArea.getInstance(sample.get()).fl, new ArrayList<ImageButton>());
		buttons.get(2).performClick();
		Intent other = shadowOf(sample.get()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
		// The promotion list opens in WebViewActivity with pr_type back_btn_web.
		assertEquals("back_btn_web", other.getStringExtra("pr_type"));

		buttons.get(1).performClick();
		assertTrue(sample.get().isFinishing());
		// Exit finishes the activity and sets the finish flag to 1.
		assertEquals(1, client.getFinishFlag());
	}

	@Test
	public void anInstallWithinTheHourOfItsTicketIsReportedOnce() {
		// Logging is allowed and a GID is set; the report sends that GID as sid.
		AppControler.getIncetance(app, new Intent("")).setMyPrefLogPermission("1");
		AppControler.getIncetance(app, new Intent("")).setMyGID("appc-8");
		// A package with no ticket must not be reported.
		packageAdded("com.example.unasked");
		// registCPI leaves a ticket, so the install right after is reported. In that report, apps
		// reads "package::PACKAGE_ADD;" and mk is the host app's media key.
		new AppClient(app).registCPI(app, "com.example.asked", "appC_pr");
		packageAdded("com.example.asked");
		Map<String, String> report = standin.call("logging_change");
		assertEquals("com.example.asked::PACKAGE_ADD;", report.get("apps"));
		assertEquals("appc-8", report.get("sid"));
		assertEquals("sesris-appc", report.get("mk"));

		// A second install event for the same package must not send another report.
		packageAdded("com.example.asked");
		assertEquals(1, standin.server.received("logging_change").size());

		// a host app without meta-data: reported with an empty media key
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		new AppClient(app).registCPI(app, "com.example.asked", "appC_pr");
		packageAdded("com.example.asked");
		until(() -> standin.server.received("logging_change").size() == 2);
		assertEquals("", standin.server.received("logging_change").get(1).get("mk"));
	}

	@Test
	public void aRemovalIsRecordedAndAReinstallWithinMinutesIsReportedInTime() {
		AppControler.getIncetance(app, new Intent("")).setMyPrefLogPermission("1");
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.back";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.back";
		info.applicationInfo.dataDir = app.getFilesDir().getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		// The pending reinstall record lives in a private preferences file named from INF_VERSION
		// and the host package.
		SharedPreferences pending = app.getSharedPreferences(AppControler.INF_VERSION + "_" + app.getPackageName(), Context.MODE_PRIVATE);

		// A removal stores "package:REINSTALL:1:<time>" and reports it after "::PACKAGE_REMOVED;".
		packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.back");
		String removed = pending.getString("intent_pending", "");
		assertTrue(removed, removed.startsWith("com.example.back:REINSTALL:1:"));
		assertEquals("::PACKAGE_REMOVED;" + removed + ";", standin.call("logging_change").get("apps"));

		// installed again one minute after its removal, then thirty days after one
		long[] removedAgo = { 60 * 1000L, 30 * 24 * 3600 * 1000L };
		for (int i = 0; i < 2; i++) {
			// Backdates the removal time in the pending record before each reinstall.
			pending.edit().putString("intent_pending", "com.example.back:REINSTALL:1:" + (System.currentTimeMillis() - removedAgo[i])).commit();
			new AppClient(app).registCPI(app, "com.example.back", "appC_pr");
			packageAdded("com.example.back");
			// The third field is a count. A reinstall one minute after removal raises it from 1 to
			// 2, while one thirty days later sets it to -1.
			assertEquals(i == 0 ? "2" : "-1", pending.getString("intent_pending", "").split(":")[2]);
		}
		until(() -> standin.server.received("logging_change").size() == 3);
		// The report from the recent reinstall carries the add followed by the record with count
		// 2.
		assertTrue(standin.server.received("logging_change").get(1).get("apps").startsWith("com.example.back::PACKAGE_ADD;com.example.back:REINSTALL:2:"));

		// A replace event clears the pending record.
		packageEvent(Intent.ACTION_PACKAGE_REPLACED, "com.example.back");
		assertNull(pending.getString("intent_pending", null));
		// each report went out on a thread of its own, which ends with it
		until(() -> standin.server.received("logging_change").size() == 4 && AppCStandin.jobThreadsEnded());
	}

	@Test
	public void aTicketOlderThanAnHourIsNotReportedAndIsDropped() {
		SQLiteDatabase db = new MySQLiteOpenHelper(app).getWritableDatabase();
		ContentValues ticket = new ContentValues();
		ticket.put("package", "com.example.late");
		// This ticket is stamped two hours ago, outside the one-hour window.
		ticket.put("nowtime", System.currentTimeMillis() - 2 * 3600 * 1000);
		db.insert("appc_regist_cpi", null, ticket);
		db.close();
		packageAdded("com.example.late");
		// No request at all may reach the server, and the stale ticket must be deleted.
		assertTrue(standin.server.received("/").isEmpty());
		db = new MySQLiteOpenHelper(app).getReadableDatabase();
		assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from appc_regist_cpi", null));
		db.close();
	}

	@Test
	public void theMarqueeShowsItsText() {
		// A "pr" entry with markee_text must appear as red marquee text once the sample has
		// started.
		standin.server.addApp("pr", "app_id", "com.example.news", "markee_text", "Spring sale");
		sample.setup();
		until(() -> AppCStart.find(sample.get().getWindow().getDecorView(), "Spring sale") != null);
		TextView marquee = (TextView) AppCStart.find(sample.get().getWindow().getDecorView(), "Spring sale");
		assertEquals(Color.RED, marquee.getCurrentTextColor());
	}
}
