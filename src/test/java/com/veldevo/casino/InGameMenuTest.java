/*
 * Opens the in-game MENU inside blackjack and uses each of its four items; choose checks the full
 * item list every time. A rival's record is posted first, so the ranking reply carries known
 * numbers: this player second of two.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ジョブ9: ゲーム中の MENU キーの項目（成績・オプション・ヘルプ・タイトルへ戻る）
 */
@RunWith(RobolectricTestRunner.class)
public class InGameMenuTest {

	@Test
	public void menuKeyInBlackJack_recordOptionHelpAndTitleBack() throws Exception {
		AppDriver d = new AppDriver().start().toGame(0);
		// 別のプレイヤーがサーバーに成績を送ってある
		AppDriver.postRecord("{\"uid\":\"rival\",\"t_score\":5000,\"bj_score\":5000}");

		// 成績: サーバーの答え（順位・人数）をランキング画面で見せる。タップで台に戻る
		choose(d, "成績");
		// Scene 1008 of task 7 is the ranking screen opened from the menu; a tap returns to scene
		// 1.
		d.untilScene(7, 1008);
		assertEquals(2L, Main.playResult[Main.PL_RES_rank]);	// 総合順位
		assertEquals(2L, Main.playResult[Main.PL_RES_sp_sum]);	// 総数
		d.tap(240, 400);
		d.untilScene(7, 1);

		// オプション: オプションダイアログ
		choose(d, "オプション");
		assertNotNull(AppDriver.dialog().findViewById(R.id.volume_seek_bar));
		d.press(DialogInterface.BUTTON_POSITIVE);

		// ヘルプ: ブラックジャックの説明ページ
		choose(d, "ヘルプ");
		AlertDialog help = (AlertDialog) AppDriver.dialog();
		// The WebView sits somewhere inside the help alert's view tree, so it is found by
		// searching from the decor view.
		WebView web = findWebView(help.getWindow().getDecorView());
		assertEquals("file:///android_asset/manual_bj.html", shadowOf(web).getLastLoadedUrl());
		// Opening the asset shows the loaded page really exists, since AssetManager.open throws
		// when it does not.
		d.activity.getAssets().open("manual_bj.html").close();
		d.press(DialogInterface.BUTTON_POSITIVE);

		// タイトルへ戻る: 「いいえ」は台に残り、「はい」でタイトルへ
		choose(d, "タイトルへ戻る");
		assertEquals("確認/タイトルへ戻りますか？", AppDriver.dialogText());
		d.press(DialogInterface.BUTTON_NEGATIVE);
		// Frames pass before the check, so a declined prompt has time to act while task 7 remains.
		d.frames(30);
		assertEquals(7, AppDriver.task());
		choose(d, "タイトルへ戻る");
		d.press(DialogInterface.BUTTON_POSITIVE);
		d.untilScene(2, 1);
	}

	/** MENU キーでオプションメニューを開き、ゲーム中の4項目から title の項目を選ぶ */
	private static void choose(AppDriver d, String title) {
		assertEquals("成績,オプション,ヘルプ,タイトルへ戻る,", d.menuItem(title));
	}

	private static WebView findWebView(android.view.View v) {
		// Depth-first search that returns the first WebView found, or null when the tree holds
		// none.
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				WebView w = findWebView(g.getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}
}
