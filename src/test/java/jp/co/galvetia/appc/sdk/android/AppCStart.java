package jp.co.galvetia.appc.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start (not a test): runs an appC activity under Robolectric against the appC stand-in and prints what it
 * shows. {@code mvn -q test -Dtest=AppCStart -Dactivity=AgreementStarter [-Dpress=同意する,...]}; each
 * press taps the shown view or dialog button with that text (or the image button ImageButton#n), then prints again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Activity.class, RealTabs.Host.class, RealTabs.Spec.class })
public class AppCStart {
	@Rule
	public AppCStandin standin = new AppCStandin();
	// The number of server requests already printed, so that each show prints only the new ones.
	private int printed = 0;
	/** The image buttons shown, which press names as ImageButton#index. */
	private final List<View> buttons = new ArrayList<View>();

	@Test
	public void start() throws Exception {
		// Each row holds: the list names joined by commas, the package, the name, the rank and
		// ad_apps_id.
		String[][] catalogue = { { "pr,ha,bb,rcm", "com.example.appc.blocks", "Block Garden", "1", "101" },
				{ "pr,gm,bb", "com.example.appc.rally", "Pocket Rally", "2", "102" },
				{ "ha,gm,sr,rcm", "com.example.appc.words", "Word Tower", "3", "103" } };
		for (String[] app : catalogue) {
			standin.server.addApp(app[0], "app_id", app[1], "app_name", app[2], "app_rank", app[3], "ad_apps_id", app[4],
					"app_description", app[2] + " is a sample app of the stand-in.", "app_price", "0",
					"content_url", "https://api.appc-sdk.example/AppC/review/" + app[4], "markee_text", app[2] + " now free!");
		}
		String name = System.getProperty("activity", "AgreementStarter");
		// A name containing a dot is taken as a full class name; any other name is looked up in
		// the SDK package.
		Activity activity = launch(new Intent().setClassName("jp.cysara.sesris", name.contains(".") ? name : "jp.co.galvetia.appc.sdk.android." + name));
		// Splitting an empty property yields one empty string, which the isEmpty check skips, so
		// no press runs.
		for (String press : System.getProperty("press", "").split(",")) {
			if (!press.isEmpty()) {
				System.out.println("-- press " + press);
				Dialog dialog = ShadowDialog.getLatestDialog();
				// A showing dialog takes precedence over the activity. substring(12) drops the
				// 12-character prefix ImageButton#, so ImageButton#3 picks buttons.get(3).
				View target = press.startsWith("ImageButton#") ? buttons.get(Integer.parseInt(press.substring(12))) : find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), press);
				// Matched text often sits inside a clickable row, so the loop climbs to the first
				// clickable ancestor. If no ancestor is clickable, it stops at the top view, and
				// that view is clicked.
				while (target != null && !target.isClickable() && target.getParent() instanceof View) {
					target = (View) target.getParent();
				}
				if (target == null) {
					System.out.println("   (nothing shows " + press + ")");
				} else {
					target.performClick();
				}
				// A press may open a new screen, so the result is followed just like a launch.
				activity = follow(activity);
			}
		}
	}

	/** Starts an activity and shows it. */
	private Activity launch(Intent intent) throws Exception {
		// The class named in the intent's component is loaded and built with that intent.
		// asSubclass throws for a class that is not an Activity, and setup() runs the activity
		// through to resumed and visible.
		return follow(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
	}

	/** Shows the activity; when it has started another of the SDK's screens, goes on to that one. */
	private Activity follow(Activity activity) throws Exception {
		// Recursion through launch walks each SDK screen a press or launch opens. The walk ends at
		// a screen that starts none.
		Intent next = show(activity);
		return next != null ? launch(next) : activity;
	}

	/** Lets the SDK's threads and the main looper run until the stand-in has been quiet for a moment. */
	private void settle() throws InterruptedException {
		// seen starts at -1, so the first round never counts. Quiet means five further 100 ms
		// rounds in a row with an unchanged request count, which takes at least six rounds, about
		// 0.6 s.
		int seen = -1;
		for (int quiet = 0; quiet < 5;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			int now = standin.server.received("/").size();
			quiet = now == seen ? quiet + 1 : 0;
			seen = now;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent show(Activity activity) throws InterruptedException {
		settle();
		// Cleared before printing so that ImageButton#n always refers to the latest print.
		buttons.clear();
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "   ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog:");
			print(dialog.getWindow().getDecorView(), "     ");
		}
		Intent next = null;
		// Drains every started intent. Each one is printed, and the last one aimed at the SDK's
		// package becomes the next screen.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (started.getComponent() != null && started.getComponent().getClassName().startsWith("jp.co.galvetia.")) {
				next = started;
			}
			System.out.println("   starts: " + (started.getComponent() != null ? started.getComponent().getClassName()
					: started.getAction() + " " + started.getDataString()) + " " + (started.getExtras() != null ? started.getExtras() : ""));
		}
		// Only requests from index printed onward are new. Counting them here keeps the next show
		// from repeating them.
		for (Map<String, String> request : standin.server.received("/").subList(printed, standin.server.received("/").size())) {
			System.out.println("   server got: " + request);
			printed++;
		}
		return next;
	}

	private void print(View view, String indent) {
		// An invisible view hides its whole subtree, so return before the children are visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// The order of checks matters: a Button is a TextView, so its text is printed, and an
		// ImageButton is an ImageView, so it must be tested before the plain-image case.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println(indent + "ImageButton#" + buttons.size());
			buttons.add(view);
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "ImageView: " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight() + " image");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	static View find(View view, String text) {
		// contentEquals demands the whole text, so a partial match is never found. The search is
		// depth-first and returns the first hit, or null.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
