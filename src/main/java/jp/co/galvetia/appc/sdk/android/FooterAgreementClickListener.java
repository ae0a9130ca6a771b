/*
 * Click handler for a footer view that switches the tab host held by FloatContents to the tab
 * tagged "tab8".
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class FooterAgreementClickListener
  implements View.OnClickListener
{
  final FloatContents floatContents;
  
  FooterAgreementClickListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  public void onClick(View v)
  {
    this.floatContents.tabHost.setCurrentTabByTag("tab8");
  }
}
