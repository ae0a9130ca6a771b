package jp.cysara.model;

import java.util.ArrayList;

import jp.cysara.sesris.ScoreEntry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ランキング取得開始用: runs on the UI thread and starts the request to the ranking server, which
 * answers with the ranking: a plain download, or a submit of the player's best score.
 */
class RankingFetcher implements Runnable {

	/** 親オブジェクト */
	final GameActivity owner;

	/** What the request sends: nothing for a download. */
	final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

	RankingFetcher(GameActivity owner) {
		this.owner = owner;
	}

	/** A submit: sends the player's uuid, name, best score and its date. */
	RankingFetcher(GameActivity owner, String name, ScoreEntry best) {
		this(owner);
		// The uuid is the one the activity read from saveData in onCreate.
		postParams.add(new BasicNameValuePair("uuid", owner.playerUuid));
		postParams.add(new BasicNameValuePair("name", name));
		postParams.add(new BasicNameValuePair("score", Long.toString(best.getScore())));
		postParams.add(new BasicNameValuePair("date", best.getDate()));
	}

	public void run() {
		// run must be on the UI thread, as both callers in GameActivity ensure; each run starts a
		// new loader.
		new RankingLoader(this).execute();
	}
}
