/*
 * Holds one app entry as mutable string fields plus a load status and a review list.
 * HotAppParserTask fills a subset of the fields from XML, and HotAppDataManager.getAllData reads
 * them back into a string map. Each string field starts as an empty string and the review list as
 * a new list, so getters return non-null values unless a setter was given null. Setters store
 * their argument as given, without checks.
 */
package jp.co.galvetia.appc.sdk.android;

import java.util.ArrayList;

public class HotItem 
{
	/**
	 * These are plain static fields, not final, so assigning to them changes the value every
	 * status comparison uses. parseListXml sets STATUS_LISTLOAD on each parsed item, and
	 * HotAppParserTask also uses these constants as task modes.
	 */
	public static int STATUS_NONE 		= 0;
	public static int STATUS_LISTLOAD 	= 1;
	public static int STATUS_DESCLOAD 	= 2;

	private int mStatus 			= STATUS_NONE;
	/**
	 * Rank, price, rating and the other values are kept as the raw strings from the XML, so no
	 * numeric parsing or range check happens here.
	 */
	private String mRank			= "";
	private String mID 				= "";
	private String mName 			= "";
	private String mImage 			= "";
	private String mVersion 		= "";
	private String mPrice 			= "";
	private String mRating 			= "";
	private String mDescription 	= "";
	private String mMoment 			= "";
	/**
	 * parseListXml sets none of developer, screenshot, size, download and rating count, nor
	 * mAppCategory, so after parsing these stay empty strings.
	 */
	private String mDeveloper 		= "";
	private String mScreenShot  	= "";
	private String mSize 			= "";
	private String mDownload 		= "";
	private String mRatingCount 	= "";
	/**
	 * Starts as an empty list; getReviews returns this same list object, and setReviews replaces
	 * it with the caller's list.
	 */
	private ArrayList mReviews 		= new ArrayList();
	private String mAdApps_ID 		= "";
	private String mAppType  		= "";
	private String mAppCategory 	= "";
	
	/**
	 * Of these content fields parseListXml sets only mContentURL, from the content_url tag; the
	 * rest stay empty after parsing.
	 */
	private String mContentID 		= "";
	private String mContentURL 		= "";
	private String mContentAuthor 	= "";
	private String mContentPromoTxt = "";
	private String mContentBody = "";
	private String mContentDate 	= "";
	
	/**
	 * parseListXml fills all five of these from the tags of the same names, for example banner_url
	 * into mBannerUrl.
	 */
	private String mBannerUrl 		= "";
	private String mRedirectUrl 	= "";
	private String mMarkeeText 		= "";
	private String mCampaignId 		= "";
	private String mCampaignUrl 	= "";		
	
	public String getContentID() {
		return mContentID;
	}

	public String getContentURL() {
		return mContentURL;
	}

	public String getContentAuthor() {
		return mContentAuthor;
	}
	
	public String getContentBody() {
		return mContentBody;
	}
	
	public String getContentPromoTxt() {
		return mContentPromoTxt;
	}

	public String getContentDate() {
		return mContentDate;
	}
	
	public String getMarkeeText(){
		return mMarkeeText;
	}
	
	public String getBannerUrl(){
		return mBannerUrl;
	}
	
	public String getRedirectUrl(){
		return mRedirectUrl;
	}
	
	
	public void setContentID(String mContentID) {
		this.mContentID = mContentID;
	}

	public void setContentURL(String mContentURL) {
		this.mContentURL = mContentURL;
	}

	public void setContentAuthor(String mContentAuthor) {
		this.mContentAuthor = mContentAuthor;
	}
	
	public void setContentPromoTxt(String mContentPromoTxt) {
		this.mContentPromoTxt = mContentPromoTxt;
	}

	public void setContentDate(String mContentDate) {
		this.mContentDate = mContentDate;
	}
	
	public void setBannerUrl(String mBannerUrl){
		this.mBannerUrl = mBannerUrl;
	}
	
	public void setRedirectUrl(String mRedirectUrl){
		this.mRedirectUrl = mRedirectUrl;
	}
	
	public void setContentBody(String mContentBody) {
		this.mContentBody = mContentBody;
	}
	
	
	public String getAdApps_ID() {
		return mAdApps_ID;
	}

	public void setAdApps_ID(String mAdApps_ID) {
		this.mAdApps_ID = mAdApps_ID;
	}

	public String getAppType() {
		return mAppType;
	}

	public void setAppType(String mAppType) {
		this.mAppType = mAppType;
	}
	
	public String getAppCategory() {
		return mAppCategory;
	}

	public void setAppCategory(String mAppCategory) {
		this.mAppCategory = mAppCategory;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Any int is stored as given; parseListXml passes STATUS_LISTLOAD.
	 */
	public void setStatus(int Status) {
		this.mStatus = Status;
	}
	
	public String getRank() {
		return mRank;
	}

	public void setRank(String mRank) {
		this.mRank = mRank;
	}

	public String getID() {
		return mID;
	}

	public void setID(String ID) {
		this.mID = ID;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	public String getMoment() {
		return mMoment;
	}
	
	public String getCampaignId(){
		return mCampaignId;
	}
	
	public String getCampaignUrl(){
		return mCampaignUrl;
	}

	public void setMoment(String moment) {
		this.mMoment = moment;
	}
	
	public String getRating() {
		return mRating;
	}

	public void setRating(String rating) {
		this.mRating = rating;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDeveloper() {
		return mDeveloper;
	}

	public void setDeveloper(String developer) {
		this.mDeveloper = developer;
	}

	public String getScreenShot() {
		return mScreenShot;
	}

	public void setScreenShot(String screenShot) {
		this.mScreenShot = screenShot;
	}

	public String getRatingCount() {
		return mRatingCount;
	}

	public void setRatingCount(String ratingCount) {
		this.mRatingCount = ratingCount;
	}

	public String getDownload() {
		return mDownload;
	}

	public void setDownload(String download) {
		this.mDownload = download;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		this.mSize = size;
	}

	/**
	 * Returns the live list, so additions made through it change this item.
	 */
	public ArrayList getReviews() {
		return mReviews;
	}

	public void setReviews(ArrayList mReviews) {
		this.mReviews = mReviews;
	}
	
	public void setMarkeeText(String mMarkeeText){
		this.mMarkeeText = mMarkeeText;
	}
	
	public void setCampaignId(String mCampaignId){
		this.mCampaignId = mCampaignId;
	}
	
	public void setCampaignUrl(String mCampaignUrl){
		this.mCampaignUrl = mCampaignUrl;
	}
}
