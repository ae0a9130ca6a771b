/*
 * Static helpers that read details of the running app: its label and version from PackageManager,
 * string, integer and color settings from the application's manifest meta-data with caller or
 * fixed fallbacks, and a last-update time kept in the default SharedPreferences. Two static fields
 * hold shared state: versionName, which is filled only when setAppVersionName runs, and one
 * HotAppDataManager created at class load and handed to every caller. Lookup failures are caught
 * in most methods, so they return a fallback instead of throwing.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import jp.co.galvetia.appc.sdk.android.HotAppDataManager;
import jp.co.galvetia.appc.sdk.android.utils.DateUtil;

public class AppPreference
{
  public static String DEFAULT_PREFERENCE = "appC_config";

  /**
   * Matches the literal key that getLastUpdateTime and setLastUpdateTime use; keep all three
   * identical or reads and writes stop meeting.
   */
  private static final String PREF_LAST_UPDATE = "last_update_time";
  public static final String WEBAPI_HOTAPPLIST_URL = "http://api.sdkhost.example/appsearch/v1.3/apk/apps/4.6/ja/ranking/search.xml?order=hot&from=hotapps";
  /**
   * Format template whose single %s takes the package name for the package_name query value.
   */
  public static final String WEBAPI_HOTAPPDETAIL_URL = "http://api.sdkhost.example/appsearch/v1.3/apk/apps/detail_hotapps.php?package_name=%s";
  public static final String WEBAPI_RECOMMEND_URL = "http://api.sdkhost.example/appsearch/v1.3/apk/apps/5.1/ja/recommend/search.xml?type=user&useRecommend=1&user_id=%s";
  public static String SDK_PACKAGE_ID = "jp.co.galvetia.appc.sdk.android.remote.command.gid.search";
  /**
   * Null until setAppVersionName succeeds; a failed lookup leaves the earlier value in place.
   */
  private static String versionName;
  /**
   * Created once at class load; getDataManagerInstance returns this same object every time, so its
   * state is shared by all callers.
   */
  private static HotAppDataManager mData = new HotAppDataManager();

  /**
   * Returns the app's display label from its ApplicationInfo, or an empty string when the package
   * lookup fails.
   */
  public static String getAppLabel(Context context)
  {
    String app = "";
    try
    {
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
      app = (String)info.applicationInfo.loadLabel(context.getPackageManager());
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (app == null) {
      app = new String("");
    }

    return app;
  }

  /**
   * Returns the manifest versionName, or an empty string when the lookup fails; it can still be
   * null if the manifest sets no versionName.
   */
  public static String getAppVersion(Context context) {
    String version = "";
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageInfo(
        context.getPackageName(), PackageManager.GET_ACTIVITIES);
      version = info.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return version;
  }

  /**
   * Unlike the two methods above, lets NameNotFoundException reach the caller instead of falling
   * back, so callers must catch it.
   */
  public static int getAppVersionCode(Context context)
    throws PackageManager.NameNotFoundException
  {
    int versionCode = 0;
    PackageManager pm = context.getPackageManager();
    PackageInfo info = pm.getPackageInfo(
      context.getPackageName(), PackageManager.GET_ACTIVITIES);

    versionCode = info.versionCode;

    return versionCode;
  }

  /**
   * Reads the default SharedPreferences, not a file named by DEFAULT_PREFERENCE. With nothing
   * stored it returns the current date from DateUtil without saving it, so each call yields a
   * fresh date until setLastUpdateTime runs.
   */
  public static String getLastUpdateTime(Context context)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    String last_update_date = "";
    try {
      last_update_date = prefs.getString(
        "last_update_time", DateUtil.getCurrentDateString());
    }
    catch (Exception ex) {
      // Reached when the key holds a non-string value, because getString then throws
      // ClassCastException.
      last_update_date = DateUtil.getCurrentDateString();
    }

    return last_update_date;
  }

  public static void setLastUpdateTime(Context context, String time)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // commit() writes synchronously on the calling thread, and its success flag is discarded.
    prefs.edit().putString("last_update_time", time).commit();
  }

  /**
   * Caches the host package's versionName in the static field so getAppVersionName needs no
   * Context; call this first or the getter returns null.
   */
  public static void setAppVersionName(Context context) {
    PackageManager pm = null;
    try {
      String sdkPackageName = context.getPackageName();
      pm = context.getPackageManager();
      PackageInfo sdkInfo = pm.getPackageInfo(sdkPackageName, 
        PackageManager.GET_META_DATA);

      versionName = sdkInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public static String getAppVersionName()
  {
    return versionName;
  }

  public static HotAppDataManager getDataManagerInstance()
  {
    return mData;
  }

  /**
   * Any failure is caught, including an app with no meta-data, where metaData is null. A missing
   * key, or a non-string value for which getString returns null, yields def.
   */
  public static String loadAppCParameter(Context context, String key, String def) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString(key);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (obj == null) {
      return def;
    }

    return (String)obj;
  }

  public static int loadAppCParameterInt(Context context, String key, int def) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      // getInt already returns def for a missing key or a non-integer value, so the null check
      // below matters only when the lookup throws.
      obj = Integer.valueOf(metaData.getInt(key, def));
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (obj == null) {
      return def;
    }

    return ((Integer)obj).intValue();
  }

  public static int loadAppCParameterColor(Context context, String key, int def) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = Integer.valueOf(metaData.getInt(key));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // getInt(key) defaults to 0 and 0 is then treated as unset, so a key set to 0 also gives def.
    // Example: a missing key reads 0 and returns def, while 0xFF00FF00 is returned unchanged.
    if ((obj == null) || (((Integer)obj).intValue() == 0)) {
      return def;
    }

    return ((Integer)obj).intValue();
  }

  /**
   * Unlike the other loaders, returns null, not a fallback, when the key is absent or the lookup
   * fails, so callers must check for null.
   */
  public static String loadStartUpClass(Context context) {
    String obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString("appc_startup_class");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return obj;
  }

  /**
   * Returns "A" when appc_starter_visibility is absent or empty, or when the lookup throws. The
   * three loaders below apply the same rule to their own keys.
   */
  public static String loadStarterVsibility(Context context) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString("appc_starter_visibility");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((obj == null) || (((String)obj).equals(""))) {
      return "A";
    }

    return (String)obj;
  }

  public static String loadFloatviewVisibility(Context context) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString("appc_floatview_visibility");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((obj == null) || (((String)obj).equals(""))) {
      return "A";
    }

    return (String)obj;
  }

  public static String loadFloatviewType(Context context) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString("appc_floatview_type");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((obj == null) || (((String)obj).equals(""))) {
      return "A";
    }

    return (String)obj;
  }

  public static String loadFloatContentsVisibility(Context context) {
    Object obj = null;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 
        PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      obj = metaData.getString("appc_float_contents_visibility");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((obj == null) || (((String)obj).equals(""))) {
      return "A";
    }

    return (String)obj;
  }
}
