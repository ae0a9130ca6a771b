/*
 * Runs one HTTP GET or POST off the main thread and reports the outcome to a RequestListener:
 * onStart before the work, then onError or onSuccess with the response body, then onFinish. The
 * method, URL and optional body travel as the AsyncTask string parameters. Because an AsyncTask
 * can execute only once, each instance sends a single request.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import android.os.AsyncTask;

import java.util.HashMap;

public class HttpRequestTask extends AsyncTask<String, Void, HashMap<String, String>> {

	private RequestListener listener;
	private String getMethod = "GET";
	private String postMethod = "POST";

	public HttpRequestTask(RequestListener listener) {
		this.listener = listener;
	}

	public void sendGet(String url) {
		this.execute(new String[]{getMethod, url});
	}

	public void sendPost(String url, String params) {
		this.execute(new String[]{postMethod, url, params});
	}

	@Override
	protected HashMap<String, String> doInBackground(String... params) {
		return this.performRequest(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		this.handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.listener.onStart();
	}

	protected HashMap<String, String> performRequest(String... params) {
		HashMap<String, String> result = null;

		final String method = params[0];
		final String url = params[1];
		final String postData;
		// sendGet passes only two parameters, so the body defaults to empty.
		if (params.length >= 3) {
			postData = params[2];
		} else {
			postData = "";
		}

		// The method is matched by substring, so any method containing "GET" takes this branch
		// first.
		if (method.indexOf(getMethod) >= 0) {
			result = HttpUtil.httpGet(url);
		} else if (method.indexOf(postMethod) >= 0){
			result = HttpUtil.httpPost(url, postData);
		} else {
			// An unrecognised method yields null, which handleResult reports as an error.
			return null;
		}

		// レスポンスステータスコードをチェック
		int statusCode = Integer.valueOf(result.get(HttpUtil.STATUS_CODE_KEY));
		// These are HttpUtil's own codes, not HTTP codes, so an HTTP 404, for example, arrives as
		// -1, makes result null and ends in onError.
		if (statusCode != HttpUtil.STATUS_OK) {
			result = null;
		}

		return result;
	}

	protected void handleResult(HashMap<String, String> result) {
		if (result == null)
			this.listener.onError();
		else
			this.listener.onSuccess(result.get(HttpUtil.RESULT_KEY));

		// onFinish runs after either outcome.
		this.listener.onFinish();
	}

}
