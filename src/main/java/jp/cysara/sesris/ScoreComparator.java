package jp.cysara.sesris;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		// Orders highest score first; the cast to int can wrap for differences beyond the int
		// range.
		return (int) (((ScoreEntry)rhs).getScore() - ((ScoreEntry)lhs).getScore());
	}
}
