/*
 * Button handler that takes the shared AppClient and shows the back-button ad area in "anywhere"
 * mode on the test activity's content view.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.view.View;

class CutInClickListener implements View.OnClickListener {
    final AppCTest test;

    CutInClickListener(AppCTest appctest) {
        test = appctest;
    }

    @Override
    public void onClick(View view) {
        AppClient appClient = AppClient.getInstance(test.mContext);
        appClient.callBackBtnAdAreaAnywhere(((Activity) test.mContext).findViewById(android.R.id.content));
    }
}
