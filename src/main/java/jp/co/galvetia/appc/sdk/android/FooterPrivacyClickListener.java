/*
 * Footer click handler that drives the tab host held by FloatContents; the target tag is fixed
 * here, so renaming tab tags there means updating it.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class FooterPrivacyClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  FooterPrivacyClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Switches to tab6, the same target as PrivacyTabClickListener.
   */
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab6");
  }
}
