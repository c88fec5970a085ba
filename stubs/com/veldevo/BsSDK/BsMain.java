/*
 * メーカーの BsSDK フレームワークの BsMain（ゲームの Activity の土台）の代わり。
 * Android SDK の上の小さな実装: ウィンドウを作り、キャンバスを 480x800 で表示してフォーカスを渡し、
 * resume/pause でキャンバスのフレームを動かす・止める。バージョンはマニフェストから読む。
 */
package com.veldevo.BsSDK;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BsMain extends Activity {

	// ゲームの論理画面サイズ
	private static final int SCREEN_W = 480;
	private static final int SCREEN_H = 800;

	// 動いている Activity
	private static BsMain sMain = null;

	private BsCanvas mCanvas = null;

	/** onCreate の代わりに呼ばれる */
	public void doCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sMain = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** キャンバスを 480x800 で表示してフォーカスを渡す */
	public void setCurrent(BsCanvas canvas) {
		mCanvas = canvas;
		setContentView(canvas, new ViewGroup.LayoutParams(SCREEN_W, SCREEN_H));
		canvas.requestFocus();
	}

	public void setCanvas(BsCanvas canvas) {
		mCanvas = canvas;
	}

	/** アプリ終了 */
	public void doExit() {
		finish();
	}

	/** バージョンコード（マニフェストの versionCode） */
	public int getVersionCode() {
		PackageInfo info = getPackageInfo(this);
		return (info != null) ? info.versionCode : 0;
	}

	/** バージョン名（マニフェストの versionName） */
	public static String getVersionName() {
		PackageInfo info = (sMain != null) ? getPackageInfo(sMain) : null;
		return (info != null) ? info.versionName : "";
	}

	public abstract String getDeviceID();

	public abstract String getSubscriberID();

	public abstract String getPlatform();

	@Override
	protected void onResume() {
		super.onResume();
		BsCanvas.setActive(true);
		if (mCanvas != null) {
			mCanvas.startFrames();
		}
	}

	@Override
	protected void onPause() {
		BsCanvas.setActive(false);
		if (mCanvas != null) {
			mCanvas.stopFrames();
		}
		super.onPause();
	}

	// BsSDK 内部用: アプリの Context（Activity がまだ無ければ null）
	static Context getAppContext() {
		return (sMain != null) ? sMain.getApplicationContext() : null;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
