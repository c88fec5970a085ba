/*
 * メーカーの BsSDK フレームワークの BsMotionEventWrap の代わり。
 * タッチイベントの値の写し（動作、x、y）。動作 -1 はイベント無し。
 */
package com.veldevo.BsSDK;

public class BsMotionEventWrap {

	private final int mAction;
	private final float mX;
	private final float mY;

	BsMotionEventWrap(int action, float x, float y) {
		mAction = action;
		mX = x;
		mY = y;
	}

	public int getAction() {
		return mAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
