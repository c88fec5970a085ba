/*
 * メーカーの BsSDK フレームワークの Point の代わり。int の座標の入れ物。
 */
package com.veldevo.BsSDK;

public class Point {

	public int x;
	public int y;

	public Point() {
	}
}
