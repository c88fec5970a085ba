/*
 * Plays one blackjack round with a 150 bet through taps. It copies both hands from the task's card
 * fields at the payout scene and recomputes totals with its own counting. From those it derives
 * the dealer's drawing, the outcome and the payout, then checks chips, the playResult counters
 * against a copy taken before betting, and the save file.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevo.BsSDK.BsFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ 4 ブラックジャック: タイトルから卓に着き、チップを置いてベットを確定し、HIT と STAND で1ラウンド遊ぶ。
 * 配られたカード（TaskBlackJack のフィールド）からコードどおりの規則で勝敗と払い戻しを求め、
 * チップ・playResult・セーブファイルがそれに従うことを見る。
 */
@RunWith(RobolectricTestRunner.class)
public class BlackJackTest {

	/** CardSumHand と同じ数え方: 絵札 10、A は 21 を越えなければ 11 */
	private static int total(int[] numbers, int n) {
		// Cards above 10 count as 10. An ace adds 10 only when the sum stays at most 21: A, 6, K
		// gives 17 because 27 would bust.
		int sum = 0;
		boolean ace = false;
		for (int i = 0; i < n; i++) {
			sum += Math.min(numbers[i], 10);
			ace |= numbers[i] == 1;
		}
		return (ace && sum + 10 <= 21) ? sum + 10 : sum;
	}

	@Test
	public void oneRound_hitThenStand_chipsCountersAndSaveFollowTheDealtCards() {
		AppDriver d = new AppDriver().start();
		d.toGame(0);
		d.untilScene(7, 1);
		TaskBlackJack bj = (TaskBlackJack) AppDriver.main().m_pTask;
		SystemDat sd = Share.pSystemDat;
		long start = sd.m_TotalDollarLimit;
		// A copy of all counters, so only this round's increments are compared.
		long[] before = Main.playResult.clone();

		d.tap(240, 300);					// タップでベット開始
		d.untilScene(7, 2);
		d.tap(278, 720);					// 100 のチップアイコン
		d.tap(202, 720);					// 50 のチップアイコン
		// The two chip taps add 100 and 50 to the bet and take 150 from the chips at once.
		assertEquals(150, sd.m_BetDollarLimit);
		assertEquals(start - 150, sd.m_TotalDollarLimit);
		d.tap(240, 584);					// ベットサークルで確定
		d.until("配り終わり", () -> AppDriver.scene() >= 9);
		// Scene 9 is the action scene with the HIT and STAND buttons; any higher scene means the
		// round went past it.
		boolean played = AppDriver.scene() == 9;	// 2枚で 21 ならボタンは出ない
		if (played) {
			d.tap(240, 344);				// HIT
			// After one HIT, the round either returns to scene 9 for another choice or goes on to
			// scene 13 or later.
			d.until("HIT の後", () -> AppDriver.scene() == 9 || AppDriver.scene() >= 13);
			if (AppDriver.scene() == 9) {
				d.tap(400, 344);			// STAND
			}
		}
		d.until("払い戻し", () -> AppDriver.scene() == 26 || AppDriver.scene() == 27);
		// Hand sizes and card numbers are copied at scene 26 or 27, before the next round's
		// betting scene.
		int ph = bj.m_PHand, dh = bj.m_DHand;
		int[] pc = new int[5], dc = new int[5];
		for (int i = 0; i < 5; i++) {
			pc[i] = bj.m_PlayerCard[i].Number;
			dc[i] = bj.m_DealerCard[i].Number;
		}
		d.untilScene(7, 2);					// 次のラウンドのベット待ち

		int p = total(pc, ph), dl = total(dc, dh);
		boolean natural = ph == 2 && p == 21;
		// When the buttons were shown, exactly one HIT was made, so the player holds 3 cards;
		// otherwise 2.
		assertEquals(played ? 3 : 2, ph);
		if (p > 21 || natural) {
			assertEquals("バストか 21 ならディーラーは引かない", 2, dh);
		} else {
			// Every dealer draw from the third card on must come from a total below 17. The final
			// total is at least 17 unless all 5 slots were filled.
			for (int k = 2; k < dh; k++) assertTrue("17 未満でだけ引く", total(dc, k) < 17);
			assertTrue("17 以上で止まる", dl >= 17 || dh == 5);
		}
		int outcome;						// 1 勝ち, 0 引き分け, -1 負け
		if (p > 21) outcome = -1;
		else if (dl > 21) outcome = 1;
		else if (p == 21 && dl == 21) outcome = (ph == 2) == (dh == 2) ? 0 : (ph == 2 ? 1 : -1);
		else outcome = Integer.compare(p, dl);
		// On a 150 bet, a win pays 300, a tie returns 150 and a loss pays 0, so the net is +150, 0
		// or -150.
		long pay = outcome > 0 ? 300 : outcome == 0 ? 150 : 0;	// 勝ち 2 倍（BJ も 1:1）、引き分けは返却

		assertEquals(start - 150 + pay, sd.m_TotalDollarLimit);
		assertEquals(sd.m_TotalDollarLimit, sd.m_TotalDollar);
		// The before indexes are taken to be the positions of the PL_RES_bj constants on the
		// right. The score adds the whole 300 payout, not the net gain.
		assertEquals(before[9] + (outcome > 0 ? pay : 0), Main.playResult[Main.PL_RES_bj_score]);
		assertEquals(before[12] + (outcome > 0 ? 1 : 0), Main.playResult[Main.PL_RES_bj_win]);
		assertEquals(before[13] + (outcome < 0 ? 1 : 0), Main.playResult[Main.PL_RES_bj_lose]);
		assertEquals(before[14] + (natural ? 1 : 0), Main.playResult[Main.PL_RES_bj_player_bj]);
		// Any dealer 21 counts as a dealer blackjack here, as long as the player did not bust.
		assertEquals(before[15] + (p <= 21 && dl == 21 ? 1 : 0), Main.playResult[Main.PL_RES_bj_dealer_bj]);
		assertEquals(before[16] + (p > 21 ? 1 : 0), Main.playResult[Main.PL_RES_bj_player_burst]);
		assertEquals(before[17] + (p <= 21 && dl > 21 ? 1 : 0), Main.playResult[Main.PL_RES_bj_dealer_burst]);

		// セーブファイル: SaveDataLoad と同じ位置から読む（208 所持チップ, 224 BJ の収支, 120/128 チュートリアル）
		byte[] save = new byte[1024];
		assertEquals(0, BsFile.read(Main.GetContext(), "save.dat", save, save.length));
		assertEquals(sd.m_TotalDollarLimit, BsFile.byteToLong(save, 208));
		assertEquals(pay - 150, BsFile.byteToLong(save, 224));
		assertEquals(1, BsFile.byteToInt(save, 120));
		assertEquals(1, BsFile.byteToInt(save, 128));
	}
}
