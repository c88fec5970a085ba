/*
 * メーカーの BsSDK フレームワークの BsKey の代わり。
 * 携帯電話のソフトキーのラベル（Android では表示しない）と、キーのビットマスクの状態。
 * キーの状態を入れる呼び出し元は無いので、押下の問い合わせは常に false。
 */
package com.veldevo.BsSDK;

public class BsKey {

	// ソフトキーのラベル
	private static final String[] sSoftKeyLabel = new String[2];

	// キーの状態（ビットマスク）: 押された瞬間、押されている、離された瞬間
	private static int sTrg = 0;
	private static int sPress = 0;
	private static int sRelease = 0;

	public static void setSoftKey(int index, String label) {
		if (index >= 0 && index < sSoftKeyLabel.length) {
			sSoftKeyLabel[index] = label;
		}
	}

	public static boolean isTrg(int key) {
		return (sTrg & key) != 0;
	}

	public static boolean isPress(int key) {
		return (sPress & key) != 0;
	}

	public static boolean isRelease(int key) {
		return (sRelease & key) != 0;
	}

	public static void clear() {
		sTrg = 0;
		sPress = 0;
		sRelease = 0;
	}
}
