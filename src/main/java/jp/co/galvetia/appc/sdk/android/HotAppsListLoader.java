package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;

/**
 * Loads the ha list into hotResultList, then triggers the tab redraw.
 */
class HotAppsListLoader
  implements Runnable
{
  final FloatContents floatContents;
  
  HotAppsListLoader(FloatContents paramFloatContents)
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
    if ((this.floatContents.hotResultList == null) || (this.floatContents.hotResultList.size() == 0))
    {
      Map<String, String> map = new HashMap();
      map.put("m", "ha");
      AppControler controler = AppControler.getIncetance(this.floatContents.mActivity, new Intent());
      // The list is read from controler.mResult after this call, not from a return value.
      controler.getCPIList(this.floatContents, map);
      // An empty result leaves the list empty, so the next run fetches again.
      this.floatContents.hotResultList = controler.mResult.convertResultAppData();
    }
    // The redraw is posted even when nothing was fetched, so a cached list is shown again.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(new HotAppsListShow(this));
    // This thread was started for this one fetch.
    Looper.myLooper().quit();
  }
}
