/*
 * Handles a click on the back-button ad using the ad fields of a backBtnAdArea and its shared
 * static context. If a campaign URL is set, it opens that URL in a viewer; otherwise it hands the
 * target package, ad app id and redirect URL to AppControler's market registration, tagged
 * "back_btn".
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

class HttpResponseTaskClickListener implements View.OnClickListener {
	private final backBtnAdArea area;

	public HttpResponseTaskClickListener(backBtnAdArea area) {
		this.area = area;
	}

	@Override
	public void onClick(View view) {

		AppControler appC = AppControler.getIncetance(backBtnAdArea.mContext, new Intent());
		HashMap map = new HashMap<String, String>();
		// A null or empty campaign_url selects the market branch. For campaign_url U, the opened
		// URI is U?uid=<getMyGID()>&cid=<campaign_id>, with the query appended without encoding.
		if(area.campaign_url != null && !area.campaign_url.equals("")){
			String guid = appC.getMyGID();
			Uri uri = Uri.parse(area.campaign_url +"?uid="+guid+"&cid="+area.campaign_id);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			backBtnAdArea.mContext.startActivity(intent);
		}else{
			map.put("target_package", area.target_package);
			map.put("ad_apps_id", area.ad_apps_id);
			map.put("redirect_url", area.redirect_url);
			appC.registCPI_Move2Market(backBtnAdArea.mContext, map, "back_btn");
		}
	}
}
