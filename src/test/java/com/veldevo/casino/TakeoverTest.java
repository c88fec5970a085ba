/*
 * Simulates a move to a new install. The first AppDriver issues a takeover code, then the Activity
 * is destroyed and clearAppData wipes files, preferences and provider rows, so the second
 * AppDriver starts with a new UUID. A wrong code is tried first, then the issued one. Afterwards
 * the UUID, the sign-in UID and the provider row must all equal the first install's. enterCode
 * drives the footer dialog, shown scans every open AlertDialog, and providerUuid reads the
 * provider's first row.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.veldevo.BsSDK.BsTableGamesAuth3;

/**
 * フッターの TAKEOVER: 一台目でコードを発行し、入れ直した（新しいインストールの）端末でそのコードを入れると、
 * サインインし直した後に一台目の UUID になる。間違ったコードはメッセージで終わる。
 */
@RunWith(RobolectricTestRunner.class)
public class TakeoverTest {

	@Test
	public void codeFromOneInstallGivesTheNewInstallItsUuid() throws Exception {
		// 一台目: コード発行
		AppDriver first = new AppDriver().start().idleTitle();
		// The first install's UUID is kept so it can be compared after the takeover.
		String uuidA = UserDataManager.get().getAndroidUUID();
		first.footer(FooterTest.TAKEOVER);
		first.click(R.id.issue_code_button);
		first.until("コード表示", () -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.takeoverCodeText) != null);
		// The code is read from the dialog's text view, exactly as it is displayed.
		String code = ((TextView) AppDriver.dialog().findViewById(R.id.takeoverCodeText)).getText().toString();
		first.press(DialogInterface.BUTTON_POSITIVE);
		first.untilScene(2, 1);

		// アプリを終了し、入れ直したようにデータを消す
		first.controller.pause().stop().destroy();
		clearAppData();

		// 二台目（新しいインストール）: 別の UUID
		AppDriver second = new AppDriver().start().idleTitle();
		assertNotEquals(uuidA, UserDataManager.get().getAndroidUUID());

		// 間違ったコードはメッセージで終わる
		enterCode(second, code.equals("00000000") ? "11111111" : "00000000");
		second.until("エラー", () -> AppDriver.dialogText().contains(second.activity.getString(R.string.text_wrong_code)));
		second.untilScene(2, 1);
		// The positive button closes the error message before the correct code is entered.
		second.press(DialogInterface.BUTTON_POSITIVE);

		// 正しいコード → 確認「はい」 → 完了 → サインインし直す
		enterCode(second, code);
		second.until("確認", () -> AppDriver.dialogText().contains("引き継ぎますか"));
		second.press(DialogInterface.BUTTON_POSITIVE);
		second.until("完了", () -> shown(second.activity.getString(R.string.takeover_complete)));
		// Scene 3 is the renewed sign-in, after which the test waits for the title to idle again.
		second.until("再認証", () -> AppDriver.scene() == 3);
		second.untilScene(2, 1);
		assertEquals(300, Main.var[Main.VAR_auth_state]);
		assertEquals(uuidA, UserDataManager.get().getAndroidUUID());
		assertEquals(uuidA, BsTableGamesAuth3.get().getUID());
		assertEquals(uuidA, providerUuid());
	}

	private static void enterCode(AppDriver app, String code) throws InterruptedException {
		app.footer(FooterTest.TAKEOVER);
		app.click(R.id.enter_code_button);
		((EditText) AppDriver.dialog().findViewById(R.id.takeoverCodeEdit)).setText(code);
		app.press(DialogInterface.BUTTON_POSITIVE);
	}

	/** アプリ専用のファイル、プリファレンス、コンテンツプロバイダのデータベースを消す（入れ直しと同じ） */
	private static void clearAppData() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the top-level entries of the files directory are deleted.
		for (File f : context.getFilesDir().listFiles()) f.delete();
		File prefs = new File(context.getDataDir(), "shared_prefs");
		if (prefs.list() != null) {
			for (String name : prefs.list()) {
				// Each preferences file is emptied through its editor rather than deleted. Its
				// name without the .xml suffix gives the preferences name to open.
				context.getSharedPreferences(name.replaceAll("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
		Cursor c = context.getContentResolver().query(ShareProvider.USERDATA.CONTENT_URI, new String[] { "_id" }, null, null, null);
		while (c.moveToNext()) {
			// Rows are removed one at a time by passing each _id as the selection argument, the
			// same form ShareProviderTest uses for delete.
			context.getContentResolver().delete(ShareProvider.USERDATA.CONTENT_URI, null, new String[] { c.getString(0) });
		}
		c.close();
	}

	/** 表示中のどれかの AlertDialog のメッセージに text がある（完了の後すぐ会員認証ダイアログが重なる） */
	private static boolean shown(String text) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog
					&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)) return true;
		}
		return false;
	}

	private static String providerUuid() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
			.query(ShareProvider.USERDATA.CONTENT_URI, new String[] { "uuid" }, null, null, null);
		// Fails if the provider has no row after the takeover.
		assertTrue(c.moveToFirst());
		String uuid = c.getString(0);
		c.close();
		return uuid;
	}
}
