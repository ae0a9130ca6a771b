package jp.basicinc.gamefeat.android.sdk.http;

import java.util.EventListener;

/**
 * Lifecycle callbacks for a task that can also be cancelled.
 */
public interface TaskListener extends EventListener{

	public void onStart();

	public void onFinish();

	public void onCancel();

	public void onError();

}
