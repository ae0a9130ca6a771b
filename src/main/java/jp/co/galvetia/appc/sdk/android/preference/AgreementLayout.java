/*
 * Appends a title and a body text for one of three notices to a vertical layout, and creates the
 * layout when none is given. It returns the layout so callers can add more views below the text.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 同意・プライバシーポリシー・個別利用設定の文面を並べたレイアウトを作ります。
 */
public class AgreementLayout {
	/** プライバシーポリシー. */
	public static final int LOCATION_FLOAT_CONTENT_CONFIG0 = 0;
	/** 個別利用設定（オプトアウト）. */
	public static final int LOCATION_FLOAT_CONTENT_CONFIG1 = 1;
	/** 利用規約. */
	public static final int LOCATION_FLOAT_CONTENT_CONFIG2 = 2;

	/**
	 * TITLES and TEXTS are indexed by the location constants, so the constants must stay 0 to 2
	 * and both arrays must keep the same order. Any other location throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TITLES = { "プライバシーポリシー", "個別利用設定", "appC 利用規約" };
	private static final String[] TEXTS = {
			"appC は、おすすめアプリの表示と広告の効果測定のために、appC ID、アプリの利用状況、端末の機種・OSの版・言語を送信します。"
					+ "氏名や電話番号などの個人を特定する情報は送信しません。送信はいつでも個別利用設定から停止できます。",
			"appC IDを新規に発行するか、appC IDを消去して利用状況の送信を停止するかを選んでください。"
					+ "停止しても、おすすめアプリの一覧は表示されます。",
			"このアプリは appC（アプリ紹介サービス）を利用しています。おすすめアプリの表示と効果測定のため、"
					+ "appC IDを発行し、アプリの利用状況を送信します。内容はプライバシーポリシーをご覧ください。"
					+ "同意いただけない場合も、アプリはそのまま利用できます。" };

	/**
	 * 文面のレイアウトを返します。
	 * @param layout 文面を加えるレイアウト。null なら新しく作ります。
	 * @param location LOCATION_FLOAT_CONTENT_CONFIG0〜2
	 */
	public static LinearLayout getAgreementLayout(Context context, LinearLayout layout, int location) {
		// A given layout keeps its own orientation and existing children, and the title and text
		// go after them.
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
		}
		TextView title = new TextView(context);
		title.setText(TITLES[location]);
		title.setTextSize(18);
		title.setTextColor(Color.parseColor("#333333"));
		layout.addView(title);
		TextView text = new TextView(context);
		text.setText(TEXTS[location]);
		text.setTextSize(14);
		text.setTextColor(Color.parseColor("#333333"));
		text.setPadding(0, 8, 0, 8);
		layout.addView(text);
		return layout;
	}
}
