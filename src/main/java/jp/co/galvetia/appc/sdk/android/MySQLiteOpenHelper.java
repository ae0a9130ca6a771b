/*
 * Opens the SDK database at version 1 and creates its single table of install tickets, one row per
 * recorded package with the time in milliseconds. onUpgrade does nothing, so a version change
 * keeps the existing schema and rows.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDKのデータベースです。appc_regist_cpi にはインストール誘導時の「チケット」（パッケージ名と時刻 ms）を残します。
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "appc_sdk.db";
	private static final int DB_VERSION = 1;

	public MySQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table appc_regist_cpi (package text not null, nowtime integer not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
