/*
 * Sends blocking HTTP GET and POST requests with fixed timeouts and a user agent from the manager.
 * Both return a map holding a status code and the response body as strings. A POST body is given
 * as JSON text and sent as URL-encoded form fields. No exception leaves either method: failures
 * become negative status codes.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * These are the two keys of every map the request methods return.
	 */
	public static String STATUS_CODE_KEY = "status_code";
	public static String RESULT_KEY = "result";

	/**
	 * These internal codes are stored as decimal strings under STATUS_CODE_KEY. Only STATUS_OK
	 * stands for an HTTP 200; every other outcome is negative.
	 */
	public static int STATUS_OK = 1;
	public static int STATUS_ERROR = -1;
	public static int STATUS_TIMEOUT = -2;
	public static int STATUS_IO_ERROR = -3;

	/**
	 * This is used as both the connect timeout and the socket read timeout, so a read that gets no
	 * data for 10 s fails as a timeout.
	 */
	private static int timeoutMillis = 10000;

	public static String USER_AGENT_PARAM = "http.useragent";

	public static HashMap<String, String> httpGet(String url) {
		// A new client is built on every call and shut down in finally, so no connection outlives
		// the request.
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		httpParams.setParameter(USER_AGENT_PARAM, GameFeatManager.getUserAgent());

		String responseStr = "";
		HashMap<String, String> result = new HashMap<String, String>();

		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);

			// レスポンスを文字列に変換
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				result.put(STATUS_CODE_KEY, "" + STATUS_OK);

		        InputStream inStream = response.getEntity().getContent();
		        InputStreamReader isr = new InputStreamReader(inStream);
		        BufferedReader br = new BufferedReader(isr);
		        StringBuilder out = new StringBuilder();
		        String s;
		        // readLine drops line terminators, so a multi-line body is joined without
		        // newlines: "a\nb" becomes "ab".
		        while( (s = br.readLine()) != null) {
		            out.append(s);
		        }
		        responseStr = out.toString();

		        inStream.close();
		        break;
			// Any status other than 200, such as a redirect or 500, is reported as STATUS_ERROR
			// with an empty body.
			default:
				result.put(STATUS_CODE_KEY, "" + STATUS_ERROR);
				break;
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so this clause must come before the
			// IOException one for a timeout to be reported as STATUS_TIMEOUT.
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_TIMEOUT);
		} catch (IOException e) {
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_IO_ERROR);
		} catch (Exception e) {
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_ERROR);
		} finally {
			client.getConnectionManager().shutdown();
		}

		// The body key is always set and stays empty unless the status was 200, so callers can
		// read it without a null check.
		result.put(RESULT_KEY, responseStr);
		return result;
	}

	public static HashMap<String, String> httpPost(String url, String params) {
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		httpParams.setParameter(USER_AGENT_PARAM, GameFeatManager.getUserAgent());

		HashMap<String, String> result = new HashMap<String, String>();
		String responseStr = "";
		try {
			//POSTメソッドでHttpRequestBaseオブジェクトを生成
			HttpPost request = new HttpPost(url);

			// The capacity of 1 is only an initial size; the list grows by one pair per JSON key.
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(1);

			// NameValuePairの生成
			JSONObject jsonParams;
			try {
				// Text that does not parse as a JSON object gives an empty form, and the POST is
				// still sent.
				jsonParams = new JSONObject(params);
			} catch (Exception e) {
				// params がJSONでなかったら空のJSONを使う
				jsonParams = new JSONObject();
			}
			// Each top-level key becomes one form field, with nested values sent as JSON text:
			// {"id":5,"tags":["a"]} posts id=5 and tags=["a"], URL-encoded.
			for (Iterator<String> it = jsonParams.keys(); it.hasNext();) {
				String key = it.next();
				Object objectVal = jsonParams.get(key);
				String val;
				if (objectVal instanceof JSONArray) {
					val = ((JSONArray) objectVal).toString();
				} else {
					val = objectVal.toString();
				}

				nameValuePairList.add(new BasicNameValuePair(key, val));
			}

			//UrlEncodedFormEntityオブジェクトを生成
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairList);

			request.setEntity(entity);

			//HttpResponseオブジェクトを生成してPOST文の実行＞結果を入手
			HttpResponse response = client.execute(request);

			// レスポンスを文字列に変換
			switch(response.getStatusLine().getStatusCode()){
			case HttpStatus.SC_OK:
				result.put(STATUS_CODE_KEY, "" + STATUS_OK);
		        InputStream inStream = response.getEntity().getContent();
		        InputStreamReader isr = new InputStreamReader(inStream);
		        BufferedReader br = new BufferedReader(isr);
		        StringBuilder out = new StringBuilder();
		        String s;
		        while( (s = br.readLine()) != null) {
		            out.append(s);
		        }
		        responseStr = out.toString();

		        inStream.close();
				break;
			default:
				result.put(STATUS_CODE_KEY, "" + STATUS_ERROR);
				responseStr = "";
				break;
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_TIMEOUT);
		} catch (IOException e) {
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_IO_ERROR);
		} catch (Exception e) {
			e.printStackTrace();
			result.put(STATUS_CODE_KEY, "" + STATUS_ERROR);
		} finally {
			client.getConnectionManager().shutdown();
		}

		// As with GET, a failed POST still returns a map with an empty body.
		result.put(RESULT_KEY, responseStr);
		return result;
	}
}
