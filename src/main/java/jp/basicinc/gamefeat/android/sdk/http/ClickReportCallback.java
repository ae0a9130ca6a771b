package jp.basicinc.gamefeat.android.sdk.http;

/**
 * Listens to a click report; its answer is not used, so the result is only logged.
 */
class ClickReportCallback implements RequestListener {

	final GameFeatManager owner;

	ClickReportCallback(GameFeatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String response) {
		// The response body is ignored. Success and failure differ only in the debug tag logged.
		owner.logDebug("CLICK_REPORTED");
	}

	@Override
	public void onError() {
		owner.logDebug("CLICK_REPORT_FAILED");
	}

	@Override
	public void onFinish() {
	}
}
