/*
 * メーカーの Google Play 用ライブラリの AuthTextManager の代わり。
 * NewUserAuthConfig が設定する文言のうち、認証選択ダイアログの文言を持つだけの入れ物。
 * 課金案内とお試しプレイの文言は読む所が無いので、その設定は何もしない。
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

	public void setBillingInfoTitle(String s) { }
	public void setAvatarInvalidDialogMessage(String s) { }
	public void setAvatarInvalidDialogButton(String s) { }
	public void setBillingInfoAu(String s) { }
	public void setBillingInfoDocomo(String s) { }
	public void setBillingInfoGooglewallet(String s) { }
	public void setTrialInfoDialogMessage(String s) { }
	public void setTrialInfoDialogButton(String s) { }
	public void setTrialInvalidDialogMessage(String s) { }
	public void setTrialInvalidDialogPositiveButton(String s) { }
	public void setTrialInvalidDialogNegativeButton(String s) { }
}
