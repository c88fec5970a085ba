package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GP 報酬: バカラで BANKER に 100 ずつ賭けて勝つまで遊ぶ。勝ったゲームのベットが url_add_gp_reward に送られ、
 * 代用サーバーの規則（100 チップごとに 1 GP）どおりの GP が Main.m_nGetGp に入り、卓に GP の帯が出る。
 */
@RunWith(RobolectricTestRunner.class)
public class GpRewardTest {

	@Test
	public void aWinOnBanker_bringsTheGpOfItsBet_andShowsTheBanner() {
		AppDriver d = new AppDriver().start().toGame(2);
		TaskBaccarat b = (TaskBaccarat) AppDriver.main().m_pTask;
		d.tap(240, 400);				// 最初のテーブル
		d.untilScene(9, 5);
		while (Main.playResult[Main.PL_RES_bc_win] == 0) {	// バカラの勝ち数
			d.tap(240, 400 + 148);		// BANKER
			d.tap(240 + 38, 400 + 320);	// 100 のチップ
			d.tap(240, 400 + 148);		// 確定
			d.dealBaccarat(b);
			d.untilScene(9, 5);
		}
		assertEquals(2 * 100 - 100 * 5 / 100 - 100, Main.playResult[Main.PL_RES_bc_score]);	// 得点は勝ちの払い戻しからベットを引いた分
		d.until("GP の帯", () -> b.m_bDrawGpInstant);
		assertEquals(100 / 100, Main.m_nGetGp);
		assertEquals("+1", b.m_InstantRankStr2);
		assertTrue(b.m_InstantRankState >= 2);
	}
}
