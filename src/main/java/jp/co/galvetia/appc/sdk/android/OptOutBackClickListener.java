/*
 * Back button handler that returns the tab host to whatever tag FloatContents holds in returnTab,
 * so that field must be set first.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class OptOutBackClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  OptOutBackClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag(this.floatContents.returnTab);
  }
}
