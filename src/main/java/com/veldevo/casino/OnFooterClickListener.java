package com.veldevo.casino;

/**
 * フッターの項目が押された時の通知。押した項目の中で離した時に FooterView から呼ばれる。
 */
public interface OnFooterClickListener {
	void onClick();
}
