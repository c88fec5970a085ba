/*
 * Launches a fresh install and checks the start-up state in order. First the title images are
 * loaded, then sign-in as a free member gives 1000 chips in memory and in save.dat. Next, the
 * device UUID is stored in ShareProvider and used as the sign-in UID, and the membership dialog is
 * dismissed with its negative button. Finally the login bonus opens and closes on a tap, and the
 * println reports task, scene, chips and sign-in state.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * 起動（README の起動コマンドでもある）: 新規インストールからロゴ、読み込み、タイトル、無課金のフリー会員として
 * サインイン、新しいセーブに 1000 チップ、端末 UUID をコンテンツプロバイダに保存、ログインボーナスを開きタップで閉じる。
 * タイトルが待機になったところで、アプリの状態を1行で標準出力に出す。
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newInstallSignsInAsFreeMemberAndIdlesAtTitle() throws Exception {
		AppDriver d = new AppDriver().start();
		// ロゴ（R.raw.logo240）を出し、読み込みを終えてタイトル（タスク2）の待機へ。タイトルの画像は読み込み済み
		assertNotNull(BsFile.loadResource(R.raw.logo240));
		d.untilScene(2, 1);
		for (int i : new int[] { 0, 1, 12, 13 }) assertNotNull("image " + i, Share.image[i]);

		// フリー会員としてサインインし、新しいセーブに 1000 チップ
		BsTableGamesAuth3 auth = BsTableGamesAuth3.get();
		assertEquals(1, auth.getUserStatus());
		assertTrue(auth.isFreeMember());
		assertEquals(1, Main.var[Main.VAR_free_member_flag]);
		assertEquals(1000L, Share.pSystemDat.m_TotalDollarLimit);
		byte[] save = new byte[1024];
		assertEquals(0, BsFile.read(d.activity, "save.dat", save, save.length));
		assertEquals(1000L, BsFile.byteToLong(save, 208));	// TotalDollar

		// 端末 UUID を作り、自分のコンテンツプロバイダに保存した。サインインの UID もそれ
		String uuid = UserDataManager.get().getAndroidUUID();
		// The UUID must be lowercase hex in the 8-4-4-4-12 layout; the UUID itself is the failure
		// message.
		assertTrue(uuid, uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
		Cursor c = d.activity.getContentResolver().query(
				Uri.parse("content://com.veldevo.casino.shareprovider/user_data"), new String[] { "uuid" }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(uuid, c.getString(0));
		c.close();
		assertEquals(uuid, auth.getUID());

		// 会員でも登録もしない新しいプレイヤーは、起動時の会員認証の選択をキャンセルする。タイトルはそのまま
		AppDriver.alert("会員認証").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		d.frames(5);
		// After the cancel, alert() finds no open dialog with that title.
		assertEquals(null, AppDriver.alert("会員認証"));
		assertEquals(1, AppDriver.scene());

		// ログインボーナスが開き切って等倍で描かれ、タップで閉じる（ゲームは始まらない）
		assertTrue(LoginBonusView.get().isShown());
		d.frames(10);
		// mScale is private, so it is read by reflection. A delta of 0 requires exactly 1.0 after
		// the 10 frames of opening.
		Field scale = LoginBonusView.class.getDeclaredField("mScale");
		scale.setAccessible(true);
		assertEquals(1.0f, scale.getFloat(LoginBonusView.get()), 0f);
		d.tap(240, 400);
		d.until("ログインボーナスが閉じる", () -> !LoginBonusView.get().isShown());
		d.frames(5);
		assertEquals(2, AppDriver.task());
		assertEquals(1, AppDriver.scene());

		System.out.println("casino: title idle: task " + AppDriver.task() + " (" + AppDriver.main().m_pTask.getClass().getSimpleName()
				+ ") scene " + AppDriver.scene() + ", chips " + Share.pSystemDat.m_TotalDollarLimit
				+ ", user status " + auth.getUserStatus() + (auth.isFreeMember() ? " (free member)" : "")
				+ ", uid " + auth.getUID());
	}
}
