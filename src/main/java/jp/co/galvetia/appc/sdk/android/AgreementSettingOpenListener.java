/*
 * Click handler that asks the helper's activity to show DIALOG_SETTING and then dismisses the
 * clicked dialog, so the setting dialog takes its place.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class AgreementSettingOpenListener implements DialogInterface.OnClickListener {
    final AgreementDialogHelper helper;

    AgreementSettingOpenListener(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        helper.mActivity.showDialog(AgreementDialogHelper.DIALOG_SETTING);
        dialog.dismiss();
    }
}
