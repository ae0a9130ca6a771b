package jp.cysara.model;

/**
 * クレジットレイアウト追加用
 * 
 */
class AddCreditRunnable implements Runnable {
    
    /** 親オブジェクト */
    final GameActivity activity;
    
    /**
     * コンストラクタ
     *
     * @param activity 親オブジェクト
     */
    AddCreditRunnable(GameActivity activity) {
        // Posted with runOnUiThread, since views change only on the UI thread. The credits must
        // not be shown already, or addView throws.
        this.activity = activity;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        
        // クレジットレイアウトを最後尾に追加
        activity.contentLayout.addView(activity.creditLayout);
    }
}
