/*
 * Walks the four game-menu pages with arrow taps and swipes, entering and leaving the game on each
 * page, then answers the BACK prompt both ways. page() waits for the page move to end before
 * reading g_GmenuState, so each assertion sees the settled page.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ3 ゲーム選択（タスク5）: 矢印とスワイプで4ページを行き来し、各ページのゲーム（タスク7〜10）を
 * 始める。BACK はタイトルに戻るかを尋ねる（いいえ→そのまま、はい→タイトル）
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	private AppDriver d;

	@Test
	public void browsePagesStartEachGameAndBackToTitle() {
		d = new AppDriver().start().toGameMenu();

		assertEquals(0, page());
		enterAndLeave(TaskBlackJack.class, 1);
		d.tap(64, 212);		// 左の矢印: 次のページ
		assertEquals(1, page());
		enterAndLeave(TaskPoker.class, 2);
		swipe(140, 220);	// 右へスワイプ: 次のページ
		assertEquals(2, page());
		enterAndLeave(TaskBaccarat.class, 1);
		d.tap(409, 212);	// 右の矢印: 前のページ
		assertEquals(1, page());
		swipe(300, 240);	// 左へスワイプ: 前のページ
		assertEquals(0, page());
		swipe(300, 240);	// 最初のページの前は最後のページ
		assertEquals(3, page());
		enterAndLeave(TaskSlot.class, 2);

		// BACK: タイトルに戻るか？ いいえ → ゲーム選択のまま、はい → タイトル
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(AppDriver.dialogText(), AppDriver.dialogText().startsWith(d.activity.getString(R.string.backtitle_title)));
		d.press(DialogInterface.BUTTON_NEGATIVE);
		// The 30 frames give a declined prompt time to act, so still being in TaskGameMenu is
		// meaningful.
		d.frames(30);
		assertTrue(AppDriver.main().m_pTask instanceof TaskGameMenu);
		d.key(KeyEvent.KEYCODE_BACK);
		d.press(DialogInterface.BUTTON_POSITIVE);
		d.untilTask(TaskTitle.class, 1);
	}

	/** 今のページ（0 ブラックジャック、1 ポーカー、2 バカラ、3 スロット）。ページ送りが終わるのを待つ */
	private int page() {
		TaskGameMenu gm = (TaskGameMenu) AppDriver.main().m_pTask;
		d.until("ページ送り", () -> gm.m_GmenuMoveMode == 0 && gm.m_GmenuCursorFlg);
		return Share.pSystemDat.g_GmenuState;
	}

	/** タップでそのページのゲームを始め、卓に着いたら BACK でゲーム選択へ戻る */
	private void enterAndLeave(Class<? extends BaseTaskObj> game, int readyScene) {
		d.tap(240, 500);
		// readyScene is the scene each game waits in at the table: 1 for blackjack and baccarat, 2
		// for poker and slot.
		d.untilTask(game, readyScene);
		d.key(KeyEvent.KEYCODE_BACK);
		d.untilTask(TaskGameMenu.class, 1);
	}

	private void swipe(int fromX, int toX) {
		// All three events sit on row y 500, two frames apart. Here an 80 px move right goes to
		// the next page, and a 60 px move left goes to the previous one.
		d.touch(MotionEvent.ACTION_DOWN, fromX, 500);
		d.frames(2);
		d.touch(MotionEvent.ACTION_MOVE, toX, 500);
		d.frames(2);
		d.touch(MotionEvent.ACTION_UP, toX, 500);
		d.frames(2);
	}
}
