package jp.cysara.model;

/**
 * 状態
 * 
 */
enum RunState {
	
	/** 初期状態 */
	Initialized,
	
	/** 実行中 */
	Running,
	
	/** 一時停止 */
	Paused,
	
	/** 終了 */
	Finished,
	
	/** アイドル状態 */
	Idle
}
