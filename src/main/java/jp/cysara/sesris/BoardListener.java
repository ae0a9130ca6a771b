package jp.cysara.sesris;

/**
 * What PuzzleGame tells its listener: each clear of a chain, 1 to 14.
 */
public interface BoardListener {

	/**
	 * playEffectOne is for the first clear of a chain, each next method for the next clear, up to
	 * fourteen.
	 */
	void playEffectOne();

	void playEffectTwo();

	void playEffectThree();

	void playEffectFour();

	void playEffectFive();

	void playEffectSix();

	void playEffectSeven();

	void playEffectEight();

	void playEffectNine();

	void playEffectTen();

	void playEffectEleven();

	void playEffectTwelve();

	void playEffectThirteen();

	void playEffectFourteen();
}
