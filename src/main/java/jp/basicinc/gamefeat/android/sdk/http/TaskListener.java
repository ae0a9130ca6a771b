package jp.basicinc.gamefeat.android.sdk.http;

import java.util.EventListener;

/**
 * Lifecycle callbacks of a request: its start, its success or failure, and its end.
 */
public interface TaskListener extends EventListener{

	public void onStart();

	public void onFinish();

	public void onSuccess();

	public void onError();

}
