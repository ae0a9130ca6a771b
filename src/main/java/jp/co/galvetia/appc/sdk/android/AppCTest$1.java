package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class AppCTest$1 implements View.OnClickListener {
    final AppCTest test;

    AppCTest$1(AppCTest appctest) {
        test = appctest;
    }

    @Override
    public void onClick(View view) {
        test.mContext.startActivity(test.it);
    }
}
