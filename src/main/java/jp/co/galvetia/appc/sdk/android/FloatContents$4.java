package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class FloatContents$4
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  FloatContents$4(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Switches to tab7; that tag must be registered on tabHost.
   */
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab7");
  }
}
