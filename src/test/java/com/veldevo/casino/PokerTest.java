/*
 * Drives one video poker hand through the UI, then recomputes its result inside the test. hand()
 * ranks the final five cards read from TaskPoker.m_PlayerCard, and PRIZE turns that rank into a
 * multiplier of the 60-chip bet. Chips, the poker counters in Main.playResult and the saved bytes
 * are all checked against this one payout, measured from values captured before the hand.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.veldevo.BsSDK.BsFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ 5 ビデオポーカー: ベットして5枚配られ、カードをタップしてホールドを切り替え、DEAL で引き直す。
 * 最後の5枚（TaskPoker のフィールド）からコードどおりの役と倍率で払い戻しを求め、
 * チップ・playResult・セーブファイルがそれに従うことを見る。
 */
@RunWith(RobolectricTestRunner.class)
public class PokerTest {

	/** 役: 9 ロイヤル, 8 ストレートフラッシュ, 7 フォーカード, 6 フルハウス, 5 フラッシュ, 4 ストレート, 3 スリーカード, 2 ツーペア, 1 J 以上のワンペア, 0 なし */
	private static int hand(int[] num, int[] suit) {
		// s is the sorted copy used for the straight and royal checks. cnt counts each rank from 1
		// to 13, and its sorted copy c puts the largest count at c[13] and the next at c[12]. For
		// example, 5,5,5,9,9 gives c[13]=3 and c[12]=2, which is a full house.
		int[] s = num.clone();
		Arrays.sort(s);
		int[] cnt = new int[14];
		for (int n : num) cnt[n]++;
		int[] c = cnt.clone();
		Arrays.sort(c);
		boolean flush = Arrays.stream(suit).allMatch(x -> x == suit[0]);
		boolean royal = Arrays.equals(s, new int[] {1, 10, 11, 12, 13});
		// A run needs five distinct ranks spanning exactly 4. So 1-2-3-4-5 counts, and 3,4,5,6,7
		// gives 7-3=4. 10-J-Q-K-A counts only through the royal array.
		boolean run = royal || (c[13] == 1 && s[4] - s[0] == 4);
		if (flush && royal) return 9;
		if (flush && run) return 8;
		if (c[13] == 4) return 7;
		if (c[13] == 3 && c[12] == 2) return 6;
		if (flush) return 5;
		if (run) return 4;
		if (c[13] == 3) return 3;
		if (c[13] == 2 && c[12] == 2) return 2;
		// Only pairs of rank 1, 11, 12 or 13 score here, since two pair and better have already
		// returned. So 1,1,5,8,9 gives 1, while 2,2,5,8,9 gives 0.
		return (cnt[1] == 2 || cnt[11] == 2 || cnt[12] == 2 || cnt[13] == 2) ? 1 : 0;
	}

	/**
	 * Indexed by the rank from hand(). With the 60 bet, two pair (2) pays 120, a royal (9) pays
	 * 60000, and rank 0 pays nothing.
	 */
	private static final int[] PRIZE = {0, 1, 2, 3, 6, 8, 15, 40, 100, 1000};

	@Test
	public void oneHand_holdsAndDraw_chipsCountersAndSaveFollowTheFinalHand() {
		AppDriver d = new AppDriver().start();
		d.toGame(1);
		d.untilScene(8, 2);					// ベットは自動で始まる
		TaskPoker pk = (TaskPoker) AppDriver.main().m_pTask;
		SystemDat sd = Share.pSystemDat;
		long start = sd.m_TotalDollarLimit;
		// The counters are cloned before the hand so that each assertion below checks only this
		// hand's increment.
		long[] before = Main.playResult.clone();

		d.tap(125, 706);					// 10 のチップアイコン
		d.tap(202, 720);					// 50 のチップアイコン
		assertEquals(60, sd.m_BetDollarLimit);
		assertEquals(start - 60, sd.m_TotalDollarLimit);
		d.tap(240, 584);					// ベットサークルで確定
		d.untilScene(8, 8);					// 5枚とも表でホールド済み
		int[] dealt = new int[5];
		for (int i = 0; i < 5; i++) {
			assertTrue(pk.m_PlayerCard[i].HoldFlg);
			// hand() indexes cnt by Number, so Number stays at 13 or below and Symbol * 100 +
			// Number gives each card a distinct id.
			dealt[i] = pk.m_PlayerCard[i].Symbol * 100 + pk.m_PlayerCard[i].Number;
		}
		d.tap(320, 520);					// 4枚目を外す
		d.tap(400, 520);					// 5枚目を外す
		d.tap(400, 496);					// 5枚目（24 px 上がっている）をまたホールド
		// Net effect of the three taps: only the fourth card (index 3) is left unheld, so only it
		// is redrawn.
		assertFalse(pk.m_PlayerCard[3].HoldFlg);
		assertTrue(pk.m_PlayerCard[4].HoldFlg);
		d.tap(240, 344);					// DEAL
		d.until("判定", () -> AppDriver.scene() == 15 || AppDriver.scene() == 16);
		int[] num = new int[5], suit = new int[5];
		for (int i = 0; i < 5; i++) {
			num[i] = pk.m_PlayerCard[i].Number;
			suit[i] = pk.m_PlayerCard[i].Symbol;
			if (i != 3) assertEquals("ホールドしたカードは残る", dealt[i], suit[i] * 100 + num[i]);
		}
		final int drawn = suit[3] * 100 + num[3];
		assertFalse("外したカードは同じ山から引き直す", Arrays.stream(dealt).anyMatch(x -> x == drawn));
		d.untilScene(8, 2);					// 次のハンドのベット待ち

		int r = hand(num, suit);
		// Worked example: a losing hand gives r = 0 and pay 0, so chips end at start - 60. Two
		// pair gives pay 120, so chips end at start + 60.
		long pay = 60L * PRIZE[r];
		assertEquals(start - 60 + pay, sd.m_TotalDollarLimit);
		assertEquals(sd.m_TotalDollarLimit, sd.m_TotalDollar);
		assertEquals(before[19] + pay, Main.playResult[Main.PL_RES_pk_score]);
		assertEquals(before[22] + (r > 0 ? 1 : 0), Main.playResult[Main.PL_RES_pk_win]);
		assertEquals(before[23] + (r > 0 ? 0 : 1), Main.playResult[Main.PL_RES_pk_lose]);
		for (int k = 1; k <= 9; k++) {
			// The counter for rank k sits at playResult[33 - k], so k = 1 checks index 32 and k =
			// 9 checks index 24. Only the counter for this hand's rank rises by one.
			assertEquals("役の回数 " + k, before[33 - k] + (r == k ? 1 : 0), Main.playResult[33 - k]);
		}

		// セーブファイル: SaveDataLoad と同じ位置から読む（208 所持チップ, 248 ポーカーの収支, 152 カード交換チュートリアル）
		byte[] save = new byte[1024];
		assertEquals(0, BsFile.read(Main.GetContext(), "save.dat", save, save.length));
		assertEquals(sd.m_TotalDollarLimit, BsFile.byteToLong(save, 208));
		// The saved poker balance is the net pay - 60, for example -60 after a losing hand.
		assertEquals(pay - 60, BsFile.byteToLong(save, 248));
		assertEquals(1, BsFile.byteToInt(save, 152));
	}
}
