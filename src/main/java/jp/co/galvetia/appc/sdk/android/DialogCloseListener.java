/*
 * Dialog button handler that only cancels the dialog it belongs to; the FloatContents argument is
 * ignored.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class DialogCloseListener
  implements DialogInterface.OnClickListener
{
  DialogCloseListener(FloatContents paramFloatContents) {}
  
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  }
}
