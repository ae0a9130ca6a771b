/*
 * Click handler that forwards a tap to the tab host held by FloatContents; its fixed target tag
 * must match a tab registered there.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class PrivacyTabClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  PrivacyTabClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Switches to tab6, the same target as FooterPrivacyClickListener.
   */
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab6");
  }
}
