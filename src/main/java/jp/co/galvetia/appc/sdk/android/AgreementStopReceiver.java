/*
 * Receiver passed as the final receiver of the GID remove ordered broadcast from the setting OK
 * handler; its onReceive does nothing, so the broadcast's result is ignored.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ダミーのレシーバーをつくります。
 */
class AgreementStopReceiver extends BroadcastReceiver {
    final AgreementDialogHelper helper;

    AgreementStopReceiver(AgreementDialogHelper agreementdialoghelper) {
        super();
        helper = agreementdialoghelper;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
    }
}
