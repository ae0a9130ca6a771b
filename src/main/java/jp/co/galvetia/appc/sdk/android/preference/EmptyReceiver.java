/*
 * Broadcast receiver that ignores every broadcast; its constructor takes a controller but keeps
 * nothing.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver {
	EmptyReceiver(final AppControler paramAppControler){}

	public void onReceive(final Context context, final Intent intent) {
		
	}

}
