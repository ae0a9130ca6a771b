/*
 * Click handler that switches the FloatContents tab host to the tab tagged "tab7"; its only state
 * is that reference.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class OptOutTabClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  OptOutTabClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab7");
  }
}
