package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Menu;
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
		AppDriver d = toTitle();
		choose(d, "オプション");
		Dialog opt = AppDriver.dialog();
		((SeekBar) opt.findViewById(R.id.volume_seek_bar)).setProgress(2);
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
		d = toTitle();
		choose(d, "オプション");
		opt = AppDriver.dialog();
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
		AppDriver d = toTitle();
		choose(d, "オプション");
		d.click(R.id.setting_button);
		// 名前が空なら受け付けない
		d.press(DialogInterface.BUTTON_POSITIVE);
		TextView warning = (TextView) AppDriver.dialog().findViewById(R.id.nameWarning);
		assertEquals(View.VISIBLE, warning.getVisibility());
		enterName(d, "タロウ");
		settle(d, 2, 1);
		assertEquals("タロウ", Main.myname);
		// 次のサインイン（タイトルをタップ）でもその名前
		d.tap(240, 400);
		settle(d, 3, 2);
		assertEquals("タロウ", Main.myname);

		// ゲームの中から: 名前を変えても台はそのまま遊べる
		d.tap(240, 500);
		settle(d, 5, 1);
		d.tap(240, 400);
		settle(d, 7, 1);
		choose(d, "オプション");
		d.click(R.id.setting_button);
		enterName(d, "ハナコ");
		d.frames(10);
		assertEquals("ハナコ", Main.myname);
		d.tap(240, 400);
		d.untilScene(7, 2);		// ベットへ
		choose(d, "タイトルへ戻る");
		d.press(DialogInterface.BUTTON_POSITIVE);
		settle(d, 2, 1);
		d.tap(240, 400);
		settle(d, 3, 2);
		assertEquals("ハナコ", Main.myname);
	}

	/** セーブファイルの offset バイト目の数値 */
	private static int saved(AppDriver d, int offset) {
		byte[] data = new byte[1024];
		assertEquals(0, BsFile.read(d.activity, "save.dat", data, data.length));
		return BsFile.byteToInt(data, offset);
	}

	private static void enterName(AppDriver d, String name) {
		((EditText) AppDriver.dialog().findViewById(R.id.nameEdit)).setText(name);
		d.press(DialogInterface.BUTTON_POSITIVE);
	}

	/** MENU キーでオプションメニューを開き、title の項目を選ぶ */
	private static void choose(AppDriver d, String title) {
		d.key(KeyEvent.KEYCODE_MENU);
		Menu menu = shadowOf(d.activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle().toString())) {
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
			}
		}
		d.frames(2);
	}

	/** フェードが終わってそのシーンで待っている */
	private static void settle(AppDriver d, int task, int scene) {
		d.until("task " + task + " scene " + scene, () -> AppDriver.task() == task && AppDriver.scene() == scene
				&& AppDriver.main().m_pTask.b_FadeFlg == 0);
	}

	/** 起動してタイトルで待つ（ログインボーナスが開いたらタップで閉じる） */
	private static AppDriver toTitle() {
		AppDriver d = new AppDriver().start();
		settle(d, 2, 1);
		if (LoginBonusView.get().isShown()) {
			d.frames(15);
			d.tap(240, 400);
			d.until("login bonus closed", () -> !LoginBonusView.get().isShown());
		}
		return d;
	}
}
