/*
 * Acts as the result receiver of the GID remove broadcast for the new-ID choice. Once it is
 * called, it stores permission "1", runs configure to start a fresh GID search, and then shows the
 * completion dialog.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 個別利用設定で「appC IDを新規に発行する」を選んだときの gid.remove の結果レシーバーです。
 * 古いIDが消えた後で送信を許可し直し、新しいIDを取りに行きます。
 */
class AgreementNewIdReceiver extends BroadcastReceiver {
	final AgreementSettingOkListener listener;

	AgreementNewIdReceiver(AgreementSettingOkListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.helper.mySdk.setMyPrefLogPermission("1");
		listener.helper.mySdk.configure();
		// Any exception from showDialog is printed and dropped, so the stored permission and the
		// started search stand even when the dialog cannot be shown.
		try {
			listener.helper.mActivity.showDialog(AgreementDialogHelper.DIALOG_NEW_ID_DONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
