package jp.cysara.model;

import jp.cysara.engine.core.BaseScene;
import jp.cysara.engine.core.SceneHost;

/**
 * ランキングシーン
 * 
 */
public abstract class BaseRankingScene extends BaseScene {
	
	/** 親オブジェクト */
	protected final GameActivity activity;
	
	/** ビューラッパー */
	protected final GlViewWrapper view;
	
	/**
	 * コンストラクタ
	 * 
	 * @param host 親オブジェクト
	 */
	public BaseRankingScene(SceneHost host) {
		super(host);
		
		// The host must be a GameActivity, or this cast throws ClassCastException.
		this.activity = (GameActivity)host;
		// The view is fetched once at construction; later renderer changes are not picked up.
		this.view = ((GameActivity)host).getRenderer();
	}
	// 以下は GameActivity への委譲
	public void setIndex(int index) { activity.showTutorial(index); }
	public void refreshList() { activity.hideTutorial(); }
	public void showMyRank() { activity.showRankingList(); }
	public void showAd() { activity.fetchRanking(); }
	public void hideAd() { activity.showSubmitDialog(); }
	public void showLoading() { activity.showTitleMenu(); }
	public void hideLoading() { activity.showHelpScreen(); }
	public void clearRanking() { activity.showOptionsScreen(); }
	public void sendTweet() { activity.hideCredit(); }
	public void setScore(int score) { activity.showFloatView(score); }
	public void reloadRanking() { activity.hideFloatView(); }
}
