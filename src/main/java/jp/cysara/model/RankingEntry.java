package jp.cysara.model;

/**
 * One row of the ranking list: its rank and the fields of a ranking server row (player id, name,
 * score, the date of the score, the time it was sent).
 */
class RankingEntry {

	final String rank;
	final String playerId;
	final String name;
	final String score;
	final String date;
	final String time;

	/**
	 * Every field is a string as received; local scores pass empty strings for player id, name and
	 * time, and the caller gives the rank.
	 */
	RankingEntry(String rank, String playerId, String name, String score, String date, String time) {
		this.rank = rank;
		this.playerId = playerId;
		this.name = name;
		this.score = score;
		this.date = date;
		this.time = time;
	}

	String getPlayerId() {
		return playerId;
	}

	String getScore() {
		return score;
	}
}
