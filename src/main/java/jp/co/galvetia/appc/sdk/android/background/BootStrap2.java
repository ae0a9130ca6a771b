/*
 * Broadcast receiver whose onReceive only writes one debug log entry under the appC_test tag and
 * does nothing else with the intent or context.
 */
package jp.co.galvetia.appc.sdk.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.co.galvetia.appc.sdk.android.utils.Logger;

public class BootStrap2 extends BroadcastReceiver {
	@SuppressWarnings("unused")
	private static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_BG = "appC-BG-STARTER";
	public static final Logger LOGGER = new Logger(LOG_TAG_BG);
	
	public BootStrap2() {
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.d("appC_test", "receive2");
	}
}
