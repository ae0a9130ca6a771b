/*
 * Shows the page chosen by the intent extras in a JavaScript-enabled WebView, and finishes at once
 * when pageUrl gives null. Links with an http, https or file scheme load in place, and any other
 * scheme goes out as an ACTION_VIEW intent.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

/**
 * extras が示すページを表示する画面です。
 * <p>type = "pr_list": appC のおすすめアプリ一覧。pr_type（simple_web, tower_web, back_btn_web）は一覧の見せ方です。
 * <p>type = "help": アプリに同梱のヘルプページ（assets/help.html）。
 */
public class WebViewActivity extends Activity {
	/** appC のおすすめアプリ一覧ページ. */
	static final String PR_LIST_URL = "https://api.appc-sdk.example/AppC/pr_list";

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An unknown or missing "type" gives null, and the activity closes before any view is set.
		String url = pageUrl(getIntent());
		if (url == null) {
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// マーケットなど、ページ（http(s), file）以外のリンクは、それを開くアプリに渡します
				if (link.startsWith("http:") || link.startsWith("https:") || link.startsWith("file:")) {
					return false;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(url);
	}

	/** extras が示すページの URL。分からなければ null. */
	String pageUrl(Intent intent) {
		if ("help".equals(intent.getStringExtra("type"))) {
			return "file:///android_asset/help.html";
		}
		if ("pr_list".equals(intent.getStringExtra("type"))) {
			// The list URL carries pr_type, the media key from the SDK parameters (empty if unset)
			// and this app's package name.
			AppControler sdk = AppControler.getIncetance(this, new Intent(""));
			Uri.Builder page = Uri.parse(PR_LIST_URL).buildUpon()
					.appendQueryParameter("pr_type", intent.getStringExtra("pr_type"))
					.appendQueryParameter("mk", AppPreference.loadAppCParameter(this, "appc_media_key", ""))
					.appendQueryParameter("mpkg", getPackageName());
			// sid is added only when a GID is stored, so before consent or after removal the page
			// is requested without one.
			if (sdk.getMyGID().length() > 0) {
				page.appendQueryParameter("sid", sdk.getMyGID());
			}
			return page.build().toString();
		}
		return null;
	}
}
