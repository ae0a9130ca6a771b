/*
 * Shows a horizontal strip of app icons for one list row. setResource shows the loading view and
 * fetches the list through the shared controller on a new background thread, shuffling it for
 * "Random". It then posts the rows to the main looper, where show replaces the loading view with
 * one tappable icon per row. A tap saves an install ticket, sends the report and opens the market
 * through registCPI_Move2Market, tagged with an origin id. The arrow helpers scroll by one icon
 * width plus its margins.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * FloatView の一行（PR, HotApps, GameRanking, Random）です。appC の一覧をアイコンで横に並べ、左右の矢印で送ります。
 * アイコンを押すと、インストールを登録してマーケットを開きます。
 */
public class ArrowHorizontalScroll extends HorizontalScrollView {
	/**
	 * This inner row holds either the loading view or the icons, and the scroll view holds only
	 * this row.
	 */
	private final LinearLayout icons;
	private Activity activity;
	/**
	 * The size is zero until setResource runs, so scrollByCall would move only 8 px before then.
	 */
	private int iconSize;

	public ArrowHorizontalScroll(Activity activity) {
		super(activity);
		icons = new LinearLayout(activity);
		icons.setOrientation(LinearLayout.HORIZONTAL);
		addView(icons);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * 行の一覧を読み込み始めます。読み込むまでは loading を表示します。
	 * @param title PR, HotApps, GameRanking か Random（PR を混ぜた順で）
	 * @param iconSize アイコンの大きさ（px）
	 */
	public void setResource(String mode, String title, Activity activity, Button controle, TextView titleText,
			ImageView leftArrow, ImageView rightArrow, final TextView loading, int iconSize) {
		this.activity = activity;
		this.iconSize = iconSize;
		icons.addView(loading);
		// The title picks the list kind: "HotApps" gives "ha", "GameRanking" gives "gm", and
		// anything else, including "Random", gives "pr".
		final String m = title.equals("HotApps") ? "ha" : title.equals("GameRanking") ? "gm" : "pr";
		final boolean shuffle = title.equals("Random");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Map<String, String> params = new HashMap<String, String>();
			params.put("m", m);
			// getCPIList keeps its result per thread, so convertResultAppData must be read on this
			// same worker thread before switching to the main thread.
			AppControler controler = AppControler.getIncetance(this.activity, new Intent(""));
			controler.getCPIList(this.activity, params);
			final List<HashMap<String, String>> rows = controler.mResult.convertResultAppData();
			if (shuffle) {
				Collections.shuffle(rows);
			}
			// Views may only be touched on the main thread, hence the post. The origin id becomes,
			// for example, "appC_fv_ha" for HotApps.
			main.post(() -> show(rows, loading, "appC_fv_" + m));
		}).start();
	}

	private void show(List<HashMap<String, String>> rows, TextView loading, final String originId) {
		// An empty list covers both a failed request and a list with no rows. The loading text
		// becomes an error message and stays on screen.
		if (rows.isEmpty()) {
			loading.setText("通信エラーが発生しました。");
			return;
		}
		icons.removeView(loading);
		for (final HashMap<String, String> row : rows) {
			ImageView icon = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
			// With 4 px margins on each side, each icon takes iconSize + 8 px, which is the step
			// scrollByCall uses.
			params.setMargins(4, 4, 4, 4);
			icon.setLayoutParams(params);
			icon.setContentDescription(row.get("title"));
			icon.setOnClickListener(view -> {
				Map<String, String> ad = new HashMap<String, String>();
				ad.put("target_package", row.get("package"));
				ad.put("ad_apps_id", row.get("ad_apps_id"));
				ad.put("redirect_url", row.get("redirect_url"));
				AppControler.getIncetance(activity, new Intent("")).registCPI_Move2Market(activity, ad, originId);
			});
			ListAdapter.showIcon(icon, row.get("icon_url"), iconSize);
			icons.addView(icon);
		}
	}

	/** アイコン一つ分、左（true）か右（false）へ送ります. */
	public void scrollByCall(boolean left) {
		// With iconSize 64, a left step scrolls by -72 px and a right step by 72 px.
		scrollBy(left ? -(iconSize + 8) : iconSize + 8, 0);
	}

	public void goToLeftEdge() {
		scrollTo(0, 0);
	}

	public void goToRightEdge() {
		// Passing the full content width goes to the far right, because HorizontalScrollView
		// clamps scrollTo to its scroll range.
		scrollTo(icons.getWidth(), 0);
	}
}
