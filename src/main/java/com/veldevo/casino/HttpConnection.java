/*
 * Runs HTTP POST requests on daemon worker threads and hands each outcome back on whatever thread
 * calls update(). execute() queues a task that calls request(), which sends the UTF-8 body, reads
 * a 2xx response in full and wraps the outcome in a Result. That Result goes into the shared
 * concurrent queue. update() drains the queue and calls the stored listener, so listener callbacks
 * run only inside update() and nothing is delivered until it is called.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 非同期HTTP通信。
 * execute() で通信をワーカースレッドで実行し、結果は update()（毎フレーム、ゲームスレッドから呼ぶ）で
 * リスナーに渡す。１つの通信に対し onSucceeded / onFailed / onTimeOut のどれか１つを一度だけ呼ぶ。
 */
public class HttpConnection {
	/**
	 * Serves both as the log tag and as the name given to every worker thread.
	 */
	private static final String TAG = "HttpConnection";

	// 通信方式（ConnectionManager は POST だけを使う）
	public enum ConnectionProtocol {
		/**
		 * request() does not read this value and always sends POST.
		 */
		POST
	}

	// 接続・受信のタイムアウト(ms)
	private static final int CONNECT_TIMEOUT = 10000;
	/**
	 * A connect or read that exceeds these limits raises SocketTimeoutException, which becomes
	 * RESULT_TIMEOUT.
	 */
	private static final int READ_TIMEOUT = 15000;

	// 通信結果
	private static final int RESULT_SUCCEEDED = 0;
	/**
	 * update() treats any value other than SUCCEEDED or TIMEOUT as a failure.
	 */
	private static final int RESULT_FAILED = 1;
	private static final int RESULT_TIMEOUT = 2;

	/**
	 * Immutable outcome that carries its own listener, so update() needs no lookup by id.
	 */
	private static class Result {
		final int connectionId;
		final int result;
		final byte[] data;
		final OnConnectionFinishedListener listener;

		Result(int connectionId, int result, byte[] data, OnConnectionFinishedListener listener) {
			this.connectionId = connectionId;
			this.result = result;
			this.data = data;
			this.listener = listener;
		}
	}

	// 通信スレッド（アプリ終了を妨げないようデーモンスレッド）
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// The cached pool gives each concurrent request a thread and reuses idle ones, so
			// results can arrive in completion order rather than call order.
			Thread t = new Thread(r, TAG);
			// Daemon threads do not keep the process alive while a request is still pending.
			t.setDaemon(true);
			return t;
		}
	});
	// 通信スレッドからゲームスレッドへ渡す結果
	private final ConcurrentLinkedQueue<Result> results = new ConcurrentLinkedQueue<Result>();

	/**
	 * 通信開始。すぐに戻り、結果は update() で通知する。
	 * @param sendData POSTの本文
	 */
	public void execute(final String url, final String sendData, final int connectionId,
			final ConnectionProtocol protocol, final OnConnectionFinishedListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// request() catches every Exception, so each task normally enqueues one Result.
				results.add(request(url, sendData, connectionId, protocol, listener));
			}
		});
	}

	/**
	 * 終わった通信の結果をリスナーに渡す。毎フレーム呼ぶ。
	 */
	public void update() {
		Result r;
		// Polls until the queue is empty, so results added during the loop are also delivered in
		// this call.
		while ((r = results.poll()) != null) {
			// A result without a listener is still removed from the queue, then dropped.
			if (r.listener == null) {
				continue;
			}
			switch (r.result) {
			case RESULT_SUCCEEDED:
				r.listener.onSucceeded(r.connectionId, r.data);
				break;
			case RESULT_TIMEOUT:
				r.listener.onTimeOut(r.connectionId);
				break;
			// Covers RESULT_FAILED.
			default:
				r.listener.onFailed(r.connectionId);
				break;
			}
		}
	}

	// 通信本体（通信スレッド）
	private Result request(String url, String sendData, int connectionId,
			ConnectionProtocol protocol, OnConnectionFinishedListener listener) {
		// Stays null if URL parsing or openConnection throws, which is why the finally block
		// checks it.
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			con.setUseCaches(false);
			// A null body is sent as zero bytes with Content-Length 0.
			byte[] body = (sendData != null) ? sendData.getBytes("UTF-8") : new byte[0];
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length is counted in bytes, not chars: a one-character "あ" is 3 UTF-8 bytes, and
			// exactly that many bytes must be written.
			con.setFixedLengthStreamingMode(body.length);
			OutputStream os = con.getOutputStream();
			try {
				os.write(body);
			} finally {
				os.close();
			}

			int code = con.getResponseCode();
			// A status such as 404 or 500 yields RESULT_FAILED without reading the body.
			if (code < 200 || code >= 300) {
				if (BsLog.isEnable()) BsLog.error(TAG, "http status " + code + " url=" + url);
				return new Result(connectionId, RESULT_FAILED, null, listener);
			}
			InputStream is = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				// Reads 4096-byte chunks until -1, so the whole body is held in memory.
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
			} finally {
				is.close();
			}
			return new Result(connectionId, RESULT_SUCCEEDED, bos.toByteArray(), listener);
		} catch (SocketTimeoutException e) {
			if (BsLog.isEnable()) BsLog.error(TAG, "timeout url=" + url);
			return new Result(connectionId, RESULT_TIMEOUT, null, listener);
		} catch (Exception e) {
			if (BsLog.isEnable()) BsLog.error(TAG, "failed url=" + url + " : " + e);
			return new Result(connectionId, RESULT_FAILED, null, listener);
		} finally {
			if (con != null) {
				// Runs on every path, including the early return for a bad status.
				con.disconnect();
			}
		}
	}
}
