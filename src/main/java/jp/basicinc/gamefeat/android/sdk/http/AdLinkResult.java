/*
 * Pairs the pid and ad ID that GameFeatManager takes from an ad link, so reportClick and
 * openStoreLink can send them later.
 */
package jp.basicinc.gamefeat.android.sdk.http;

/**
 * 結果を格納するためのモデルクラス
 */
public class AdLinkResult {

    protected String pid;
    protected String adId;

    public AdLinkResult(String pid, String adId) {
        this.pid = pid;
        this.adId = adId;
    }

    public String getPid() {
        return this.pid;
    }

    public String getAdId() {
        return this.adId;
    }
}
