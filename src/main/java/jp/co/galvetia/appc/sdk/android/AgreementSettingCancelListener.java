/*
 * Cancel handler for the setting dialog: it only dismisses the clicked dialog, leaving the log
 * permission and the helper's state untouched.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class AgreementSettingCancelListener implements DialogInterface.OnClickListener {
    final AgreementDialogHelper helper;

    AgreementSettingCancelListener(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
