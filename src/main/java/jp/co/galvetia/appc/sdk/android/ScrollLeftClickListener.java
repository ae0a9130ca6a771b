/*
 * Scrolls the arrow-equipped horizontal scroll view to its left end when the view this listener is
 * set on is tapped.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class ScrollLeftClickListener implements View.OnClickListener {
	
	/**
	 * 外部参照
	 */
	private final FloatView outer;
	/**
	 * The scroll view this listener moves.
	 */
	private final ArrowHorizontalScroll hScrollView;
	
	/**
	 * コンストラクタ
	 */
	ScrollLeftClickListener(final FloatView outer,
												final ArrowHorizontalScroll hScrollView) {
		this.outer = outer;
		this.hScrollView = hScrollView;
	}
	
	@Override
	public void onClick(View Cv) {
		// スクロールバーを「最左端」に移動
		hScrollView.goToLeftEdge();
	}
	
}
