/*
 * Changes the chips, the blackjack counters and two option settings in one session. It then
 * destroys the Activity through the Robolectric controller, starts a new AppDriver and checks that
 * each value comes back. Chips, tutorial flags and settings are checked as soon as the new title
 * idles. The win and lose counters are checked only after TaskRecord is opened, and the dialog
 * controls last, after returning to the title.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 再起動（ジョブ13）: 遊んで変わったチップとカウンター、オプションダイアログで変えた設定が、
 * Activity を破棄して新しく起動した後も戻る（チップと設定はセーブファイルから、勝ち負けはサーバーの成績から）
 */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

	@Test
	public void chipsSettingsAndCountersComeBackAfterRestart() throws Exception {
		AppDriver d = new AppDriver().start().idleTitle();
		SystemDat sd = Share.pSystemDat;

		// フッターの OPTION で: テーブルの色を青、バイブを切る
		AlertDialog option = option(d);
		option.findViewById(R.id.RadioButton_blue).performClick();
		// The toggle is clicked once, so the later expectation that g_VibeFlg is 0 assumes it
		// starts on.
		option.findViewById(R.id.vibration_button).performClick();
		option.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.frames(2);

		// ブラックジャック: 100 を賭けて STAND。引き分けなら勝ち負けがつくまで続ける
		d.toGame(0);
		long start = sd.m_TotalDollarLimit;
		d.tap(240, 300);
		do {
			d.untilScene(7, 2);
			d.tap(278, 720);					// 100 のチップ
			d.tap(240, 584);					// ベット確定
			d.until("配り終わり", () -> AppDriver.scene() >= 9);
			// Any scene other than 9 at this point is left to run on to the next round without a
			// tap.
			if (AppDriver.scene() == 9) d.tap(400, 344);	// STAND
			d.until("次のラウンド", () -> AppDriver.scene() == 2);
		} while (Main.playResult[Main.PL_RES_bj_win] + Main.playResult[Main.PL_RES_bj_lose] == 0);
		long chips = sd.m_TotalDollarLimit, bjGain = sd.g_Bj_MakeDollar;
		// For example, losing the 100 bet gives bjGain -100 and leaves chips at start - 100.
		assertEquals(start + bjGain, chips);
		assertEquals(1, sd.g_SaveData.Tutorial_Bj_Chip_Icon);
		// 成績（MENU）: 勝ち負けのカウンターがサーバーに届く
		d.menuItem("成績");
		d.untilScene(7, 1008);
		// The counters are copied here, after the record screen, so they can be compared with what
		// the new launch restores.
		long[] counters = { Main.playResult[Main.PL_RES_bj_win], Main.playResult[Main.PL_RES_bj_lose] };
		d.tap(240, 400);
		d.untilScene(7, 2);

		// 破棄して新しく起動
		d.controller.pause().stop().destroy();
		d = new AppDriver().start().idleTitle();
		assertEquals(chips, sd.m_TotalDollarLimit);
		assertEquals(bjGain, sd.g_Bj_MakeDollar);
		assertEquals(1, sd.g_SaveData.Tutorial_Bj_Chip_Icon);
		assertEquals(1, sd.g_SaveData.Tutorial_Bj_Bet_Area);
		assertEquals(1, sd.g_SaveData.Chip_Handover);	// 初回入場の 100 チップは渡し済み
		assertEquals(1, sd.g_TableColor);
		assertEquals(0, sd.g_VibeFlg);
		// カウンターはプレイ実績（サーバーの成績）から戻る
		d.tap(240, 300);
		d.untilTask(TaskMenu.class, 2);
		d.tap(240, 608);
		d.untilTask(TaskRecord.class, 2);
		assertEquals(counters[0], Main.playResult[Main.PL_RES_bj_win]);
		assertEquals(counters[1], Main.playResult[Main.PL_RES_bj_lose]);
		d.key(KeyEvent.KEYCODE_BACK);
		d.untilTask(TaskMenu.class, 2);
		d.key(KeyEvent.KEYCODE_BACK);
		d.untilTask(TaskTitle.class, 1);
		option = option(d);
		assertTrue(((RadioButton) option.findViewById(R.id.RadioButton_blue)).isChecked());
		assertFalse(((ToggleButton) option.findViewById(R.id.vibration_button)).isChecked());
	}

	/** タイトルのフッターの OPTION を押してオプションダイアログを開く */
	private static AlertDialog option(AppDriver d) throws InterruptedException {
		d.footer(FooterTest.OPTION);
		d.frames(2);
		AlertDialog option = AppDriver.alert("オプション");
		// Asserting on null gives a clear failure message instead of a NullPointerException when
		// the caller calls findViewById.
		assertTrue("オプションダイアログが開かない", option != null);
		return option;
	}
}
