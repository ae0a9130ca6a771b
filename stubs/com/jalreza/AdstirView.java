/*
 * Stand-in: the adstir SDK's ad view, here only holding the app id and the ad spot number its adapters read.
 */
package com.jalreza;

public class AdstirView {

	private final String appId;
	private final int spotNo;

	public AdstirView(String appId, int spotNo) {
		this.appId = appId;
		this.spotNo = spotNo;
	}

	public String getAdstirAppId() {
		return appId;
	}

	public int getSpotNo() {
		return spotNo;
	}
}
