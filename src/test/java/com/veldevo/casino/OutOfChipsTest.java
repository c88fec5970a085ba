/*
 * Plays poker all-in until the app reaches TaskGameOver, then checks two things that follow: the
 * game-over tap resets chips to 1000, and START with zero chips grants 100 chips of free play. The
 * field d holds the one AppDriver used by the test and by betAll. betAll reads the chip icons of
 * whichever BaseTaskGameObj is the current task.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * ジョブ8 チップ切れ: ポーカーで毎回チップを全部賭けて負けるまで遊ぶとゲームオーバー（タスク11）になり、
 * そのタップで初期チップに戻ってタイトルへ。チップ 0 のフリー会員が START を押すと、サーバーの
 * フリープレイ確認（url_android_checkfreeplay → プレイログ）の後で 100 チップを受け取る
 */
@RunWith(RobolectricTestRunner.class)
public class OutOfChipsTest {

	private AppDriver d;

	@Test
	public void brokeGoesToGameOverAndFreeMemberGetsFreePlay() {
		d = new AppDriver().start().toGameMenu();	// START（初回の 100 チップで 1100）
		d.tap(64, 212);		// 次のページ: ポーカー
		d.frames(20);
		d.tap(240, 500);

		// 毎回全部賭け、配られた5枚をすべてホールドのまま DEAL。負けるまで続ける
		int rounds = 0;
		// The cap of 30 rounds turns a run that never empties the chips into a failed assertion
		// instead of an endless loop.
		while (!(AppDriver.main().m_pTask instanceof TaskGameOver)) {
			assertTrue("30 回遊んでもチップが尽きない", ++rounds <= 30);
			d.untilTask(TaskPoker.class, 2);
			betAll();
			d.untilTask(TaskPoker.class, 8);
			d.tap(240, 344);	// DEAL
			// Each round ends either at TaskGameOver or back at scene 2, which the next pass of
			// the loop waits on.
			d.until("次の回かゲームオーバー", () -> AppDriver.main().m_pTask instanceof TaskGameOver || AppDriver.scene() == 2);
		}
		// Game over must arrive with the chip limit at exactly 0, not just below the smallest
		// chip.
		assertEquals(0, Share.pSystemDat.m_TotalDollarLimit);
		d.untilTask(TaskGameOver.class, 1);

		// ゲームオーバーのタップ: 初期チップ（フリー会員は 1000）に戻してタイトルへ
		d.tap(240, 400);
		d.untilTask(TaskTitle.class, 1);
		assertEquals(1000, Share.pSystemDat.m_TotalDollarLimit);
		assertEquals(1000, Share.pSystemDat.m_TotalDollar);
		assertTrue("最高額は START の 1100 から下がらない", Share.pSystemDat.g_SaveData.BestDollar >= 1100);

		// フリープレイ: 代用のサインインはいつもフリープレイ（状態 1）で答え、保存チップ 0 を 1000 に戻すので、
		// チップ 0 のまま START に着く道が遊びの中に無い。状態 0 のフリー会員がゲームオーバー後に
		// メニューへ戻った時のチップ 0 を、ここでだけ直接置く
		d.toMenu();
		// The limit and the total are both set to 0, the same pair that was asserted at 1000
		// above.
		Share.pSystemDat.m_TotalDollar = 0;
		Share.pSystemDat.m_TotalDollarLimit = 0;
		// The toast count is read before START so that the check below sees exactly one new toast.
		int toasts = ShadowToast.shownToastCount();
		d.tap(240, 500);	// START
		d.untilTask(TaskGameMenu.class, 1);
		assertEquals("プレイログの後のトースト", toasts + 1, ShadowToast.shownToastCount());
		assertEquals(100, Share.pSystemDat.m_TotalDollarLimit);
		assertEquals(100, Share.pSystemDat.m_TotalDollar);
	}

	/** 大きいチップから残高（と賭け上限 10000・1種 10 枚）の続く限り置き、ベットエリアを押して確定する */
	private void betAll() {
		BaseTaskGameObj g = (BaseTaskGameObj) AppDriver.main().m_pTask;
		for (int i = 5; i >= 0; i--) {
			// Goes from index 5 down to 0 and taps each icon while it is drawn and the balance
			// still covers its value. The inner loop ends once a tap drops m_TotalDollarLimit
			// below ChipDollar[i] or hides the icon.
			while (g.m_ChipIcon[i].draw_flag && Share.pSystemDat.m_TotalDollarLimit >= BaseTaskGameObj.ChipDollar[i]) {
				d.tap(g.m_ChipIcon[i].px, g.m_ChipIcon[i].py);
			}
		}
		d.tap(g.m_BetChipBasePos.x, g.m_BetChipBasePos.y);
	}
}
