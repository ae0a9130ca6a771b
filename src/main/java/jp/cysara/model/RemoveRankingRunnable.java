package jp.cysara.model;

/**
 * ランキングレイアウト除去用
 * 
 */
class RemoveRankingRunnable implements Runnable {

    /** 親オブジェクト */
    final GameActivity activity;
    
    /**
     * コンストラクタ
     * 
     * @param owner 親オブジェクト
     */
    RemoveRankingRunnable(GameActivity owner) {
        // The runnable only keeps the activity; the view change happens in run.
        this.activity = owner;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        
        // ランキングレイアウトを消す
        activity.contentLayout.removeView(activity.rankingLayout);
    }
}
