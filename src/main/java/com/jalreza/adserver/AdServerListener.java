/*
 * Callbacks that AdServerView posts through its Handler after each fetch round.
 */
package com.jalreza.adserver;

public interface AdServerListener {
	/**
	 * 広告受信成功時イベント
	 */
	void onReceived();
	/**
	 * 広告受信失敗時イベント
	 */
	void onFailed();
}
