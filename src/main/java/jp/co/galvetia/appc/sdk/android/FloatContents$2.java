package jp.co.galvetia.appc.sdk.android;

import android.content.DialogInterface;

class FloatContents$2
  implements DialogInterface.OnClickListener
{
  final FloatContents floatContents;
  
  FloatContents$2(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Closes the dialog first, then finishes the whole activity.
   */
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    this.floatContents.finish();
  }
}
