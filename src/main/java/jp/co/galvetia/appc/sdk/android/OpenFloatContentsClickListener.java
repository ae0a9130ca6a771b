/*
 * Button handler that starts the FloatContents intent prepared in AppCTest.onCreate, using the
 * activity's stored context.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class OpenFloatContentsClickListener implements View.OnClickListener {
    final AppCTest test;

    OpenFloatContentsClickListener(AppCTest appctest) {
        test = appctest;
    }

    @Override
    public void onClick(View view) {
        test.mContext.startActivity(test.it);
    }
}
