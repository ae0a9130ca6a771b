package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class FloatContents$3
  implements DialogInterface.OnClickListener
{
  FloatContents$3(FloatContents paramFloatContents) {}
  
  /**
   * Dismisses only the dialog and leaves everything else unchanged.
   */
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  }
}
