/*
 * Drives the casino activity under Robolectric the way a player would. start brings up the local
 * GameServer and the activity. After that, time moves only when frames idles the main looper in 30
 * ms steps, so every tap, key press and wait in this class advances frames. The waits (until,
 * untilScene, untilTask) poll shared state once per frame: the task number in Share.pSystemDat,
 * and the scene and fade flag of Main's current task. The navigation helpers build on each other
 * in order (idleTitle, toMenu, toGameMenu, toGame), and the dialog helpers read Robolectric's
 * record of shown dialogs.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.veldevo.server.GameServer;

/**
 * ジョブのテスト用: ゲームサーバーの代用品を起こし、casino を起動し、プレイヤーとして操作する
 */
class AppDriver {

	/**
	 * Kept so a test can run the lifecycle itself, for example pause, stop and destroy before
	 * starting a fresh driver.
	 */
	ActivityController<casino> controller;
	casino activity;

	/** サーバーを起こして起動し、タイトルの待機（タスク2・シーン1）まで進める */
	AppDriver start() {
		GameServer.start();
		// setup() runs create, start and resume, so the activity is resumed before the first frame
		// is advanced.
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
		// Returns -1 while Main or its current task does not exist yet, so waits keep polling
		// instead of failing on a null.
		return (m == null || m.m_pTask == null) ? -1 : m.m_pTask.m_nNowScene;
	}

	/** 画面を進める（30 ms の1フレーム分） */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each call moves the main looper's clock 30 ms ahead and runs every message due by
			// then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
	}

	/** cond が成り立つまでフレームを進める */
	void until(String what, BooleanSupplier cond) {
		// Gives up after 4000 frames, which is 120 seconds of looper time at 30 ms each. The
		// condition is checked before each frame, so an already true condition costs no frame.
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
		// The press and the release each get two frames, so the game sees them in separate
		// updates.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Coordinates go through unscaled, in the 480x800 game space, with meta state 0.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		Share.getCanvas().dispatchTouchEvent(e);
		e.recycle();
	}

	void key(int code) {
		// Both DOWN and UP are sent, since Android acts on some keys, such as BACK, only at the
		// release.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	/** タイトルから START を経て、ゲーム選択（タスク5）の最初のページの操作待ちまで進める */
	AppDriver toGameMenu() {
		toMenu();
		// (240, 500) is the START button on the menu screen.
		tap(240, 500);
		untilGameMenu(0);
		return this;
	}

	/** ゲーム選択がフェードを終えてカーソルを出し、操作を待つまで進める（i: 待っているページ、表示用） */
	private void untilGameMenu(int i) {
		// The && chain reaches the TaskGameMenu cast only after task 5, scene 1 and a finished
		// fade all hold.
		until("ゲーム選択 " + i, () -> task() == 5 && scene() == 1 && main().m_pTask.b_FadeFlg == 0
				&& ((TaskGameMenu) main().m_pTask).m_GmenuCursorFlg);
	}

	/** タイトルから START を経て、ゲーム選択のページ page（0 BJ, 1 ポーカー, 2 バカラ, 3 スロット）のゲームに入る */
	AppDriver toGame(int page) {
		toGameMenu();
		// Page i takes i taps on the left arrow, with the menu settling after each; page 2 takes
		// two taps.
		for (int i = 1; i <= page; i++) {
			tap(64, 212);	// 左の矢印: 次のページ
			untilGameMenu(i);
		}
		tap(240, 500);
		// Game tasks start at 7, so page 2 waits for task 9. Any scene from 1 up counts once the
		// fade is over.
		until("ゲーム " + page, () -> task() == 7 + page && scene() >= 1 && main().m_pTask.b_FadeFlg == 0);
		return this;
	}

	/** 別のプレイヤーとして代用サーバーに成績を送る（アプリの url_records と同じ形） */
	static void postRecord(String json) throws Exception {
		// Sends one form field named json, URL-encoded in UTF-8, to the records endpoint of the
		// local GameServer.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18765/records").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
		}
		// Reading the response code also makes the request complete before the test goes on.
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/** バカラの配札: プレイヤーの3枚目は触ってめくる。勝敗が決まる（シーン 21〜29）まで */
	void dealBaccarat(TaskBaccarat b) {
		// Runs until the scene falls in 21..29, where the outcome is settled, and fails after 3000
		// iterations.
		for (int i = 0; scene() < 21 || scene() > 29; i++) {
			assertTrue("配札が終わらない: scene " + scene(), i < 3000);
			// In scene 16 with deal mode 2, the player's third card waits for a touch, so it is
			// tapped at its own position instead of advancing a frame.
			if (scene() == 16 && b.m_DealMode == 2) {
				tap((int) b.m_PlayerCard[2].Pos.x, (int) b.m_PlayerCard[2].Pos.y);
			} else {
				frames(1);
			}
		}
	}

	/** MENU キーでオプションメニューを開き、題が title の項目を選ぶ。開いたメニューの題（「,」区切り）を返す */
	String menuItem(String title) {
		key(KeyEvent.KEYCODE_MENU);
		// Robolectric keeps the options menu the activity built after the MENU key.
		Menu m = shadowOf(activity).getOptionsMenu();
		String titles = "";
		MenuItem chosen = null;
		// All titles are collected even after a match, so the return value lists the whole menu.
		// With duplicate titles, the first match wins.
		for (int i = 0; i < m.size(); i++) {
			titles += m.getItem(i).getTitle() + ",";
			if (chosen == null && title.equals(String.valueOf(m.getItem(i).getTitle()))) chosen = m.getItem(i);
		}
		if (chosen == null) throw new AssertionError("メニューに " + title + " が無い: " + titles);
		// Selects the item through the window's options panel, as a real menu tap does, and
		// asserts that the activity handled it.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, chosen.getItemId(), 0));
		frames(3);
		return titles;
	}

	/** タイトルのフッターの項目（x 座標）を押す。受け付けは前回から 1000 ms 後（FooterView は実時間 System.currentTimeMillis で測る） */
	void footer(int x) throws InterruptedException {
		// FooterView measures its 1000 ms gate with wall-clock time, which idling the looper does
		// not advance, so the thread really sleeps. The extra 1 ms keeps the tap past the limit: a
		// touch 400 ms ago gives a 601 ms sleep.
		long wait = FooterView.lFooterTouchTime + 1001 - System.currentTimeMillis();
		if (wait > 0) Thread.sleep(wait);
		tap(x, 769);
	}

	/** 表示中の最新のダイアログ（無ければ null） */
	static Dialog dialog() {
		// The latest dialog may already be dismissed, so it is returned only while it is still
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		return (d != null && d.isShowing()) ? d : null;
	}

	/** 表示中の AlertDialog の題とメッセージ */
	static String dialogText() {
		Dialog d = dialog();
		// Returns an empty string for no dialog or a non-alert dialog, so startsWith checks fail
		// instead of throwing.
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
		// Unlike dialog(), this finds a matching alert even when a later dialog was shown after
		// it.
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
		// The sign-in choice may or may not appear at startup, so it is cancelled only when
		// present.
		if (auth != null) {
			auth.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			frames(2);
		}
		// The login bonus is likewise optional and is handled only when shown.
		if (LoginBonusView.get().isShown()) {
			frames(10);	// 開き切ってからタップで閉じる
			tap(240, 400);
			until("ログインボーナスが閉じる", () -> !LoginBonusView.get().isShown());
		}
		return this;
	}

	/** 今のタスクが cls のシーン scene で、フェードが終わるまで進める */
	void untilTask(Class<? extends BaseTaskObj> cls, int scene) {
		// isInstance also accepts subclasses of cls.
		until(cls.getSimpleName() + " シーン " + scene, () -> cls.isInstance(main().m_pTask) && scene() == scene && main().m_pTask.b_FadeFlg == 0);
	}

	/** タイトルでログインボーナスを閉じ、タップしてメニュー（タスク3）の操作待ちまで進める */
	AppDriver toMenu() {
		idleTitle();
		// The menu is ready at scene 2 of TaskMenu, not scene 1.
		tap(240, 300);
		untilTask(TaskMenu.class, 2);
		return this;
	}
}
