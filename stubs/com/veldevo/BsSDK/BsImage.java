/*
 * メーカーの BsSDK フレームワークの BsImage（GL テクスチャ）の代用品（スタンドイン）。
 * 描画エンジンは作り直さない: テクスチャは作らず、名前はカウンタから振る。
 * 大きさは画像のバイト列から読む（PNG は IHDR、それ以外は BitmapFactory の境界だけの読み込み）。
 * setSubImage は文字を描かず、文字列の幅を測って返す。
 */
package com.veldevo.BsSDK;

import java.util.concurrent.atomic.AtomicInteger;

import android.graphics.BitmapFactory;
import android.graphics.Paint;

public class BsImage {

	// テクスチャ名のカウンタ
	private static final AtomicInteger sNameCounter = new AtomicInteger(0);

	private final int mName;
	private final int mWidth;
	private final int mHeight;

	private BsImage(int width, int height) {
		mName = sNameCounter.incrementAndGet();
		mWidth = width;
		mHeight = height;
	}

	/** 画像のバイト列からテクスチャを作る。画像でなければ IllegalArgumentException */
	public static BsImage createCompressedTexture(byte[] data, int offset, int length) {
		int[] size = readSize(data, offset, length);
		if (size == null) {
			throw new IllegalArgumentException("BsImage: not an image");
		}
		return new BsImage(size[0], size[1]);
	}

	/** size x size の空のテクスチャ */
	public static BsImage createImage(int size) {
		return new BsImage(size, size);
	}

	/** 文字列を描いたとして、その幅(px)を返す */
	public int setSubImage(String text, int x, int y, int size, int r, int g, int b, boolean flag) {
		if (text == null || text.length() == 0) {
			return 0;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		int width = (int) Math.ceil(paint.measureText(text));
		if (width <= 0) {
			width = size * text.length();
		}
		return width;
	}

	public int getName() {
		return mName;
	}

	public void release() {
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	// 画像の大きさ {幅, 高さ}。読めなければ null
	private static int[] readSize(byte[] data, int offset, int length) {
		// PNG: 署名 8 バイト、IHDR の長さと名前 8 バイトの後に幅と高さ
		if (length >= 24
				&& (data[offset] & 0xff) == 0x89 && data[offset + 1] == 'P'
				&& data[offset + 2] == 'N' && data[offset + 3] == 'G'
				&& data[offset + 12] == 'I' && data[offset + 13] == 'H'
				&& data[offset + 14] == 'D' && data[offset + 15] == 'R') {
			int w = readInt(data, offset + 16);
			int h = readInt(data, offset + 20);
			if (w > 0 && h > 0) {
				return new int[] { w, h };
			}
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, offset, length, opts);
		if (opts.outWidth > 0 && opts.outHeight > 0) {
			return new int[] { opts.outWidth, opts.outHeight };
		}
		return null;
	}

	private static int readInt(byte[] data, int pos) {
		return ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16)
				| ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
	}
}
