/*
 * Static helpers for the mediation code: tagged debug logging that prints only while debug is
 * true, and a network connectivity check.
 */
package jp.zalteren.admediation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class AdMediationUtil {

	// デバッグログ出力設定(falseにすると出力されない)
	public static boolean debug = false;


	public static void log(String s) {
		if(debug){
			// Each level uses its own tag (AdMediation, :ERROR, :START, :END) so logcat can filter
			// by kind; all log at debug priority.
			Log.d("AdMediation", s);
		}
	}
	

	public static void log_error(String s) {
		if(debug){
			Log.d("AdMediation:ERROR", s);
		}
	}
	

	public static void log_start(String s) {
		if(debug){
			Log.d("AdMediation:START", s);
		}
	}
	

	public static void log_end(String s) {
		if(debug){
			Log.d("AdMediation:END", s);
		}
	}
	

	/** 
	 * ネット接続されているか判定する
	 * @param context ネット接続を調べるために必要
	 * @return true なら回線接続されている
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = 
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network gives false; otherwise the result is the connected state from a second
		// lookup of the active network.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isConnected();
		} else {
			return false;
		}
	}
	
	
}
