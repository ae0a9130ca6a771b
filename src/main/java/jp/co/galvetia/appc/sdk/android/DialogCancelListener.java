package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

/**
 * Closes only the dialog; unlike DialogFinishListener, the activity stays open.
 */
class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  /**
   * The FloatContents argument is not stored, so this listener never touches the activity.
   */
  DialogCancelListener(FloatContents paramFloatContents) {}
  
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  }
}
