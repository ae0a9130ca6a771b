/*
 * WebView chrome client that copies page load progress into a ProgressDialog passed in by the
 * caller; WebView reports progress from 0 to 100, and the value is passed on unchanged.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StaffDetailChromeClient
  extends WebChromeClient
{
  final FloatContents floatContents;
  private final ProgressDialog loading;
  
  StaffDetailChromeClient(FloatContents paramFloatContents, ProgressDialog paramProgressDialog)
  {
    this.floatContents = paramFloatContents;
    this.loading = paramProgressDialog;
  }
  
  public void onProgressChanged(WebView view, int progress)
  {
    this.loading.setProgress(progress);
  }
}
