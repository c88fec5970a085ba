/*
 * メーカーの BsSDK フレームワークの BsTouchSynchronizer の代わり。Android SDK の上の小さな実装:
 * UI スレッドで受けたタッチを列に溜め、フレームごとに 1 つずつ渡す
 * （DOWN と UP は別のフレームになる）。列が空なら動作は -1。続く MOVE は 1 つにまとめる。
 */
package com.veldevo.BsSDK;

import java.util.ArrayDeque;

import android.content.Context;
import android.view.MotionEvent;

public class BsTouchSynchronizer {

	// イベント無し
	private static final BsMotionEventWrap NO_EVENT = new BsMotionEventWrap(-1, -1f, -1f);

	private final ArrayDeque<BsMotionEventWrap> mQueue = new ArrayDeque<BsMotionEventWrap>();
	private BsMotionEventWrap mCurrent = NO_EVENT;

	public BsTouchSynchronizer(Context context) {
	}

	/** UI スレッドから: タッチを列に入れる（最初の指のみ） */
	public void notifyTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
				&& action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL) {
			return;
		}
		BsMotionEventWrap wrap = new BsMotionEventWrap(action, event.getX(), event.getY());
		synchronized (mQueue) {
			BsMotionEventWrap last = mQueue.peekLast();
			if (action == MotionEvent.ACTION_MOVE && last != null && last.getAction() == MotionEvent.ACTION_MOVE) {
				mQueue.pollLast();
			}
			mQueue.addLast(wrap);
		}
	}

	/** フレームの始め: 次のイベントを 1 つ取り出す */
	public void startFrame() {
		synchronized (mQueue) {
			BsMotionEventWrap next = mQueue.pollFirst();
			mCurrent = (next != null) ? next : NO_EVENT;
		}
	}

	/** このフレームのイベント */
	public BsMotionEventWrap getTouchEvent() {
		return mCurrent;
	}

	/** フレームの終わり */
	public void endFrame() {
		mCurrent = NO_EVENT;
	}

	public static boolean isDownEvent(int action) {
		return (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN;
	}

	public static boolean isUpEvent(int action) {
		return (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
	}

	public static boolean isMoveEvent(int action) {
		return (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE;
	}
}
