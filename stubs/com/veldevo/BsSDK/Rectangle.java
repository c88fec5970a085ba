/*
 * メーカーの BsSDK フレームワークの Rectangle の代わり。int の矩形の入れ物。
 */
package com.veldevo.BsSDK;

public class Rectangle {

	public int x;
	public int y;
	public int w;
	public int h;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int w, int h) {
		set(x, y, w, h);
	}

	public void set(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
