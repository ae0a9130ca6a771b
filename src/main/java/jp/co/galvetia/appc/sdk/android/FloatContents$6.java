package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class FloatContents$6
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  FloatContents$6(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Switches to tab6, the same target as FloatContents$11.
   */
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab6");
  }
}
