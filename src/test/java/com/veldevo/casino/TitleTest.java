/*
 * Covers three title-screen flows. A tap outside the footer signs in again and opens the menu, the
 * back key opens an exit dialog, and the options menu items work on the title and menu screens.
 * dialogText is compared as title/message. The site item is checked through the VIEW intent that
 * Robolectric records as the next started activity.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * タイトル（ジョブ1）と、タイトル・メニュー画面のオプションメニュー（ジョブ11）
 */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	@Test
	public void tapOutsideFooterSignsInAgainAndOpensMenu() {
		AppDriver d = new AppDriver().start().idleTitle();
		// Down and up are sent separately, two frames apart, at the centre of the screen, well
		// away from the footer.
		d.touch(MotionEvent.ACTION_DOWN, 240, 400);
		d.frames(2);
		d.touch(MotionEvent.ACTION_UP, 240, 400);
		// もう一度サインインしてから（シーン3）メニュー（タスク3）へ
		d.until("サインインし直し", () -> AppDriver.scene() == 3);
		d.until("メニュー", () -> AppDriver.task() == 3);
		assertEquals(1, BsTableGamesAuth3.get().getUserStatus());
	}

	@Test
	public void backOpensExitDialog_noStays_yesEnds() {
		AppDriver d = new AppDriver().start().idleTitle();
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(3);
		assertEquals("終了確認/アプリを終了しますか？", AppDriver.dialogText());
		d.press(DialogInterface.BUTTON_NEGATIVE);
		// After the negative button the app must still be at scene 1 and the Activity must not be
		// finishing; only the positive button on the second try ends it.
		d.frames(3);
		assertEquals(null, AppDriver.dialog());
		assertEquals(1, AppDriver.scene());
		assertFalse(d.activity.isFinishing());

		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(3);
		assertEquals("終了確認/アプリを終了しますか？", AppDriver.dialogText());
		d.press(DialogInterface.BUTTON_POSITIVE);
		d.frames(3);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void optionsMenuOnTitleAndMenu() {
		AppDriver d = new AppDriver().start().idleTitle();
		// タイトル: オプション → オプションダイアログ
		d.menuItem("オプション");
		assertNotNull(d.alert("オプション"));
		d.alert("オプション").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.frames(2);
		// サイトへ → UID の付いたページを開く VIEW インテント
		d.menuItem("サイトへ");
		Intent view = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The page's uid query parameter must equal the signed-in UID.
		assertEquals(BsTableGamesAuth3.get().getUID(), view.getData().getQueryParameter("uid"));

		// メニュー画面: ヘルプ → 遊び方の説明
		d.tap(240, 400);
		// The options menu is used only once task 3 is reached and b_FadeFlg is back at 0.
		d.until("メニュー", () -> AppDriver.task() == 3 && AppDriver.main().m_pTask.b_FadeFlg == 0);
		d.menuItem("ヘルプ");
		assertEquals("ヘルプ/" + d.activity.getString(R.string.help_title_aumember), AppDriver.dialogText());
		d.menuItem("サイトへ");
		view = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(BsTableGamesAuth3.get().getUID(), view.getData().getQueryParameter("uid"));
	}
}
