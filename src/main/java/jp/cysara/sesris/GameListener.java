package jp.cysara.sesris;

/**
 * What EndlessGame tells its listener: a landed piece, each clear of a chain (1 to 14), a level
 * up and the end of the game.
 */
public interface GameListener {

	/**
	 * Playing sounds only; the game's state is not passed to any of these methods.
	 */
	void playClickSound();

	/**
	 * There is one method per chain length, from playEffectSound1 for a chain of 1 to
	 * playEffectSound14 for 14.
	 */
	void playEffectSound1();

	void playEffectSound2();

	void playEffectSound3();

	void playEffectSound4();

	void playEffectSound5();

	void playEffectSound6();

	void playEffectSound7();

	void playEffectSound8();

	void playEffectSound9();

	void playEffectSound10();

	void playEffectSound11();

	void playEffectSound12();

	void playEffectSound13();

	void playEffectSound14();

	void playLevelUpSound();

	void playGameOverSound();
}
