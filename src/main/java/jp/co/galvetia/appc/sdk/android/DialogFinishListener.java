/*
 * Dialog button handler that cancels its dialog and then calls finish on the FloatContents stored
 * at construction.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class DialogFinishListener
  implements DialogInterface.OnClickListener
{
  final FloatContents floatContents;
  
  DialogFinishListener(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    this.floatContents.finish();
  }
}
