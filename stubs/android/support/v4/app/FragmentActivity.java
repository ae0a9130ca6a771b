/*
 * Stand-in: the Android support library's activity base class, which the SDK's sample activity (AppCTest) extends.
 * No registry here serves that library; a plain Activity is all AppCTest uses.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Unlike the support library's class, this has no support fragment manager.
 */
public class FragmentActivity extends Activity {
}
