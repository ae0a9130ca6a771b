/*
 * Runs on the main thread after PrListLoader finishes, redrawing cLinearLayout_tab1 in mode "pr"
 * from prResultList.
 */
package jp.co.galvetia.appc.sdk.android;

class PrListShow
  implements Runnable
{
  final PrListLoader task;
  
  PrListShow(PrListLoader paramTask)
  {
    this.task = paramTask;
  }
  
  public void run()
  {
    this.task.floatContents.reloadLayout("pr", this.task.floatContents.cLinearLayout_tab1, this.task.floatContents.prResultList);
  }
}
