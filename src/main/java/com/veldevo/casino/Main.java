package com.veldevo.casino;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.veldevo.BsSDK.BsCanvas;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Apart from the canvas base, all state here is held in static fields, so every instance shares
 * one copy of it.
 */
final class Main extends BsCanvas {

	private static Main							instance;
	private static casino						m_app;
	private static BsDrawEx						m_bsDrawEx;
	
	public static final int	TASK_init	= 0;
	public static final int	TASK_title	= 1;
	public static final int	TASK_menu	= 2;
	public static final int	TASK_game	= 3;

	private static final int	INIT_WAIT_TIME			= 30;
	
	/**
	 * Holds one of the TASK_ values 0..3 and starts at TASK_init.
	 */
	public static int		m_nTaskID	= TASK_init;

	private static int		m_initGameStep			= 0;
	/**
	 * -1 lies outside the game codes 0..2, so "no result" cannot be mistaken for RESULT_game_none.
	 */
	public static final int	RESULT_none				= -1;
	public static final int	RESULT_game_none		= 0;
	public static final int	RESULT_game_start		= 1;
	public static final int	RESULT_game_err			= 2;

	// フレームレート
	private static final int	FPS						= 60;
	/**
	 * Frame period in nanoseconds. It is computed in int arithmetic and then widened to long:
	 * 1,000,000,000 / 60 = 16,666,666, with the remainder dropped, so 60 frames take 999,999,960
	 * ns. The numerator is already close to the int limit, so a larger product here would overflow
	 * before the division.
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
	 * Ranking result entries form one gap-free sequence from 0, and each game block starts one
	 * past the last entry of the block before it: BJ at 8, PK at 18, BacCard at 33 and SLOT at 42.
	 * Inserting an entry renumbers everything after it.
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
	/**
	 * This is the last entry, 54. PL_RES_MAX below is one past it (55), the number of entries, and
	 * it must keep pointing at whatever entry ends the final block.
	 */
	public static final int				PL_RES_sl_jb2			= PL_RES_sl_jb3 + 1;
	
	// (※)ここにゲーム項目を増やす
	
	public static final int				PL_RES_MAX				= PL_RES_sl_jb2 + 1;

	// 結果
	public static final int				RESULT_win				= 0;
	/**
	 * Result codes run consecutively from RESULT_win (0) to RESULT_getscore (5).
	 */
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
	 * Fixed at 39, which is also the value the chain would give the next entry after
	 * VAR_scroll_touch (38). Appending a chained entry after VAR_scroll_touch would therefore
	 * share slot 39 with this one.
	 */
	public static final int				VAR_scroll_move			= 39;
	public static final int				VAR_dialog_scene		= VAR_touch_flag + 1;
	public static final int				VAR_sel_menu_id			= VAR_dialog_scene + 1;
	public static final int				VAR_scroll_touch		= VAR_sel_menu_id + 1;
	/**
	 * VAR_keyrepeat (10) and VAR_keyrepeat2 (11) sit just above VAR_wait_time (9). They are kept
	 * clear of the literals from 25 upward.
	 */
	private static final int			VAR_keyrepeat			= 10;
	private static final int			VAR_keyrepeat2			= VAR_keyrepeat + 1;
	private static final int			VAR_wait_time			= 9;

	public static final int				VAR_playresult_anc		= 40;
	public static final int				VAR_game_gp				= VAR_playresult_anc + 1;
	public static final int				VAR_gp_use_flg			= VAR_game_gp + 1;
	public static final int				VAR_user_gp				= VAR_gp_use_flg + 1;

	public static final int				VAR_game_type			= VAR_user_gp + 1;
	public static final int				VAR_conn_type			= VAR_game_type + 1;
	
	/**
	 * Restarts at 47 after VAR_conn_type (45), leaving 46 unused. The block above can grow by one
	 * entry at most before it collides with this one.
	 */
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
	 * Key-repeat slots run consecutively from 0 to 3 and are numbered separately from the VAR_
	 * indices.
	 */
	private static final int			LVAR_back_time			= LVAR_now_time + 1;
	private static final int			LVAR_keyrepeat_time		= LVAR_back_time + 1;
	private static final int			LVAR_keyrepeat2_time	= LVAR_keyrepeat_time + 1;

	private static final int			MAX_rank				= 15;

	// オーデイオ
	private static final int			INIT_VOLUME				= 1;
	private static final int			DIV_VOLUME				= 3;
	private static Context				m_Context;
	private static SoundPool			m_SoundPool;
	private static HashMap<Integer, Integer>	m_SoundPoolMap;
	private static MediaPlayer			m_MediaPlayer;

	private static AudioManager			m_Audio;
	public static int					m_AudioVolume;
	public static int					m_AudioVolumeMAX;
	private static boolean				m_bSilentMode;

	// バイブレーション
	private static Vibrator				m_Vibrator;

	public static int 			playSndID = 0;
	private static int 			sndidx = 0;
	
	public static String[]	message;
	
	public static JSONObject[] 		m_AppJsonObj;			/**< アプリカタログ（メイン）からのデータ保持用	*/
	public static int				m_nAppCtlgNum;			/**< AppCatalog登録数				*/
	public static int				m_nGetAppDataNum;		/**< 取得	*/

	//リザルトカウント用変数
	public static long			rnk_score = 0;

	// リカバリ用変数
	public static boolean resume_flag = false;
	public static boolean resume_display = false;
	public static long resume_time = 0;
	
	// 更新チェック用変数
	public static int		nVerThrough = 0;
	public static String	app_ver;
	public static String	through_mess;
	
	//遊技ショップ変数
	public static int orderid;			/**< 決済開始時のorderid	*/
	public static String	gp_tran_id;			/**< アイテム購入時のtranID		*/

	//スクロール
	public static float 		fPointX = 0;
	public static float 		fPointY = 0;

	//生存確認
	public static long		check_time = 0;
	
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
	public static String myname;
}
