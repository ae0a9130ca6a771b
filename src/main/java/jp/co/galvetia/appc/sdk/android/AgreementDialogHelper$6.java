package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class AgreementDialogHelper$6 implements DialogInterface.OnClickListener {
    final AgreementDialogHelper helper;

    AgreementDialogHelper$6(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
