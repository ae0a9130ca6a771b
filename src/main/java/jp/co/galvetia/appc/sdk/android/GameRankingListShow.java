/*
 * Runs on the main thread after GameRankingListLoader finishes, redrawing cLinearLayout_tab3 in
 * mode "gm" from the list stored in gmResultList.
 */
package jp.co.galvetia.appc.sdk.android;

class GameRankingListShow
  implements Runnable
{
  final GameRankingListLoader task;
  
  GameRankingListShow(GameRankingListLoader paramTask)
  {
    this.task = paramTask;
  }
  
  public void run()
  {
    this.task.floatContents.reloadLayout("gm", this.task.floatContents.cLinearLayout_tab3, this.task.floatContents.gmResultList);
  }
}
