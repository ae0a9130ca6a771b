/*
 * Handles the rank dialog's Tweet button: it builds a share text from the player's rank and the
 * matching adapter entry's score, then sends it through a plain-text share intent.
 */
package jp.cysara.model;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import jp.cysara.sesris.R;

/**
 * ツイートクリックリスナー
 * 
 */
class TweetClickListener implements DialogInterface.OnClickListener {
	final RankDialogRunnable owner;
	TweetClickListener(RankDialogRunnable owner) {
		this.owner = owner;
	}
	
	/**
	 * The score is taken from the adapter entry at playerRank - 1, which is the entry
	 * RankDialogRunnable found.
	 */
	public void onClick(DialogInterface dialog, int which) {
		try {
			
			// メッセージ作成
			String tweetMessage = owner.activity.getString(R.string.myrank_tweet_start)
				+ " " + owner.activity.playerRank + " " + owner.activity.getString(R.string.myrank_tweet_ending)
				+ " (" + owner.activity.getString(R.string.myrank_tweet_score) + " "
				+ owner.activity.rankingAdapter.getEntry(owner.activity.playerRank - 1).getScore()
				+ ")" + " #SESRIS http://game.example/sesris";
			
			// 共有インテントで送る
			Intent tweetIntent = new Intent();
			// ACTION_SEND with text/plain lets the system offer any app that accepts shared text.
			tweetIntent.setAction(Intent.ACTION_SEND);
			tweetIntent.setType("text/plain");
			tweetIntent.putExtra(Intent.EXTRA_TEXT, tweetMessage);
			owner.activity.startActivity(tweetIntent);
			
		} catch (ActivityNotFoundException e) {
			// With no app to receive the intent, the error is printed and the tap does nothing
			// more.
			e.printStackTrace();
		}
	}
}
