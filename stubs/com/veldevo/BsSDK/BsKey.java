/*
 * メーカーの BsSDK フレームワークの BsKey の代わり。
 * 携帯電話のソフトキーのラベル（Android では表示しない）と、キーのビットマスクの状態。
 * キーの状態を入れる呼び出し元は無いので、押下の問い合わせは常に false で、ラベルも状態も持たない。
 */
package com.veldevo.BsSDK;

public class BsKey {

	public static void setSoftKey(int index, String label) {
	}

	public static boolean isTrg(int key) {
		return false;
	}

	public static boolean isPress(int key) {
		return false;
	}

	public static boolean isRelease(int key) {
		return false;
	}

	public static void clear() {
	}
}
