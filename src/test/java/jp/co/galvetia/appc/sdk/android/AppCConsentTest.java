package jp.co.galvetia.appc.sdk.android;

import static jp.co.galvetia.appc.sdk.android.AppCStandin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

/** Consent, the appC ID, AppClient and the install log. */
@RunWith(RobolectricTestRunner.class)
public class AppCConsentTest {
	@Rule
	public AppCStandin standin = new AppCStandin();

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppControler sdk = AppControler.getIncetance(app, new Intent(""));

	/**
	 * Clicks a button of the latest AlertDialog, then idles the main looper so that work posted by
	 * the click (dismissal, a started activity, the next dialog) has run before the test asserts.
	 * The argument is a DialogInterface.BUTTON_* constant; getButton returns null for a button the
	 * dialog lacks, and the click then throws.
	 */
	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent it returns from the shadow's queue, so a second
	 * call on the same activity sees the next started activity, not this one.
	 */
	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunYesPermitsLoggingStoresAnIdSendsLogOnAndGoesOn() {
		// create() alone is enough here, because the agreement dialog is already showing once
		// onCreate has run.
		AgreementStarter starter = Robolectric.buildActivity(AgreementStarter.class).create().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		press(DialogInterface.BUTTON_POSITIVE);
		// Blocks until log_on has arrived; the permission and ID are read only afterwards, because
		// the SDK sends the request off the main thread.
		Map<String, String> logOn = standin.call("log_on");
		assertTrue(sdk.isPemmitedLogSend());
		// appc-1 is the first ID this test's fresh server issues, so the stored ID must have come
		// from the server during this run.
		assertEquals("appc-1", sdk.getMyGID());
		assertEquals("appc-1", logOn.get("sid"));
		assertEquals("sesris-appc", logOn.get("mk"));
		assertEquals("jp.cysara.sesris.Sesris", startedClass(starter));
		assertTrue(starter.isFinishing());
	}

	@Test
	public void firstRunNoRefusesLoggingAndSendsNothing() {
		AgreementStarter starter = Robolectric.buildActivity(AgreementStarter.class).create().get();
		press(DialogInterface.BUTTON_NEGATIVE);

		// A refusal still counts as an answer: the SDK is initialized, permission is off, and the
		// ID is the empty string.
		assertTrue(sdk.isInitialized());
		assertFalse(sdk.isPemmitedLogSend());
		assertEquals("", sdk.getMyGID());
		assertEquals("jp.cysara.sesris.Sesris", startedClass(starter));
		// received("/") matches every request by its path part, so an empty list means the server
		// got no request at all.
		assertTrue(standin.server.received("/").isEmpty());
	}

	@Test
	public void anAnsweredUserPassesStraightToTheStartupClass() {
		// With an answer ("0") stored before the activity starts, AgreementStarter shows no dialog
		// and forwards straight to the startup class.
		sdk.setMyPrefLogPermission("0");
		AgreementStarter starter = Robolectric.buildActivity(AgreementStarter.class).create().get();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(AppPreference.loadStartUpClass(app), startedClass(starter));
		assertTrue(starter.isFinishing());
	}

	@Test
	public void appClientTurnsPermissionOffAndOnAgain() {
		AppClient client = new AppClient(app);
		assertFalse(client.isInitialized());
		client.setPermission(true);
		// isInitialized turns true only after setPermission(true) has led to a log_on request, so
		// the wait must come before the checks.
		standin.call("log_on");
		assertTrue(client.isInitialized());
		assertTrue(client.isPermitted());
		assertEquals("appc-1", client.getID());

		// Turning permission off sends log_off with the ID that was in use, and only afterwards is
		// the ID cleared to the empty string.
		client.setPermission(false);
		assertEquals("appc-1", standin.call("log_off").get("sid"));
		assertFalse(client.isPermitted());
		assertEquals("", client.getID());

		// Permitting again after a refusal sends relog_on rather than log_on, carrying a newly
		// issued appc-2.
		client.setPermission(true);
		assertEquals("appc-2", standin.call("relog_on").get("sid"));
		assertEquals("appc-2", client.getID());
		// setPermission(true) configures twice; each time only one ID is asked for
		assertEquals(2, standin.server.received("get_gid").size());
	}

	@Test
	public void registCpiStoresTheInstallTicketAndSendsTheLog() {
		// before and the time read after the row is fetched bound the stored nowtime, so it must
		// be a millisecond timestamp taken during the call.
		long before = System.currentTimeMillis();
		new AppClient(app).registCPI(app, "com.example.puzzle", "appC_pr");
		Map<String, String> call = standin.call("regist_cpi");
		assertEquals("com.example.puzzle", call.get("target_package"));
		assertEquals("appC_pr", call.get("linktag"));

		// Reads the SDK's own SQLite table. Exactly one row must exist after one registCPI call.
		SQLiteDatabase db = new MySQLiteOpenHelper(app).getReadableDatabase();
		Cursor tickets = db.rawQuery("select package, nowtime from appc_regist_cpi", null);
		assertTrue(tickets.moveToFirst());
		assertEquals("com.example.puzzle", tickets.getString(0));
		assertTrue(tickets.getLong(1) >= before && tickets.getLong(1) <= System.currentTimeMillis());
		assertFalse(tickets.moveToNext());
		tickets.close();
		db.close();
	}

	@Test
	public void registCpiMove2MarketOpensTheMarketOrTheRedirectPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppClient client = new AppClient(activity);
		HashMap<String, String> ad = new HashMap<String, String>();
		ad.put("target_package", "com.example.puzzle");
		ad.put("ad_apps_id", "77");
		client.registCPI_Move2Market(activity, ad, "back_btn");
		assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("77", standin.call("regist_cpi").get("ad_apps_id"));

		// Once redirect_url is present, it is opened instead of the market URI.
		ad.put("redirect_url", "http://images.appc-sdk.example/r/77");
		client.registCPI_Move2Market(activity, ad, "back_btn");
		assertEquals("http://images.appc-sdk.example/r/77", shadowOf(activity).getNextStartedActivity().getDataString());
		// no package, no ticket
		client.registCPI(activity, "", "appC_pr");
		// Three regist_cpi requests are expected, so the empty-package call is still sent, yet the
		// table holds only two rows, one for each move that had a package.
		until(() -> standin.server.received("regist_cpi").size() == 3);
		SQLiteDatabase db = new MySQLiteOpenHelper(app).getReadableDatabase();
		assertEquals(2, DatabaseUtils.longForQuery(db, "select count(*) from appc_regist_cpi", null));
		db.close();
	}

	@Test
	public void withoutAnAnswerNothingIsAskedAndARefusalDropsTheId() {
		// With no stored answer, configure neither initializes the SDK nor permits logging.
		sdk.configure();
		assertFalse(sdk.isInitialized());
		assertFalse(sdk.isPemmitedLogSend());
		sdk.setMyGID("appc-9");
		// With a stored refusal, configure clears an ID set earlier to the empty string and sends
		// nothing.
		sdk.setMyPrefLogPermission("0");
		sdk.configure();
		assertEquals("", sdk.getMyGID());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(standin.server.received("/").isEmpty());
	}

	@Test
	public void anIdFoundInAnotherAppcAppIsAdoptedWithoutTheServer() {
		// This receiver acts as another app using the SDK. It answers the ordered broadcast on
		// SDK_PACKAGE_ID by putting an ID list into the result extras under gid_search_result.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getResultExtras(true).putStringArrayList("gid_search_result", new ArrayList<String>(Arrays.asList("appc-sibling")));
			}
		}, new IntentFilter(AppPreference.SDK_PACKAGE_ID));
		sdk.setMyPrefLogPermission("1");
		sdk.configure();
		until(() -> sdk.getMyGID().equals("appc-sibling"));
		// The sibling's ID is adopted without any get_gid request to the server.
		assertTrue(standin.server.received("get_gid").isEmpty());
	}

	@Test
	public void settingsDialogIssuesANewId() {
		sdk.setMyPrefLogPermission("1");
		sdk.setMyGID("appc-old");
		// The starter is opened with ID and permission already stored and an empty redirect_class
		// extra. The test ends by expecting it to finish with RESULT_OK.
		Intent intent = new Intent(app, AgreementStarter.class).putExtra("redirect_class", "");
		AgreementStarter starter = Robolectric.buildActivity(AgreementStarter.class, intent).create().get();
		// NEUTRAL opens the settings. The test then clicks the view with ID DIALOG_SETTING + 100
		// and confirms the choice with POSITIVE.
		press(DialogInterface.BUTTON_NEUTRAL);
		ShadowDialog.getLatestDialog().findViewById(AgreementDialogHelper.DIALOG_SETTING + 100).performClick();
		press(DialogInterface.BUTTON_POSITIVE);

		// Issuing a new ID first sends log_off for appc-old, then relog_on with the fresh appc-1,
		// which becomes the stored ID with permission on.
		assertEquals("appc-old", standin.call("log_off").get("sid"));
		assertEquals("appc-1", standin.call("relog_on").get("sid"));
		assertEquals("appc-1", sdk.getMyGID());
		assertTrue(sdk.isPemmitedLogSend());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(starter.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(starter).getResultCode());
	}
}
