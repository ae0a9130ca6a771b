/*
 * Handles two broadcasts. For the action equal to AppPreference.SDK_PACKAGE_ID it adds this app's
 * ID, or "" when log sending is not permitted, to the shared gid_search_result list. For
 * ACTION_GID_REMOVE it clears the stored ID.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * appCアプリ間のappC IDコマンドを受けます。
 * gid.search: このアプリのappC ID（拒否されていれば ""）を結果 gid_search_result に加えます。
 * gid.remove: このアプリのappC IDを消します。
 */
public class GidCommandReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppControler controler = AppControler.getIncetance(context, intent);
		if (AppPreference.SDK_PACKAGE_ID.equals(intent.getAction())) {
			if (!controler.isInitialized()) {
				return;
			}
			// getResultExtras(true) makes an empty bundle when none is set yet, so each receiver
			// of an ordered broadcast adds to the same list.
			Bundle extras = getResultExtras(true);
			ArrayList<String> gids = extras.getStringArrayList("gid_search_result");
			if (gids == null) {
				gids = new ArrayList<String>();
			}
			gids.add(controler.isPemmitedLogSend() ? controler.getMyGID() : "");
			extras.putStringArrayList("gid_search_result", gids);
		} else if (AppControler.ACTION_GID_REMOVE.equals(intent.getAction())) {
			controler.setMyGID("");
		}
	}
}
