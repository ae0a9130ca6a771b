package jp.basicinc.gamefeat.android.sdk.http;

class ReportCallback implements RequestListener {
	private final TaskListener callback;
	
	final GameFeatManager owner;
	
    ReportCallback(GameFeatManager hoge, TaskListener callback) {
    	owner = hoge;
    	this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onCancel();
    }

    @Override
    public void onSuccess(String response) {
        callback.onStart();
    }

    @Override
    public void onError() {
        callback.onFinish();
    }

    @Override
    public void onFinish() {
        callback.onError();
    }
}
