/*
 * Runs on the main thread after HotAppsListLoader finishes, redrawing cLinearLayout_tab2 in mode
 * "ha" from the list stored in hotResultList.
 */
package jp.co.galvetia.appc.sdk.android;

class HotAppsListShow
  implements Runnable
{
  final HotAppsListLoader task;
  
  HotAppsListShow(HotAppsListLoader paramTask)
  {
    this.task = paramTask;
  }
  
  public void run()
  {
    this.task.floatContents.reloadLayout("ha", this.task.floatContents.cLinearLayout_tab2, this.task.floatContents.hotResultList);
  }
}
