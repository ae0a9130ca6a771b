/*
 * Builds one horizontal row per data map for the list screens, with an asynchronously loaded icon
 * and a text holding an optional rank and description. Each row view is built once and cached by
 * position, and convertView is not used. Each row carries its data map as its tag for the click
 * handler. showIcon is shared with the icon strip and covers cache lookup, download, resizing and
 * display on the main thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.utils.HttpClient;
import jp.co.galvetia.appc.sdk.android.utils.ImageCache;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;

/**
 * FloatContents の一覧（PR, HotApps, GameRanking, Recommends, StaffReview）の行です。
 * 行の tag はその行のデータ（package, ad_apps_id, content_url, redirect_url など）で、ListItemClickListener が読みます。
 */
class ListAdapter extends BaseAdapter {
	private static final int ICON_SIZE = 64;
	private final Context context;
	private final List<Map<String, String>> rows;
	private final String label;
	/**
	 * There is one cached view per position, sized from the list given to the constructor, so
	 * positions beyond that size are out of range.
	 */
	private final View[] made;

	ListAdapter(Context context, List rows, String label) {
		this.context = context;
		this.rows = rows;
		this.label = label;
		this.made = new View[rows.size()];
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Returning the cached view keeps a row's icon load from starting again each time the row
		// is shown.
		if (made[position] != null) {
			return made[position];
		}
		Map<String, String> row = rows.get(position);
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER_VERTICAL);
		line.setPadding(8, 8, 8, 8);
		ImageView icon = new ImageView(context);
		line.addView(icon, new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE));
		showIcon(icon, row.get("icon_url"), ICON_SIZE);

		TextView text = new TextView(context);
		// Only the ranking lists get a rank prefix, so rank "3" and title "X" give "3. X". A null
		// or empty description adds no second line.
		String rank = label.equals("HotApps") || label.equals("GameRanking") ? row.get("rank") + ". " : "";
		String description = row.get("description");
		text.setText(rank + row.get("title") + (description == null || description.length() == 0 ? "" : "\n" + description));
		text.setTextColor(Color.parseColor("#333333"));
		text.setPadding(12, 0, 0, 0);
		line.addView(text);
		// The tag is the row's map itself, which the click listener reads.
		line.setTag(row);
		made[position] = line;
		return line;
	}

	/** url のアイコンを別スレッドで読み込み（ImageCache に覚えます）、size 四方で view に表示します. */
	static void showIcon(final ImageView view, final String url, final int size) {
		// A row without an icon URL keeps an empty image view.
		if (url == null || url.length() == 0) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		// Each icon gets its own thread, so network access and decoding stay off the main thread.
		new Thread(() -> {
			Bitmap image = ImageCache.getImage(url);
			if (image == null) {
				// On a cache miss the image is downloaded. A failed download leaves image null and
				// caches nothing.
				try {
					image = HttpClient.getImage(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (image != null) {
					ImageCache.setImage(url, image);
				}
			}
			// The cache holds the image as downloaded, and resizing happens on every call after
			// the lookup. Only a non-null result is posted to the main thread.
			final Bitmap shown = ImageUtils.resizeBitmapToSpecifiedSize(image, size, size);
			if (shown != null) {
				main.post(() -> view.setImageBitmap(shown));
			}
		}).start();
	}
}
