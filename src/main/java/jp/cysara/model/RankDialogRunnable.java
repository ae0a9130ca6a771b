package jp.cysara.model;

import android.app.AlertDialog;

import jp.cysara.sesris.R;

/**
 * 順位ダイアログ処理
 * 
 */
class RankDialogRunnable implements Runnable {

	/** 親オブジェクト */
	final GameActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 親オブジェクト
	 */
	RankDialogRunnable(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * playerRank is 1-based; the tweet listener reads the entry at playerRank - 1.
	 */
	public void run() {

		boolean find = false;

		// IDからランク検索
		for (int i = 0; i < activity.rankingAdapter.getCount(); i++) {
			if (activity.rankingAdapter.getEntry(i).getPlayerId().indexOf(activity.playerUuid) != -1) {
				// indexOf is a quick substring test, and only an exact ID match counts. If several
				// entries match, the last one wins.
				if (activity.rankingAdapter.getEntry(i).getPlayerId().equals(activity.playerUuid)) {
					activity.playerRank = i + 1;
					find = true;
					// The list holds at most 10000 entries, so it only scrolls to a rank inside
					// that range.
					if (10000 >= activity.playerRank) {
						activity.rankingList.setSelection(activity.playerRank - 1);
					}
				}
			}
		}
		
		// ダイアログ作成
		AlertDialog.Builder myrankDialog = new AlertDialog.Builder(activity);
		myrankDialog.setTitle(R.string.myrank_title);
		myrankDialog.setPositiveButton("OK", null);
		// A match always sets playerRank to at least 1, so the tweet button is offered
		// whenever a rank is found.
		if (find == true) {
			myrankDialog.setMessage(activity.getString(R.string.myrank_youare) + " "
				+ activity.playerRank + " " + activity.getString(R.string.myrank_ending));

			// ツイート
			if (activity.playerRank != 0) {

				// ツイートボタン
				myrankDialog.setNegativeButton("Tweet", new TweetClickListener(this));
			}
		} else {
			myrankDialog.setMessage(R.string.myrank_nodata);
		}

		// ダイアログ表示
		myrankDialog.show();
	}
}
