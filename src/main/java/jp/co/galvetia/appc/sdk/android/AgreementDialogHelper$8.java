package jp.co.galvetia.appc.sdk.android;

import android.widget.RadioGroup;

class AgreementDialogHelper$8 implements RadioGroup.OnCheckedChangeListener {
    final AgreementDialogHelper helper;

    AgreementDialogHelper$8(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
