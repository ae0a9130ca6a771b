/*
 * Fetches a GID over the network on a background thread. Back on the main thread it stores the GID
 * from the controller's mCtrlMap with log permission "1" and announces it in an ordered broadcast.
 * The final receiver of that broadcast, GidSetReceiver, completes the log-on.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Map;

class GidHttpResponseTask extends AsyncTask<String, Void, String> {
    /**
     * Set from the first execute argument; GidSetReceiver reads it to choose between log-on and
     * re-log-on.
     */
    String gid;
    final AppControler appControler;

    GidHttpResponseTask(AppControler paramAppControler){
    	appControler = paramAppControler;
    }

    @Override
    protected String doInBackground(String... urls) {
        gid = urls[0];
        AppControler.LOGGER.info((new StringBuilder("gid asynctask background: gid = ")).append(gid).toString());
        appControler.getGIDByNetwork(appControler.mContext, null);
        // Always null, so onPostExecute logs "null" and reads the GID from mCtrlMap instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        AppControler.LOGGER.info((new StringBuilder("gid asynctask post: result = ")).append(result).toString());
        Map<String, String> map = appControler.mCtrlMap;
        AppControler.LOGGER.info((new StringBuilder(String.valueOf(appControler.mContext.getPackageName()))).append(":network:appcsid:").append(map.get("appcsid")).toString());
        appControler.setMyGID(map.get("gid"));
        appControler.setMyPrefLogPermission("1");
        Intent broadcastIntent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.set");
        broadcastIntent.putExtra("package", appControler.mContext.getPackageName());
        broadcastIntent.putExtra("gid", map.get("gid"));
        appControler.mContext
		.sendOrderedBroadcast(broadcastIntent,
				null,
				new GidSetReceiver(this),
				null, Activity.RESULT_OK, "r2", new Bundle());
    }
}
