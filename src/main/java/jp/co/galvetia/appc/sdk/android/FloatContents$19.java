package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class FloatContents$19
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  FloatContents$19(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Reads returnTab at click time, so it follows later changes to it.
   */
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag(this.floatContents.returnTab);
  }
}
