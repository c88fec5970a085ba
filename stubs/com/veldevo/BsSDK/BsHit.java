/*
 * メーカーの BsSDK フレームワークの BsHit の代わり。当たり判定。
 */
package com.veldevo.BsSDK;

public class BsHit {

	/** 線分 (x1,y1)-(x2,y2) が中心 (cx,cy) 半径 r の円に触れていれば true */
	public static boolean CircleLine(int cx, int cy, int r, int x1, int y1, int x2, int y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double len2 = dx * dx + dy * dy;
		// 線分上で中心に最も近い点
		double t = 0.0;
		if (len2 > 0.0) {
			t = ((cx - x1) * dx + (cy - y1) * dy) / len2;
			if (t < 0.0) t = 0.0;
			if (t > 1.0) t = 1.0;
		}
		double px = x1 + dx * t - cx;
		double py = y1 + dy * t - cy;
		return px * px + py * py <= (double) r * r;
	}
}
