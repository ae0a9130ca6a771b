/*
 * Back button handler that switches the tab host to the tag FloatContents saved in returnTab,
 * which must already be set.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class StaffDetailBackClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  StaffDetailBackClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag(this.floatContents.returnTab);
  }
}
