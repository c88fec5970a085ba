package com.veldevo.casino;

/**
 * NewUserAuthManager の認証選択ダイアログで選ばれた項目の通知。
 */
public interface OnAuthSelectDialogListener {
	// 会員ログイン（au / docomo）
	void onMEMBER();
	// キャリア登録
	void onCARRIER_REG();
	// Google Play 定期購入が完了した
	void onGOOGLEPLAY_REG();
	// auスマートパス
	void onSMARTPASS_REG();
	// 無料体験
	void onFREEPLAY();
	// キャンセル
	void onCANCEL();
}
