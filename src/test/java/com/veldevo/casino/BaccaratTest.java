/*
 * Plays one baccarat round through the UI. It checks chips, result counters and the save file
 * against values recomputed from the dealt cards, then calls the banker drawing rule directly on
 * chosen cards. A rival's baccarat score is posted before sitting down, so the rank fetched on
 * entering the table has a known value of 2.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;

import com.veldevo.BsSDK.BsFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ6 バカラ: ゲーム選択の3ページ目からテーブルを選び、BANKER に 100 賭けて1ゲーム遊ぶ。
 * チップは配られた札に対するコードどおりの配当（バンカー勝ちは手数料 5%）で動き、記録と保存ファイルが続く。
 * ジョブ14 即時ランキング: 順位を持たずに席に着くと、バカラの順位をサーバーに尋ねて playResult に持つ。
 */
@RunWith(RobolectricTestRunner.class)
public class BaccaratTest {

	@Test
	public void oneRoundOnBanker_paysAsCodedForTheCards_andAsksTheInstantRank() throws Exception {
		AppDriver d = new AppDriver().start().toGameMenu();
		// (64, 212) is the left arrow, as in AppDriver. After each tap, the loop waits for
		// g_GmenuState to reach the page and the move to stop, and the extra 10 frames let the
		// screen settle.
		for (int page = 1; page <= 2; page++) {
			d.tap(240 - 176, 400 - 188);	// 左の矢印: 次のページ
			final int p = page;
			d.until("ページ " + p, () -> Share.pSystemDat.g_GmenuState == p
					&& ((TaskGameMenu) AppDriver.main().m_pTask).m_GmenuMoveMode == 0);
			d.frames(10);
		}
		// 別のプレイヤーがバカラだけで得点を持っている
		AppDriver.postRecord("{\"uid\":\"rival\",\"bk_score\":5000}");
		// The rank must still be 0 here, so the later wait shows that the value came from entering
		// the table.
		assertEquals(0L, Main.playResult[Main.PL_RES_bc_rank]);
		d.tap(240, 400);
		d.until("バカラ", () -> AppDriver.main().m_pTask instanceof TaskBaccarat && AppDriver.scene() == 1);
		TaskBaccarat b = (TaskBaccarat) AppDriver.main().m_pTask;

		// ジョブ14: バカラ（game_id 3）のスコア 0 を送り、バカラで先にいる rival の下の順位 2 を持つ
		d.until("即時ランキング", () -> Main.playResult[Main.PL_RES_bc_rank] != 0);
		assertEquals(2L, Main.playResult[Main.PL_RES_bc_rank]);

		// 右の矢印で次のテーブルへ移り、タップで決める
		d.tap(240 + 169, 400 - 218);
		// Switching tables animates; move mode 0 marks the end of it.
		d.until("テーブル移動", () -> b.m_DealerMoveMode == 0);
		assertEquals(1, b.m_BcNowDealer);
		d.tap(240, 400);
		d.untilScene(9, 5);
		SystemDat sys = Share.pSystemDat;
		// Chips are read after the table is chosen, so the bet is measured from this point.
		long chips = sys.m_TotalDollarLimit;
		d.tap(240, 400 + 148);			// BANKER の円（中心 (240,448)、半径 54〜130 の下半分）
		assertEquals(1, b.m_BetAreaType);
		d.tap(240 + 38, 400 + 320);		// 100 のチップ
		// The chip leaves the limit total as soon as it is placed, before any card is dealt.
		assertEquals(chips - 100, sys.m_TotalDollarLimit);
		d.tap(240, 400 + 148);			// 同じ円で確定
		d.dealBaccarat(b);
		int player = total(b.m_PlayerCard), banker = total(b.m_BankerCard);
		int player2 = (value(b.m_PlayerCard[0]) + value(b.m_PlayerCard[1])) % 10;
		int banker2 = (value(b.m_BankerCard[0]) + value(b.m_BankerCard[1])) % 10;
		// 3枚目: ナチュラル（8・9）が無くプレイヤーが 0〜5 なら引く
		assertEquals(player2 < 8 && banker2 < 8 && player2 <= 5, 0 != b.m_PlayerCard[2].Symbol);
		// A banker win pays 200 minus a 5 commission, so 195. A tie returns the 100 stake, and a
		// player win pays 0. For example, banker 7 over player 4 gives 195.
		long pay = banker > player ? 2 * 100 - 100 * 5 / 100 : banker == player ? 100 : 0;
		d.untilScene(9, 5);				// 次のゲームの賭け待ち

		assertEquals(chips - 100 + pay, sys.m_TotalDollarLimit);
		assertEquals(chips - 100 + pay, sys.m_TotalDollar);
		// g_Bc_MakeDollar is the net result, so 95 after a banker win, 0 on a tie and -100 on a
		// loss.
		assertEquals(pay - 100, sys.g_Bc_MakeDollar);
		assertEquals(banker > player ? pay - 100 : 0, Main.playResult[Main.PL_RES_bc_score]);	// 得点は払い戻しからベットを引いた分
		assertEquals(banker > player ? 1 : 0, Main.playResult[Main.PL_RES_bc_win]);
		assertEquals(banker < player ? 1 : 0, Main.playResult[Main.PL_RES_bc_lose]);
		assertEquals(banker == player ? 1 : 0, Main.playResult[Main.PL_RES_bc_draw]);
		// 保存ファイル: 208 チップ、272 バカラの換金
		byte[] save = new byte[1024];
		// A return of 0 from BsFile.read is taken as success, so the round must already have
		// written the file.
		assertEquals(0, BsFile.read(d.activity, "save.dat", save, save.length));
		assertEquals(chips - 100 + pay, BsFile.byteToLong(save, 208));
		assertEquals(pay - 100, BsFile.byteToLong(save, 272));

		// バンカーの3枚目はプレイヤーの3枚目の点数で決まる: 3枚目 8 ならバンカー 3 は引かない（合計 9 ではない）
		int[] p = { 1, 13, 8 }, bk = { 3, 10 };
		// Overwrites the live task's cards in place, so this must come after every check on the
		// real round.
		for (int i = 0; i < 3; i++) b.m_PlayerCard[i].Number = p[i];
		for (int i = 0; i < 2; i++) b.m_BankerCard[i].Number = bk[i];
		// Player A, K, 8 totals 9 and banker 3, 10 totals 3. The banker stands on the player's
		// third card 8, so the check goes straight to scene 21.
		b.Bc_Check_B();
		assertEquals(21, AppDriver.scene());
	}

	/** 札の点数: A〜9 はその数、10・J・Q・K は 0（配られていない3枚目も 0） */
	private static int value(BaseTaskGameObj.CARD c) {
		return c.Number < 10 ? c.Number : 0;
	}

	private static int total(BaseTaskGameObj.CARD[] hand) {
		return (value(hand[0]) + value(hand[1]) + value(hand[2])) % 10;
	}
}
