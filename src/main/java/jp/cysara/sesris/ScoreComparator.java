/*
 * Orders ScoreEntry objects highest score first by returning the right score minus the left.
 */
package jp.cysara.sesris;

import java.util.Comparator;

public class ScoreComparator implements Comparator<ScoreEntry> {
	@Override
	public int compare(ScoreEntry lhs, ScoreEntry rhs) {
		return (int) (rhs.getScore() - lhs.getScore());
	}
}
