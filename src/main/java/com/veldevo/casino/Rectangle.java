package com.veldevo.casino;

/**
 * 矩形情報（左上座標と幅・高さ）。CPoint、Size と同じくパッケージ内だけで使う。
 * FooterView と LoginBonusView は com.veldevo.BsSDK.Rectangle を使う。
 */
class Rectangle {
	int x;
	int y;
	int w;
	int h;

	Rectangle(){
		Init();
	}

	// 全て0にする
	void Init(){
		Set(0, 0, 0, 0);
	}

	void Set(int x_, int y_, int w_, int h_){
		x = x_;
		y = y_;
		w = w_;
		h = h_;
	}
}
