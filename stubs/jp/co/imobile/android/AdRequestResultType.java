/* Stand-in: i-mobile's kinds of request result. */
package jp.co.imobile.android;

public enum AdRequestResultType {
	SUCCEED_DELIVER, SUCCEED_HOUSE_AD, SUCCEED_CLICK, SUCCEED_CLICK_HOUSE_AD, NOT_FOUND_AD
}
