/*
 * Applies the choice made in the setting dialog when OK is pressed, by comparing the checked id of
 * the helper's agreegroup with the ids of agreebox_yes and agreebox_no. Both branches turn log
 * sending off, store "0" as the log permission and send the GID remove command as an ordered
 * broadcast. The no branch also reconfigures the SDK and opens the stop-done dialog. The clicked
 * dialog is dismissed in every case.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AgreementSettingOkListener implements DialogInterface.OnClickListener {
    final AgreementDialogHelper helper;

    AgreementSettingOkListener(AgreementDialogHelper agreementdialoghelper) {
        helper = agreementdialoghelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither id, so
        // both branches are skipped and nothing changes.
        int checkedId = helper.agreegroup.getCheckedRadioButtonId();
        View v = helper.mActivity.findViewById(checkedId);
        int yesID = helper.agreebox_yes.getId();
        int noID = helper.agreebox_no.getId();

        if(yesID==checkedId){
            // SDKのログ送信許可ポリシーを変更
            helper.mySdk.sendLogOff(helper.mActivity, null);
            helper.mySdk.setMyPrefLogPermission("0");

            // GID削除コマンドをブロードキャストする
            Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
            helper.mActivity.sendOrderedBroadcast(intent,null
                    , new AgreementNewIdReceiver(this)
                    , null
                    , Activity.RESULT_OK
                    , "r1"
                    , new Bundle());
        }else if(noID==checkedId){
            // SDKのログ送信許可ポリシーを変更
            helper.mySdk.sendLogOff(helper.mActivity,null);
            helper.mySdk.setMyPrefLogPermission("0");
            helper.mySdk.configure();

            // GID削除コマンドをブロードキャストする
            Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
            helper.mActivity.sendOrderedBroadcast(intent,null
                    , new AgreementStopReceiver(helper)
                    , null
                    , Activity.RESULT_OK
                    , "r1"
                    , new Bundle());

            try{
                // An exception from opening the dialog is only printed, so the dismiss below still
                // runs.
                helper.mActivity.showDialog(AgreementDialogHelper.DIALOG_STOP_DONE);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        dialog.dismiss();
    }
}
