/*
 * Callbacks that report a request's start, outcome with response body, and end.
 */
package jp.basicinc.gamefeat.android.sdk.http;

import java.util.EventListener;

public interface RequestListener extends EventListener{

	public void onStart();

	public void onSuccess(String response);

	public void onFinish();

	public void onError();

}
