/*
 * メーカーの Google Play 用ライブラリの AuthTextManager の代わり。
 * NewUserAuthConfig が設定する、認証選択ダイアログなどの文言を持つだけの入れ物。
 */
package com.veldevo.googleplay.auth.text;

public class AuthTextManager {

	private static final AuthTextManager sInstance = new AuthTextManager();

	// 認証選択ダイアログ
	private String mAuthSelectDialogTitle = "";
	private String mAuthSelectDialogMessage = "";
	private String mAuthSelectDialogMemberAu = "";
	private String mAuthSelectDialogMemberDocomo = "";
	private String mAuthSelectDialogCarrierAu = "";
	private String mAuthSelectDialogCarrierDocomo = "";
	private String mAuthSelectDialogGooglewallet = "";
	private String mAuthSelectDialogPlayTrial = "";
	// 課金案内
	private String mBillingInfoTitle = "";
	private String mAvatarInvalidDialogMessage = "";
	private String mAvatarInvalidDialogButton = "";
	private String mBillingInfoAu = "";
	private String mBillingInfoDocomo = "";
	private String mBillingInfoGooglewallet = "";
	// お試しプレイ
	private String mTrialInfoDialogMessage = "";
	private String mTrialInfoDialogButton = "";
	private String mTrialInvalidDialogMessage = "";
	private String mTrialInvalidDialogPositiveButton = "";
	private String mTrialInvalidDialogNegativeButton = "";

	private AuthTextManager() {
	}

	public static AuthTextManager get() {
		return sInstance;
	}

	private static String text(String s) {
		return (s != null) ? s : "";
	}

	public void setAuthSelectDialogTitle(String s) { mAuthSelectDialogTitle = text(s); }
	public String getAuthSelectDialogTitle() { return mAuthSelectDialogTitle; }

	public void setAuthSelectDialogMessage(String s) { mAuthSelectDialogMessage = text(s); }
	public String getAuthSelectDialogMessage() { return mAuthSelectDialogMessage; }

	public void setAuthSelectDialogMemberAu(String s) { mAuthSelectDialogMemberAu = text(s); }
	public String getAuthSelectDialogMemberAu() { return mAuthSelectDialogMemberAu; }

	public void setAuthSelectDialogMemberDocomo(String s) { mAuthSelectDialogMemberDocomo = text(s); }
	public String getAuthSelectDialogMemberDocomo() { return mAuthSelectDialogMemberDocomo; }

	public void setAuthSelectDialogCarrierAu(String s) { mAuthSelectDialogCarrierAu = text(s); }
	public String getAuthSelectDialogCarrierAu() { return mAuthSelectDialogCarrierAu; }

	public void setAuthSelectDialogCarrierDocomo(String s) { mAuthSelectDialogCarrierDocomo = text(s); }
	public String getAuthSelectDialogCarrierDocomo() { return mAuthSelectDialogCarrierDocomo; }

	public void setAuthSelectDialogGooglewallet(String s) { mAuthSelectDialogGooglewallet = text(s); }
	public String getAuthSelectDialogGooglewallet() { return mAuthSelectDialogGooglewallet; }

	public void setAuthSelectDialogPlayTrial(String s) { mAuthSelectDialogPlayTrial = text(s); }
	public String getAuthSelectDialogPlayTrial() { return mAuthSelectDialogPlayTrial; }

	public void setBillingInfoTitle(String s) { mBillingInfoTitle = text(s); }
	public String getBillingInfoTitle() { return mBillingInfoTitle; }

	public void setAvatarInvalidDialogMessage(String s) { mAvatarInvalidDialogMessage = text(s); }
	public String getAvatarInvalidDialogMessage() { return mAvatarInvalidDialogMessage; }

	public void setAvatarInvalidDialogButton(String s) { mAvatarInvalidDialogButton = text(s); }
	public String getAvatarInvalidDialogButton() { return mAvatarInvalidDialogButton; }

	public void setBillingInfoAu(String s) { mBillingInfoAu = text(s); }
	public String getBillingInfoAu() { return mBillingInfoAu; }

	public void setBillingInfoDocomo(String s) { mBillingInfoDocomo = text(s); }
	public String getBillingInfoDocomo() { return mBillingInfoDocomo; }

	public void setBillingInfoGooglewallet(String s) { mBillingInfoGooglewallet = text(s); }
	public String getBillingInfoGooglewallet() { return mBillingInfoGooglewallet; }

	public void setTrialInfoDialogMessage(String s) { mTrialInfoDialogMessage = text(s); }
	public String getTrialInfoDialogMessage() { return mTrialInfoDialogMessage; }

	public void setTrialInfoDialogButton(String s) { mTrialInfoDialogButton = text(s); }
	public String getTrialInfoDialogButton() { return mTrialInfoDialogButton; }

	public void setTrialInvalidDialogMessage(String s) { mTrialInvalidDialogMessage = text(s); }
	public String getTrialInvalidDialogMessage() { return mTrialInvalidDialogMessage; }

	public void setTrialInvalidDialogPositiveButton(String s) { mTrialInvalidDialogPositiveButton = text(s); }
	public String getTrialInvalidDialogPositiveButton() { return mTrialInvalidDialogPositiveButton; }

	public void setTrialInvalidDialogNegativeButton(String s) { mTrialInvalidDialogNegativeButton = text(s); }
	public String getTrialInvalidDialogNegativeButton() { return mTrialInvalidDialogNegativeButton; }
}
