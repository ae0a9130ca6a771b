package jp.cysara.sesris;

/**
 * One score record: value and the date it was made.
 */
public class ScoreEntry {
    long score;
    String date;
    
	public ScoreEntry(long scoreValue, String dateValue) {
		score = scoreValue;
		date = dateValue;
	}
	
	public String getDate() {
		return date;
	}
	
	public long getScore() {
		return score;
	}
}
