/*
 * Callback that receives the trimmed player name after it has been saved.
 */
package com.veldevo.casino;

/**
 * 名前が登録・変更された時の通知（PrizeManager の名前入力から呼ばれる）。
 */
public interface NameUpdateListener {
	void onUpdate(String name);
}
