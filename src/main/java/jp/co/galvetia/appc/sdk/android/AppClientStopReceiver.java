/*
 * Receiver given as the final receiver of the ordered broadcast sent by
 * AppClient.setPermission(false); onReceive ignores the result.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * ダミーのレシーバーをつくります。
 */
class AppClientStopReceiver extends BroadcastReceiver {
    final AppClient client;

    AppClientStopReceiver(AppClient appclient) {
        super();
        client = appclient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
