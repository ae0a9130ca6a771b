package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * Loads the sr list into srResultList, then triggers the tab redraw.
 */
class StaffReviewListLoader
  implements Runnable
{
  final FloatContents floatContents;
  
  StaffReviewListLoader(FloatContents paramFloatContents)
  {
    this.floatContents = paramFloatContents;
  }
  
  /**
   * Must run on a thread that called Looper.prepare; elsewhere myLooper() is null and the final
   * quit throws.
   */
  public void run()
  {
    // fetch the list only once, then redraw the tab on the UI thread
    if ((this.floatContents.srResultList == null) || (this.floatContents.srResultList.size() == 0))
    {
      Map<String, String> map = new HashMap();
      map.put("m", "sr");
      AppControler controler = AppControler.getIncetance(this.floatContents.mActivity, new Intent());
      // The list is read from controler.mResult after this call, not from a return value.
      controler.getCPIList(this.floatContents, map);
      // An empty result leaves the list empty, so the next run fetches again.
      this.floatContents.srResultList = controler.mResult.convertResultAppData();
    }
    // The redraw is posted even when nothing was fetched, so a cached list is shown again.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new StaffReviewListShow(this));
    // This thread was started for this one fetch.
    Looper.myLooper().quit();
  }
}
