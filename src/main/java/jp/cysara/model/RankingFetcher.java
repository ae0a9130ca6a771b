package jp.cysara.model;

/**
 * ランキング取得開始用: runs on the UI thread and starts the download of the online ranking.
 */
class RankingFetcher implements Runnable {

	/** 親オブジェクト */
	final GameActivity owner;

	RankingFetcher(GameActivity owner) {
		this.owner = owner;
	}

	public void run() {
		new RankingLoader(this).execute();
	}
}
