package jp.basicinc.gamefeat.android.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.basicinc.gamefeat.android.sdk.http.GameFeatManager;
import jp.basicinc.gamefeat.android.sdk.http.TaskListener;

/**
 * The offer wall: gets a uuid when the device has none, reports the installed apps and the conversions
 * of recorded ads, and shows the wall page, whose ad links are recorded and opened with the click
 * reported.
 */
public class GameFeatAppActivity extends Activity {

	private GameFeatManager manager;
	private WebView webView;
	private final RequestEvents requestEvents = new RequestEvents();
	private boolean wallLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = GameFeatManager.getInstance(getApplicationContext());
		webView = new WebView(this);
		webView.setWebViewClient(new WallClient());
		setContentView(webView);

		// Without a uuid the wall waits. The uuid request's onSuccess then calls loadWall.
		if (manager.hasUuid())
			loadWall();
		else
			manager.requestUuid(requestEvents);
	}

	/**
	 * Needs the uuid: reports the installed apps, drops expired ads, reports conversions and loads the wall.
	 */
	private void loadWall() {
		// This is set first so that a later onSuccess, such as the one from fetchAppList, does not
		// load the wall a second time.
		wallLoaded = true;
		manager.fetchAppList(requestEvents);
		manager.cleanExpiredAds();
		manager.resendConversions();
		webView.loadUrl(manager.buildAdRequestUrl());
	}

	private class RequestEvents implements TaskListener {

		@Override
		public void onStart() {
		}

		/** A request succeeded: after the uuid request the wall can load. */
		@Override
		public void onSuccess() {
			// requestUuid and fetchAppList share this listener, so wallLoaded keeps the app list's
			// success from reloading the wall.
			if (!wallLoaded)
				loadWall();
		}

		@Override
		public void onError() {
			manager.logDebug("REQUEST_FAILED");
		}

		@Override
		public void onFinish() {
		}
	}

	private class WallClient extends WebViewClient {

		/**
		 * A gamefeat:// link opens the app's market page; a web link carrying url= opens that url;
		 * both are recorded and their click reported. Other links load in the wall.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!manager.isNotSchemeUrl(url)) {
				manager.openStoreLink(GameFeatAppActivity.this, manager.handleAdLink(url));
				return true;
			}
			String target = manager.parseUrlParam(url);
			// An empty url= value returns false, and the WebView loads the link inside the wall.
			if (target.length() == 0)
				return false;
			manager.openLink(GameFeatAppActivity.this, manager.recordAdLink(url), target);
			return true;
		}
	}
}
