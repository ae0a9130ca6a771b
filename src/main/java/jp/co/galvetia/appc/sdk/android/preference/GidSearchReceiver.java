/*
 * Handles the result of an ordered GID search broadcast. It logs every result extra, then scans
 * the gid_search_result list and either stores a found GID or records a refused log permission.
 * Otherwise it falls back to fetching the GID with GidHttpResponseTask, passing the gid given at
 * construction.
 */
package jp.co.galvetia.appc.sdk.android.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

class GidSearchReceiver extends BroadcastReceiver {
	private final AppControler controler;
	private final String gid;

	GidSearchReceiver(final AppControler paramAppControler,
				String paramString) {
			controler = paramAppControler;
			gid = paramString;
		}

		public void onReceive(final Context context, final Intent intent) {
			Bundle extras = getResultExtras(false);
			boolean checkBoth = false;
			boolean noPermission = false;
			String tmpGID = "";
			Set<String> keys = extras.keySet();
			for (String obj : keys) {
				Object val = extras.get(obj);
				AppControler.LOGGER.info("obj:" + obj + ":" + val.toString());
			}
			ArrayList<String> tmpGIDs = extras.getStringArrayList("gid_search_result");

			if (tmpGIDs == null) {
				tmpGIDs = new ArrayList<String>();
			}

			// A non-empty GID wins; an empty one without a stored permission means logging is refused
			for (int i = 0; i < tmpGIDs.size(); i++) {
				AppControler.LOGGER.info("i:" + i + ":" + tmpGIDs.get(i));
				if ((tmpGIDs.get(i) != null)
						&& (!tmpGIDs.get(i).equals(""))) {
					tmpGID = tmpGIDs.get(i);
					checkBoth = true;
					break;
				}
				// Skips every entry except an empty string seen while no log permission is stored.
				// Example: ["", "abc"] with no permission stops at index 0 as refused, while with
				// permission "1" it skips index 0 and takes "abc".
				if ((tmpGIDs.get(i) == null)
						|| (!tmpGIDs.get(i).equals(""))
						|| (controler.getMyPrefLogPermission() != null)) continue;
				noPermission = true;
				break;
			}

			System.currentTimeMillis();
			if (checkBoth) {
				controler.setMyGID(tmpGID);
				controler.setMyPrefLogPermission("1");
			} else if (noPermission) {
				controler.setMyGID(tmpGID);
				controler.setMyPrefLogPermission("0");
			} else {
				// Reached when the list is absent or empty, holds only nulls, or holds empty
				// entries while a permission is already stored.
				new GidHttpResponseTask(controler).execute(new String[]{gid});
			}

			AppControler.LOGGER.info(controler.mContext.getPackageName() + ":"
					+ "lock release");
	}
}
