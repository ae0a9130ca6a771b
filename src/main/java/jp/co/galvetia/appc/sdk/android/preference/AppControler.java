/*
 * Holds the log-sending permission and the GID in shared preferences, calls the control and list
 * API by multipart request, and queues log and CPI reports on one lazily started HandlerThread.
 * configure drives the GID from the permission. With "1" and no GID it marks a search as running
 * and sends an ordered broadcast with a result receiver; without permission it clears a stored
 * GID. List results land in a per-thread Result, so callers read them on the thread that fetched.
 * CPI reports also save an install ticket in the local database before the report is queued.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.HotAppDataManager;
import jp.co.galvetia.appc.sdk.android.HotAppParserTask;
import jp.co.galvetia.appc.sdk.android.MySQLiteOpenHelper;
import jp.co.galvetia.appc.sdk.android.utils.HttpMultipartRequest;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * appC SDKの中核です。ログ送信許諾の状態、appC ID（GID）、サーバーへのログ送信と一覧の取得を受け持ちます。
 * <p>ログ送信は専用スレッドで RegistCpiSender, RegistCpiMove2MarketSender, RegistPvMove2MarketSender と
 * LogSender が行い、appC IDの取得は GidSearchReceiver と GidHttpResponseTask が行います。
 * 一覧の取得（getCPIList）と getGIDByNetwork は呼び出し元のスレッドで通信するので、UIスレッド以外から呼びます。
 */
public class AppControler {
	/** 内部仕様の版（設定ファイル名に使われます）. */
	public static final int INF_VERSION = 1;
	/** SDKの版（sdkv として送ります）. */
	public static final String VERSION = "1.0.0";
	public static final Logger LOGGER = new Logger("appC-mySdk");
	/** gid.remove コマンド. */
	public static final String ACTION_GID_REMOVE = "jp.co.galvetia.appc.sdk.android.remote.command.gid.remove";
	// APIのURL
	private static final String API_URL = "https://api.appc-sdk.example/AppC/";
	/** これより古い端末では動作させません. */
	private static final int MIN_SDK_VERSION = 7;
	private static final String PREF_LOG_PERMISSION = "log_permission";
	private static final String PREF_GID = "gid";

	/**
	 * The single instance is created lazily inside the synchronized getIncetance.
	 */
	private static AppControler instance;

	/**
	 * Each getIncetance call overwrites this with the caller's application context, or with the
	 * given context when that is null.
	 */
	Context mContext;
	/** 制御APIの応答（gid, appcsid など）. */
	Map<String, String> mCtrlMap = Collections.synchronizedMap(new HashMap<String, String>());
	/** LogSender が送るログの種類. */
	String mLogType;
	/** 一覧取得APIの結果. */
	public final Result mResult = new Result();
	/** ログを頼んだ時点のappC ID（LogSender の送信に付けます）. */
	private String mLogGID = "";
	/** appC IDの取得中. */
	private boolean mSearching = false;
	/**
	 * Queued reports run one at a time, in posting order, on this handler's thread.
	 */
	private Handler mWorker;

	/**
	 * The private constructor leaves getIncetance as the only way to get an instance.
	 */
	private AppControler() {
	}

	/**
	 * 共通のインスタンスを返します。
	 * @param intent 呼び出し元からの指示（今は使いません）
	 */
	public static synchronized AppControler getIncetance(Context context, Intent intent) {
		// The static synchronized method guards creation, and the intent argument is not read.
		if (instance == null) {
			instance = new AppControler();
		}
		Context application = context.getApplicationContext();
		instance.mContext = application != null ? application : context;
		return instance;
	}

	//========================================================
	// 許諾とappC ID

	/** 利用者がログ送信の可否を一度でも答えていれば true. */
	public boolean isInitialized() {
		// Answered means any stored value, "1" or "0"; null means no answer has been stored.
		return getMyPrefLogPermission() != null;
	}

	/** ログ送信が許可されていれば true. */
	public boolean isPemmitedLogSend() {
		// Any value other than "1", including null, counts as not permitted.
		return "1".equals(getMyPrefLogPermission());
	}

	/** 動作させない端末なら true. */
	public boolean isDisable() {
		return Build.VERSION.SDK_INT < MIN_SDK_VERSION;
	}

	/** ログ送信の許可（"1"）・拒否（"0"）。未回答なら null. */
	public String getMyPrefLogPermission() {
		return prefs().getString(PREF_LOG_PERMISSION, null);
	}

	public void setMyPrefLogPermission(String permission) {
		// commit writes synchronously, so a following configure or isPemmitedLogSend sees the new
		// value.
		prefs().edit().putString(PREF_LOG_PERMISSION, permission).commit();
	}

	/** appC ID。無ければ空文字列. */
	public String getMyGID() {
		return prefs().getString(PREF_GID, "");
	}

	/** appC IDを保存します。保存でID探しは終わります. */
	public void setMyGID(String gid) {
		// A null GID is stored as empty, which means "no GID". Clearing mSearching lets the next
		// configure start a new search.
		prefs().edit().putString(PREF_GID, gid == null ? "" : gid).commit();
		mSearching = false;
	}

	/**
	 * 許諾の状態にappC IDを合わせます。許可されていてIDが無ければ、他のappCアプリに問い合わせ（gid.search）、
	 * どこにも無ければサーバーから新しく取得します（GidSearchReceiver）。許可されていなければIDを消します。
	 */
	public void configure() {
		if (isPemmitedLogSend()) {
			// The check and the setting of mSearching happen under Global.lock, so two configure
			// calls cannot both start a search. A stored GID or a running search returns at once.
			synchronized (Global.lock) {
				if (mSearching || getMyGID().length() > 0) {
					return;
				}
				mSearching = true;
			}
			// 一度もIDを持っていなければ null（ログオン）、消した後なら ""（再ログオン）
			String lastGid = prefs().contains(PREF_GID) ? getMyGID() : null;
			LOGGER.info(mContext.getPackageName() + ":lock get");
			// mSearching stays true until setMyGID or stopIDService clears it, so configure starts
			// no second search while this broadcast is out.
			mContext.sendOrderedBroadcast(new Intent(AppPreference.SDK_PACKAGE_ID), null,
					new GidSearchReceiver(this, lastGid), null, Activity.RESULT_OK, null, new Bundle());
		} else if (isInitialized() && getMyGID().length() > 0) {
			setMyGID("");
		}
	}

	/** appC IDの取得を終えます. */
	public void stopIDService() {
		mSearching = false;
	}

	/** サーバーから新しいappC IDを取得して mCtrlMap（gid, appcsid）に置きます。通信するのでUIスレッドから呼ばないこと. */
	public void getGIDByNetwork(Context context, Object option) {
		// Old values are removed first, so after the call a missing "gid" key means the request
		// got no body or the parse failed.
		mCtrlMap.remove("gid");
		mCtrlMap.remove("appcsid");
		// The act "get_gid" also selects the sid: unless it equals mLogType, the stored GID is
		// sent.
		doControleHttp("get_gid", new ArrayList());
	}

	//========================================================
	// ログ送信

	public void sendLogOn(Context context, Object option) {
		sendLog("log_on");
	}

	public void sendReLogOn(Context context, Object option) {
		sendLog("relog_on");
	}

	public void sendLogOff(Context context, Object option) {
		sendLog("log_off");
	}

	private void sendLog(final String logType) {
		// The GID is read now, on the calling thread, so a later change does not alter what this
		// log reports.
		final String gid = getMyGID();
		post(() -> {
			// Both fields are set on the worker just before LogSender runs. doControleHttp sends
			// mLogGID as sid when act equals mLogType.
			mLogType = logType;
			mLogGID = gid;
			new LogSender(this).run();
		});
	}

	/**
	 * CPI（成果報酬型）広告のログを送り、インストールの「チケット」を残します（background.BgAppChange が使います）。
	 * @param map target_package と、あれば ad_apps_id, redirect_url, target_web
	 * @param originId 誘導元（linktag として送ります）
	 */
	public void registCPI(Context context, Map map, String originId) {
		// The ticket is saved on the caller's thread before the report is queued, and a missing or
		// empty package saves none.
		saveTicket((String) map.get("target_package"));
		post(new RegistCpiSender(this, cpiParams(map, originId)));
	}

	/** registCPI に加えて、マーケット（redirect_url があればそのページ）を開きます. */
	public void registCPI_Move2Market(Context context, Map map, String originId) {
		saveTicket((String) map.get("target_package"));
		post(new RegistCpiMove2MarketSender(this, cpiParams(map, originId)));
		// The market opens right away, without waiting for the queued report.
		openMarket(context, map);
	}

	/** CPM広告の表示ログを送り、マーケットを開きます. */
	public void registPV_Move2Market(Context context, Map map, String originId) {
		post(new RegistPvMove2MarketSender(this, cpiParams(map, originId)));
		openMarket(context, map);
	}

	private List cpiParams(Map map, String originId) {
		List params = new ArrayList();
		// Only keys that are present are sent, in this fixed order, followed by linktag. For
		// example, a map holding only target_package "p" gives target_package=p and
		// linktag=originId.
		for (String key : new String[] { "target_package", "ad_apps_id", "redirect_url", "target_web" }) {
			if (map.get(key) != null) {
				params.add(new BasicNameValuePair(key, (String) map.get(key)));
			}
		}
		params.add(new BasicNameValuePair("linktag", originId));
		return params;
	}

	private void saveTicket(String targetPackage) {
		if (targetPackage == null || targetPackage.length() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("package", targetPackage);
		values.put("nowtime", System.currentTimeMillis());
		// Each ticket gets a new helper and connection, which is closed after the single insert.
		SQLiteDatabase db = new MySQLiteOpenHelper(mContext).getWritableDatabase();
		db.insert("appc_regist_cpi", null, values);
		db.close();
	}

	private void openMarket(Context context, Map map) {
		String redirect = (String) map.get("redirect_url");
		Uri uri = redirect != null && redirect.length() > 0 ? Uri.parse(redirect)
				: Uri.parse("market://details?id=" + map.get("target_package"));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	//========================================================
	// 通信

	/** 制御APIを呼び、応答の各項目を mCtrlMap に置きます. */
	void doControleHttp(String act, List optParams) {
		// The sid is the GID captured for a log only while act matches the pending log type; any
		// other call sends the GID stored now.
		List<NameValuePair> fields = commonFields(act, act.equals(mLogType) ? mLogGID : getMyGID());
		fields.addAll(optParams);
		String body = new HttpMultipartRequest(mContext, API_URL, fields).send(false);
		LOGGER.info(act + ":" + body);
		// A null body leaves mCtrlMap holding whatever it held before.
		if (body == null) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(body));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Only elements one level below the root are taken, as name to text, so
				// <r><gid>abc</gid></r> stores gid=abc. nextText throws on an element with
				// children, which ends parsing in the catch and keeps the entries stored so far.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					mCtrlMap.put(parser.getName(), parser.nextText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一覧（m: pr, ha, gm, sr, bb など）を取得して、このスレッドの mResult に置きます。通信するのでUIスレッドから呼ばないこと.
	 */
	public void getCPIList(Context context, Map params) {
		// Caller parameters are added after the common fields, and their keys and values must be
		// Strings.
		List<NameValuePair> fields = commonFields("cpi_list", getMyGID());
		for (Object key : params.keySet()) {
			fields.add(new BasicNameValuePair((String) key, (String) params.get(key)));
		}
		String body = new HttpMultipartRequest(mContext, API_URL, fields).send(false);
		// A failed request still goes through HotAppDataManager with an empty list, so this
		// thread's result is replaced even on failure.
		ArrayList items = new ArrayList();
		if (body != null) {
			items = new HotAppParserTask().parseListXml(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		}
		HotAppDataManager data = new HotAppDataManager();
		data.setHotListData(items);
		// The result goes into a ThreadLocal, so only convertResultAppData on this thread sees it.
		mResult.rows.set(data.getAllData());
	}

	/** 基本の項目（常に送る）と、許可されているときだけ送る端末の項目. */
	private List<NameValuePair> commonFields(String act, String sid) {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		fields.add(new BasicNameValuePair("mk", AppPreference.loadAppCParameter(mContext, "appc_media_key", "")));
		fields.add(new BasicNameValuePair("mpkg", mContext.getPackageName()));
		fields.add(new BasicNameValuePair("act", act));
		fields.add(new BasicNameValuePair("service", "appC"));
		fields.add(new BasicNameValuePair("sdkv", VERSION));
		// sid is left out when it is null or empty.
		if (sid != null && sid.length() > 0) {
			fields.add(new BasicNameValuePair("sid", sid));
		}
		// Device details are sent only with permission "1", while the common fields go on every
		// request.
		if (isPemmitedLogSend()) {
			Configuration config = mContext.getResources().getConfiguration();
			fields.add(new BasicNameValuePair("mcc", String.valueOf(config.mcc)));
			fields.add(new BasicNameValuePair("mnc", String.valueOf(config.mnc)));
			fields.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
			fields.add(new BasicNameValuePair("model", Build.MODEL));
			fields.add(new BasicNameValuePair("fwv", Build.VERSION.RELEASE));
			fields.add(new BasicNameValuePair("apl", String.valueOf(Build.VERSION.SDK_INT)));
			fields.add(new BasicNameValuePair("mvn", AppPreference.getAppVersion(mContext)));
		}
		return fields;
	}

	private synchronized void post(Runnable task) {
		// The worker thread starts on first use and is started again if its thread has died. The
		// method is synchronized so two callers cannot create two threads.
		if (mWorker == null || !mWorker.getLooper().getThread().isAlive()) {
			HandlerThread thread = new HandlerThread("appC-http");
			thread.start();
			mWorker = new Handler(thread.getLooper());
		}
		mWorker.post(task);
	}

	/**
	 * Permission and GID are both kept in this private preferences file, so they persist across
	 * restarts.
	 */
	private SharedPreferences prefs() {
		return mContext.getSharedPreferences(AppPreference.DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
	}

	/**
	 * 一覧取得APIの結果です。取得したスレッドごとに持つので、同時に取得しても混ざりません。
	 */
	public static class Result {
		/** 返す項目名と HotAppDataManager の項目名. */
		private static final String[][] KEYS = { { "package", "app_id" }, { "title", "app_name" },
				{ "rank", "app_rank" }, { "icon_url", "app_image" }, { "description", "app_description" },
				{ "price", "app_price" }, { "rating", "app_rating" }, { "ad_apps_id", "ad_apps_id" },
				{ "app_type", "app_type" }, { "redirect_url", "redirect_url" }, { "banner_url", "banner_url" },
				{ "content_url", "content_url" }, { "markee_text", "markee_text" },
				{ "campaign_id", "campaign_id" }, { "campaign_url", "campaign_url" } };
		/**
		 * Each thread has its own list, so fetches on different threads do not overwrite each
		 * other, but a reader on another thread sees nothing.
		 */
		private final ThreadLocal<List> rows = new ThreadLocal<List>();

		/** このスレッドで最後に取得した一覧。取得できなければ空. */
		public List<HashMap<String, String>> convertResultAppData() {
			List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			List data = rows.get();
			// A null list, meaning nothing was fetched on this thread, gives an empty result.
			for (int i = 0; data != null && i < data.size(); i++) {
				Map item = (Map) data.get(i);
				HashMap<String, String> row = new HashMap<String, String>();
				for (String[] key : KEYS) {
					// Every output row gets all fifteen keys, renamed from the manager's names
					// (for example app_name becomes title), and a key missing from the item maps
					// to null.
					row.put(key[0], (String) item.get(key[1]));
				}
				result.add(row);
			}
			return result;
		}
	}
}
