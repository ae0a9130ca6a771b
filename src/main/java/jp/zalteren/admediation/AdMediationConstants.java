package jp.zalteren.admediation;

/**
 * AdMediation の定数。
 */
public class AdMediationConstants {
	/** 性別: 男性 */
	public static final int GENDER_MALE = 1;
	/** 性別: 女性 */
	public static final int GENDER_FEMALE = 2;
}
