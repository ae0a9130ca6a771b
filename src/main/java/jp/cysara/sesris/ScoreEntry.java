package jp.cysara.sesris;

/**
 * One score record: value and a text label.
 */
public class ScoreEntry {
    long score;
    String name;
    
	public ScoreEntry(long scoreValue, String n) {
		score = scoreValue;
		name = n;
	}
	
	public String getName() {
		return name;
	}
	
	public long getScore() {
		return score;
	}
}
