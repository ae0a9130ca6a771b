/*
 * Scrolls the arrow-equipped horizontal scroll view to its right end when the view is
 * long-pressed.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class ScrollRightLongClickListener implements View.OnLongClickListener {
	
	/**
	 * 外部参照
	 */
	private final FloatView outer;
	private final ArrowHorizontalScroll hScrollView;
	
	/**
	 * コンストラクタ
	 */
	ScrollRightLongClickListener(final FloatView outer,
															 final ArrowHorizontalScroll hScrollView) {
		this.outer = outer;
		this.hScrollView = hScrollView;
	}
	
	@Override
	public boolean onLongClick(View Cv) {
    // スクロールバーを「最右端」に移動
		hScrollView.goToRightEdge();
		// Returning false leaves the long press unconsumed, so Android also delivers a normal
		// click when the touch is released.
		return false;
	}
	
}
