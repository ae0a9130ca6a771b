package jp.co.galvetia.appc.sdk.android;

class FloatContents$14$1
  implements Runnable
{
  final FloatContents$14 task;
  
  FloatContents$14$1(FloatContents$14 paramTask)
  {
    this.task = paramTask;
  }
  
  /**
   * Runs on the main looper, so the ha list is drawn into cLinearLayout_tab2 on the UI thread.
   */
  public void run()
  {
    this.task.floatContents.reloadLayout("ha", this.task.floatContents.cLinearLayout_tab2, this.task.floatContents.hotResultList);
  }
}
