/*
 * Final receiver of the GID-set ordered broadcast: it logs on when the originating task had no gid
 * and re-logs on otherwise, then stops the ID service.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GidSetReceiver extends BroadcastReceiver {
    final GidHttpResponseTask task;

    GidSetReceiver(GidHttpResponseTask paramTask){
        task = paramTask;
    }

    public void onReceive(Context context, Intent intent) {
        if (task.gid == null) {
            task.appControler.sendLogOn(task.appControler.mContext, null);
        }
        else {
            task.appControler.sendReLogOn(task.appControler.mContext, null);
        }
        AppControler.LOGGER.info((new StringBuilder(String.valueOf(task.appControler.mContext.getPackageName()))).append(":network:setsid").toString());
        // Runs after the log-on call returns, so the service is stopped last.
        task.appControler.stopIDService();
    }
}
