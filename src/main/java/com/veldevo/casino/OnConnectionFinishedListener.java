package com.veldevo.casino;

/**
 * HttpConnection の通信結果通知。１つの通信に対し、どれか１つが HttpConnection.update() から一度だけ呼ばれる。
 */
public interface OnConnectionFinishedListener {
	// 成功（受信データ）
	void onSucceeded(int connectionID, byte[] receivedData);
	// 失敗
	void onFailed(int connectionID);
	// タイムアウト
	void onTimeOut(int connectionID);
}
