package jp.zalteren.admediation;

/**
 * The ids of each ad network, which AdMediationView hands to the network's adapter on every request;
 * a network whose id stays null (or -1) is left out.
 */
public class AdMediationManager {
	/** ZalteRen の publisherId */
	public static String zalteRenPublisherId = null;
	/** nend の spotId */
	public static int nendSpotId = -1;
	/** nend の apiKey */
	public static String nendApiKey = null;
	/** AMoAd の sid */
	public static String aMoAdSid = null;
	/** i-mobile の mediaId */
	public static int iMobileMediaId = -1;
	/** i-mobile の spotId */
	public static int iMobileSpotId = -1;
	/** AdMob の AdUnitId */
	public static String adMobAdUnitId = null;
	/** mediba の auid */
	public static String medibaAuid = null;
}
