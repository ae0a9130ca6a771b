package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ダミーのレシーバーをつくります。
 */
class AgreementDialogHelper$7 extends BroadcastReceiver {
    final AgreementDialogHelper helper;

    AgreementDialogHelper$7(AgreementDialogHelper agreementdialoghelper) {
        super();
        helper = agreementdialoghelper;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
    }
}
