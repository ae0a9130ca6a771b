/*
 * Entry point through which the application reaches the SDK. It wraps the AppControler obtained
 * for the given context and forwards consent, GID, CPI and CPM log calls to it, and back-button ad
 * area calls to backBtnAdArea. A shared instance comes from getInstance, but the constructor is
 * public and callers may also build their own. setPermission stores "1" or "0" as the log
 * permission; the "0" path also stops log sending and broadcasts the GID remove command.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/*
 * AppClient クラスは、さまざまなメソッドからたたかれ、システムとしてエントリー的な働きをするため
 * アプリケーション側から利用されるクラスです。
 * 
 */
public class AppClient {

	//========================================================
	//
	// 直接、呼び出すためにシングルトン化させます。
	//
	
	private static  AppClient instance = null;
	/**
	 * The first call fixes the context; later calls return that same instance whatever context
	 * they pass.
	 */
	public static synchronized AppClient getInstance(Context context){
		if(instance == null){
			instance = new AppClient(context);
		}
		return instance;
	}

	/**
	 * 初期化されているかを返します。
	 * @return 初期化されていればtrue、初期化されていなければfalseを返します。
	 */
	public boolean isInitialized(){
		return this.mySdk.isInitialized();
	}
	
	//========================================================
	Activity act;
	AppControler mySdk;

	Context mContext;

	public AppClient(Context mContext){
		this.mySdk = AppControler.getIncetance(mContext,  new Intent(""));
	    this.mContext = mContext;
	}

	/**
	 * 同意画面（AgreementStarter）を開きます。
	 * @param act
	 * @param redirectClassName
	 */
	public void goToAgreement(Activity act, String redirectClassName){
		Intent i = new Intent(act,AgreementStarter.class);
		i.putExtra("redirect_class",redirectClassName);
		act.startActivity(i);
	}
	/**
	 * 行動ログの許可を行います。
	 * @param isPermitted
	 */
	public void setPermission(boolean isPermitted){
		// For true, configure runs twice: once inside this branch and once more after it.
		if(isPermitted==true){
			// SDKのログ送信許可ポリシーを変更
			mySdk.setMyPrefLogPermission("1");
			mySdk.configure();
		}else{
			// SDKのログ送信許可ポリシーを変更
			mySdk.sendLogOff(mContext,null);
			mySdk.setMyPrefLogPermission("0");

			// GID削除コマンドをブロードキャストする
			Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
			// Ordered broadcast ending at AppClientStopReceiver, starting from result code OK,
			// data "r1" and an empty Bundle.
			mContext.sendOrderedBroadcast(intent,null
					, new AppClientStopReceiver(this)
			, null
			, Activity.RESULT_OK
			, "r1"
			, new Bundle());
		}
		
		mySdk.configure();
		
	}

	/**
	 * 現在の許可状態を返します。
	 */
	public boolean isPermitted(){
		return mySdk.isPemmitedLogSend();
	}

	/**
	 * CPI（成果報酬型）広告のためのログ発信API
	 */
	public void registCPI(Context act,String targetPackage, String originId){
		// The target package is the only entry placed in the map handed to AppControler.registCPI.
		HashMap map = new HashMap();
		map.put("target_package", targetPackage);
		this.mySdk.registCPI(act, map, originId);
	}

	public void registCPI_Move2Market(Context context, HashMap paramsMap,String originId){
		this.mySdk.registCPI_Move2Market(context, paramsMap, originId);
	}

	/**
	 * CPM広告のためのログ発信APIです。
	 * @param context
	 * @param paramsMap
	 * @param originId
	 */
	public void registPV_Move2PvMarket(Context context, HashMap paramsMap,String originId){
		this.mySdk.registPV_Move2Market(context, paramsMap, originId);
	}

	/**
	 * GIDを返します。
	 */
	public String getID(){
		return this.mySdk.getMyGID();
	}

	/**
	 * 広告エリアを設定
	 */
	public void callBackBtnAdArea(ViewGroup params) {
		// callBackBtnAdArea and callBackBtnAdAreaAnywhere differ only in the mode passed to
		// getAdArea, "finish" or "anywhere".
		backBtnAdArea.getInstance(this.mContext).getAdArea(params,"finish");
	}

	public void callBackBtnAdAreaAnywhere(ViewGroup params) {
		backBtnAdArea.getInstance(this.mContext).getAdArea(params,"anywhere");
	}

	public void callBackBtnAdAreaInit(ViewGroup params) {
		backBtnAdArea.getInstance(mContext).init(params);
	}

	/**
	 * 終了フラグを取得
	 */
	public int getFinishFlag() {
		return backBtnAdArea.getInstance(this.mContext).getFinishFlag();
	}
}
