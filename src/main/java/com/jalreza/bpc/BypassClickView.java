/*
 * Wraps an AdServerView so it can serve as a BaseAdView. The constructor hands the media id and
 * spot number to setParam. setListener forwards the server view's received and failed events to an
 * AdListener, with this view passed as the source.
 */
package com.jalreza.bpc;

import android.app.Activity;

import com.jalreza.ad.AdListener;
import com.jalreza.ad.BaseAdView;
import com.jalreza.adserver.AdServerListener;
import com.jalreza.adserver.AdServerView;

/**
 * BypassClickバナー: アプリIDと広告枠Noで自社配信バナーを取るAdServerViewを、adstirのAdListenerへ知らせる
 */
public class BypassClickView extends AdServerView implements BaseAdView {

	public BypassClickView(Activity activity, String mediaId, int spotNo) {
		super(activity);
		setParam(mediaId, spotNo);
	}

	/**
	 * AdListenerを設定
	 * @param listener 受信成功はonReceived、失敗はonFailedで受ける
	 */
	public void setListener(final AdListener listener) {
		setListener(new AdServerListener() {
			public void onReceived() {
				listener.onReceived(BypassClickView.this);
			}

			public void onFailed() {
				listener.onFailed(BypassClickView.this);
			}
		});
	}
}
