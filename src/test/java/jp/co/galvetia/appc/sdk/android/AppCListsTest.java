package jp.co.galvetia.appc.sdk.android;

import static jp.co.galvetia.appc.sdk.android.AppCStandin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.utils.CipherControler;

/** The tabbed lists, the recommendation bar, the ranking lists and the promotion page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class })
public class AppCListsTest {
	@Rule
	public AppCStandin standin = new AppCStandin();

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppControler sdk = AppControler.getIncetance(app, new Intent(""));

	/** The first view of the given type under view, or null. */
	private static <T extends View> T first(View view, Class<T> type) {
		// Depth-first and pre-order: the view itself is checked before its children, and the first
		// child subtree containing a match wins. So a deeply nested match under child 0 is
		// returned before a direct match at child 1.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The instanceof check in the loop condition ends the loop at once for a leaf view, so the
		// cast is never reached for one.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ListView shownList(FloatContents tabs) {
		// A tab builds its ListView only after its fetch, so a single lookup could return null.
		// The tree is walked again after the wait because until yields only a boolean.
		until(() -> first(tabs.tabHost.getCurrentView(), ListView.class) != null);
		return first(tabs.tabHost.getCurrentView(), ListView.class);
	}

	@Test
	public void theAppCTestButtonOpensTheTabsAndEachListTabShowsItsRows() {
		// The loop assumes tab i shows list lists[i]. Each list gets one app, so each tab should
		// show exactly one row.
		String[] lists = { "pr", "ha", "gm", "sr" };
		for (String list : lists) {
			standin.server.addApp(list, "app_id", "com.example." + list, "app_name", "App " + list, "app_rank", "1");
		}
		AppCTest sample = Robolectric.buildActivity(AppCTest.class).setup().get();
		// The button is found by its exact text. Its click must start FloatContents as a new
		// activity rather than change the sample in place.
		AppCStart.find(sample.getWindow().getDecorView(), "ダイアログ起動").performClick();
		Intent opened = shadowOf(sample).getNextStartedActivity();
		assertEquals(FloatContents.class.getName(), opened.getComponent().getClassName());

		// The captured intent is replayed so that FloatContents gets whatever extras the sample
		// put on it.
		FloatContents tabs = Robolectric.buildActivity(FloatContents.class, opened).setup().get();
		for (int i = 0; i < lists.length; i++) {
			tabs.tabHost.setCurrentTab(i);
			ListView shown = shownList(tabs);
			assertEquals("App " + lists[i], ((Map<?, ?>) shown.getItemAtPosition(0)).get("title"));
			// With footers added, the adapter's count includes them, so they are subtracted. For
			// example, one app and one footer give 2 - 1 = 1.
			assertEquals(1, shown.getAdapter().getCount() - shown.getFooterViewsCount());
		}
		// each opening fetched on a thread of its own, which ends with its fetch
		until(AppCStandin::jobThreadsEnded);
	}

	@Test
	public void anEmptyListShowsTheErrorReadableOnTheTabsBackground() {
		// No app is added, so the first tab's list comes back empty, and its place is taken by an
		// error text starting with 通信エラー.
		FloatContents tabs = Robolectric.buildActivity(FloatContents.class).setup().get();
		until(() -> first(tabs.tabHost.getCurrentView(), TextView.class).getText().toString().startsWith("通信エラー"));
		TextView error = first(tabs.tabHost.getCurrentView(), TextView.class);
		// The background is read from the error view's parent as a ColorDrawable. The check only
		// demands that the text color differs from that background.
		int background = ((ColorDrawable) ((View) error.getParent()).getBackground()).getColor();
		assertNotEquals(background, error.getCurrentTextColor());
	}

	@Test
	public void aRowTapRegistersTheInstallAndOpensTheMarket() {
		standin.server.addApp("pr", "app_id", "com.example.alpha", "app_name", "Alpha", "ad_apps_id", "5");
		FloatContents tabs = Robolectric.buildActivity(FloatContents.class).setup().get();
		ListView shown = shownList(tabs);
		// performItemClick needs a row view, so one is built from the adapter at position 0.
		shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);

		assertEquals("market://details?id=com.example.alpha", shadowOf((Activity) tabs).getNextStartedActivity().getDataString());
		Map<String, String> call = standin.call("regist_cpi");
		assertEquals("com.example.alpha", call.get("target_package"));
		assertEquals("5", call.get("ad_apps_id"));
		// A row of the pr tab is expected to be registered with linktag appC_pr, along with the
		// row's package and ad_apps_id.
		assertEquals("appC_pr", call.get("linktag"));
	}

	@Test
	public void thePrivacyTabLeadsToTheOptOutWhichTurnsLogSendingOff() {
		sdk.setMyPrefLogPermission("1");
		sdk.setMyGID("appc-7");
		// The redirect_tab extra opens the tabs directly on tab6.
		Intent privacy = new Intent(app, FloatContents.class).putExtra("redirect_tab", "tab6");
		FloatContents tabs = Robolectric.buildActivity(FloatContents.class, privacy).setup().get();
		assertEquals("tab6", tabs.tabHost.getCurrentTabTag());
		// Tapping the opt-out text switches the host to tab7. There a choice followed by 設定
		// applies it.
		AppCStart.find(tabs.tabHost.getCurrentView(), "オプトアウト").performClick();
		assertEquals("tab7", tabs.tabHost.getCurrentTabTag());

		AppCStart.find(tabs.tabHost.getCurrentView(), "appC IDを消去し、利用状況送信を停止する").performClick();
		AppCStart.find(tabs.tabHost.getCurrentView(), "設定").performClick();
		// Removing the ID sends log_off with the stored appc-7, then clears the ID and the
		// permission and shows a confirming alert.
		assertEquals("appc-7", standin.call("log_off").get("sid"));
		assertFalse(sdk.isPemmitedLogSend());
		assertEquals("", sdk.getMyGID());
		assertEquals("appC IDを消去し、利用状況の送信停止をしました。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The second choice issues a new ID: relog_on carries it, the stored ID follows it, and it
		// must differ from appc-7.
		AppCStart.find(tabs.tabHost.getCurrentView(), "appC IDを新規に発行する").performClick();
		AppCStart.find(tabs.tabHost.getCurrentView(), "設定").performClick();
		String issued = standin.call("relog_on").get("sid");
		assertEquals(issued, sdk.getMyGID());
		assertFalse(issued.equals("appc-7"));
		assertTrue(sdk.isPemmitedLogSend());
		assertEquals("appC IDを新規に発行しました。\n※取得まで時間がかかる場合があります。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFloatViewShowsItsRowOfIconsAndScrollsWithItsArrows() {
		// Sixteen icons make the row wider than the bar. The test relies on this, because the
		// scroll checks need room to scroll.
		for (int i = 0; i < 16; i++) {
			standin.server.addApp("pr", "app_id", "com.example.p" + i, "app_name", "P" + i);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View bar = new FloatView(activity).getView();
		activity.setContentView(bar);
		ArrowHorizontalScroll row = first(bar, ArrowHorizontalScroll.class);
		LinearLayout icons = (LinearLayout) row.getChildAt(0);
		// Waits for all 16 icons and for the last one's image, since the scroll limits below
		// depend on the row's full width.
		until(() -> icons.getChildCount() == 16 && ((ImageView) icons.getChildAt(15)).getDrawable() != null);

		// The scroll view sits in a TableRow between its arrows: child 0 is the left arrow and
		// child 2 the right.
		TableRow arrows = (TableRow) row.getParent();
		View left = arrows.getChildAt(0);
		View right = arrows.getChildAt(2);
		// A click moves by one step. A long click runs to the end, which on the right is the
		// icons' width minus the row's width: for example, 1600 - 480 gives 1120, and one left
		// click then gives 1120 - step.
		right.performClick();
		int step = row.getScrollX();
		assertTrue(step > 0);
		right.performLongClick();
		assertTrue(row.getScrollX() > step);
		assertEquals(icons.getWidth() - row.getWidth(), row.getScrollX());
		left.performClick();
		assertEquals(icons.getWidth() - row.getWidth() - step, row.getScrollX());
		left.performLongClick();
		assertEquals(0, row.getScrollX());
	}

	@Test
	public void theRankingAndRecommendListsLoadFromTheRankingHost() {
		// The apps are added in reverse rank order, so the result shows that the list is sorted by
		// app_rank and exposes app_id under the key package.
		standin.server.addApp("ha", "app_id", "com.example.second", "app_rank", "2");
		standin.server.addApp("ha", "app_id", "com.example.first", "app_rank", "1");
		standin.server.addApp("rcm", "app_id", "com.example.yours", "app_name", "Yours");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Map<String, String>> hot = HotAppParserTask.getHotAppsList(activity);
		assertEquals("com.example.first", hot.get(0).get("package"));
		assertEquals("com.example.second", hot.get(1).get("package"));

		// The permission and device ID are set so the recommend request can carry a user_id. The
		// test expects that user_id to be convertToSecureHash of the device ID, not the ID itself.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		List<Map<String, String>> recommended = HotAppParserTask.getRecommendsList(activity);
		assertEquals("Yours", recommended.get(0).get("title"));
		assertEquals(CipherControler.convertToSecureHash("356938035643809"), standin.call("recommend").get("user_id"));
	}

	@Test
	public void webViewActivityShowsThePromotionListItsExtrasName() {
		sdk.setMyGID("appc-3");
		Intent intent = new Intent(app, WebViewActivity.class).putExtra("type", "pr_list").putExtra("pr_type", "tower_web");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		String url = shadowOf(page.webView).getLastLoadedUrl();
		// Only the start (endpoint, pr_type and mk) and the end (the stored ID as sid) are
		// checked. Whatever lies between is left open.
		assertTrue(url, url.startsWith("https://api.appc-sdk.example/AppC/pr_list?pr_type=tower_web&mk=sesris-appc"));
		assertTrue(url, url.endsWith("&sid=appc-3"));

		// Without the type extras, the activity finishes at once.
		assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());
	}
}
