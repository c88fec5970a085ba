/*
 * Runs the casino game's main loop on a GL canvas. Each onDrawFrame paces the frame, handles exit,
 * error and resume states, hands one queued touch event to the current task, then either steps the
 * start-up loading or builds, updates and draws the task selected by SystemDat.m_nNowTask. Most
 * state is static and shared with the task classes: the var and lvar slot arrays, the playResult
 * counters, the Share image table and the sound objects. Platform dialogs are built by Runnables
 * posted to m_Handler, while BsDialog message boxes are read back by callers on later frames. Save
 * data is a fixed 1024-byte layout that MakeSaveFile writes and SaveDataLoad reads in the same
 * order, and the inner BsDrawEx batches textured quads into one GL draw call per texture.
 */
package com.veldevo.casino;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsMotionEventWrap;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

/**
 * ゲームメインクラス
 */
/*#################################################################################

  ゲーム本体

#################################################################################*/
final class Main extends BsCanvas {

	private static Main							instance;
	/**
	 * The owning activity, set in the constructor. Dialog builders, exit and finish all go through
	 * it.
	 */
	private static casino						m_app;
	/**
	 * The single batched quad drawer behind every drawImageEx and drawNumEx call. It is created in
	 * the constructor and also handed to LoginBonusView.
	 */
	private static BsDrawEx						m_bsDrawEx;
	
	public static final int	TASK_init	= 0;
	public static final int	TASK_title	= 1;
	public static final int	TASK_menu	= 2;
	public static final int	TASK_game	= 3;

	/**
	 * Starting value of var[VAR_wait_time], the shortest frame in milliseconds that loopwait
	 * allows.
	 */
	private static final int	INIT_WAIT_TIME			= 30;
	
	/**
	 * Task number that the current m_pTask was built for. _CreateTask compares it with
	 * m_SystemDat.m_nNowTask and rebuilds on any difference, and _Init sets it to -1 so the first
	 * check always builds.
	 */
	public static int		m_nTaskID	= TASK_init;

	/**
	 * Start-up stage read by onDrawFrame: 0 draws the logo, 1 runs taskLoading on each frame, and
	 * any negative value hands every frame to the task.
	 */
	private static int		m_initGameStep			= 0;
	public static final int	RESULT_none				= -1;
	public static final int	RESULT_game_none		= 0;
	public static final int	RESULT_game_start		= 1;
	public static final int	RESULT_game_err			= 2;

	// フレームレート
	private static final int	FPS						= 60;
	/**
	 * 1,000,000,000 ns / 60 is 16666666 ns after integer division. The product still fits in an
	 * int.
	 */
	private static final long	PERIOD					= (1000 * 1000 * 1000) / FPS;	// 1000*1000*1000
	// nanosecond

	// メイン用バッファ
	public static byte[][]						m_main_buf;
	// サムネイル用バッファ
	public static byte[][]						m_thum_buf;

	// ページング
	/* ランキング */
	public static final int				PL_RES_title			= 0;
	/**
	 * Indexes into playResult and playAdd, each one past the one before. The overall totals take 0
	 * to 7, blackjack 8 to 17, poker 18 to 32, baccarat 33 to 41 and slots 42 to 54, so PL_RES_MAX
	 * comes to 55.
	 */
	public static final int				PL_RES_score			= PL_RES_title + 1;
	public static final int				PL_RES_rank				= PL_RES_score + 1;
	public static final int				PL_RES_sum				= PL_RES_rank + 1;
	public static final int				PL_RES_win				= PL_RES_sum + 1;
	public static final int				PL_RES_lose				= PL_RES_win + 1;
	public static final int				PL_RES_sp_rank			= PL_RES_lose + 1;
	public static final int				PL_RES_sp_sum			= PL_RES_sp_rank + 1;
	// BJ
	public static final int				PL_RES_bj_title			= PL_RES_sp_sum + 1;
	public static final int				PL_RES_bj_score			= PL_RES_bj_title + 1;
	public static final int				PL_RES_bj_rank			= PL_RES_bj_score + 1;
	public static final int				PL_RES_bj_sp_rank		= PL_RES_bj_rank + 1;
	public static final int				PL_RES_bj_win			= PL_RES_bj_sp_rank + 1;
	public static final int				PL_RES_bj_lose			= PL_RES_bj_win + 1;
	public static final int				PL_RES_bj_player_bj		= PL_RES_bj_lose + 1;
	public static final int				PL_RES_bj_dealer_bj		= PL_RES_bj_player_bj + 1;
	public static final int				PL_RES_bj_player_burst	= PL_RES_bj_dealer_bj + 1;
	public static final int				PL_RES_bj_dealer_burst	= PL_RES_bj_player_burst + 1;
	// PK
	public static final int				PL_RES_pk_title			= PL_RES_bj_dealer_burst + 1;
	public static final int				PL_RES_pk_score			= PL_RES_pk_title + 1;
	public static final int				PL_RES_pk_rank			= PL_RES_pk_score + 1;
	public static final int				PL_RES_pk_sp_rank		= PL_RES_pk_rank + 1;
	public static final int				PL_RES_pk_win			= PL_RES_pk_sp_rank + 1;
	public static final int				PL_RES_pk_lose			= PL_RES_pk_win + 1;
	public static final int				PL_RES_pk_royal			= PL_RES_pk_lose + 1;
	public static final int				PL_RES_pk_str_flush		= PL_RES_pk_royal + 1;
	public static final int				PL_RES_pk_four			= PL_RES_pk_str_flush + 1;
	public static final int				PL_RES_pk_fullhouse		= PL_RES_pk_four + 1;
	public static final int				PL_RES_pk_flush			= PL_RES_pk_fullhouse + 1;
	public static final int				PL_RES_pk_straight		= PL_RES_pk_flush + 1;
	public static final int				PL_RES_pk_three			= PL_RES_pk_straight + 1;
	public static final int				PL_RES_pk_two			= PL_RES_pk_three + 1;
	public static final int				PL_RES_pk_job			= PL_RES_pk_two + 1;

	/* BacCard	*/
	public static final int				PL_RES_bc_title			= PL_RES_pk_job + 1;
	public static final int				PL_RES_bc_score			= PL_RES_bc_title + 1;
	public static final int				PL_RES_bc_rank			= PL_RES_bc_score + 1;
	public static final int				PL_RES_bc_sp_rank		= PL_RES_bc_rank + 1;
	public static final int				PL_RES_bc_win			= PL_RES_bc_sp_rank + 1;
	public static final int				PL_RES_bc_lose			= PL_RES_bc_win + 1;
	public static final int				PL_RES_bc_player		= PL_RES_bc_lose + 1;
	public static final int				PL_RES_bc_banker		= PL_RES_bc_player + 1;
	public static final int				PL_RES_bc_draw			= PL_RES_bc_banker + 1;
	
	/* SLOT	*/
	public static final int				PL_RES_sl_title			= PL_RES_bc_draw + 1;
	public static final int				PL_RES_sl_score			= PL_RES_sl_title + 1;
	public static final int				PL_RES_sl_rank			= PL_RES_sl_score + 1;
	public static final int				PL_RES_sl_sp_rank		= PL_RES_sl_rank + 1;
	public static final int				PL_RES_sl_win			= PL_RES_sl_sp_rank + 1;
	public static final int				PL_RES_sl_lose			= PL_RES_sl_win + 1;
	public static final int				PL_RES_sl_777			= PL_RES_sl_lose + 1;
	public static final int				PL_RES_sl_bar3			= PL_RES_sl_777 + 1;
	public static final int				PL_RES_sl_bar2			= PL_RES_sl_bar3 + 1;
	public static final int				PL_RES_sl_bar1			= PL_RES_sl_bar2 + 1;
	public static final int				PL_RES_sl_abar			= PL_RES_sl_bar1 + 1;
	public static final int				PL_RES_sl_jb3			= PL_RES_sl_abar + 1;
	public static final int				PL_RES_sl_jb2			= PL_RES_sl_jb3 + 1;
	
	// (※)ここにゲーム項目を増やす
	
	public static final int				PL_RES_MAX				= PL_RES_sl_jb2 + 1;

	// 結果
	public static final int				RESULT_win				= 0;
	public static final int				RESULT_lose				= 1;
	public static final int				RESULT_draw				= 2;
	public static final int				RESULT_err0				= 3;
	public static final int				RESULT_err1				= 4;
	public static final int				RESULT_getscore			= 5;

	// 変数
	public static final int				VAR_init_flag			= 28;
	public static final int				VAR_online_time			= 27;
	public static final int				VAR_face_cnt			= 25;
	public static final int				VAR_face_anime			= 26;
	public static final int				VAR_end_flag			= VAR_init_flag + 1;
	public static final int				VAR_mode_state			= VAR_end_flag + 1;
	public static final int				VAR_auth_state			= VAR_mode_state + 1;
	public static final int				VAR_trial_ticket		= VAR_auth_state + 1;
	public static final int				VAR_trial_flag			= VAR_trial_ticket + 1;
	public static final int				VAR_fade_cnt			= VAR_trial_flag + 1;
	public static final int				VAR_touch_flag			= VAR_fade_cnt + 1;
	/**
	 * Fixed at 39, directly after the chain that ends with VAR_scroll_touch at 38.
	 */
	public static final int				VAR_scroll_move			= 39;
	public static final int				VAR_dialog_scene		= VAR_touch_flag + 1;
	public static final int				VAR_sel_menu_id			= VAR_dialog_scene + 1;
	public static final int				VAR_scroll_touch		= VAR_sel_menu_id + 1;
	private static final int			VAR_keyrepeat			= 10;
	private static final int			VAR_keyrepeat2			= VAR_keyrepeat + 1;
	private static final int			VAR_wait_time			= 9;

	public static final int				VAR_playresult_anc		= 40;
	public static final int				VAR_game_gp				= VAR_playresult_anc + 1;
	public static final int				VAR_gp_use_flg			= VAR_game_gp + 1;
	public static final int				VAR_user_gp				= VAR_gp_use_flg + 1;

	public static final int				VAR_game_type			= VAR_user_gp + 1;
	public static final int				VAR_conn_type			= VAR_game_type + 1;
	
	public static final int				VAR_news_flag			= 47;
	public static final int				VAR_connect_cancel		= VAR_news_flag + 1;
	public static final int				VAR_conn_cnt			= VAR_connect_cancel + 1;
	public static final int				VAR_ol_mess_flag		= VAR_conn_cnt + 1;
	public static final int				VAR_menu_back			= VAR_ol_mess_flag + 1;
	public static final int				VAR_menu_dlg_type		= VAR_menu_back + 1;
	public static final int				VAR_lose_add			= VAR_menu_dlg_type + 1;

	public static final int				VAR_key_push			= VAR_lose_add + 1;
	public static final int				VAR_pull_flag			= VAR_key_push + 1;
	public static final int				VAR_trial_count			= VAR_pull_flag + 1;
	public static final int				VAR_disconnect			= VAR_trial_count + 1;
	
	public static final int				VAR_appcatalog_end		= VAR_disconnect + 1;
	public static final int				VAR_appcatalog_state	= VAR_appcatalog_end + 1;

	public static final int				VAR_resume_task			= VAR_appcatalog_state + 1;
	public static final int				VAR_olerror_dialog		= VAR_resume_task + 1;
	public static final int				VAR_mess_set_flag		= VAR_olerror_dialog + 1;
	public static final int				VAR_res_diff_y			= VAR_mess_set_flag + 1;
	public static final int				VAR_res_move_dir		= VAR_res_diff_y + 1;
	public static final int				VAR_resume_cancel		= VAR_res_move_dir + 1;
	public static final int				VAR_exchange_flag		= VAR_resume_cancel + 1;
	public static final int				VAR_exchanged_flag		= VAR_exchange_flag + 1;

	public static final int				VAR_gp_auth_state		= VAR_exchanged_flag + 1;
	public static final int				VAR_admission_gp		= VAR_gp_auth_state + 1;
	public static final int				VAR_admission_gp_base	= VAR_admission_gp + 1;
	public static final int				VAR_gp_rates			= VAR_admission_gp_base + 1;
	public static final int				VAR_exchange_gp			= VAR_gp_rates + 1;
	public static final int				VAR_exchanged_chip		= VAR_exchange_gp + 1;
	public static final int				VAR_free_member_flag	= VAR_exchanged_chip + 1;
	public static final int				VAR_free_expiration		= VAR_free_member_flag + 1;
	public static final int				VAR_limit_time			= VAR_free_expiration + 1;
	public static final int				VAR_gp_exchange_min		= VAR_limit_time + 1;
	public static final int				VAR_zero_check_skip		= VAR_gp_exchange_min + 1;
	public static final int				VAR_trial_dialog		= VAR_zero_check_skip + 1;
	public static final int				VAR_trial_end_flag		= VAR_trial_dialog + 1;
	public static final int				VAR_first_auth			= VAR_trial_end_flag + 1;
	public static final int				VAR_outofmemory_error	= VAR_first_auth + 1;
	public static final int				VAR_site_jump			= VAR_outofmemory_error + 1;
	public static final int				VAR_image_load_error	= VAR_site_jump + 1;
	public static final int				VAR_create_prg_dialog	= VAR_image_load_error + 1;

	// このあたりにゲーム固有の変数を増やす

	private static final int			MAX_tasklist			= 6;

	// キーリピート用変数
	private static final int			LVAR_now_time			= 0;
	/**
	 * Slots of lvar. loopwait keeps the start of the previous frame in LVAR_now_time and the
	 * remaining wait in milliseconds in LVAR_back_time.
	 */
	private static final int			LVAR_back_time			= LVAR_now_time + 1;
	private static final int			LVAR_keyrepeat_time		= LVAR_back_time + 1;
	private static final int			LVAR_keyrepeat2_time	= LVAR_keyrepeat_time + 1;

	private static final int			MAX_rank				= 15;

	// オーデイオ
	private static final int			INIT_VOLUME				= 1;
	/**
	 * setAudioFlag turns sound on at a third of the maximum. With 15 volume steps, 15 / 3 gives 5.
	 */
	private static final int			DIV_VOLUME				= 3;
	private static Context				m_Context;
	/**
	 * Pool for the 32 effects loaded by LoadResSound. Each LoadResSound call rebuilds it, and
	 * releaseSE(-1) drops it.
	 */
	private static SoundPool			m_SoundPool;
	/**
	 * Maps effect index 0 to 31 to the sound id that SoundPool.load returned.
	 */
	private static HashMap<Integer, Integer>	m_SoundPoolMap;
	/**
	 * The looping background track. playBGM replaces it whenever a different track is requested.
	 */
	private static MediaPlayer			m_MediaPlayer;

	private static AudioManager			m_Audio;	//!< 環境設定からMUTEかどうか検知するためのオブジェクト
	/**
	 * Music stream volume in device steps, read back from AudioManager after each change.
	 */
	public static int					m_AudioVolume;
	public static int					m_AudioVolumeMAX;
	private static boolean				m_bSilentMode;

	// バイブレーション
	private static Vibrator				m_Vibrator;

	/**
	 * Track most recently requested through playBGM, recorded even when playback was deferred.
	 * Volume changes replay it.
	 */
	public static int 			playSndID = 0;
	/**
	 * Track actually started, or -1 after stopBGM. playBGM starts a player only when the request
	 * differs from this.
	 */
	private static int 			sndidx = 0;
	
	public static String[]	message;
	
	public static JSONObject[] 		m_AppJsonObj;			/**< アプリカタログ（メイン）からのデータ保持用	*/
	public static int				m_nAppCtlgNum;			/**< AppCatalog登録数				*/
	public static int				m_nGetAppDataNum;		/**< 取得	*/

	//リザルトカウント用変数
	public static long			rnk_score = 0;

	// リカバリ用変数
	public static boolean resume_flag = false;
	/**
	 * resume_flag makes onDrawFrame call resume() and sends onSurfaceCreated down its resume path.
	 * resume_display tells taskLoading to reload only flagged images and to restore the saved task
	 * rather than start at the title.
	 */
	public static boolean resume_display = false;
	public static long resume_time = 0;
	
	// 更新チェック用変数
	public static int		nVerThrough = 0;
	public static String	app_ver;	//apkのバージョン
	public static String	through_mess;
	
	//遊技ショップ変数
	public static int orderid;			/**< 決済開始時のorderid	*/
	//課金
	public static String	gp_tran_id;			/**< アイテム購入時のtranID		*/	//トランザクションID

	//スクロール
    //一本指移動
	public static float 		fPointX = 0;
	/**
	 * Position of the touch event taken this frame by frameTouchEvent, in the coordinates
	 * BsMotionEventWrap reports.
	 */
	public static float 		fPointY = 0;

	//生存確認
	public static long		check_time = 0;
	
	/**
	 * Title and message decoded from the last ranking reply. m_RunnableToast shows httpStr.
	 */
	public static String httpTitle;
	public static String httpStr;
	
	// マーケット変数
	public static String		m_strMarketJumpMsg;
	
	// メニューリスト変数
	public static float 		fResScrollY = 0.0f;
	
	// タッチ変数
	public static int		touchAction = 0;
	
	// ゲームモード
	public static int	gamemode;
	
	// 自分の名前
	public static String myname;	//プレイヤー名

	/**
	 * State of taskLoading: 0 loads resources, 1 shows the out-of-memory message, and 2 waits for
	 * that message to be answered.
	 */
	private static int loadingScene = 0;

/*################################################################
	
  共有インスタンス定義
  
################################################################*/
	public static int[] var = new int[100];
	/**
	 * var is the shared integer slot table indexed by the VAR_ constants, and lvar holds the four
	 * long slots indexed by the LVAR_ constants. The constructor zeroes both.
	 */
	public static long[] lvar = new long[4];
	public static String[] name = new String[2];
	public static String[] param = new String[2];
	public static String[] carrier = new String[2];
	public static String[] imsi = new String[2];
	public static String[] imei = new String[2];
	public static int[] n_len = new int[2];
	public static int[] messageid = new int[6];
	public static int[] rank = new int[2];
	public static int[] score = new int[2];
	public static int otameshi_auth = 0;

	public static boolean m_bConnectSuccess = false;

	public static long[] playResult = new long[PL_RES_MAX];// 保存用プレイ結果カウント
	public static int[] playAdd = new int[PL_RES_MAX];// 加算済みフラグ

	/**
	 * Text for the next connect spinner. startConnectDialog sets it before posting, and
	 * createConnectDialog reads it when it builds the dialog.
	 */
	public static String m_ConnectMessage = "";

	// {未使用, 先頭画像インデックス, 終了画像インデックス(含まない)}
	private static final int[][] resDat = {
			{ 0, 0, 2 },
			{ 0, 2, 3 },
			{ 0, 3, 6 },
			{ 0, 6, 7 },
			{ 0, 7, 8 },
			{ 0, 8, 9 },
			{ 0, 9, 10 },
			{ 0, 10, 12 },
			{ 0, 12, 13 },
			{ 0, 13, 14 }
	};
	private static final int[][] TextureInfo = BaseTaskObj.TextureInfo;	// 画像テーブルは BaseTaskObj のものを使う

	/**
	 * One flag per Share.image slot, 0 to 13. LoadResImage loads only slots that are flagged and
	 * still empty, and resumeLoadResImage uses the flags to decide which resDat groups to reload.
	 */
	public static boolean[] m_bLoadFlag = new boolean[14];	//SE,Img読込フラグ

	public static String m_strRecvDialogMessage = new String();
	public static String m_strRecvDialogTitle = new String();
	public static String m_strRecvURL = new String();

	/**
	 * Replaced with a newly built dialog each time m_RunnableHelpDialog runs.
	 */
	public static AlertDialog m_howtoplayDialog = null;
	/**
	 * Filled from have_gp in the ranking reply, only when the reply carries that key.
	 */
	public static int m_nGetGp = 0;
	public static int m_nHaveGp = 0;
	public static String m_strTranId = "";

	public static boolean m_bIsConnectInstant = false;
	public static boolean m_bIsConnectReward = false;

	public static int DOLLAR_INIT = 0;	// 0ﾄﾞﾙ

	int action_timer;
	private AlertDialog m_gpCheckDialog;
	private AlertDialog m_marketJumpDialog;
	private AlertDialog m_newsDialog;
	private AlertDialog m_optionDialog;
	/**
	 * Current scene object. _CreateTask replaces it, and _Main, _Draw, key, touch and sensor
	 * events go to it whenever it is set.
	 */
	BaseTaskObj m_pTask;
	private ProgressDialog m_prgConnectDialog;
	BsRaster raster = new BsRaster();
	Color col = new Color();
	Size _size_ = new Size();
	/**
	 * Help dialogs for the four games, in the order setHelpDialog builds them. GetHelpDialog picks
	 * one of them by task number.
	 */
	private AlertDialog[] m_helpDialog = new AlertDialog[4];
	// frame rate calculeate
	private long dwFps = 0L;
	/**
	 * Frame counter and the start of its one-second window. onDrawFrame resets both once per
	 * second.
	 */
	private long prevTime = System.currentTimeMillis();

	/**
	 * Creates the loading dialog only while m_prgDialogShow is set. A stopLoadingDialog that runs
	 * before this Runnable therefore leaves nothing to create or show.
	 */
	public Runnable m_Runnable = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_prgDialog == null && m_prgDialogShow) {
				createLoadingDialog();
			}
			if (m_prgDialog != null) {
				m_prgDialog.show();
			}
		}
	};

    /**
     * There is no show flag here: the dialog is built and shown whenever this runs. A
     * stopConnectDialog before it runs takes it off the queue.
     */
	public Runnable m_RunnableConnect = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_prgConnectDialog == null) {
				createConnectDialog();
			}
			if (m_prgConnectDialog != null) {
				m_prgConnectDialog.show();
			}
		}
	};

	/**
	 * Any option dialog still open is dismissed first, so each post shows a newly built dialog
	 * from the activity.
	 */
	public Runnable m_RunnableOption = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_optionDialog != null) {
				m_optionDialog.dismiss();
				m_optionDialog = null;
			}
			m_optionDialog = m_app.createOptionDialog();
			if (m_optionDialog != null) {
				m_optionDialog.show();
			}
		}
	};

	/**
	 * The exchange dialog is kept in the activity and reused across posts. If it does not report
	 * showing right after show, it is dismissed and dropped so the next post builds a new one.
	 */
	public Runnable m_RunnableGpExChange = new Runnable() {
		@Override
		public synchronized void run() {
			if (casino.m_gpExChangeDialog == null) {
				casino.m_gpExChangeDialog = m_app.createGpExChangeDialog();
			}
			if (casino.m_gpExChangeDialog != null) {
				casino.m_gpExChangeDialog.show();
			}
			if (!casino.m_gpExChangeDialog.isShowing()) {
				casino.m_gpExChangeDialog.dismiss();
				casino.m_gpExChangeDialog = null;
			}
		}
	};

	/**
	 * Applies the same reuse rule as m_RunnableGpExChange, for the dialog that reports a finished
	 * exchange.
	 */
	public Runnable m_RunnableGpExChanged = new Runnable() {
		@Override
		public synchronized void run() {
			if (casino.m_gpExChangedDialog == null) {
				casino.m_gpExChangedDialog = m_app.createGpExChangedDialog();
			}
			if (casino.m_gpExChangedDialog != null) {
				casino.m_gpExChangedDialog.show();
			}
			if (!casino.m_gpExChangedDialog.isShowing()) {
				casino.m_gpExChangedDialog.dismiss();
				casino.m_gpExChangedDialog = null;
			}
		}
	};

	/**
	 * Shows httpStr, which recvRankData fills from the server reply, as a long toast.
	 */
	public Runnable m_RunnableToast = new Runnable() {
		@Override
		public synchronized void run() {
			Toast.makeText(m_Context, httpStr, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Builds a new how-to-play dialog each time it runs and shows it.
	 */
	public Runnable m_RunnableHelpDialog = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_howtoplayDialog != null) {
				m_howtoplayDialog = null;
			}
			m_howtoplayDialog = createHelpDialog();
			if (m_howtoplayDialog != null) {
				m_howtoplayDialog.show();
			}
		}
	};

	//処理落ち対策
	private long beforeTime = 0L;
	/**
	 * Timing state for adjustFPS, in nanoseconds. noDelays counts consecutive frames that had no
	 * time left to sleep.
	 */
	private long afterTime = 0L;
	private long timeDiff = 0L;
	private long sleepTime = 0L;
	private long overSleepTime = 0L;
	private int noDelays = 0;
	/**
	 * Soft-key slide offset in pixels. setSoftKeyAction and softKeyAction keep it between -48 and
	 * 0.
	 */
	int action_x = -48;
	int sfkey_act = 0;
	boolean sfkey_show_flg = true;
	// initialize params
	public boolean m_bInitAuth;
	private BsDialog m_Dialog;
	/**
	 * Buffers touch events from onTouchEvent so that frameTouchEvent can take them one frame at a
	 * time.
	 */
	private BsTouchSynchronizer m_touchSynch;
	private ProgressDialog m_prgDialog;
	/**
	 * Set by startLoadingDialog and cleared by stopLoadingDialog. m_Runnable checks it before it
	 * creates the dialog.
	 */
	private boolean m_prgDialogShow;
	private AlertDialog m_startAppDialog;
	public Handler m_Handler;	// ハンドラ(UIスレッドからのメッセージを受け取る)
	SystemDat m_SystemDat;

	/**
	 * Shows a yes/no box through the shared BsDialog. Throughout this class, caption slot 1
	 * carries the title, 2 the body, 8 the yes or OK label and 32 the no label. Callers read the
	 * answer from BsDialog on later frames.
	 */
	public void createGpAdmissionDialog() {
		getMainClass().GetBsDialog().setItemCaption(1, GetContext().getString(R.string.gp_admission));
		// The body is the gp_admission_caption format string filled in with var[VAR_admission_gp].
		getMainClass().GetBsDialog().setItemCaption(2,
				String.format(GetContext().getString(R.string.gp_admission_caption), var[VAR_admission_gp]));
		getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
		getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString(R.string.cmn_str_no));
		getMainClass().GetBsDialog().doShowDialog(1);
	}

	public void createGpExChangeCheckDialog() {
		getMainClass().GetBsDialog().setItemCaption(1, GetContext().getString(R.string.gp_exchange));
		getMainClass().GetBsDialog().setItemCaption(2, GetContext().getString(R.string.gp_exchange_check));
		getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
		getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString(R.string.cmn_str_no));
		getMainClass().GetBsDialog().doShowDialog(1);
	}

	/**
	 * Turns music on at a third of the maximum volume, or off at zero. It then writes that volume
	 * to the music stream and reads it back, so that m_AudioVolume and the activity's volume
	 * display match the value the device accepted.
	 */
	public void setAudioFlag(int audioFlag) {
		if (1 == audioFlag) {
			m_AudioVolume = m_AudioVolumeMAX / DIV_VOLUME;
			// Asks for playSndID again. playBGM only starts playback while g_MusicFlg is 1.
			playBGM(playSndID);
		} else {
			m_AudioVolume = 0;
			stopBGM();
		}

		m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_AudioVolume, AudioManager.FLAG_SHOW_UI);
		m_Audio = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_app.setVolumeLevel(m_AudioVolume);
	}

	/**
	 * Steps the music volume by vol from the device's current value and clamps it to
	 * 0..m_AudioVolumeMAX. g_MusicFlg follows whether the result is above zero, and the change is
	 * saved. Example: at volume 1, vol -1 gives 0 and music is flagged off. Going back up flags it
	 * on and calls playBGM(playSndID), which starts a player only if sndidx differs from the
	 * requested track.
	 */
	public void changeKeyVolume(int vol) {
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_AudioVolume += vol;
		if (m_AudioVolume <= 0) {
			m_AudioVolume = 0;
			pSystemDat.g_MusicFlg = 0;
		} else {
			if (m_AudioVolume > m_AudioVolumeMAX) {
				m_AudioVolume = m_AudioVolumeMAX;
			}
			pSystemDat.g_MusicFlg = 1;
			playBGM(playSndID);
		}
		// Saves after SetSaveDataFromGameData has been applied. g_MusicFlg itself has no slot in
		// the save layout.
		MakeSaveFile(true);
		m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_AudioVolume, AudioManager.FLAG_SHOW_UI);
		m_Audio = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_app.setVolumeLevel(m_AudioVolume);
	}

	/**
	 * 文字列分割
	 *
	 * @param src
	 *            :変換文字列
	 * @param split
	 *            :分割文字列
	 * @return 分割後の文字列配列
	 */
	private String[] Split(String src, String split) {
		// Works in two passes over the string: the first counts fields, the second fills an array
		// of that size. Leading separators, empty fields between repeated separators and a
		// trailing separator produce no entries. Example: Split(",a,,b,", ",") counts 2 and
		// returns {"a", "b"}. A string without the separator comes back as the only element.
		String strTmp = src;
		String[] dst = null;
		int nIndex = 0;
		int nParamCnt = 0;
		int nParamLength = 0;
		boolean bTopSplit = false;

		// 先頭のスプリットは無視する
		if (src.indexOf(split) == 0) {
			bTopSplit = true;
		}
		while (true) {
			nIndex = strTmp.indexOf(split);
			if (nIndex == -1) {
				nParamLength++;
				break;
			} else if (nIndex == 0) {// 2文字目スプリット以降の「先頭」が合った場合。これも無視
				strTmp = strTmp.substring(nIndex + split.length());
				continue;
			} else if (nIndex == strTmp.length() - split.length()) {
				nParamLength++;
				break;
			}

			strTmp = strTmp.substring(nIndex + split.length());
			nParamLength++;
		}
		// nParamLength is at least 1 here, because every exit from the counting loop adds one. An
		// empty src yields a single empty string.
		if (nParamLength > 0) {
			dst = new String[nParamLength];
			// The leading separator is stripped here, matching the skip made in the counting pass.
			if (bTopSplit == true) {
				strTmp = src.substring(split.length());
			} else {
				strTmp = src;
			}
			while (true) {
				nIndex = strTmp.indexOf(split);
				if (nIndex == -1) {// 文字が含まれない場合
					dst[nParamCnt] = strTmp;
					break;
				} else if (nIndex == 0) {// 2文字目スプリット以降の「先頭」も1回目と同じく無視
					strTmp = strTmp.substring(split.length());
					continue;
				} else if (nIndex == strTmp.length() - split.length()) {// 最後の文字に含まれる場合
					dst[nParamCnt] = strTmp.substring(0, nIndex);
					break;
				}
				// スプリットの後に何かある場合
				dst[nParamCnt] = strTmp.substring(0, nIndex);
				nParamCnt++;

				if (nIndex == strTmp.length() - split.length()) {
					break;
				} else {
					strTmp = strTmp.substring(nIndex + split.length());
				}
			}
		}

		return dst;
	}

	/**
	 * プレイ結果のカウントを追加する
	 *
	 * @param player
	 *            プレイヤー番号（0のときのみカウント）
	 * @param idx
	 *            プレイ結果のインデックス
	 * @param flag
	 *            加算済みフラグに設定する値
	 */
	public static void addPlayResultCount(int player, int idx, int flag) {
		if (player == 0) {// 通常プレイのみカウント
			if (playAdd[idx] == 0) {// 加算していないなら増やす
				playAdd[idx] = flag;
				playResult[idx]++;
				// Each index counts once per round, because playAdd[idx] stays set until
				// clearAddYakuFlag runs. The counter stops at 99999999: the increment that would
				// reach 100000000 sets it back to 99999999.
				if (playResult[idx] >= 100000000L) {
					playResult[idx] = 99999999L;
				}
				// Every counted result is saved at once, with the game data copied into the save
				// record first.
				MakeSaveFile(true);
			}
		}
	}

	/**
	 * プレイ結果のフラグをクリアする
	 */
	public static void clearAddYakuFlag() {
		// Re-arms every playResult index so that addPlayResultCount can count each one again.
		for (int i = 0; i < PL_RES_MAX; i++) {
			playAdd[i] = 0;
		}
	}

	/**
	 * 読み込みフラグクリア
	 */
	public void clearLoadFlag() {
		// 14 matches the Share.image slots covered by resDat and by the texture table in
		// LoadResImage.
		for (int i = 0; i < 14; i++) {
			m_bLoadFlag[i] = false;
		}
	}

	/**
	 * 読み込みフラグの立っている画像を読み込み直す
	 */
	public void resumeLoadResImage() {
		// For each resDat group, any flagged slot in its range reloads the whole group, and
		// LoadResImage then skips slots that are unflagged or already loaded. Example: with flags
		// on 0, 1, 12 and 13, groups 0, 8 and 9 reload.
		for (int id = 0; id < resDat.length; id++) {
			for (int i = resDat[id][1]; i < resDat[id][2]; i++) {
				if (m_bLoadFlag[i] == true) {
					LoadResImage(id);
					break;
				}
			}
		}

		// Slot 13 is built with BsImage.createImage(1024) when it is still null after the reloads.
		if (Share.image[13] == null) {
			Share.image[13] = BsImage.createImage(1024);
			System.gc();
		}
	}

	/**
	 * 画像のロード
	 *
	 * @param resID
	 *            resDatのインデックス
	 */
	public void LoadResImage(int resID) {
		// Raw resource for each Share.image slot, 0 to 13, in slot order. The resDat groups are
		// ranges over this table.
		final int[] texID = {
				R.raw.title_01,
				R.raw.title_02,
				R.raw.record,
				R.raw.dealer,
				R.raw.gameserect,
				R.raw.game01,
				R.raw.tutorial,
				R.raw.bj,
				R.raw.pk,
				R.raw.bc,
				R.raw.slot01,
				R.raw.slot02,
				R.raw.footermenu,
				R.raw.loginbonus_ctes
			};

		// Collection is requested before and after loading, so that released textures and the zip
		// buffer can be reclaimed around the large allocations.
		System.gc();
		try {
			for (int i = resDat[resID][1]; i < resDat[resID][2]; i++) {
				// Only flagged slots that are still empty load, so a repeated call for a group
				// leaves loaded images alone.
				if (m_bLoadFlag[i] == true && Share.image[i] == null) {
					// Slots 12 and 13 are filled by FooterView and LoginBonusView, which receive
					// the raw id, the image table and the slot. The other slots are unzipped into
					// Share.i_buf and turned into compressed textures.
					if (i == 12) {
						FooterView.get().loadImage(texID[i], Share.image, i);
					} else if (i == 13) {
						LoginBonusView.get().loadImage(texID[i], Share.image, i);
					} else {
						Share.i_buf = BsFile.loadZipResource(texID[i]);
						Share.image[i] = BsImage.createCompressedTexture(Share.i_buf, 0, Share.i_buf.length);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			// The buffer is dropped before the flag is set. onDrawFrame then only waits for the
			// dialog to be answered and finishes the activity. Slots loaded before the failure
			// stay in Share.image.
			e.printStackTrace();
			Share.i_buf = null;
			System.gc();

			var[VAR_outofmemory_error] = 1; // 「メモリが足りません」のエラーメッセージを出す場合、var[VAR_outofmemory_error]に1を設定
			getMainClass().createMessageDialog("メモリが足りません。\n他のアプリを終了してから起動してください。");
			return;
		} catch (Exception e) {
			// Any other failure sets the image-load flag instead, and loading stops at the first
			// slot that fails.
			var[VAR_image_load_error] = 1; // 画像の読み込みに失敗の場合、var[VAR_image_load_error]に1を立てる
			getMainClass().createMessageDialog("画像の読み込みに失敗しました");
			return;
		}
		Share.i_buf = null;
		System.gc();
	}

	/**
	 * Counts decimal digits by dividing by ten until the value reaches zero. 0 counts as 1 digit,
	 * 12345 as 5, and any negative number returns 0.
	 */
	public int calcDigitNum(long num) {
		int cnt = 0;
		boolean loop = true;

		if (num >= 0) {
			do {
				num = num / 10;
				cnt++;
				if (num == 0) {
					loop = false;
				}
			} while (loop);
		}

		return cnt;
	}

	/**
	 * Renders text into the existing Share.image[id] through setSubImage and returns the value
	 * setSubImage reports. Empty text or a missing image gives 0.
	 */
	public int createStrTex(int id, String text, int x, int y, int size, int r, int g, int b, boolean flag) {
		int len = 0;

		if (text.equals("") || text.length() == 0) {
			return 0;
		} else {
			if (Share.image[id] != null) {
				len = Share.image[id].setSubImage(text, x, y, size, r, g, b, flag);
			}
		}

		return len;
	}

	/**
	 * Draws a sub-rectangle of Share.image[tex_id] with raster 0. A missing slot draws nothing.
	 */
	public void drawText(int tex_id, int sx, int sy, int ox, int oy, int ow, int oh, int anchor) {
		if (Share.image[tex_id] != null) {
			drawImage(Share.image[tex_id], sx, sy, ox, oy, ow, oh, anchor, 0);
		}
	}

	public void drawScaledText(int tex_id, int sx, int sy, int sw, int sh, int ox, int oy, int ow, int oh, int anchor) {
		if (Share.image[tex_id] != null) {
			drawScaledImage(Share.image[tex_id], sx, sy, sw, sh, ox, oy, ow, oh, anchor, 0);
		}
	}

	/**
	 * Blending is switched on only for translucent fills and switched off again afterwards. The
	 * color is reset to opaque white so that later image draws are not tinted.
	 */
	public void drawFillRectEx(int x, int y, int w, int h, float r, float g, float b, float a) {
		if (getGL() != null) {
			if (a < 1.0f) {
				getGL().glEnable(GL10.GL_BLEND);
			}
			setColor(r, g, b, a);
			fillRect(x, y, w, h);
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (a < 1.0f) {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	public void drawFillRect(int x, int y, int w, int h, float r, float g, float b) {
		drawFillRectEx(x, y, w, h, r, g, b, 1.0f);
	}

	/**
	 * Standard alpha blending: the source is weighted by its alpha and the destination by one
	 * minus that alpha.
	 */
	public void setAlphaBlend(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	/**
	 * Additive blending: the source times its alpha is added to the destination, so it can only
	 * brighten.
	 */
	public void setAlphaBlend2(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	/**
	 * Multiplicative blending: the destination is multiplied by the source color, and source alpha
	 * plays no part.
	 */
	public void setAlphaBlend3(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				getGL().glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	/**
	 * img_idx picks the texture through Share.getBsImage, and idx picks the row of TextureInfo
	 * that gives the source x, y, width and height.
	 */
	public void drawImage(final int img_idx, final int idx, final int x, final int y, final int anchor) {
		drawImage(img_idx, idx, x, y, anchor, 0);
	}
	public void drawImage(final int img_idx, final int idx, final int x, final int y, final int anchor, final int raster) {
		if (Share.getBsImage(img_idx) != null) {
			drawImage(Share.getBsImage(img_idx), x, y, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2], TextureInfo[idx][3], anchor, raster);
		}
	}

	public void drawImage(final int img_idx, final int idx, final int x, final int y,
			final int xo, final int yo, final int w, final int h, final int anchor) {
		drawImage(img_idx, idx, x, y, xo, yo, w, h, anchor, 0);
	}

	/**
	 * Here the source rectangle comes from xo, yo, w and h rather than from TextureInfo.
	 */
	public void drawImage(final int img_idx, final int idx, final int x, final int y,
			final int xo, final int yo, final int w, final int h, final int anchor, final int raster) {
		if (Share.getBsImage(img_idx) != null) {
			drawImage(Share.getBsImage(img_idx), x, y, xo, yo, w, h, anchor, raster);
		}
	}

	/**
	 * Scales the TextureInfo width and height by size and truncates. Example: a 64 by 30 source at
	 * size 1.5 is drawn 96 by 45.
	 */
	public void drawScaledImage(final int img_idx, final int idx, final int x, final int y, final int anchor, final float size) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					x,
					y,
					(int)(TextureInfo[idx][2] * size),
					(int)(TextureInfo[idx][3] * size),
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					0);
		}
	}

	public void drawScaledImage(final int img_idx, final int idx, final int dx, final int dy, final int dw, final int dh, final int anchor) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					dx,
					dy,
					dw,
					dh,
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					0);
		}
	}

	public void drawScaledImage(final int img_idx, final int idx, final int dx, final int dy, final int dw, final int dh, 
			final int anchor, final int raster, final float rotate) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					dx,
					dy,
					dw,
					dh,
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					raster,
					rotate);
		}
	}

	/**
	 * Draws num right-aligned at x, lowest digit first. Each digit is moved left by its own width
	 * times the number of digits already drawn, which lines up for equal-width glyphs, and sprites
	 * img_id to img_id+9 stand for 0 to 9. Example: 305 draws 5 at x, 0 at x-w and 3 at x-2w. The
	 * sign is dropped.
	 */
	public void drawNum(int tex_id, final int img_id, long num, int x, int y, int anchor) {
		boolean loop = true;
		int no = 0, cnt = 0;

		// 負数の場合は正数に変換
		if (num < 0) {
			num *= -1;
		}

		do {
			no = (int) (num % 10);
			drawImage(tex_id, img_id + no, x - (TextureInfo[img_id + no][2] * cnt), y, anchor);
			cnt++;
			num = num / 10;
			if (num == 0) {
				loop = false;
			}
		} while (loop);
	}

	/**
	 * Paints black bands around the centred 480 by 800 game area. Example: on a 720 by 1280
	 * canvas, the left and right bands are 120 wide, and the top and bottom bands are 480 wide and
	 * 241 tall. The extra row of the top band reaches one row into the game area.
	 */
	private void overAppSizeRect() {
		/* 中央の480x800領域の外側を黒で塗りつぶす */
		drawFillRect(0, 0, (Share.getCanvas().getWidth() >> 1) - 240, Share.getCanvas().getHeight()
				, 0.0f, 0.0f, 0.0f);
		drawFillRect((Share.getCanvas().getWidth() >> 1) - 240, 0, 480, (Share.getCanvas()
				.getHeight() >> 1)
				- 400 + 1, 0.0f, 0.0f, 0.0f);
		drawFillRect((Share.getCanvas().getWidth() >> 1) - 240, (Share.getCanvas().getHeight() >> 1)
				+ 400, 480,
				Share.getCanvas().getHeight() - ((Share.getCanvas().getHeight() >> 1) + 400)
				+ 1, 0.0f, 0.0f, 0.0f);
		drawFillRect((Share.getCanvas().getWidth() >> 1) + 240, 0,
				Share.getCanvas().getWidth() - ((Share.getCanvas().getWidth() >> 1) + 240),
				Share.getCanvas().getHeight(), 0.0f, 0.0f, 0.0f);
	}

	/** 拡張描画 テクスチャセット */
	public void setDrawExTexture(int idx, float size) {
		// Selects the Share.image slot that the next render draws and the texel size that UVs are
		// divided by. The slot is read at render time, while the size is applied as each quad is
		// queued.
		if (m_bsDrawEx != null) {
			m_bsDrawEx.setTexture(idx, size);
		}
	}

	/** 拡張描画 描画 */
	public void drawImageEx(int idx, int x, int y, int anchor) {
		// Queues a quad with TextureInfo[idx] as its source rectangle. Nothing appears until an
		// updateDrawEx call renders the batch.
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(x, y, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2], TextureInfo[idx][3],
					anchor);
		}
	}

	/** 拡張描画 描画 */
	public void drawImageEx(int x, int y, int sx, int sy, int sw, int sh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(x, y, sx, sy, sw, sh, anchor);
		}
	}

	/** 拡張描画 色つき描画 */
	public void drawImageEx(int idx, int dstX, int dstY, int anchor, int[] color) {
		// color holds r, g, b and a in 0..255. It only shows through updateDrawEx2, the one render
		// path that reads the color buffer.
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dstX, dstY, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2],
					TextureInfo[idx][3], anchor, color);
		}
	}

	/** 拡張描画 拡縮 */
	public void drawScaledImageEx(int idx, int dx, int dy, int dw, int dh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dx, dy, dw, dh, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2],
					TextureInfo[idx][3], anchor);
		}
	}

	/** 拡張描画 拡縮 */
	public void drawScaledImageEx(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dx, dy, dw, dh, sx, sy, sw, sh, anchor);
		}
	}

    /**
     * Queues digits right to left through the batched drawer. When img_dot_id is 0 or more, it
     * also queues a separator sprite after every third digit, with two thirds of the next digit's
     * width on each side instead of a full width. Example: 1234567 queues 7, 6, 5, separator, 4,
     * 3, 2, separator, 1. For 123456 no separator comes before the last group, because the loop
     * ends once num reaches 0. The sign is not drawn.
     */
    public void drawNumEx( int tex_id, int img_id, int img_dot_id, long num, int x, int y, int anchor )
    {
        int no;
        int cnt;
        boolean flag;
        boolean draw_dot;
        boolean draw_minus;

        flag = true;
        draw_dot = false;
        cnt = 0;
        draw_minus = false;
        if( num < 0 ){
            draw_minus = true;
            num *= -1;
        }

        do {
            no = (int)(num % 10);

            // A separator pass queues only the sprite and leaves num as it is, so the digit picked
            // up on this pass is drawn on the next one.
            if( true == draw_dot ){
                drawImageEx( img_dot_id, x, y, anchor );
                x -= (TextureInfo[img_id + no][2] * 2) / 3;
                draw_dot = false;
            }else{
                drawImageEx(img_id + no, x, y, anchor);
                cnt++;
                if( (img_dot_id >= 0) && (cnt%3) == 0 ){
                    draw_dot = true;
                    x -= (TextureInfo[img_id + no][2]*2) / 3;
                }
                else{
                    x -= TextureInfo[img_id + no][2];
                }

                num /= 10;
                if( num == 0 ){
                    flag = false;
                }
            }
        } while( flag );
    }
    /**
     * Passing -1 as img_dot_id turns separators off.
     */
    public void drawNumEx( int tex_id, int img_id,  long num, int x, int y, int anchor )
    {
        drawNumEx( tex_id, img_id, -1, num, x, y, anchor );
    }

    /**
     * Works like drawNum, but each digit is scaled and queued through the batcher. The step left
     * is the scaled width of the current digit times the count so far. Example: 42 at scale 0.5
     * with 40-wide glyphs queues 2 at x and 4 at x-20.
     */
    public void drawScaledNumEx( int tex_id, int img_id, long num, int x, int y, float scale, int anchor )
    {
        int no;
        int cnt;
        boolean flag;
        boolean draw_minus;

        flag = true;
        cnt = 0;
        draw_minus = false;
        if( num < 0 ){
            draw_minus = true;
            num *= -1;
        }

        do {
            no = (int)(num % 10);
            int idx = img_id + no;

            float width = TextureInfo[idx][2] * scale;
            float height = TextureInfo[idx][3] * scale;

            drawScaledImageEx(idx, x - (int)(width * cnt), y, (int)width, (int)height, anchor );
            cnt++;
            num /= 10;
            if( num == 0 ){ flag = false; }

        } while( flag );
    }

    /**
     * Renders the queued quads with standard alpha and empties the batch. It then draws a 1 by 1
     * piece of the same texture at -100, -100 through the canvas, outside the 480 by 800 view.
     * Call it once per batch, after queuing with drawImageEx.
     */
    public void updateDrawEx(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }
    /**
     * Follows the same flow as updateDrawEx, using the per-quad colors from the argb drawImageEx
     * overload.
     */
    public void updateDrawEx2(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render2(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    /**
     * Follows the same flow as updateDrawEx, with additive blending.
     */
    public void updateDrawEx3(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render3(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    /**
     * Follows the same flow as updateDrawEx, with multiplicative blending.
     */
    public void updateDrawEx4(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.render4(getGL());
            m_bsDrawEx.clear();
            BsImage image;
            image = Share.getBsImage(m_bsDrawEx.getTexture());
            if(image != null){
                Share.getCanvas().drawImage(image, -100, -100, 0, 0, 1,1, 4, 0);
            }
        }
    }

    /**
     * Drops the queued quads without drawing them.
     */
    public void clearDrawEx(){
        if(m_bsDrawEx != null) {
            m_bsDrawEx.clear();
        }
    }

    /**
     * Closes every dialog this class tracks. The loading, connect, market, start, news, option and
     * exchange dialogs are also cleared, so later posts build new ones. The GP check and help
     * dialogs keep their references and can be shown again.
     */
    public void AllDialogDismiss(){
        m_Dialog.allDismiss();
        stopLoadingDialog();
        stopConnectDialog();
        if(m_marketJumpDialog != null){
            m_marketJumpDialog.dismiss();
            m_marketJumpDialog = null;
        }
        if(m_startAppDialog != null){
            m_startAppDialog.dismiss();
            m_startAppDialog = null;
        }
        if(m_newsDialog != null){
            m_newsDialog.dismiss();
            m_newsDialog = null;
        }
        if(m_optionDialog != null){
            m_optionDialog.dismiss();
            m_optionDialog = null;
        }
        stopGpExChangeDialog();
        stopGpExChangedDialog();
        if(m_gpCheckDialog != null){
            m_gpCheckDialog.dismiss();
        }
        for(int i=3;i >= 0;--i) {
            if(m_helpDialog[i] != null){
                m_helpDialog[i].dismiss();
            }
        }
    }

    /**
     * m_RunnableOption builds and shows the option dialog on the handler's thread.
     */
    public void startOptionDialog(){
        m_Handler.post(m_RunnableOption);
    }

    public void closeOptionDialog(){
        if(m_optionDialog != null){
            m_optionDialog.dismiss();
            m_optionDialog = null;
        }
    }

    public void startGpExChangeDialog(){
        m_Handler.post(m_RunnableGpExChange);
    }

    public void startGpExChangedDialog(){
        m_Handler.post(m_RunnableGpExChanged);
    }

    public void stopGpExChangeDialog(){
        if(casino.m_gpExChangeDialog != null){
            casino.m_gpExChangeDialog.dismiss();
            casino.m_gpExChangeDialog = null;
        }
    }

    public void stopGpExChangedDialog(){
        if(casino.m_gpExChangedDialog != null){
            casino.m_gpExChangedDialog.dismiss();
            casino.m_gpExChangedDialog = null;
        }
    }

    /**
     * Builds the dialog without showing it. GetGpCheckDialog hands it out.
     */
    public void setGpCheckDialog(){
        m_gpCheckDialog = m_app.createGpCheckDialog();
    }

    /**
     * Builds one help dialog per game from the bundled HTML manuals, in the order GetHelpDialog
     * uses for tasks 7 to 10.
     */
    public void setHelpDialog(){

        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        for(int i=0;i < 4;++i) {
            switch (i){
                case 0://ブラックジャック
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_bj.html");
                    break;
                case 1://ポーカー
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_poker.html");
                    break;
                case 2://バカラ
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_baccarat.html");
                    break;
                case 3://スロット
                    m_helpDialog[i] = m_app.createHelpDialog("file:///android_asset/manual_slot.html");
                    break;
            }
        }
    }

    /**
     * Within this class only m_Runnable calls this, so the dialog is built on the handler's
     * thread.
     */
    public void createLoadingDialog(){
        // プログレスダイアログの生成
        m_prgDialog = new ProgressDialog(m_Context);

        // プログレスダイアログをスピナーに設定
        m_prgDialog.setIndeterminate(false);

        // プログレスダイアログのアイコン設定
        m_prgDialog.setIcon(R.drawable.btd_logo);

        // プログレスダイアログにタイトルを設定
        m_prgDialog.setTitle("Now Loading");

        // プログレスダイアログをキャンセル不可能に設定
        m_prgDialog.setCancelable(false);

        // プログレスダイアログにメッセージを設定
        m_prgDialog.setMessage("しばらくお待ち下さい");

        // プログレスダイアログにスタイルを設定
        m_prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
    /**
     * Dismisses any current spinner, raises the show flag and posts m_Runnable. The dialog appears
     * when the handler runs that Runnable.
     */
    public void startLoadingDialog(){
        stopLoadingDialog();
        m_prgDialogShow = true;
        m_Handler.post( m_Runnable );
    }
    /**
     * Clearing the flag also cancels a post that has not run yet, because m_Runnable then skips
     * creation.
     */
    public void stopLoadingDialog(){
        if( m_prgDialog != null ){
            m_prgDialog.dismiss();
            m_prgDialog = null;
        }
        m_prgDialogShow = false;
    }

    /**
     * Cancel is switched off for default handling, so the overridden onKeyDown is the only way
     * out. BACK sets var[VAR_connect_cancel] to 1, cancels BsHttp and BsTableGamesAuth3 and closes
     * the dialog. Every key returns true, so no key reaches the dialog's own handling.
     */
    public void createConnectDialog(){
        // Reset here so that the flag only reflects a BACK press on this dialog.
        var[VAR_connect_cancel] = 0;
        // プログレスダイアログの生成
        m_prgConnectDialog =new ProgressDialog(m_Context){
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    var[VAR_connect_cancel] = 1;
                    BsHttp.get().cancel();
                    BsTableGamesAuth3.get().cancel();
                    stopConnectDialog();
                }
                return true;
            }
        };

        // プログレスダイアログをスピナーに設定
        m_prgConnectDialog.setIndeterminate(false);

        // プログレスダイアログをキャンセル不可能に設定
        m_prgConnectDialog.setCancelable(false);

        // プログレスダイアログにスタイルを設定
        m_prgConnectDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // プログレスダイアログにメッセージを設定
        m_prgConnectDialog.setMessage(m_ConnectMessage);
        var[VAR_conn_type] = 0;
    }
    /**
     * var[VAR_conn_type] and m_ConnectMessage must be set before the post. createConnectDialog reads the
     * message when it builds the dialog and then resets var[VAR_conn_type] to 0.
     */
    public void startConnectDialog( int loopNo, String message ){
        var[VAR_conn_type] = loopNo;
        stopConnectDialog();
        m_ConnectMessage = message;
        m_Handler.post( m_RunnableConnect );
    }
    public void stopConnectDialog(){
        m_Handler.removeCallbacks( m_RunnableConnect );
        if( m_prgConnectDialog != null ){
            m_prgConnectDialog.dismiss();
            m_prgConnectDialog = null;
        }
    }

    /**
     * Closes the connect spinner and shows msg with a single OK button through the shared
     * BsDialog.
     */
    public void createConnErrorDialog( String msg ){
        stopConnectDialog();
        m_Dialog.setItemCaption(8, GetContext().getString( R.string.cmn_str_ok));
        m_Dialog.setItemCaption(2, msg);
        m_Dialog.doShowDialog(1);
    }

    /**
     * Returns false when no dialog exists, which includes the gap between startConnectDialog and
     * the handler running m_RunnableConnect.
     */
    public boolean isConnDialogActive(){
        boolean ret = false;
        if( m_prgConnectDialog != null ){
            ret = m_prgConnectDialog.isShowing();
        }
        return ret;
    }

    /**
     * Takes the same steps as createConnErrorDialog, reaching the BsDialog through getMainClass().
     */
    public void crateConnErrorDialog( String msg ){
        stopConnectDialog();
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createMessageDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createMessageDialog( String title, String msg ){
        getMainClass().GetBsDialog().setItemCaption(1, title );
        getMainClass().GetBsDialog().setItemCaption(8,GetContext().getString(R.string.cmn_str_ok));
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createYesNoDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption( 32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    /**
     * Shows the trial_end layout with three custom buttons registered by id. trialLimitOverDialog
     * maps the pressed button back to a number.
     */
    public void createTrialEndDialog( String msg ){
        getMainClass().GetBsDialog().setItemCaption(2, msg );
        final int[] btnIdTbl = { R.id.BtnTrialEndRegist, R.id.BtnGoAppCtlg, R.id.BtnTitleBack };
        BsCustomDialogParams []btnParam =  new BsCustomDialogParams[3];
        for( int i = 0; i < 3; i++ ){
            btnParam[i] = new BsCustomDialogParams();
            btnParam[i].id = btnIdTbl[i];
        }
        getMainClass().GetBsDialog().setCustomDialogParams(R.layout.trial_end, 0, btnParam);
        getMainClass().GetBsDialog().doShowDialog( 3 , 0, true );
    }
    /**
     * Returns 1, 2 or 3 for R.id.BtnTrialEndRegist, R.id.BtnGoAppCtlg and R.id.BtnTitleBack. A
     * cancel gives 0 and overrides any button, and -1 means no button has matched yet. Poll it on
     * frames after createTrialEndDialog.
     */
    public int trialLimitOverDialog(){
        int nRetCode;
        int state = -1;
        nRetCode = getMainClass().GetBsDialog().getCustomViewID();
        switch( nRetCode ){
            case R.id.BtnTrialEndRegist:
                state = 1;
                break;
            case R.id.BtnGoAppCtlg:
                state = 2;
                break;
            case R.id.BtnTitleBack:
                state = 3;
                break;
        }
        if( getMainClass().GetBsDialog().IsCanceled() ){
            state = 0;
        }
        return state;
    }

    public void createChipAddDialog(){
        getMainClass().GetBsDialog().setItemCaption(1, "ＣＨＩＰが不足しています。" );
        getMainClass().GetBsDialog().setItemCaption(2, "追加しますか？" );
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString( R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().doShowDialog(1);
    }

    public void createGameOverCheckDialog(){
        getMainClass().GetBsDialog().setItemCaption(1, "GAME OVER 確認" );
        getMainClass().GetBsDialog().setItemCaption(2, "「はい」の場合\nＧＡＭＥ　ＯＶＥＲとなり、\nゲームが終了しますがよろしいですか？" );
        getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString( R.string.cmn_str_yes));
        getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString( R.string.cmn_str_no) );
        getMainClass().GetBsDialog().doShowDialog(1);
    }
    /**
     * Returns the form body json= followed by the URL-encoded text. An exception leaves an empty
     * string.
     */
    public String encodeAddJson( String inStr ){
        String jsonStr = "";

        try {
            jsonStr = "json="+ URLEncoder.encode(inStr);
        } catch (Exception e) {
        }

        return jsonStr;
    }
    /**
     * Builds the ranking upload. The overall score, wins and losses are recomputed as sums over
     * the four games and capped at 999999999999999, then every counter goes into one JSON object.
     * Any JSON failure returns an empty string.
     */
    public String rankSendData(){
        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        String 	str_post_data = "";
        JSONObject obj = new JSONObject();

        // The sums overwrite the overall entries stored in playResult. Example: game scores of
        // 100, 200, 0 and 50 store 350.
        playResult[PL_RES_score] = playResult[PL_RES_bj_score] + playResult[PL_RES_pk_score] +playResult[PL_RES_bc_score] + playResult[PL_RES_sl_score];
        if( playResult[PL_RES_score] >= 999999999999999L){
            playResult[PL_RES_score] = 999999999999999L;
        }
        playResult[PL_RES_win] = playResult[PL_RES_bj_win] + playResult[PL_RES_pk_win] + playResult[PL_RES_bc_win] + playResult[PL_RES_sl_win];
        if( playResult[PL_RES_win] >= 999999999999999L){
            playResult[PL_RES_win] = 999999999999999L;
        }
        playResult[PL_RES_lose] = playResult[PL_RES_bj_lose] + playResult[PL_RES_pk_lose] + playResult[PL_RES_bc_lose] + playResult[PL_RES_sl_lose];
        if( playResult[PL_RES_lose] >= 999999999999999L){
            playResult[PL_RES_lose] = 999999999999999L;
        }

        try {
            obj.put("imsi", 	    "");
            obj.put("imei", 	    "");
            // flag carries the save record's updateFlag, which recvRankData clears after a reply
            // that parses fully.
            obj.put("uid", 		    BsTableGamesAuth3.get().getUID());
            obj.put("app_id", 	    5);
            obj.put("flag",         pSystemDat.g_SaveData.updateFlag);
            obj.put("t_score", 	    playResult[PL_RES_score]);
            obj.put("t_win", 		playResult[PL_RES_win]);
            obj.put("t_lose", 		playResult[PL_RES_lose]);

            obj.put("bj_score", 	playResult[PL_RES_bj_score]);
            obj.put("bj_win", 	    playResult[PL_RES_bj_win]);
            obj.put("bj_lose", 	    playResult[PL_RES_bj_lose]);

            obj.put("bj_player_bj", 		playResult[PL_RES_bj_player_bj]);
            obj.put("bj_dealer_bj", 		playResult[PL_RES_bj_dealer_bj]);
            obj.put("bj_player_burst", 		playResult[PL_RES_bj_player_burst]);
            obj.put("bj_dealer_burst", 		playResult[PL_RES_bj_dealer_burst]);

            obj.put("pk_score", 	playResult[PL_RES_pk_score]);
            obj.put("pk_win", 	    playResult[PL_RES_pk_win]);
            obj.put("pk_lose", 	    playResult[PL_RES_pk_lose]);
            obj.put("pk_royal", 	playResult[PL_RES_pk_royal]);
            obj.put("pk_str_flush", 		playResult[PL_RES_pk_str_flush]);
            obj.put("pk_four", 		playResult[PL_RES_pk_four]);
            obj.put("pk_fullhouse", 		playResult[PL_RES_pk_fullhouse]);
            obj.put("pk_flush", 		playResult[PL_RES_pk_flush]);
            obj.put("pk_straight", 		playResult[PL_RES_pk_straight]);
            obj.put("pk_three", 	playResult[PL_RES_pk_three]);
            obj.put("pk_two", 		playResult[PL_RES_pk_two]);
            obj.put("pk_job", 		playResult[PL_RES_pk_job]);

            obj.put("bk_score", 	playResult[PL_RES_bc_score]);
            obj.put("bk_win", 	    playResult[PL_RES_bc_win]);
            obj.put("bk_lose", 	    playResult[PL_RES_bc_lose]);

            obj.put("bk_player", 		playResult[PL_RES_bc_player]);
            obj.put("bk_banker", 		playResult[PL_RES_bc_banker]);
            obj.put("bk_draw", 		playResult[PL_RES_bc_draw]);

            obj.put("sl_score", 	playResult[PL_RES_sl_score]);
            obj.put("sl_win", 	    playResult[PL_RES_sl_win]);
            obj.put("sl_lose", 	    playResult[PL_RES_sl_lose]);

            obj.put("sl_777", 		playResult[PL_RES_sl_777]);
            obj.put("sl_bar3", 		playResult[PL_RES_sl_bar3]);
            obj.put("sl_bar2", 		playResult[PL_RES_sl_bar2]);
            obj.put("sl_bar1", 		playResult[PL_RES_sl_bar1]);
            obj.put("sl_abar", 		playResult[PL_RES_sl_abar]);
            obj.put("sl_jb3", 		playResult[PL_RES_sl_jb3]);
            obj.put("sl_jb2", 		playResult[PL_RES_sl_jb2]);

            str_post_data = encodeAddJson(obj.toString());
        } catch (Exception e) {
        }


        return str_post_data;
    }

    /**
     * Parses the last BsHttp reply and overwrites playResult with the server's counters, ranks and
     * titles. It returns the server's ret value, or -1 on any parse failure.
     */
    public int recvRankData(){
        SystemDat pSystemDat = Share.getInstance().pSystemDat;
        int ret = 0;
        try {
            JSONObject obj = new JSONObject(BsHttp.get().getString());
            // サーバからのステータス取得
            ret		= obj.getInt("ret");
            // The error value is discarded, but getInt still throws when the key is absent, which
            // turns the whole reply into -1.
            obj.getInt("error");
            httpStr = URLDecoder.decode(obj.getString("message"));
            httpTitle = URLDecoder.decode(obj.getString("title"));

            // Fields are copied one at a time, so a failure part-way through leaves the earlier
            // ones updated.
            playResult[PL_RES_title] = obj.getLong("t_shougo");
            playResult[PL_RES_score] = obj.getLong("t_score");
            playResult[PL_RES_rank] = obj.getLong("t_rank");
            playResult[PL_RES_sp_rank] = obj.getLong("t_sp_rank");
            playResult[PL_RES_sp_sum] = obj.getLong("t_total");
            playResult[PL_RES_win] = obj.getLong("t_win");
            playResult[PL_RES_lose] = obj.getLong("t_lose");

            playResult[PL_RES_bj_title] = obj.getLong("bj_shougo");
            playResult[PL_RES_bj_score] = obj.getLong("bj_score");
            playResult[PL_RES_bj_rank] = obj.getLong("bj_rank");
            playResult[PL_RES_bj_sp_rank] = obj.getLong("bj_sp_rank");
            playResult[PL_RES_bj_win] = obj.getLong("bj_win");
            playResult[PL_RES_bj_lose] = obj.getLong("bj_lose");

            playResult[PL_RES_bj_player_bj] = obj.getLong("bj_player_bj");
            playResult[PL_RES_bj_dealer_bj] = obj.getLong("bj_dealer_bj");
            playResult[PL_RES_bj_player_burst]= obj.getLong("bj_player_burst");
            playResult[PL_RES_bj_dealer_burst]= obj.getLong("bj_dealer_burst");

            playResult[PL_RES_pk_title] = obj.getLong("pk_shougo");
            playResult[PL_RES_pk_score] = obj.getLong("pk_score");
            playResult[PL_RES_pk_rank] = obj.getLong("pk_rank");
            playResult[PL_RES_pk_sp_rank] = obj.getLong("pk_sp_rank");
            playResult[PL_RES_pk_win] = obj.getLong("pk_win");
            playResult[PL_RES_pk_lose] = obj.getLong("pk_lose");
            playResult[PL_RES_pk_royal] = obj.getLong("pk_royal");
            playResult[PL_RES_pk_str_flush] = obj.getLong("pk_str_flush");
            playResult[PL_RES_pk_four] = obj.getLong("pk_four");
            playResult[PL_RES_pk_fullhouse] = obj.getLong("pk_fullhouse");
            playResult[PL_RES_pk_flush] = obj.getLong("pk_flush");
            playResult[PL_RES_pk_straight] = obj.getLong("pk_straight");
            playResult[PL_RES_pk_three] = obj.getLong("pk_three");
            playResult[PL_RES_pk_two] = obj.getLong("pk_two");
            playResult[PL_RES_pk_job] = obj.getLong("pk_job");

            playResult[PL_RES_bc_title] = obj.getLong("bk_shougo");
            playResult[PL_RES_bc_score] = obj.getLong("bk_score");
            playResult[PL_RES_bc_rank] = obj.getLong("bk_rank");
            playResult[PL_RES_bc_sp_rank] = obj.getLong("bk_sp_rank");
            playResult[PL_RES_bc_win] = obj.getLong("bk_win");
            playResult[PL_RES_bc_lose] = obj.getLong("bk_lose");

            playResult[PL_RES_bc_player] = obj.getLong("bk_player");
            playResult[PL_RES_bc_banker] = obj.getLong("bk_banker");
            playResult[PL_RES_bc_draw] = obj.getLong("bk_draw");

            playResult[PL_RES_sl_title] = obj.getLong("sl_shougo");
            playResult[PL_RES_sl_score] = obj.getLong("sl_score");
            playResult[PL_RES_sl_rank] = obj.getLong("sl_rank");
            playResult[PL_RES_sl_sp_rank] = obj.getLong("sl_sp_rank");
            playResult[PL_RES_sl_win] = obj.getLong("sl_win");
            playResult[PL_RES_sl_lose] = obj.getLong("sl_lose");

            playResult[PL_RES_sl_777] = obj.getLong("sl_777");
            playResult[PL_RES_sl_bar3] = obj.getLong("sl_bar3");
            playResult[PL_RES_sl_bar2] = obj.getLong("sl_bar2");
            playResult[PL_RES_sl_bar1] = obj.getLong("sl_bar1");
            playResult[PL_RES_sl_abar] = obj.getLong("sl_abar");
            playResult[PL_RES_sl_jb3] = obj.getLong("sl_jb3");
            playResult[PL_RES_sl_jb2] = obj.getLong("sl_jb2");

            // have_gp is optional. Without it m_nHaveGp keeps its previous value.
            if( obj.has("have_gp") ){
                m_nHaveGp = obj.getInt("have_gp");
            }

            // Reached, and so cleared, only when every field has parsed.
            pSystemDat.g_SaveData.updateFlag = 0;

        } catch (Exception e) {
            ret = -1;
        }

        // The save runs on both outcomes, with game data copied into the record first.
        getMainClass().MakeSaveFile(true);
        return ret;
    }

	/**
	 * adjustFPS yields after this many frames in a row with no time left to sleep.
	 */
	private static final int NO_DELAY_PER_YIELD = 16;

	// リソース読み込み処理
	private void taskLoading()
	{
		// Runs once per frame while m_initGameStep is 1. Scene 0 does all the loading within a
		// single frame and then sets m_initGameStep to -1. Scenes 1 and 2 show an out-of-memory
		// message and finish the activity once it is answered with the positive button or
		// canceled.
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		switch(loadingScene)
		{
		case 0:
			drawLogo( BsFile.loadResource(R.raw.logo240) );
			// Pending network work is canceled and every image is released before loading, so the
			// reload starts from an empty image table.
			BsHttp.get().cancel();
			BsTableGamesAuth3.get().cancel();
			getMainClass().startLoadingDialog();
			Share.getCanvas().getGL().glClearColor(0f, 0f, 0f, 1f);
			Share.getCanvas().getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
			Share.i_buf = null;
			getMainClass().ReleaseImage();
			// LoadResImage catches its own errors and reports them with a dialog and a var flag.
			// This catch therefore only sees errors that escape it, for instance from
			// LoadResSound.
			try
			{
				// On resume only groups with flagged slots reload. A fresh start loads groups 0, 8
				// and 9, which hold slots 0 and 1, 12 and 13 and match the flags set in the
				// constructor.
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
				// var[VAR_site_jump] set on resume forces a fresh start at the title task. Clearing m_pTask
				// makes _CreateTask build it, and the fade below is skipped.
				if(1 == var[VAR_site_jump])
				{
					pSystemDat.m_nPrevTask = -1;
					pSystemDat.m_nNowTask = 2;
					pSystemDat.m_nNextTask = -1;
					m_nTaskID = pSystemDat.m_nNowTask;
					m_pTask = null;
				}
				else
				{
					// Otherwise the task ID saved in var[VAR_resume_task] is restored. That ID also differs
					// from the current task, so the next _CreateTask call rebuilds the task unless
					// both match.
					m_nTaskID = var[VAR_resume_task];
				}
				if(m_pTask != null)
				{
					m_pTask.StartFade(2);
				}
			}
			else
			{
				// A fresh start records the previous task and heads for task 2, the title that
				// _CreateTask builds.
				pSystemDat.m_nPrevTask = pSystemDat.m_nNowTask;
				pSystemDat.m_nNowTask = 2;
				pSystemDat.m_nNextTask = -1;
			}
			// var[VAR_site_jump] is consumed here, so it only forces the title on the resume that
			// found it set.
			var[VAR_init_flag] = 1;
			var[VAR_site_jump] = 0;
			drawLogo( BsFile.loadResource(R.raw.logo240) );
			// A negative step hands every later frame to _CreateTask, _Main and _Draw.
			m_initGameStep = -1;
			break;
		case 1:
			getMainClass().stopLoadingDialog();
			getMainClass().createMessageDialog("メモリが足りません。\n他のアプリを終了してから起動してください。");
			loadingScene = 2;
			break;
		case 2:
			// Only the positive button or a cancel ends this scene, by finishing the activity.
			// Unlike in onDrawFrame, the negative button is not checked here.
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

	/**
	 * Resets the shared var, lvar and playResult arrays, reads the music volume and ringer mode,
	 * and prepares the dialog helper, touch buffering, the handler and the batched drawer. These
	 * fields are static, so building a second Main resets state that the first one also reads.
	 */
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

		// The handler is bound to the looper of the thread running this constructor, and every
		// posted dialog Runnable runs there.
		m_Handler = new Handler(); //ハンドラの準備
		for(int i = 0; i < var.length; i ++)var[i] = 0;
		for(int i = 0; i < lvar.length; i ++)lvar[i] = 0;
		for(int i = 0; i < playResult.length ; i++)playResult[i] = 0;
		m_SystemDat = Share.getInstance().pSystemDat;

		m_Audio = (AudioManager)m_app.getSystemService(Context.AUDIO_SERVICE);

		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_AudioVolumeMAX = m_Audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Music counts as on whenever the stream volume is above zero at start-up.
		Share.getInstance().pSystemDat.g_MusicFlg = ((m_AudioVolume == 0) ? 0:1);

		m_MediaPlayer = null;
		m_Vibrator = (Vibrator)m_app.getSystemService(Context.VIBRATOR_SERVICE);

		m_bSilentMode = false;
        if(m_Audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)m_bSilentMode = true;

		// -1 in both means no track is playing or requested, so the first playBGM call with music
		// on always starts one.
		sndidx = -1;
		playSndID = -1;

		// Slots 0, 1, 12 and 13 are the images loaded at start-up through groups 0, 8 and 9.
		for(int i=0;i<14;i++) {m_bLoadFlag[i]=false;}
		m_bLoadFlag[0] = true;
		m_bLoadFlag[1] = true;
		m_bLoadFlag[12] = true;
		m_bLoadFlag[13] = true;

		m_bsDrawEx = new BsDrawEx();

		var[VAR_wait_time] = INIT_WAIT_TIME;

		messageid[0] = 0;
		messageid[1] = 2;
		messageid[2] = 7;
		messageid[3] = 12;
		messageid[4] = 15;
		messageid[5] = 18;

		resume_flag = false;
		resume_time = 0;

		m_bConnectSuccess = false;
		var[VAR_dialog_scene] = -1;
		var[VAR_gp_use_flg] = 0;
		var[VAR_menu_dlg_type] = -1;
		var[VAR_mess_set_flag] = 1;

		myname = "NO NAME";

		m_AppJsonObj = null;
		m_thum_buf = null;
		m_main_buf = null;
		// Stored in whole seconds.
		check_time = System.currentTimeMillis()/1000;
		app_ver = "1.1.1";
		gp_tran_id = "";

		m_SystemDat.g_ConnectionFlg = 0;
		ConnectionManager.get().initialize( m_Context );
		// The name listener saves with false, which writes the stored save record without first
		// copying game totals into it. The connection listeners open and close the shared connect
		// spinner.
		PrizeManager.get().initialize( m_Context, m_Handler, 0 /* app id at the prize service */,
				"https://prize-server.example/android/n_ps/games/prize/info",
				"https://prize-server.example/android/tournament/prize/application/index",
				new NameUpdateListener() {
					@Override
					public void onUpdate(String name) {
						myname = name;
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

	/**
	 * The dialog is not cancelable, so only the OK button closes it. Its click handler adds
	 * nothing to the default dismissal.
	 */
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
		// Called from onSurfaceCreated on a first start. Clearing m_pTask and setting m_nTaskID to
		// -1 makes the next _CreateTask build task 2 from scratch. SaveDataInit puts defaults in
		// place, and SaveDataLoad then overwrites them from save.dat or writes a new file when no
		// valid one exists.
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

		SaveDataInit();
		SaveDataLoad();

		return true;
	}

	/**
	 * Returns true for every key, so no key release from this view goes on to default handling.
	 */
	@Override
	public boolean onKeyUp(int i_KeyCode, KeyEvent i_KeyEvent) {
		if(IsAllowEvent() == true){
			switch(i_KeyCode){
			case KeyEvent.KEYCODE_HOME : break;
			case KeyEvent.KEYCODE_MENU :
			case KeyEvent.KEYCODE_BACK :
				// Releasing MENU or BACK always clears var[VAR_key_push] while events are allowed.
				var[VAR_key_push] = 0;
				break;
			}
		}
		return true;
	}

	/**
	 * Volume keys are handled before the event check, so they change the volume even during
	 * loading. MENU and BACK go to the current task only while events are allowed and the canvas
	 * is active. Returning true for every key keeps each one from further default handling.
	 */
	@Override
	public boolean onKeyDown(int i_KeyCode, KeyEvent i_KeyEvent) {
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
				BaseTaskObj task = m_pTask;
				if(task != null)
				{
					task.onKeyEvent(i_KeyCode, i_KeyEvent);
				}
				break;
			}
		}
		return true;
	}

	// タッチイベント
	@Override
	public boolean onTouchEvent(MotionEvent i_MotionEvent){
		// Events are only queued here, and the task sees them one per frame through
		// frameTouchEvent. Touches that arrive during loading or while the canvas is inactive are
		// dropped.
		if((IsAllowEvent() == true) && (IsActive() == true))
		{
			m_touchSynch.notifyTouchEvent(i_MotionEvent);
		}
		return true;
	}

	// フレーム単位でのタッチイベント処理
	private void frameTouchEvent()
	{
		// Called once per frame before the task update. startFrame takes the next buffered event,
		// whose action and position become touchAction, fPointX and fPointY for the task to read.
		fPointX = -1;
		fPointY = -1;

		m_touchSynch.startFrame();

		BsMotionEventWrap eventWrap = m_touchSynch.getTouchEvent();

		touchAction = eventWrap.getAction();

				fPointX = eventWrap.getX();
				fPointY = eventWrap.getY();

				// A cancelled gesture is not forwarded to the task. It only resets var[VAR_touch_flag] and
				// var[VAR_pull_flag].
				if(touchAction == MotionEvent.ACTION_CANCEL)
				{
					var[VAR_touch_flag] = 0;
					var[VAR_pull_flag] = 0;
				}
				else
				{
					if(m_pTask != null) m_pTask.onTouchEvent();
				}
	}

	/**
	 * Called at the end of each frame. DOWN and UP are reset to -1 once the frame that carried
	 * them is over, and endFrame closes the synchronizer frame that startFrame opened.
	 */
	private void clearTouchAction()
	{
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

	/**
	 * Maps the running task to its game's help: 7 to blackjack, 8 to poker, 9 to baccarat and 10
	 * to slots, following the order setHelpDialog uses. Any other task gets the blackjack help. It
	 * returns null until setHelpDialog has run.
	 */
	public AlertDialog GetHelpDialog()
	{
		int taskId = m_SystemDat.m_nNowTask;
		AlertDialog ret = null;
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

	/**
	 * Releases slots 13 down to 0 and sets them to null, so LoadResImage treats them as empty and
	 * reloads the flagged ones.
	 */
	public void ReleaseImage() {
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

	/**
	 * Effect index, map key and position in this table are the same number, 0 to 31. playSE
	 * rejects any index outside that range.
	 */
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
		// Up to 32 sounds can play at once on the music stream. A pool from an earlier load is
		// released first.
		if (m_SoundPool != null) m_SoundPool.release();
		m_SoundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 100);
		m_SoundPoolMap = new HashMap<Integer, Integer>();
		// SoundPool loads asynchronously, so an effect played right after this call may not sound
		// yet.
		for(int id = 0; id < snd_id.length; ++id)
			if(m_SoundPoolMap != null && m_SoundPool != null) {
				m_SoundPoolMap.put(id, m_SoundPool.load(GetContext(), snd_id[id], 1));
			}
	}

	// 現在のタスクを削除
	void ReleaseTask()
	{
		// The task releases its own images first, and then every shared slot is released. Nothing
		// happens when there is no task.
		if (m_pTask != null) {
			m_pTask.ReleaseImage();
			m_pTask = null; ReleaseAllImage();
			System.gc();
		}
	}

	/**
	 * Runs every frame once loading is over. It keeps the current task while m_nTaskID matches
	 * m_SystemDat.m_nNowTask, and otherwise releases it and builds the task for the new number.
	 * Task 0 calls doExit. A number with no case leaves m_pTask null, so the next frame tries
	 * again.
	 */
	void _CreateTask() {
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
		case 12: // 一度強制的にタイトルを経由する
		case 2:
			m_pTask = new TaskTitle(0);
			// Task 12 builds the title in its auth scene and rewrites m_nNowTask to 2. m_nTaskID
			// is therefore set to 2 below, and the title is not rebuilt on the next frame.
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
		// timeDiff runs from the end of the previous adjustFPS call, so it covers the whole
		// previous frame, including loopwait's sleep. Because loopwait holds frames to at least 30
		// ms, the 16.67 ms PERIOD usually leaves nothing to sleep.
		afterTime = System.nanoTime();
		timeDiff = afterTime - beforeTime;	//処理に要した時間
		// PERIOD (16666666 ns) is one frame at 60 fps. Time already overslept last frame is subtracted, so
		// a late wake-up shortens the next wait. Example: 10 ms of work and no oversleep gives
		// 6666666 ns, and the millisecond sleep below truncates that to 6 ms.
		sleepTime = PERIOD - timeDiff - overSleepTime;	//スリープすべき時間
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
		// A first start, with resume_flag false, registers this canvas and runs _Init. A
		// re-created surface instead cancels network work, raises the disconnect and cancel flags
		// and sets resume_display, so that taskLoading restores rather than restarts. Both paths
		// set m_initGameStep to 0, so the logo and loading run again.
		super.onSurfaceCreated(gl, config);
		// Unbinds any texture, so the new context starts with none bound.
		gl.glBindTexture( GL10.GL_TEXTURE_2D, 0 );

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
	 		var[VAR_disconnect] = 1;
	 		var[VAR_connect_cancel] = 1;
	 		var[VAR_resume_cancel] = 1;
	 		BsHttp.get().cancel();
	 		BsTableGamesAuth3.get().cancel();
	 		resume_display = true;
	 		// var[VAR_outofmemory_error] and var[VAR_image_load_error] mark earlier out-of-memory and image-load failures. Task 0 stops
	 		// all frame work, and onDrawFrame finishes the activity after the dialog is answered.
	 		if(1 == var[VAR_outofmemory_error])
	 		{
				createMessageDialog("メモリが足りません。他のアプリを終了してから起動して下さい。");
				m_SystemDat.m_nNowTask = 0;
	 		}
	 		else if(var[VAR_image_load_error] == 1)
	 		{
				createMessageDialog("画像の読み込みに失敗しました。");
				m_SystemDat.m_nNowTask = 0;
			}
	 	}
	 	m_initGameStep = 0;
	 	// With an unknown carrier the task is forced to 0, which makes every frame return early.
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
		// Order of work for each frame: pace, stop on exit or error, resume if needed, fix the 480
		// by 800 view, take one touch event, let the activity select dialog data, then either
		// advance start-up or run the current task, and finally mask everything outside the view.
		adjustFPS();
		// Task 0 means the game is exiting. No work or drawing happens for the frame, except the
		// wait for the answer to an error dialog below.
		if (m_SystemDat.m_nNowTask == 0 && 1 != var[VAR_outofmemory_error] && var[VAR_image_load_error] != 1)
			return;

		ConnectionManager.get().update();
		loopwait();
		// After an image or memory failure the frame only polls the shared BsDialog. Any button or
		// a cancel finishes the activity.
		if(1 == var[VAR_outofmemory_error] || var[VAR_image_load_error] == 1)
		{
			if(GetBsDialog().getStdButtonIndex() == DIALOG_BUTTON_ID_POSITIVE ||
			   GetBsDialog().getStdButtonIndex() == DIALOG_BUTTON_ID_NEGATIVE ||
			   GetBsDialog().IsCanceled() )
			{
				getcasino().finish();
			}
			return;
		}

		// resume() clears resume_flag only once loading is done or no task exists, so with a task
		// still loading it is tried again on each frame.
		if (IsActive() && resume_flag)
			resume();

		if (getGL() != null) {
			// Resets the projection whenever the ortho height is not 800 or the view is wider than
			// it is tall.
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

		clearTouchAction();
	}

	/**
	 * Closes both NewUserAuthManager registration dialogs and marks the connection as not
	 * established.
	 */
	public void doResume()
	{
		NewUserAuthManager.get().closeRegistDialog(true);
    	NewUserAuthManager.get().closeRegistInfoDialog(true);

    	m_bConnectSuccess = false;
	}

	private void loopwait()
	{
		Thread.yield();
		// var[VAR_wait_time] is the minimum frame interval in ms (set to 30 in the constructor). lvar[LVAR_now_time] is
		// when the last frame started. Example: 12 ms elapsed leaves lvar[LVAR_back_time] = 18, so the thread
		// sleeps 18 ms.
		lvar[LVAR_back_time] = var[VAR_wait_time] - (System.currentTimeMillis() - lvar[LVAR_now_time]);

		if(lvar[LVAR_back_time] > 0)
		{
			try{Thread.sleep(lvar[LVAR_back_time]);}
			catch(InterruptedException e){}
		}
		// Taken after the sleep, so the next frame measures from the moment this one was allowed
		// to continue.
		lvar[LVAR_now_time] = System.currentTimeMillis();
	}

	public static void setVolume() {

	}

	private void checkFlip() {

	}

	/**
	 * Compared with BsDialog.getStdButtonIndex. The values equal the platform's
	 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	private static final int DIALOG_BUTTON_ID_POSITIVE = -1;
	private static final int DIALOG_BUTTON_ID_NEGATIVE = -2;

	/********************************/
	/*セーブデータ					*/
	/********************************/
	public static void SaveDataInit() {
		// Sets the in-memory save record to defaults without writing a file. Unlike
		// InitSetSaveData, it leaves Auth_Free_Flag and updateFlag unchanged. _Init calls it just
		// before SaveDataLoad.
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		
		pSystemDat.g_SaveData.DL_Flg = 0;
		//ファーストタイム
		pSystemDat.g_SaveData.First_Time = 0;
		pSystemDat.g_SaveData.Exemption_Agree = 0;
		pSystemDat.g_SaveData.Admission_Conf = 0;
		pSystemDat.g_SaveData.First_Checked = 0;
		//すでにチップ譲渡済みか
		pSystemDat.g_SaveData.Chip_Handover = 0;
		
		var[VAR_trial_count] = 0;
		// var[VAR_trial_count] and var[VAR_trial_end_flag] are saved along with the save data, in the slots at offsets 56 and
		// 64.
		var[VAR_trial_end_flag] = 0;
		
		//初期値
		pSystemDat.g_SaveData.Option_Sound = ((m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) ? 1 : 0);
		pSystemDat.g_SaveData.Option_Vol = 3;
		pSystemDat.g_SaveData.Option_Vib = 1;
		pSystemDat.g_SaveData.Option_Con = 1;
		pSystemDat.g_SaveData.Option_TableColor = 2;
		pSystemDat.g_SaveData.Option_TableType = 1;
		
		//チュートリアルフラグ
		pSystemDat.g_SaveData.Tutorial_Bj_Bet_Area = 0;
		pSystemDat.g_SaveData.Tutorial_Bj_Chip_Icon = 0;
		
		pSystemDat.g_SaveData.Tutorial_Pk_Bet_Area = 0;
		pSystemDat.g_SaveData.Tutorial_Pk_Chip_Icon = 0;
		pSystemDat.g_SaveData.Tutorial_Pk_Card_Swap = 0;
		
		pSystemDat.g_SaveData.Tutorial_Bc_Bet_Area = 0;
		pSystemDat.g_SaveData.Tutorial_Bc_Chip_Icon = 0;
		pSystemDat.g_SaveData.Tutorial_Bc_Select = 0;
		pSystemDat.g_SaveData.Tutorial_Bc_Bet = 0;
		
		pSystemDat.g_SaveData.Tutorial_Slot = 0;
		pSystemDat.g_SaveData.Tutorial_Card_Cut = 0;
		
		pSystemDat.g_SaveData.TotalDollar = 0;
		pSystemDat.g_SaveData.BestDollar = 0;
		
		pSystemDat.g_SaveData.Bj_Make_Dollar = 0;
		pSystemDat.g_SaveData.Bj_Win_Count = 0;
		pSystemDat.g_SaveData.Bj_Lose_Count = 0;
		
		pSystemDat.g_SaveData.Pk_Make_Dollar = 0;
		pSystemDat.g_SaveData.Pk_Win_Count = 0;
		pSystemDat.g_SaveData.Pk_Lose_Count = 0;
		
		pSystemDat.g_SaveData.Bc_Make_Dollar = 0;
		pSystemDat.g_SaveData.Bc_Win_Count = 0;
		pSystemDat.g_SaveData.Bc_Lose_Count = 0;
		
		pSystemDat.g_SaveData.Sl_Make_Dollar = 0;
		pSystemDat.g_SaveData.Sl_Win_Count = 0;
		pSystemDat.g_SaveData.Sl_Lose_Count = 0;
		
		pSystemDat.g_SaveData.All_Rank = 0;
		pSystemDat.g_SaveData.Bj_Rank = 0;
		pSystemDat.g_SaveData.Pk_Rank = 0;
		pSystemDat.g_SaveData.Bc_Rank = 0;
		pSystemDat.g_SaveData.Sl_Rank = 0;
		
		//実績(Achieve)
		pSystemDat.g_SaveData.Bj_PBlackJack = 0;
		pSystemDat.g_SaveData.Bj_DBlackJack = 0;
		pSystemDat.g_SaveData.Bj_PBust = 0;
		pSystemDat.g_SaveData.Bj_DBust = 0;
		
		pSystemDat.g_SaveData.Pk_Royal_Flush = 0;
		pSystemDat.g_SaveData.Pk_Straight_Flush = 0;
		pSystemDat.g_SaveData.Pk_Four_Cards = 0;
		pSystemDat.g_SaveData.Pk_Full_House = 0;
		pSystemDat.g_SaveData.Pk_Flush = 0;
		pSystemDat.g_SaveData.Pk_Straight = 0;
		pSystemDat.g_SaveData.Pk_Three_Cards = 0;
		pSystemDat.g_SaveData.Pk_Two_Pair = 0;
		pSystemDat.g_SaveData.Pk_JacksOrBetter = 0;
		
		pSystemDat.g_SaveData.Bc_DrawCnt = 0;
		
		pSystemDat.g_SaveData.Sl_777 = 0;
		pSystemDat.g_SaveData.Sl_BAR_3 = 0;
		pSystemDat.g_SaveData.Sl_BAR_2 = 0;
		pSystemDat.g_SaveData.Sl_BAR_1 = 0;
		pSystemDat.g_SaveData.Sl_ANY_BAR = 0;
		pSystemDat.g_SaveData.Sl_JACBAR_3_JACGAME = 0;
		pSystemDat.g_SaveData.Sl_JACBAR_2_JACGAME = 0;
	}

	/**
	 * Reads save.dat into a 1024-byte buffer and decodes the same 8-byte slots, in the same order,
	 * that MakeSaveFile writes. The record counts as valid only when BsFile.read returns 0 and the
	 * version slot at offset 0 is non-zero; otherwise defaults are set and written back. Either
	 * way the game-side copies are refreshed at the end.
	 */
	void SaveDataLoad() {
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		
		byte[] data;
		boolean result = false;
		data = new byte[1024];

		// A read exception leaves result false, which takes the default path.
		try {
			if (BsFile.read(m_Context, "save.dat", data, data.length) == 0) result = true;
			else result = false;
		} catch (Exception e) {
			//エラー
		}	
		
		int ofs = 0;
		if (result && BsFile.byteToInt(data, ofs) != 0) {
			ofs += 8;
			pSystemDat.g_SaveData.DL_Flg = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.First_Time = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Exemption_Agree = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Admission_Conf = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.First_Checked = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Chip_Handover = BsFile.byteToInt(data, ofs);
			
			ofs += 8;
			var[VAR_trial_count] = BsFile.byteToInt(data, ofs);
			ofs += 8;
			var[VAR_trial_end_flag] = BsFile.byteToInt(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Option_Sound = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Option_Vol = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Option_Vib = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Option_Con = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Option_TableColor = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Option_TableType = BsFile.byteToInt(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bj_Bet_Area = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bj_Chip_Icon = BsFile.byteToInt(data, ofs);
			
			//ポーカー
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Pk_Bet_Area = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Pk_Chip_Icon = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Pk_Card_Swap = BsFile.byteToInt(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bc_Bet_Area = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bc_Chip_Icon = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bc_Select = BsFile.byteToInt(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Bc_Bet = BsFile.byteToInt(data, ofs);
			
			//スロット
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Slot = BsFile.byteToInt(data, ofs);
			//カードカット
			ofs += 8;
			pSystemDat.g_SaveData.Tutorial_Card_Cut = BsFile.byteToInt(data, ofs);
			
			// From offset 208 on, the slots hold longs: chip totals, per-game earnings and counts,
			// ranks and hand counters. The last of them sits at 520.
			ofs += 8;
			pSystemDat.g_SaveData.TotalDollar = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.BestDollar = BsFile.byteToLong(data, ofs);
	
			
			ofs += 8;
			pSystemDat.g_SaveData.Bj_Make_Dollar = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_Win_Count   = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_Lose_Count  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Make_Dollar = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Win_Count   = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Lose_Count  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Bc_Make_Dollar = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bc_Win_Count   = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bc_Lose_Count  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Sl_Make_Dollar = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_Win_Count   = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_Lose_Count  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.All_Rank = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_Rank  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Rank  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bc_Rank  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_Rank  = BsFile.byteToLong(data, ofs);
			

			//実績
			ofs += 8;
			pSystemDat.g_SaveData.Bj_PBlackJack = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_DBlackJack  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_PBust = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Bj_DBust  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Royal_Flush = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Straight_Flush  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Four_Cards = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Full_House  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Flush = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Straight  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Three_Cards = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_Two_Pair  = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Pk_JacksOrBetter  = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Bc_DrawCnt = BsFile.byteToLong(data, ofs);
			
			ofs += 8;
			pSystemDat.g_SaveData.Sl_777 = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_BAR_3 = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_BAR_2 = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_BAR_1 = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_ANY_BAR = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_JACBAR_3_JACGAME = BsFile.byteToLong(data, ofs);
			ofs += 8;
			pSystemDat.g_SaveData.Sl_JACBAR_2_JACGAME = BsFile.byteToLong(data, ofs);

			//myname
			ofs += 8;
			// The name occupies bytes 528 to 551. It is decoded with the default charset and then
			// trimmed, which removes the zero padding along with spaces.
			myname = "";
			myname = new String(data, ofs, 24);
			myname = myname.trim();

			//app_ver
			ofs += 24;
			app_ver = "";
			// app_ver sits at bytes 552 to 556. Each byte becomes one char, so only single-byte
			// text survives the round trip.
			for (int i = 0; i < 5; i++) app_ver += (char) data[552+i];

			//gp_tran_id
			ofs += 5;
			gp_tran_id = "";
			// The transaction id takes bytes 557 to 684 and is trimmed like the name.
			gp_tran_id = new String(data, ofs, 128);
			gp_tran_id = gp_tran_id.trim();
			
			ofs += 128;
			// Auth_Free_Flag is read from offset 685.
			pSystemDat.g_SaveData.Auth_Free_Flag = BsFile.byteToInt(data, ofs);
			
			// Skips the slot just read and the 128-byte zeroed block, then 8 more bytes, reaching
			// updateFlag at 829.
			ofs += 8 + 128;
			ofs += 8;
			pSystemDat.g_SaveData.updateFlag = BsFile.byteToInt(data, ofs);
		}
		else {
			//ファイルなし、もしくは、初期設定
			InitSetSaveData();
			// Passing false writes the defaults just set as they are, without copying game data
			// over them.
			MakeSaveFile(false);
		}

		// Copies options and chip totals into the game-side fields used during play.
		SetGameDataFromSaveData();
	}

	/**
	 * Resets the whole save record: first-run flags, trial counters, options, all tutorial and
	 * ranking data through InitRankingData, and Auth_Free_Flag. It does not write the file.
	 */
	public static void InitSetSaveData() {
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		
		pSystemDat.g_SaveData.DL_Flg = 0;
		//ファーストタイム
		pSystemDat.g_SaveData.First_Time = 0;
		pSystemDat.g_SaveData.Exemption_Agree = 0;
		pSystemDat.g_SaveData.Admission_Conf = 0;
		pSystemDat.g_SaveData.First_Checked = 0;
		//すでにチップ譲渡済みか
		pSystemDat.g_SaveData.Chip_Handover = 0;
		
		var[VAR_trial_count] = 0;
		var[VAR_trial_end_flag] = 0;
		
		//初期値
		int musicVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		pSystemDat.g_SaveData.Option_Sound = ((musicVolume > 0) ? 1 : 0);
		pSystemDat.g_SaveData.Option_Vol = 3;
		pSystemDat.g_SaveData.Option_Vib = 1;
		pSystemDat.g_SaveData.Option_Con = 1;
		pSystemDat.g_SaveData.Option_TableColor = 2;
		pSystemDat.g_SaveData.Option_TableType = 1;
		
		//ランキング関連 初期化
		InitRankingData();
		
		pSystemDat.g_SaveData.Auth_Free_Flag = 0;
	}

	// セーブデータを初期化
	public static void InitRankingData(){
		// Resets tutorial flags, sets chip totals to DOLLAR_INIT, zeroes per-game earnings,
		// counts, ranks and hand counters, and clears updateFlag.
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		pSystem.g_SaveData.Tutorial_Bj_Bet_Area=0;
		pSystem.g_SaveData.Tutorial_Bj_Chip_Icon=0;
		
		pSystem.g_SaveData.Tutorial_Pk_Bet_Area=0;
		pSystem.g_SaveData.Tutorial_Pk_Chip_Icon=0;
		pSystem.g_SaveData.Tutorial_Pk_Card_Swap=0;

		pSystem.g_SaveData.Tutorial_Bc_Bet_Area=0;
		pSystem.g_SaveData.Tutorial_Bc_Chip_Icon=0;
		pSystem.g_SaveData.Tutorial_Bc_Select=0; 
		pSystem.g_SaveData.Tutorial_Bc_Bet=0;
		
		pSystem.g_SaveData.Tutorial_Slot=0;
		pSystem.g_SaveData.Tutorial_Card_Cut=0;
		
		pSystem.g_SaveData.TotalDollar = DOLLAR_INIT;
		pSystem.g_SaveData.BestDollar = DOLLAR_INIT;
		
		pSystem.g_SaveData.Bj_Make_Dollar = 0;
		pSystem.g_SaveData.Bj_Win_Count = 0;
		pSystem.g_SaveData.Bj_Lose_Count = 0;
		
		pSystem.g_SaveData.Pk_Make_Dollar = 0;
		pSystem.g_SaveData.Pk_Win_Count = 0;
		pSystem.g_SaveData.Pk_Lose_Count = 0;
		
		pSystem.g_SaveData.Bc_Make_Dollar = 0;
		pSystem.g_SaveData.Bc_Win_Count = 0;
		pSystem.g_SaveData.Bc_Lose_Count = 0;
		
		pSystem.g_SaveData.Sl_Make_Dollar = 0;
		pSystem.g_SaveData.Sl_Win_Count = 0;
		pSystem.g_SaveData.Sl_Lose_Count = 0;
		
		pSystem.g_SaveData.All_Rank = 0;
		pSystem.g_SaveData.Bj_Rank = 0;
		pSystem.g_SaveData.Pk_Rank = 0;
		pSystem.g_SaveData.Bc_Rank = 0;
		pSystem.g_SaveData.Sl_Rank = 0;
		
		pSystem.g_SaveData.Bj_PBlackJack = 0;
		pSystem.g_SaveData.Bj_DBlackJack = 0;
		pSystem.g_SaveData.Bj_PBust = 0;
		pSystem.g_SaveData.Bj_DBust = 0;
		
		pSystem.g_SaveData.Pk_Royal_Flush = 0;
		pSystem.g_SaveData.Pk_Straight_Flush = 0;
		pSystem.g_SaveData.Pk_Four_Cards = 0;
		pSystem.g_SaveData.Pk_Full_House = 0;
		pSystem.g_SaveData.Pk_Flush = 0;
		pSystem.g_SaveData.Pk_Straight = 0;
		pSystem.g_SaveData.Pk_Three_Cards = 0;
		pSystem.g_SaveData.Pk_Two_Pair = 0;
		pSystem.g_SaveData.Pk_JacksOrBetter = 0;
		
		pSystem.g_SaveData.Bc_DrawCnt = 0;
		
		pSystem.g_SaveData.Sl_777 = 0;
		pSystem.g_SaveData.Sl_BAR_3 = 0;
		pSystem.g_SaveData.Sl_BAR_2 = 0;
		pSystem.g_SaveData.Sl_BAR_1 = 0;
		pSystem.g_SaveData.Sl_ANY_BAR = 0;
		pSystem.g_SaveData.Sl_JACBAR_3_JACGAME = 0;
		pSystem.g_SaveData.Sl_JACBAR_2_JACGAME = 0;
		
		pSystem.g_SaveData.updateFlag = 0;
		
	}
	
	/**現在起動中のMainのインスタンス*/
	private static Main m_MainClass;


/*******************************************************
 * セーブデータ
 ******************************************************/
	public static void MakeSaveFile(boolean bSetGameData){
		
		// Writes the whole record as one 1024-byte file. Flags and options fill 8-byte slots from
		// 0 to 207 and longs from 208 to 527. Then come the 24-byte name at 528, the 5-byte
		// app_ver at 552, the 128-byte transaction id at 557, Auth_Free_Flag at 685, a zeroed
		// block from 693 to 820 and updateFlag at 829. SaveDataLoad reads the same offsets, so a
		// new field has to go at the same place in both.
		int index=0;
		byte[]  byteData= new byte[1024];
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		// true first copies live game values into g_SaveData, while false writes g_SaveData as it
		// stands.
		if(true == bSetGameData){
			// セーブデータをセット
			SetSaveDataFromGameData();
		}

		//バージョン
		BsFile.intToByte(byteData, index, 1);
		// The version slot is always 1. SaveDataLoad treats a zero there as no save.
		index += 8;
		//DL有りかのフラグ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.DL_Flg);
		index += 8;
		//初回起動か
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.First_Time);
		index += 8;
		//入場料免除・承諾済み
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Exemption_Agree);
		index += 8;
		//入場料承諾済み最大値
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Admission_Conf);
		index += 8;
		//初回起動動作(起動チェック)実行済みか
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.First_Checked);
		index += 8;
		//チップを一度でも受け取ったか
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Chip_Handover);
		index += 8;
		
		//var[VAR_trial_count]のフラグ
		BsFile.intToByte(byteData, index, var[VAR_trial_count]);
		index += 8;
		//var[VAR_trial_end_flag]のフラグ
		BsFile.intToByte(byteData, index, var[VAR_trial_end_flag]);
		index += 8;
		//サウンドオプション
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_Sound);
		index += 8;
		//音量
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_Vol);
		index += 8;
		//バイブレーションオプション
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_Vib);
		index += 8;
		//コネクションモード
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_Con);
		index += 8;
		//テーブルカラ－ステータス
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_TableColor);
		index += 8;
		//常にテーブルでテーブルカラーを変更するか
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Option_TableType);
		index += 8;
		
		//ブラックジャックのチュートリアル用status ベットエリア
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bj_Bet_Area);
		index += 8;
		//ブラックジャックのチュートリアル用change チップ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bj_Chip_Icon);
		index += 8;
		
		//ポーカーのチュートリアル一時フラグ ベットエリア
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Pk_Bet_Area);
		index += 8;
		//ポーカーのチュートリアル一時フラグ change チップ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Pk_Chip_Icon);
		index += 8;
		//ポーカーのチュートリアル一時フラグ カード交換
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Pk_Card_Swap);
		index += 8;
		
		//バカラのチュートリアル用status ベットエリア
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bc_Bet_Area);
		index += 8;
		//バカラのチュートリアル用change チップ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bc_Chip_Icon);
		index += 8;
		//バカラのチュートリアル用change 選択ボタン
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bc_Select);
		index += 8;
		//バカラのチュートリアル用change ベット
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Bc_Bet);
		index += 8;
		
		//スロットのチュートリアル用スロットステータス
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Slot);
		index += 8;
		//カードめくりのチュートリアルカードめくれ一時フラグ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.Tutorial_Card_Cut);
		index += 8;
		
		//チップの合計
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.TotalDollar);
		index += 8;
		//最高額
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.BestDollar);
		index += 8;
		//ブラックジャック獲得換金の合計
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_Make_Dollar);
		index += 8;
		//ブラックジャック勝利の合計
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_Win_Count);
		index += 8;
		//ブラックジャック負けの合計
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_Lose_Count);
		index += 8;
		
		//ポーカー換金合計
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Make_Dollar);
		index += 8;
		//ポーカー勝利
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Win_Count);
		index += 8;
		//ポーカー敗北
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Lose_Count);
		index += 8;
		
		//バカラ換金
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bc_Make_Dollar);
		index += 8;
		//バカラ勝利
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bc_Win_Count);
		index += 8;
		//バカラ敗北
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bc_Lose_Count);
		index += 8;
		
		//スロット換金
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_Make_Dollar);
		index += 8;
		//スロット勝利
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_Win_Count);
		index += 8;
		//スロット敗北
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_Lose_Count);
		index += 8;
		
		//ランキング
		//全てランキング
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.All_Rank);
		index += 8;
		//ブラックジャック-ランキング
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_Rank);
		index += 8;
		//ポーカーランキング
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Rank);
		index += 8;
		//バカラランキング
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bc_Rank);
		index += 8;
		//スロットランキング
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_Rank);
		index += 8;
		
		//ブラックジャック-プレイヤーのブラックジャック
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_PBlackJack);
		index += 8;
		//ブラックジャック-ディーラーのブラックジャック
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_DBlackJack);
		index += 8;
		//ブラックジャック-プレイヤーのバースト
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_PBust);
		index += 8;
		//ブラックジャック-ディーラーのバースト
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bj_DBust);
		index += 8;
		
		//ポーカーロイヤルフラッシュ
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Royal_Flush);
		index += 8;
		//ポーカーストレートフラッシュ
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Straight_Flush);
		index += 8;
		//ポーカーフォア・オブ・アカインド
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Four_Cards);
		index += 8;
		//ポーカーフルハウス
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Full_House);
		index += 8;
		//ポーカーフラッシュ
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Flush);
		index += 8;
		//ポーカーストレート
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Straight);
		index += 8;
		//ポーカースリーオブアカインド
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Three_Cards);
		index += 8;
		//ポーカーツーペア
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_Two_Pair);
		index += 8;
		//ポーカージャックorベター
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Pk_JacksOrBetter);
		index += 8;
		
		//バカラドロー回数
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Bc_DrawCnt);
		index += 8;
		
		//スロット777
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_777);
		index += 8;
		//スロットBAR３
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_BAR_3);
		index += 8;
		//スロットBAR２
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_BAR_2);
		index += 8;
		//スロットBAR１
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_BAR_1);
		index += 8;
		//スロットANY BAR
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_ANY_BAR);
		index += 8;
		//スロットJACBAR３
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_JACBAR_3_JACGAME);
		index += 8;
		//スロットJACBAR２
		BsFile.longToByte(byteData,index,pSystem.g_SaveData.Sl_JACBAR_2_JACGAME);
		index += 8;
		
		// 名前を書き込む
		{
			int i,str_len;
			int p = index;
			// Bytes past 24 are cut off and shorter names are zero-padded. getBytes uses the
			// default charset, so a multi-byte character can be split at the limit.
			byte[] b = myname.getBytes();
			
			str_len = b.length;
			for(i=0; i<24; i++){
				if(i < str_len){
					byteData[p] = b[i];
				}
				else{
					byteData[p] = 0;
				}
				p++;
			}
		}
		index += 24;
		// app_verを書き込む
		{
			int i;
			int p = index;
			// Exactly five bytes are copied, so app_ver needs at least five bytes in the default
			// charset.
			byte[] b = app_ver.getBytes();
			
			for(i=0; i<5; i++){
				byteData[p] = b[i];
				p++;
			}
		}
		index += 5;
		// 課金トランザクションＩＤを書き込む
		{
			int i,str_len;
			int p = index;
			// Up to 128 bytes are copied, and the rest of the field is zero-padded.
			byte[] b = gp_tran_id.getBytes();
			
			str_len = b.length;
			for(i=0; i<128; i++){
				if(i < str_len){
					byteData[p] = b[i];
				}
				else{
					byteData[p] = 0;
				}
				p++;
			}
		}
		index += 128;
		//認証済み無料化フラグ
		BsFile.intToByte(byteData,index, pSystem.g_SaveData.Auth_Free_Flag);
		index += 8;
		
		{
			int i;
			int	str_len;
			// 拡張領域は0クリアしておく
			for(i=0,str_len=128; i<str_len; i++){
				// Offset 693 is where index stands after Auth_Free_Flag, so this block covers 693
				// to 820.
				byteData[693+i] = 0;
			}
		}
		// The 128-byte block plus one more 8-byte gap put updateFlag at 829.
		index += 128;
		index += 8;
		
		// 更新フラグ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.updateFlag);
		
		// The array starts zeroed, so every byte after updateFlag up to 1023 is written as zero.
		BsFile.write(m_Context, "save.dat", byteData, byteData.length);
	}
	
	
	// セーブデータをゲームのデータにセット
	public static void SetGameDataFromSaveData(){
		// A stored total of zero or less starts play at DOLLAR_INIT. Otherwise both the running
		// total and its limit resume from the stored value. Example: a stored 1500 sets
		// m_TotalDollar and m_TotalDollarLimit to 1500.
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		pSystem.g_VibeFlg = pSystem.g_SaveData.Option_Vib;
		pSystem.g_ConnectionFlg = pSystem.g_SaveData.Option_Con;
		pSystem.g_TableColor = pSystem.g_SaveData.Option_TableColor;
		pSystem.g_TableType = pSystem.g_SaveData.Option_TableType;
		
		if(pSystem.g_SaveData.TotalDollar<=0){
			pSystem.m_TotalDollar = DOLLAR_INIT;
			pSystem.m_TotalDollarLimit = DOLLAR_INIT;
		}else{
			pSystem.m_TotalDollar = pSystem.g_SaveData.TotalDollar;
			pSystem.m_TotalDollarLimit = pSystem.g_SaveData.TotalDollar;
		}
		
		pSystem.g_All_BestDollar = pSystem.g_SaveData.BestDollar;
		
		pSystem.g_Bj_MakeDollar = pSystem.g_SaveData.Bj_Make_Dollar;
		pSystem.g_Pk_MakeDollar = pSystem.g_SaveData.Pk_Make_Dollar;
		pSystem.g_Bc_MakeDollar = pSystem.g_SaveData.Bc_Make_Dollar;
		pSystem.g_Sl_MakeDollar = pSystem.g_SaveData.Sl_Make_Dollar;
		
	}
	// ゲームのデータをセーブデータにセット
	private static void SetSaveDataFromGameData(){
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		pSystem.g_SaveData.Option_Vib = pSystem.g_VibeFlg;
		pSystem.g_SaveData.Option_Con = pSystem.g_ConnectionFlg;
		pSystem.g_SaveData.Option_TableColor = pSystem.g_TableColor;
		pSystem.g_SaveData.Option_TableType = pSystem.g_TableType;
		
		// Both the best and the saved totals come from m_TotalDollarLimit, not m_TotalDollar, and the
		// best only rises. Win, lose and hand counters are not copied here; they are written from
		// g_SaveData as is.
		if (pSystem.m_TotalDollarLimit > pSystem.g_All_BestDollar) {
			pSystem.g_All_BestDollar = pSystem.m_TotalDollarLimit;
		}
		pSystem.g_SaveData.BestDollar = pSystem.g_All_BestDollar;
		pSystem.g_SaveData.TotalDollar = pSystem.m_TotalDollarLimit;
		pSystem.g_SaveData.Bj_Make_Dollar = pSystem.g_Bj_MakeDollar;
		
		pSystem.g_SaveData.Pk_Make_Dollar = pSystem.g_Pk_MakeDollar;

		pSystem.g_SaveData.Bc_Make_Dollar = pSystem.g_Bc_MakeDollar;

		pSystem.g_SaveData.Sl_Make_Dollar = pSystem.g_Sl_MakeDollar;

	}
	
/*******************************************************
 * サウンド周り
 ******************************************************/
	public static void playBGM(int bgm_index) {
		
		// Starts a new player only for a different track and only with music on, so asking for the
		// same index again leaves playback alone. While the canvas is inactive or the activity is
		// paused, it only sets resume_flag and leaves playback for later. playSndID records the
		// request in every case.
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		if(sndidx != bgm_index && pSystem.g_MusicFlg == 1){
			stopBGM();
			releaseBGM();
			
			Share.getCanvas();
			if(BsCanvas.IsActive() == false){
				resume_flag = true;
			}else{
				getcasino();
				if(casino.onPauseFlg){
					// resume時に曲を作るようにする。
					resume_flag = true;
				}else{
				
					if (m_Context != null) {
						try {
							// The player is created for each track and looped. Failures in create
							// or start are swallowed, and sndidx is set to the new index whether
							// or not the player started.
							m_MediaPlayer = MediaPlayer.create(m_Context, bgm_index);
							if(m_MediaPlayer != null)
								m_MediaPlayer.seekTo(0);
						}
						catch (Exception e) {}
					}
					if (m_MediaPlayer != null) {
						try {
							m_MediaPlayer.setLooping(true);
							m_MediaPlayer.start();
						}
						catch (Exception e) {}
					}
					
					sndidx = bgm_index;
				}
			}
		}
		playSndID = bgm_index;
	}
	/**
	 * prepare after stop returns the player to a startable state. Setting sndidx to -1 makes the
	 * next playBGM call start its track whatever the index.
	 */
	public static void stopBGM() {
		
		if (m_MediaPlayer != null) {
			try {
				m_MediaPlayer.stop();
				m_MediaPlayer.prepare();
				m_MediaPlayer.setOnCompletionListener(null);
			}
			catch (Exception e) {}
		}
		sndidx = -1;
	}
	
	public static void pauseBGM() {
		
		if (m_MediaPlayer != null) {
			try {
				m_MediaPlayer.pause();
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * Frees the player. playBGM always stops and releases the old player before it creates a new
	 * one.
	 */
	public static void releaseBGM() {
		
		if (m_MediaPlayer != null) {
			try {
				m_MediaPlayer.release();
				m_MediaPlayer = null;
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * Plays only indexes 0 to 31, and only while the canvas is active and music is on. Both
	 * channels play at full volume, with priority 1, no loop and normal rate.
	 */
	public static void playSE(int se_index) {
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		if(se_index<0){return;}
		if(se_index>=32){return;}
		
		Share.getCanvas();
		if(BsCanvas.IsActive() == false){
			return;
		}
		
		if (m_SoundPool != null && m_SoundPoolMap != null && pSystem.g_MusicFlg==1 && m_SoundPoolMap.get(se_index) != null) {
			m_SoundPool.play(m_SoundPoolMap.get(se_index), 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
	
	/**
	 * Goes over the 32 keys that LoadResSound fills and passes each mapped id to SoundPool.stop.
	 */
	public static void stopSE() {
		
		if (m_SoundPool != null && m_SoundPoolMap != null) {
			for (int i=0; i<32; i++) {
				if (m_SoundPoolMap.get(i) != null) {
					m_SoundPool.stop(m_SoundPoolMap.get(i));
				}
			}
		}
		
	}
	
	/**
	 * -1 releases the whole pool and sets it to null, after which playSE does nothing until
	 * LoadResSound runs again. Any other index unloads just that effect.
	 */
	public static void releaseSE(int se_index) {
		
		if (m_SoundPool != null) {
			if (se_index == -1) {
				m_SoundPool.release();
				m_SoundPool = null;
			}
			else if (m_SoundPoolMap != null && m_SoundPoolMap.get(se_index) != null) {
				m_SoundPool.unload(m_SoundPoolMap.get(se_index));
			}
		}
		
	}

	public static void stopSound() {
		
		stopBGM();
		stopSE();
	}
	
	public static void releaseSound() {
		
		releaseBGM();
		releaseSE(-1);
	}
	
	/**
	 * Copies the track actually playing into playSndID. After stopBGM, sndidx is -1, so calling
	 * this then records -1.
	 */
	public static void setResumeSound() {
		playSndID = sndidx;
	}
	
	/**
	 * Skipped when vibration is off, when either service is missing, and in silent ringer mode.
	 * From API 26 the one-shot uses amplitude 10 on the 1 to 255 scale, and older devices use the
	 * plain duration call.
	 */
	public void setVibration(int vibetime){
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		if(pSystem.g_VibeFlg==0 || m_Vibrator==null || m_Audio==null){
			return;
		}
		
		if(m_Audio.getRingerMode()!=AudioManager.RINGER_MODE_SILENT){
			if(Build.VERSION.SDK_INT >= 26){
				m_Vibrator.vibrate(VibrationEffect.createOneShot(vibetime,10));
			}else{
				m_Vibrator.vibrate(vibetime);
			}
		}
	}
	
	public void vibrateStop(){
		if (m_Vibrator != null) {
			m_Vibrator.cancel();
		}
	}
	
	/**
	 * LoadResSound rebuilds the effect pool before the task's Resume runs.
	 */
	public void resume(){
		if(m_pTask != null){
			if(m_initGameStep < 0){
				resume_flag = false;
				LoadResSound();
				m_pTask.Resume();
			}
		}else{
			resume_flag = false;
		}
	}
	
	/**
	 * getMainClass returns null until this has been called, and every helper that reaches the
	 * dialog through getMainClass depends on it.
	 */
	public void setMyClass(Main main){
		m_MainClass = main;
	}
	
	public static Main getMainClass(){
		return m_MainClass;
	}
	
	public static casino getcasino(){
		return m_app;
	}
	
	public static String getPlatform(){
		return Build.DEVICE;
	}
	
	/**
	 * Returns input when it lies within lower..upper, and ret otherwise. Example: valueLimit(12,
	 * 0, 10, -1) gives -1, while valueLimit(7, 0, 10, -1) gives 7.
	 */
	public static int valueLimit(int input, int lower, int upper, int ret){
        int output = (input < lower) ? ret : input;
        output = (input > upper) ? ret : output;
        return output;
    }
	
	public BsDrawEx getBsDrawEx(){
		return m_bsDrawEx;
	}

	/**
	 * Only the two key values 131072 and 262144 are mapped, to soft keys 0 and 1. Any other key
	 * changes nothing.
	 */
	void setSoftKey(int key, String lab, int key_act)
	{
		if(key == 131072)
			BsKey.setSoftKey(0, lab);
		else if(key == 262144)
			BsKey.setSoftKey(1, lab);
	}
	void drawSoftKey()
	{
	}
	/**
	 * Sets the starting offset for a slide mode. Modes 1, 3 and 5 start at -48 and modes 2 and 4
	 * at 0, and mode 3 also sets a 30-call hold.
	 */
	void setSoftKeyAction(int key_act)
	{
		sfkey_act = key_act;
		switch(key_act)
		{
			case 1: action_x = -(48); break;
			case 2: action_x = (0); break;
			case 3: action_x = -(48); action_timer = 30; break;
			case 4: action_x = (0); break;
			case 5: action_x = -(48); break;
		}
	}
	/**
	 * Moves action_x by 8 pixels per call. Mode 1 slides to 0, mode 2 slides to -48, and modes 4
	 * and 5 jump straight to 0 and -48. Mode 3 slides to 0, holds there for action_timer calls,
	 * then slides back. Example: after setSoftKeyAction(3), mode 3 takes 6 calls to come in, 30 to
	 * hold and 6 to go out.
	 */
	void softKeyAction(int act)
	{
		if(act == 0) return;
		
		if(act == 1)
		{
			if(action_x < 0) action_x += (8);
			else action_x = 0;
		}
		else if(act == 2)
		{
			if(action_x > -(48)) action_x -= (8);
			else action_x = -(48);
		}
		else if(act == 3)
		{
			if(action_timer > 0) 
			{
				if(action_x < 0) action_x += (8);
				else { action_x = 0; action_timer--; }
			}
			else
			{
				if(action_x > -(48)) action_x -= (8);
				else action_x = -(48);
			}
		}
		else if(act == 4)
		{
			action_x = 0;
		}
		else if(act == 5)
		{
			action_x = -(48);
		}
	}
	
	/**
	 * Stores the current scene in both m_nNextScene and m_nBackScene, clears
	 * var[VAR_gp_exchange_min] and switches the task to scene 1004. Nothing happens without a
	 * task.
	 */
	public void startGpExChangeDialogInTask() {
		if(m_pTask != null) {
			m_pTask.m_nNextScene = m_pTask.m_nNowScene;
			m_pTask.m_nBackScene = m_pTask.m_nNowScene;
			var[VAR_gp_exchange_min] = 0;
			m_pTask.ChangeScene(1004);
		}
	}
	
	/**
	 * Stores the current scene as the back scene before the task starts its record connection.
	 */
	public void startRankingWindow()
	{
		if(m_pTask != null) {
			m_pTask.m_nBackScene = m_pTask.m_nNowScene;
			m_pTask.RecordConnectInit();	
		}
	}
	
	/**
	 * Advances a staggered slide of menu entries by one step and returns how many have reached the
	 * canvas centre. Each entry moves 40 px left, or 20 once within 100 px of the centre, and
	 * every entry after the first waits until the one before is at or left of x 880. Example on a
	 * 480-wide canvas: an entry at 350 moves to 310, then to 290, and is clamped to 240 when it
	 * passes it.
	 */
	public static int slideMenuDialog(int menu_x[])
	{
		int move_end = 0;
		for(int i = 0 ; i < menu_x.length ; i++)
		{
			int add_x = 40;
			
			if(menu_x[i] <= (Share.getCanvas().getWidth()>>1)+100)
				add_x = 20;
			
			if(i == 0)
				menu_x[i] -= add_x;
			else if(menu_x[i-1] <= 880)
				menu_x[i] -= add_x;
			
			if(menu_x[i] <= Share.getCanvas().getWidth()>>1) {
				menu_x[i] = Share.getCanvas().getWidth()>>1;
				move_end++;
			}
		}
		return move_end;
	}
	public static void drawHeap()
	{
	}
	/**
	 * Returns an int from min to max-1. A negative min is shifted to zero for the draw and then
	 * added back. Example: random(3, 7) gives 3 to 6, and random(-2, 2) gives -2 to 1.
	 */
	public static int random(int min,int max)
	{
		int value = 0;
		int max_temp = max-1;
		int offset = 0;

		// shift a negative range to start at zero, then shift the result back
		if(min < 0)
		{
			offset = min;
			max_temp -= min;
			min = 0;
		}
		value = ((int)(Math.floor(Math.random()*((max_temp-min)+1))+min))+offset;

		return value;
	}
	/**
	 * Hashes the UTF-8 bytes with MD5 and prints the digest as unsigned hex through BigInteger,
	 * which drops leading zeros, so a digest starting with byte 0x0f yields 31 characters. Any
	 * exception returns an empty string.
	 */
	public static String getMD5Hash(String str)
	{
		String md5Hash = "";
		// Create MD5 Hash
		byte[] buffer;
		try {
			buffer = str.getBytes("UTF-8");
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] messageDigest = digest.digest(buffer);

			BigInteger number = new BigInteger(1, messageDigest);
			md5Hash = number.toString(16);
		} catch (Exception e) {
		}

		return md5Hash;
	}
	
	/**
	 * Collects up to 512 textured quads in direct buffers and draws them with one glDrawElements
	 * call for the texture chosen by setTexture. draw queues a quad, a render method draws every
	 * queued quad, and clear empties the queue. Quads beyond the limit are dropped.
	 */
	class BsDrawEx
	{
		private static final int MAX_DRAW_OBJECT = 512;
		private int[] m_verticesBuf = new int[12];
		private int[] m_colorsBuf = new int[16];
		/**
		 * Index pattern for one quad, drawn as two triangles over its corners 0 to 3. init repeats
		 * the pattern for every quad, offset by 4 each time.
		 */
		private short[] m_sIndex = { 3, 1, 2, 3, 0, 1  };
		private float[] m_uvBuf = new float[8];

		private IntBuffer m_VertexBuffer;
		private IntBuffer m_ColorBuffer;
		private ShortBuffer m_IndexBuffer;
		private FloatBuffer m_TextureBuffer;

		/**
		 * Only ScaledRender applies this alpha.
		 */
		private float m_fAlpha = 1.0f;
		private int m_nTexIdx;
		private float m_fTexSize;
		/**
		 * Number of quads queued since the last clear. Quad n owns vertex values from 12n, UVs
		 * from 8n and colors from 16n.
		 */
		private int m_nObjectCnt;

		private boolean m_ColorFlag;

		public BsDrawEx() {
			init();
		}

		private void init() {
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 3 * 4); // MAX_DRAW_OBJECT * 4 vertices * 3 (XYZ) * sizeof(int)
			// Native byte order is needed because GL reads these direct buffers as raw memory.
			vbb.order(ByteOrder.nativeOrder());
			m_VertexBuffer = vbb.asIntBuffer();
			{
				vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 2 * 3 * 2); // MAX_DRAW_OBJECT * 2 triangles * 3 indices * sizeof(short)
				vbb.order(ByteOrder.nativeOrder());
				m_IndexBuffer = vbb.asShortBuffer();
				// The indices are filled once, since the pattern never changes. Example: quad 1
				// gets 7, 5, 6, 7, 4, 5.
				for (int i = 0; i < MAX_DRAW_OBJECT * 3*2; i++) {
					m_IndexBuffer.put(i, (short) (m_sIndex[i % 6] + (i / 6) * 4));
				}

				m_IndexBuffer.position(0);
			}

			vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 2 * 4); // MAX_DRAW_OBJECT * 4 vertices * 2 (UV) * sizeof(float)
			vbb.order(ByteOrder.nativeOrder());
			m_TextureBuffer = vbb.asFloatBuffer();
			m_nTexIdx = 0;
			// The texel size stays at 1024 until setTexture changes it.
			m_fTexSize = 1024;

			vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT * 4 * 4 * 4); // MAX_DRAW_OBJECT * 4 vertices * 4 (RGBA) * sizeof(int)
			vbb.order(ByteOrder.nativeOrder());
			m_ColorBuffer = vbb.asIntBuffer();

			m_ColorFlag = false;
		}

		public void setTexture(int nTexId, float fTexSize) {
			m_nTexIdx = nTexId;
			m_fTexSize = fTexSize;
		}

		public final int getTexture() {
			return m_nTexIdx;
		}

		public void draw(int dx, int dy, int sx, int sy, int w, int h) {
			draw(dx, dy, sx, sy, w, h, 4);
		}

		public void draw(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh) {
			draw(dx, dy, dw, dh, sx, sy, sw, sh, 4);
		}

		/**
		 * put with an index writes in place and does not move the buffer position. The resets keep
		 * every position at 0 for the GL pointer calls.
		 */
		public void draw(int dx, int dy, int sx, int sy, int w, int h, int anchor) {

			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, w, h, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16)); // 16.16 fixed point
				m_VertexBuffer.position(0);
				createTextureUV(sx, sy, w, h);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);
				m_nObjectCnt++;
			}
		}

		public void draw(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor) {

			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, dw, dh, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16)); // 16.16 fixed point
				m_VertexBuffer.position(0);
				createTextureUV(sx, sy, sw, sh);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);
				m_nObjectCnt++;
			}

		}

		/**
		 * Also writes four copies of the color. render2 is the only render method that reads
		 * colors, and it reads them for every queued quad, while only this overload writes them.
		 */
		public void draw(int dx, int dy, int sx, int sy, int w, int h, int anchor, int[] argb) {
			if (m_nObjectCnt < MAX_DRAW_OBJECT) {
				createVertices(dx, dy, w, h, anchor);
				int i;
				for (i = 0; i < 12; i++)
					m_VertexBuffer.put(m_nObjectCnt * 12 + i, (m_verticesBuf[i] << 16));
				m_VertexBuffer.position(0);

				createTextureUV(sx, sy, w, h);
				for (i = 0; i < 8; i++)
					m_TextureBuffer.put(m_nObjectCnt * 8 + i, m_uvBuf[i]);
				m_TextureBuffer.position(0);

				m_IndexBuffer.position(0);

				createColors(argb);
				// Shifting left by 8 turns a 0..255 channel into a 16.16 fixed-point value of
				// c/256. 255 becomes 65280, just under 1.0.
				for (i = 0; i < 16; i++)
					m_ColorBuffer.put(m_nObjectCnt * 16 + i, (m_colorsBuf[i] << 8));
				m_ColorBuffer.position(0);
				m_ColorFlag = true;

				m_nObjectCnt++;
			}
		}

		/**
		 * Moves the anchor point to the quad's top-left corner. 0 or any unknown value means
		 * top-left, 1 top-centre, 2 top-right, 3 left-middle, 4 centre, 5 right-middle, 6
		 * bottom-left, 7 bottom-centre and 8 bottom-right. Example: anchor 4 with a 64 by 32 quad
		 * at 100, 100 puts the corner at 68, 84.
		 */
		private void createVertices(int dx, int dy, int w, int h, int anchor) {

			switch (anchor) {
			case 1:
				dx -= (w >> 1);
				break;
			case 2:
				dx -= w;
				break;
			case 3:
				dy -= (h >> 1);
				break;
			case 4:
				dx -= (w >> 1);
				dy -= (h >> 1);
				break;
			case 5:
				dx -= w;
				dy -= (h >> 1);
				break;
			case 6:
				dy -= h;
				break;
			case 7:
				dx -= (w >> 1);
				dy -= h;
				break;
			case 8:
				dx -= w;
				dy -= h;
				break;
			default:
				break;
			}

			// Y is negated so that screen rows growing downward map to GL y growing upward. The
			// corners run bottom-left, bottom-right, top-right, top-left, which makes both
			// triangles of m_sIndex counter-clockwise and keeps them under GL_BACK culling with
			// the default front face.
			m_verticesBuf[3 * 0 + 0] = (dx);
			m_verticesBuf[3 * 0 + 1] = -(dy) - (h);
			m_verticesBuf[3 * 0 + 2] = 0;
			m_verticesBuf[3 * 1 + 0] = (dx) + (w);
			m_verticesBuf[3 * 1 + 1] = -(dy) - (h);
			m_verticesBuf[3 * 1 + 2] = 0;
			m_verticesBuf[3 * 2 + 0] = (dx) + (w);
			m_verticesBuf[3 * 2 + 1] = -(dy);
			m_verticesBuf[3 * 2 + 2] = 0;
			m_verticesBuf[3 * 3 + 0] = (dx);
			m_verticesBuf[3 * 3 + 1] = -(dy);
			m_verticesBuf[3 * 3 + 2] = 0;
		}

		/**
		 * Divides pixel coordinates by the texture size and pairs the bottom corners with sy+h, so
		 * the image is not flipped. Example: sx 256, sy 0 and a 64 by 32 source on a 1024 texture
		 * give u from 0.25 to 0.3125 and v from 0 to 0.03125.
		 */
		private void createTextureUV(int sx, int sy, int w, int h) {
			m_uvBuf[2 * 0 + 0] = (float) sx / m_fTexSize;
			m_uvBuf[2 * 0 + 1] = (float) (sy + h) / m_fTexSize;
			m_uvBuf[2 * 1 + 0] = (float) (sx + w) / m_fTexSize;
			m_uvBuf[2 * 1 + 1] = (float) (sy + h) / m_fTexSize;
			m_uvBuf[2 * 2 + 0] = (float) (sx + w) / m_fTexSize;
			m_uvBuf[2 * 2 + 1] = (float) (sy) / m_fTexSize;
			m_uvBuf[2 * 3 + 0] = (float) (sx) / m_fTexSize;
			m_uvBuf[2 * 3 + 1] = (float) (sy) / m_fTexSize;
		}

		/**
		 * argb holds r, g, b and a in that order, and all four corners get the same color.
		 */
		private void createColors(int argb[]) {
			int r = argb[0];
			int g = argb[1];
			int b = argb[2];
			int a = argb[3];

			m_colorsBuf[0 * 4 + 0] = r;
			m_colorsBuf[0 * 4 + 1] = g;
			m_colorsBuf[0 * 4 + 2] = b;
			m_colorsBuf[0 * 4 + 3] = a;
			m_colorsBuf[1 * 4 + 0] = r;
			m_colorsBuf[1 * 4 + 1] = g;
			m_colorsBuf[1 * 4 + 2] = b;
			m_colorsBuf[1 * 4 + 3] = a;
			m_colorsBuf[2 * 4 + 0] = r;
			m_colorsBuf[2 * 4 + 1] = g;
			m_colorsBuf[2 * 4 + 2] = b;
			m_colorsBuf[2 * 4 + 3] = a;
			m_colorsBuf[3 * 4 + 0] = r;
			m_colorsBuf[3 * 4 + 1] = g;
			m_colorsBuf[3 * 4 + 2] = b;
			m_colorsBuf[3 * 4 + 3] = a;
		}

		/**
		 * Draws the queue with standard alpha blending and the current GL color. The color array
		 * is disabled for the call and enabled again afterwards. It does not clear the queue;
		 * updateDrawEx does that.
		 */
		public void render(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);
					
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		/**
		 * Uses the per-quad colors, modulated with the texture. It neither enables nor disables
		 * GL_COLOR_ARRAY, so the colors apply only while that state is on.
		 */
		public void render2(javax.microedition.khronos.opengles.GL10 gl) {
			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);
					gl.glColorPointer(4, GL10.GL_FIXED, 0, m_ColorBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
				}
			}
		}

		/**
		 * Same as render but with additive blending, so queued quads can only brighten what is
		 * below.
		 */
		public void render3(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		/**
		 * Same as render but with multiplicative blending, so queued quads darken what is below by
		 * their texture color.
		 */
		public void render4(javax.microedition.khronos.opengles.GL10 gl) {

			if (gl != null) {
				if (Share.image[m_nTexIdx] != null) {
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());

					gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

					gl.glEnable(GL10.GL_CULL_FACE);
					gl.glCullFace(GL10.GL_BACK);

					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
					gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

					gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
					gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
		}

		/**
		 * Only resets the count. Old data stays in the buffers and is overwritten as new quads are
		 * queued.
		 */
		public void clear() {
			m_nObjectCnt = 0;
		}

		
		/**
		 * Draws the queue scaled by i_scale around the screen point origin_x, origin_y, applies
		 * m_fAlpha through the GL color, then clears the queue. An empty queue skips everything.
		 * The two translations reduce to origin_x, -origin_y and back. Example: scale 2 around
		 * 240, 400 moves a vertex at screen x 250 to 260.
		 */
		public void ScaledRender(javax.microedition.khronos.opengles.GL10 i_gl, float i_scale, float origin_x, float origin_y){
			if(m_nObjectCnt != 0)
			{
				if(i_gl!=null && Share.image!=null){
					if(Share.image[m_nTexIdx]!=null)
					{
						i_gl.glEnable(GL10.GL_BLEND);
						i_gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						i_gl.glColor4f (1.0f, 1.0f, 1.0f, m_fAlpha);
						i_gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

						i_gl.glBindTexture(GL10.GL_TEXTURE_2D, Share.image[m_nTexIdx].getName());
						i_gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
						i_gl.glEnable(GL10.GL_CULL_FACE);
						i_gl.glCullFace(GL10.GL_BACK);
						i_gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
						i_gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);
						
						// scale around the given origin
						i_gl.glPushMatrix();
						i_gl.glTranslatef((Share.getCanvas().getWidth()>>1) - ((Share.getCanvas().getWidth()>>1) - origin_x), -(Share.getCanvas().getHeight()>>1) + ((Share.getCanvas().getHeight()>>1) - origin_y), 0);
						i_gl.glScalef(i_scale, i_scale, 1);
						i_gl.glTranslatef(-(Share.getCanvas().getWidth()>>1) + ((Share.getCanvas().getWidth()>>1) - origin_x), (Share.getCanvas().getHeight()>>1) - ((Share.getCanvas().getHeight()>>1) - origin_y), 0);
						i_gl.glDrawElements(GL10.GL_TRIANGLES, m_nObjectCnt * 6, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						i_gl.glPopMatrix();
						// The GL color and the color-array state are put back after the draw.
						i_gl.glColor4f (1f, 1f, 1f, 1f);
						i_gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
				}
				clear();
			}
		}
		
		public void setAlpha(float alpha)
		{
			m_fAlpha = alpha;
		}
	}
}
