/*
 * Covers the option dialog. Each change is written to the save file at once, and a fresh activity
 * reads it back. The setting button's name entry lasts through later sign-ins, whether set from
 * the title or from inside blackjack.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veldevo.BsSDK.BsFile;

/**
 * ジョブ10: オプションダイアログ（音量・バイブ・テーブルの色と型、遊び方、設定＝名前とメールアドレス）
 */
@RunWith(RobolectricTestRunner.class)
public class OptionDialogTest {

	@Test
	public void settingsAreSavedAtOnceAndComeBackAfterRestart_howtoOpensTheHelp() {
		AppDriver d = new AppDriver().start().idleTitle();
		d.menuItem("オプション");
		Dialog opt = AppDriver.dialog();
		((SeekBar) opt.findViewById(R.id.volume_seek_bar)).setProgress(2);
		// Moving the seek bar sets the music stream volume of the app's audio manager directly.
		assertEquals(2, Main.GetAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
		// 操作ごとにセーブファイルへ（バイブ 88、テーブルカラー 104、テーブルタイプ 112 バイト目）
		d.click(R.id.vibration_button);			// オン → オフ
		assertEquals(0, saved(d, 88));
		d.click(R.id.RadioButton_blue);
		assertEquals(1, saved(d, 104));
		d.click(R.id.RadioButton_typeC);
		assertEquals(2, saved(d, 112));

		// OK を押さずにアプリを終わらせ、新しく起動する
		d.controller.pause().stop().destroy();
		d = new AppDriver().start().idleTitle();
		d.menuItem("オプション");
		opt = AppDriver.dialog();
		// Each control must reopen with the value chosen before the restart.
		assertEquals(2, ((SeekBar) opt.findViewById(R.id.volume_seek_bar)).getProgress());
		assertEquals(false, ((CompoundButton) opt.findViewById(R.id.vibration_button)).isChecked());
		assertEquals(R.id.RadioButton_blue, ((RadioGroup) opt.findViewById(R.id.RadioGroup_table_color)).getCheckedRadioButtonId());
		assertEquals(R.id.RadioButton_typeC, ((RadioGroup) opt.findViewById(R.id.RadioGroup_table_type)).getCheckedRadioButtonId());

		// 遊び方ボタン: オプションを閉じて「遊び方」を開く
		d.click(R.id.howto_button);
		assertTrue(AppDriver.dialogText(), AppDriver.dialogText().startsWith("遊び方/タイトル画面をタッチして開始します。"));
	}

	@Test
	public void settingButtonKeepsTheNameThroughTheNextSignIn_onTheTitleAndInAGame() {
		AppDriver d = new AppDriver().start().idleTitle();
		d.menuItem("オプション");
		d.click(R.id.setting_button);
		// 名前が空なら受け付けない
		d.press(DialogInterface.BUTTON_POSITIVE);
		TextView warning = (TextView) AppDriver.dialog().findViewById(R.id.nameWarning);
		assertEquals(View.VISIBLE, warning.getVisibility());
		enterName(d, "タロウ");
		// Entering a valid name closes the setting and returns to an idle title.
		d.untilTask(TaskTitle.class, 1);
		assertEquals("タロウ", Main.myname);
		// 次のサインイン（タイトルをタップ）でもその名前
		d.tap(240, 400);
		d.untilTask(TaskMenu.class, 2);
		assertEquals("タロウ", Main.myname);

		// ゲームの中から: 名前を変えても台はそのまま遊べる
		d.tap(240, 500);
		d.untilTask(TaskGameMenu.class, 1);
		d.tap(240, 400);
		d.untilTask(TaskBlackJack.class, 1);
		d.menuItem("オプション");
		d.click(R.id.setting_button);
		enterName(d, "ハナコ");
		// Ten frames let the new name take effect. Reaching scene 2 with the next tap then shows
		// the table kept running.
		d.frames(10);
		assertEquals("ハナコ", Main.myname);
		d.tap(240, 400);
		d.untilScene(7, 2);		// ベットへ
		d.menuItem("タイトルへ戻る");
		d.press(DialogInterface.BUTTON_POSITIVE);
		d.untilTask(TaskTitle.class, 1);
		// The name set inside the game must also survive returning to the title and signing in
		// again.
		d.tap(240, 400);
		d.untilTask(TaskMenu.class, 2);
		assertEquals("ハナコ", Main.myname);
	}

	/** セーブファイルの offset バイト目の数値 */
	private static int saved(AppDriver d, int offset) {
		byte[] data = new byte[1024];
		// Reads up to 1024 bytes of the save file; a result of 0 is taken as success.
		assertEquals(0, BsFile.read(d.activity, "save.dat", data, data.length));
		// Decodes the int stored at the given offset, for example 104 for the table colour.
		return BsFile.byteToInt(data, offset);
	}

	private static void enterName(AppDriver d, String name) {
		((EditText) AppDriver.dialog().findViewById(R.id.nameEdit)).setText(name);
		d.press(DialogInterface.BUTTON_POSITIVE);
	}
}
