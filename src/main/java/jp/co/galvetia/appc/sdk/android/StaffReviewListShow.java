package jp.co.galvetia.appc.sdk.android;

class StaffReviewListShow
  implements Runnable
{
  final StaffReviewListLoader task;
  
  StaffReviewListShow(StaffReviewListLoader paramTask)
  {
    this.task = paramTask;
  }
  
  /**
   * Runs on the main looper, so the sr list is drawn into cLinearLayout_tab4 on the UI thread.
   */
  public void run()
  {
    // srResultList is read when this runs, not when posted, so the latest list is drawn.
    this.task.floatContents.reloadLayout("sr", this.task.floatContents.cLinearLayout_tab4, this.task.floatContents.srResultList);
  }
}
