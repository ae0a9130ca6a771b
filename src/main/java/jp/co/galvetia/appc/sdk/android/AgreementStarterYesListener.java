/*
 * Handles the yes button of the agreement dialog with the same exits as the no button, and stores
 * no permission value itself. An empty redirect_class returns RESULT_OK with
 * CPI_SDK_AGREEMENT_DONE true. A non-empty one is started as a class name. Otherwise the saved
 * start-up class is started.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

class AgreementStarterYesListener implements DialogInterface.OnClickListener {
    final AgreementStarter starter;

    AgreementStarterYesListener(AgreementStarter agreementstarter) {
        starter = agreementstarter;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Bundle bundle = starter.getIntent().getExtras();
        String s = bundle != null ? bundle.getString("redirect_class") : null;
        // Whichever branch is taken, finish() closes AgreementStarter.
        if (s != null) {
            if (s.equals("")) {
                Intent intent1 = new Intent();
                intent1.putExtra("CPI_SDK_AGREEMENT_DONE", true);
                starter.setResult(Activity.RESULT_OK,intent1);
                starter.finish();
            } else {
                Intent intent2 = new Intent();
                intent2.setClassName(starter, s);
                starter.startActivity(intent2);
                starter.finish();
            }
        } else {
            // A null or empty start-up class means nothing is started.
            Intent intent3 = new Intent();
            String startUpClass = AppPreference.loadStartUpClass(starter);
            if (startUpClass != null && !startUpClass.equals("")) {
                intent3.setClassName(starter, AppPreference.loadStartUpClass(starter));
                starter.startActivity(intent3);
            }
            starter.finish();
        }
    }
}
