/*
 * Holds the subscription item name and an encoded public key as constants, plus one static method
 * that reads localized strings from an Activity's resources and passes each to an AuthTextManager
 * setter. The nineteen strings cover the auth selection dialog, billing and avatar-invalid
 * messages, and trial dialogs. Each call of initialize reads every resource again and sets all
 * nineteen values.
 */
package com.veldevo.casino;

import android.app.Activity;

import com.veldevo.googleplay.auth.text.AuthTextManager;

/**
 * 新ユーザー認証の設定
 */
public class NewUserAuthConfig {

    // 課金アイテム名（サブスクリプション）
    public final static String SubscriptionItemName = "casino_price_500";

    // Base64エンコードされた公開鍵
    public final static String Base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * 設定送信
     */
    public static void initialize(Activity activity) {
        // The manager comes from a static accessor, not a constructor; the activity must not be
        // null, since every getString call dereferences it.
        AuthTextManager atm = AuthTextManager.get();
        // Strings resolve against the activity's current configuration, so the text follows the
        // locale in effect at call time.
        atm.setAuthSelectDialogTitle(activity.getString(R.string.auth_select_dialog_title));
        atm.setAuthSelectDialogMessage(activity.getString(R.string.auth_select_dialog_message));
        atm.setAuthSelectDialogMemberAu(activity.getString(R.string.auth_select_dialog_member_au));
        atm.setAuthSelectDialogMemberDocomo(activity.getString(R.string.auth_select_dialog_member_docomo));
        atm.setAuthSelectDialogCarrierAu(activity.getString(R.string.auth_select_dialog_carrier_au));
        atm.setAuthSelectDialogCarrierDocomo(activity.getString(R.string.auth_select_dialog_carrier_docomo));
        atm.setAuthSelectDialogGooglewallet(activity.getString(R.string.auth_select_dialog_googlewallet));
        atm.setAuthSelectDialogPlayTrial(activity.getString(R.string.auth_select_dialog_play_trial));

        // Billing-info texts, with the avatar-invalid dialog pair set between the title and the
        // per-carrier entries.
        atm.setBillingInfoTitle(activity.getString(R.string.billing_info_title));
        atm.setAvatarInvalidDialogMessage(activity.getString(R.string.avatar_invalid_dialog_message));
        atm.setAvatarInvalidDialogButton(activity.getString(R.string.avatar_invalid_dialog_button));
        atm.setBillingInfoAu(activity.getString(R.string.billing_info_au));
        atm.setBillingInfoDocomo(activity.getString(R.string.billing_info_docomo));
        atm.setBillingInfoGooglewallet(activity.getString(R.string.billing_info_googlewallet));

        // Trial texts: an info dialog with one button, and an invalid dialog with positive and
        // negative buttons.
        atm.setTrialInfoDialogMessage(activity.getString(R.string.trial_info_dialog_message));
        atm.setTrialInfoDialogButton(activity.getString(R.string.trial_info_dialog_button));
        atm.setTrialInvalidDialogMessage(activity.getString(R.string.trial_invalid_dialog_message));
        atm.setTrialInvalidDialogPositiveButton(activity.getString(R.string.trial_invalid_dialog_positive_button));
        atm.setTrialInvalidDialogNegativeButton(activity.getString(R.string.trial_invalid_dialog_negative_button));
    }
}
