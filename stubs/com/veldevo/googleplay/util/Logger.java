/*
 * メーカーの Google Play 用ライブラリの Logger の代用品（スタンドイン）。
 * BsLog と同じ形: スイッチの後ろの android.util.Log。スイッチが切れている間は何も出さない
 * （error は isEnable() を見ずに呼ばれても安全）。
 */
package com.veldevo.googleplay.util;

import android.util.Log;

public class Logger {

	// ログ出力スイッチ
	private static final boolean ENABLE = false;

	public static boolean isEnable() {
		return ENABLE;
	}

	public static void error(String tag, String msg) {
		if (ENABLE) Log.e(tag, String.valueOf(msg));
	}
}
