/*
 * Shows a single-line scrolling marquee text. getView returns the TextView at once and fills it
 * later. A background thread fetches the "pr" list, joins every non-empty markee_text with a
 * full-width double space, and posts the result to the main thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * 横に流れる一行のお知らせです。appC の一覧（PR）の markee_text を並べて流します。
 */
public class MarkeeView {
	private final Context context;
	private final TextView text;

	public MarkeeView(Context context) {
		this.context = context;
		text = new TextView(context);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee forever, and setSelected(true) is needed because a
		// marquee only runs on a selected or focused view.
		text.setMarqueeRepeatLimit(-1);
		text.setSelected(true);
	}

	/** 文字色（#AARRGGBB）. */
	public void setTextColor(String color) {
		text.setTextColor(Color.parseColor(color));
	}

	/** お知らせを読み込み始め、その表示を返します. */
	public View getView() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Map<String, String> params = new HashMap<String, String>();
			params.put("m", "pr");
			AppControler controler = AppControler.getIncetance(context, new Intent(""));
			controler.getCPIList(context, params);
			final StringBuilder news = new StringBuilder();
			// The list is read on the same worker thread that ran getCPIList, because the result
			// is held per thread. A failed fetch gives an empty list and a blank text.
			List<HashMap<String, String>> rows = controler.mResult.convertResultAppData();
			for (HashMap<String, String> row : rows) {
				String line = row.get("markee_text");
				if (line != null && line.length() > 0) {
					news.append(news.length() > 0 ? "　　" : "").append(line);
				}
			}
			main.post(() -> text.setText(news));
		}).start();
		return text;
	}
}
