package jp.co.galvetia.appc.sdk.android;

class FloatContents$16$1
  implements Runnable
{
  final FloatContents$16 task;
  
  FloatContents$16$1(FloatContents$16 paramTask)
  {
    this.task = paramTask;
  }
  
  /**
   * Runs on the main looper, so the sr list is drawn into cLinearLayout_tab4 on the UI thread.
   */
  public void run()
  {
    this.task.floatContents.reloadLayout("sr", this.task.floatContents.cLinearLayout_tab4, this.task.floatContents.srResultList);
  }
}
