/*
 * Plays one slot spin at a bet of 50. The test itself sums the payout from each stopped reel
 * position using TaskSlot.SlotRule, including any follow-on games that start without a bet. Chips,
 * g_Sl_MakeDollar, the slot counters in Main.playResult and the save file are then checked against
 * that sum.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.casino.TaskSlot.SlotRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ7 スロット: ゲーム選択の4ページ目から台に着き、BET・レバー・STOP で1ゲーム遊ぶ。
 * チップは表示されたリールの配当（TaskSlot.SlotRule）どおりに動き、記録と保存ファイルが続く。
 */
@RunWith(RobolectricTestRunner.class)
public class SlotTest {

	@Test
	public void oneSpin_paysForTheReelsShown_andKeepsCountersAndSave() {
		AppDriver d = new AppDriver().start().toGameMenu();
		// 右の矢印は前のページ: BJ(0) の前がスロット(3)
		d.tap(240 + 169, 400 - 188);
		// The test waits for page 3 with m_GmenuMoveMode back at 0 before tapping the centre.
		d.until("スロットのページ", () -> Share.pSystemDat.g_GmenuState == 3
				&& ((TaskGameMenu) AppDriver.main().m_pTask).m_GmenuMoveMode == 0);
		d.frames(10);
		d.tap(240, 400);
		d.until("スロット台", () -> AppDriver.main().m_pTask instanceof TaskSlot && AppDriver.scene() == 2);
		TaskSlot s = (TaskSlot) AppDriver.main().m_pTask;
		SystemDat sys = Share.pSystemDat;
		long chips = sys.m_TotalDollarLimit;
		assertEquals(5, s.m_TutorialType);

		d.tap(240 - 180, 400 + 380);		// BET: 10 → 50
		d.tap(240 + 194, 400 + 10);			// レバー
		d.until("回転", () -> AppDriver.scene() == 5);
		assertEquals(chips - 50, sys.m_TotalDollarLimit);
		for (int r = 0; r < 3; r++) {
			// The STOP buttons sit at x = 110, 240 and 370 for reels 0, 1 and 2.
			d.tap(240 - 130 + 130 * r, 400 + 272);	// STOP を左から
		}
		// JAC-BAR ならベット無しの JACゲームが続き、リールは自動で止まる
		long pay = 0;
		long[] hits = new long[8];
		do {
			d.until("停止", () -> AppDriver.scene() == 7 || AppDriver.scene() == 8);
			int[] shown = new int[3];
			for (int r = 0; r < 3; r++) {
				// A stopped reel must rest on a whole symbol, so m_ReelPos divides exactly by
				// SYMBOL_H and the quotient is the symbol index.
				assertEquals(0, s.m_ReelPos[r] % TaskSlot.SYMBOL_H);
				shown[r] = s.m_ReelPos[r] / TaskSlot.SYMBOL_H;
			}
			int result = SlotRule.CheckResult(SlotRule.GetLineSymbol(shown));
			// Every game in the loop is paid at the bet of 50, including the follow-on games that
			// cost nothing.
			pay += SlotRule.GetPayout(result, 50);
			hits[result]++;
			d.until("次のゲーム", () -> AppDriver.scene() == 2 || AppDriver.scene() == 5);
		} while (AppDriver.scene() == 5);
		d.frames(5);

		assertEquals(chips - 50 + pay, sys.m_TotalDollarLimit);
		assertEquals(chips - 50 + pay, sys.m_TotalDollar);
		// The 50 bet counts once. With no winning game pay is 0, so chips drop by 50 and
		// g_Sl_MakeDollar is -50.
		assertEquals(pay - 50, sys.g_Sl_MakeDollar);
		assertEquals(pay, Main.playResult[Main.PL_RES_sl_score]);
		long games = 0;
		for (int i = 1; i <= 7; i++) {
			// Result codes 1 to 7 each have a counter at playResult[47 + i], which are indices 48
			// to 54. Code 0 is counted only as a loss.
			assertEquals("役 " + i, hits[i], Main.playResult[47 + i]);
			games += hits[i];
		}
		assertEquals(games, Main.playResult[Main.PL_RES_sl_win]);
		assertEquals(hits[0], Main.playResult[Main.PL_RES_sl_lose]);
		// 保存ファイル: 208 チップ、296 スロットの換金、192 スロットのチュートリアル済み
		byte[] save = new byte[1024];
		assertEquals(0, BsFile.read(d.activity, "save.dat", save, save.length));
		assertEquals(chips - 50 + pay, BsFile.byteToLong(save, 208));
		assertEquals(pay - 50, BsFile.byteToLong(save, 296));
		assertEquals(1, BsFile.byteToInt(save, 192));
	}
}
