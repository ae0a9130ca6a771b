/*
 * Listens for the outcome of one request and updates the cached ad JSON that the store keeps in
 * shared preferences under store.cpiKey. On success the entry for key is removed. On error, an
 * entry whose cvTime is zero gets the current time stamped on it. Both paths rewrite the whole
 * cached object as one string.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import android.content.SharedPreferences;

import org.json.JSONObject;

class CacheEntryUpdater implements RequestListener {
	final GameFeatManager store;
	private final String key;
	private final long cvTime;

	CacheEntryUpdater(GameFeatManager gameFeatManager, String key, long cvTime) {
		this.store = gameFeatManager;
		this.key = key;
		this.cvTime = cvTime;
	}

	@Override
	public void onError() {
		try {
			JSONObject ads = store.loadCachedAds();
			if (ads == null) ads = new JSONObject();

			// getJSONObject throws if key is absent, which is always so when ads was just created
			// empty, and the catch then leaves the preferences untouched.
			JSONObject json = ads.getJSONObject(key);
			// Only an entry with zero cv time gets a timestamp stamped on error; other entries are
			// left unchanged.
			if (cvTime == 0L) {
				json.put(store.cvTimeKey, System.currentTimeMillis());
				// Removing and then putting replaces the entry under the same key with the stamped
				// object.
				ads.remove(key);
				ads.put(key, json);

				SharedPreferences.Editor editor = store.getPrefs().edit();
				editor.putString(store.cpiKey, ads.toString());
				// commit writes synchronously, before onError returns.
				editor.commit();
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject ads = store.loadCachedAds();
			if (ads == null) ads = new JSONObject();

			// Removing an absent key does nothing, yet the object is still written back.
			ads.remove(key);

			SharedPreferences.Editor editor = store.getPrefs().edit();
			editor.putString(store.cpiKey, ads.toString());
			editor.commit();
		} catch (Exception e) {
			// do nothing
		}
	}

}
