package com.veldevo.casino;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

final class Main extends BsCanvas {
	private static boolean m_bSilentMode;

	private static BsDrawEx m_bsDrawEx;

	public static int playSndID;
	private static SoundPool m_SoundPool;
	private static HashMap<Integer, Integer> m_SoundPoolMap;
	public static byte[][] m_thum_buf;
	public static JSONObject[] m_AppJsonObj;

	private static MediaPlayer m_MediaPlayer;
	private static AudioManager m_Audio; //!< 環境設定からMUTEかどうか検知するためのオブジェクト
	public static int m_AudioVolume;
	public static int m_AudioVolumeMAX;

	private AlertDialog m_startAppDialog;

	private static casino m_app;

    //一本指移動
	public static float fPointX,fPointY;
	public static int touchAction;
	public static long playResult[] = new long[55];

	public Handler m_Handler; // ハンドラ(UIスレッドからのメッセージを受け取る)

	public static long check_time;
	public static String app_ver;

	public static int m_nTaskID;
	BaseTaskObj m_pTask;

	private static Context m_Context;
	private static int sndidx;
	private static Vibrator m_Vibrator;

	private static int loadingScene = 0;
	private static int m_initGameStep;
	public static boolean resume_flag;
	public static boolean resume_display;
	public static long resume_time;
	public static String myname;
	public static int [] var = new int[100];

	public static long [] lvar = new long[4];

	public static String [] name = new String[2];
	public static int [] messageid = new int[6];
	public static boolean m_bConnectSuccess = false;

	SystemDat m_SystemDat;
	public static String gp_tran_id;
	private ProgressDialog m_prgConnectDialog;
	public static byte[][] m_main_buf;
	private AlertDialog m_optionDialog;
	private AlertDialog m_helpDialog[] = new AlertDialog[4];

	private ProgressDialog m_prgDialog;
	private AlertDialog m_gpCheckDialog;
	private BsDialog m_Dialog;
	private BsTouchSynchronizer m_touchSynch;

	private boolean m_prgDialogShow;

	// frame rate calculeate
	private long dwFps 	  = 0;
	private long prevTime = System.currentTimeMillis();

	public static boolean m_bLoadFlag[] = new boolean[14]; //SE,Img読込フラグ

	// initialize params
	public boolean m_bInitAuth;

	//処理落ち対策
	private long beforeTime = 0L;
	private long afterTime = 0L;
	private long timeDiff = 0L;
	private long sleepTime = 0L;
	private long overSleepTime = 0L;
	private int noDelays = 0;
	private static final int NO_DELAY_PER_YIELD = 16;

	// リソース読み込み処理
	private void taskLoading()
	{
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		switch(loadingScene)
		{
		// Loading runs in one frame. Any exception or OutOfMemoryError moves to scene 1, which
		// shows the error, and scene 2 then finishes the activity once the dialog is confirmed or
		// cancelled.
		case 0:
			drawLogo( BsFile.loadResource(R.raw.logo240) );
			BsHttp.get().cancel();
			BsTableGamesAuth3.get().cancel();
			getMainClass().startLoadingDialog();
			Share.getCanvas().getGL().glClearColor(0f, 0f, 0f, 1f);
			Share.getCanvas().getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
			Share.i_buf = null;
			getMainClass().ReleaseImage();
			try
			{
				if(resume_display)
				{
					getMainClass().resumeLoadResImage();
				}
				else
				{
					getMainClass().LoadResImage(0);
					getMainClass().LoadResImage(8);
					getMainClass().LoadResImage(9);
				}
				LoadResSound();
			}
			catch(OutOfMemoryError | Exception e)
			{
				// メモリ不足時はエラー表示へ
				loadingScene = 1;
				break;
			}
			Share.getCanvas().setAllowEvent(true);
			getMainClass().stopLoadingDialog();
			if(resume_display)
			{
				// var[83] set on resume forces a fresh start at the title task. Clearing m_pTask
				// makes _CreateTask build it, and the fade below is skipped.
				if(1 == var[83])
				{
					pSystemDat.m_nPrevTask = -1;
					pSystemDat.m_nNowTask = 2;
					pSystemDat.m_nNextTask = -1;
					m_nTaskID = pSystemDat.m_nNowTask;
					m_pTask = null;
				}
				else
				{
					// Otherwise the task ID saved in var[60] is restored. That ID also differs
					// from the current task, so the next _CreateTask call rebuilds the task unless
					// both match.
					m_nTaskID = var[60];
				}
				if(m_pTask != null)
				{
					m_pTask.StartFade(2);
				}
			}
			else
			{
				pSystemDat.m_nPrevTask = pSystemDat.m_nNowTask;
				pSystemDat.m_nNowTask = 2;
				pSystemDat.m_nNextTask = -1;
			}
			var[28] = 1;
			var[83] = 0;
			drawLogo( BsFile.loadResource(R.raw.logo240) );
			// A negative step ends loading. From the next frame on, onDrawFrame drives the task
			// loop.
			m_initGameStep = -1;
			break;
		case 1:
			getMainClass().stopLoadingDialog();
			getMainClass().createMessageDialog("メモリが足りません。\n他のアプリを終了してから起動してください。");
			loadingScene = 2;
			break;
		case 2:
			if(getMainClass().GetBsDialog().getStdButtonIndex() == DIALOG_BUTTON_ID_POSITIVE ||
			   getMainClass().GetBsDialog().IsCanceled())
			{
				getcasino().finish();
			}
			break;
		default:
			break;
		}
	}

	Main(casino app) { super(app, 0, 0);
		m_Context = app; m_app = app;
		m_bInitAuth = false;

		setFocusable(true);
		setFocusableInTouchMode(true);
		m_Dialog = new BsDialog(app);
		m_touchSynch = new BsTouchSynchronizer(m_Context);

		m_prgDialog = null;
		m_prgDialogShow = false;

		m_startAppDialog = null;

		m_Handler = new Handler(); //ハンドラの準備
		for(int i = 0; i < var.length; i ++)var[i] = 0;
		for(int i = 0; i < lvar.length; i ++)lvar[i] = 0;
		for(int i = 0; i < playResult.length ; i++)playResult[i] = 0;
		m_SystemDat = Share.getInstance().pSystemDat;

		m_Audio = (AudioManager)m_app.getSystemService(Context.AUDIO_SERVICE);

		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_AudioVolumeMAX = m_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Music starts off when the music stream volume is 0 at launch.
		Share.getInstance().pSystemDat.g_MusicFlg = ((m_AudioVolume == 0) ? 0:1);

		m_MediaPlayer = null;
		m_Vibrator = (Vibrator)m_app.getSystemService(Context.VIBRATOR_SERVICE);

		m_bSilentMode = false;
        // Silent ringer mode is recorded once, at construction.
        if(m_Audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)m_bSilentMode = true;

		sndidx = -1;
		playSndID = -1;

		// Load flags 0, 1, 12 and 13 start as already loaded. The others start as not loaded.
		for(int i=0;i<14;i++) {m_bLoadFlag[i]=false;}
		m_bLoadFlag[0] = true;
		m_bLoadFlag[1] = true;
		m_bLoadFlag[12] = true;
		m_bLoadFlag[13] = true;

		m_bsDrawEx = new BsDrawEx();

		var[9] = 30;

		messageid[0] = 0;
		messageid[1] = 2;
		messageid[2] = 7;
		messageid[3] = 12;
		messageid[4] = 15;
		messageid[5] = 18;

		resume_flag = false;
		resume_time = 0;

		m_bConnectSuccess = false;
		var[36] = -1;
		var[42] = 0;
		var[52] = -1;
		var[62] = 1;

		myname = "NO NAME";

		m_AppJsonObj = null;
		m_thum_buf = null;
		m_main_buf = null;
		check_time = System.currentTimeMillis()/1000;
		app_ver = "1.1.1";
		gp_tran_id = "";

		m_SystemDat.g_ConnectionFlg = 0;
		ConnectionManager.get().initialize( m_Context );
		PrizeManager.get().initialize( m_Context, m_Handler, 0 /* app id at the prize service */,
				"https://prize-server.example/android/n_ps/games/prize/info",
				"https://prize-server.example/android/tournament/prize/application/index",
				new NameUpdateListener() {
					@Override
					public void onUpdate(String name) {
						myname = name;
						// A changed player name is written to the save file right away.
						Main.MakeSaveFile(false);
					}
				},
				new ConnectionDialogListener() {
					@Override
					public void onShow() {
						getMainClass().startConnectDialog( 0, "通信中・・・" );
					}

					@Override
					public void onDismiss() {
						getMainClass().stopConnectDialog();
					}
				}
		);
		LoginBonusView.get().initialize(m_bsDrawEx);
	}

	private AlertDialog createHelpDialog()
	{
		return new AlertDialog.Builder(m_Context)
			.setTitle("遊び方").setCancelable(false)
			.setMessage(m_Context.getString(R.string.howtoplay))
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					;
				}
			})
			.create();
	}

	// 初期化
	boolean _Init()
	{
		m_pTask = null; m_nTaskID = -1;
		m_SystemDat.m_nPrevTask = -1;
		m_SystemDat.m_nNowTask = 2;
		m_SystemDat.m_nNextTask = -1;
		m_SystemDat.g_LoadImgFlg = false;
		m_SystemDat.g_ReleaseImgFlg = false;
		m_SystemDat.m_PayDollar = 0;
		m_SystemDat.m_PayDollarLimit = 0;
		m_SystemDat.m_BetDollar = 0;
		m_SystemDat.m_BetDollarLimit = 0;
		m_SystemDat.m_keybuff = 0;
		m_SystemDat.g_GmenuState = 0;

		// Defaults are written first, so anything missing from the loaded save keeps its default
		// value.
		SaveDataInit();
		SaveDataLoad();

		return true;
	}

	@Override
	public boolean onKeyUp(int i_KeyCode, KeyEvent i_KeyEvent) {
		if(IsAllowEvent() == true){
			switch(i_KeyCode){
			case KeyEvent.KEYCODE_HOME : break;
			case KeyEvent.KEYCODE_MENU :
			case KeyEvent.KEYCODE_BACK :
				// Releasing MENU or BACK always clears var[54] while events are allowed.
				var[54] = 0;
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int i_KeyCode, KeyEvent i_KeyEvent) {
		// Volume keys are handled even while events are blocked. Every key is reported as
		// consumed.
		if(i_KeyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			changeKeyVolume(1);
		}
		else if(i_KeyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			changeKeyVolume(-1);
		}

		if(IsAllowEvent() == true && IsActive() == true) {
			switch(i_KeyCode){
			case KeyEvent.KEYCODE_HOME : break;
			case KeyEvent.KEYCODE_MENU :
			case KeyEvent.KEYCODE_BACK :
				if(m_pTask != null)
				{
					m_pTask.onKeyEvent(i_KeyCode, i_KeyEvent);
				}
				break;
			}
		}
		return true;
	}

	// タッチイベント
	@Override
	public boolean onTouchEvent(MotionEvent i_MotionEvent){
		// Events are only queued here. The frame loop consumes them between startFrame and
		// endFrame.
		if((IsAllowEvent() == true) && (IsActive() == true))
		{
			m_touchSynch.notifyTouchEvent(i_MotionEvent);
		}
		return true;
	}

	// フレーム単位でのタッチイベント処理
	private void frameTouchEvent()
	{
		float pointX;
		float pointY;

		fPointX = -1;
		fPointY = -1;

		m_touchSynch.startFrame();

		BsMotionEventWrap eventWrap = m_touchSynch.getTouchEvent();

		touchAction = eventWrap.getAction();

				pointX = eventWrap.getX();
				pointY = eventWrap.getY();

				fPointX = pointX;
				fPointY = pointY;

				// A cancelled gesture is not forwarded to the task. It only resets var[35] and
				// var[55].
				if(touchAction == MotionEvent.ACTION_CANCEL)
				{
					var[35] = 0;
					var[55] = 0;
				}
				else
				{
					if(m_pTask != null) m_pTask.onTouchEvent();
				}
	}

	private void clearTouchAction()
	{
		// DOWN and UP are kept for a single frame only. Other actions, such as MOVE, stay in
		// touchAction until replaced.
		if((touchAction == MotionEvent.ACTION_DOWN) || (touchAction == MotionEvent.ACTION_UP))
		{
			touchAction = -1;
		}

		m_touchSynch.endFrame();
	}

	/**
	 * センサーが変化した際に呼び出されるメソッド
	 * @param event		イベント情報
	 */
	public void onSensorChanged(SensorEvent event) {

		if(m_pTask != null)
		{
			m_pTask.onSensorChanged(event);
		}
	}

	// ハンドラの取得
	public Handler GetHandler()
	{
		return m_Handler;
	}


	public ProgressDialog GetPrgDialog()
	{
		return m_prgDialog;
	}

	/**
	 * 通信中ダイアログを取得する
	 * @return 通信中ダイアログ
	 */
	public ProgressDialog GetPrgConnectDialog()
	{
		return m_prgConnectDialog;
	}

	public AlertDialog GetOptionDialog()
	{
		return m_optionDialog;
	}

	public AlertDialog GetGpExChangeDialog()
	{
		return casino.m_gpExChangeDialog;
	}

	public AlertDialog GetGpExChangedDialog()
	{
		return casino.m_gpExChangedDialog;
	}

	public AlertDialog GetGpCheckDialog()
	{
		return m_gpCheckDialog;
	}

	public AlertDialog GetHelpDialog()
	{
		int taskId = m_SystemDat.m_nNowTask;
		AlertDialog ret = null;
		// Game tasks 7 to 10 map to help dialogs 0 to 3. Any other task gets dialog 0.
		switch(taskId)
		{
		case 7:
			ret = m_helpDialog[0];
			break;

		case 8:
			ret = m_helpDialog[1];
			break;

		case 9:
			ret = m_helpDialog[2];
			break;

		case 10:
			ret = m_helpDialog[3];
			break;

		default:
			ret = m_helpDialog[0];
			break;
		}

		return ret;
	}


	public BsDialog GetBsDialog()
	{
		return m_Dialog;
	}

	public static Context GetContext()
	{
		return m_Context;
	}

	public static AudioManager GetAudioManager()
	{
		return m_Audio;
	}

	public void ReleaseImage() {
		// Frees all 14 shared image slots and nulls them, so later loads start from empty slots.
		for(int i=13; i>=0; i--) {
			if(Share.image[i] != null) {
				Share.image[i].release();
				Share.image[i] = null;
			}
		}
		System.gc();
	}

	public void ReleaseAllImage()
	{
		ReleaseImage();
	}

	public static void LoadResSound()
	{
		int snd_id[] = {
			R.raw.se_cursor,
			R.raw.se_draw,
			R.raw.se_lose,
			R.raw.se_record,
			R.raw.se_select,
			R.raw.se_win,
			R.raw.se_yaku,
			R.raw.se_card01,
			R.raw.se_card02,
			R.raw.se_card03,
			R.raw.se_touch_master,
			R.raw.se_chip01,
			R.raw.se_chip02,
			R.raw.se_chip_slide,
			R.raw.se_chip_move01,
			R.raw.se_chip_move02,
			R.raw.se_count,
			R.raw.se_tokuten,
			R.raw.se_pen,
			R.raw.se_card_big,
			R.raw.se_card_small,
			R.raw.se_slot,
			R.raw.se_reel_start,
			R.raw.se_reel_stop,
			R.raw.se_bar01,
			R.raw.se_bar02,
	        R.raw.se_kansei_small,
			R.raw.se_kansei_big,
			R.raw.se_hakusyu_small,
	        R.raw.se_hakusyu_big,
	        R.raw.jng_jac_atari,
	        R.raw.se_03,
		};
		// Up to 32 sounds can play at once on the music stream.
		m_SoundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 100);
		m_SoundPoolMap = new HashMap<Integer, Integer>();
		for(int id = 0; id < snd_id.length; ++id)
			if(m_SoundPoolMap != null && m_SoundPool != null) {
				// The map key is the position in snd_id, so reordering or inserting entries
				// changes which sound a given index plays.
				m_SoundPoolMap.put(id, m_SoundPool.load(GetContext(), snd_id[id], 1));
			}
	}

	// 現在のタスクを削除
	void ReleaseTask()
	{
		if (m_pTask != null) {
			m_pTask.ReleaseImage();
			m_pTask = null; ReleaseAllImage();
			System.gc();
		}
	}

	void _CreateTask() {
		// Keeps the live task while the requested ID is unchanged. Any other ID releases the
		// current task and its images before the new one is built.
		if (m_pTask != null && m_nTaskID == m_SystemDat.m_nNowTask)
    		return;
		ReleaseTask();
		switch (m_SystemDat.m_nNowTask) {
		case 0:
			m_app.doExit();
			break;
		case 1:
			m_pTask = new TaskDownload(0);
			break;
		// ID 12 always builds the title task in its auth scene and then rewrites the current task
		// to 2. That makes m_nTaskID 2 below, so the next frame keeps this task instead of
		// rebuilding it.
		case 12: // 一度強制的にタイトルを経由する
		case 2:
			m_pTask = new TaskTitle(0);
			if(m_SystemDat.m_nNowTask == 12){
				((TaskTitle)m_pTask).setAuthScene();
				((TaskTitle)m_pTask).showNewAuth(false);
				m_SystemDat.m_nNowTask = 2;
			}
			break;
		case 3 :
			m_pTask = new TaskMenu(0);
			break;
		case 4 :
			m_pTask = new TaskRecord(0);
			break;

		case 5 :
			m_pTask = new TaskGameMenu(0);
			break;

		case 7:
			m_pTask = new TaskBlackJack(0);
			break;

		case 8 :
			m_pTask = new TaskPoker(0);
			break;

		case 9 :
			m_pTask = new TaskBaccarat(0);
			break;

		case 10 :
			m_pTask = new TaskSlot(0);
			break;

		case 11:
			m_pTask = new TaskGameOver(0);
			break;

		// Unknown IDs leave m_pTask null, so the frame loop runs no task.
		default:
			break;
		}
		m_nTaskID = m_SystemDat.m_nNowTask;
	}

	// メイン処理
	void _Main() {
		if (m_pTask != null)
			m_pTask.Main();
	}
	void _Draw() {
		if (m_pTask != null)
			m_pTask.Draw();
	}

	public void adjustFPS()
	{
		afterTime = System.nanoTime();
		timeDiff = afterTime - beforeTime;	//処理に要した時間
		// 16666666 ns is one frame at 60 fps. Time already overslept last frame is subtracted, so
		// a late wake-up shortens the next wait. Example: 10 ms of work and no oversleep gives
		// 6666666 ns, and the millisecond sleep below truncates that to 6 ms.
		sleepTime = 16666666L - timeDiff - overSleepTime;	//スリープすべき時間
		if(sleepTime > 0)	//sleepTimeが正の場合はsleep()します
		{
			try{
				Thread.sleep(sleepTime/1000000L);	//sleep()はミリ秒単位で動作します
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}

			//どのくらい眠ってしまったかを記録しておく
			overSleepTime = (System.nanoTime() - afterTime) - sleepTime;
		}
		else	//sleepTimeが負の場合はsleep()しません
		{
			overSleepTime = 0L;
			noDelays++;

			//16回連続でsleep()しなかった場合は
			//強制的にyield()します
			if(noDelays >= NO_DELAY_PER_YIELD)
			{
				Thread.yield();
				noDelays = 0;
			}
		}

		beforeTime = System.nanoTime();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		gl.glBindTexture( GL10.GL_TEXTURE_2D, 0 );

	 	// A first surface creation initialises everything. A recreated surface while resume_flag
	 	// is set keeps the game state and only reloads resources.
	 	if (! resume_flag)
	 	{
		 	m_app.setCanvas(this);
		 	Share.getInstance().canvas = this;
		 	m_SystemDat.m_nPrevTask = -1;
		 	m_SystemDat.m_nNowTask = 2;
		 	resume_display = false;
		 	Share.getInstance().init();
		 	_Init();
	 	}
	 	else
	 	{
	 		var[57] = 1;
	 		var[48] = 1;
	 		var[65] = 1;
	 		BsHttp.get().cancel();
	 		BsTableGamesAuth3.get().cancel();
	 		resume_display = true;
	 		// var[82] and var[84] mark earlier out-of-memory and image-load failures. Task 0 stops
	 		// all frame work, and onDrawFrame finishes the activity after the dialog is answered.
	 		if(1 == var[82])
	 		{
				createMessageDialog("メモリが足りません。他のアプリを終了してから起動して下さい。");
				m_SystemDat.m_nNowTask = 0;
	 		}
	 		else if(var[84] == 1)
	 		{
				createMessageDialog("画像の読み込みに失敗しました。");
				m_SystemDat.m_nNowTask = 0;
			}
	 	}
	 	// Both paths restart at the logo step followed by resource loading.
	 	m_initGameStep = 0;
	 	if( casino.m_bCarrierUnknown )
	 	{
	 		m_SystemDat.m_nNowTask = 0;
	 	}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		super.onSurfaceChanged(gl, w, h);
	}

	public void onDrawFrame(GL10 gl) {
		adjustFPS();
		// Task 0 means the game is exiting. No work or drawing happens for the frame.
		if (m_SystemDat.m_nNowTask == 0)
			return;

		ConnectionManager.get().update();
		loopwait();
		// While an error dialog is up, the frame does nothing but wait for any button or a cancel,
		// then finishes.
		if(1 == var[82] || var[84] == 1)
		{
			if(GetBsDialog().getStdButtonIndex() == DIALOG_BUTTON_ID_POSITIVE ||
			   GetBsDialog().getStdButtonIndex() == DIALOG_BUTTON_ID_NEGATIVE ||
			   GetBsDialog().IsCanceled() )
			{
				getcasino().finish();
			}
			return;
		}

		if (IsActive() && resume_flag)
			resume();

		if (getGL() != null) {
			// Forces a 480x800 portrait view whenever the ortho height is not 800 or the view is
			// wider than tall.
			if (getOrthoH() != 800 || getOrthoH() < getOrthoW())
				setScreenViewPort(480, 800);
		}

		frameTouchEvent();

		m_app.selectDialogData();

		if(m_initGameStep < 0) {
			_CreateTask();
			_Main();
			_Draw();
		} else {
			switch(m_initGameStep) {
			case 0:
				Share.getCanvas().drawLogo( BsFile.loadResource(R.raw.logo240) );
				m_initGameStep = 1;
				break;
			case 1:
				taskLoading();
				break;
			}
		}
		overAppSizeRect();

		// calculate frame rate
		if((System.currentTimeMillis() - prevTime) >= 1000){
			dwFps = 0;
			prevTime = System.currentTimeMillis();
		} else {
			dwFps ++;
		}

		// Must run last in every frame that called frameTouchEvent, so startFrame and endFrame
		// stay paired.
		clearTouchAction();
	}

	public void doResume()
	{
		NewUserAuthManager.get().closeRegistDialog(true);
    	NewUserAuthManager.get().closeRegistInfoDialog(true);

    	m_bConnectSuccess = false;
	}

	private void loopwait()
	{
		Thread.yield();
		// var[9] is the minimum frame interval in ms (set to 30 in the constructor). lvar[0] is
		// when the last frame started. Example: 12 ms elapsed leaves lvar[1] = 18, so the thread
		// sleeps 18 ms.
		lvar[1] = var[9] - (System.currentTimeMillis() - lvar[0]);

		if(lvar[1] > 0)
		{
			try{Thread.sleep(lvar[1]);}
			catch(InterruptedException e){}
		}
		// This stamp is taken after the sleep, so the interval is measured from the start of this
		// frame's work.
		lvar[0] = System.currentTimeMillis();
	}

	public static void setVolume() {

	}

	private void checkFlip() {

	}

	private static final int DIALOG_BUTTON_ID_POSITIVE = -1;
	private static final int DIALOG_BUTTON_ID_NEGATIVE = -2;
}
