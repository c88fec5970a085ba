/*
 * メーカーの BsSDK フレームワークの BsCanvas（GL ビュー兼レンダラー）の代用品（スタンドイン）。
 * 描画エンジンは作り直さない: 描画は何もしない。
 * android.view.View として 480x800 に配置され、配置が済むと onSurfaceCreated(gl, null) と
 * onSurfaceChanged(gl, w, h) を呼び、Activity が resume している間は UI スレッドの Handler で
 * 30 ms ごとに onDrawFrame(gl) を呼ぶ。gl は何も描かない GL10（java.lang.reflect.Proxy）。
 */
package com.veldevo.BsSDK;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BsCanvas extends View implements GLSurfaceView.Renderer {

	// フレーム間隔(ms)
	private static final int FRAME_INTERVAL = 30;

	// 現在の GL（サーフェス作成前は null）
	private static GL10 sGL = null;
	// Activity が前面で動いているか
	private static boolean sActive = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mSurfaceCreated = false;
	private int mSurfaceW = 0;
	private int mSurfaceH = 0;
	private boolean mFrameRunning = false;

	private boolean mAllowEvent = false;
	private int mOrthoW = 0;
	private int mOrthoH = 0;

	// 毎フレームの処理
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mFrameRunning) {
				return;
			}
			// Frames run on the main looper through the Handler here, whereas GLSurfaceView calls
			// a Renderer's onDrawFrame on its own GL thread.
			onDrawFrame(sGL);
			if (mFrameRunning) {
				mHandler.postDelayed(this, FRAME_INTERVAL);
			}
		}
	};

	public BsCanvas(Context app, int w, int h) {
		super(app);
	}

	/** 現在の GL。サーフェス作成前は null */
	public static GL10 getGL() {
		return sGL;
	}

	/** Activity が resume していれば true */
	public static boolean IsActive() {
		return sActive;
	}

	// BsMain の onResume/onPause から
	static void setActive(boolean active) {
		sActive = active;
	}

	public boolean IsAllowEvent() {
		return mAllowEvent;
	}

	public void setAllowEvent(boolean allow) {
		mAllowEvent = allow;
	}

	public int getOrthoW() {
		return mOrthoW;
	}

	public int getOrthoH() {
		return mOrthoH;
	}

	public void setScreenViewPort(int w, int h) {
		mOrthoW = w;
		mOrthoH = h;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		sGL = gl;
		mAllowEvent = false;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		sGL = gl;
		mOrthoW = w;
		mOrthoH = h;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}

	// 以下の描画は何もしない
	public void drawLogo(byte[] data) {
	}

	public void drawImage(BsImage img, int dx, int dy, int sx, int sy, int sw, int sh, int anchor, int raster) {
	}

	public void drawScaledImage(BsImage img, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor, int raster) {
	}

	public void drawScaledImage(BsImage img, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor, int raster, float rotate) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void fillRect(int x, int y, int w, int h) {
	}

	// 配置が済んだらサーフェスを作る
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = right - left;
		int h = bottom - top;
		if (w <= 0 || h <= 0) {
			return;
		}
		if (!mSurfaceCreated) {
			mSurfaceCreated = true;
			sGL = createGL();
			// The EGLConfig passed here is null, whereas GLSurfaceView passes the config it chose.
			onSurfaceCreated(sGL, null);
		}
		if (w != mSurfaceW || h != mSurfaceH) {
			mSurfaceW = w;
			mSurfaceH = h;
			onSurfaceChanged(sGL, w, h);
		}
		startFrames();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopFrames();
		super.onDetachedFromWindow();
	}

	// フレーム開始（resume 中でサーフェスがあるときだけ）
	void startFrames() {
		if (mFrameRunning || !mSurfaceCreated || !sActive) {
			return;
		}
		mFrameRunning = true;
		mHandler.postDelayed(mFrame, FRAME_INTERVAL);
	}

	// フレーム停止
	void stopFrames() {
		mFrameRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	// 何も描かない GL10。戻り値は型ごとの既定値(0/false/null)
	private static GL10 createGL() {
		// Every GL10 call on this proxy does nothing and returns 0, false or null. A GL10 from a
		// real OpenGL ES context issues commands to the driver instead.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("equals")) {
							return proxy == args[0];
						}
						if (name.equals("hashCode")) {
							return System.identityHashCode(proxy);
						}
						if (name.equals("toString")) {
							return "BsCanvas.GL10(stand-in)";
						}
						Class<?> type = method.getReturnType();
						if (type == boolean.class) return false;
						if (type == int.class) return 0;
						if (type == long.class) return 0L;
						if (type == float.class) return 0f;
						if (type == double.class) return 0d;
						if (type == short.class) return (short) 0;
						if (type == byte.class) return (byte) 0;
						if (type == char.class) return (char) 0;
						return null;
					}
				});
	}
}
