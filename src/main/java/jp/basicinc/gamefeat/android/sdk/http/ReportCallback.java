/*
 * Passes each lifecycle event of the install-report request unchanged to the caller's TaskListener
 * and drops the response body; after a successful app-list fetch, the caller's onFinish arrives
 * through here.
 */
package jp.basicinc.gamefeat.android.sdk.http;

class ReportCallback implements RequestListener {
	private final TaskListener callback;
	
	final GameFeatManager owner;
	
    ReportCallback(GameFeatManager owner, TaskListener callback) {
    	this.owner = owner;
    	this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        callback.onSuccess();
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
