package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * ダミーのレシーバーをつくります。
 */
class AppClient$1 extends BroadcastReceiver {
    final AppClient client;

    AppClient$1(AppClient appclient) {
        super();
        client = appclient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
