/*
 * メーカーの BsSDK フレームワークの BsCustomDialogParams の代わり。
 * BsDialog のカスタムレイアウトでボタンとして扱うビューの id を持つだけの入れ物。
 */
package com.veldevo.BsSDK;

public class BsCustomDialogParams {

	// ボタンにするビューの id
	public int id;

	public BsCustomDialogParams() {
	}
}
