/*
 * Answers each BoardListener callback by handing one fixed effect sound from GameAssets to
 * GameAssets.applyVolume, callback one to effectSound1 through fourteen to effectSound14. The
 * methods keep no state of their own and share only the static GameAssets fields.
 */
package jp.cysara.sesris;

class ScreenEvents implements BoardListener {
	final StageScreen screen;
	
	/**
	 * StageScreen builds one with itself before creating its PuzzleGame, which receives it as its
	 * listener. The screen is only stored here.
	 */
	ScreenEvents(StageScreen s) {
		this.screen = s;
	}

	@Override
	public void playEffectOne() {
		GameAssets.applyVolume(GameAssets.effectSound1);
	}

	@Override
	public void playEffectTwo() {
		GameAssets.applyVolume(GameAssets.effectSound2);
	}

	@Override
	public void playEffectThree() {
		GameAssets.applyVolume(GameAssets.effectSound3);
	}

	@Override
	public void playEffectFour() {
		GameAssets.applyVolume(GameAssets.effectSound4);
	}

	@Override
	public void playEffectFive() {
		GameAssets.applyVolume(GameAssets.effectSound5);
	}

	@Override
	public void playEffectSix() {
		GameAssets.applyVolume(GameAssets.effectSound6);
	}

	@Override
	public void playEffectSeven() {
		GameAssets.applyVolume(GameAssets.effectSound7);
	}

	@Override
	public void playEffectEight() {
		GameAssets.applyVolume(GameAssets.effectSound8);
	}

	@Override
	public void playEffectNine() {
		GameAssets.applyVolume(GameAssets.effectSound9);
	}

	@Override
	public void playEffectTen() {
		GameAssets.applyVolume(GameAssets.effectSound10);
	}

	@Override
	public void playEffectEleven() {
		GameAssets.applyVolume(GameAssets.effectSound11);
	}

	@Override
	public void playEffectTwelve() {
		GameAssets.applyVolume(GameAssets.effectSound12);
	}

	@Override
	public void playEffectThirteen() {
		GameAssets.applyVolume(GameAssets.effectSound13);
	}

	@Override
	public void playEffectFourteen() {
		GameAssets.applyVolume(GameAssets.effectSound14);
	}
}
