/*
 * Loads app lists from an XML web service and turns them into lists of string maps. The static
 * getRecommendsList and getHotAppsList fetch synchronously on the calling thread. An instance run
 * as an AsyncTask shows a progress dialog, fetches the URL passed to execute in the background
 * when its status is STATUS_LISTLOAD, and stores the result in its HotAppDataManager. Each fetch
 * sends the response stream through parseListXml into HotItem objects, installs them with
 * setHotListData, and reads them back through getAllData before copying a subset of keys. Network
 * or parse failures are printed and give an empty or partial list rather than an exception.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Gravity;
import android.view.WindowManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.utils.CipherControler;
import jp.co.galvetia.appc.sdk.android.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

public class HotAppParserTask extends AsyncTask< String, Boolean, Boolean > 
{
	public static final String LOG_TAG_BASE = "appC";
	public static final String LOG_TAG_UTILITY = LOG_TAG_BASE + "-ADVIEW";
	public static final Logger LOGGER = new Logger(LOG_TAG_UTILITY);

	private ProgressDialog 	mProgressDialog;
	/**
	 * Selects the task's behavior: only STATUS_LISTLOAD makes doInBackground fetch and
	 * onPreExecute place the dialog at the bottom, while the no-argument constructor keeps
	 * STATUS_NONE.
	 */
	private int 			mStatus = HotItem.STATUS_NONE;
	private Activity 		mActivity;
	
	/**
	 * Filled by doInBackground on the worker thread and read by onPostExecute on the UI thread,
	 * which AsyncTask runs after doInBackground returns.
	 */
	HotAppDataManager 		mData = new HotAppDataManager();

	/**
	 * Leaves mActivity null and mStatus at STATUS_NONE; the static helpers use such an instance
	 * only to call parseListXml.
	 */
	public HotAppParserTask()
	{
	}
	
	public HotAppParserTask( Activity dialogAct, int status, String callbackAct )
	{
		mActivity 			= dialogAct;
		mStatus 			= status;
	}
		
	public int getTaskStatus()
	{
		return mStatus;
	}
	
	@Override
	protected void onPreExecute() 
	{
		// Relies on mActivity, which only the three-argument constructor sets.
		mProgressDialog = new ProgressDialog( mActivity );
		
		if( mStatus == HotItem.STATUS_LISTLOAD )
		{
			WindowManager.LayoutParams mWindowParam = mProgressDialog.getWindow().getAttributes();
			mWindowParam.gravity = Gravity.BOTTOM;
			mProgressDialog.getWindow().setAttributes( mWindowParam );
		}
		
		mProgressDialog.setMessage( "Now Loading..." );
		mProgressDialog.show();
	}
	

	/*==============================================================
	 * レコメアーの同期ライブラリ。
	==============================================================*/
	public static List getRecommendsList(Activity mActivity) {
		// 返値
		List listMapHotInfo = new ArrayList();

		// 情報格納用
		HotAppDataManager mData = new HotAppDataManager();

		// パーサーの生成
		HotAppParserTask mParser = new HotAppParserTask();

		// xmlレスポンス返値
		ArrayList listHotItem = new ArrayList();

		
	    // Reading the device ID needs the TelephonyManager service of the given activity. The ID
	    // is passed through CipherControler.convertToSecureHash before it goes into the query
	    // string.
	    TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
	    String deviceId = tm.getDeviceId();

	    String strURL = "http://api.app-ranking.example/appsearch/v1.3/apk/apps/5.1/ja/recommend/search.xml?type=user&useRecommend=1&user_id=%s";
		// replaceAll swaps every "%s" in the template for the hashed ID; the template holds
		// exactly one.
		strURL = strURL.replaceAll( "%s", CipherControler.convertToSecureHash( deviceId ) );

		HttpURLConnection connect = null;
		try {
			URL url = new URL(strURL);
			connect = (HttpURLConnection) url.openConnection();
			// The connect timeout is 5,000 ms and the read timeout 10,000 ms, the same values used
			// by every fetch in this class.
			connect.setConnectTimeout(1000 * 5);
			connect.setReadTimeout(1000 * 10);
			InputStream is = connect.getInputStream();

			// ここでパースする
			listHotItem = mParser.parseListXml(is);
		} catch (Exception e) {
			// A failure before parsing leaves listHotItem as its empty list, and parseListXml
			// handles its own errors. The caller therefore gets an empty list instead of an
			// exception.
			e.printStackTrace();
		} finally {
			if (connect != null) connect.disconnect();
		}

		// 取得したXMLをリスト変換化し、持ち回る
		mData.setHotListData(listHotItem);
		// Each map from getAllData holds HotItem strings, so the (String) casts below cannot fail.
		// Only nine of its keys are copied, several renamed; for example, app_id becomes package
		// and app_image becomes icon_url.
		ArrayList listRecData = mData.getAllData();

		for (int i = 0; i < listRecData.size(); i++) {
			HashMap mapHotItem = (HashMap)listRecData.get(i); 
			HashMap mapHotData = new HashMap();
			mapHotData.put("package", 		(String)mapHotItem.get(("app_id")));					// アプリIDの格納
			mapHotData.put("rank", 			(String)mapHotItem.get(("app_rank")));					// 順位の格納
			mapHotData.put("title", 		(String)mapHotItem.get(("app_name")));					// アプリ名の格納
			mapHotData.put("description", 	(String)mapHotItem.get(("app_description")));			// 説明文の格納 
			mapHotData.put("icon_url", 		(String)mapHotItem.get(("app_image")));					// アイコン画像のURLを格納
			mapHotData.put("price", 		(String)mapHotItem.get(("app_price")));					// 値段の格納 
			mapHotData.put("rating", 		(String)mapHotItem.get(("app_rating")));				// 評価の格納
			mapHotData.put("ad_apps_id", 	(String)mapHotItem.get(("ad_apps_id")));				// アドアップサイドのIDの格納
			mapHotData.put("app_type", 		(String)mapHotItem.get(("app_type")));					// アプリ形態の格納

			listMapHotInfo.add( mapHotData );
		}
		
		// 完全同期
		return listMapHotInfo;
	}
	
	/*==============================================================
	 * 「本日の人気アプリ」の同期ライブラリ。
	==============================================================*/
	public static List getHotAppsList(Activity mActivity) {
		// 情報格納用
		HotAppDataManager mData = new HotAppDataManager();

		// パーサーの生成
		HotAppParserTask mParser = new HotAppParserTask();

		// xmlレスポンス返値
		ArrayList listHotItem = new ArrayList();
		
		// Unlike getRecommendsList, this request carries no device ID. The result maps hold the
		// same nine keys, put in a different order, which a HashMap does not keep anyway.
		String strURL = "http://api.app-ranking.example/appsearch/v1.3/apk/apps/4.6/ja/ranking/search.xml?order=hot&from=hotapps";

		HttpURLConnection connect = null;
		try {
			URL url = new URL(strURL);
			connect = (HttpURLConnection) url.openConnection();
			connect.setConnectTimeout(1000 * 5);
			connect.setReadTimeout(1000 * 10);
			InputStream is = connect.getInputStream();

			// ここでパースする
			listHotItem = mParser.parseListXml(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connect != null) connect.disconnect();
		}

		// 取得したXMLをリスト変換化し、持ち回る
		mData.setHotListData(listHotItem);
		ArrayList listRecData = mData.getAllData();

		// リスト化したデータを格納XMLとして纏める
		List listHotData = new ArrayList();
		
		for (int i = 0; i < listRecData.size(); i++) {
			HashMap mapHotItem = (HashMap)listRecData.get(i); 
			HashMap mapHotData = new HashMap();
			mapHotData.put("package", 		(String)mapHotItem.get("app_id"));						// アプリIDの格納						
			mapHotData.put("title", 		(String)mapHotItem.get("app_name"));					// アプリ名の格納
			mapHotData.put("rank", 			(String)mapHotItem.get("app_rank"));					// 順位の格納
			mapHotData.put("description", 	(String)mapHotItem.get("app_description"));				// 説明文の格納 
			mapHotData.put("icon_url", 		(String)mapHotItem.get("app_image"));					// アイコンのURLを格納
			mapHotData.put("price", 		(String)mapHotItem.get("app_price"));					// 値段の格納
			mapHotData.put("rating", 		(String)mapHotItem.get("app_rating"));					// 評価の格納
			mapHotData.put("ad_apps_id", 	(String)mapHotItem.get("ad_apps_id"));					// アドアップサイドのIDの格納
			mapHotData.put("app_type", 		(String)mapHotItem.get("app_type"));					// アプリ形態の格納
			
			listHotData.add( mapHotData );
		}
		
		// 完全同期
		return listHotData;
	}

	

	@Override
	protected Boolean doInBackground( String ... Url ) 
	{
		// Stays false unless the status is STATUS_LISTLOAD.
		Boolean mReturn = new Boolean( false );
		
		if( mStatus == HotItem.STATUS_LISTLOAD )
		{
			ArrayList listHotItem = new ArrayList();
			
			HttpURLConnection connect = null;
			try 
			{
				// Only the first execute argument is used as the URL.
				URL	url = new URL( Url[0] );
				connect 	= (HttpURLConnection)url.openConnection();
				connect.setConnectTimeout(1000 * 5);
				connect.setReadTimeout(1000 * 10);
								
				InputStream 	is = connect.getInputStream();
				listHotItem = parseListXml( is );
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				if (connect != null) connect.disconnect();
			}
			
			// Runs even after a failed fetch, so mData then holds an empty list and the task still
			// reports true. The result means that a list load ran, not that it succeeded.
			mData.setHotListData( listHotItem );
			mReturn = true;
		}
	
		return new Boolean( mReturn );
	}

	@Override
	protected void onPostExecute(Boolean result) 
	{
		mProgressDialog.dismiss();
		List listRecData = mData.getAllData();
		
		List listHotData = new ArrayList();

		for (int i = 0; i < listRecData.size(); i++) {
			HashMap mapHotItem = (HashMap)listRecData.get(i); 
			HashMap mapHotData = new HashMap();
			mapHotData.put("package", 		(String)mapHotItem.get(("app_id")));					// アプリIDの格納				
			mapHotData.put("title", 		(String)mapHotItem.get(("app_name")));					// アプリ名の格納
			mapHotData.put("description", 	(String)mapHotItem.get(("app_description")));			// 説明文の格納 
			mapHotData.put("icon_url", 		(String)mapHotItem.get(("app_image")));					// アイコン画像のURLを格納
			mapHotData.put("price", 		(String)mapHotItem.get(("app_price")));					// 値段の格納 
			mapHotData.put("rating", 		(String)mapHotItem.get(("app_rating")));				// 評価の格納
			mapHotData.put("ad_apps_id", 	(String)mapHotItem.get(("ad_apps_id")));				// アドアップサイドのIDの格納
			// Besides the nine keys copied by the static helpers, this mapping also copies
			// app_moment as moment.
			mapHotData.put("moment", 		(String)mapHotItem.get(("app_moment")));				// 更新時間の格納
			mapHotData.put("app_type", 		(String)mapHotItem.get(("app_type")));					// アプリ形態の格納
			
			listHotData.add( mapHotData );
		}

		return;
	}
	
    /**
     * Walks the stream with a pull parser. Each app start tag begins a new HotItem, recognised
     * child tags fill its fields through nextText, and the matching end tag marks it
     * STATUS_LISTLOAD and appends it. Tags before the first app are ignored because mItem is still
     * null, and unrecognised tags are skipped. Any exception stops the walk, and the items already
     * appended are returned.
     */
    public ArrayList parseListXml( InputStream is )
    {
    	ArrayList list = new ArrayList();
    	HotItem mItem = null;
    	    	
		XmlPullParser parser = Xml.newPullParser();
		try
		{
			// A null encoding lets the parser determine the encoding from the stream.
			parser.setInput( is, null );
			int eventType = parser.getEventType();
			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				switch( eventType )
				{
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if( name.equals( "app" ) ) 
						{
							//	テーブル1件分の文字列の収集
							mItem = new HotItem();
						} 
						else if( mItem != null  ) 
						{
							// ここはアプリの情報取得
							if( name.equals( "app_rank" ) ) 
							{
								// nextText returns the element's text and moves to its end tag. An
								// element that contains child tags makes it throw, which ends
								// parsing with the items gathered so far.
								mItem.setRank( parser.nextText() );	
								
							}
							else if( name.equals( "app_id" ) ) 
							{
								mItem.setID( parser.nextText() );
							}
							else if( name.equals( "app_name" ) ) 
							{
								mItem.setName( parser.nextText() );
							}
							else if( name.equals( "app_image" ) ) 
							{
								mItem.setImage( parser.nextText() );	
								
								
							}
							else if( name.equals( "app_version" ) ) 
							{
								mItem.setVersion( parser.nextText() );	
								
							}
							else if( name.equals( "app_price" ) ) 
							{
								mItem.setPrice( parser.nextText() );
							}
							else if( name.equals( "app_rating" ) ) 
							{
								mItem.setRating( parser.nextText() );
							}
							else if( name.equals( "app_description" ) ) 
							{
								mItem.setDescription( parser.nextText() );
							}
							else if( name.equals( "app_moment" ) ) 
							{
								mItem.setMoment( parser.nextText() );
							}
							else if( name.equals( "ad_apps_id" ) ) 
							{
								mItem.setAdApps_ID( parser.nextText() );
							}
							else if( name.equals( "app_type" ) ) 
							{
								mItem.setAppType( parser.nextText() );
							}
							// appC の一覧（AppControler.getCPIList）が加える項目
							else if( name.equals( "redirect_url" ) ) { mItem.setRedirectUrl( parser.nextText() ); }
							else if( name.equals( "banner_url" ) ) { mItem.setBannerUrl( parser.nextText() ); }
							else if( name.equals( "content_url" ) ) { mItem.setContentURL( parser.nextText() ); }
							else if( name.equals( "markee_text" ) ) { mItem.setMarkeeText( parser.nextText() ); }
							else if( name.equals( "campaign_id" ) ) { mItem.setCampaignId( parser.nextText() ); }
							else if( name.equals( "campaign_url" ) ) { mItem.setCampaignUrl( parser.nextText() ); }
						}
						break;
					case XmlPullParser.END_TAG:
						// mItem is not cleared here, so recognised tags that appear after this end
						// tag and before the next app start still write into the item already in
						// the list.
						if( parser.getName().equals( "app" ) )
						{
							mItem.setStatus( HotItem.STATUS_LISTLOAD );
							list.add( mItem );
						}
						break;
					case XmlPullParser.TEXT:
						break;
				}

				eventType = parser.next();
			}	
		}
		catch ( Exception e ){ e.printStackTrace(); }

		return list;
    }
}
