/*
 * Scrolls the arrow-equipped horizontal scroll view to its left end when the view is long-pressed.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class ScrollLeftLongClickListener implements View.OnLongClickListener {
	
	/**
	 * 外部参照
	 */
	private final FloatView outer;
	private final ArrowHorizontalScroll hScrollView;
	
	/**
	 * コンストラクタ
	 */
	ScrollLeftLongClickListener(final FloatView outer,
															final ArrowHorizontalScroll hScrollView) {
		this.outer = outer;
		this.hScrollView = hScrollView;
	}
	
	@Override
	public boolean onLongClick(View Cv) {
		// スクロールバーを「最左端」に移動
		hScrollView.goToLeftEdge();
		// Returning false leaves the long press unconsumed, so Android also delivers a normal
		// click when the touch is released.
		return false;
	}
	
}
