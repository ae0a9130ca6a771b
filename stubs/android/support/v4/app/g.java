/*
 * Stand-in: the Android support library's activity base class, named as the SDK's sample (AppCTest) names it.
 * No registry here serves that library under this name; a plain Activity is all AppCTest uses.
 */
package android.support.v4.app;

import android.app.Activity;

public class g extends Activity {
}
