/*
 * メーカーの Google Play 用ライブラリの BillingReceipt（課金レシート）の代用品（スタンドイン）。
 * 課金サービスは作り直さない。購入完了の通知の引数の型として要るだけで、代用品の BillingManager は作らない（購入は常に null）。
 */
package com.veldevo.googleplay.billing.data;

public final class BillingReceipt {

	private BillingReceipt() {
	}
}
