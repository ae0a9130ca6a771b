/*
 * Shared singleton of the SDK that keeps the device UUID, site ID and user agent, builds GameFeat
 * API request URLs, and reports ad clicks and install conversions. The UUID is read from this
 * app's preferences, else from the first other app whose SDK preferences hold one, else fetched
 * with requestUuid and saved by UuidCallback. handleAdLink and recordAdLink cache each parsed link
 * per pid in preferences under cpiKey with a 24-hour expiry. cleanExpiredAds reports a conversion
 * for each unexpired cached pid that is now installed and drops expired ones. resendConversions
 * repeats reports for entries whose cv_time is non-zero. getInstance must come first, because the
 * preference and package-manager calls use the context it stores.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatAppActivity;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameFeatManager {
	
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GameFeatManager instance;
    
    private final String apiVersion = "v1";
    
	private final String baseUrl = "https://www.gamefeat.net/api/" + apiVersion + "/";
    private final String uuidUrl = baseUrl + "requestUUID.json";
    private final String appListUrl = baseUrl + "requestAppList.json";
    /**
     * Unlike the .json endpoints above, this path has no extension and is the one sent with POST.
     */
    private final String installReportUrl = baseUrl + "reportInstallApps";
    private final String adRequestUrl = baseUrl + "requestAds/";
    private final String cvReportUrl = baseUrl + "reportCv/";
    private final String clickReportUrl = baseUrl + "reportClick/";
    
    /**
     * Prefix that marks SDK ad links; isNotSchemeUrl and handleAdLink require it to start exactly
     * at index 0.
     */
    private final String scheme = "gamefeat://";
    
    private final String overlayUrl = baseUrl + "requestOverlay"; 
    private final String bannerUrl = baseUrl + "requestBanner"; 
    private final String rectBannerUrl = baseUrl + "requestRectBanner"; 
	
    private final String prefsName = "gamefeat_sdk";
    final String uuidKey = "uuid";
    /**
     * Preferences key under which the whole per-pid ad cache is stored as one JSON string.
     */
    final String cpiKey = "cpi";
    private final String adIdKey = "ad_id";
    /**
     * Absolute expiry time in milliseconds inside each cached ad object.
     */
    private final String expireKey = "expire";
    /**
     * Conversion time inside each cached ad object; 0 means no conversion has been sent yet.
     */
    final String cvTimeKey = "cv_time";
    
    // 24時間(msec)
    private long cacheDuration = 86400000; 
	
    private Context context;
    private String siteId;
    private String siteIdKey = "gamefeat_site_id";
    /**
     * Empty string when nothing was stored; hasUuid treats null and empty alike as missing.
     * UuidCallback writes this field directly.
     */
    public String uuid;

    /**
     * Filled by init; until the singleton exists, getUserAgent builds a fresh string instead.
     */
    public String userAgent = "";
    /**
     * Lazy cache for isPackageInstalled; null means reload from the package manager on the next
     * lookup.
     */
    private List<ApplicationInfo> installedApps;
    
    public static GameFeatManager getInstance(Context application) {
		// Only the first call runs init; later calls just swap the context, so uuid, siteId and
		// userAgent keep their first values.
		if (instance == null) {
			instance = new GameFeatManager();
			instance.init(application);
		}
		else {
			instance.setContext(application);
		}
		
		// インストール済みアプリ一覧は呼び出しごとに取り直す
		instance.installedApps = null;
		return instance;
	}
    
    public static String getUserAgent(){
    	if(instance == null){
    		// With no instance yet, the telephony suffix is absent; only model and API level are
    		// included.
    		return buildUserAgent();
    	}
    	return instance.userAgent;
    }

	private static String buildUserAgent() {
		StringBuilder b = new StringBuilder("Andorid; GameFeatSDK; ");
		b.append(android.os.Build.MODEL).append("; ");
		b.append("API LEVEL ").append(android.os.Build.VERSION.SDK_INT).append("; ");
		return b.toString();
	}
	
	public static void startAppActivity(Context context){
		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
		// on Android, so callers should pass an Activity here.
		context.startActivity(new Intent(context, GameFeatAppActivity.class));
	}
    
    private void init(Context application) {
    	// The context must be set first, because loadUuidFromPrefs and the package lookups below
    	// read through it.
    	setContext(application);
    	uuid = loadUuidFromPrefs();
    	userAgent = buildUserAgent();
    	
    	// The telephony details are optional: on failure userAgent keeps whatever was appended
    	// before the exception.
    	try {
			// キャリア関連補足情報
			TelephonyManager telMngr = (TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
			userAgent = userAgent + "Operator=" + telMngr.getSimOperator() + "; ";
			userAgent = userAgent + "OperatorName=" + telMngr.getSimOperatorName() + "; ";
			userAgent = userAgent + "PhoneType=" + telMngr.getPhoneType() + "; ";
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Used only when this app has no stored UUID; the value found is not written back to this
    	// app's preferences here.
    	if (!hasUuid())
        	uuid = findUuidInOtherApps();
    	
        try {
			ApplicationInfo appInfo = this.context.getPackageManager()
					.getApplicationInfo(this.context.getPackageName(),PackageManager.GET_META_DATA);
			// A missing meta-data entry throws here and is ignored, leaving siteId null.
			siteId = appInfo.metaData.get(siteIdKey).toString();
		} catch (Exception e) {
		}
	}
    
    private void setContext(Context newContext) {
    	this.context = newContext;
    }

    public boolean hasUuid() {
    	return (uuid != null && uuid.length() != 0);
    }

    private String loadUuidFromPrefs() {
        // Returns an empty string, not null, when no UUID has been saved.
        return getPrefs().getString(uuidKey, "");
    }

    public String buildAdRequestUrl() {
    	// Values are concatenated without URL encoding.
    	return adRequestUrl + "?uuid=" + uuid + "&site_id=" + siteId;
    }

    public void fetchAppList(TaskListener callback) {
        requestAppList(callback);
    }
    
    private void requestAppList(TaskListener callback) {
    	// AppListCallback filters the response and then triggers reportInstalledApps, so one call
    	// here leads to two requests.
    	HttpRequestTask task = new HttpRequestTask(new AppListCallback(this,callback));
		String requestUrl = appListUrl + "?uuid=" + uuid + "&site_id=" + siteId;
        task.sendGet(requestUrl);
    }

    // 同じパッケージのコールバックから reportInstalledApps を呼ぶための入口
    static void sendInstalledApps(GameFeatManager manager, JSONArray packages, TaskListener callback) {
        manager.reportInstalledApps(packages, callback);
    }
    
    private void reportInstalledApps(JSONArray packages, TaskListener callback) {
		// ReportCallback passes the request events on to the caller's listener and drops the
		// response body.
		HttpRequestTask task = new HttpRequestTask(new ReportCallback(this,callback));
	    JSONObject param = new JSONObject();
        try {
			param.put("uuid", uuid);
			param.put("site_id", siteId);
	        // putOpt skips the key when packages is null; the body looks like
	        // {"uuid":"u1","site_id":"s1","packages":["com.example.app"]}.
	        param.putOpt("packages", packages);
		} catch (Exception e) {}
        
        task.sendPost(installReportUrl, param.toString());
    }
    
    private String findUuidInOtherApps() {
    	String uuid = "";
    	PackageManager pm = context.getPackageManager();
    	// Scans all installed apps and stops at the first whose SDK preferences hold a non-empty
    	// uuid; apps whose package context cannot be created give null prefs and are skipped.
    	List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
    	Iterator<ApplicationInfo> i = apps.iterator();
    	while (i.hasNext()) {
    		ApplicationInfo info = i.next();
    		SharedPreferences prefs = getPackagePrefs(info.packageName);
    		if (prefs == null)
    			continue;
    		uuid = prefs.getString(uuidKey, "");
    		if (uuid.length() != 0)
    			return uuid;
    	}
    	return "";
    }
    
    public void requestUuid(TaskListener callback) {
		// Sends no uuid or site_id; UuidCallback stores the returned UUID on success.
		HttpRequestTask task = new HttpRequestTask(new UuidCallback(this,callback));
        task.sendGet(uuidUrl);
    }

    /**
     * URLが scheme で始まらないかチェックする
     */
    public boolean isNotSchemeUrl(String url) {
		return(url.indexOf(scheme) != 0);
    }
    
    
    /**
     * レポートURLからリダイレクト実URLを取得するためのURLを取得する
     */
    public String parseUrlParam(String url) {
    	String returnUrl = "";
		try {
			List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), "UTF-8");
			for(NameValuePair p: params) {
				if(p.getName().compareTo("url") == 0) {
					returnUrl = p.getValue();
					break;
				}
			}
		} catch(Exception e) {
		}
    	
    	return returnUrl;
    }
    
    
    /**
     * scheme付きの広告リンクから対象PID、広告IDが入ったValueObjectを返す
     * 取得した広告IDはcacheに残す
     */
    public AdLinkResult handleAdLink(String url) {
		String pid = "";
		String ad_id = "";
		
		// Links without the scheme return an empty pair and are not cached.
		if(url.indexOf(scheme) != 0) {
			return new AdLinkResult(pid, ad_id);
		}
			
		try {
			URI uri = new URI(url);
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
			// If a parameter repeats, the last value wins.
			for(NameValuePair p: params) {
				if(p.getName().compareTo("ad_id") == 0){
					ad_id = p.getValue();
				} else if(p.getName().compareTo("id") == 0){
					pid = p.getValue();
				}
			}
			// Runs even when neither parameter was found, which caches an entry under the empty
			// pid.
			cacheAd(pid, ad_id);
		} catch(Exception e) {
		}
	    
		return new AdLinkResult(pid, ad_id);
    }

    
    /**
     * 広告リンクから対象PID、広告IDが入ったValueObjectを返す
     * 取得した広告IDはcacheに残す
     */
    public AdLinkResult recordAdLink(String url) {
		String ad_id = "";
		String pid = "";
		
		// Same parsing as handleAdLink but with no scheme check, so any URL with id and ad_id
		// query parameters is cached.
		try {
			URI uri = new URI(url);
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
			for(NameValuePair p: params) {
				if(p.getName().compareTo("ad_id") == 0) {
					ad_id = p.getValue();
				} else if(p.getName().compareTo("id") == 0) {
					pid = p.getValue();
				}
			}
			cacheAd(pid, ad_id);
		} catch(Exception e) {
		}
	    
		return new AdLinkResult(pid, ad_id);
    }

    
    /**
     * PIDをキーに広告IDと有効期限をキャッシュする
     */
    private void cacheAd(String pid, String adId) {
		// Null when nothing is cached or the stored string is not valid JSON; starting from a new
		// object then discards the unreadable cache.
		JSONObject ads = loadCachedAds();
		if(ads == null) {
			ads = new JSONObject();
		}
		
		try {
			// The new entry fully replaces an old one for the same pid, resetting its expiry and
			// cv_time.
			if(ads.has(pid)){
				ads.remove(pid);
			}
			
			JSONObject ad = new JSONObject();
			ad.put(adIdKey, adId);
			// Example: stored at 1000 ms, the entry expires at 1000 + 86400000 = 86401000.
			ad.put(expireKey, System.currentTimeMillis() + cacheDuration);
			// reportConversion treats 0 as "not yet sent" and sends the current time instead.
			ad.put(cvTimeKey, 0);
	
			ads.put(pid, ad);
	
			SharedPreferences.Editor e = getPrefs().edit();
			e.putString(cpiKey, ads.toString());
			// commit writes synchronously; its success flag is ignored.
			e.commit();
		} catch(Exception e) {
		}
    }

    
    /**
     * キャッシュされたアプリIDと広告IDを取り出すためのメソット
     */
    final JSONObject loadCachedAds() {
        SharedPreferences prefs = getPrefs();
        JSONObject ads = null;
		
		try {
			// With no stored cache the parse fails and null is returned.
			ads = new JSONObject(prefs.getString(cpiKey, ""));
		} catch(Exception e) {
		}
        
        return ads;
    }
    

    public void cleanExpiredAds() {
    	JSONObject ads = loadCachedAds();
		if(ads == null) {
			ads = new JSONObject();
		}
        
		// Expired entries are dropped through this iterator, and the whole object is written back
		// after the loop.
		Iterator<String> keys = ads.keys();
		while(keys.hasNext()) {
		    String pid = keys.next();
		    logDebug("JSON_LOOP:" + pid);
		    
		    JSONObject ad;
		    try {
		    	ad = ads.getJSONObject(pid);
		        // Unexpired and installed means report; unexpired but not installed means keep
		        // waiting; expired means drop. E.g. expire 86401000 checked at 90000000 is
		        // dropped.
		        if(System.currentTimeMillis() < ad.getLong(expireKey)) {
		            if(isPackageInstalled(pid)) {
		                // Reported entries stay cached; they leave the cache only once expired.
		                reportConversion(pid, ad.getString(adIdKey), ad.getLong(cvTimeKey));
		            }
		        } else {
		            logDebug("TIME_OVER");
		            keys.remove();
		        }
		    } catch(Exception e){
		    }
		}
		
        // Written back even when nothing changed.
        SharedPreferences.Editor e = getPrefs().edit();
        e.putString(cpiKey, ads.toString());
        e.commit();
    }
    
    
    public void resendConversions() {
    	JSONObject ads = loadCachedAds();
		if(ads == null) {
			ads = new JSONObject();
		}
		
		Iterator<String> keys = ads.keys();
		while(keys.hasNext()) {
			String pid = keys.next();
		    JSONObject ad;
		    try{
		        ad = ads.getJSONObject(pid);
		        long cvTime = ad.getLong(cvTimeKey);
		        // Only entries with a stored conversion time are re-sent, carrying that same time.
		        if(cvTime > 0) {
		        	reportConversion(pid, ad.getString(adIdKey), cvTime);
		        }
		    }catch(Exception e){
		    }
		}
    }
    
    public void reportClick(AdLinkResult adLink) {
		HttpRequestTask task = new HttpRequestTask(new ClickReportCallback(this));
	    // Parameters are appended without URL encoding.
	    String requestUrl = clickReportUrl + "?pid=" + adLink.getPid() + "&uuid=" + uuid + "&site_id=" + siteId + "&ad_id=" + adLink.getAdId();
	    task.sendGet(requestUrl);
    }

    private void reportConversion(String pid, String adId, long cvTime) {
		// The updater gets the original cvTime (0 on a first report), while the URL carries the
		// time actually sent.
		HttpRequestTask task = new HttpRequestTask(new CacheEntryUpdater(this, pid, cvTime));
    	// Example: cvTime 0 at clock 5000 sends cv_time=5000; a stored 4000 is sent as 4000.
    	long sentCvTime = (cvTime == 0)?System.currentTimeMillis():cvTime;
	    String requestUrl = cvReportUrl + "?pid=" + pid + "&uuid=" + uuid + "&site_id=" + siteId + "&ad_id=" + adId + "&cv_time=" + sentCvTime;
	    task.sendGet(requestUrl);
    }

    public void openStoreLink(Context context,AdLinkResult adLink) {
    	// The click is reported before the store opens; a failure in either is swallowed, so the
    	// caller gets no signal.
    	try {
	        reportClick(adLink);
	        // Opens the market listing for the pid, used here as a package name.
	        launchUrl(context,"market://details?id=" + adLink.getPid().toString());
		} catch (Exception e) {}
    }

    public void openLink(Context context,AdLinkResult adLink, String url) {
    	try {
	        reportClick(adLink);
	        launchUrl(context,url);
		} catch (Exception e) {}
    }

    /**
     * URLをVIEWインテントで新しいタスクとして開く
     * @param context
     * @param url
     */
    private void launchUrl(Context context, String url){
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW,uri);
        // NEW_TASK lets a non-Activity context start the view; MULTIPLE_TASK asks for a separate
        // task each time.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(i);
    }
    
    public boolean isPackageInstalled(String pid) {
    	// Loaded once and reused until getInstance clears it; the match is an exact package-name
    	// comparison.
    	if (installedApps == null)
    		installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

    	Iterator<ApplicationInfo> i = installedApps.iterator();
    	while (i.hasNext()) {
    		ApplicationInfo packageInfo = i.next();
    		if(packageInfo.packageName.equals(pid)) {
    			return true;
    		}
    	}
    	return false;
    }

    final SharedPreferences getPrefs() {
    	// The file name includes the package, e.g. gamefeat_sdk_com.example.app, the same pattern
    	// getPackagePrefs builds for other apps.
    	return context.getSharedPreferences(prefsName + '_' + context.getPackageName(), Context.MODE_PRIVATE);
    }

    private SharedPreferences getPackagePrefs(String packageName) {
    	SharedPreferences prefs = null;
		try {
			// Any failure here, such as a missing package or no access, returns null to the
			// caller.
			prefs = context.createPackageContext(packageName,
					Context.CONTEXT_RESTRICTED)
					.getSharedPreferences(prefsName + '_' + packageName,
							Context.MODE_PRIVATE);
		} catch (Exception e) {}
		return prefs;
    }
    
    public void logDebug(String message) {
        // ログ出力は行わない
    }
}
