/*
 * メーカーの BsSDK フレームワークの BsFile の代わり。Android SDK の上の小さな実装:
 * raw リソースの読み込み、zip の raw リソースの展開（最初のエントリ）、アプリ専用ファイルの読み書き、
 * セーブファイルが使う 8 バイトの数値の詰め込み（ビッグエンディアン）。
 */
package com.veldevo.BsSDK;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import android.content.Context;

public class BsFile {

	/** raw リソースを丸ごと読む。読めなければ null */
	public static byte[] loadResource(int resId) {
		Context context = BsMain.getAppContext();
		if (context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			return readAll(in);
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** zip の raw リソースの最初のエントリを展開して返す。読めなければ null */
	public static byte[] loadZipResource(int resId) {
		Context context = BsMain.getAppContext();
		if (context == null) {
			return null;
		}
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(context.getResources().openRawResource(resId));
			if (zin.getNextEntry() == null) {
				return null;
			}
			return readAll(zin);
		} catch (Exception e) {
			return null;
		} finally {
			close(zin);
		}
	}

	/** アプリ専用ファイルから最大 len バイトを buf に読む。0 = 成功、-1 = 失敗 */
	public static int read(Context context, String name, byte[] buf, int len) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(name);
			int total = 0;
			while (total < len) {
				int n = in.read(buf, total, len - total);
				if (n < 0) {
					break;
				}
				total += n;
			}
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			close(in);
		}
	}

	/** buf の先頭 len バイトをアプリ専用ファイルに書く。0 = 成功、-1 = 失敗 */
	public static int write(Context context, String name, byte[] buf, int len) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(buf, 0, len);
			out.flush();
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			close(out);
		}
	}

	// 数値は 8 バイト（int も long と同じ幅）
	public static int byteToInt(byte[] buf, int offset) {
		return (int) byteToLong(buf, offset);
	}

	public static long byteToLong(byte[] buf, int offset) {
		long v = 0;
		for (int i = 0; i < 8; i++) {
			v = (v << 8) | (buf[offset + i] & 0xffL);
		}
		return v;
	}

	public static void intToByte(byte[] buf, int offset, int value) {
		longToByte(buf, offset, value);
	}

	public static void longToByte(byte[] buf, int offset, long value) {
		for (int i = 7; i >= 0; i--) {
			buf[offset + i] = (byte) value;
			value >>= 8;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] tmp = new byte[8192];
		int n;
		while ((n = in.read(tmp)) != -1) {
			out.write(tmp, 0, n);
		}
		return out.toByteArray();
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
