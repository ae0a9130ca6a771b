/*
 * Base for scenes that run inside GameActivity: the constructor casts the host to GameActivity and
 * keeps it with its GL view wrapper, and each show/hide and ranking method below forwards
 * unchanged to that activity.
 */
package jp.cysara.model;

import jp.cysara.engine.core.BaseScene;
import jp.cysara.engine.core.SceneHost;

/**
 * GameActivity で動くシーン
 * 
 */
public abstract class GameActivityScene extends BaseScene {
	
	/** 親オブジェクト */
	protected final GameActivity activity;
	
	/** ビューラッパー */
	protected final GlViewWrapper view;
	
	/**
	 * コンストラクタ
	 * 
	 * @param host 親オブジェクト
	 */
	public GameActivityScene(SceneHost host) {
		super(host);
		
		// A host that is not a GameActivity fails here with ClassCastException; activity must be
		// set before the next line, which reads from it.
		this.activity = (GameActivity)host;
		// The view wrapper is fetched once at construction.
		this.view = activity.getGlViewWrapper();
	}
	// 以下は GameActivity への委譲
	public void showTutorial(int stage) { activity.showTutorial(stage); }
	public void hideTutorial() { activity.hideTutorial(); }
	public void showRankingList() { activity.showRankingList(); }
	public void fetchRanking() { activity.fetchRanking(); }
	public void showSubmitDialog() { activity.showSubmitDialog(); }
	public void showRankDialog() { activity.showRankDialog(); }
	public void hideRankingList() { activity.hideRankingList(); }
	public void showCredit() { activity.showCredit(); }
	public void hideCredit() { activity.hideCredit(); }
	public void showFloatView(int score) { activity.showFloatView(score); }
	public void hideFloatView() { activity.hideFloatView(); }
}
