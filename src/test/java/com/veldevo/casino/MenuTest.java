/*
 * Checks the three menu buttons in order: record, app catalog, START. The record screen fills
 * Main.playResult from the server's reply. A score above int range, posted under this player's own
 * UID, shows that the value comes back whole as a long.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * ジョブ2 メニュー（タスク3）: プレイ実績ボタンは成績画面（タスク4）をサーバーの答えで開き、
 * アプリカタログボタンは VIEW インテントを送り、START はゲーム選択（タスク5）を開く
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	// メニューのボタンの中心 (画面中央 240、y = 400 + 100 + 108 * i)
	private static final int BUTTON_X = 240;
	/**
	 * From centre 400, 100 + 108 * i gives 500, 608 and 716 for i from 0 to 2.
	 */
	private static final int START_Y = 500, RECORD_Y = 608, CATALOG_Y = 716;

	@Test
	public void recordCatalogAndStart() throws Exception {
		AppDriver d = new AppDriver().start().toMenu();

		// プレイ実績: サーバーへ成績を送り、答え（順位と人数）が playResult に入って画面が開く。
		// サーバーが持つこのプレイヤーのバカラの得点は int に収まらない（15 桁まで持つ）
		AppDriver.postRecord("{\"uid\":\"" + BsTableGamesAuth3.get().getUID() + "\",\"bk_score\":5000000000}");
		d.tap(BUTTON_X, RECORD_Y);
		d.untilTask(TaskRecord.class, 2);
		long[] r = Main.playResult;
		// ひとりだけのサーバー: 全ゲームで 1 位 / 1 人
		assertEquals(1, r[2]);
		assertEquals(1, r[7]);
		for (int rank : new int[] { 10, 20, 35, 44 }) {
			assertEquals("playResult[" + rank + "]", 1, r[rank]);
		}
		// Slot 34 must hold the posted 5000000000 exactly, beyond int's range.
		assertEquals(5000000000L, r[34]);
		d.key(KeyEvent.KEYCODE_BACK);
		d.untilTask(TaskMenu.class, 2);

		// アプリカタログ: ブラウザへの VIEW インテント
		d.tap(BUTTON_X, CATALOG_Y);
		Intent view = shadowOf(d.activity).getNextStartedActivity();
		assertNotNull("VIEW インテントが出ていない", view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://app-catalog.example/googleplay/index.html", view.getDataString());
		assertEquals(2, AppDriver.scene());

		// START: チップのあるフリー会員はサーバーに問い合わせず、初回の 100 チップを受け取ってゲーム選択へ
		d.tap(BUTTON_X, START_Y);
		d.untilTask(TaskGameMenu.class, 1);
		// The total includes the first-time 100, and Chip_Handover is 1 once that gift has been
		// taken.
		assertEquals(1100, Share.pSystemDat.m_TotalDollar);
		assertEquals(1, Share.pSystemDat.g_SaveData.Chip_Handover);
	}
}
