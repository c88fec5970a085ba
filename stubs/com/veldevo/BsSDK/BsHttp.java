/*
 * メーカーの BsSDK フレームワークの BsHttp の代わり。Android SDK の上の小さな実装:
 * 共有の 1 つのクライアントが、フォーム形式の本文（json=...）を HttpURLConnection で
 * ワーカースレッドから POST する。ゲームは毎フレーム getState() で様子を見る。
 * 状態: 0 待機、3 通信中、1 完了、2 エラー、4 タイムアウト。
 */
package com.veldevo.BsSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.util.Base64;

public class BsHttp {

	private static final int STATE_IDLE = 0;
	private static final int STATE_DONE = 1;
	private static final int STATE_ERROR = 2;
	private static final int STATE_CONNECTING = 3;
	private static final int STATE_TIMEOUT = 4;

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	private static final BsHttp sInstance = new BsHttp();

	private volatile int mState = STATE_IDLE;
	private volatile String mResponse = "";
	// 通信ごとの番号。cancel や次の connect で古い通信の結果を捨てる
	private int mSerial = 0;
	private volatile int mCarrierId = 0;

	private BsHttp() {
	}

	public static BsHttp get() {
		return sInstance;
	}

	/** url へ body（application/x-www-form-urlencoded）を非同期で POST する */
	public void connect(final String url, final String body) {
		final int serial;
		synchronized (this) {
			serial = ++mSerial;
			mState = STATE_CONNECTING;
		}
		final int carrier = mCarrierId;
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				int state;
				String response = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(CONNECT_TIMEOUT);
					conn.setReadTimeout(READ_TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					if (carrier != 0) {
						conn.setRequestProperty("X-Carrier-Id", Integer.toString(carrier));
					}
					byte[] data = (body != null ? body : "").getBytes(StandardCharsets.UTF_8);
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						response = readAll(conn.getInputStream());
						state = STATE_DONE;
					} else {
						state = STATE_ERROR;
					}
				} catch (SocketTimeoutException e) {
					state = STATE_TIMEOUT;
				} catch (Exception e) {
					state = STATE_ERROR;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				synchronized (BsHttp.this) {
					if (serial != mSerial) {
						return;
					}
					if (response != null) {
						mResponse = response;
					}
					mState = state;
				}
			}
		}, "BsHttp");
		worker.setDaemon(true);
		worker.start();
	}

	/** 1 完了、2 エラー、4 タイムアウト、それ以外は通信中（または待機） */
	public int getState() {
		return mState;
	}

	/** 最後に受け取った応答本文 */
	public String getString() {
		return mResponse;
	}

	public boolean isConnect() {
		return mState == STATE_CONNECTING;
	}

	/** 通信中なら打ち切ってエラーにする。最後の応答は残す */
	public synchronized void cancel() {
		mSerial++;
		if (mState == STATE_CONNECTING) {
			mState = STATE_ERROR;
		}
	}

	/** 以後の通信に付けるキャリア番号 */
	public void setCarrierId(int carrierId) {
		mCarrierId = carrierId;
	}

	/** 要求に載せる値の符号化（UTF-8 の Base64。元に戻せる） */
	public String stringEncryption(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] tmp = new byte[4096];
			int n;
			while ((n = in.read(tmp)) != -1) {
				out.write(tmp, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
