package jp.co.galvetia.appc.sdk.android;

class FloatContents$13$1
  implements Runnable
{
  final FloatContents$13 task;
  
  FloatContents$13$1(FloatContents$13 paramTask)
  {
    this.task = paramTask;
  }
  
  /**
   * Runs on the main looper, so the pr list is drawn into cLinearLayout_tab1 on the UI thread.
   */
  public void run()
  {
    this.task.floatContents.reloadLayout("pr", this.task.floatContents.cLinearLayout_tab1, this.task.floatContents.prResultList);
  }
}
