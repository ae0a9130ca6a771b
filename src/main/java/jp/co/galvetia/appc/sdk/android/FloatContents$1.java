package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

/**
 * Closes only the dialog; unlike FloatContents$2, the activity stays open.
 */
class FloatContents$1
  implements DialogInterface.OnClickListener
{
  FloatContents$1(FloatContents paramFloatContents) {}
  
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  }
}
