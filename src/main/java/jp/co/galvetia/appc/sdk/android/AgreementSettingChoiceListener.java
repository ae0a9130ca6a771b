/*
 * Radio-group listener tied to an AgreementDialogHelper whose onCheckedChanged does nothing; the
 * choice is read later from the group, as AgreementSettingOkListener does.
 */
package jp.co.galvetia.appc.sdk.android;

import android.widget.RadioGroup;

class AgreementSettingChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final AgreementDialogHelper helper;

    AgreementSettingChoiceListener(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
