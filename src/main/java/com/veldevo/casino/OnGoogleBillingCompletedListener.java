package com.veldevo.casino;

import com.veldevo.googleplay.billing.data.BillingReceipt;

/**
 * Google Play 課金（定期購入）の結果通知。
 */
public interface OnGoogleBillingCompletedListener {
	// 購入成功
	void onSucceeded(BillingReceipt receipt);
	// 購入失敗・キャンセル
	void onFailed();
}
