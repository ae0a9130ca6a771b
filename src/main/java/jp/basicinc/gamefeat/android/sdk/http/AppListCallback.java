/*
 * Takes the server's app-list response, keeps only the listed packages that are installed on the
 * device, and passes them to GameFeatManager for the install report. The caller's TaskListener
 * gets onError and onFinish here only on failure. On success, its remaining events come from the
 * report request's callback.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import org.json.JSONArray;
import org.json.JSONObject;

class AppListCallback implements RequestListener {
	
	private final TaskListener callback;
	
	final GameFeatManager owner;
	
    AppListCallback(GameFeatManager owner, TaskListener callback) {
    	this.owner = owner;
    	this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Expects a body shaped like {"Items":{"packagename":[...]}}; any other shape throws
            // and ends in the catch below.
            JSONArray packages = new JSONObject(response).getJSONObject("Items").getJSONArray("packagename");
            JSONArray installed = new JSONArray();
            for (int i = 0 ; i < packages.length() ; i++) {
            	String p = packages.getString(i);
            	// isPackageInstalled caches the installed-app list on the manager, so this loop
            	// asks the package manager at most once until getInstance clears that cache.
            	if(!owner.isPackageInstalled(p)) {
            		continue;
            	}
                installed.put(p);
            }
            GameFeatManager.sendInstalledApps(owner, installed, callback);
        } catch(Exception e) {
            callback.onError();
            callback.onFinish();
        }
    }

    @Override
    public void onError() {
        callback.onError();
        callback.onFinish();
    }

    /**
     * Left empty so the caller's onFinish does not fire when this first request ends; it comes
     * from the report request's callback or from the failure paths above.
     */
    @Override
    public void onFinish() {
    }
}
