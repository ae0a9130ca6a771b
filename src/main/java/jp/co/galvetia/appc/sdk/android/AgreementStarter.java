/*
 * Activity that decides at start-up whether to show the log-send agreement dialog or forward to
 * another activity. onCreate builds an AgreementDialogHelper and attaches the yes and no
 * listeners, then checks AppControler. If the SDK is disabled, it starts the stored start-up class
 * (if one is saved) and finishes. If the SDK is not initialized, it shows the dialog. If it is
 * initialized, it shows the dialog only when a redirect_class extra is present. Dialog creation is
 * delegated to the helper through onCreateDialog.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import jp.co.galvetia.appc.sdk.android.preference.AppPreference;

/**
 * SDKのLogSend許諾起動APIです。
 */
public class AgreementStarter extends Activity {
    /**
     * Set in onCreate before any dialog can be requested; onCreateDialog dereferences it without a
     * null check.
     */
    private AgreementDialogHelper agHelper = null;

    @Override
    protected Dialog onCreateDialog(int id) {
        return this.agHelper.alterOnCreateDialog(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.agHelper = new AgreementDialogHelper(this);


        agHelper.setOnClickListenerByYes(new AgreementStarterYesListener(this));

        agHelper.setOnClickListenerByNo(new AgreementStarterNoListener(this));


        AppControler sdk = AppControler.getIncetance(this, new Intent(""));
        if(sdk.isDisable()){
            Intent i = new Intent();
            String startUpClass = AppPreference.loadStartUpClass(this);
            if(startUpClass!=null&&!startUpClass.equals("")){
                i.setClassName(this, AppPreference.loadStartUpClass(this));
                this.startActivity(i);
            }
            this.finish();
        }else if(!sdk.isInitialized()){
            // 同意ダイアログ表示
            LinearLayout  mainLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT
                    , LinearLayout.LayoutParams.FILL_PARENT) ;
            mainLayout.setLayoutParams(lp);
            this.setContentView(mainLayout);

            // 同意ダイアログを開きます。
            this.agHelper.showDialog();

        }else if(sdk.isInitialized()&&sdk.isPemmitedLogSend()
                ||sdk.isInitialized()&&!sdk.isPemmitedLogSend()){
            // The condition above holds whether isPemmitedLogSend is true or false, so every
            // initialized SDK gets here; an empty redirect_class string still counts as present
            // and opens the dialog.
            Bundle b = this.getIntent().getExtras();
            String targetName = b!=null?b.getString("redirect_class"):null;
            if(targetName!=null){
                // 同意ダイアログ表示
                LinearLayout  mainLayout = new LinearLayout(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT
                        , LinearLayout.LayoutParams.FILL_PARENT) ;
                mainLayout.setLayoutParams(lp);
                this.setContentView(mainLayout);

                // 同意ダイアログを開きます。
                this.agHelper.showDialog();
            }else{
                Intent i = new Intent();
                String startUpClass = AppPreference.loadStartUpClass(this);
                if(startUpClass!=null&&!startUpClass.equals("")){
                    i.setClassName(this, AppPreference.loadStartUpClass(this));
                    this.startActivity(i);
                }
                this.finish();
            }

        }
    }
}
