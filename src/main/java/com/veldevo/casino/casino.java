/*
 * Runs the casino game's main Android activity: it builds the option menu and the option, help, GP
 * and title-back dialogs, and forwards lifecycle and sensor events to the Main game object. Most
 * state is shared through the static slots in Main.var and the SystemDat reached through Share.
 * Menu preparation records which menu set is showing and item selection reads that record back, so
 * the two calls must come in that order. Lifecycle methods stop sound, register or unregister the
 * sensors, send play statistics to the analytics tracker and cancel pending network work.
 */
package com.veldevo.casino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

/**
 * Also listens to the accelerometer and orientation sensors itself, and passes each reading on to
 * Main after rounding.
 */
public final class casino extends BsMain implements SensorEventListener {
	/**
	 * Normal-scene menu ids. They reuse the values 0 to 2 that the in-game ids below also use, so
	 * an id alone cannot tell which menu it came from. Main.var[Main.VAR_menu_dlg_type] records which set was added.
	 */
	private static final int				MENU_ITEM_OPTION				= 0;
	private static final int				MENU_ITEM_HELP					= MENU_ITEM_OPTION + 1;
	private static final int				MENU_ITEM_SITEJUMP				= MENU_ITEM_HELP + 1;

	/**
	 * The in-game set is numbered 0 to 5, so options, help and title-back use 3, 4 and 5 and
	 * cannot clash with the normal ids 0 to 2.
	 */
	private static final int				MENU_ITEM_GAME_RANKING			= 0;
	private static final int				MENU_ITEM_GAME_CHECKGP			= MENU_ITEM_GAME_RANKING + 1;
	private static final int				MENU_ITEM_GAME_EXCHANGE			= MENU_ITEM_GAME_CHECKGP + 1;
	private static final int				MENU_ITEM_GAME_OPTION			= MENU_ITEM_GAME_EXCHANGE + 1;
	private static final int				MENU_ITEM_GAME_HELP				= MENU_ITEM_GAME_OPTION + 1;
	private static final int				MENU_ITEM_GAME_TITLEBACK		= MENU_ITEM_GAME_HELP + 1;

	private Main							mainGame;
	private ToggleButton 					connectCheckToggle;
	private Button 							chargeButton;
	private SeekBar 						volumeSeekBar;
	private ToggleButton 					vibToggle;
	private RadioGroup 						tableTypeRgrp;
	private RadioGroup 						tableColorRgrp;
	
	private Sensor 							m_Accelerometer;
	private Sensor 							m_Orientation;
	/**
	 * True after onResume registered at least one sensor. onPause and onStop use it so they
	 * unregister only when something is registered.
	 */
	private boolean 						m_RegisteredSensor;
	private SensorManager 					m_SensorManager;
	
	public static boolean 					m_bCarrierAU 					= false;

	public static boolean 					m_bCarrierUnknown 				= false;
	
	/**
	 * Static and public so other classes can read it; true from the start of onPause until the
	 * start of onResume.
	 */
	public static boolean 					onPauseFlg 						= false;

	/**
	 * Set first thing in onCreate. callOpenOptionMenu casts it back to an Activity, so it must not
	 * be used before onCreate has run.
	 */
	private static Context  				m_Context;
	
	/**
	 * Text after "login=" in a VIEW launch URI, or "" when the URI has no such key; it stays null
	 * for any other launch action.
	 */
	public String							m_strStartID;
	private Handler							m_handler;
	public static AlertDialog 				m_gpExChangeDialog;
	public static AlertDialog 				m_gpExChangedDialog;
	/**
	 * The whole launch URI for a VIEW launch, otherwise "".
	 */
	public String 							m_strStartParam;
	
	private GoogleAnalyticsTracker			tracker;
	
	private static TelephonyManager			m_TelephonyMgr;
	private static String					m_strDeviceID;
	private static String					m_strSubscriberID;

	/**
	 * Builds a new option dialog each time it is called. Every control writes straight into the
	 * shared SystemDat and saves at once through Main.MakeSaveFile(true), so nothing waits for OK
	 * and closing the dialog loses nothing.
	 */
	public AlertDialog createOptionDialog()
	{
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		LayoutInflater factory = LayoutInflater.from(casino.this);
		View entryView;

		entryView = factory.inflate(R.layout.option_au, null);
		String strUserID = BsTableGamesAuth3.get().getUserID();
		TextView useridTxt = (TextView)entryView.findViewById(R.id.label_userid_core);
		// A null or empty user ID shows a row of dashes so the label is never blank.
		if(strUserID == null || strUserID.equals("")) useridTxt.setText("----------------");
		else useridTxt.setText(strUserID);
		
		// volume
		volumeSeekBar = (SeekBar)entryView.findViewById(R.id.volume_seek_bar);
    	// The slider's range and start come from Main's static volume fields, so it opens at the
    	// current music volume.
    	volumeSeekBar.setMax(Main.m_AudioVolumeMAX);
    	volumeSeekBar.setProgress(Main.m_AudioVolume);
    	volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    	    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    	    	Share.getInstance();
    			SystemDat pSystemDat = Share.pSystemDat;
    	    	Main.m_AudioVolume = progress;
    	    	// FLAG_SHOW_UI also shows the system volume bar while the slider moves.
    	    	Main.GetAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, Main.m_AudioVolume, AudioManager.FLAG_SHOW_UI);
    	    	// Zero volume counts as music off. Any other value turns music on and restarts the
    	    	// current BGM, so dragging up from 0 starts playback again.
    	    	if(Main.m_AudioVolume == 0) pSystemDat.g_MusicFlg = 0;
    	    	else {
    	    		pSystemDat.g_MusicFlg = 1;
    	    		Main.playBGM(Main.playSndID);		// bgm再生
				}
    	    	Main.getMainClass();
				// Saved on every progress step, not only when the drag ends.
				Main.MakeSaveFile(true);
    	    }
    	    public void onStartTrackingTouch(SeekBar seekBar) {}
    	    public void onStopTrackingTouch(SeekBar seekBar) {}
    	});
    	
    	// バイブ
    	vibToggle = (ToggleButton)entryView.findViewById(R.id.vibration_button);
    	// Only g_VibeFlg == 1 shows as on; any other stored value shows as off.
    	vibToggle.setChecked(1 == pSystemDat.g_VibeFlg);
    	vibToggle.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
		    	if(vibToggle.isChecked()) {
		    		pSystemDat.g_VibeFlg = 1;
		    		// Turning vibration on runs one short vibration right away as feedback.
		    		mainGame.setVibration(300);
		    	}
		    	else {
		    		pSystemDat.g_VibeFlg = 0;
		    		mainGame.vibrateStop();
		    	}
		    	Main.getMainClass();
				Main.MakeSaveFile(true);
		    }
		});

    	if(Main.var[Main.VAR_trial_flag] == 0) {}
    	
    	// テーブルカラー
    	tableColorRgrp = (RadioGroup)entryView.findViewById(R.id.RadioGroup_table_color);
    	// Maps stored colour 0 to 3 onto the red, blue, green and black buttons. Any other value
    	// leaves no button checked. The listener below uses the inverse mapping.
    	switch(pSystemDat.g_TableColor) {
    	case 0: tableColorRgrp.check(R.id.RadioButton_red); break;
    	case 1: tableColorRgrp.check(R.id.RadioButton_blue); break;
    	case 2: tableColorRgrp.check(R.id.RadioButton_green); break;
    	case 3: tableColorRgrp.check(R.id.RadioButton_black); break;
    	}
    	// The listener is attached after the initial check() call, so opening the dialog does not
    	// trigger a save.
    	tableColorRgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    	    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	    	Share.getInstance();
    			SystemDat pSystemDat = Share.pSystemDat;
    	    	switch(checkedId) {
    	    	case R.id.RadioButton_red: pSystemDat.g_TableColor = 0; break;
    	    	case R.id.RadioButton_blue: pSystemDat.g_TableColor = 1; break;
    	    	case R.id.RadioButton_green: pSystemDat.g_TableColor = 2; break;
    	    	case R.id.RadioButton_black: pSystemDat.g_TableColor = 3; break;
    	    	}
    	    	Main.getMainClass();
				Main.MakeSaveFile(true);
    	    }
    	});
    	// テーブルタイプ
    	tableTypeRgrp = (RadioGroup)entryView.findViewById(R.id.RadioGroup_table_type);
    	// Same pattern for table type 0 to 2. The listener is again attached after the preset.
    	switch(pSystemDat.g_TableType) {
    	case 0: tableTypeRgrp.check(R.id.RadioButton_typeA); break;
    	case 1: tableTypeRgrp.check(R.id.RadioButton_typeB); break;
    	case 2: tableTypeRgrp.check(R.id.RadioButton_typeC); break;
    	}
    	tableTypeRgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    	    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	    	Share.getInstance();
    			SystemDat pSystemDat = Share.pSystemDat;
    	    	switch(checkedId) {
    	    	case R.id.RadioButton_typeA: pSystemDat.g_TableType = 0; break;
    	    	case R.id.RadioButton_typeB: pSystemDat.g_TableType = 1; break;
    	    	case R.id.RadioButton_typeC: pSystemDat.g_TableType = 2; break;
    	    	}
    	    	Main.getMainClass();
				Main.MakeSaveFile(true);
    	    }
    	});
    	
    	// 遊び方ボタン
    	Button howtoButton = (Button)entryView.findViewById(R.id.howto_button);
    	howtoButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	// Closes the option dialog first and then posts the help dialog to Main's handler,
		    	// so the help dialog opens after the current click has been handled.
		    	Main.getMainClass().closeOptionDialog();
		    	Main.getMainClass().GetHandler().post(Main.getMainClass().m_RunnableHelpDialog);
		    }
		});
    	// 設定ボタン
    	Button prizeSettingButton = (Button)entryView.findViewById(R.id.setting_button);
    	prizeSettingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Main.getMainClass().closeOptionDialog();
				// 設定画面用 名前、メールアドレス取得ダイアログ起動
				PrizeManager.get().executeInputNameAndMail(1);
				// シーン20（入力終了待ち）はタイトルのもの。ほかのタスクでは別のシーンになる
				if (Main.getMainClass().m_pTask instanceof TaskTitle) {
	    		Main.getMainClass().m_pTask.ChangeScene(20);
				}
		    }
		});
        
        // OK has an empty handler because every setting has already been saved. The builder's
        // default dismiss just closes the dialog.
        return new AlertDialog.Builder(this)
            .setTitle(Main.GetContext().getString(R.string.menu_option))
            .setView(entryView)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .setOnKeyListener(new DialogInterface.OnKeyListener() {

				// Returns true for every key, so the dialog's own key handling never runs. BACK
				// therefore has to dismiss the dialog explicitly through the reference Main keeps.
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent keyevent) {
		// 選択サウンドボリュームを変更する
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))// 選択サウンドボリュームを変更するために、ボリュームキーをOnKeyDownにフックさせる
		{
			// 連続して処理させないようにするため
			if( keyevent.getAction() == KeyEvent.ACTION_DOWN)
			{
				// Volume keys are sent to Main.onKeyDown on ACTION_DOWN only. Without that check
				// each press would change the volume twice, once on down and once on up.
				Main.getMainClass().onKeyDown(keyCode, keyevent);
			}
		}
		else
		{
			if( keyCode == KeyEvent.KEYCODE_BACK )
			{
				if(Main.getMainClass().GetOptionDialog() != null)
				{
					Main.getMainClass().GetOptionDialog().dismiss();
				}
			}
		}
		return true;
				}
			})
            .create();
	}
	
    /**
     * Rebuilds the menu on every open. It clears all six ids and then adds one set. Nothing is
     * added while m_nNowTask is -1 or while the current task is fading, because && binds tighter
     * than ||, so the fade test applies only when a task exists. On that path the empty menu is
     * returned and Main.var[Main.VAR_menu_dlg_type] keeps its earlier value.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		boolean retval = true;
        // removeItem works by id, so the shared values 0 to 2 remove the item whichever set added
        // it.
        if (menu != null) {
        	menu.removeItem(MENU_ITEM_OPTION);
        	menu.removeItem(MENU_ITEM_HELP);
        	menu.removeItem(MENU_ITEM_SITEJUMP);
        	menu.removeItem(MENU_ITEM_GAME_OPTION);
        	menu.removeItem(MENU_ITEM_GAME_HELP);
        	menu.removeItem(MENU_ITEM_GAME_TITLEBACK);
        }
        // 起動した直後(タイトル表示前からメニューが使えないようにする)
        if(pSystemDat.m_nNowTask == -1 || Main.getMainClass().m_pTask != null && Main.getMainClass().m_pTask.b_FadeFlg != 0) return retval;
        
        // Main.var[Main.VAR_menu_dlg_type] tells onOptionsItemSelected how to read the item id: 1 means the in-game
        // set (tasks 7–10) and 0 means the normal set.
        Main.var[Main.VAR_menu_dlg_type] = -1;	// メニュータイプ
        // Tasks 7, 8, 9 and 10 are the ones whose analytics events are labelled BlackJack, Porker,
        // Bakara and Slot in menuGameScene.
        if(pSystemDat.m_nNowTask == 7
        	|| pSystemDat.m_nNowTask == 8
        	|| pSystemDat.m_nNowTask == 9 
        	|| pSystemDat.m_nNowTask == 10) {
	        menu.add(0, MENU_ITEM_GAME_RANKING, 0, Main.GetContext().getString(R.string.menu_record)).setIcon(android.R.drawable.ic_menu_agenda);
	        menu.add(0, MENU_ITEM_GAME_OPTION, 0, Main.GetContext().getString(R.string.menu_option)).setIcon(android.R.drawable.ic_menu_preferences);
	        menu.add(0, MENU_ITEM_GAME_HELP, 0, Main.GetContext().getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
	        menu.add(0, MENU_ITEM_GAME_TITLEBACK, 0, Main.GetContext().getString(R.string.menu_back_title)).setIcon(android.R.drawable.ic_menu_rotate);
	        
	        Main.var[Main.VAR_menu_dlg_type] = 1;
        }
        else if(pSystemDat.m_nNowTask == 3) {
	        // Task 3 gets options, help and site jump; every other task gets the same set without
	        // help.
	        menu.add(0, MENU_ITEM_OPTION, 0, Main.GetContext().getString(R.string.menu_option)).setIcon(android.R.drawable.ic_menu_preferences);
	        menu.add(0, MENU_ITEM_HELP, 0, Main.GetContext().getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
	        menu.add(0, MENU_ITEM_SITEJUMP, 0, Main.GetContext().getString(R.string.menu_sitejump)).setIcon(android.R.drawable.ic_menu_set_as);
	        
	        Main.var[Main.VAR_menu_dlg_type] = 0;
        }
        else {
	        menu.add(0, MENU_ITEM_OPTION, 0, Main.GetContext().getString(R.string.menu_option)).setIcon(android.R.drawable.ic_menu_preferences);
	        menu.add(0, MENU_ITEM_SITEJUMP, 0, Main.GetContext().getString(R.string.menu_sitejump)).setIcon(android.R.drawable.ic_menu_set_as);
	        
	        Main.var[Main.VAR_menu_dlg_type] = 0;
        }

        // The super result replaces the default true, so it decides whether the menu is shown.
        retval = super.onPrepareOptionsMenu(menu);
        return retval; 
    }
    
    /**
     * Always reports the item as handled. When the stored menu type is neither 0 nor 1, no action
     * runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The raw id is kept in Main.var[Main.VAR_sel_menu_id]. Its meaning depends on Main.var[Main.VAR_menu_dlg_type], which was set
    	// when this menu was prepared.
    	Main.var[Main.VAR_sel_menu_id] = item.getItemId();
    	if(Main.var[Main.VAR_menu_dlg_type] == 0) { 
    		menuNormalScene();
		} else if(Main.var[Main.VAR_menu_dlg_type] == 1) {
			menuGameScene();
		}
    	return true;
    }
    /**
     * Reads the id saved by onOptionsItemSelected rather than the MenuItem, so it must run after
     * that store.
     */
    private void menuNormalScene() {
    	switch(Main.var[Main.VAR_sel_menu_id]) { 
		case MENU_ITEM_OPTION:						// オプション
			Main.getMainClass().startOptionDialog();
			break;
		case MENU_ITEM_HELP:						// 遊び方
			createHelpDialog();
			break;
		case MENU_ITEM_SITEJUMP:					// マイページへジャンプ
			{
				// The site URL carries the UID that BsTableGamesAuth3 reports, formatted in with
				// %s.
				String str = String.format("https://portal.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
				siteJump(casino.this, str);
			}
		break;
		default:
			break;
		}
    }
    /**
     * Each case first logs an analytics event labelled by the current task (7 to 10) when the
     * tracker exists, and then does its action. For any other task the event is skipped but the
     * action still runs.
     */
    private void menuGameScene() {
    	switch(Main.var[Main.VAR_sel_menu_id]) { 					// ゲーム中のメニュー

		case MENU_ITEM_GAME_RANKING:			// ランキング(プレイ実績画面を表示)
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","score","プレイ実績を開いた",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","score","プレイ実績を開いた",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","score","プレイ実績を開いた",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","score","プレイ実績を開いた",1);
							}
						}
				// The ranking window opens for every task, whether or not an event was logged.
				Main.getMainClass().startRankingWindow();
			}
			break;
			
		case MENU_ITEM_GAME_CHECKGP:			// GP確認
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","check_gp","GP確認を開いた",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","check_gp","GP確認を開いた",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","check_gp","GP確認を開いた",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","check_gp","GP確認を開いた",1);
							}
						}
				// On the trial build a message is shown in place of the GP dialog.
				if(1 == Main.var[Main.VAR_trial_flag])
				{
					Main.getMainClass().createMessageDialog("無料体験版のため利用できません");
					// This break leaves the whole switch, so the GP check dialog is neither built
					// nor shown.
					break;
				}
				Main.getMainClass().setGpCheckDialog();
				Main.getMainClass().GetGpCheckDialog().show();
			}
			break;
			
		case MENU_ITEM_GAME_EXCHANGE:			// 追加交換
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","chip","チップの追加交換を開いた",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","chip","チップの追加交換を開いた",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","chip","チップの追加交換を開いた",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","chip","チップの追加交換を開いた",1);
							}
						}
				if(1 == Main.var[Main.VAR_trial_flag])
				{
					Main.getMainClass().createMessageDialog("無料体験版のため利用できません");
					break;
				}
				// The two refusals are checked in order. When Main.var[Main.VAR_trial_flag] is 1, its message wins,
				// and Main.var[Main.VAR_free_member_flag] is not looked at.
				if(1 == Main.var[Main.VAR_free_member_flag])
				{
					Main.getMainClass().createMessageDialog("無料会員版のため利用できません");
					break;
				}
				// Reached only when neither the trial flag nor the free-member flag is 1.
				Main.getMainClass().startGpExChangeDialogInTask();
			}
			break;
			
		case MENU_ITEM_GAME_OPTION:				// オプション
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","option","オプションを開いた",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","option","オプションを開いた",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","option","オプションを開いた",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","option","オプションを開いた",1);
							}
						}
				Main.getMainClass().startOptionDialog();
			}
			break;

		case MENU_ITEM_GAME_HELP:				// 遊び方
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","help","説明を開いた",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","help","説明を開いた",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","help","説明を開いた",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","help","説明を開いた",1);
							}
						}
				// Shows the help dialog that Main prepared in onCreate through setHelpDialog; it
				// is not rebuilt here.
				Main.getMainClass().GetHelpDialog().show();
			}
			break;

		case MENU_ITEM_GAME_TITLEBACK:			// タイトルに戻る
			{
				Share.getInstance();
				SystemDat pSystemDat = Share.pSystemDat;
				if(pSystemDat.m_nNowTask == 7)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack","title","タイトルに戻った",1);
					}
				}
				else
					if(pSystemDat.m_nNowTask == 8)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Porker","title","タイトルに戻った",1);
					}
				}
					else
						if(pSystemDat.m_nNowTask == 9)
				{
					if(Main.getcasino().GetGoogleTracker() != null)
					{
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara","title","タイトルに戻った",1);
					}
				}
						else
					if(pSystemDat.m_nNowTask == 10)
						{
							if(Main.getcasino().GetGoogleTracker() != null)
							{
								Main.getcasino().GetGoogleTracker().trackEvent("Slot","title","タイトルに戻った",1);
							}
						}
				// Only opens the confirmation. The YES/NO answer is handled later by
				// selectDialogData.
				createTitleBackDialog();
			}
			break;
		}
	}
	
	/**
	 * Does nothing until the option dialog has built the slider. SeekBar calls onProgressChanged
	 * for changes made in code too, so a change here also sets the stream volume, updates the
	 * music flag and saves.
	 */
	public void setVolumeLevel(int level)
	{
		if(volumeSeekBar != null)
			volumeSeekBar.setProgress(level);
	}

	/**
	 * ヘルプダイアログを作成する(各画面で表示させる時)
	 */
	private void createHelpDialog() {
		
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		// Uses the shared BsDialog caption slots 1, 2 and 8, like the title-back dialog. Slot 2
		// shows help_select on task 5 and help_title_aumember on every other task.
		mainGame.GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.menu_help));
		mainGame.GetBsDialog().setItemCaption(2, 5==pSystemDat.m_nNowTask? Main.GetContext().getString(R.string.help_select): Main.GetContext().getString(R.string.help_title_aumember));
		mainGame.GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
		mainGame.GetBsDialog().doShowDialog(1);
		
	}

	/**
	 * タイトルへ戻るダイアログを作成する
	 */
	public void createTitleBackDialog() {
		// These three values send the next selectDialogData call to titlebackDialogAction.
		// Main.var[Main.VAR_dialog_scene] = 0 marks a choice as pending, and -1 means there is none.
		Main.var[Main.VAR_dialog_scene] = 0;				    // タイトルに戻るの選択結果
		Main.var[Main.VAR_menu_dlg_type] = 1;
		Main.var[Main.VAR_sel_menu_id] = MENU_ITEM_GAME_TITLEBACK;	// 選択されたゲーム内のメニュー
		mainGame.GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.backtitle_title));
		mainGame.GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.backtitle_message));
		mainGame.GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_yes));
		// Slot 32 gets the "no" label; the help dialog leaves it unset.
		mainGame.GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_no));
		mainGame.GetBsDialog().doShowDialog(1);
	}
	
	/**
	 * メニューからサイトへジャンプするときに実行するメソッド
	 * @param context
	 * @param url
	 */
	public void siteJump(Context context, String url) {
		
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		try
		{
		    // An implicit VIEW intent, so the system picks whichever app handles the URL.
		    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		    context.startActivity(intent);
			// Set only after startActivity returns. A failed launch leaves
			// Main.var[Main.VAR_site_jump] as it was.
			Main.var[Main.VAR_site_jump] = 1;
		}
		catch(Exception e)
		{
			// Any exception during the launch, for example when no app can handle the URI, is
			// dropped silently with no message.
			return;
		}
	}

	/*
	 * CasinoDialog以外で使っているダイアログの選択後の処理を行う
	 */
	public void selectDialogData()
	{
		// Meant to be polled after a BsDialog closes. It does nothing unless a choice is pending
		// and the stored type and id point at the title-back dialog.
		if( Main.var[Main.VAR_dialog_scene] == -1)		// 未選択
		{
			return;
		}
		
		// Menu type 0, and ids other than MENU_ITEM_GAME_TITLEBACK under type 1, fall through with
		// no action.
		switch( Main.var[Main.VAR_menu_dlg_type] )
		{
		case 1:
			switch( Main.var[Main.VAR_sel_menu_id] )
			{
			case MENU_ITEM_GAME_TITLEBACK:		titlebackDialogAction();		break;	// 「タイトルに戻るか？」
			}
		}
	}
	/*
	 * 選択状態での分岐処理
	 * ＜タイトルに戻るか？＞
	 * [YES] タイトルへ戻り、選択状態を解除する
	 * [NO]・[CANCEL] 選択状態を解除するだけ
	 */
	private void titlebackDialogAction()
	{
		// Standard button index -1 is YES and -2 is NO. Both, and a cancel, reset Main.var[Main.VAR_dialog_scene] to
		// -1 so the choice is handled only once. Any other index leaves it pending.
		if ( mainGame.GetBsDialog().getStdButtonIndex() == DialogInterface.BUTTON_POSITIVE) {
			// メニュー「タイトルに戻るか？」で「YES」を選択した場合
			mainGame.m_pTask.setTaskBack( 2 );
			// Cleared right after the task is told to go back, so a second poll does not start the
			// return again.
			Main.var[Main.VAR_dialog_scene] = -1;
		}
		else if ( mainGame.GetBsDialog().getStdButtonIndex() == DialogInterface.BUTTON_NEGATIVE ||
				  mainGame.GetBsDialog().IsCanceled() ) {
			// メニュー「タイトルに戻るか？」で「NO」を選択した場合，またCANCELEDの場合
			Main.var[Main.VAR_dialog_scene] = -1;
		}
	}
	/**
	 * Turns a null ID into "" so callers always get a string.
	 */
	@Override
	public String getDeviceID() {
		return m_strDeviceID==null ? "" : m_strDeviceID;
	}
	@Override
	public String getSubscriberID() {
		return m_strSubscriberID==null ? "" : m_strSubscriberID;
	}
	
	/**
	 * Reports the device name from Build.DEVICE.
	 */
	@Override
	public String getPlatform() {
		return Build.DEVICE;
	}
	public void getDeviceInfo() {
	}

	/**
	 * gp交換ダイアログの作成
	 * @return 作成されたダイアログ
	 */
	public AlertDialog createGpExChangeDialog()
	{
		// Shows the rate, the GP on the site and the chips to get, and lets a slider choose how
		// much GP to spend. The slider writes Main.var[Main.VAR_exchange_gp] live, and OK or BACK
		// only raise flags for other code to act on.
		LayoutInflater factory = LayoutInflater.from(this);
		final View entryView = factory.inflate(R.layout.gp_exchange, null);

		EditText editTextRate = (EditText)entryView.findViewById(R.id.EditText_rate);
		editTextRate.setText(Integer.toString(Main.var[Main.VAR_gp_rates]), TextView.BufferType.NORMAL);
		
		final EditText editTextGpInSite = (EditText)entryView.findViewById(R.id.EditText_in_site);
		editTextGpInSite.setText(Integer.toString(Main.var[Main.VAR_user_gp]), TextView.BufferType.NORMAL);
		
		final EditText editTextGpExchange = (EditText)entryView.findViewById(R.id.EditText_exchange);
		editTextGpExchange.setText(Integer.toString(Main.var[Main.VAR_exchange_gp]), TextView.BufferType.NORMAL);

		// The slider's maximum is the smaller of 300 / rate and the user's GP.
		// Main.var[Main.VAR_gp_rates] must be nonzero because it is divided here and in the
		// listener. Example: with rate 3 and 50 GP, 300 / 3 = 100 is above 50, so the maximum is
		// 50.
		final SeekBar seekBarGp = (SeekBar)entryView.findViewById(R.id.SeekBar_in_site);
		// 確保上限と所持数の少ない方を最大値に設定
		int maxGp = (300 / Main.var[Main.VAR_gp_rates]);
		if (Main.var[Main.VAR_user_gp]  < maxGp) {
			maxGp = Main.var[Main.VAR_user_gp];
		}
		seekBarGp.setMax(maxGp);
		seekBarGp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    	    // The chip amount is progress × rate rounded down to tens, and the GP left on the site
    	    // is GP minus chips / rate. Example: with rate 3, 50 GP and progress 47, 47 × 3 = 141
    	    // becomes 140 chips and 50 − 140 / 3 = 50 − 46 = 4 GP is shown.
    	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	    	Share.getInstance();
    			@SuppressWarnings("unused")
				SystemDat pSystemDat = Share.pSystemDat;
    			// 十の位まで表示
    	    	Main.var[Main.VAR_exchange_gp] = ((progress * Main.var[Main.VAR_gp_rates]) / 10 * 10);
    	    	int nowGpInSite = Main.var[Main.VAR_user_gp]-(Main.var[Main.VAR_exchange_gp] / Main.var[Main.VAR_gp_rates]);
    	    	editTextGpInSite.setText(Integer.toString(nowGpInSite), TextView.BufferType.NORMAL);
    	    	editTextGpExchange.setText(Integer.toString(Main.var[Main.VAR_exchange_gp]), TextView.BufferType.NORMAL);
    	    }
    	    public void onStartTrackingTouch(SeekBar seekBar) {}
    	    public void onStopTrackingTouch(SeekBar seekBar) {}
    	});

		// OK leaves Main.var[Main.VAR_resume_cancel] untouched and BACK leaves
		// Main.var[Main.VAR_exchange_flag] untouched, so a reader can tell which way the dialog
		// closed.
		return new AlertDialog.Builder(this)
        .setTitle(Main.GetContext().getString(R.string.gp_exchange))
        .setView(entryView)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // OK only raises Main.var[Main.VAR_exchange_flag]. The exchange itself is done by whoever polls that flag.
            public void onClick(DialogInterface dialog, int whichButton) {
            	// 交換OKとする
            	Main.var[Main.VAR_exchange_flag] = 1;
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent keyevent) {
				// 選択サウンドボリュームを変更する
				if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))// 選択サウンドボリュームを変更するために、ボリュームキーをOnKeyDownにフックさせる
				{
					// 連続して処理させないようにするため
					if( keyevent.getAction() == KeyEvent.ACTION_DOWN)
					{
						Main.getMainClass().onKeyDown(keyCode, keyevent);
					}
				}
				else
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					// BACK raises Main.var[Main.VAR_resume_cancel] before dismissing, which sets it apart from the OK
					// path through Main.var[Main.VAR_exchange_flag].
					Main.var[Main.VAR_resume_cancel] = 1;
					// Returning true below blocks the default BACK handling, so this explicit
					// dismiss is what closes the dialog.
					if(Main.getMainClass().GetGpExChangeDialog() != null)
					{
						Main.getMainClass().GetGpExChangeDialog().dismiss();
					}
				}

				return true;
			}
		})
        .create();
	}
	
	/**
	 * gp交換完了ダイアログの作成
	 * @return 作成されたダイアログ
	 */
	public AlertDialog createGpExChangedDialog()
	{
		// Read-only view of the chips just received and the new chip total. The total is a long,
		// shown with Long.toString.
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		LayoutInflater factory = LayoutInflater.from(this);
		final View entryView = factory.inflate(R.layout.gp_exchanged, null);

		EditText editTextExchanged = (EditText)entryView.findViewById(R.id.EditText_exchanged);
		editTextExchanged.setText(Integer.toString(Main.var[Main.VAR_exchanged_chip]), TextView.BufferType.NORMAL);
		EditText editTextTotalChip = (EditText)entryView.findViewById(R.id.EditText_total_chip);
		editTextTotalChip.setText(Long.toString(pSystemDat.m_TotalDollar), TextView.BufferType.NORMAL);

		return new AlertDialog.Builder(this)
        .setTitle(Main.GetContext().getString(R.string.gp_exchanged_title))
        .setView(entryView)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // OK here raises Main.var[Main.VAR_exchanged_flag]. BACK below raises Main.var[Main.VAR_resume_cancel], just as in the exchange
            // dialog.
            public void onClick(DialogInterface dialog, int whichButton) {
            	// 交換OKとする
            	Main.var[Main.VAR_exchanged_flag] = 1;
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent keyevent) {
				// 選択サウンドボリュームを変更する
				if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))// 選択サウンドボリュームを変更するために、ボリュームキーをOnKeyDownにフックさせる
				{
					// 連続して処理させないようにするため
					if( keyevent.getAction() == KeyEvent.ACTION_DOWN)
					{
						Main.getMainClass().onKeyDown(keyCode, keyevent);
					}
				}
				else
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					Main.var[Main.VAR_resume_cancel] = 1;
					if(Main.getMainClass().GetGpExChangedDialog() != null)
					{
						Main.getMainClass().GetGpExChangedDialog().dismiss();
					}
				}
				return true;
			}
		})
        .create();
	}
	
	/**
	 * GP確認ダイアログの作成
	 * @return 作成されたダイアログ
	 */
	public AlertDialog createGpCheckDialog()
	{
		// Read-only view of site GP and chip total. Unlike the two exchange dialogs, neither OK
		// nor BACK sets any Main.var flag here.
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		LayoutInflater factory = LayoutInflater.from(this);
		final View entryView = factory.inflate(R.layout.gp_check, null);

		EditText editTextGpInSite = (EditText)entryView.findViewById(R.id.EditText_in_site);
		editTextGpInSite.setText(Integer.toString(Main.var[Main.VAR_user_gp]), TextView.BufferType.NORMAL);
		
		EditText editTextTotalChip = (EditText)entryView.findViewById(R.id.EditText_total_chip);
		editTextTotalChip.setText(Long.toString(pSystemDat.m_TotalDollar), TextView.BufferType.NORMAL);

		return new AlertDialog.Builder(this)
        .setTitle(Main.GetContext().getString(R.string.gp_check))
        .setView(entryView)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent keyevent) {
				// 選択サウンドボリュームを変更する
				if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))// 選択サウンドボリュームを変更するために、ボリュームキーをOnKeyDownにフックさせる
				{
					// 連続して処理させないようにするため
					if( keyevent.getAction() == KeyEvent.ACTION_DOWN)
					{
						Main.getMainClass().onKeyDown(keyCode, keyevent);
					}
				}
				else
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					// Dismissed only through Main's stored reference, because the key listener
					// consumes BACK.
					if(Main.getMainClass().GetGpCheckDialog() != null)
					{
						Main.getMainClass().GetGpCheckDialog().dismiss();
					}
				}
				return true;
			}
		})
        .create();
	}

	/**
	 * ヘルプ表示ダイアログの作成
	 * @return 作成されたダイアログ
	 */
	public AlertDialog createHelpDialog(String helpHTML)
	{
		// helpHTML is passed to loadUrl, so it must be a URL, not markup. The WebView runs with
		// JavaScript off, no saved passwords or form data, and no zoom.
		WebView webview = new WebView(this);
		WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        webview.setWebViewClient(new WebViewClient() {
        	/* リンクをクリックした時はこのWebView内で開く */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link keeps every followed link inside this
                // dialog's WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
			@Override
            public void onPageFinished(WebView view, String url) {
			}
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
        });
        // Loading starts while the dialog is still being built, so the page may already be there
        // when the dialog is shown.
        webview.loadUrl(helpHTML);

		return new AlertDialog.Builder(this)
        .setTitle(Main.GetContext().getString(R.string.menu_help))
        .setView(webview)
		.setPositiveButton(Main.GetContext().getString(R.string.cmn_str_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// 選択肢は「OK」のみ
            }
        })
        .create();
	}

	/** Called when the activity is first created. */
   @Override
    public void onCreate(Bundle savedInstanceState) {
      // Stored before anything else so callOpenOptionMenu and the static helpers can reach the
      // activity.
      m_Context = this;
      // Turns off persistent connections for the platform's HttpURLConnection in this process.
      System.setProperty("http.keepAlive", "false");
      doCreate(savedInstanceState);
      // The Handler is made on the UI thread after doCreate, and the managers below take it so
      // they can post work back to this thread.
      m_handler = new Handler();

      getDeviceInfo();
      
      // UserDataManagerに渡すself(Activityハンドル)、Handler
      UserDataManager.get().initialize(this, m_handler, 5);
      // The manager is initialised with this activity and the handler before any other call to it.
      UserDataManager.get().setDebugMode(false);
      
      // NewUserAuthManagerに渡すself(Activityハンドル)、Handler
      String strURL_billingNotes = getString(R.string.url_billing_notes_release);
      // The billing notes URL comes from the release string resource.
      NewUserAuthManager.get().initialize(this, m_handler, strURL_billingNotes);
      NewUserAuthManager.get().setLogEnable( false );
      
      /*
       * インテント経由での起動チェック
       *   URLの "login=" 以降を起動IDとして取得する
       */
      String strStartID = "";
      // Defaults to "" so the field is non-null even when the intent is not a VIEW.
      m_strStartParam = strStartID;
      
      // 起動インテントからuriを取得
      Intent intent = getIntent();
      
      // アクションを取得
      String strAct = intent.getAction();
      // アクションがViewの場合のみ処理
      if (Intent.ACTION_VIEW.equals(strAct)) {
          Uri uriTarget = intent.getData();
          m_strStartParam = uriTarget.toString();
          // Example: for a URI ending "?login=abc123", idx + 6 skips the six characters of
          // "login=" and gives "abc123". If the key is missing, the ID is "".
          int idx = m_strStartParam.indexOf("login=");
          m_strStartID = (idx < 0) ? strStartID : m_strStartParam.substring(idx+6);
      }
      else if(Intent.ACTION_MAIN.equals(strAct)){
    	  
      }
      
	setVolumeControlStream(AudioManager.STREAM_MUSIC);	//ストリームのボリュームをセットする
    // Main is made and set as current before setHelpDialog, because the help dialog is built from
    // that instance.
    mainGame = new Main(this);
	  mainGame.setMyClass(mainGame);
    setCurrent(mainGame);
	  mainGame.setHelpDialog();
	  
	  // Sensors are only looked up here. Registration happens in onResume so it pairs with the
	  // unregister in onPause.
	  m_RegisteredSensor = false;
	  m_SensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	  @SuppressWarnings("deprecation")
	  List<Sensor> lstSensor = m_SensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	  // Only the first sensor of each type is kept. Without one, the field stays null and onResume
	  // skips it.
	  if (lstSensor.size() > 0) {
	      m_Accelerometer = lstSensor.get(0);
	  }
	  lstSensor = m_SensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
	  if (lstSensor.size() > 0) {
	      m_Orientation = lstSensor.get(0);
	  }
	  // Get an instance of the tracker.
	  tracker = GoogleAnalyticsTracker.getInstance();
	  // Start the tracker in manual dispatch mode...
	  tracker.start("UA-XXXXXXXX-X", this);

   }
   
   /**
    * onPauseFlg is raised before super.onPause so other code can see the pause as soon as this
    * method starts.
    */
   @Override
	public void onPause() {
      onPauseFlg = true;
	  super.onPause();

	  if(this.mainGame != null) {
		  mainGame.stopSound();		// 効果音停止
		  mainGame.releaseSound();		// 効果音解放
	  }
	  
	  // unregisterListener(this) removes this listener from both sensors at once.
	  if(m_RegisteredSensor) {
		  m_SensorManager.unregisterListener(this);
		  m_RegisteredSensor = false;
	  }

   }

   /**
    * Everything below runs only when mainGame exists, including the network cancels and the sensor
    * unregister.
    */
   @Override
   public void onStop() {
	    super.onStop();

		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
	  if(this.mainGame != null) {
		  mainGame.stopSound();		// 効果音停止
		  mainGame.releaseSound();		// 効果音解放

		  // Records that the app went away and which task was active, so the task can be found
		  // again on return.
		  Main.var[Main.VAR_disconnect] = 1;
		  Main.var[Main.VAR_resume_task] = pSystemDat.m_nNowTask;
		  // Sends per-game statistics only when a game is in progress. The fields are then reset
		  // so a later onStop does not send them again.
		  if(pSystemDat.m_GamePlayFlag == 1)
		  {
				// m_PlayTime is in seconds, so the current time is divided by 1000 before
				// subtracting. A negative result, for example after a clock change, is set to 0.
				long elapsedSec = ((System.currentTimeMillis() / 1000) - pSystemDat.m_PlayTime);
				if(elapsedSec < 0)
				{
					elapsedSec = 0;
				}
				// Whole minutes, rounded down: 150 seconds gives 2.
				int time = (int)(elapsedSec / 60);
			  
			  if(pSystemDat.m_nNowTask == 7)	{
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  // The (int) cast keeps only the low 32 bits of the long chip count.
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "win_sum","勝ちチップ取得数",(int)pSystemDat.m_winChip);
				  }
				  
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "lose_sum","負けチップ減少数",(int)pSystemDat.m_loseChip);
				  }
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "login","ゲーム開始から抜けるまでの時間",time);
				  }
			  }
			  else
			  if(pSystemDat.m_nNowTask == 8)	{
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "win_sum","勝ちチップ取得数",(int)pSystemDat.m_winChip);
				  }
				  
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "lose_sum","負けチップ減少数",(int)pSystemDat.m_loseChip);
				  }
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "login","ゲーム開始から抜けるまでの時間",time);
				  }
			  }
			  else
			  if(pSystemDat.m_nNowTask == 9)	{
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "win_sum","勝ちチップ取得数",(int)pSystemDat.m_winChip);
				  }
				  
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "lose_sum","負けチップ減少数",(int)pSystemDat.m_loseChip);
				  }
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "login","ゲーム開始から抜けるまでの時間",time);
				  }
			  }
			  else
			  if(pSystemDat.m_nNowTask == 10)	{
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "win_sum","勝ちチップ取得数",(int)pSystemDat.m_winChip);
				  }
				  
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "lose_sum","負けチップ減少数",(int)pSystemDat.m_loseChip);
				  }
				  if(Main.getcasino().GetGoogleTracker() != null)
				  {
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "login","ゲーム開始から抜けるまでの時間",time);
				  }
			  }
			  // dispatch sends the queued events, since the tracker was started in manual dispatch
			  // mode.
			  if(Main.getcasino().GetGoogleTracker() != null)
			  {
				  Main.getcasino().GetGoogleTracker().dispatch();
			  }
			  // The clear happens even when the task is not 7 to 10 and no event was logged.
			  pSystemDat.m_GamePlayFlag = 0;
			  pSystemDat.m_LastGameType = 0;
			  pSystemDat.m_winChip = 0L;
			  pSystemDat.m_loseChip = 0L;
			  pSystemDat.m_PlayTime = 0L;
		  }

		// Cancels pending HTTP and auth requests, so none of them finishes while the app is
		// stopped.
		BsHttp.get().cancel();
		BsTableGamesAuth3.get().cancel();

		if (true == m_RegisteredSensor) {
			m_SensorManager.unregisterListener(this);
			m_RegisteredSensor = false;
		}
	  }

   }
   
	/**
	 * The auth manager is shut down before the activity's own destroy runs.
	 */
	@Override
	public void onDestroy( )
	{
	    NewUserAuthManager.get().onDestroy();
		super.onDestroy( );
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
	{
		// The auth manager gets the result first. Only a result it does not claim (false) goes to
		// the default handling.
		if (!NewUserAuthManager.get().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

   
   /**
    * onPauseFlg is cleared before super.onResume, the reverse of the order in onPause.
    */
   @Override
public void onResume() {
	onPauseFlg = false;
   	super.onResume();

	   if(this.mainGame != null ) {
		   mainGame.doResume();
		   // Main.var[Main.VAR_init_flag] == 1 makes Main take the resume path on its next pass.
		   if( Main.var[Main.VAR_init_flag] == 1) {
			   // The resume flag is raised only when Main.var[Main.VAR_init_flag] == 1, so a
			   // resume before that point does not trigger it.
			   Main.resume_flag = true;
		   }
	   }
	   
		// Both sensors use game-rate delivery. The flag becomes true if either one is registered.
		if(m_Accelerometer != null) {
			m_SensorManager.registerListener(this, m_Accelerometer, SensorManager.SENSOR_DELAY_GAME);
			m_RegisteredSensor = true;
		}
	   if(m_Orientation != null) {
	        m_SensorManager.registerListener(this, m_Orientation, SensorManager.SENSOR_DELAY_GAME);
	        m_RegisteredSensor = true;
		}

   }
   
	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Opening the menu this way still goes through onPrepareOptionsMenu, so the same task checks
	 * apply.
	 */
	public void callOpenOptionMenu()
	{
		((Activity) m_Context).openOptionsMenu();
	}

	/**
	 * Changes the event's own values array in place before forwarding, so Main sees the rounded
	 * numbers. It reads the first three values, as both sensors here report three axes.
	 */
	@Override
	public void onSensorChanged(SensorEvent evt) {
		// 小数点以下1桁に切り捨てる
		for (int k = 0; k < 3; k++) {
			// The int cast cuts toward zero: 9.87 → 98 → 9.8 and −9.87 → −98 → −9.8.
			int w = (int)(evt.values[k]*10);
			evt.values[k] = (float)w/10;
		}
		mainGame.onSensorChanged(evt);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	/**
	 * Stores the login URL in GlobalShar before the launch, so it is set by the time LoginActivity
	 * starts. startupSignup differs only in the URL it stores.
	 */
	public void startupLogin() {
		GlobalShar.setURL(getString(R.string.url_login));
		try {
			Intent intent = new Intent();
			// An explicit component in this package, so no other app can answer the intent. Any
			// launch failure is swallowed by the empty catch.
			intent.setClassName("com.veldevo.casino", "com.veldevo.casino.LoginActivity");
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {}
	}
	
	/**
	 * Same launch as startupLogin, with the signup URL stored first.
	 */
	public void startupSignup() {
		GlobalShar.setURL(getString(R.string.url_signup));
		try {
			Intent intent = new Intent();
			intent.setClassName("com.veldevo.casino", "com.veldevo.casino.LoginActivity");
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {}
	}

	/**
	 * Returns the tracker started in onCreate. It is null before then, which is why every caller
	 * checks for null.
	 */
	public GoogleAnalyticsTracker GetGoogleTracker()
	{
		return tracker;
	}
}
