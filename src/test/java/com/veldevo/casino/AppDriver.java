package com.veldevo.casino;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.veldevo.server.GameServer;

/**
 * ジョブのテスト用: ゲームサーバーの代用品を起こし、casino を起動し、プレイヤーとして操作する
 */
class AppDriver {

	ActivityController<casino> controller;
	casino activity;

	/** サーバーを起こして起動し、タイトルの待機（タスク2・シーン1）まで進める */
	AppDriver start() {
		GameServer.start();
		controller = Robolectric.buildActivity(casino.class).setup();
		activity = controller.get();
		return this;
	}

	static Main main() {
		return Main.getMainClass();
	}

	static int task() {
		return Share.pSystemDat.m_nNowTask;
	}

	static int scene() {
		Main m = main();
		return (m == null || m.m_pTask == null) ? -1 : m.m_pTask.m_nNowScene;
	}

	/** 画面を進める（30 ms の1フレーム分） */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
	}

	/** cond が成り立つまでフレームを進める */
	void until(String what, BooleanSupplier cond) {
		for (int i = 0; i < 4000; i++) {
			if (cond.getAsBoolean()) return;
			frames(1);
		}
		throw new AssertionError("まだ " + what + " でない: task " + task() + " scene " + scene());
	}

	void untilScene(int task, int scene) {
		until("task " + task + " scene " + scene, () -> task() == task && scene() == scene);
	}

	/** ゲーム座標 (480x800) をタップ: DOWN と UP は別のフレーム */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		Share.getCanvas().dispatchTouchEvent(e);
		e.recycle();
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	/** タイトルから START を経て、ゲーム選択のページ page（0 BJ, 1 ポーカー, 2 バカラ, 3 スロット）のゲームに入る */
	void toGame(int page) {
		toMenu();
		tap(240, 500);
		for (int i = 0; i <= page; i++) {
			until("ゲーム選択 " + i, () -> task() == 5 && scene() == 1 && main().m_pTask.b_FadeFlg == 0
					&& ((TaskGameMenu) main().m_pTask).m_GmenuCursorFlg);
			tap(i < page ? 64 : 240, i < page ? 212 : 500);
		}
		until("ゲーム " + page, () -> task() == 7 + page && scene() >= 1 && main().m_pTask.b_FadeFlg == 0);
	}

	/** 表示中の最新のダイアログ（無ければ null） */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return (d != null && d.isShowing()) ? d : null;
	}

	/** 表示中の AlertDialog の題とメッセージ */
	static String dialogText() {
		Dialog d = dialog();
		if (!(d instanceof AlertDialog)) return "";
		ShadowAlertDialog s = shadowOf((AlertDialog) d);
		return s.getTitle() + "/" + s.getMessage();
	}

	/** 表示中の AlertDialog のボタンを押す (DialogInterface.BUTTON_POSITIVE など) */
	void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		frames(2);
	}

	/** 表示中のダイアログの中のビュー（id）を押す */
	void click(int id) {
		dialog().findViewById(id).performClick();
		frames(2);
	}

	/** 表示中の AlertDialog のうち題が title のもの（無ければ null） */
	static AlertDialog alert(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog
					&& title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) return (AlertDialog) d;
		}
		return null;
	}

	/** タイトルの待機まで進め、起動時の会員認証の選択をキャンセルし、ログインボーナスをタップで閉じる */
	AppDriver idleTitle() {
		untilTask(TaskTitle.class, 1);
		AlertDialog auth = alert("会員認証");
		if (auth != null) {
			auth.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			frames(2);
		}
		if (LoginBonusView.get().isShown()) {
			frames(10);	// 開き切ってからタップで閉じる
			tap(240, 400);
			until("ログインボーナスが閉じる", () -> !LoginBonusView.get().isShown());
		}
		return this;
	}

	/** 今のタスクが cls のシーン scene で、フェードが終わるまで進める */
	void untilTask(Class<? extends BaseTaskObj> cls, int scene) {
		until(cls.getSimpleName() + " シーン " + scene, () -> cls.isInstance(main().m_pTask) && scene() == scene && main().m_pTask.b_FadeFlg == 0);
	}

	/** タイトルでログインボーナスを閉じ、タップしてメニュー（タスク3）の操作待ちまで進める */
	AppDriver toMenu() {
		idleTitle();
		tap(240, 300);
		untilTask(TaskMenu.class, 2);
		return this;
	}
}
