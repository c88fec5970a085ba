/*
 * Exercises the title footer for a non-member: REGIST, each button of the sign-in choice opened by
 * LOGIN, the app catalog link and the option dialog. Each footer press goes through
 * AppDriver.footer, which sleeps out the footer's one-second wall-clock gate. login waits for both
 * the dialog and title scene 1 before any button is pressed.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * タイトルのフッター（非会員: REGIST, LOGIN, TAKEOVER, APPCATALOG, OPTION）。
 * 認証選択（会員認証ダイアログ）の各ボタン、アプリカタログ、オプション。引き継ぎは TakeoverTest。
 */
@RunWith(RobolectricTestRunner.class)
public class FooterTest {

	/**
	 * X centres of the five footer items, 96 apart across the 480-wide screen; each is tapped at y
	 * 769.
	 */
	static final int REGIST = 48, LOGIN = 144, TAKEOVER = 240, APPCATALOG = 336, OPTION = 432;

	/** LOGIN で出る会員認証ダイアログ（auth_select） */
	static void login(AppDriver app) throws InterruptedException {
		app.footer(LOGIN);
		// The text starts with the dialog title followed by the slash that dialogText puts before
		// the message.
		app.until("会員認証", () -> AppDriver.dialogText().startsWith("会員認証/"));
		app.untilScene(2, 1);
	}

	@Test
	public void registAndLoginLeadToTheSignInChoice() throws Exception {
		AppDriver app = new AppDriver().start().idleTitle();
		// The UID is read up front so the expected registration link can be built from it.
		String uid = BsTableGamesAuth3.get().getUID();

		// REGIST: 認証結果が 1（フリー）なので FooterAuthScene はフッターを会員表示にしてシーン1へ戻るだけで、
		// showNewAuth の選択は出さない（TaskTitle のコードどおり）
		app.footer(REGIST);
		app.untilScene(2, 1);
		assertNull(AppDriver.dialog());

		// LOGIN → 会員: 認証し直してタイトルへ
		login(app);
		// 体験版（フリープレイ）のボタンは doMember では出さない
		assertEquals(View.GONE, AppDriver.dialog().findViewById(R.id.BtnAuthTrial).getVisibility());
		app.click(R.id.member_button);
		// Scene 3 is passed through while signing in again, then the title settles back to scene
		// 1.
		app.until("再認証", () -> AppDriver.scene() == 3);
		app.untilScene(2, 1);
		assertEquals(300, Main.var[Main.VAR_auth_state]);

		// Google Play: 無課金なので購入は断られ、タイトルのまま（フリー会員のまま）
		login(app);
		app.click(R.id.googlewallet_button);
		assertNull(AppDriver.dialog());
		// A value of 1 means the billing attempt finished. The dialog is gone at once and the
		// title stays at scene 1 after a few frames.
		assertEquals(1, NewUserAuthManager.get().getGoogleBillingFinished());
		app.frames(5);
		assertEquals(1, AppDriver.scene());
		assertEquals(1, Main.var[Main.VAR_free_member_flag]);

		// キャンセル: 何も起きない
		login(app);
		app.press(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertNull(AppDriver.dialog());
		app.frames(5);
		assertEquals(1, AppDriver.scene());

		// キャリア登録: ポータルの登録ページを開き、タイトルへ
		login(app);
		app.click(R.id.carrier_button_au);
		// getNextStartedActivity removes the recorded intent, so each check sees only the intent
		// from its own step.
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://portal.example/android/?uid=" + uid + "&reg=true", intent.getDataString());
		app.frames(5);
		assertEquals(1, AppDriver.scene());
	}

	@Test
	public void appCatalogOpensTheBrowserAndOptionTheOptionDialog() throws Exception {
		AppDriver app = new AppDriver().start().idleTitle();

		app.footer(APPCATALOG);
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://portal.example/googleplay/index.html", intent.getDataString());

		// 1000 ms 以内の次の押下は受け付けない
		app.tap(OPTION, 769);
		assertNull(AppDriver.dialog());

		app.footer(OPTION);
		assertTrue(AppDriver.dialogText().startsWith(app.activity.getString(R.string.menu_option) + "/"));
		assertNotNull(AppDriver.dialog().findViewById(R.id.volume_seek_bar));
		// フッターを押してもゲームは始まらない
		assertEquals(1, AppDriver.scene());
	}
}
