/*
 * メーカーの Google Play 用ライブラリの BillingManager（アプリ内課金）の代用品（スタンドイン）。
 * 課金サービスは作り直さない: 常に未購入（無課金）と答え、レシートは無い。
 */
package com.veldevo.googleplay.billing.manager;

import android.app.Activity;

import com.veldevo.googleplay.billing.data.BillingReceipt;

public class BillingManager {

	private static final BillingManager sInstance = new BillingManager();

	private BillingManager() {
	}

	public static BillingManager get() {
		return sInstance;
	}

	/** 購入のレシート。未購入なので null */
	public String getReceiptData() {
		return null;
	}

	/** 購入。課金サービスは無いので常に失敗（null） */
	public BillingReceipt purchase(Activity activity, String itemName) {
		return null;
	}
}
