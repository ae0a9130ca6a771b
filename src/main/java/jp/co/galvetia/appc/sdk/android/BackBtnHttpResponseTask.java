/*
 * Fetches a promotion list in the background, picks one entry, and fills the shared ad area's
 * fields: target package, ad id, image address and redirect address. The list is shuffled, entries
 * whose package is not installed are collected, and one of them is drawn at random; if there are
 * none, the first shuffled entry is used instead. A campaign image can replace the normal pick.
 * onPostExecute adds the returned ImageView to the area's top layout, attaches a click listener
 * and asks the area to load the image. A null result means the list was empty and nothing is
 * shown.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

//プロモーションアプリを取得して戻るボタン広告の画像を用意するタスク
class BackBtnHttpResponseTask extends AsyncTask<Void, Void, ImageView> {
	/**
	 * The ad area; the background step writes its fields, and onPostExecute reads them.
	 */
	final backBtnAdArea area;
	
	BackBtnHttpResponseTask(final backBtnAdArea area) {
      super();
      this.area = area;
	}
	
	@Override
	protected ImageView doInBackground(final Void ... params) {
		HashMap<String, String> keyvps = new HashMap<String, String>();
		keyvps.put("m", "bb");
		keyvps.put("linktag", "back_btn");
		
		// The list is read from controler.mResult on this same thread right after getCPIList
		// returns, so it is whatever mResult holds once that call has finished.
		final AppControler controler = AppControler.getIncetance(backBtnAdArea.mContext, new Intent());
		controler.getCPIList(backBtnAdArea.mContext, keyvps);
		area.prResultList = controler.mResult.convertResultAppData();
		
		if (area.prResultList != null && area.prResultList.size()!=0) {
			// Shuffling randomizes both which campaign entry is kept and which entry is the
			// fallback at index 0.
			Collections.shuffle(area.prResultList);
			//まだインストールされていないアプリを集める
			final List<HashMap<String, String>> notInstalledList  = new ArrayList<HashMap<String, String>>();
			final PackageManager pManager = backBtnAdArea.mContext.getPackageManager();
			
			//同時に、キャンペーンアドがあればその情報を取得
			for(int c = 0; c<area.prResultList.size(); c++){
				String target_pkg = area.prResultList.get(c).get("package");
				// Campaign fields are overwritten on each match, so the last campaign entry in
				// shuffled order wins.
				if(area.prResultList.get(c).get("campaign_url") != null  && !area.prResultList.get(c).get("campaign_url").equals("")){
					area.campaign_url = area.prResultList.get(c).get("campaign_url") ;
					area.campaign_id = area.prResultList.get(c).get("campaign_id") ;
					area.uri = "http://images.appc-sdk.example/images/banner/appc/campaign/" +
					  area.campaign_id + ".gif";
				}
				// getApplicationInfo throws NameNotFoundException for a package that is not on the
				// device, and that is how the not-installed entries are found.
				try {
				    pManager.getApplicationInfo(target_pkg, 0);
				} catch (final PackageManager.NameNotFoundException e) {
					notInstalledList.add(area.prResultList.get(c));
				}
			}
			//↑で未ダウンロードリストを作り、
			//未ダウンロードリストからランダムに選ぶ
			final int maxCount = notInstalledList.size();
			// Guards nextInt, which throws for a bound of zero.
			final int rand = maxCount > 0 ? new Random().nextInt(maxCount) : 0;

			final HashMap<String, String> choidedByCondition = maxCount > 0 ? notInstalledList.get(rand) : null;
			
			// With 4 not-installed entries the draw is 0 about one time in four; with none it is
			// always 0, so any campaign found is shown. On this path target_package, ad_apps_id
			// and redirect_url are not reset.
			if(rand == 0 && area.campaign_url != null && !area.campaign_url.equals("")){
				area.iv = new ImageView(backBtnAdArea.mContext);
				return area.iv;
			}else{
				// Clearing these means onPostExecute loads no campaign image for a normal pick.
				area.campaign_url = "";
				area.campaign_id = "";
				area.uri = "";
			}
			
			HashMap<String, String> randomApp;
			if(choidedByCondition != null){
			  randomApp = choidedByCondition;
			}else{
			  // When every entry is already installed, the first shuffled entry is shown anyway.
			  randomApp =  area.prResultList.get(0);
			}
			area.target_package = "";
			if(randomApp.get("package") != null && !randomApp.get("package").equals("") ){
			     area.target_package = randomApp.get("package");
			}
			area.ad_apps_id = "";
			area.iv = new ImageView(backBtnAdArea.mContext);
	    	// Without an ad_apps_id, uri stays empty and the ImageView gets no layout params.
	    	if(randomApp.get("ad_apps_id")!= null && !randomApp.get("ad_apps_id").equals("")){
				area.uri = "http://images.appc-sdk.example/images/banner/appc/back_btn/" +
	    		  randomApp.get("ad_apps_id") + ".gif";
	    		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	    				area.adImageWidth, 
	    				area.adImageHeight);
	    		
	    		if(area.iv != null){
	    			area.iv.setLayoutParams(layoutParams);
	    		}
	    		area.ad_apps_id = randomApp.get("ad_apps_id");
			}
	    	area.redirect_url = "";
	    	if(randomApp.get("redirect_url")!= null && !randomApp.get("redirect_url").equals("")){
	    		area.redirect_url = randomApp.get("redirect_url");
	    	}


			return area.iv;
		}
		return null;
	}
	@Override
	protected void onPostExecute(final ImageView result) {
		if(result != null){
	      area.ll_top.addView(result);
	      result.setOnClickListener(new HttpResponseTaskClickListener(area));
	      area.updateImageView(backBtnAdArea.mContext, area.uri, result, area.adImageWidth , area.adImageHeight);
		}
	}
}
