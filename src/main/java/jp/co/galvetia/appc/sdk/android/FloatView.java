/*
 * Builds a recommendation panel as a tree of Android views and returns its root from getView.
 * getView reads the display mode, visibility mode, up to three section names and the skin colors
 * from AppPreference, using the setter values as fallbacks, then checks initialization and
 * log-sending permission through AppControler to decide whether to show anything. It then builds a
 * header row and one horizontally scrolling row per section, using listener classes that receive
 * this instance to handle taps and height toggling. createScrollView builds each row and reads
 * BOX_SIZE and floatViewColorMap, so it only works after getView has filled both. The first
 * getView call marks the instance as shown, so every later call returns an empty LinearLayout, and
 * any exception during building yields an empty TextView instead.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.ImageUtils;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

/**
 * FloatViewを作成する時に呼び出すクラス
 *
 */
public class FloatView {
	/**
	 * コンストラクタ
	 * @param activity
	 */
	public FloatView(Activity activity){
		// The activity is used for the window service, the asset manager and as the context of
		// most views; a few views are built on the application context instead.
		mActivity = activity;
	}

	// デバッグモード用
	public static final Logger LOGGER = new Logger("appC-FloatView");
	public static final String LOG_TAG_BASE = "appC";
	/**
	 * Concatenation of the base tag and the suffix, giving "appC-FloatView", the same text the
	 * LOGGER is constructed with.
	 */
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-FloatView";
	/**
	 * 画面幅に対するロゴサイズの係数
	 */
	private static final int icon_coefficient = 6;
	/**
	 * Fixed pixel height of each scrolling row outside mode A; setResource then receives 120 - 15
	 * = 105 as its item size.
	 */
	private static final int BOX_LONG_SIZE = 120;
	/**
	 * Recomputed on each getView as display width / icon_coefficient, for example 720 / 6 = 120.
	 * Being static, it is shared by all instances and holds the width from the most recent getView
	 * call.
	 */
	private static int BOX_SIZE;

	// 未同意仕様
	boolean alreadyShow = false;
	boolean agreementDone = false;

	// 外部からモード、スキンカラーを設定した場合用
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * Shorthands for the layout-param constants, passed as width and height throughout both
	 * methods.
	 */
	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	/**
	 * Fallback display mode, used only when the preference appc_floatview_mode is absent; "A"
	 * builds a single row, any other value builds one row per section name.
	 */
	private String setViewMode = new String("A");
	/**
	 * Fallback skin type for appc_floatview_color_skin_type; "green" and "pink" pick preset
	 * defaults, and any other string takes the final branch in getView.
	 */
	private String setSkinColorMode = new String("Black");
	/**
	 * Parsed with Color.parseColor only in the final skin branch; a string parseColor rejects
	 * throws IllegalArgumentException, which getView catches and answers with an empty TextView.
	 */
	private String setSkinColor = new String("#FF333333");
	Activity mActivity;
	/**
	 * Raw map from color key to Integer, filled in getView and read with a cast and intValue() in
	 * both methods. Each of the three skin branches puts the same 18 keys, so the later lookups
	 * find an entry whatever skin is chosen.
	 */
	private HashMap floatViewColorMap = new HashMap();
	/**
	 * Set in getView from the visibility mode and initialization state; listeners receive a copy
	 * of it taken just before they are created.
	 */
	private boolean redirect2Agreement;

	/**
	 * Holds the vertical container of all section rows; outside mode A it is added with zero
	 * height.
	 */
	ScrollView svContent;

	/**
	 * All five scroll rows are recreated on each getView that gets past the alreadyShow check, and
	 * each is configured only when createScrollView is called for its section.
	 */
	private ArrowHorizontalScroll  singleRowScroll;
	private ArrowHorizontalScroll  prScroll;
	private ArrowHorizontalScroll  hotAppsScroll;
	private ArrowHorizontalScroll  gameRankingScroll;
	private ArrowHorizontalScroll  randomScroll;

	// 逆三角ボタン
	ImageButton rotateButton;

	// メインボタン
	ImageButton contentButton;
	// メインボタンの文字バージョン
	Button contentTextButton;
	// メインとコントロール用のボタン
	Button controleButton;

	/**
	 * Assigned in getView and queried there for isDisable, isInitialized and isPemmitedLogSend.
	 */
	AppControler mySdk;

	/**
	 * 表示モードを設定します
	 * @param setViewMode
	 */
	public void setViewMode(String setViewMode) {
		// Read only inside getView, so it must be called before getView; a stored
		// appc_floatview_mode preference wins over this value.
		this.setViewMode = setViewMode;
	}

	/**
	 * スキンの色パターンを設定します
	 * @param setSkinColorMode
	 */
	public void setSkinColorMode(String setSkinColorMode) {
		// Read only inside getView; a stored appc_floatview_color_skin_type preference wins over
		// this value.
		this.setSkinColorMode = setSkinColorMode;
	}

	/**
	 * スキンカラーを設定します
	 * @param setSkinColor
	 */
	public void setSkinColor(String setSkinColor) {
		// Affects only the final skin branch, and there only the gradient keys whose color
		// preference is absent.
		this.setSkinColor = setSkinColor;
	}


	/**
	 * FloatViewの生成を行い、Viewを返します
	 * @return View
	 */
	public View getView()
	{
		//異常が発生時に代替ビューとしてTextViewを使用

		try{
			// Once a previous call has passed the point where alreadyShow is set, this instance
			// only hands out an empty layout.
			if(alreadyShow){ return new LinearLayout(mActivity); }
			// 共通処理（端末サイズ取得等）
			HashMap myImgMap = new HashMap();
			// 端末サイズ
			Display d = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Sets the shared square size used for the logo, the mode-A row height and the mode-A
			// item size.
			BOX_SIZE = d.getWidth() / icon_coefficient;

			// ロゴ読み出し
			try {
				// On IOException the map gets no logo_0 entry, so the lookup when the content
				// button's image is set yields null.
				InputStream is = mActivity.getResources().getAssets().open("appC_sdk/images/logo_w.png");
				Bitmap bmpImage = BitmapFactory.decodeStream(is);
				is.close();
				myImgMap.put("logo_0",bmpImage);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// One scroll per section: singleRowScroll for mode A, and one each for PR,
			// HotApps, GameRanking and Random.
			singleRowScroll = new ArrowHorizontalScroll(mActivity);
			prScroll = new ArrowHorizontalScroll(mActivity);
			hotAppsScroll = new ArrowHorizontalScroll(mActivity);
			gameRankingScroll = new ArrowHorizontalScroll(mActivity);
			randomScroll = new ArrowHorizontalScroll(mActivity);

			// Set before the disable and visibility checks, so a call that ends in one of their
			// empty TextViews still makes later calls return the empty LinearLayout.
			alreadyShow = true;

			final Context c = mActivity.getApplicationContext();
			// Called with the application context; the instance kept in mySdk answers the consent
			// checks below.
			mySdk = AppControler.getIncetance(c, new Intent(""));
			// 動作不許可端末判定(失敗で表示させない)
			if (mySdk.isDisable())
			{
				LOGGER.info("Device Version is not matched or forbidden");
				// A disabled device gets an empty TextView and no panel is built.
				return new TextView(mActivity);
			}

			// 各パーツ毎に個別設定を読み込む
			// モードを読み込み
			String floatviewMode = AppPreference.loadAppCParameter(c, "appc_floatview_mode", setViewMode);
			// Read with no fallback argument; values "A" to "D" are handled below, and any other
			// value leaves redirect2Agreement false and shows the panel.
			String visibleMode = AppPreference.loadFloatviewVisibility(c);

			// ランキング設定を読み込む
			String getRank = "";
			String getRank2 = "";
			String getRank3 = "";
			List rankList = new ArrayList();
			int addRankCount = 0;

			// Each slot defaults to "", and the order of the non-empty slots is the order the
			// sections appear in.
			getRank = AppPreference.loadAppCParameter(c, "appc_floatview_applist_1", "");
			getRank2 = AppPreference.loadAppCParameter(c, "appc_floatview_applist_2", "");
			getRank3 = AppPreference.loadAppCParameter(c, "appc_floatview_applist_3", "");

			// スキンの色パターンを読み込み
			String skinColor = AppPreference.loadAppCParameter(c, "appc_floatview_color_skin_type", setSkinColorMode);


			// モードA以外ではランキング設定をリストに追加し、設定が無い場合は初期値をセット
			if(!floatviewMode.equals("A")){
				// 設定が一つでもあれば追加
				if(!getRank.equals("")){ rankList.add(getRank); addRankCount++; }
				// Empty slots are skipped without leaving gaps, so only slot 2 = "Random" gives
				// rankList = ["Random"].
				if(!getRank2.equals("")){ rankList.add(getRank2); addRankCount++; }
				if(!getRank3.equals("")){ rankList.add(getRank3); addRankCount++; }
				// 全部指定なし場合は追加
				if(addRankCount==0){
					// The three defaults apply only when all slots are empty; names that match
					// none of the four section keys stay in the list but build nothing in the loop
					// further down.
					rankList.add("PR");
					rankList.add("HotApps");
					rankList.add("GameRanking");
				}
			}

			// スキン色設定を読み込み
			if(skinColor.equals("green")){
				// In each skin branch every color preference overrides the preset default given as
				// the third argument.
				floatViewColorMap.put("floatview_color_left_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_left_arrow", Color.parseColor("#FFBCDA00"))));
				floatViewColorMap.put("floatview_color_right_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_right_arrow", Color.parseColor("#FFBCDA00"))));
				floatViewColorMap.put("floatview_color_bg_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_1", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_2", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_3", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_1", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_2", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_3", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_1", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_2", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_3", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_1", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_2", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_3", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_1", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_2", Color.parseColor("#FFBCDA1B"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_3", Color.parseColor("#FFBCDA1B"))));
				// Button text color used for the title bar, the text button and each section
				// title.
				floatViewColorMap.put("floatview_color_button_txt", new Integer(AppPreference.loadAppCParameterColor(c, "appc_floatview_color_button_txt", Color.parseColor("#333333"))));
			} else if(skinColor.equals("pink")) {
				// Same 18 keys as the green branch, with pink preset defaults.
				floatViewColorMap.put("floatview_color_left_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_left_arrow", Color.parseColor("#FFFFD1CC"))));
				floatViewColorMap.put("floatview_color_right_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_right_arrow", Color.parseColor("#FFFFD1CC"))));
				floatViewColorMap.put("floatview_color_bg_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_1", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_2", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_3", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_1", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_2", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_3", Color.parseColor("#99FFFFFF"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_1", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_2", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_3", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_1", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_2", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_3", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_1", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_2", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_3", Color.parseColor("#FFFFD1D4"))));
				floatViewColorMap.put("floatview_color_button_txt", new Integer(AppPreference.loadAppCParameterColor(c, "appc_floatview_color_button_txt", Color.parseColor("#333333"))));
			} else {
				// 指定がない場合はデフォルトのblackが指定
				floatViewColorMap.put("floatview_color_left_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_left_arrow", Color.parseColor("#00ff00"))));
				floatViewColorMap.put("floatview_color_right_arrow", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_right_arrow", Color.parseColor("#00ff00"))));
				// The outer, control and both content-button gradients default to setSkinColor, so
				// one setter call recolors all of them, while the arrows, the inner background and
				// the text keep fixed defaults.
				floatViewColorMap.put("floatview_color_bg_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_1", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_2", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_grd_3", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_in_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_1", Color.parseColor("#CC000000"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_2", Color.parseColor("#CC000000"))));
				floatViewColorMap.put("floatview_color_bg_in_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_in_grd_3", Color.parseColor("#CC000000"))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_1", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_2", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_contr_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_contr_grd_3", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_1", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_2", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts1_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts1_grd_3", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_1", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_1", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_2", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_2", Color.parseColor(setSkinColor))));
				floatViewColorMap.put("floatview_color_bg_conts2_grd_3", new Integer(
						AppPreference.loadAppCParameterColor(c, "appc_floatview_color_bg_conts2_grd_3", Color.parseColor(setSkinColor))));
				// The final branch defaults the button text to a different color than the green
				// and pink branches.
				floatViewColorMap.put("floatview_color_button_txt", new Integer(AppPreference.loadAppCParameterColor(c, "appc_floatview_color_button_txt", Color.parseColor("#ffffff"))));
			}

			// 表示するテキストのデフォルトを設定
			String DEFAULT_TITLE_MESSAGE_JA = "あなたにおすすめのアプリ！";
			String DEFAULT_TITLE_MESSAGE_EN = "Recommended Apps for You !";

			// 言語毎のテキストを定義して上書き
			String myLange = Locale.getDefault().toString();
			// Only the exact locale string "ja_JP" selects Japanese; for example "ja" alone or
			// "en_US" falls back to English.
			String myLang = (myLange.equals("ja_JP")) ? "ja" : "en";
			String myPrivateMessageJa = AppPreference.loadAppCParameter(c, "appc_floatview_title_default_txt_ja", DEFAULT_TITLE_MESSAGE_JA);
			String myPrivateMessageEn = AppPreference.loadAppCParameter(c, "appc_floatview_title_default_txt_en", DEFAULT_TITLE_MESSAGE_EN);
			// Either language text can be replaced by its own preference before the choice here.
			String myPrivateMessage = (myLang.equals("ja")) ? myPrivateMessageJa : myPrivateMessageEn;


			// 同意を取得しているか無いか
			this.redirect2Agreement = false;
			// Mode A always shows the panel and only sends the user to the agreement screen when
			// the SDK is not initialized.
			if(visibleMode.equals("A")){
				// 初期化済みでなければ同意画面へ誘導する
				if(!mySdk.isInitialized()) this.redirect2Agreement = true;
			} else if (visibleMode.equals("B")){
				// 同意を求める場合
				if(mySdk.isInitialized()){
					// Mode B: once initialized, the panel shows only when log sending is
					// permitted; before initialization it shows with redirect set.
					if (!mySdk.isPemmitedLogSend()) return new TextView(c);
				} else { this.redirect2Agreement = true; }
			} else if (visibleMode.equals("C")){
				// Mode C is the reverse of B: once initialized, the panel is hidden when log
				// sending is permitted.
				if(mySdk.isInitialized()){
					if (mySdk.isPemmitedLogSend()){
						// すでにoptinが仕込まれている場合は非表示
						return new TextView(c);
					}
				} else { this.redirect2Agreement = true; }
			} else if (visibleMode.equals("D")){
				// 初期化済みの場合は非表示
				if(mySdk.isInitialized()){
					// Mode D: once initialized, the panel is hidden whatever the permission;
					// before initialization it shows with redirect set.
					if (!mySdk.isPemmitedLogSend()){
						return new TextView(c);
					} else {
						return new TextView(c);
					}
				} else { this.redirect2Agreement = true; }
			}


			//-------------------------------------------------------------------------
			//
			// 各ボタン設定
			//
			//-------------------------------------------------------------------------

			// 全体の背景グラデーションを生成
			GradientDrawable bgGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_grd_1")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_grd_2")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_grd_3")).intValue()});

			// ボタンの背景グラデーションを生成
			GradientDrawable controlGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_1")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_2")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_3")).intValue()});

			// ボタンの背景グラデーションを生成
			final GradientDrawable contentGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_conts1_grd_1")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_conts1_grd_2")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_conts1_grd_3")).intValue()});

			// ボタンの背景グラデーションを生成
			final GradientDrawable contentTextGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_conts2_grd_1")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_conts2_grd_2")).intValue(),
							  ((Integer)floatViewColorMap.get("floatview_color_bg_conts2_grd_3")).intValue()});

			// Background of the scrolling content area, applied to svContent near the end of
			// getView.
			final GradientDrawable innerGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_in_grd_1")).intValue(),
							((Integer)floatViewColorMap.get("floatview_color_bg_in_grd_2")).intValue(),
							((Integer)floatViewColorMap.get("floatview_color_bg_in_grd_3")).intValue()});

			// FloatViewコンテンツ
			final LinearLayout floatViewLayout = new LinearLayout(c);
			// Root that is returned: the header row comes first, then svContent.
			floatViewLayout.setOrientation(LinearLayout.VERTICAL);
			floatViewLayout.setBackgroundDrawable(bgGradient);

			// 1行自動おすすめアプリ
			final LinearLayout singleRowSection = new LinearLayout(c);
			singleRowSection.setOrientation(LinearLayout.VERTICAL);
			// Each section container gets its title table, when there is one, and its row table
			// from createScrollView.
			singleRowSection.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

			// PR
			final LinearLayout prSection = new LinearLayout(c);
			prSection.setOrientation(LinearLayout.VERTICAL);
			prSection.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

			// HotApp
			final LinearLayout hotAppsSection = new LinearLayout(c);
			hotAppsSection.setOrientation(LinearLayout.VERTICAL);
			hotAppsSection.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

			// ゲームランキング
			final LinearLayout gameRankingSection = new LinearLayout(c);
			gameRankingSection.setOrientation(LinearLayout.VERTICAL);
			gameRankingSection.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

			// ランダム表示用
			final LinearLayout randomSection = new LinearLayout(c);
			randomSection.setOrientation(LinearLayout.VERTICAL);
			randomSection.setLayoutParams(new LinearLayout.LayoutParams(FP, WC));

			// 逆三角形のボタン
			rotateButton = new ImageButton ( c );
			// A transparent background leaves only the circle bitmap visible on the rotate button.
			rotateButton.setBackgroundColor(Color.TRANSPARENT);//透過色の指定

			final Bitmap buttonImage = ImageUtils.createSpecialCircle(0);
			// Both bitmaps go to each of the two toggle listeners, which swap the rotate button
			// image between them.
			final Bitmap buttonRotateImage = ImageUtils.createSpecialCircle(45);


			rotateButton.setImageBitmap( buttonImage );

			rotateButton.setPadding(10,2,3,3);//内側のpadding設定

			// The rotate button toggles through the root layout; the image it shows first is
			// buttonImage.
			rotateButton.setOnClickListener(new RotateButtonHeightToggleListener(this, floatViewLayout, buttonImage, buttonRotateImage));
			// メインボタン
			contentButton = new ImageButton ( c );
			contentButton.setBackgroundDrawable (contentGradient);
			// The logo is scaled to a BOX_SIZE square, for example 120 x 120 on a 720-pixel-wide
			// display.
			contentButton.setImageBitmap(ImageUtils.resizeBitmapToSpecifiedSize((Bitmap)myImgMap.get("logo_0"), BOX_SIZE, BOX_SIZE));

			// リスナ生成時点の同意状態
			final boolean redirect2Agreement = this.redirect2Agreement;
			// Java passes the boolean by value, so each listener keeps the state from this moment
			// even if the field changes later.
			contentButton.setOnClickListener(new ContentClickListener(this, redirect2Agreement, c, contentGradient));
			// メインボタンの文字バージョン
			contentTextButton = new Button ( c );
			contentTextButton.setBackgroundDrawable (contentTextGradient);
			contentTextButton.setText("appC");
			contentTextButton.setTextSize(12);
			contentTextButton.setTextColor(((Integer)floatViewColorMap.get("floatview_color_button_txt")).intValue() );
			// The text button gets the same consent snapshot as the image button, with its own
			// gradient.
			contentTextButton.setOnClickListener(new ContentTextClickListener(this, redirect2Agreement, c, contentTextGradient));

			// コントロールボタン
			controleButton = new Button ( c );
			controleButton.setBackgroundDrawable(controlGradient);
			// In mode A the title sits inside the row built by createScrollView, so it uses
			// smaller text aligned to the bottom; otherwise it is the header title aligned left.
			if(floatviewMode.equals("A")){
				controleButton.setText(myPrivateMessage);
				controleButton.setTextSize(10);
				controleButton.setPadding(5,2,2,2);//内側のpadding設定
				controleButton.setIncludeFontPadding(false);
				controleButton.setGravity(Gravity.BOTTOM);

			} else {
				controleButton.setText(myPrivateMessage);
				controleButton.setTextSize(12);
				controleButton.setGravity(Gravity.LEFT);
			}

			controleButton.setTextColor(((Integer)floatViewColorMap.get("floatview_color_button_txt")).intValue() );

			// コントロールボタン
			if(!floatviewMode.equals("A")){
				// Only outside mode A does tapping the title toggle the panel height; in mode A
				// the title has no click listener.
				controleButton.setOnClickListener(new HeightToggleListener(this, floatViewLayout, buttonImage, buttonRotateImage));
			}

			TableLayout tl = new TableLayout(mActivity);
			tl.setLayoutParams(new TableLayout.LayoutParams(FP,WC));

			// セパレーターの生成
			FrameLayout spacer = new FrameLayout(mActivity);
			// Dark filler between the title and the text button, given a width of 30 px when it is
			// added.
			spacer.setBackgroundColor(Color.parseColor("#FF000000"));

			// ボタン類を並べる場所
			LinearLayout topOfContent = new LinearLayout(mActivity);
			topOfContent.setOrientation(LinearLayout.HORIZONTAL);

			// トップ"逆三角ボタン"
			if(!floatviewMode.equals("A")){
				// In mode A none of these four header views are added and topOfContent stays
				// empty. The layout params are read after addView because the parent assigns its
				// own LinearLayout.LayoutParams at that point; before that the cast would have no
				// params to work on.
				topOfContent.addView(rotateButton);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rotateButton.getLayoutParams() ;
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
			}
			// トップ"タイトルバー"
			if(!floatviewMode.equals("A")){
				topOfContent.addView(controleButton);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)controleButton.getLayoutParams() ;
				// Weight 1 lets the title take all header width left over by the other views.
				layoutParams.weight = 1;
			}
			// トップ"中間スペース"、横幅30px
			if(!floatviewMode.equals("A")){
				topOfContent.addView(spacer,new LinearLayout.LayoutParams(30,WC));
			}
			// トップ"メインボタンの文字バージョン"
			if(!floatviewMode.equals("A")){
				topOfContent.addView(contentTextButton);
			}

			svContent = new ScrollView(mActivity);

			LinearLayout svContentLL = new LinearLayout(mActivity);
			svContentLL.setOrientation(LinearLayout.VERTICAL);

			// Mode A builds a single "Random" row that holds both the title and the logo button;
			// other modes build one section per name in rankList order.
			if(floatviewMode.equals("A")){
				createScrollView(floatviewMode, "Random", controleButton, singleRowSection, floatViewLayout, svContent, svContentLL, singleRowScroll);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
				svContentLL.addView(singleRowSection, layoutParams);
			} else {
				// A name repeated in rankList reuses the same section and scroll view, so the
				// second addView of a view that already has a parent throws IllegalStateException
				// and the catch returns an empty TextView.
				for(int i=0; i<rankList.size(); i++){
					String rn = (String) rankList.get(i);
					if(rn.equals("PR")){
						createScrollView(floatviewMode, "PR", controleButton, prSection, floatViewLayout, svContent, svContentLL, prScroll);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
						svContentLL.addView(prSection, layoutParams);
					} else if(rn.equals("HotApps")){
						createScrollView(floatviewMode, "HotApps", controleButton, hotAppsSection, floatViewLayout, svContent, svContentLL, hotAppsScroll);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
						svContentLL.addView(hotAppsSection, layoutParams);
					} else if(rn.equals("GameRanking")){
						createScrollView(floatviewMode, "GameRanking", controleButton, gameRankingSection, floatViewLayout, svContent, svContentLL, gameRankingScroll);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
						svContentLL.addView(gameRankingSection, layoutParams);
					} else if(rn.equals("Random")){
						createScrollView(floatviewMode, "Random", controleButton, randomSection, floatViewLayout, svContent, svContentLL, randomScroll);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
						svContentLL.addView(randomSection, layoutParams);
					}
				}
			}
			// The header is added before the content, so it sits at the top of the vertical root.
			floatViewLayout.addView(topOfContent,new LinearLayout.LayoutParams(FP,WC));

			if(floatviewMode.equals("A")){
				floatViewLayout.addView(svContent,new LinearLayout.LayoutParams(FP,WC));
			} else {
				// Outside mode A the content starts at zero height; in mode A it wraps its single
				// row so the row is visible at once.
				floatViewLayout.addView(svContent,new LinearLayout.LayoutParams(FP,0));
			}

			// A ScrollView takes one direct child, so every section row is collected in
			// svContentLL first.
			svContent.addView(svContentLL);

			svContent.setBackgroundDrawable(innerGradient);
			svContent.setPadding(0, 0, 0, 0);

			floatViewLayout.invalidate();
			return floatViewLayout;
		}catch(Exception e){
			// Any failure, such as a rejected color string or a missing map entry, ends here with
			// an empty TextView, and alreadyShow may already be true.
			e.printStackTrace();
			return new TextView(mActivity);
		}

	}

	/**
	 * Builds one row into sectionLayout, with left and right arrows around arrowLR and, outside
	 * mode A, a title above it. Must run after getView has set BOX_SIZE and filled
	 * floatViewColorMap.
	 */
	private void createScrollView(String modeStr, String titleStr, Button controleButton, LinearLayout sectionLayout, LinearLayout contentLayout, ScrollView svContent, LinearLayout svContentLL, final ArrowHorizontalScroll arrowLR){
		// タイトル用
		TextView mTitleText = new TextView(mActivity);
		// Color 0 is fully transparent, so the title shows the section background behind it.
		mTitleText.setBackgroundColor(0);
		mTitleText.setTextColor(((Integer)floatViewColorMap.get("floatview_color_button_txt")).intValue());
		TableLayout tableLayoutTitle = new TableLayout(mActivity);
		// The title table and the row table are added to sectionLayout in that order, so the title
		// sits above the row.
		TableLayout tableLayoutButton = new TableLayout(mActivity);

		// コントロールボタン行の背景
		final GradientDrawable controlGradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_1")).intValue(),
						  ((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_2")).intValue(),
						  ((Integer)floatViewColorMap.get("floatview_color_bg_contr_grd_3")).intValue()});

		// 矢印ボタン（スクロールバーの左右）
		final Bitmap buttonleftImage = ImageUtils.createTriangle(20, "left",(Integer)floatViewColorMap.get("floatview_color_left_arrow"));
		// Both arrows are built at size 20 in the colors loaded into floatViewColorMap.
		final Bitmap buttonRightImage = ImageUtils.createTriangle(20, "right",(Integer)floatViewColorMap.get("floatview_color_right_arrow"));

		final ImageView ib_r = new ImageView(mActivity);
		ib_r.setImageBitmap(buttonRightImage);
		// A single tap scrolls one step: false moves right here, true moves left on the other
		// arrow.
		ib_r.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// 右ボタンのクリック
				arrowLR.scrollByCall(false);
			}
		});

		// Long presses are handled by separate listener classes that receive this instance and the
		// same scroll view.
		ib_r.setOnLongClickListener(new ScrollRightLongClickListener(this, arrowLR));

		final ImageView ib_l = new ImageView(mActivity);
		ib_l.setImageBitmap(buttonleftImage);
		ib_l.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// 左ボタンのクリック
				arrowLR.scrollByCall(true);
			}
		});

		ib_l.setOnLongClickListener(new ScrollLeftLongClickListener(this, arrowLR));

		// Outside mode A the row height is fixed at BOX_LONG_SIZE and a title row is put above it.
		if(!modeStr.equals("A")){
			arrowLR.setLayoutParams(new LinearLayout.LayoutParams(FP, BOX_LONG_SIZE));

			// TableLayoutを挟み込んで縦幅サイズ調整、且つ描画用
			TableRow trTitle = new TableRow(mActivity);
			// The title is "" for Random, "HotApps Ranking" for HotApps and the key itself
			// otherwise, for example "PR" or "GameRanking".
			if(titleStr.equals("Random")){
				mTitleText.setText("");
			} else if(titleStr.equals("HotApps")){
				mTitleText.setText("HotApps Ranking");
			} else {
				mTitleText.setText(titleStr);
			}
			mTitleText.setTextSize(16);
			mTitleText.setPadding(20, 2, 2, 2);
			mTitleText.setGravity(Gravity.CENTER);
			trTitle.addView(mTitleText);
			tableLayoutTitle.addView(trTitle,new TableLayout.LayoutParams(FP, WC));
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(FP, WC);
			sectionLayout.addView(tableLayoutTitle, layoutParams1);
		} else {
			// In mode A the row height follows the display through BOX_SIZE, and the title
			// TextView is never added to a layout, though it is still passed to setResource.
			arrowLR.setLayoutParams(new LinearLayout.LayoutParams(FP, BOX_SIZE));
		}

		// The loading label is not placed here; it is handed to the scroll view through
		// setResource.
		TextView loadText = new TextView(mActivity);
		loadText.setBackgroundColor(0);
		loadText.setText("Now Loading..");
		loadText.setTextSize(12);

		// スクロールView用のデータを設定
		if(modeStr.equals("A")){
			// The mode-A item size is BOX_SIZE minus a sixth using integer division, for example
			// 120 - 20 = 100, or 180 - 30 = 150.
			arrowLR.setResource(modeStr, titleStr, mActivity, controleButton, mTitleText, ib_l, ib_r, loadText, BOX_SIZE-(BOX_SIZE/6));
		} else {
			arrowLR.setResource(modeStr, titleStr, mActivity, controleButton, mTitleText, ib_l, ib_r, loadText, BOX_LONG_SIZE-15);
		}

		// TableLayoutを挟み込んで縦幅サイズ調整、且つ描画用
		TableRow tr = new TableRow(mActivity);

		if(!modeStr.equals("A")){
			// The row places the left arrow, the scroll view and the right arrow in columns 0, 1
			// and 2, each centred vertically.
			tr.addView(ib_l,new TableRow.LayoutParams(FP, FP));
			tr.addView(arrowLR,new TableRow.LayoutParams(FP, WC));
			tr.addView(ib_r,new TableRow.LayoutParams(FP, FP));

			TableRow.LayoutParams lp = (TableRow.LayoutParams)ib_l.getLayoutParams();
			lp.gravity = Gravity.CENTER_VERTICAL;

			TableRow.LayoutParams lp2 = (TableRow.LayoutParams)arrowLR.getLayoutParams();
			lp2.gravity = Gravity.CENTER_VERTICAL;

			TableRow.LayoutParams lp3 = (TableRow.LayoutParams)ib_r.getLayoutParams();
			lp3.gravity = Gravity.CENTER_VERTICAL;

		} else {
			// Mode A nests a table whose top row holds the title and whose second row holds the
			// arrows and the scroll view; this table becomes column 0 of tr.
			TableLayout tabLyt = new TableLayout(mActivity);
			final TableRow toptr= new TableRow(mActivity);
			toptr.addView(controleButton);

			toptr.setBackgroundDrawable(controlGradient);

			final TableRow tr2 = new TableRow(mActivity);
			tr2.addView(ib_l,new TableRow.LayoutParams(FP, FP));
			tr2.addView(arrowLR,new TableRow.LayoutParams(FP, WC));
			tr2.addView(ib_r,new TableRow.LayoutParams(FP, FP));

			tabLyt.addView(toptr,new TableLayout.LayoutParams(FP, WC));

			tabLyt.addView(tr2,new TableLayout.LayoutParams(FP, WC));

			// Letting column 1, the scroll view, shrink keeps the arrows on screen when the items
			// are wider than the row.
			tabLyt.setColumnShrinkable(1, true);

			// toptr.addView gave controleButton TableRow.LayoutParams, so the cast holds; a span
			// of 3 stretches the title over both arrows and the scroll view.
			TableRow.LayoutParams lp = (TableRow.LayoutParams)controleButton.getLayoutParams();

			lp.weight = 1;
			lp.span = 3;
			lp.column = 0;
			lp.gravity = Gravity.LEFT;

			TableRow.LayoutParams lp2 = (TableRow.LayoutParams)ib_l.getLayoutParams();
			lp2.gravity = Gravity.CENTER_VERTICAL;

			TableRow.LayoutParams lp3 = (TableRow.LayoutParams)arrowLR.getLayoutParams();
			lp3.gravity = Gravity.CENTER_VERTICAL;

			TableRow.LayoutParams lp4 = (TableRow.LayoutParams)ib_r.getLayoutParams();
			lp4.gravity = Gravity.CENTER_VERTICAL;

			tr.addView(tabLyt, new TableRow.LayoutParams(FP, WC));
		}

		if(modeStr.equals("A")){
			// The logo button from getView takes column 1 of the outer row, sized BOX_SIZE wide
			// and BOX_SIZE + 8 tall, for example 120 x 128.
			tr.addView(contentButton);
			TableRow.LayoutParams layoutParams = (TableRow.LayoutParams)contentButton.getLayoutParams() ;
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParams.width = BOX_SIZE;
			layoutParams.height = BOX_SIZE+8;
			contentButton.setLayoutParams(layoutParams);
		}

		if(modeStr.equals("A")){
			// Column 0 stretches and column 1 shrinks; in mode A these are the nested table and
			// the logo button, and otherwise the left arrow and the scroll view.
			tableLayoutButton.addView(tr,new TableLayout.LayoutParams(FP, WC));
			tableLayoutButton.setColumnStretchable(0, true);
			tableLayoutButton.setColumnShrinkable(1, true);
		} else {
			tableLayoutButton.addView(tr,new TableLayout.LayoutParams(FP, WC));
			tableLayoutButton.setColumnStretchable(0, true);
			tableLayoutButton.setColumnShrinkable(1, true);

		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, WC);
		// Added after any title table, so the row sits below its title.
		sectionLayout.addView(tableLayoutButton, layoutParams);

		// Zero padding keeps sections packed against each other inside svContentLL.
		sectionLayout.setPadding(0,0,0,0);

	}

}
