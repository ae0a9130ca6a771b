/*
 * Receives package added, removed and replaced broadcasts and reports each one to a fixed API
 * endpoint as a list of form fields. Base fields are the media key from manifest meta-data, the
 * host package and the action. Device and version fields are added only when the controller
 * permits log sending. An addition is reported only if a matching "ticket" row from the last hour
 * exists in appc_regist_cpi. One "intent_pending" preference string of the form
 * package:REINSTALL:status:time tracks reinstalls: a removal can write status 1, a later add
 * writes 2 within three minutes or -1 after that, and a replace clears it. The request is sent on
 * a new HandlerThread.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.galvetia.appc.sdk.android.MySQLiteOpenHelper;
import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;
import jp.co.galvetia.appc.sdk.android.utils.HttpMultipartRequest;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BgAppChange extends BroadcastReceiver {
	@SuppressWarnings("unused")
	private static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_BG = "appC-mySdk";
	public static final Logger LOGGER = new Logger(LOG_TAG_BG);
	// APIのURL
	private static final String API_URL = "https://api.appc-sdk.example/AppC/";

	/**
	 * 新しいオブジェクトを作成する.
	 */
	public BgAppChange() {
	}
	
	public void onReceive(final Context context, final Intent intent) {
		// Naming the preference file after the interface version and host package gives each host
		// app its own pending state.
		final String prefname = String.valueOf(AppControler.INF_VERSION)
				+ "_" + context.getPackageName();
		// パラメータ作成
		final AppControler controler = AppControler.getIncetance(context,
				new Intent(""));
				final Configuration config = context.getResources()
						.getConfiguration();
				final String mcc = String.valueOf(config.mcc);
				final String mnc = String.valueOf(config.mnc);
				final List<NameValuePair> fields = new ArrayList<NameValuePair>();
				ApplicationInfo ai = null;
				try {
					ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					  PackageManager.GET_META_DATA);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			    // Becomes null when package info or its meta-data is missing; it is then sent as
			    // an empty string.
			    final String media_key = ai == null || ai.metaData == null ? null : (String) ai.metaData.get("appc_media_key" ); 
			    
				fields.add(new BasicNameValuePair("mk", URLEncoder.encode(media_key==null?"":media_key)));
				fields.add(new BasicNameValuePair("mpkg", context.getPackageName()));
				fields.add(new BasicNameValuePair("act", "logging_change"));
				fields.add(new BasicNameValuePair("service", "appC"));
				
				// Without permission, only the four base fields plus "apps" are sent.
				if(controler.isPemmitedLogSend()){
				  fields.add(new BasicNameValuePair("sid", controler.getMyGID()));
				  fields.add(new BasicNameValuePair("mcc", URLEncoder.encode(((mcc != null ? mcc : "")))));
				  fields.add(new BasicNameValuePair("mnc", URLEncoder.encode(((mnc != null ? mnc : "")))));
				  fields.add(new BasicNameValuePair("locale", URLEncoder.encode(((Locale.getDefault().toString() != null ? Locale.getDefault().toString() : "")))));
				  fields.add(new BasicNameValuePair("model", URLEncoder.encode(Build.MODEL)));
				  fields.add(new BasicNameValuePair("fwv", URLEncoder.encode(Build.VERSION.RELEASE)));
				  fields.add(new BasicNameValuePair("apl", URLEncoder.encode(Build.VERSION.SDK)));
				  fields.add(new BasicNameValuePair("sdkv", AppControler.VERSION));
				  // If the version lookup fails, the error is printed and the version fields are
				  // left out.
				  try{
					  fields.add(new BasicNameValuePair("mvn", AppPreference.getAppVersion(context)));
					  fields.add(new BasicNameValuePair("mvc", String.valueOf(AppPreference.getAppVersionCode(context))));
				  }catch(Exception e){
					  e.printStackTrace();
				  }
				}
				final StringBuffer sbForIntent = new StringBuffer(100);
				
				// The data string looks like "package:com.example.app", so cutting the 8-character
				// "package:" prefix leaves the package name.
				String pname = intent.getDataString();
				final int SDK_PLEFIX_LENGTH = 8;
				pname = pname.substring(SDK_PLEFIX_LENGTH);
				try {
					context.getPackageManager().getApplicationInfo(
							pname, PackageManager.GET_META_DATA);
				} catch (final PackageManager.NameNotFoundException e1) {
				}
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					// Add
					// アプリをインストールしようとしたか判断する
					Cursor cc;
					boolean ticketFound = false;
					final SQLiteDatabase db = new MySQLiteOpenHelper(
							context.getApplicationContext()).getWritableDatabase();
					// Matches rows for this package whose nowtime lies within the last 3600 * 1000
					// ms (one hour); a row written 50 minutes ago matches, and one written 70
					// minutes ago does not.
					cc = db.query("appc_regist_cpi", new String[] { "package",
							"nowtime" }, "package =  ? and nowtime >=  ? -  3600 * 1000",
							new String[] { pname, String.valueOf(System.currentTimeMillis()) }, null,
							null, null);
					for (boolean hasRow = cc.moveToFirst(); hasRow; hasRow = cc.moveToNext()) {
						ticketFound = true;
					}
					// This package's rows and every row older than an hour are removed whether or
					// not a match was found, so a ticket counts only once.
					db.delete("appc_regist_cpi", "package =  ? or nowtime <= ? - 3600 * 1000 ",
							new String[] { pname, String.valueOf(System.currentTimeMillis())});
					cc.close();
					db.close();
					// Installs without a recent ticket are not reported at all.
					if (!ticketFound) {
						LOGGER.info("NOT FOUND TICKET ");
						return;
					}
					LOGGER.info("FOUND TICKET ");
					sbForIntent.append(pname);
				}else if (!Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
					return;
				}
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					sbForIntent.append("::" + "PACKAGE_ADD" + ";");
					final SharedPreferences pref = context.getSharedPreferences(prefname,
							Context.MODE_PRIVATE);
					// Add
					final String data = pref.getString("intent_pending", null);
					if ( data == null || data.equals("")){
						SharedPreferences.Editor ed = pref.edit();
						ed.remove("intent_pending");
						ed.commit();
					}else{
						final String[] pendtmp = data.split(":");
						// A value that does not split into exactly four colon-separated parts is
						// discarded.
						if (pendtmp.length != 4){
							SharedPreferences.Editor ed = pref.edit();
							ed.remove("intent_pending");
							ed.commit();
						}else{
							final String pname_pend = pendtmp[0];
							final String act_pend = pendtmp[1];
							final String status_pend = pendtmp[2];
							final String eventtime_pend = pendtmp[3];
							//同じパッケージ名の再インストール待ちかどうかを判別
							if (!pname_pend.equals(pname) || !act_pend.equals("REINSTALL") || !status_pend.equals("1")){
								SharedPreferences.Editor ed = pref.edit();
								ed.remove("intent_pending");
								ed.commit();
							}else{
								final long original_removed_time = Long.parseLong(eventtime_pend);
								//削除から一定時間内か？
								final long time_gap = (System.currentTimeMillis() - original_removed_time ) / 60000;
								if ( time_gap < 3){
									SharedPreferences.Editor ed = pref.edit();
									final String sharepend = pname + ":" + "REINSTALL" + ":2:" + System.currentTimeMillis();
									ed.putString("intent_pending", sharepend);
									ed.commit();
									sbForIntent.append(sharepend + ";");
								} else {
									//期日を過ぎた場合は無効として記録する
									SharedPreferences.Editor ed = pref.edit();
									final String sharepend = pname + ":" + "REINSTALL" + ":-1:" + System.currentTimeMillis();
									ed.putString("intent_pending", sharepend);
									ed.commit();
									sbForIntent.append(sharepend + ";");
								}
							}
						}
					}
				} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent
						.getAction())) {
					// A replace clears any pending reinstall state.
					sbForIntent.append("::" + "PACKAGE_REPLACED" + ";");
					// Update
					final SharedPreferences pref = context.getSharedPreferences(prefname,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = pref.edit();
					ed.remove("intent_pending");
					ed.commit();
				}else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent
						.getAction())) {
					sbForIntent.append("::" + "PACKAGE_REMOVED" + ";");
					final PackageManager pm = context.getPackageManager();
					   try {
					    // If the lookup throws, nothing is recorded; status 1 is written only when
					    // package info is still returned and its data directory exists.
					    ApplicationInfo info = pm.getApplicationInfo(pname,0);
						final String  apppath  = info.dataDir;
						File f;
						f =  new File(apppath);
						// アプリケーションのデータディレクトリが存在する場合のみ再インストール待ちとして記録する
						if (f.exists()){
							final SharedPreferences pref = context.getSharedPreferences(prefname,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = pref.edit();
							final String sharepend = pname + ":" + "REINSTALL" + ":1:" + System.currentTimeMillis();
							ed.putString("intent_pending", sharepend);
							ed.commit();
							sbForIntent.append(sharepend + ";");
						}
					  } catch (final PackageManager.NameNotFoundException e) {
					  }
				}
				// For example, "com.a::PACKAGE_ADD;com.a:REINSTALL:2:<time>;". Removals begin with
				// "::PACKAGE_REMOVED;" because the package name is only added for additions.
				fields.add(new BasicNameValuePair("apps", sbForIntent.toString()));
				// The request runs on its own looper thread, not the receiver's thread, and the
				// thread quits itself once send returns.
				final HandlerThread thread = new HandlerThread("BGThread");
				thread.start();
				final Handler handler = new Handler(thread.getLooper());
				handler.post(new Runnable() {
					public void run() {
						final HttpMultipartRequest req = new HttpMultipartRequest(
								context, API_URL, fields);
						req.send(true);
						thread.quit();
					}
				});
		}
}
