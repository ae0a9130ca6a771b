/*
 * Broadcast receiver whose constructor ignores its FloatContents argument and whose onReceive has
 * no body, so broadcasts it receives change nothing.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OptOutStopReceiver
  extends BroadcastReceiver
{
  OptOutStopReceiver(FloatContents paramFloatContents) {}
  
  public void onReceive(Context context, Intent intent) {}
}
