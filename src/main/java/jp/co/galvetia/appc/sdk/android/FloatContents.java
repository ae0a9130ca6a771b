/*
 * Shows a tabbed screen of app lists plus hidden privacy-policy, opt-out, agreement and detail
 * pages. onCreate reads the redirect_tab extra and a stored visibility setting to choose which
 * tabs to add and which to open. Each tab's view comes lazily from createTabContent, with this
 * activity acting as the TabContentFactory. The four list tabs first show a downloading message
 * and post a loader to a new background thread; reloadLayout later swaps a container's children
 * for a list or an error text. onTabChanged rebuilds a list tab on every selection, and the
 * opt-out tab's 設定 button changes log permission through the shared AppControler mySdk, which
 * onCreate sets first.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.preference.AgreementLayout;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

/**
 * 配信ランキングを表示する画面です.
 */
public class FloatContents extends TabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TabHost.OnTabChangeListener, TabHost.TabContentFactory, Thread.UncaughtExceptionHandler {

	/**
	 * Tab tags: index j here pairs with LABEL[j], and the index found for the redirect_tab extra
	 * is passed to setCurrentTab. createTabContent and onTabChanged compare tags by identity with
	 * these entries, so the strings given to newTabSpec must be these very array elements.
	 */
	private static final String[] TAB   = { "tab1", "tab2", "tab3", "tab4", "tab5", "tab6", "tab7", "tab8", "tab9" };
	private static final String[] LABEL = { "PR", "HotApps Ranking", "GameRanking", "StaffReview", "Close", "PrivacyPolicy", "Opt-out", "Agreement" , "StaffDetail"};
	/**
	 * Shorthand layout sizes used when building views: FP fills the parent and WC wraps the
	 * content.
	 */
	private static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private static final int FP = LinearLayout.LayoutParams.FILL_PARENT;

	/** 個別利用設定のラジオボタン（利用する）テキスト. */ 
	private static String AGREEMENT_TXT_YES = "appC IDを新規に発行する";
	/** 個別利用設定のラジオボタン（利用しない） テキスト. */ 
	private static String AGREEMENT_TXT_NO  = "appC IDを消去し、利用状況送信を停止する";

	/** AppControlerインスタンス. */
	AppControler mySdk = null;

	/**
	 * 通知ダイアログを生成します.
	 */
	//--------------------------
	// 設定完了ダイアログイベント
	//--------------------------
	protected Dialog onCreateDialog(int id) {

		// Managed dialogs opened by showDialog are cached per id by the activity, and
		// onPrepareDialog is empty, so the same text appears every time. Each dialog is
		// non-cancelable, so only its OK button, which cancels it, closes it. An id outside the
		// three constants leaves alert null and returns null.
		AlertDialog alert = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case DIALOG_PERMISSION_CLICK_NONE:
			builder.setTitle("エラー")
				.setMessage("項目が選択されていません。")
				.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.cancel();
				}});
			alert = builder.create();
			break;

		case DIALOG_PERMISSION_CLICK_YES:
			builder.setTitle("設定完了")
				.setMessage("appC IDを新規に発行しました。\n※取得まで時間がかかる場合があります。")
					.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}});
			alert = builder.create();
			break;
		case DIALOG_PERMISSION_CLICK_NO:
			builder.setTitle("設定完了")
				.setMessage("appC IDを消去し、利用状況の送信停止をしました。")
					.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}});
			alert = builder.create();
			break;
		}
		return alert;
	}

	/**
	 * Left empty because nothing in the cached dialogs varies between showings.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	/** 通知ダイアログ用、選択無し定数 */
	private static final int DIALOG_PERMISSION_CLICK_NONE = 1;
	/** 通知ダイアログ用、許可選択定数 */
	static final int DIALOG_PERMISSION_CLICK_YES  = 2;
	/** 通知ダイアログ用、拒否選択定数 */
	private static final int DIALOG_PERMISSION_CLICK_NO   = 3;

	/** 個別利用設定のラジオボタンチェックIDを格納する.
	 * <p>
	 * ラジオボタンには0か1がセットされる。
	 * 0/1の意味は下記の通り。
	 *   0 : 利用する
	 *   1 : 利用しない */
	private RadioGroup agreegroup;

	/** 個別利用設定のラジオボタン（利用する）. */ 
	private RadioButton agreebox_yes;
	/** 個別利用設定のラジオボタン（利用しない）. */ 
	private RadioButton agreebox_no;
	/** 個別利用設定のボタン（設定ボタンクリックイベント用）. */
	private Button button_ok;

	/** 自身のActivity. */
	Activity mActivity = this;
	
	/**
	 * Set to the tag of the last list tab handled in onTabChanged; the detail, hidden and close
	 * tabs leave it unchanged.
	 */
	String returnTab = "";

	/**
	 * Callable from page script as SDK.registCpiByStaffReview once createTabContent adds the
	 * interface for the detail tab (API 17 and up). The package name from the page becomes
	 * target_package in the map passed to mySdk.registCPI_Move2Market with the fixed key appC_sr.
	 * mySdk is assigned in onCreate before any tab is added.
	 */
	@JavascriptInterface
	public void registCpiByStaffReview(String strGC) {
		HashMap<String, String> logData = new HashMap<String, String>();
		logData.put("target_package" , strGC);
		mySdk.registCPI_Move2Market(this, logData, "appC_sr");
	}

	//-----------------------------
	// 個別利用設定 のイベント処理
	//-----------------------------
	/** ラジオボタン変更時処理.
	 * @param arg0
	 * @param arg1
	 */
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
	}

	/** 個別利用設定 のイベント処理
	 * <p>設定ボタンを押下した時の処理 */
	public void onClick(View v) {
		if (v == button_ok) {
			// getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
			// gives null, which leads to the not-selected dialog. The yes and no buttons carry ids
			// 0 and 1 from createOptOut.
			RadioButton radioButton = findViewById(agreegroup.getCheckedRadioButtonId());
			if (radioButton == null) {
				// 選択されていなかったらエラーを表示する.
				try {
					showDialog(DIALOG_PERMISSION_CLICK_NONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (radioButton == agreebox_yes) {
			    	// 「appC IDを新規に発行する」選択時の処理
			    	mySdk.sendLogOff(mActivity, null);
			    	mySdk.setMyPrefLogPermission("0");
					 // An ordered broadcast runs OptOutNewIdReceiver as the final receiver after
					 // all other receivers of the gid.remove action. It starts from result code
					 // RESULT_OK, data r1 and an empty extras Bundle. This method opens no dialog
					 // for the yes choice.
					 Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove"); 
					 sendOrderedBroadcast(intent, null, new OptOutNewIdReceiver(this), null, Activity.RESULT_OK, "r1", new Bundle());  
				} else if (radioButton == agreebox_no) {
			    	// 強制打ち切り
			    	mySdk.sendLogOff(mActivity, null);
			    	// ログ送信許可を解除
			    	mySdk.setMyPrefLogPermission("0");
			    	mySdk.configure();

					// The same removal broadcast is sent with a no-op final receiver.
					// sendOrderedBroadcast returns at once, so the completion dialog below opens
					// without waiting for the receivers.
					Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove"); 
					 sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
						 @Override
						 public void onReceive(Context cxt, Intent intent) {
						 }
					 }, null, Activity.RESULT_OK, "r1", new Bundle()); 
			    
					// A failure in showDialog is only printed; the permission change and broadcast
					// above have already happened.
					try {
						showDialog(DIALOG_PERMISSION_CLICK_NO);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Reached when the view found for the checked id is neither radio button,
					// because the lookup searches the whole window, not just agreegroup.
					try {
						showDialog(DIALOG_PERMISSION_CLICK_NONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return;
		}
	}


	/** 配信データ一覧表示リストアダプタインスタンス 1．PR 用.  */
	ListView lv_tab1;
	/** 配信データ一覧表示リストアダプタインスタンス 2．HotAppsRanking 用.  */
	ListView lv_tab2;
	/** 配信データ一覧表示リストアダプタインスタンス 3．GameRanking用 */
	ListView lv_tab3;
	/** 配信データ一覧表示リストアダプタインスタンス 4．StaffReview 用.  */
	ListView lv_tab4;
	
	/** アプリ一覧表示リストアダプタ. 1．PR 用 */
	ListAdapter la_tab1;
	/** アプリ一覧表示リストアダプタ. 2．HotAppsRanking 用 */
	ListAdapter la_tab2;
	/** アプリ一覧表示リストアダプタ. 3．GameRanking 用. */
	ListAdapter la_tab3;
	/** アプリ一覧表示リストアダプタ. 4．StaffReview用　1件レコード */
	ListAdapter la_tab4;

	/** データ受信結果リスト1 PR .  */
	List prResultList = new ArrayList();
	/** データ受信結果リスト2 HotAp .  */
	List hotResultList = new ArrayList();
	/** データ受信結果リスト3 GameRanking .  */
	List gmResultList = new ArrayList();
	/** データ受信結果リスト4 StaffReview */
	List srResultList = new ArrayList();
	/** データ受信結果リスト5 RCMD */
	List recResultList = new ArrayList();

	/** ミニマムウィンドウ用タブHost. */
	TabHost tabHost;
	/* タブウィンドウ用タブHost. */
	TabHost tabHost2;

	/**
	 * Specs for the nine tabs in TAB order; in visibility mode B only tab4 and tab5 are assigned.
	 */
	TabHost.TabSpec tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9;

	/** 作品詳細タブで表示するURLを格納する. */
	String selectURL = "";

	/* 1.PR : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab1;
	/**
	 * Each p layout is a tab's background column. Each c layout fills it and first holds the
	 * downloading text.
	 */
	LinearLayout pLinearLayout_tab1;
	LinearLayout cLinearLayout_tab1;

	/* 2.HotApps : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab2;
	LinearLayout pLinearLayout_tab2;
	LinearLayout cLinearLayout_tab2;

	/* 3.GameRanking : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab3;
	LinearLayout pLinearLayout_tab3;
	LinearLayout cLinearLayout_tab3;

	/* 4.StaffRevirew : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab4;
	LinearLayout pLinearLayout_tab4;
	LinearLayout cLinearLayout_tab4;

	/* 5.閉じる : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab5;
	LinearLayout pLinearLayout_tab5;
	LinearLayout cLinearLayout_tab5;

	/* 6.PrivacyPolycy : タブ割付レイアウト. */
	LinearLayout pLinearLayout_tab6;
	LinearLayout cLinearLayout_tab6;

	/* 7.オプトアウト : タブ割付レイアウト. */
	LinearLayout pLinearLayout_tab7;
	LinearLayout cLinearLayout_tab7;

	/* 8.agreement : タブ割付レイアウト. */
	LinearLayout pLinearLayout_tab8;
	LinearLayout cLinearLayout_tab8;

	/* 9.作品詳細 : タブ割付レイアウト. */
	RelativeLayout pRelativeLayout_tab9;
	LinearLayout pLinearLayout_tab9;
	LinearLayout cLinearLayout_tab9;
	
	/**
	 * TabHost calls this the first time a tab is shown, and onTabChanged calls it directly to
	 * rebuild a tab. List tabs TAB[0] to TAB[3] each get a RelativeLayout with a fixed id from
	 * 8001 to 8004, a downloading placeholder, and a loader posted to a newly started
	 * HandlerThread, so fetching stays off the UI thread. The close tab TAB[4] and any unmatched
	 * tag get an empty TextView.
	 */
	public View createTabContent(String tag) {

	/*  1.PR : 画面の設定. */
			int bgColor = AppPreference.loadAppCParameterColor(this,
					"appc_floatcontents_color_bg",
					Color.parseColor("#FFFFFF"));
	
			// The background comes from the appc_floatcontents_color_bg parameter, falling back to
			// white, and is shared by the parent and child layouts. Tags match only by identity
			// with the TAB entries.
			if (tag == TAB[0]) {
	
				// 親レイアウト
				// 0.1.1 親RelativeLayoutを生成
				pRelativeLayout_tab1 = new RelativeLayout(this);
				// The fixed id lets onTabChanged find this container. Each tab id is 8000 plus the
				// tab's position, so PR is 8001 and the detail tab is 8009.
				pRelativeLayout_tab1.setId(8001);
				// 0.2.1 親LinearLayoutを生成
				pLinearLayout_tab1 = new LinearLayout(this);
				pLinearLayout_tab1.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab1.setBackgroundColor(bgColor);
	
				// 別スレッドが実行中の時して表示
				// 1.1.0 作成
				cLinearLayout_tab1 = new LinearLayout(this);
				cLinearLayout_tab1.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab1.setBackgroundColor(bgColor);
				// 0.2.2 子LinearLayoutを親LinerLayoutへ割付
				pLinearLayout_tab1.addView(cLinearLayout_tab1,
						new LinearLayout.LayoutParams(FP, FP));
				// 1.1.1 TextViewをTab1へ設定
				TextView tv_tab1 = new TextView(this);
				tv_tab1.setText("Now Downloading ....");
				cLinearLayout_tab1.addView(tv_tab1);
	
				// 配信情報取得・表示
				HandlerThread t1 = new HandlerThread("BGThread");
				t1.start();
				// The loader runs on the new thread's looper rather than the UI thread and is
				// given this activity. A new thread is started on every call.
				Handler h = new Handler(t1.getLooper());
				h.post(new PrListLoader(this));

				pRelativeLayout_tab1.addView(pLinearLayout_tab1);

				return pRelativeLayout_tab1;
			}
	
			else if (tag == TAB[1]) {
	
				// 親レイアウト
				// 0.1.1 親RelativeLayoutを生成
				pRelativeLayout_tab2 = new RelativeLayout(this);
				// Built the same way as the PR tab, with id 8002 and HotAppsListLoader.
				pRelativeLayout_tab2.setId(8002);
				// 0.2.1 親LinearLayoutを生成
				pLinearLayout_tab2 = new LinearLayout(this);
				pLinearLayout_tab2.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab2.setBackgroundColor(bgColor);
	
				// 別スレッドが実行中の時して表示
				// 2.1.0 作成
				cLinearLayout_tab2 = new LinearLayout(this);
				cLinearLayout_tab2.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab2.setBackgroundColor(bgColor);
				// 0.2.2 子LinearLayoutを親LinerLayoutへ割付
				pLinearLayout_tab2.addView(cLinearLayout_tab2,
						new LinearLayout.LayoutParams(FP, FP));
				// 2.1.1 TextViewをTab2へ設定
				TextView tv_tab2 = new TextView(this);
				tv_tab2.setText("Now Downloading ....");
				cLinearLayout_tab2.addView(tv_tab2);
	
				// 配信情報取得・表示
				HandlerThread thread2 = new HandlerThread("BGThread");
				thread2.start();
				Handler handler2 = new Handler(thread2.getLooper());
				handler2.post(new HotAppsListLoader(this));
	
				pRelativeLayout_tab2.addView(pLinearLayout_tab2);
	
				return pRelativeLayout_tab2;
			}
	
			else if (tag == TAB[2]) {
				// 親レイアウト
				// 0.1.1 親RelativeLayoutを生成
				pRelativeLayout_tab3 = new RelativeLayout(this);
				// Built the same way as the PR tab, with id 8003 and GameRankingListLoader.
				pRelativeLayout_tab3.setId(8003);
				// 0.2.1 親LinearLayoutを生成
				pLinearLayout_tab3 = new LinearLayout(this);
				pLinearLayout_tab3.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab3.setBackgroundColor(bgColor);
	
				// 別スレッドが実行中の時して表示
				// 3.1.0 作成
				cLinearLayout_tab3 = new LinearLayout(this);
				cLinearLayout_tab3.setBackgroundColor(bgColor);
				cLinearLayout_tab3.setOrientation(LinearLayout.VERTICAL);
	
				// 0.2.2 子LinearLayoutを親LinerLayoutへ割付
				pLinearLayout_tab3.addView(cLinearLayout_tab3,
						new LinearLayout.LayoutParams(FP, FP));
				// 3.1.1 TextViewをTab3へ設定
				TextView tv_tab3 = new TextView(this);
				tv_tab3.setText("Now Downloading ....");
				cLinearLayout_tab3.addView(tv_tab3);
	
				// 配信情報取得・表示
				HandlerThread thread3 = new HandlerThread("BGThread");
				thread3.start();
				Handler handler3 = new Handler(thread3.getLooper());
				handler3.post(new GameRankingListLoader(this));
	
				pRelativeLayout_tab3.addView(pLinearLayout_tab3);
	
				return pRelativeLayout_tab3;
			}
	
			else if (tag == TAB[3]) {
	
				// 親レイアウト
				// 0.1.1 親RelativeLayoutを生成
				pRelativeLayout_tab4 = new RelativeLayout(this);
				// Built the same way as the PR tab, with id 8004 and StaffReviewListLoader.
				pRelativeLayout_tab4.setId(8004);
				// 0.2.1 親LinearLayoutを生成
				pLinearLayout_tab4 = new LinearLayout(this);
				pLinearLayout_tab4.setOrientation(LinearLayout.VERTICAL);
				pLinearLayout_tab4.setBackgroundColor(bgColor);
	
				// 別スレッドが実行中の時して表示
				// 4.1.0 作成
				cLinearLayout_tab4 = new LinearLayout(this);
				cLinearLayout_tab4.setOrientation(LinearLayout.VERTICAL);
				cLinearLayout_tab4.setBackgroundColor(bgColor);
				// 0.2.2 子LinearLayoutを親LinerLayoutへ割付
				pLinearLayout_tab4.addView(cLinearLayout_tab4,
						new LinearLayout.LayoutParams(FP, FP));
				// 4.1.1 TextViewをTab4へ設定
				TextView tv_tab4 = new TextView(this);
				tv_tab4.setText("Now Downloading ....");
				cLinearLayout_tab4.addView(tv_tab4);
	
				// 配信情報取得・表示
				HandlerThread thread = new HandlerThread("BGThread");
				thread.start();
				Handler handler4 = new Handler(thread.getLooper());
				handler4.post(new StaffReviewListLoader(this));
				pRelativeLayout_tab4.addView(pLinearLayout_tab4);
	
				return pRelativeLayout_tab4;
			}
	
			else if (tag == TAB[5]) {
				/* 6.PrivacyPolycy : 画面の設定. */
				pLinearLayout_tab6 = (LinearLayout) this.createPrivacyPolicy(tag);
	
				return pLinearLayout_tab6;
			}
	
			else if (tag == TAB[6]) {
				/* 7.オプトアウト :設定画面の設定. */
				pLinearLayout_tab7 = (LinearLayout) this.createOptOut(tag);
	
				return pLinearLayout_tab7;
			}
	
			else if (tag == TAB[7]) {
				pLinearLayout_tab8 = (LinearLayout) this.createAgreement(tag);
	
				return pLinearLayout_tab8;
			}

			else if (tag == TAB[8]) {
			
			// selectURL is read once, here, so a new URL shows only when this content is rebuilt,
			// which onTabChanged does whenever TAB[8] is selected.
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true); 
			// Script reaches only the methods marked @JavascriptInterface, which older platforms do not enforce.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(this, "SDK");
			}
			
			// A spinner covers page loads. onPageStarted shows it only if it is not already
			// showing, and onPageFinished dismisses it, so several page starts in a row still
			// leave a single dialog.
			final ProgressDialog progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Now loading....");
          
			// クライアントを設定する
			WebViewClient client = new WebViewClient() {
            	// ページ読み込み中
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                	super.onPageStarted(view, url, favicon);
                	if(!progress.isShowing()){
                		progress.show();
                	}
                }

                // ページ読み込み完了
                @Override
        		public void onPageFinished(WebView view, String url) {
        			if(progress.isShowing()){
        				progress.dismiss();
        			}   			
        		}
			};
			WebChromeClient chrome = new WebChromeClient() {
			};
		
			webView.setWebViewClient(client);
			webView.setWebChromeClient(chrome);
			
			//------------------
			// 遷移先のURL設定
			//------------------
			// クリックしたものにより、URLを変更する。
			webView.loadUrl(selectURL);

			// 配置
			pRelativeLayout_tab9 = new RelativeLayout(this);
			pRelativeLayout_tab9.setId(8009);
			
			pRelativeLayout_tab9.addView(webView);

			// 戻る
			Button btnBack = new Button(this);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			btnBack.setText("戻る");

			// The back button is pinned to the bottom and is added after the WebView, so it is
			// drawn over it. Pressing it finishes the whole activity, not just this tab.
			RelativeLayout.LayoutParams rlpBtnBack = createParam(WC, WC);
			rlpBtnBack.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			pRelativeLayout_tab9.addView(btnBack, rlpBtnBack);

			return pRelativeLayout_tab9;
		} else {
			// TAB[4] (Close) ends here; onTabChanged finishes the activity when that tab is
			// selected.
			return new TextView(this);
		}
	}

	/**
	 * プライバシーポリシー画面を作成します.
	 * @param tag
	 * @return View
	 */
	private View createPrivacyPolicy(String tag) {

		// Builds a white scrolling page. rootLayout holds a ScrollView whose child baseLayout
		// receives the shared AgreementLayout block for CONFIG0. An opt-out button, handled by
		// OptOutTabClickListener, and a back button that finishes the activity are appended to
		// that block.
		LinearLayout rootLayout = new LinearLayout(this);
		
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(FP, WC);
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single direct child, so all content goes into baseLayout.
		scrollView.addView(baseLayout);
		rootLayout.addView(scrollView, linearParam);

		// 共通部分のレイアウト取得.
		LinearLayout layout = AgreementLayout.getAgreementLayout(FloatContents.this, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG0);

		// ボタン配置
		Button b = new Button(FloatContents.this);
		b.setOnClickListener(new OptOutTabClickListener(this));
		b.setText("オプトアウト");
		layout.addView(b);

		b = new Button(FloatContents.this);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		b.setText("戻る");
		layout.addView(b);

		baseLayout.addView(layout);
		return rootLayout;
	}
	/**
	 * 個別利用設定の画面を作成します.
	 * @param tag
	 * @return View
	 */
	private View createOptOut(String tag) {

		// Uses the same scrolling frame as the privacy page. The CONFIG1 block is followed by the
		// yes/no RadioGroup, the 設定 button handled by onClick, and a back button. The radio
		// buttons and 設定 button are kept in fields because onClick compares views against them by
		// identity.
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(FP, WC);
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(baseLayout);
		rootLayout.addView(scrollView, linearParam);

		// 共通部分のレイアウト取得.
		LinearLayout layout = AgreementLayout.getAgreementLayout(FloatContents.this, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG1);

			agreegroup = new RadioGroup(this);
			agreegroup.setOnCheckedChangeListener(this);
			agreebox_yes = new RadioButton(this);
			// Ids 0 and 1 are the values used by agreegroup.check and getCheckedRadioButtonId;
			// they follow the 0/1 meaning described on the agreegroup field.
			agreebox_yes.setId(0);
			agreebox_no = new RadioButton(this);
			agreebox_no.setId(1);
			agreegroup.addView(agreebox_yes);
			agreegroup.addView(agreebox_no);
			agreebox_yes.setText(AGREEMENT_TXT_YES);
			agreebox_yes.setTextColor(Color.parseColor("#333333"));
			agreebox_yes.setTextSize(14);
			agreebox_no.setText(AGREEMENT_TXT_NO);
			agreebox_no.setTextColor(Color.parseColor("#333333"));
			agreebox_no.setTextSize(14);

			// The initial choice reflects the current state only when the SDK is initialized:
			// permitted sending checks yes (0), otherwise no (1). If the SDK is not initialized,
			// nothing is checked, and pressing 設定 shows the not-selected error.
			if (mySdk.isInitialized()) {
	    		if (mySdk.isPemmitedLogSend()) {
	    			agreegroup.check(0);
	    		} else {
	    			agreegroup.check(1);
	    		}
	    	}
			layout.addView(agreegroup);
			
			// ボタン配置
			button_ok = new Button(FloatContents.this);
			button_ok.setOnClickListener(this);
			button_ok.setText("設定");
			layout.addView(button_ok);

			Button b = new Button(FloatContents.this);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			b.setText("戻る");
			layout.addView(b);


		baseLayout.addView(layout);
		return rootLayout;
	}
	/**
	 * 規約同意画面を作成します.
	 * @param tag
	 * @return View
	 */
	private View createAgreement(String tag) {

		// Uses the same frame with the CONFIG2 block and only a back button. It is reached through
		// hidden tab8, which a list footer opens by redirect_tab.
		LinearLayout rootLayout = new LinearLayout(this);
		
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(FP, WC);
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(baseLayout);
		rootLayout.addView(scrollView, linearParam);

		// 共通部分のレイアウト取得.
		LinearLayout layout = AgreementLayout.getAgreementLayout(FloatContents.this, null, AgreementLayout.LOCATION_FLOAT_CONTENT_CONFIG2);

		// ボタン配置
		Button b = new Button(FloatContents.this);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();
			}
		});
		b.setText("戻る");
		layout.addView(b);


		baseLayout.addView(layout);
		return rootLayout;
	}

	/**
	 * Replaces everything in linearlayout with a list built from result, or with an error message
	 * when result is empty. tag is one of the short codes pr, ha, gm, rcm or sr. It picks the
	 * adapter's category name, is passed to ListItemClickListener, and selects which result field
	 * keeps the list. Any other tag leaves the adapter null and stores nothing. The method changes
	 * views, so it has to run on the UI thread.
	 */
	final void reloadLayout(final String tag, LinearLayout linearlayout,
			List result) {
		
		int bgColor = AppPreference.loadAppCParameterColor(this,
				"appc_floatcontents_color_bg", Color.parseColor("#FFFFFF"));

		linearlayout.setBackgroundColor(bgColor);
		// Clearing first removes the downloading placeholder or an earlier list, so repeated calls
		// replace the content instead of stacking it.
		linearlayout.removeAllViews();// 画面を初期化

		if (result.size() > 0) {

			// リスト表示
			ListView lv = new ListView(this);
			ListAdapter adapter = null;
			if (tag.equals("pr")) {
				// 1.2.3 アダプター渡し
				adapter = new ListAdapter(FloatContents.this, result, "PR");
			} else if (tag.equals("ha")) {
				adapter = new ListAdapter(FloatContents.this, result, "HotApps");
			} else if (tag.equals("gm")) {// 3.2.3 アダプター渡し
				adapter = new ListAdapter(FloatContents.this, result, "GameRanking");
			} else if (tag.equals("rcm")) {
				adapter = new ListAdapter(FloatContents.this, result, "Recommends");
			} else if (tag.equals("sr")) {// 4.2.3 アダプター渡し
				adapter = new ListAdapter(FloatContents.this, result, "StaffReview");
			}
	
			// フッター部分
			
			// フッタ
			Button btn = new Button(this);
			btn.setText("利用規約");

			// Each footer finishes this activity and starts a new one that opens a hidden tab by
			// name. onCreate's loop turns tab8 into index 7 (Agreement) and tab6 into index 5
			// (PrivacyPolicy).
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(FloatContents.this,FloatContents.class);
					intent.putExtra("redirect_tab", "tab8"); // 利用規約タブを表示
					startActivity(intent);
				}
	
			});
			// Footers are added before setAdapter, which older platform releases require for
			// addFooterView.
			lv.addFooterView(btn);
	
			// フッタ
			Button btnLicence = new Button(this);
			btnLicence.setText("プライバシーポリシー");
	
			btnLicence.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(FloatContents.this,
							FloatContents.class);
					intent.putExtra("redirect_tab", "tab6"); // プライバシーポリシータブを表示
					startActivity(intent);
				}
	
			});
			lv.addFooterView(btnLicence);
			
			{
				lv.setCacheColorHint(Color.parseColor("#00000000"));// 背景色を透明に
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new ListItemClickListener(this, tag));
			}
			
			// The list is kept in its tab's field; onTabChanged sets the same field to null before
			// rebuilding that tab.
			if (tag.equals("pr")) {
				prResultList = result;
	
			} else if (tag.equals("ha")) {
				hotResultList = result;
	
			} else if (tag.equals("rcm")) {
				recResultList = result;
	
			} else if (tag.equals("sr")) {
				srResultList = result;
	
			} else if (tag.equals("gm")) {
				gmResultList = result;
	
			}
	
			// リストを配置
			linearlayout.addView(lv);
	
		} else {
			// An empty result shows this message in black on the configured background.
			TextView tv = new TextView(this);
			tv.setText("通信エラーが発生しました。\n※電波状態の良い場所で再度試してみてください。\n");
			tv.setTextColor(Color.BLACK);
			linearlayout.addView(tv);
		}
	}

	/**
	 * Gets the shared AppControler before any tab exists, because adding the first tab already
	 * calls createTabContent. It then maps the redirect_tab extra to an index into TAB; for
	 * example, tab6 gives 5, while no extras, a missing key or an unknown name leave 0. The stored
	 * visibility picks the tab set: B adds StaffReview and Close only; null, empty or A adds all
	 * nine with the last four hidden; any other value adds none.
	 */
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
	
		mySdk = AppControler.getIncetance(this, new Intent(""));

		String tabName = "";
		int tab = 0;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tabName = extras.getString("redirect_tab");
		}
		// getString gives null when extras exist without redirect_tab. The TAB names are distinct,
		// so at most one index matches.
		if (tabName != null) {
			for (int j = 0; j < TAB.length; j++) {
				if (TAB[j].equals(tabName)) {
					tab = j;
				}
			}
		}

		String visibility = AppPreference.loadFloatContentsVisibility(mActivity);
	
		// B. 出力:フル画面
		if (visibility != null && visibility.equals("B")) {
	
			// In this mode index 0 is StaffReview and 1 is Close. A redirect of tab2 gives index
			// 1, so the Close tab is selected and the activity finishes at once. An index of 2 or
			// more is past the last tab, so TabHost keeps the first one.
			tabHost = getTabHost();
			tabHost.setOnTabChangedListener(this);
	
			tab4 = tabHost.newTabSpec(TAB[3]);
			tab4.setIndicator(LABEL[3], getResources().getDrawable(
					android.R.drawable.ic_menu_save));
			tab4.setContent(this);
			// addTab makes the first added tab current, which builds its content and calls
			// onTabChanged because the listener is already set.
			tabHost.addTab(tab4);
	
			tab5 = tabHost.newTabSpec(TAB[4]);
			tab5.setIndicator(LABEL[4], getResources().getDrawable(
					android.R.drawable.ic_menu_close_clear_cancel));
			tab5.setContent(this);
			tabHost.addTab(tab5);
			tabHost.setCurrentTab(tab);
	
		}
	
		// C.出力:フル画面（設定版）
		if (visibility == null || visibility.equals("") || visibility.equals("A")) {
	
			tabHost = getTabHost();
	
			tabHost.setOnTabChangedListener(this);
	
			tabHost.setBackgroundColor(Color.parseColor("#FFFFFF"));
	
			///////// 1.PR /////////
			tab1 = tabHost.newTabSpec(TAB[0]);
			Drawable drawallIcon1 = getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
			tab1.setIndicator(LABEL[0], drawallIcon1);
			tab1.setContent(this);
			// As the first tab, PR becomes current here, so its content is built and onTabChanged
			// runs before the remaining tabs are added.
			tabHost.addTab(tab1);
	
			///////// 2.HotApps /////////
			Drawable drawallIcon2 = getResources().getDrawable(android.R.drawable.ic_menu_recent_history);
			tab2 = tabHost.newTabSpec(TAB[1]);
			tab2.setIndicator(LABEL[1], drawallIcon2);
			tab2.setContent(this);
			tabHost.addTab(tab2);
	
			///////// 3.GameRanking /////////
			Drawable drawallIcon3 = getResources().getDrawable(android.R.drawable.ic_menu_myplaces);
			tab3 = tabHost.newTabSpec(TAB[2]);
			tab3.setIndicator(LABEL[2], drawallIcon3);
			tab3.setContent(this);
			tabHost.addTab(tab3);
	
				///////// 4.StaffReview
				Drawable drawall4 = getResources().getDrawable(android.R.drawable.ic_menu_agenda);
				tab4 = tabHost.newTabSpec(TAB[3]);
				tab4.setIndicator(LABEL[3], drawall4);
				tab4.setContent(this);
				tabHost.addTab(tab4);
	
			///////// 閉じる
			Drawable close_close = getResources().getDrawable(
					android.R.drawable.ic_menu_close_clear_cancel);
			tab5 = tabHost.newTabSpec(TAB[4]);
			tab5.setIndicator(LABEL[4], close_close);
			tab5.setContent(this);
			tabHost.addTab(tab5);
	
			///////// 6.PrivacyPolicy /////////
			Drawable allow = getResources().getDrawable(android.R.drawable.ic_menu_save);
			tab6 = tabHost.newTabSpec(TAB[5]);
			tab6.setIndicator(LABEL[5], allow);
			tab6.setContent(this);
			tabHost.addTab(tab6);
			// Hidden tabs can be reached only through setCurrentTab, as with the redirect index.
			// Child index 5 is PrivacyPolicy because tabs are added here in TAB order.
			tabHost.getTabWidget().getChildAt(5).setVisibility(View.GONE);
			
			///////// 7.Opt-Out /////////
			Drawable allow2 = getResources().getDrawable(android.R.drawable.ic_menu_save);
			tab7 = tabHost.newTabSpec(TAB[6]);
			tab7.setIndicator(LABEL[6], allow2);
			tab7.setContent(this);
			tabHost.addTab(tab7);
			tabHost.getTabWidget().getChildAt(6).setVisibility(View.GONE);
	
			///////// 8.Agreement /////////
			Drawable allow3 = getResources().getDrawable(android.R.drawable.ic_menu_save);
			tab8 = tabHost.newTabSpec(TAB[7]);
			tab8.setIndicator(LABEL[7], allow3);
			tab8.setContent(this);
			tabHost.addTab(tab8);
			tabHost.getTabWidget().getChildAt(7).setVisibility(View.GONE);
			
			///////// 作品詳細  /////////
			Drawable allow4 = getResources().getDrawable(android.R.drawable.ic_menu_save);
			tab9 = tabHost.newTabSpec(TAB[8]);
			tab9.setIndicator(LABEL[8], allow4);
			tab9.setContent(this);
			tabHost.addTab(tab9);
			tabHost.getTabWidget().getChildAt(8).setVisibility(View.GONE);

			// 指定されたタブを選択
			tabHost.setCurrentTab(tab);
		}
	}

	private RelativeLayout.LayoutParams createParam(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	/**
	 * Runs on every selection, including the automatic one from the first addTab. For the list
	 * tabs and the detail tab, it looks up the container by its fixed id and, if found, clears it
	 * and adds newly built content. Every selection of a list tab therefore starts another loader
	 * thread. Close finishes the activity, while the hidden policy, opt-out and agreement tabs
	 * keep their first view.
	 */
	public void onTabChanged(String tabId) {
				
		///////// 1.PR /////////
		if (tabId == TAB[0]) {

			returnTab = tabId;

			// タブの情報をセットする.
			RelativeLayout back_tab1 = this.findViewById(8001);

			// The lookup returns null until this tab's content has been built. The rebuilt
			// RelativeLayout also has id 8001 and sits inside the old one, which the next
			// depth-first lookup still finds first.
			if (back_tab1 != null) {

				// PRに、値をセットする.
				prResultList = null;
				// データを作成する.
				RelativeLayout rl = (RelativeLayout) this.createTabContent(tabId);
				back_tab1.removeAllViews();
				back_tab1.addView(rl);
				back_tab1.invalidate(); // 可視化
			}
			return;

			///////// 2. HotApps /////////
		} else if (tabId == TAB[1]) {

			returnTab = tabId;

			// タブの情報をセットする.
			RelativeLayout back_tab2 = this.findViewById(8002);

			if (back_tab2 != null) {

					// データを作成する.
					hotResultList = null;
					RelativeLayout rl = (RelativeLayout) this.createTabContent(tabId);
					back_tab2.removeAllViews();
					back_tab2.addView(rl);
					back_tab2.invalidate(); // 可視化
			}
			return;

			///////// 3.GameRanking /////////
		} else if (tabId == TAB[2]) {
			returnTab = tabId;

			// タブの情報をセットする.
			RelativeLayout back_tab3 = this.findViewById(8003);

			if (back_tab3 != null) {

				// PRに、値をセットする.
				gmResultList = null;
				// データを作成する.
				RelativeLayout rl = (RelativeLayout) this.createTabContent(tabId);
				back_tab3.removeAllViews();
				back_tab3.addView(rl);
				back_tab3.invalidate(); // 可視化
			}
			return;
			///////// 4.StaffReview /////////
		} else if (tabId == TAB[3]) {

			returnTab = tabId;

			// タブの情報をセットする.
			RelativeLayout back_tab4 = this.findViewById(8004);

			if (back_tab4 != null) {

				// PRに、値をセットする.
				srResultList = null;
				// データを作成する.
				RelativeLayout rl = (RelativeLayout) this.createTabContent(tabId);
				back_tab4.removeAllViews();
				back_tab4.addView(rl);
				back_tab4.invalidate(); // 可視化
			}
			return;

			///////// 閉じる /////////
		} else if (tabId == TAB[4]) {
			// finishして終了させる。
			finish();
			return;

		} else if (tabId == TAB[5]) {
			return;
		} else if (tabId == TAB[6]) {
			return;
		} else if (tabId == TAB[7]) {
			return;
		} else if (tabId == TAB[8]) {

			// The detail page is rebuilt the same way, reloading selectURL; this branch does not
			// change returnTab.
			RelativeLayout back_tab9 = this.findViewById(8009);

			if (back_tab9 != null) {
				// データを作成する.
				RelativeLayout rl = (RelativeLayout) this.createTabContent(tabId);
				back_tab9.removeAllViews();
				back_tab9.addView(rl);
				back_tab9.invalidate(); // 可視化
			}
			return;
		}
	}

	/**
	 * Finishes the activity when this object serves as a thread's uncaught-exception handler; the
	 * throwable is not logged.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {

		finish();
	}
}
