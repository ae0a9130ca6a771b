/*
 * Click handler that dismisses the clicked dialog first and then calls crearDialog on the
 * AgreementDialogHelper it was built with.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class AgreementDoneOkListener implements DialogInterface.OnClickListener {
    final AgreementDialogHelper helper;

    AgreementDoneOkListener(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        helper.crearDialog();
    }
}
