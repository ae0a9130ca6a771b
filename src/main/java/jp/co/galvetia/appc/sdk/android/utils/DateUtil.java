/*
 * Formats the current moment in the device's time zone as year/month/day hours:minutes:seconds.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付文字列を作ります。
 */
public class DateUtil {

	/** 現在時刻を "yyyy/MM/dd HH:mm:ss" で返します。 */
	public static String getCurrentDateString() {
		// Locale.US keeps the digits ASCII whatever the device locale is.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
	}
}
