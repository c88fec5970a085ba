/*
 * メーカーの BsSDK フレームワークの BsLog の代わり。
 * スイッチの後ろの android.util.Log。スイッチが切れている間は何も出さない。
 */
package com.veldevo.BsSDK;

import android.util.Log;

public class BsLog {

	// ログ出力スイッチ
	private static final boolean ENABLE = false;

	public static boolean isEnable() {
		return ENABLE;
	}

	public static void info(String tag, String msg) {
		if (ENABLE) Log.i(tag, String.valueOf(msg));
	}

	public static void warning(String tag, String msg) {
		if (ENABLE) Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		if (ENABLE) Log.e(tag, String.valueOf(msg));
	}
}
