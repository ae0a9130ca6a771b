/*
 * Holds one review as four string fields that start empty; the getters and setters read and store
 * them with no checks.
 */
package jp.co.galvetia.appc.sdk.android;

public class HotReview {
	
	String mReviewDate	= "";		//	レビュー日	
	String mReviewID 	= "";		//	レビューID
	String mReviewer 	= "";		//	レビューした人の名前
	String mComment 	= "";		//	レビューコメント
	
	public String getReviewDate() {
		return mReviewDate;
	}
	
	public void setReviewDate(String mReviewDate) {
		this.mReviewDate = mReviewDate;
	}
	
	public String getReviewer() {
		return mReviewer;
	}
	
	public void setReviewer(String mReviewer) {
		this.mReviewer = mReviewer;
	}
	
	public String getReviewID() {
		return mReviewID;
	}
	
	/**
	 * Stores the argument in mReviewID, the field that getReviewID returns.
	 */
	public void setReviewID(String mID) {
		this.mReviewID = mID;
	}
	
	public String getComment() {
		return mComment;
	}
	
	public void setComment(String comment) {
		this.mComment = comment;
	}
}
