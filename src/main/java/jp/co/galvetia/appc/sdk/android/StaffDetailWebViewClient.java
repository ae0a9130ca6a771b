/*
 * WebView client that shows the ProgressDialog supplied by the caller when a page starts loading
 * and dismisses it when loading finishes.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StaffDetailWebViewClient
  extends WebViewClient
{
  final FloatContents floatContents;
  private final ProgressDialog loading;
  
  StaffDetailWebViewClient(FloatContents paramFloatContents, ProgressDialog paramProgressDialog)
  {
    this.floatContents = paramFloatContents;
    this.loading = paramProgressDialog;
  }
  
  public void onPageFinished(WebView view, String url)
  {
    // Dismissing only while it is showing means a finish callback with no matching start leaves
    // the dialog untouched.
    if (this.loading.isShowing()) {
      this.loading.dismiss();
    }
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.loading.show();
  }
}
