/*
 * Handles the UUID request: on success it reads Items.uuid, stores it on the manager and in its
 * preferences, then notifies the caller; other events pass straight through.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import android.content.SharedPreferences;

import org.json.JSONObject;

class UuidCallback implements RequestListener {
	
	private final TaskListener callback;
	
	final GameFeatManager owner;
	
	UuidCallback(GameFeatManager owner, TaskListener callback) {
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
            // A malformed response throws before the field is assigned, so the old UUID stays in
            // memory and in preferences and the caller gets onError.
            owner.uuid = new JSONObject(response).getJSONObject("Items").getString("uuid");
            SharedPreferences.Editor e = owner.getPrefs().edit();
            e.putString(owner.uuidKey, owner.uuid);
            e.commit();
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError();
        }
    }

    @Override
    public void onError() {
        callback.onError();
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
