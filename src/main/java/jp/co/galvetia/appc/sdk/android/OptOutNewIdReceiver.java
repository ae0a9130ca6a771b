/*
 * Broadcast receiver that, for any intent it receives, updates SDK settings through FloatContents
 * and then asks it to show a dialog.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OptOutNewIdReceiver
  extends BroadcastReceiver
{
  final FloatContents floatContents;
  
  OptOutNewIdReceiver(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Stores log permission "1" and reapplies configuration before the new-ID dialog is shown.
   */
  public void onReceive(Context context, Intent intent)
  {
    this.floatContents.mySdk.setMyPrefLogPermission("1");
    this.floatContents.mySdk.configure();
    try
    {
      // Any exception from showDialog is only printed, so the preference and configuration set
      // above stay in effect.
      this.floatContents.showDialog(FloatContents.DIALOG_PERMISSION_CLICK_YES);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
