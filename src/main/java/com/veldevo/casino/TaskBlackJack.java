/*
 * Runs one blackjack table as a state machine advanced once per frame. Main reads keys and sends
 * any queued win-reward requests, then calls the step method for m_nNowScene, then updates the
 * rank display, dialogs and fades. A round goes through betting (2), a counting wait (3), shuffle
 * (5), deal (6, 7) and reveal (8), then player commands (9 to 12), dealer draws (13 to 15), an
 * outcome (16 to 22), chip collection or payout (26, 27) and a reset (28, then 24) back to
 * betting. Scenes from 1001 up run dialogs and network flows; scene 1004 is the GP-to-chip
 * exchange, keyed by Main.var[VAR_gp_auth_state]. Touch and key callbacks only set flags and
 * states, which the next frame's step methods read, while chip totals and bets live in
 * Share.pSystemDat.
 */
package com.veldevo.casino;

import android.view.KeyEvent;
import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Relies on BaseTaskGameObj helpers such as ChangeScene, NumberAction, YouWin, YouLose and Tie,
 * and on inherited fields such as b_Dealer, m_ChipIcon and m_NowBetChip, which every step below
 * reads and writes.
 */
class TaskBlackJack extends BaseTaskGameObj{

	/**
	 * Step of the exit-confirm dialog in taskExit. It is static, so its value is shared by every
	 * instance of this class and kept between them.
	 */
	private static int exitScene = 0;
	
	//プレイヤーカードの配置位置
	static final int[][] PCardPos = {
		{(Share.getCanvas().getWidth()>>1)-240+40,  (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+110, (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+180, (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+75,  (Share.getCanvas().getHeight()>>1)+150},
		{(Share.getCanvas().getWidth()>>1)-240+145, (Share.getCanvas().getHeight()>>1)+150}
	};
	//ディーラーカードの配置位置
	static final int[][] DCardPos = {
		{(Share.getCanvas().getWidth()>>1)-240+440, (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+370, (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+300, (Share.getCanvas().getHeight()>>1)+100},
		{(Share.getCanvas().getWidth()>>1)-240+405, (Share.getCanvas().getHeight()>>1)+150},
		{(Share.getCanvas().getWidth()>>1)-240+335, (Share.getCanvas().getHeight()>>1)+150}
	};
	
	/**
	 * Runs the exit confirmation over several frames. Step 0 sets the captions, step 1 shows the
	 * dialog, and step 2 polls the answer each frame until it is decided.
	 */
	private void taskExit() {
		// The cases have no break between them, so on the first call all three steps run in the
		// same frame. Later calls enter directly at step 2.
		switch( exitScene ){
		case 0:
			Main.getMainClass().GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.append_title) );
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.append_message) );
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_yes) );
			Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_no) );
			exitScene = 1;
		// Reached by falling through from case 0, or directly when exitScene is 1, so the dialog
		// is shown once and then only polled.
		case 1:
			Main.getMainClass().GetBsDialog().doShowDialog(4);
			exitScene = 2;
		case 2:
			// Button index -1 ends the app and stores resume task 2 so the next launch does not
			// resume this table.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 ){
				Main.getcasino().doExit();
				Main.resume_flag = false;
				Main.var[Main.VAR_resume_task] = 2;
			}
			// A button index of -2, a cancel, or a back-key resume-cancel signal all return to
			// m_nPrevScene. Resetting exitScene to 0 makes the next exit request build the dialog
			// again.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2
				|| Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1 ){
				Main.var[Main.VAR_resume_cancel] = 0;
				m_nNowScene = m_nPrevScene;
				exitScene = 0;
				Main.getMainClass().GetBsDialog().dismiss();
			}
			break;
		}
	}
	
	/**
	 * Cached request body for the GP rate request. It stays null until connectGetGpRatesInit first
	 * builds it.
	 */
	private String		send_data = null;
	
	//GP交換ダイアログ
	private boolean		m_GpExchangeButtonTouchFlag;
	/**
	 * Set to 1 by touchUpCheckGpExchangeButton and read by checkGpExchangeDialog. That method
	 * either starts the confirm step or resets this to 0.
	 */
	private int			m_GpExchangeDialogState;
	/**
	 * Knob offset in pixels from the left end of the slider track, clamped to 0..336 by the touch
	 * handlers. It scales linearly into the GP value.
	 */
	private int			m_GpExchangeKnobPosX;
	private boolean		m_GpExchangeKnobTouchFlag;
	/**
	 * Width of the slider's GP range above the minimum, set in state 2 and capped at 300.
	 */
	private int			m_GpExchangeSliderValueMax;
	private int			m_GpExchangeSliderValueMin;
	
	Rectangle		m_PBeltRect = new Rectangle();
	
	Rectangle		m_DBeltRect = new Rectangle();
	
	int					m_WBeltPattern;		//勝利リング状態
	int					m_PBeltPattern;		//プレイヤーベルト状態
	int					m_PBelt_HoldTime;		//ベルト止めてられる残り時間
	int					m_PCardTotal;		//カード合計
	int					m_PBelt_X;		//ベルトの絶対値
	int					m_PBelt_Y;
	int					m_PBelt_W;
	int					m_PBelt_H;
	int					m_PBelt_Spd;		//移動量
	
	int					m_DBeltPattern;		//ディーラーベルト状態
	int					m_DBelt_HoldTime;		//ベルト止めてられる残り時間
	int					m_DCardTotal;		//カード合計
	int					m_DBelt_X;		//ベルトの絶対値
	int					m_DBelt_Y;
	int					m_DBelt_W;
	int					m_DBelt_H;
	int					m_DBelt_Spd;		//移動量
	
	boolean			m_WBeltFlag;		//勝利リング状態
	boolean			m_PBeltFlag;		//プレイヤーベルト状態
	boolean			m_DBeltFlag;		//ディーラーベルト状態
	
	
	/**
	 * Number of cards dealt to the player. It is also the index of the next free slot, so it can
	 * never exceed the five slots in m_PlayerCard and PCardPos.
	 */
	int				m_PHand;			//持ちカード数
	int				m_DHand;			//持ちカード数
	/**
	 * Deck of 52 cards. Only indices 0..m_MHand-1 hold undealt cards; dealt slots above that are
	 * zeroed by Bj_DealToP and Bj_DealToD.
	 */
	CARD[]	m_PileCard = new CARD[52];	//初期の山札
	CARD[]	m_PlayerCard = new CARD[5];
	CARD[]	m_DealerCard = new CARD[5];
	/**
	 * Count of undealt cards. It is set to 52 by Bj_CardSet and drops by one per card dealt.
	 */
	int				m_MHand;			//山札枚数
	/**
	 * Step counter shared by Bj_CardMove, Bj_ChipMove_D and Bj_ChipMove_P. Each one sets it back
	 * to 0 when it finishes, so the next user starts at step 0.
	 */
	int				m_MovePattern;		//カード移動パターン
	boolean			m_WDownFlag;		//ダウンしたフラグ
	boolean			m_WinFlag;			//勝ち
	boolean			m_LoseFlag;		//負け
	boolean			m_TieFlag;			//引き分け
	/**
	 * Step counter shared by Bj_HitP, Bj_HitD and Bj_WDown, reset to 0 before each of them starts
	 * and again when it ends.
	 */
	int				m_HitPattern;
	

	/**
	 * Command button states used by DrawCmdButton and the touch handlers: 1 pressed, 2 dimmed, 3
	 * enabled. Any other value, such as the 0 set between rounds, draws nothing.
	 */
	int				m_BStandState;
	int				m_BHitState;
	int				m_BWdownState;
	
	/**
	 * Bets from won rounds waiting to be sent as reward requests. Main removes them one at a time
	 * from the end of the list.
	 */
	ArrayList<Long>	m_nHitBetList = new ArrayList<Long>();
	/**
	 * 0 when no reward request is in flight, 1 while Main is polling Bj_GpCon for the response.
	 */
	int				m_nConGetGpState = 0;
	
	/**
	 * Scene 0 makes the first dispatched frame run Bj_Init.
	 */
	TaskBlackJack(int maxobj){
		super(maxobj);
		ChangeScene(0);
	}
	
	//GP交換の状態遷移
	@Override
	void taskGpExchange(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		// Main.var[Main.VAR_gp_auth_state] is the exchange state. 0-1 fetch the rate, 2-4 run the slider and confirm
		// dialogs, 5-8 run the tran and commit requests, 9-10 show the finished dialog, 12 goes to
		// m_nNextScene, 13 goes back, 14-17 show errors, and 18 shows the no-GP dialog.
		switch( Main.var[Main.VAR_gp_auth_state] ){
		case 0:
			// When m_bCarrierAU is set and the user is not a free member, or in trial mode, the
			// exchange is skipped and state 12 continues to m_nNextScene at once.
			if( Main.getcasino().m_bCarrierAU && Main.var[Main.VAR_free_member_flag] == 0 ){
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			if( Main.var[Main.VAR_trial_flag] == 1 ){
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			// The check keeps the connecting dialog from being opened again when this state runs
			// again on later frames.
			if( ! Main.getMainClass().isConnDialogActive() ){
				Main.getMainClass().startConnectDialog(0, "通信中・・・");
			}
			Main.var[Main.VAR_exchange_gp] = 0;
			// This advances to state 1 only once a request is actually sent. While the HTTP client
			// is busy, the state stays 0 and the send is retried next frame.
			connectGetGpRatesInit();
			break;
		case 1:
			connectGetGpRates();
			break;
		case 2:
			Main.getMainClass().stopConnectDialog();
			// Resets the slider to its left end, so the exchange starts at the minimum amount.
			m_GpExchangeDialogState = 0;
			m_GpExchangeKnobPosX = 0;
			m_GpExchangeKnobTouchFlag = false;
			m_GpExchangeSliderValueMin = Main.var[Main.VAR_gp_exchange_min];
			// The slider range is min..min+max. For 120 GP with min 10, max is 110 and var[VAR_exchange_gp]
			// runs 10..120. With 300 GP or more beyond min, max is fixed at 300.
			m_GpExchangeSliderValueMax = ( Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin >= 300 )? 300: Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin;
			// This covers a user holding fewer GP than the minimum. With 5 GP and a minimum of 10,
			// the difference is -5 and is raised to 0, so the slider cannot move and the value
			// stays at the minimum.
			if( m_GpExchangeSliderValueMax < 0 ){
				m_GpExchangeSliderValueMax = 0;
			}
			// The selected amount starts at the minimum, matching the knob at position 0.
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin;
			m_GpExchangeButtonTouchFlag = false;
			Main.var[Main.VAR_gp_auth_state] = 3;
			break;
		case 3:
			checkGpExchangeDialog();
			break;
		case 4:
			checkGpExchangeDialogCheck();
			break;
		case 5:
			connectGpExchangeTranInit();
			break;
		case 6:
			connectGpExchangeTran();
			break;
		case 7:
			connectGpExchangeCommitInit();
			break;
		case 8:
			connectGpExchangeCommit();
			break;
		case 9:
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().startGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 10;
			break;
		case 10:
			checkGpExchangedDialog();
			break;
		case 11:
			checkGpNoneDialog(13);
			break;
		case 12:
			Main.getMainClass().stopConnectDialog();
			// Falls back to a placeholder name when none is stored, because Bj_Init and Resume
			// render Main.myname into a texture.
			if( Main.myname.equals("") || Main.myname.length() == 0 ){
				Main.myname = "NO NAME";
			}
			// Clearing the skip flag restores the zero-amount check, and state 0 makes the next
			// exchange fetch the rates again.
			Main.var[Main.VAR_zero_check_skip] = 0;
			Main.var[Main.VAR_gp_auth_state] = 0;
			ChangeScene( m_nNextScene );
			break;
		case 13:
			// Leaves without stopping the connecting dialog or reporting anything; the dialog and
			// error states handle their own closing.
			ChangeScene( m_nBackScene );
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 14:
		case 17:
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			Main.var[Main.VAR_gp_auth_state] = 15;
			break;
		case 15:
			// Waits for the error dialog to be confirmed or cancelled before leaving. The 14/17
			// step only creates the dialog.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() ){
				ChangeScene( m_nBackScene );
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			break;
		case 16:
			// Shows the server's own title and message and leaves in the same frame, without
			// waiting for the dialog to close.
			createErrorDialog(Main.httpTitle, Main.httpStr);
			ChangeScene( m_nBackScene );
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 18:
			createGpNoneDialog();
			Main.var[Main.VAR_gp_auth_state] = 11;
			break;
		}
	}
	
	/**
	 * Starts the rate request. The body holds encrypted subscriber and device IDs and app_id 5,
	 * encoded by encodeAddJson.
	 */
	private void connectGetGpRatesInit(){
		// The request body is built once per instance and reused on later entries. If building it
		// throws, the empty string is sent and the body is built again on the next entry.
		if( send_data == null || send_data.isEmpty() ){
			JSONObject json = new JSONObject();
			send_data = "";
			try{
				// Any exception while building the body leaves send_data as the empty string. That
				// empty string is then sent, and the check above rebuilds the body on the next
				// entry.
				json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
				json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
				json.put("app_id", 5);
				send_data = Main.getMainClass().encodeAddJson(json.toString());
			}catch(Exception e){}
		}
		// Only one request goes out while the client is idle. A busy client leaves state 0 in
		// place so this method runs again.
		if( ! BsHttp.get().isConnect() ){
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_rates_get), send_data);
			Main.var[Main.VAR_gp_auth_state] = 1;
		}
	}
	
	/**
	 * Polls the rate request each frame. HTTP state 1 means a response is ready to parse, and
	 * states 2 and 4 are treated as connection failures. Any other state keeps state 1 and waits.
	 */
	private void connectGetGpRates(){
		switch( BsHttp.get().getState() ){
		case 1:
		{
			int err_cd = -1;
			int ret;
			try{
				JSONObject json = new JSONObject(BsHttp.get().getString());
				ret = json.getInt("ret");
				Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
				Main.var[Main.VAR_gp_rates] = json.getInt("rate");
				err_cd = json.getInt("error");
				Main.httpStr = URLDecoder.decode(json.getString("message"));
				Main.httpTitle = URLDecoder.decode(json.getString("title"));
				Main.var[Main.VAR_free_member_flag] = json.getBoolean("free_member")? 1: 0;
			}catch(Exception e){
				// A missing field or malformed JSON is handled like a server failure code and
				// leads to the generic network error in state 14.
				ret = -1;
			}
			if( ret == -1 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err_cd != 0 && err_cd != 2 ){
					if( err_cd == 1 ){
						Main.var[Main.VAR_gp_auth_state] = 17;
					}else if( err_cd == 3 ){
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						Main.var[Main.VAR_gp_auth_state] = 18;
					}else{
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				}else{
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
			}else if( 1 == Main.var[Main.VAR_free_member_flag] ){
				Main.getMainClass().createMessageDialog("無料会員版のため利用できません");
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_gp_auth_state] = 12;
			}else{
				Main.var[Main.VAR_gp_auth_state] = 2;
			}
			// Saves after every parsed reply, so the user_gp and free_member values it stored
			// persist even when the exchange goes no further.
			Main.MakeSaveFile(true);
			break;
		}
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		// Checked after the switch, so a cancel in the same frame overrides whatever transition
		// the reply chose.
		if( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * Sends the amount chosen on the slider as game_point. tran_id is included only when
	 * Main.gp_tran_id is non-empty.
	 */
	private void connectGpExchangeTranInit(){
		String send_data = "";
		JSONObject json = new JSONObject();
		try{
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			json.put("app_id", 5);
			json.put("game_point", Main.var[Main.VAR_exchange_gp]);
			if( ! Main.gp_tran_id.equals("") && Main.gp_tran_id.length() != 0 ){
				json.put("tran_id", Main.gp_tran_id);
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
		}catch(Exception e){}
		// The request is sent even when building the body threw, in which case the body is empty.
		// The state moves to 6 without checking whether the client was busy.
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_tran), send_data);
		Main.var[Main.VAR_gp_auth_state] = 6;
	}
	
	/**
	 * Same reply handling and error mapping as connectGetGpRates, but it also stores game_gp. A
	 * success moves to the commit request in state 7.
	 */
	private void connectGpExchangeTran(){
		switch( BsHttp.get().getState() ){
		case 1:
		{
			int err_cd = -1;
			int ret;
			try{
				JSONObject json = new JSONObject(BsHttp.get().getString());
				ret = json.getInt("ret");
				Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
				Main.var[Main.VAR_game_gp] = json.getInt("game_gp");
				err_cd = json.getInt("error");
				Main.httpStr = URLDecoder.decode(json.getString("message"));
				Main.httpTitle = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){
				ret = -1;
			}
			if( ret == -1 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err_cd != 0 && err_cd != 2 ){
					if( err_cd == 1 ){
						Main.var[Main.VAR_gp_auth_state] = 17;
					}else if( err_cd == 3 ){
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						Main.var[Main.VAR_gp_auth_state] = 18;
					}else{
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				}else{
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
			}else{
				Main.var[Main.VAR_gp_auth_state] = 7;
			}
			Main.MakeSaveFile(true);
			break;
		}
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * Commit request with the same fields as the tran request. It moves to state 8 to wait for the
	 * reply.
	 */
	private void connectGpExchangeCommitInit(){
		String send_data = "";
		JSONObject json = new JSONObject();
		try{
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			json.put("app_id", 5);
			json.put("game_point", Main.var[Main.VAR_exchange_gp]);
			if( ! Main.gp_tran_id.equals("") && Main.gp_tran_id.length() != 0 ){
				json.put("tran_id", Main.gp_tran_id);
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
		}catch(Exception e){}
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_commit), send_data);
		Main.var[Main.VAR_gp_auth_state] = 8;
	}
	
	/**
	 * Parses the commit reply. On success it credits the returned chip count to the player and
	 * records tracker events for whichever game task is active; failures map as in
	 * connectGetGpRates.
	 */
	private void connectGpExchangeCommit(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( BsHttp.get().getState() ){
		case 1:
		{
			int err_cd = -1;
			int ret;
			try{
				JSONObject json = new JSONObject(BsHttp.get().getString());
				ret = json.getInt("ret");
				Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
				Main.var[Main.VAR_game_gp] = json.getInt("game_gp");
				Main.var[Main.VAR_exchanged_chip] = json.getInt("chip");
				err_cd = json.getInt("error");
				Main.httpStr = URLDecoder.decode(json.getString("message"));
				Main.httpTitle = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){
				ret = -1;
			}
			if( ret == -1 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err_cd != 0 && err_cd != 2 ){
					if( err_cd == 1 ){
						Main.var[Main.VAR_gp_auth_state] = 17;
					}else if( err_cd == 3 ){
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						Main.var[Main.VAR_gp_auth_state] = 18;
					}else{
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				}else{
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
			}else{
				//交換したチップを所持金に加算
				pSystemDat.m_TotalDollarLimit += Main.var[Main.VAR_exchanged_chip];
				// m_TotalDollar is synced to the new limit so the displayed total updates at once.
				pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
				Main.var[Main.VAR_gp_auth_state] = 9;
				// m_nNowTask picks the event category. Values 7 to 10 each have their own label,
				// and any other task records nothing.
				if( pSystemDat.m_nNowTask == 7 ){
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if( pSystemDat.m_nNowTask == 8 ){
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if( pSystemDat.m_nNowTask == 9 ){
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if( pSystemDat.m_nNowTask == 10 ){
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if( Main.getcasino().GetGoogleTracker() != null ){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}
			}
			Main.MakeSaveFile(true);
			break;
		}
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * Builds a three-button custom dialog from the use_gp_dialog layout, with the server's last
	 * title and message as captions.
	 */
	private void createGpConsumeDialog(){
		Main.getMainClass().GetBsDialog().setItemCaption(1, Main.httpTitle);
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		int[] btnIdTbl = { R.id.GpBtnYesNet, R.id.GpBtnYes, R.id.GpBtnNo };
		BsCustomDialogParams[] btnParam = new BsCustomDialogParams[3];
		for(int i=0; i<3; i++){
			btnParam[i] = new BsCustomDialogParams();
			btnParam[i].id = btnIdTbl[i];
		}
		Main.getMainClass().GetBsDialog().setCustomDialogParams(R.layout.use_gp_dialog, 0, btnParam);
		Main.getMainClass().GetBsDialog().doShowDialog(3, 0, true);
	}
	
	/**
	 * Runs while state 3 shows the slider. It acts only after the exchange button was released
	 * over itself, which sets m_GpExchangeDialogState to 1.
	 */
	private void checkGpExchangeDialog(){
		if( 1 == m_GpExchangeDialogState ){
			Main.var[Main.VAR_exchange_flag] = 0;
			// An exchange of zero GP is refused unless var[VAR_zero_check_skip] is set.
			if( Main.var[Main.VAR_exchange_gp] <= 0 && Main.var[Main.VAR_zero_check_skip] == 0 ){
				Main.getMainClass().createMessageDialog("1GP以上を交換して下さい。");
				m_GpExchangeDialogState = 0;
			}else{
				// The slider dialog is replaced by a confirmation dialog, and state 4 waits for
				// its answer.
				Main.getMainClass().createGpExChangeCheckDialog();
				Main.getMainClass().stopGpExChangeDialog();
				Main.var[Main.VAR_gp_auth_state] = 4;
			}
		}
		if( Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * On -1 the connecting dialog opens and state 5 sends the tran request. On -2 the slider comes
	 * back in state 3, and the button must be pressed again because the dialog state is reset.
	 */
	private void checkGpExchangeDialogCheck(){
		if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 ){
			Main.getMainClass().startConnectDialog(0, "ＣＨＩＰ交換中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
		}else if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2 ){
			m_GpExchangeDialogState = 0;
			Main.var[Main.VAR_gp_auth_state] = 3;
		}
		// Checked after the button branches, so a cancel in the same frame wins and also dismisses
		// the dialog.
		if( Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
			Main.getMainClass().GetBsDialog().dismiss();
		}
	}
	
	/**
	 * Waits for var[VAR_exchanged_flag] to become 1, then clears it so a later exchange starts
	 * unset, and continues to m_nNextScene through state 12.
	 */
	private void checkGpExchangedDialog(){
		if( 1 == Main.var[Main.VAR_exchanged_flag] ){
			Main.var[Main.VAR_exchanged_flag] = 0;
			Main.getMainClass().stopGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
		if( Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * Shows a one-button dialog whose title is the user's GP count, for example "所持:120GP", with
	 * the server's last message as its body.
	 */
	private void createGpUseMessageDialog(){
		Main.getMainClass().GetBsDialog().setItemCaption(1, "所持:" + Main.var[Main.VAR_user_gp] + "GP");
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	
	/**
	 * The panel is drawn only in states 2 and 3, so it disappears once the confirmation or network
	 * steps begin.
	 */
	private void DrawExchange(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( 2 == Main.var[Main.VAR_gp_auth_state] || 3 == Main.var[Main.VAR_gp_auth_state] ){
			Main.getMainClass().setAlphaBlend( 1 );
			Main.getMainClass().setDrawExTexture(1, 1024);
			Main.getMainClass().drawImageEx(48, Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1, 4);
			
			//レート
			int rates_width = (Main.getMainClass().calcDigitNum( Main.var[Main.VAR_gp_rates] )-1)*16;
			// Each number's anchor is moved right by half of 16 px for every digit after the
			// first. For a rate of 150 that is (3-1)*16/2 = 16 px; one digit gets no shift.
			Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_gp_rates], (Share.getCanvas().getWidth()>>1)+0+rates_width/2, (Share.getCanvas().getHeight()>>1)-127, 4);
			
			//交換後の所持チップ
			long total_dollar = pSystemDat.m_TotalDollar + Main.var[Main.VAR_exchange_gp];
			// Previews the chip total after the exchange as the current chips plus the GP amount
			// now selected.
			int total_width = (Main.getMainClass().calcDigitNum( total_dollar )-1)*16;
			Main.getMainClass().drawNumEx(1, 57, 67, total_dollar, (Share.getCanvas().getWidth()>>1)+0+total_width/2, (Share.getCanvas().getHeight()>>1)-29, 4);
			
			//交換後の残りGP
			int insite_GP = Main.var[Main.VAR_user_gp] - Main.var[Main.VAR_exchange_gp];
			int insite_width = (Main.getMainClass().calcDigitNum( insite_GP )-1)*16;
			Main.getMainClass().drawNumEx(1, 57, insite_GP, (Share.getCanvas().getWidth()>>1)-109+insite_width/2, (Share.getCanvas().getHeight()>>1)+70, 4);
			
			//交換するGP
			int exchange_width = (Main.getMainClass().calcDigitNum( Main.var[Main.VAR_exchange_gp] )-1)*16;
			Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_exchange_gp], (Share.getCanvas().getWidth()>>1)+109+exchange_width/2, (Share.getCanvas().getHeight()>>1)+70, 4);
			
			//スライダー
			if( true == m_GpExchangeKnobTouchFlag ){
				Main.getMainClass().drawImageEx(55, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)+149, 4);
			}
			// The knob is drawn at the track's left end, 168 px left of centre, plus the stored
			// offset, so an offset of 336 reaches 168 px right of centre.
			Main.getMainClass().drawImageEx(56, (Share.getCanvas().getWidth()>>1)-168+m_GpExchangeKnobPosX, (Share.getCanvas().getHeight()>>1)+149, 4);
			
			//交換ボタン
			int IMG_IDX = (true == m_GpExchangeButtonTouchFlag ? 1 : 0) + 51;
			// Image 51 is the normal button and 52 the pressed one, chosen from the touch flag.
			Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth()>>1)+0, (Share.getCanvas().getHeight()>>1)+325, 4);
			
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().setAlphaBlend( 0 );
		}
	}
	
	/**
	 * Grabs the knob when a touch lands in a box covering the 336 px track plus 34 px on each side
	 * and 44 px above and below its line. The touch jumps the knob to that x and updates the
	 * amount. It returns true only for a new grab.
	 */
	@Override
	boolean touchDownCheckGpExchangeKnob(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( ! m_GpExchangeKnobTouchFlag
			&& ( Main.fPointX >= (Share.getCanvas().getWidth()>>1)-168-34 ) && ( Main.fPointX < (Share.getCanvas().getWidth()>>1)+168+34 )
			&& ( Main.fPointY >= (Share.getCanvas().getHeight()>>1)+149-44 ) && ( Main.fPointY < (Share.getCanvas().getHeight()>>1)+149+44 ) ){
			m_GpExchangeKnobTouchFlag = true;
			// Touches in the 34 px margins give offsets of -34..-1 or 337..370. The clamps below
			// turn these into 0 and 336.
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1)-168));
			if( m_GpExchangeKnobPosX < 0 ){
				m_GpExchangeKnobPosX = 0;
			}
			if( 336 < m_GpExchangeKnobPosX ){
				m_GpExchangeKnobPosX = 336;
			}
			// Integer scaling from pixels to GP. With max 110, an offset of 168 gives 168*110/336
			// = 55, so min 10 selects 65. The full max is reached only at offset 336.
			int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
			return true;
		}
		return false;
	}
	
	/**
	 * Releases the knob. It returns true only if the knob was held.
	 */
	@Override
	boolean touchUpCheckGpExchangeKnob(){
		if( true == m_GpExchangeKnobTouchFlag ){
			m_GpExchangeKnobTouchFlag = false;
			return true;
		}
		return false;
	}
	
	/**
	 * Drags the knob with the same clamping and scaling as the grab. It always returns true, even
	 * when the knob is not held.
	 */
	@Override
	boolean touchMoveCheckGpExchangeKnob(){
		if( true == m_GpExchangeKnobTouchFlag ){
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1)-168));
			if( m_GpExchangeKnobPosX < 0 ){
				m_GpExchangeKnobPosX = 0;
			}
			if( 336 < m_GpExchangeKnobPosX ){
				m_GpExchangeKnobPosX = 336;
			}
			int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
		}
		return true;
	}
	
	/**
	 * Presses the exchange button when the touch lands in its 356 x 112 px box centred 325 px
	 * below the screen centre, with a sound and a 200 ms vibration.
	 */
	@Override
	boolean touchDownCheckGpExchangeButton(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		boolean bPushButton = false;
		if( ( Main.fPointX >= (Share.getCanvas().getWidth()>>1)+0-178 ) && ( Main.fPointX < (Share.getCanvas().getWidth()>>1)+0+178 )
			&& ( Main.fPointY >= (Share.getCanvas().getHeight()>>1)+325-56 ) && ( Main.fPointY < (Share.getCanvas().getHeight()>>1)+325+56 ) ){
			m_GpExchangeButtonTouchFlag = true;
			bPushButton = true;
			Main.playSE( 4 );
			Main.getMainClass().setVibration( 200 );
		}
		return bPushButton;
	}
	
	/**
	 * A release only counts if the press survived every move. touchMoveCheckGpExchangeButton
	 * clears the flag once the finger leaves the box.
	 */
	@Override
	boolean touchUpCheckGpExchangeButton(){
		if( true == m_GpExchangeButtonTouchFlag ){
			m_GpExchangeButtonTouchFlag = false;
			m_GpExchangeDialogState = 1;
			return true;
		}
		return false;
	}
	
	/**
	 * Cancels a held press as soon as the touch moves outside the button box. It always returns
	 * true.
	 */
	@Override
	boolean touchMoveCheckGpExchangeButton(){
		if( true == m_GpExchangeButtonTouchFlag
			&& ( !( Main.fPointX >= (Share.getCanvas().getWidth()>>1)+0-178 ) || !( Main.fPointX < (Share.getCanvas().getWidth()>>1)+0+178 )
			|| !( Main.fPointY >= (Share.getCanvas().getHeight()>>1)+325-56 ) || !( Main.fPointY < (Share.getCanvas().getHeight()>>1)+325+56 ) ) ){
			m_GpExchangeButtonTouchFlag = false;
		}
		return true;
	}
	
	/**
	 * Scene 0 step. It loads images, shows a loading picture, resets every round, bet, chip,
	 * dealer and rank field, then moves to scene 1. It runs once per entry to the task.
	 */
	void Bj_Init(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		// Fade mode 2 is the fade-in. When Main sees it finish, it starts this table's BGM.
		StartFade( 2 );
		
		// When returning from a resume, the flag is consumed and the current sound is left alone.
		// Otherwise the previous BGM is stopped.
		if( true == Main.resume_display ){
			Main.resume_display = false;
		}else{
			Main.playSndID = -1;
			Main.stopBGM();
		}
		
		//ソフトキー
		BsKey.setSoftKey( 0, "終了" );
		
		// Releases the previous images and clears all load flags. Sets 1 to 7 are then requested,
		// and set 2 is loaded first so the loading picture can be drawn before the rest.
		Main.getMainClass().ReleaseImage();
		Main.getMainClass().clearLoadFlag();
		//ロード
		Main.m_bLoadFlag[1] = true;
		Main.m_bLoadFlag[2] = true;
		Main.m_bLoadFlag[6] = true;
		Main.m_bLoadFlag[4] = true;
		Main.m_bLoadFlag[3] = true;
		Main.m_bLoadFlag[5] = true;
		Main.m_bLoadFlag[7] = true;
		Main.getMainClass().LoadResImage(2);
	
		try{
			// The loading picture's x is (w/2-240)+(w/2+240) = w and its y is h, so it is anchored
			// at the canvas's far corner. Drawing failures are ignored.
			Main.getMainClass().drawFillRectEx(0, 0, Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), 0.0f, 0.0f, 0.0f, 1.0f);
			Main.getMainClass().setDrawExTexture(5, 1024);
			Main.getMainClass().drawImageEx(316,
											(Share.getCanvas().getWidth()>>1)-240 + (Share.getCanvas().getWidth()>>1)+240,
											(Share.getCanvas().getHeight()>>1)-400 + (Share.getCanvas().getHeight()>>1)+400,
											8);
			Main.getMainClass().updateDrawEx();
		}catch(Exception e){}
		
		Main.getMainClass().LoadResImage(0);
		Main.getMainClass().LoadResImage(1);
		Main.getMainClass().LoadResImage(3);
		Main.getMainClass().LoadResImage(4);
		
		// Image slot 13 is created only once and then reused, as the texture that the name and
		// rank strings are rendered into.
		if( null == Share.image[13] ){	
			Share.image[13] = BsImage.createImage(1024);
			System.gc();
		}
		
		// Renders the player's name into texture 13 and keeps its rendered length in n_len[0].
		// Resume repeats this.
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
		
		//初期設定
		m_DialogType = 0;
		// The shown total starts equal to the real limit, and no bet is in progress.
		pSystemDat.m_TotalDollar	= pSystemDat.m_TotalDollarLimit;		//今のお金
		pSystemDat.m_BetDollar		= 0;
		pSystemDat.m_BetDollarLimit	= 0;
		
		m_WDownFlag			= false;
		m_WinFlag			= false;
		m_LoseFlag			= false;
		m_TieFlag			= false;
		m_WBeltFlag			= false;
		m_WBeltPattern		= 0;
		
		//各ベルト初期化
		m_PBeltFlag					= false;
		m_PBeltRect.Set(0, 0, 0, 0);		//レクト情報初期化
		m_PBeltPattern				= 0;		//プレイヤーベルト状態
		m_PBelt_HoldTime			= 0;		//ベルト止めてられる残り時間
		m_PCardTotal				= 0;		//カード合計
		m_PBelt_X					= 0;		//ベルトの絶対値
		m_PBelt_Y					= 0;
		m_PBelt_W					= 0;
		m_PBelt_H					= 0;
		m_PBelt_Spd					= 0;		//移動量		
		
		m_DBeltFlag					= false;
		m_DBeltRect.Set(0, 0, 0, 0);		//レクト情報初期化
		m_DBeltPattern				= 0;		//ディーラーベルト状態
		m_DBelt_HoldTime			= 0;		//ベルト止めてられる残り時間
		m_DCardTotal				= 0;		//カード合計
		m_DBelt_X					= 0;		//ベルトの絶対値
		m_DBelt_Y					= 0;
		m_DBelt_W					= 0;
		m_DBelt_H					= 0;
		m_DBelt_Spd					= 0;		//移動量
		
			
		m_PHand 			= 0;
		m_DHand 			= 0;
		m_MHand 			= 0;
		m_MovePattern 		= 0;
		m_HitPattern 		= 0;
	
		//山札
		for(int i=0; i<52;i++){
			// Deck slots start empty; Bj_CardSet fills them through SetPileCard before each
			// shuffle.
			m_PileCard[i] = new CARD();
			m_PileCard[i].Symbol = 0;
			m_PileCard[i].Number = 0;
			m_PileCard[i].ImgId = 0;
		}
		
		for(int i=0;i<5;i++){			
			m_PlayerCard[i] = new CARD();
			m_PlayerCard[i].init();
			m_DealerCard[i] = new CARD();
			m_DealerCard[i].init();
		}

		m_BStandState	= 0;
		m_BHitState		= 0;
		m_BWdownState	= 0;
		
		// Six chip icons, one per chip type, are placed at ChipIconPos and made visible with stack
		// 1.
		for(int i=0;i<6;i++){
			m_ChipIcon[i] = new CHIP();
			m_ChipIcon[i].type = i;
			m_ChipIcon[i].px = ChipIconPos[i][0];
			m_ChipIcon[i].py = ChipIconPos[i][1];
			m_ChipIcon[i].active_cnt = 0;
			m_ChipIcon[i].draw_flag = true;
			m_ChipIcon[i].drag_flag = false;
			m_ChipIcon[i].stack_num = 1;
			m_ChipIcon[i].scale = 1.0f;
			m_ChipIcon[i].alpha = 1.0f;
		}
		// Type -1 marks a bet chip slot as unused, both for the current bet and for the remembered
		// previous bet.
		for(int i=0;i<6;i++){
			m_NowBetChip[i] = new CHIP();
			m_PrevBetChip[i] = new CHIP();
			m_NowBetChip[i].type = -1;
			m_PrevBetChip[i].type = -1;
		}
		m_RepeatBetFlag		= false;
		m_PrevBetFlag		= false;
		
		m_BetChipTypeNum	= 0;
		m_BetChipBasePos.x	= Share.getCanvas().getWidth()>>1;
		m_BetChipBasePos.y	= (Share.getCanvas().getHeight()>>1)+184;
		m_BetAreaCnt		= 0;
		m_PayDollarCnt		= 0;
		for(int i=0;i<3;i++){
			m_ButtonTouchFlag[i] = false;
			m_ButtonDrawFlag[i] = false;
		}
		m_TouchFlag   = false;
		m_MoveDist    = 0;
		
		m_WinsCnt	= 0;
		m_CheerCnt	= 0;
		m_WinLossCnt= 0;
		m_InstantRankStr			= null;
		m_InstantRankChangeType		= 0;
		m_InstantRankTextLength		= 0;
		// Renders the three rank-change prefixes on rows 22 px apart, each followed by a common
		// suffix placed just after it. Only the suffix length from the last row is kept in the
		// field.
		for(int i=0; i<3; i++){
			m_InstantRankChangeTextLength[i] = Main.getMainClass().createStrTex(13, InstantRankStr[i], 1, 81+i*22, 20,
															InstantRankStrRGB[i][0], InstantRankStrRGB[i][1], InstantRankStrRGB[i][2], true);
			// The suffix x is the prefix length plus one, so it begins right after its prefix on
			// the same row.
			m_InstantRankTextEndLength = Main.getMainClass().createStrTex(13, "しました。", m_InstantRankChangeTextLength[i]+1, 81+i*22, 20,
															255, 255, 255, true);
		}
		// State 0 turns on the per-frame rank request in Main only when no rank has been stored
		// yet. Otherwise -1 keeps it off.
		m_InstantRankState			= (0 == Main.playResult[Main.PL_RES_bj_rank])? 0: -1;
		m_InstantRankNowTime		= 0;
		m_InstantRankWindowTime		= 0;
		m_InstantPrevRank			= 0;
		m_InstantNowRank			= 0;
		m_InstantRankPosY			= 0;
		m_InstantRankCount			= 0;
		
		b_Dealer.mode				= 0;
		b_Dealer.cnt				= 64;
		b_Dealer.loop				= 0;
		
		b_Dealer.FacePos.x			= 72;
		b_Dealer.FacePos.y			= 1;
		b_Dealer.EyePos.x			= 29;
		b_Dealer.EyePos.y			= 42;
		b_Dealer.MouthPos.x			= 38;
		b_Dealer.MouthPos.y			= 65;
		
		b_Dealer.FACE				= 203;
		b_Dealer.EYE				= 203;
		b_Dealer.MOUTH				= 203;
		b_Dealer.EYE_AI				= 207;
		b_Dealer.MOUTH_AI			= 211;
		b_Dealer.EYE_KI				= 206;
		b_Dealer.MOUTH_KI			= 210;
		
		b_BetMode					= 0;
		b_BetDgit					= 0;
		for(int i=0; i<b_BetNum.length; i++){
			b_BetNum[i]				= 0;
		}
		for(int i=0; i<b_BetNumStr.length; i++){
			b_BetNumStr[i]			= '\0';
		}
		// The bet text starts as the characters '$' and '0' followed by a terminating '\0'.
		b_BetNumStr[0]				= '$';
		b_BetNumStr[1]				= '0';
		b_BetNumStr[2]				= '\0';
		b_BetRememberFlg			= false;
		b_KeyInvalidity				= true;
		b_TextFlg					= false;
		b_TextImgNo					= 0;
		b_TextScrollCnt				= 0;
		b_ResultLogoMode			= 0;
		b_ResultLogoRect.Set(0, 0, 0, 0);
		b_ResultLogoY				= 0;
		b_ResultLogoH				= 0;
		b_GreenWindowFlg			= false;
		b_GreenWindowMode			= 0;
		b_GreenWindowCnt			= 0;
		b_GreenWindowMidFlg			= false;
		b_GreenWindowSideFlg		= false;
		b_GreenWindowMidCnt			= 0;
		b_SelectPanelFlg			= false;
		
		//チュートリアル
		m_TutorialType = -1;
		// The chip-icon tutorial is shown only while its save flag is 0, that is, until it has
		// been seen.
		if ( 0 == pSystemDat.g_SaveData.Tutorial_Bj_Chip_Icon )
		{
			m_TutorialType = 3;
		}
		
		// Scene 1 waits for the first tap, unless Bj_Wait_A finds no chips left.
		ChangeScene(1);
	
		// Clears the reward-connection flag, since no reward request is in flight after a reset.
		Main.m_bIsConnectReward = false;
	}
	
	/**
	 * Per-frame entry point. It handles session counters, key edges and reward requests, then
	 * dispatches the scene step while no fade runs, then advances the fades.
	 */
	@Override
	void Main(){
		
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		
		//プレイ時間カウント
		if( pSystemDat.m_GamePlayFlag == 0 ){
			// Starts the play-session counters once per session. Game type 7 marks this table, and
			// the start time is stored in seconds.
			pSystemDat.m_GamePlayFlag = 1;
			pSystemDat.m_LastGameType = 7;
	      	pSystemDat.m_winChip = 0;
	      	pSystemDat.m_loseChip = 0;
	      	pSystemDat.m_PlayTime = System.currentTimeMillis() / 1000;
		}
		// Turns the raw key state into an edge: k stays non-zero only on the frame the state
		// changes. A held key therefore counts once, and the buffer remembers the last state.
		int k=super.GetKeyData(true);		//キーの状態チェック
		if ((pSystemDat.m_keybuff ^ k) == 0) {
			k = 0;
		} else {
			pSystemDat.m_keybuff = k;
		}

		// While key input is disabled, every step method receives 0 even on a real key change.
		if( true == b_KeyInvalidity ){
			k = 0;
		}
		
		//報酬加算
		if( ! Main.m_bIsConnectInstant ){
			// Runs while queued wins exist or a reply is pending, and only while no instant-rank
			// connection is active, so the two never share the HTTP client. In the pending case
			// last can be -1, but only case 0 indexes the list.
			if( ! m_nHitBetList.isEmpty() || m_nConGetGpState == 1 ){
				int last = m_nHitBetList.size() - 1;
				switch( m_nConGetGpState ){
				case 0:
					if( true == Bj_GpConInit(m_nHitBetList.get(last)) ){
						m_nConGetGpState = 1;		
						Main.m_bIsConnectReward = true;
					}
					// The bet is removed even when the send failed, so a failed reward request is
					// dropped, not retried.
					m_nHitBetList.remove(last);
					break;
				case 1:
					// Polls until Bj_GpCon reports done (success, failure or a parsed reply). Then
					// the next queued win can be sent.
					if( true == Bj_GpCon() ){
						m_nConGetGpState = 0;
						Main.m_bIsConnectReward = false;
					}
					break;
				}
			}
		}
		
		
		// Steps run only while no fade is in progress, so scene logic pauses during fade-in and
		// fade-out.
		if( 0 == b_FadeFlg ){
			//どの画面にいるかで処理変化
			//1000がつくとdialog表示中とみなす
			switch( m_nNowScene ){
				case 0:
					Bj_Init();
					break;
				case 1:
					Bj_Wait_A( k );
					break;
				case 2:
					Bj_Bet( k );
					break;
				case 3:
					Bj_CountNumWait();
					break;
				case 5:
					Bj_CardSet();
					break;
				case 6:
					Bj_DealToPD();
					break;
				case 7:
					Bj_CardMove();
					break;
				case 8:
					Bj_CardOpenA();
					break;
				case 9:
					Bj_CommandP( k );
					break;
				case 10:
					Bj_HitP();
					break;
				case 11:
					Bj_CardOpenB();
					break;
				case 12:
					Bj_CheckP();
					break;
				case 13:
					Bj_CheckD();
					break;
				case 14:
					Bj_HitD();
					break;
				case 15:
					Bj_CardOpenC();
					break;
				case 16:
					Bj_Burst_P();
					break;
				case 17:
					Bj_Lose();
					break;
				case 18:
					Bj_Burst_D();
					break;
				case 19:
					Bj_Win();
					break;
				case 20:
					Bj_WBelt();
					break;
				case 21:
					Bj_Match();
					break;
				case 22:
					Bj_Tie();
					break;
				case 23:
					Bj_CountNumWait_B();
					break;
				case 24:
					Bj_ChipB();
					break;
				case 25:
					Bj_WDown();
					break;
				case 26:
					Bj_ChipMove_D();
					break;
				case 27:
					Bj_ChipMove_P();
					break;
				case 28:
					Bj_Wait_B( k );
					break;
				case 1001:
					GameOver();
					break;
				case 1002:
					AddChip();
					break;
				case 1003:
					GameOverCheck();
					break;
				case 1004:
					taskGpExchange();
					break;
				case 1005:
					ConnectStart();
					break;
				case 1006:
					Connecting();
					break;
				case 1007:
					ConnectError();
					break;
				case 1009:
					AppliCatalog();
					break;
				case 1010:
					FreeTrialLimit();
					break;
			}
			
			// var[VAR_connect_cancel] and var[VAR_resume_cancel] are one-frame signals: the handlers run above read them, then
			// they are cleared every frame.
			Main.var[Main.VAR_connect_cancel] = 0;
			Main.var[Main.VAR_resume_cancel] = 0;
			
			// The rank check and rank animation are skipped while scene 1008 is active.
			if( 1008 != m_nNowScene ){
				CheckInstantRank();
				InstantRankAction();
			}
			
			DialogAction();
			
			// A non-negative result from taskInstantRank is stored as the new rank. Negative
			// results are ignored.
			if( 0 <= m_InstantRankState ){
				long nowRank = taskInstantRank( 1, Main.playResult[Main.PL_RES_bj_rank], Main.playResult[Main.PL_RES_bj_score]);
				if( 0L <= nowRank ){
					Main.playResult[Main.PL_RES_bj_rank] = nowRank;
				}
			}
			
		}
		// The table BGM starts only when the fade-in finishes.
		if( 2 == b_FadeFlg && true == FadeIn() ){
			Main.playBGM( R.raw.bgm_bj );
		}
		// When a fade-out finishes, a non-negative m_nNextScene switches scene and fades back in.
		// A negative one, set by Bj_GameOver, leaves the task.
		if( 1 == b_FadeFlg && true == FadeOut() ){
			
			//フラグ初期化	
			if( 0 <= m_nNextScene ){
				ChangeScene( m_nNextScene );
				StartFade(2);
			}else{
				// Before leaving, any chips still held as a bet go back into the total, and the
				// total is saved. Example: 900 chips with a 100 bet leaves 1000.
				pSystemDat.m_TotalDollarLimit	+= pSystemDat.m_BetDollarLimit;
				pSystemDat.m_TotalDollar		= pSystemDat.m_TotalDollarLimit;	//今のお金
				pSystemDat.m_BetDollar			= 0;	 							//ベット済み
				pSystemDat.m_BetDollarLimit		= 0; 			//選択しているベットチップの量
				Main.getMainClass().MakeSaveFile(true);
				ChangeTask( pSystemDat.m_nNextTask );
			}
			Main.stopBGM();
		}

	}
	
	/**
	 * Scene 1 step. It only checks for a table with no chips, which goes to the game-over scene
	 * 1001. Otherwise onTouchEvent moves to betting on the next tap.
	 */
	void Bj_Wait_A( int k ){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		//そもそもお金なくてベットできない
		if( pSystemDat.m_TotalDollarLimit <= 0 ){
			// Trial or free-member status makes no difference here; both branches go to 1001.
			if( ( 1 == Main.var[Main.VAR_trial_flag] ) || ( 1 == Main.var[Main.VAR_free_member_flag] ) ){
				
				ChangeScene(1001);
			}else{
				
				ChangeScene(1001);
			}
			return;
		}
		
	}
	/**
	 * Scene 2 step. It animates the chip icons, runs the dealer bubble timer and the bet number
	 * animation. Chip placement itself happens in the touch handlers.
	 */
	void Bj_Bet( int k ){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		//movecnt等の加算
		for(int i=0;i<6;i++){
			// Only the first active chip icon is advanced, and not while it is being dragged. The
			// loop stops at the first active icon even when it is held.
			if( m_ChipIcon[i].active_cnt > 0 ){
				if( false == m_ChipIcon[i].drag_flag ){
					++m_ChipIcon[i].active_cnt;
				}
				break;
			}
		}
		// Bubble type 1 restarts its 32-frame timer when it runs out, so it keeps showing. When
		// type 6 runs out, the round starts in scene 3.
		if( b_Dealer.bubbleCnt > 0 ){
			--b_Dealer.bubbleCnt;
			if( b_Dealer.bubbleCnt <= 0 ){
				switch( b_Dealer.bubbleType )
				{
					case 1:
						b_Dealer.bubbleCnt = 32;
						break;
					case 6:
						ChangeScene(3);
						break;
				}
			}
		}
		NumberAction();
		
	}
	/**
	 * Scene 3 step. Once the bet number animation ends, the bet is booked as a loss in advance. A
	 * win or tie later adds its payout back to g_Bj_MakeDollar.
	 */
	void Bj_CountNumWait(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( true == super.NumberAction() ){
		
			// g_Bj_MakeDollar is clamped at -999999999999999 and m_loseChip at +999999999999999.
			pSystemDat.g_Bj_MakeDollar -= pSystemDat.m_BetDollarLimit;
		      if( pSystemDat.g_Bj_MakeDollar <= -999999999999999L ){
		      	pSystemDat.g_Bj_MakeDollar = -999999999999999L;
		      }
		      pSystemDat.m_loseChip += pSystemDat.m_BetDollarLimit;
		      if( pSystemDat.m_loseChip > 999999999999999L ){
		      	pSystemDat.m_loseChip = 999999999999999L;
		      }
		    Main.getMainClass().MakeSaveFile(true);
			
			ChangeScene(5);
		}
	}
	
	/**
	 * Scene 5 step. It refills the deck, clears both hands and shuffles, then moves on to dealing.
	 */
	void Bj_CardSet(){
		SetPileCard( m_PileCard );
		
		// m_MHand must be 52 before dealing, because Bj_DealToP and Bj_DealToD draw from indices
		// below it.
		m_MHand = m_PileCard.length;
		for(int i=0;i<5;i++){			
			m_PlayerCard[i].init();
			m_DealerCard[i].init();
		}
	
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		
		//シャッフル
		int getNo;
		// The unshuffled part of the deck is indices 0..last. Each pass moves one card from it to
		// SubCard[i], fills the hole with the card at last, and shrinks the range by one.
		int last = 51;
			
		CARD[] SubCard = new CARD[52];
		for(int i=0;i<52;i++){
			getNo = Main.random(0,last);
			SubCard[i] = new CARD();
			SubCard[i] = m_PileCard[getNo];
			// With last 51 and a pick of 10, card 10 goes to SubCard, card 51 moves into slot 10,
			// and slot 51 gets a fresh empty CARD.
			m_PileCard[getNo] = m_PileCard[last];
			m_PileCard[last] = new CARD();
			last--;
		}
		// SubCard holds the deck in its new order and is copied back, so index 0 holds the first
		// card drawn.
		for(int i=0;i<52;i++){
			m_PileCard[i] = SubCard[i];
		}
		
		ChangeScene(6);
	}
	/**
	 * Scene 6 step. It deals two cards to the player, then two to the dealer; the counts are set
	 * after each pair so the deal helpers fill slots 0 and 1.
	 */
	void Bj_DealToPD(){
		for(int i=0;i<2;i++){
			Bj_DealToP(i);
		}
		m_PHand = 2;
		for(int i=0;i<2;i++){
			Bj_DealToD(i);
		}
		m_DHand = 2;	
	
		ChangeScene(7);
	}
	
	/**
	 * Scene 7 step. It flies the four dealt cards in turn from the screen centre to their slots,
	 * one step per frame, then moves to the reveal.
	 */
	void Bj_CardMove(){
		
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch(m_MovePattern){
			// Even steps make a card visible and play the deal sound. Odd steps move it 128 units
			// per frame, so reaching 1024 takes eight frames.
			case 0:
				m_PlayerCard[0].DispFlg = true;
				m_PlayerCard[0].BackFlg = false;
				Main.playSE(7);
				m_MoveDist = 0;
				m_MovePattern = 1;
				break;
			case 1:
				m_MoveDist+=128;
				moveCalc(	m_PlayerCard[0].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							PCardPos[0][0], PCardPos[0][1],
							m_MoveDist);
				// The scale grows with distance from 0.5 to 0.9. At 512 it is 0.5+512*0.4/1024 =
				// 0.7, and the last frame sets 0.9 exactly.
				m_PlayerCard[0].Scale = 0.5f+(m_MoveDist*0.4f/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 0;
					m_PlayerCard[0].Scale = 0.9f;
					m_MovePattern = 2;
				}
				break;
			case 2:
				m_PlayerCard[1].DispFlg = true;
				m_PlayerCard[1].BackFlg = false;
				Main.playSE(7);
				m_MoveDist = 0;
				m_MovePattern = 3;
				break;
			case 3:
				m_MoveDist+=128;
				moveCalc(	m_PlayerCard[1].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							PCardPos[1][0], PCardPos[1][1],
							m_MoveDist);
				m_PlayerCard[1].Scale = 0.5f+(m_MoveDist*0.4f/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 0;
					m_PlayerCard[1].Scale = 0.9f;
					m_MovePattern = 4;
				}
				break;
			case 4:
				m_DealerCard[0].DispFlg = true;
				m_DealerCard[0].BackFlg = false;
				Main.playSE(7);
				m_MoveDist = 0;
				m_MovePattern = 5;
				break;
			
			case 5:
				m_MoveDist+=128;
				moveCalc(	m_DealerCard[0].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							DCardPos[0][0], DCardPos[0][1],
							m_MoveDist);
				m_DealerCard[0].Scale = 0.5f+(m_MoveDist*0.4f/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 0;
					m_DealerCard[0].Scale = 0.9f;
					m_MovePattern = 6;
				}
				break;
			case 6:
				// This is the only dealt card given BackFlg true. The stand, natural-21 and
				// double-down paths later flip it with Draw3DFlg.
				m_DealerCard[1].DispFlg = true;
				m_DealerCard[1].BackFlg = true;
				Main.playSE(7);
				m_MoveDist = 0;
				m_MovePattern = 7;
				break;
			
			case 7:
				m_MoveDist+=128;
				moveCalc(	m_DealerCard[1].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							DCardPos[1][0], DCardPos[1][1],
							m_MoveDist);
				m_DealerCard[1].Scale = 0.5f+(m_MoveDist*0.4f/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 1024;
					m_DealerCard[1].Scale = 0.9f;
					m_MovePattern = 8;
				}
				break;
			// Resets the shared move counter before leaving, so Bj_ChipMove_D and Bj_ChipMove_P
			// start at step 0.
			case 8:
				m_MovePattern = 0;
				ChangeScene(8);
				break;
		}
	}
	/**
	 * Scene 8 step. It waits for the player's first card animation to end, enables the command
	 * buttons and computes the opening totals.
	 */
	void Bj_CardOpenA(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( false == m_PlayerCard[0].Draw3DFlg ){
			m_BStandState = 3;
			m_BHitState	  = 3;
			m_BWdownState = 3;
			for(int i=0; i<3; i++){
				m_ButtonTouchFlag[i] = false;
			}
			// Double down is dimmed when the remaining chips cannot cover a second copy of the
			// bet.
			if( pSystemDat.m_TotalDollarLimit < pSystemDat.m_BetDollarLimit ){
				m_BWdownState = 2;
			}
			// The player's total counts all five slots, so it is correct only while undealt slots
			// carry Number 0. The dealer's total counts only the first card, because the second is
			// not yet shown.
			m_PCardTotal = CardSumHand(1,5);
			m_DCardTotal = CardSumHand(0,1);
			// A two-card 21 dims every button, shows bubble 8 and goes to scene 15. That scene
			// reveals the dealer's card when the bubble ends, and Bj_CheckD then skips dealer
			// draws.
			if( 21 == m_PCardTotal ){
				b_Dealer.bubbleType				= 8;
				b_Dealer.bubbleCnt				= 32;
				if( ( Main.playResult[Main.PL_RES_bj_player_bj] += 1 ) > 999999999999999L ){
					Main.playResult[Main.PL_RES_bj_player_bj] = 999999999999999L;
				}
				
				m_BStandState = 2;
				m_BHitState	  = 2;
				m_BWdownState = 2;
				ChangeScene(15);
				
			}else
				ChangeScene(9);
		}
		
	}
	/**
	 * Scene 9 step. It acts on a button released by touchUpCheckCmdButton. Hit is checked first,
	 * then stand, then double down, and a dimmed button's flag is cleared without effect.
	 */
	void Bj_CommandP( int k ){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( true == m_ButtonTouchFlag[1] ){
			m_ButtonTouchFlag[1] = false;
			// Hitting dims double down for the rest of the hand. Bj_CardOpenB re-enables only
			// stand and hit.
			if( m_BHitState != 2 ){
				m_BWdownState = 2;
				m_BHitState = 1;
				m_HitPattern = 0;
				ChangeScene(10);
			}
		}else if( true == m_ButtonTouchFlag[2] ){
			m_ButtonTouchFlag[2] = false;
			// Standing flips the dealer's hidden card and starts the dealer turn in scene 15.
			if( m_BStandState != 2 ){
				m_BStandState = 1;
				m_BWdownState = 2;
				m_BHitState	  = 2;
				
				m_DealerCard[1].Draw3DFlg = true;
				m_DealerCard[1].AnimeCnt = 0;
				Main.playSE(8);
				ChangeScene(15);
			}
		}else if( true == m_ButtonTouchFlag[0] ){		//ダブルダウン
			m_ButtonTouchFlag[0] = false;
			// Double down takes another bet's worth of chips, doubles the bet and the shown chip
			// stacks, and saves. The bet counter then animates in scene 23 before the one extra
			// card in scene 25.
			if( m_BWdownState != 2 ){
				m_BStandState = 2;
				m_BHitState	  = 2;
				m_BWdownState = 1;
				m_WDownFlag = true;
				
				// g_Bj_MakeDollar takes the extra bet as a loss in advance, like the first bet in
				// Bj_CountNumWait, clamped at -999999999999999.
				pSystemDat.m_TotalDollarLimit -= pSystemDat.m_BetDollarLimit;
				pSystemDat.g_Bj_MakeDollar -= pSystemDat.m_BetDollarLimit;
			      if( pSystemDat.g_Bj_MakeDollar <= -999999999999999L ){
			      	pSystemDat.g_Bj_MakeDollar = -999999999999999L;
			      }
			      pSystemDat.m_BetDollarLimit *= 2;
				
				for(int i=0; i<6; i++){
					m_NowBetChip[i].stack_num *= 2;
				}
				Main.getMainClass().MakeSaveFile(true);
				ChangeScene(23);
			}
		}
	}
	
	
	
	/**
	 * Scene 10 step. It deals one card to the player, flies it to its slot and then flips it;
	 * Bj_CardOpenB continues after the flip.
	 */
	void Bj_HitP(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( m_HitPattern ){
			// Case 0 falls into case 1, so the card is dealt and shown in the same frame.
			case 0:
				Bj_DealToP( m_PHand );
				++m_PHand;
				m_HitPattern = 1;
			case 1:
				m_PlayerCard[m_PHand-1].DispFlg = true;
				m_PlayerCard[m_PHand-1].BackFlg = true;
				Main.playSE(7);
				m_MoveDist = 0;
				m_HitPattern = 2;
				break;
			// When the move ends the step jumps to 4, which starts the flip at once.
			case 2:				
				m_MoveDist+=128;
				moveCalc(	m_PlayerCard[m_PHand-1].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							PCardPos[m_PHand-1][0], PCardPos[m_PHand-1][1],
							m_MoveDist);
				m_PlayerCard[m_PHand-1].Scale = 0.5f+(0.4f*m_MoveDist/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 0;
					m_PlayerCard[m_PHand-1].Scale = 0.9f;
					m_HitPattern = 4;
				}
				break;
			case 3:				
				if( true == m_TouchFlag ){
					m_TouchFlag = false;
					m_HitPattern = 4;
				}
				break;
			case 4:				
				//ひっくり返し処理セットフラグ
				
				m_HitPattern = 0;
				m_PlayerCard[m_PHand-1].Draw3DFlg = true;
				m_PlayerCard[m_PHand-1].AnimeCnt = 0;
				Main.playSE(8);
				ChangeScene(11);
				break;
			
		}
	}
	
	/**
	 * Scene 11 step. It runs once the newest player card has finished flipping.
	 */
	void Bj_CardOpenB(){
		//3Dが終わってるかどうかだけ
		if( false == m_PlayerCard[m_PHand-1].Draw3DFlg ){

			// Without a double down, stand and hit come back, while double down stays dimmed from
			// the hit. After a double down only double down is set, dimmed, and stand and hit keep
			// the states set by Bj_CommandP.
			if( true != m_WDownFlag ){
				m_BStandState = 3;
				m_BHitState	  = 3;
			}else{
				m_BWdownState = 2;
			}
			m_PCardTotal = CardSumHand(1,5);
			
			ChangeScene(12);
		}
	}
	
	
	
	/**
	 * Scene 12 step. It checks the player's total after a card: 21 ends the turn, over 21 is a
	 * bust (scene 16), and otherwise play goes on.
	 */
	void Bj_CheckP(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		int sump;
	
		sump = CardSumHand(1,5);
		
		// A total of exactly 21 flips the dealer's hidden card and passes to the dealer, without
		// waiting for a stand.
		if( sump == 21 ){
			m_BStandState = 2;
			m_BHitState	  = 2;
			m_BWdownState = 2;
			
			m_DealerCard[1].Draw3DFlg = true;
			m_DealerCard[1].AnimeCnt = 0;
			Main.playSE(8);
			ChangeScene(15);
		}else if( sump > 21 ){
			m_BStandState = 2;
			m_BHitState	  = 2;
			m_BWdownState = 2;
			
			ChangeScene(16);
			
			b_Dealer.bubbleType				= 7;
			b_Dealer.bubbleCnt				= 32;
			
			if( ( Main.playResult[Main.PL_RES_bj_player_burst] += 1 ) > 999999999999999L ){
				Main.playResult[Main.PL_RES_bj_player_burst] = 999999999999999L;
			}
			
		}else{
			// After a double down the turn ends after the one card, so the dealer's card is
			// flipped and the dealer plays.
			if( true == m_WDownFlag ){
				m_WDownFlag = false;
				m_DealerCard[1].Draw3DFlg = true;
				m_DealerCard[1].AnimeCnt = 0;
				Main.playSE(8);
				ChangeScene(15);
			}else{
				ChangeScene(9);
			}
			// A fifth card fills every slot, so the turn ends with a forced stand. This overrides
			// the scene chosen just above.
			if( m_PHand == 5 ){
				m_BStandState = 1;
				m_BHitState	  = 2;
				
				m_DealerCard[1].Draw3DFlg = true;
				m_DealerCard[1].AnimeCnt = 0;
				Main.playSE(8);
				ChangeScene(15);
			}
		}
		
	}
	
	/**
	 * Scene 13 step. It decides whether the dealer draws again, using the full five-slot total.
	 */
	void Bj_CheckD(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		int sumd;
	
		sumd = CardSumHand(0,5);
		
		// Over 21 is a dealer bust. It shows bubble 7, counts the bust and goes to scene 18.
		if( sumd > 21 ){
			ChangeScene(18);
			b_Dealer.bubbleType				= 7;
			b_Dealer.bubbleCnt				= 32;
			
			if( ( Main.playResult[Main.PL_RES_bj_dealer_burst] += 1 ) > 999999999999999L ){
				Main.playResult[Main.PL_RES_bj_dealer_burst] = 999999999999999L;
			}
		}else if( m_DHand == 5 ){
			ChangeScene(20);
		}else if( b_Dealer.bubbleType == 8 ){		
			ChangeScene(20);
		}else{
			// The dealer draws below 17 and stands from 17 up. An ace counts as 11 when that fits,
			// so ace-six is 17 and stands.
			if( sumd < 17 ){
				m_HitPattern = 0;
				ChangeScene(14);
			}else
				ChangeScene(20);
		}
	}
	/**
	 * Scene 14 step. It deals a card to the dealer, flies it to its slot and flips it, then
	 * returns through scene 15 to Bj_CheckD. This loop repeats until the dealer stands, busts or
	 * fills all five slots.
	 */
	void Bj_HitD(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( m_HitPattern ){
			case 0:
				Bj_DealToD( m_DHand );
				++m_DHand;
				m_HitPattern = 1;
			case 1:
				m_DealerCard[m_DHand-1].DispFlg = true;
				m_DealerCard[m_DHand-1].BackFlg = true;
				Main.playSE(7);
				m_MoveDist = 0;
				m_HitPattern = 2;
				break;
			case 2:				
				m_MoveDist+=128;
				moveCalc(	m_DealerCard[m_DHand-1].Pos,
							Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
							DCardPos[m_DHand-1][0], DCardPos[m_DHand-1][1],
							m_MoveDist);
				m_DealerCard[m_DHand-1].Scale = 0.5f+(0.4f*m_MoveDist/1024.0f);
				if( m_MoveDist >= 1024 ){
					m_MoveDist = 0;
					m_DealerCard[m_DHand-1].Scale = 0.9f;
					m_HitPattern = 3;
				}
				break;
			// The flip starts here, and Bj_CardOpenC waits for it to finish before re-checking the
			// total.
			case 3:				
				//ひっくり返し処理セットフラグ
				m_HitPattern = 0;
				m_DealerCard[m_DHand-1].Draw3DFlg = true;
				m_DealerCard[m_DHand-1].AnimeCnt = 0;
				Main.playSE(8);
				ChangeScene(15);
				break;
		
		}
	}
	
	/**
	 * Scene 15 step. It either runs the natural-21 bubble and then flips the hidden card, or waits
	 * for the newest dealer card to finish flipping and computes the total.
	 */
	void Bj_CardOpenC(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		
			
		// A count set by Bj_CardOpenA delays the hidden-card flip until the bubble has run its 32
		// frames.
		if( b_Dealer.bubbleCnt > 0 ){
			--b_Dealer.bubbleCnt;
			if( b_Dealer.bubbleCnt <= 0 ){
				m_DealerCard[1].Draw3DFlg = true;
				m_DealerCard[1].AnimeCnt = 0;
			}
		}else{
		
			//3Dが終わってるかどうかだけ
			if( false != m_DealerCard[m_DHand-1].Draw3DFlg )
				return;
			
			m_BStandState = 2;
			m_BHitState	  = 2;
			m_BWdownState = 2;
			
			// The full five-slot total replaces the one-card total shown since the reveal.
			m_DCardTotal = CardSumHand(0,5);
			
			// A dealer total of 21 is counted with any number of cards. It is counted once per
			// round, since 21 then goes from scene 13 straight to 20.
			if( m_DCardTotal == 21 ){
				if( ( Main.playResult[Main.PL_RES_bj_dealer_bj] += 1 ) > 999999999999999L ){
					Main.playResult[Main.PL_RES_bj_dealer_bj] = 999999999999999L;
				}
			}
			ChangeScene(13);
		}
		
		
	}
	
	/**
	 * Scene 16 step. After the bust bubble runs out, it shows the lose bubble, sets dealer mode 9,
	 * plays the lose sound and goes to scene 17.
	 */
	void Bj_Burst_P(){
		if( b_Dealer.bubbleCnt > 0 ){
			--b_Dealer.bubbleCnt;
			if( b_Dealer.bubbleCnt <= 0 ){
				b_Dealer.bubbleType				= 4;
				b_Dealer.bubbleCnt				= 32;
				
				b_Dealer.mode					= 9;
				b_Dealer.cnt					= 2;
				Main.playSE(2);
				ChangeScene(17);
			}
		}
	
	}
	/**
	 * Scene 18 step. After the dealer-bust bubble runs out, it sets the same win presentation as
	 * Bj_Match's win case and goes to scene 19.
	 */
	void Bj_Burst_D(){
		if( b_Dealer.bubbleCnt > 0 ){
			--b_Dealer.bubbleCnt;
			if( b_Dealer.bubbleCnt <= 0 ){
				b_Dealer.mode					= 4;
				b_Dealer.cnt					= 2;
				b_Dealer.bubbleType				= 3;
				b_Dealer.bubbleCnt				= 32;
				
				m_CheerCnt						= 0;
				m_WinLossCnt					= 0;
				Main.playSE(5);
				ChangeScene(19);
			}
		}
	
	}
	
	/**
	 * Scene 17 step. The update flag is raised every frame. When YouLose reports its presentation
	 * done, the loss is counted, the win streak resets, and the chips are collected in scene 26.
	 */
	void Bj_Lose(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		pSystemDat.g_SaveData.updateFlag = 1;
		if( true == super.YouLose() ){
			if( ( Main.playResult[Main.PL_RES_bj_lose] += 1 ) > 999999999999999L ){
				Main.playResult[Main.PL_RES_bj_lose] = 999999999999999L;
			}
			m_WinsCnt = 0;
			pSystemDat.m_PayDollar = 0;
			pSystemDat.m_PayDollarLimit = 0;
		
			ChangeScene(26);
		}
	}
	
	/**
	 * Scene 19 step. Once YouWin reports done, it pays twice the bet, which is the stake back plus
	 * an equal win. A 100 bet gives 200, and the payout is clamped at 999999999999999.
	 */
	void Bj_Win(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		pSystemDat.g_SaveData.updateFlag = 1;
		if( true == super.YouWin() ){
			if( ( Main.playResult[Main.PL_RES_bj_win] += 1 ) > 999999999999999L ){
				Main.playResult[Main.PL_RES_bj_win] = 999999999999999L;
			}
			++m_WinsCnt;
		
			pSystemDat.m_PayDollarLimit	= pSystemDat.m_BetDollarLimit * 2;
			pSystemDat.m_PayDollar = pSystemDat.m_BetDollarLimit * 2;
			if( pSystemDat.m_PayDollarLimit > 999999999999999L ){
				pSystemDat.m_PayDollarLimit = 999999999999999L;
				pSystemDat.m_PayDollar = 999999999999999L;
			}
			// m_winChip also grows by twice the bet, with the same clamp.
			pSystemDat.m_winChip += pSystemDat.m_BetDollarLimit * 2;
			if( pSystemDat.m_winChip > 999999999999999L ){
				pSystemDat.m_winChip = 999999999999999L;
			}
			// The bet limit is cleared after the payout is computed. Bj_ChipMove_P therefore sees
			// a zero bet for a win: a 100 bet adds 200 to playResult[PL_RES_bj_score], while a tie adds 0.
			pSystemDat.m_BetDollarLimit	= 0 ;
		
			ChangeScene(27);
			// Queues the win for a reward request, using m_BetDollar and not the cleared limit,
			// for Main to send on a later frame.
			m_nHitBetList.add(pSystemDat.m_BetDollar);
			
		}
	}
	/**
	 * Scene 20 step. Once the last dealer card stops flipping, it recomputes both five-slot totals
	 * for Bj_Match.
	 */
	void Bj_WBelt(){
		if( false == m_DealerCard[m_DHand-1].Draw3DFlg ){
				m_PCardTotal = 0;
				m_PCardTotal = CardSumHand(1,5);
				m_DCardTotal = 0;
				m_DCardTotal = CardSumHand(0,5);
				ChangeScene(21);
		}
	}
	
	/**
	 * Scene 21 step. It compares the totals, sets the outcome flag, the dealer's mode, the bubble
	 * and the sound, and moves to lose (17), win (19) or tie (22).
	 */
	void Bj_Match(){
		int nextScene = 0;
		if( m_DCardTotal == 21 && m_PCardTotal == 21 ){
			// With both at 21, a two-card hand beats a longer one. Two two-card hands or two
			// longer hands tie, so player A-K against dealer 7-7-7 is a win.
			if( m_PHand == 2 && 2 == m_DHand ){
				//相討ち
				m_TieFlag = true;
			    nextScene = 22;
				
				
			}else if( m_PHand == 2 ){
				//こっちウィン
				b_Dealer.mode					= 4;
				b_Dealer.cnt					= 2;
				m_WinFlag = true;
			    nextScene = 19;
				
				
			}else if( m_DHand == 2 ){
				//あっちウィン
				b_Dealer.mode					= 9;
				b_Dealer.cnt					= 2;
				m_LoseFlag = true;
				nextScene = 17;
				
				
			}else{
				//相討ち
				m_TieFlag = true;
				nextScene = 22;
				
			}
		}else if( m_DCardTotal == m_PCardTotal ){
			//相討ち
			m_TieFlag = true;
		    nextScene = 22;
			
			
		}else if( m_DCardTotal < m_PCardTotal ){
			//ディーラー負け
			b_Dealer.mode					= 4;
			b_Dealer.cnt					= 2;
			m_WinFlag = true;
			nextScene = 19;
			
			
		}else if( m_DCardTotal > m_PCardTotal ){
			//ディーラー勝ち
			b_Dealer.mode					= 9;
			b_Dealer.cnt					= 2;
			m_LoseFlag = true;
		    nextScene = 17;
			
		}
		// Every path above sets nextScene to 17, 19 or 22, so the bubble and sound always
		// match the outcome.
		switch( nextScene ){
			case 17:
				b_Dealer.bubbleType				= 4;
				Main.playSE(2);
				break;
			case 19:
				b_Dealer.bubbleType				= 3;
				m_CheerCnt						= 0;
				m_WinLossCnt					= 0;
				Main.playSE(5);
				break;
			case 22:
				b_Dealer.bubbleType				= 5;
				Main.playSE(1);
				break;
		}
		b_Dealer.bubbleCnt				= 32;
		ChangeScene(nextScene);
		
	}
	
	/**
	 * Scene 22 step. When Tie reports done, the bet is returned as the payout and scene 27 credits
	 * it.
	 */
	void Bj_Tie(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		pSystemDat.g_SaveData.updateFlag = 1;
		if( true == super.Tie() ){
			// The bet limit is not cleared here, so Bj_ChipMove_P adds pay minus bet, 0, to the
			// score.
			pSystemDat.m_PayDollarLimit = pSystemDat.m_BetDollarLimit;
			pSystemDat.m_PayDollar = pSystemDat.m_BetDollarLimit;
		
			ChangeScene(27);
		}
	}
	
	/**
	 * Scene 23 step. It waits for the doubled bet's number animation, then deals the double-down
	 * card in scene 25.
	 */
	void Bj_CountNumWait_B(){
		if( true == super.NumberAction() ){
			ChangeScene(25);
		
		}
	}
	/**
	 * Scene 24 step. After the number animation, it shows the bet buttons again and starts the
	 * next round. It goes to game over when no chips are left, or when a trial runs out of rounds.
	 */
	void Bj_ChipB(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		if( true == super.NumberAction() ){
			
			for(int i=0; i<3; i++){
				m_ButtonDrawFlag[i] = true;
			}
			b_BetMode								= 0;
			m_WDownFlag = false;
			// m_nNextScene is left at 2, which is also where state 12 of taskGpExchange continues
			// after an exchange.
			m_nNextScene = 2;
			if( pSystemDat.m_TotalDollarLimit <= 0 ){
				if( ( 1 == Main.var[Main.VAR_trial_flag] ) || ( 1 == Main.var[Main.VAR_free_member_flag] ) ){
				
					ChangeScene(1001);
				}else{
					
					ChangeScene(1001);
				}
				
			}else if( 0 == Main.var[Main.VAR_trial_flag] ) {
				ChangeScene(m_nNextScene);
				
			}else{
				// When var[VAR_trial_flag] is 1, var[VAR_trial_count] counts remaining rounds, and reaching zero ends play
				// through scene 1001.
				if( --Main.var[Main.VAR_trial_count] > 0 ){
					ChangeScene(m_nNextScene);
				}else{
					ChangeScene(1001);	
				}
			}
		}
	}
	/**
	 * Scene 25 step. It deals the single double-down card the same way as Bj_HitP and then goes to
	 * scene 11. There the double-down flag makes Bj_CheckP pass to the dealer.
	 */
	void Bj_WDown(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( m_HitPattern ){
		case 0:
			Bj_DealToP( m_PHand );
			++m_PHand;
			m_HitPattern = 1;
		case 1:
			m_PlayerCard[m_PHand-1].DispFlg = true;
			m_PlayerCard[m_PHand-1].BackFlg = true;
			Main.playSE(7);
			m_MoveDist = 0;
			m_HitPattern = 2;
			break;
		case 2:				
			m_MoveDist+=128;
			moveCalc(	m_PlayerCard[m_PHand-1].Pos,
						Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
						PCardPos[m_PHand-1][0], PCardPos[m_PHand-1][1],
						m_MoveDist);
			m_PlayerCard[m_PHand-1].Scale = 0.5f+(0.4f*m_MoveDist/1024.0f);
			if( m_MoveDist >= 1024 ){
				m_MoveDist = 0;
				m_PlayerCard[m_PHand-1].Scale = 0.9f;
				m_HitPattern = 4;
			}
			break;
		case 3:				
			if( true == m_TouchFlag ){
				m_TouchFlag = false;
				m_HitPattern = 4;
			}
			break;
		case 4:				
			//ひっくり返し処理セットフラグ
			m_HitPattern = 0;
			m_PlayerCard[m_PHand-1].Draw3DFlg = true;
			m_PlayerCard[m_PHand-1].AnimeCnt = 0;
			Main.playSE(8);
			ChangeScene(11);
			break;
		
		}
	}
	/**
	 * Scene 26 step. It moves the losing bet's chips from the bet area up to the table centre
	 * while they shrink, then hides them and goes to scene 28.
	 */
	void Bj_ChipMove_D(){
		//ベットチップの回収
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( m_MovePattern ){
		case 0:				
			
			Main.playSE(12);
			Main.playSE(15);
			
			m_MoveDist = 0;
			m_MovePattern = 1;
			break;
		case 1:
			// At 80 units per frame the move takes 13 frames (13*80 = 1040, the first value of at
			// least 1024). The scale drops 0.05 each frame and stops at 0.
			m_MoveDist+=80;
			moveCalc(	m_BetChipBasePos,
					Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)+184,
					Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1,
					m_MoveDist);
			
			for(int i=m_BetChipTypeNum-1; i>=0; i--){
				m_NowBetChip[i].scale -= 0.05f;
				if( 0.0f >= m_NowBetChip[i].scale ){
					m_NowBetChip[i].scale = 0.0f;
				}
			}
			
			if( m_MoveDist >= 1024 ){
				m_MoveDist = 0;
				
				for(int i=m_BetChipTypeNum-1; i>=0; i--){
					m_NowBetChip[i].draw_flag = false;
				}
				m_MovePattern = 2;
			}
			break;
		// Resets the shared move counter before leaving, for the next animation that uses it.
		case 2:
			m_MovePattern = 0;
			ChangeScene(28);
			break;
		}
		
	}
	/**
	 * Scene 27 step. It plays the payout sound, waits 50 frames, slides the chips off the bottom
	 * while they fade, then credits the payout and animates the total.
	 */
	void Bj_ChipMove_P(){
		//配当チップの受け取り
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		switch( m_MovePattern ){
		case 0:
			Main.playSE(17);
			m_MovePattern = 1;
			break;
		case 1:				
			// A 50-frame pause with the shown payout before the chips move.
			++m_PayDollarCnt;
			if( 50 <= m_PayDollarCnt ){
				m_PayDollarCnt = 0;
				m_MovePattern = 2;
			}
			break;
		case 2:				
			
			Main.playSE(12);
			Main.playSE(15);
			m_MoveDist = 0;
			m_MovePattern = 3;
			break;
		case 3:
			// Thirteen frames of movement down to 400 px below centre. The alpha falls 0.1 per
			// frame and reaches 0 after ten frames.
			m_MoveDist+=80;
			moveCalc(	m_BetChipBasePos,
					Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)+184,
					Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)+400,
					m_MoveDist);
			
			for(int i=m_BetChipTypeNum-1; i>=0; i--){
				m_NowBetChip[i].alpha -= 0.1f;
				if( 0.0f > m_NowBetChip[i].alpha ){
					m_NowBetChip[i].alpha = 0.0f;
				}
			}
			
			if( m_MoveDist >= 1024 ){
				m_MoveDist = 0;
				
				for(int i=m_BetChipTypeNum-1; i>=0; i--){
					m_NowBetChip[i].draw_flag = false;
				}
				m_MovePattern = 4;
			}
			break;
		case 4:
			// Credits the payout, clamped at 999999999999999. For a 100 bet that wins,
			// g_Bj_MakeDollar went -100 at the start and +200 here, a net +100.
			pSystemDat.m_TotalDollarLimit += pSystemDat.m_PayDollarLimit;
			if( pSystemDat.m_TotalDollarLimit > 999999999999999L ){
				pSystemDat.m_TotalDollarLimit = 999999999999999L;
			}
			pSystemDat.g_Bj_MakeDollar += pSystemDat.m_PayDollarLimit;
			if( pSystemDat.g_Bj_MakeDollar >= 999999999999999L ){
				pSystemDat.g_Bj_MakeDollar = 999999999999999L ;
			}
			//払い分 - ベット分 ← 親から払ってもらった金額を入れている
			Main.playResult[Main.PL_RES_bj_score] += pSystemDat.m_PayDollarLimit - pSystemDat.m_BetDollarLimit;
			if( Main.playResult[Main.PL_RES_bj_score] >= 999999999999999L ){
				Main.playResult[Main.PL_RES_bj_score] = 999999999999999L ;
			}
			pSystemDat.m_PayDollarLimit = 0;
			Main.playSE(12);
			m_MovePattern = 5;
			break;
		case 5:
			// Waits for the total's number animation before resetting the table in scene 28.
			if( true == NumberAction() ){
				m_MovePattern = 0;
				
				ChangeScene(28);
			}
			break;
		}
	}

	/**
	 * Scene 28 step. It clears both hands, the bet, the outcome flags, the dealer pose and the
	 * buttons, saves, and goes to scene 24.
	 */
	void Bj_Wait_B( int k ){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		for(int i=0; i<5; i++){
			m_PlayerCard[i].init();
			m_DealerCard[i].init();
		}
		//チップの枚数、ベット数リセット
		//ヒットフラグなど初期化
		m_PHand = 0;
		m_DHand = 0;
		pSystemDat.m_BetDollar = 0;
		pSystemDat.m_BetDollarLimit = 0;
		
		// Repeat betting stays on only if the chips cover the previous bet. For previous chips
		// worth 100 stacked three high, the cost is 300; 250 chips turn repeat off.
		m_RepeatBetFlag = true;
		int betChipDollar = 0;
		for(int i=0; i<6; i++){
			if( m_PrevBetChip[i].stack_num > 0 ){
				betChipDollar += ChipDollar[m_PrevBetChip[i].type] * m_PrevBetChip[i].stack_num;
			}
		}
		if( pSystemDat.m_TotalDollarLimit < betChipDollar ){
			m_RepeatBetFlag = false;
		}
		
		b_ResultLogoMode		= 0;
		b_ResultLogoRect.Set(0, 0, 0, 0);
		b_ResultLogoY			= 0;
		b_ResultLogoH			= 0;
		m_WinFlag 				= false;
		m_LoseFlag 			= false;
		m_TieFlag 				= false;
		b_Dealer.mode			= 0;
		b_Dealer.cnt			= 64;
		b_Dealer.loop			= 0;
		//セーブ
        Main.getMainClass().MakeSaveFile(true);
        
		m_BStandState			= 0;
		m_BHitState				= 0;
		m_BWdownState			= 0;
		for(int i=0; i<6; i++){
			// Restores chip icons hidden during betting with a stack of 1. The bet chip slots go
			// back to unused, at scale 0.8 and full alpha.
			if( ! m_ChipIcon[i].draw_flag ){
				m_ChipIcon[i].draw_flag = true;
				m_ChipIcon[i].stack_num = 1;
			}
			
			m_NowBetChip[i].type = -1;
			m_NowBetChip[i].stack_num = 0;
			m_NowBetChip[i].scale = 0.8f;
			m_NowBetChip[i].alpha = 1.0f;
		}
		m_BetChipTypeNum = 0;
		m_BetChipBasePos.x = Share.getCanvas().getWidth()>>1;
		m_BetChipBasePos.y = (Share.getCanvas().getHeight()>>1)+184;
		
		m_PCardTotal = 0;
		m_DCardTotal = 0;
		
		ChangeScene(24);
	}
	
	
	/**
	 * Deals one random undealt card into player slot indx. The chosen card's fields are copied
	 * into the hand, the top undealt card fills its deck slot, the top slot is zeroed and the
	 * count drops.
	 */
	void Bj_DealToP(int indx){
		//ランダムで一枚配る
		//1．ランダムで加えるカードを選ぶ
		int getNo = Main.random(0,m_MHand);
		//2．加えるカードをプレイヤーカードへセット
		m_PlayerCard[indx].Symbol	= m_PileCard[getNo].Symbol;
		// Fields are copied one by one, so the hand's CARD objects stay separate from the deck's.
		m_PlayerCard[indx].Number	= m_PileCard[getNo].Number;
		m_PlayerCard[indx].ImgId	= m_PileCard[getNo].ImgId;

		// With m_MHand 52 and a pick of 10, card 51 is copied into slot 10 and slot 51 is zeroed.
		// Undealt cards stay packed in 0..50.
		int symbol	= m_PileCard[m_MHand - 1].Symbol;
		int number	= m_PileCard[m_MHand - 1].Number;
		int imgid	= m_PileCard[m_MHand - 1].ImgId;
		//3．ランダムで選ばれたカードの場所に山札枚数-1にあたるカードを入れ替える
		m_PileCard[getNo].Symbol = symbol;
		m_PileCard[getNo].Number = number;
		m_PileCard[getNo].ImgId = imgid;

		//5．山札のなかで未使用の場所のカードの数字を空にする
		m_PileCard[m_MHand - 1].Symbol = 0;
		m_PileCard[m_MHand - 1].Number = 0;
		m_PileCard[m_MHand - 1].ImgId  = 0;
		
		// The new card starts at the screen centre at scale 0.5, where Bj_CardMove and Bj_HitP
		// begin its flight to PCardPos[indx].
		m_MHand--;
		m_PlayerCard[indx].Pos.x = Share.getCanvas().getWidth()>>1;
		m_PlayerCard[indx].Pos.y = Share.getCanvas().getHeight()>>1;
		m_PlayerCard[indx].Scale = 0.5f;
	}
	
	/**
	 * Dealer version of Bj_DealToP. It uses the same swap-remove on the shared deck and starts the
	 * card at the centre for its flight to DCardPos[indx].
	 */
	void Bj_DealToD(int indx){
		
		//ランダムで一枚配る
		//1．ランダムで加えるカードを選ぶ
		int getNo = Main.random(0,m_MHand);
		//2．加えるカードをディーラーカードへセット
		m_DealerCard[indx].Symbol	= m_PileCard[getNo].Symbol;
		m_DealerCard[indx].Number	= m_PileCard[getNo].Number;
		m_DealerCard[indx].ImgId	= m_PileCard[getNo].ImgId;
		//スワップ
		int symbol	= m_PileCard[m_MHand - 1].Symbol;
		int number	= m_PileCard[m_MHand - 1].Number;
		int imgid	= m_PileCard[m_MHand - 1].ImgId;
		//3．ランダムで選ばれたカードの場所に山札枚数-1にあたるカードを入れ替える
		m_PileCard[getNo].Symbol = symbol;
		m_PileCard[getNo].Number = number;
		m_PileCard[getNo].ImgId = imgid;

		//5．山札のなかで未使用の場所のカードの数字を空にする
		m_PileCard[m_MHand - 1].Symbol = 0;
		m_PileCard[m_MHand - 1].Number = 0;
		m_PileCard[m_MHand - 1].ImgId  = 0;
		
		m_MHand--;
		m_DealerCard[indx].Pos.x = Share.getCanvas().getWidth()>>1;
		m_DealerCard[indx].Pos.y = Share.getCanvas().getHeight()>>1;
		m_DealerCard[indx].Scale = 0.5f;
	}
	
	
	/**
	 * Leaves the table: m_nNextScene -1 together with fade mode 1 makes Main return the bet to the
	 * total, save and switch to task 11 when the fade-out finishes.
	 */
	void Bj_GameOver(){
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		m_nNextScene = -1;
		pSystemDat.m_nNextTask = 11;
		StartFade( 1 );
	}
	
	
	/**
	 * Calls the base resume, then lowers any pressed command button back to enabled. A press cut
	 * off by the pause is then not fired by touchUpCheckCmdButton and needs a new touch.
	 */
	@Override
	void Resume(){
		super.Resume();
		if( 1 == m_BStandState ){
			m_BStandState = 3;
		}
		if( 1 == m_BHitState ){
			m_BHitState = 3;
		}
		if( 1 == m_BWdownState ){
			m_BWdownState = 3;
		}
		// Rebuilds the name texture, as Bj_Init does.
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
	}
	
	
	/**
	 * Key callback. It is ignored during fades, and it sets scenes or signals that the next
	 * frame's step methods act on.
	 */
	@Override
	public void onKeyEvent( int i_KeyCode, KeyEvent i_KeyEvent ){
		if( 0 != b_FadeFlg ){
			return;
		}
		
		switch( i_KeyCode ){
		case KeyEvent.KEYCODE_BACK:
			// Back is accepted during betting only before any chip is placed and while var[VAR_key_push] is
			// 0. During the exchange it is only a signal, consumed when state 3 is active.
			if( 1005 == m_nNowScene || 1006 == m_nNowScene || 1007 == m_nNowScene || 1008 == m_nNowScene ){
				// Back closes the connect, connecting, connect-error and 1008 scenes by returning
				// to m_nBackScene.
				ChangeScene( m_nBackScene );
			}else if( 1004 == m_nNowScene ){
				if( 3 == Main.var[Main.VAR_gp_auth_state] ){
					Main.var[Main.VAR_resume_cancel] = 1;
				}
			}else if( 2 >= m_nNowScene ){
				// Back leaves the table through setTaskBack(5) only before any chip is on the bet
				// area, and only while var[VAR_key_push] is 0.
				if( 0 == m_BetChipTypeNum ){
					if( 0 == Main.var[Main.VAR_key_push] ){
						setTaskBack(5);
					}
				}
			}
			break;
		// Menu does nothing during the exchange. Scene 1008 goes back, and scenes 0 to 2 open the
		// option menu unless bubble 6 shows that the round is starting.
		case KeyEvent.KEYCODE_MENU:
			if( 1004 != m_nNowScene ){
				if( 1008 == m_nNowScene ){
					ChangeScene( m_nBackScene );
				}
				if( 2 >= m_nNowScene ){
					if( 6 != b_Dealer.bubbleType ){
						Main.var[Main.VAR_touch_flag] = 0;
						Main.getcasino().callOpenOptionMenu();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Touch callback, ignored during fades. Down, up and move events go to the per-scene hit
	 * tests, which only set flags and states.
	 */
	@Override
	public void onTouchEvent(){
		if( 0 != b_FadeFlg ){
			return;
		}
		
		if( BsTouchSynchronizer.isDownEvent( Main.touchAction ) ){
			switch( m_nNowScene ){
			// The first tap in scene 1 shows the bet buttons, clears any double-down flag and
			// starts betting.
			case 1:	
				for(int i=0; i<3; i++){
					m_ButtonDrawFlag[i] = true;
				}
				b_BetMode								= 0;
				m_WDownFlag = false;
				Main.playSE( 10 );
				ChangeScene(2);
				break;
			case 2:
				// The bet button, chip icons, chip slider and bet area are tested in that order,
				// and the first one that handles the touch stops the rest.
				if( ! touchDownCheckBetButton( 0, 0 ) ){
					if( ! touchDownCheckChipIcon() ){
						if( ! touchDownCheckChipSlider() ){
							touchDownCheckBetArea();
						}
					}
				}
				break;
			case 9:
				touchDownCheckCmdButton();
				break;
			case 10:
			case 25:
				// During a hit or double-down card, a tap inside a 76 x 116 px box around the
				// newest card sets m_TouchFlag. It does so only when the step is 3.
				if( ( m_HitPattern == 3 )
					&& ( Main.fPointX >= m_PlayerCard[m_PHand-1].Pos.x-38 ) && ( Main.fPointX < m_PlayerCard[m_PHand-1].Pos.x+38 )
					&& ( Main.fPointY >= m_PlayerCard[m_PHand-1].Pos.y-58 ) && ( Main.fPointY < m_PlayerCard[m_PHand-1].Pos.y+58 ) ){
					m_TouchFlag = true;
				}
				break;
			// Both the knob and the exchange button are tested on every touch-down; each checks
			// its own box.
			case 1004:
				touchDownCheckGpExchangeKnob();
				touchDownCheckGpExchangeButton();
				break;
			case 1008:
				ChangeScene( m_nBackScene );
				break;
			}
		}else if( BsTouchSynchronizer.isUpEvent( Main.touchAction ) ){
			// On release in betting, all three bet controls get the event so each can end its own
			// press or drag.
			if( m_nNowScene == 2 ){
				touchUpCheckBetButton();
				touchUpCheckChipIcon();
				touchUpCheckChipSlider();
			}else if( m_nNowScene == 9 ){
				touchUpCheckCmdButton();
			}else if( m_nNowScene == 1004 ){
				touchUpCheckGpExchangeKnob();
				touchUpCheckGpExchangeButton();
			}
		}else if( BsTouchSynchronizer.isMoveEvent( Main.touchAction ) ){
			// Moves are passed on only in betting, command and exchange scenes.
			if( m_nNowScene == 2 ){
				touchMoveCheckBetButton( 0, 0 );
				touchMoveCheckChipIcon();
				touchMoveCheckChipSlider();
			}else if( m_nNowScene == 9 ){
				touchMoveCheckCmdButton();
			}
			else if( m_nNowScene == 1004 ){
				touchMoveCheckGpExchangeKnob();
				touchMoveCheckGpExchangeButton();
			}
		}
	}
	
	/**
	 * Clears the colour buffer to opaque black, draws the table and both hands, then the buttons,
	 * bet UI, totals, bubbles and overlays. The exchange panel and the fade come last, so they are
	 * on top.
	 */
	@Override	
	void Draw(){
		
		Share.getCanvas().getGL().glClearColor(0.0f,0.0f,0.0f,1.0f);
		
		// Only the colour buffer is cleared.
		Share.getCanvas().getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		{
						
			//描画を行う
			DrawBj();
			
			// DrawCardAnimation is called for priority values 0 to 19 in ascending order, player
			// hand before dealer hand each time.
			for(int pri = 0; pri<20; pri++){
				//カードデータの描画
				DrawCardAnimation( m_PlayerCard , pri);
				DrawCardAnimation( m_DealerCard , pri);
			}
			
			
			DrawCmdButton( m_BStandState, m_BHitState, m_BWdownState );
			// The bet display and bet button are drawn only in scenes 0 to 2.
			if( 2 >= m_nNowScene ){
				//PUSHボタンの描画
				DrawBet( 7, 334, 0, 0 );
				DrawBetButton( 385, 0, 0 );
				
				Main.getMainClass().updateDrawEx();
			}
			
			DrawInstantRank( 7, 435 );
			DrawTotal( 7, 334 );
			
			DrawPayDollar( 7, 463 );
			
			Main.getMainClass().setDrawExTexture(7, 1024);
			
			//合計ポイントの描画
			if( 3 <= m_nNowScene && m_nNowScene <= 28 ){
				// The hand totals show from scene 3 through 28. Each number is moved right by 20
				// px for every digit after the first, so 21 sits 20 px right of a single-digit
				// total.
				int digitP = Main.getMainClass().calcDigitNum( m_PCardTotal );
				Main.getMainClass().drawImageEx(363, (Share.getCanvas().getWidth()>>1)-126, (Share.getCanvas().getHeight()>>1)+242, 4);
				Main.getMainClass().drawNumEx(7, 364, m_PCardTotal, ((Share.getCanvas().getWidth()>>1)-61+(digitP-1)*20), (Share.getCanvas().getHeight()>>1)+232, 4);
				
				int digitD = Main.getMainClass().calcDigitNum( m_DCardTotal );
				Main.getMainClass().drawImageEx(374, (Share.getCanvas().getWidth()>>1)+126, (Share.getCanvas().getHeight()>>1)+242, 4);
				Main.getMainClass().drawNumEx(7, 375, m_DCardTotal, ((Share.getCanvas().getWidth()>>1)+61+(digitD-1)*20), (Share.getCanvas().getHeight()>>1)+232, 4);
			}
			
			//吹き出し
			if( b_Dealer.bubbleCnt > 0 ){
				// The bubble grows over its first 8 frames and shrinks over its last 8. A count of
				// 28 gives (32-28)/8 = 0.5, a count of 4 gives 0.5, and counts 9 to 23 draw at
				// full size.
				float scale = 1.0f;
				if( 24 <= b_Dealer.bubbleCnt ){
					scale = ( 32 - b_Dealer.bubbleCnt ) / 8.0f;
				}else if( 8 >= b_Dealer.bubbleCnt ){
					scale = b_Dealer.bubbleCnt / 8.0f;
				
				}
				if( 3 == b_Dealer.bubbleType ){
					Main.getMainClass().drawScaledImageEx(429, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)-95, (int)(TextureInfo[429][2]*scale), (int)(TextureInfo[429][3]*scale), 4);
				}
				if( 4 == b_Dealer.bubbleType ){
					Main.getMainClass().drawScaledImageEx(430, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1)-95, (int)(TextureInfo[430][2]*scale), (int)(TextureInfo[430][3]*scale), 4);
				}
			}
			
			
			
			
			Main.getMainClass().updateDrawEx();
		}
		
		
		// Scene 1008 draws the ranking screen instead of the tutorial. The tutorial shows whenever
		// its type is 0 or more.
		if( 1008 == m_nNowScene ){
			
			DrawRankingBg();
			DrawBlackJack();
			
		}else if( -1 < m_TutorialType ){
			
			//チュートリアル
			DrawTutorial();
		}
		
		
		if( 1004 == m_nNowScene ){
			DrawExchange();
		}
		//フェード処理の描画
		DrawFade();
	
	}
	
	void End(){
	}
	
	/**
	 * Draws the three command buttons on one row, at the y of CmdButtonPos[2]. Indices 2, 1 and 0
	 * are stand, hit and double down, the same order as m_ButtonTouchFlag.
	 */
	void DrawCmdButton( int stand, int hit, int wdown ){
		//コマンドボタン描画
		Main.getMainClass().setAlphaBlend( 1 );
		Main.getMainClass().setDrawExTexture(7, 1024);
		
		// A pressed button is drawn 10% larger than its texture, while dimmed and enabled buttons
		// use separate images at normal size.
		int POS_X = (Share.getCanvas().getWidth()>>1)+CmdButtonPos[2][0];
		int POS_Y = (Share.getCanvas().getHeight()>>1)+CmdButtonPos[2][1];
		//スタンド 押, 暗, 明
		switch( stand ){
		case 1:
			Main.getMainClass().drawScaledImageEx(399, POS_X, POS_Y, (int)(TextureInfo[399][2]*1.1f), (int)(TextureInfo[399][3]*1.1f), 4);
			break;
		case 2:
			Main.getMainClass().drawImageEx(400, POS_X, POS_Y, 4);
			break;
		case 3:
			Main.getMainClass().drawImageEx(398, POS_X, POS_Y, 4);
			break;
		default:
			break;
		}
		
		POS_X = (Share.getCanvas().getWidth()>>1)+CmdButtonPos[1][0];
		//ヒット 押, 暗, 明
		switch( hit ){
		case 1:
			Main.getMainClass().drawScaledImageEx(396, POS_X, POS_Y, (int)(TextureInfo[396][2]*1.1f), (int)(TextureInfo[396][3]*1.1f), 4);
			break;
		case 2:
			Main.getMainClass().drawImageEx(397, POS_X, POS_Y, 4);
			break;
		case 3:
			Main.getMainClass().drawImageEx(395, POS_X, POS_Y, 4);
			break;
		default:
			break;
		}
		
		POS_X = (Share.getCanvas().getWidth()>>1)+CmdButtonPos[0][0];
		//ダブル 押, 暗, 明
		switch( wdown ){
		case 1:
			Main.getMainClass().drawScaledImageEx(393, POS_X, POS_Y, (int)(TextureInfo[393][2]*1.1f), (int)(TextureInfo[393][3]*1.1f), 4);
			break;
		case 2:
			Main.getMainClass().drawImageEx(394, POS_X, POS_Y, 4);
			break;
		case 3:
			Main.getMainClass().drawImageEx(392, POS_X, POS_Y, 4);
			break;
		default:
			break;
		}
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend( 0 );
	}
	
	/**
	 * The empty override makes DrawNumber calls on this task draw nothing.
	 */
	@Override
	void DrawNumber( long dollar, final int nx, final int ny ){
	}
	
	/**
	 * Draws the table layers in back-to-front order: background, dealer, table, name plate, bet
	 * area in scenes 0 to 2, chair, bet chips, chip icons and bubble.
	 */
	void DrawBj(){
		Main.getMainClass().setAlphaBlend( 1 );
		
		//背景描画
		DrawBg( 0, 0 );
		
		//ディーラーの描画
		Main.getMainClass().setDrawExTexture(3, 1024);
		
		DrawDealer( b_Dealer, 0, 0 );
		
		Main.getMainClass().updateDrawEx();
		
		//机背景描画
		DrawTableBg( 7, 324 );
		//机描画
		DrawTable( 7, 324 );
		
		//ネームプレート描画
		Main.getMainClass().setDrawExTexture(7, 1024);
		Main.getMainClass().drawImageEx(332, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1)+18, 4);
		
		Main.getMainClass().updateDrawEx();

		//ベットエリア描画
		if( 2 >= m_nNowScene ){
			DrawBetArea( 333 );		
		}
		
		Main.getMainClass().setDrawExTexture(7, 1024);
		
		//イス
		
		Main.getMainClass().drawImageEx(325, (Share.getCanvas().getWidth()>>1)-240, (Share.getCanvas().getHeight()>>1)+400, 6);
		
		
		
		Main.getMainClass().updateDrawEx();
		
		//ベットチップ描画
		DrawBetChip( 7, 401 );
		//チップアイコン描画
		DrawChipIcon( 7, 401 );
		
		//吹き出し
		DrawBubble( 420 );
		
		Main.getMainClass().updateDrawEx();
		
		Main.getMainClass().setAlphaBlend( 0 );
		
	}
	
	//持ち手カードチェック
	int CardSumHand( int who, int num){
		// Counts face cards (Number over 10) as 10 and aces as 1, then adds 10 for an ace while
		// the sum stays at most 21. who 0 picks the dealer, anything else the player, and num is
		// how many slots from 0 are summed.
		int sum = 0;
		if( who != 0 ){
			for(int i=0;i<num;i++){
				if( m_PlayerCard[i].Number > 10 ){
					sum += 10;
				}else{
					sum += m_PlayerCard[i].Number;
				}
			}
			//エースは11として数えられるなら+10
			for(int i=0;i<num;i++){
				// Only one ace can be raised: after the first +10 the sum is at least 12, so a
				// second +10 would pass 21. A-A-9 gives 11, then 21, and the second ace stays 1.
				if( (m_PlayerCard[i].Number == 1) && (21 >= (sum + 10)) ){
					sum += 10;
				}
			}
		}else{
			for(int i=0;i<num;i++){
				if( m_DealerCard[i].Number > 10 ){
					sum += 10;
				}else{
					sum += m_DealerCard[i].Number;
				}
			}
			for(int i=0;i<num;i++){
				if( (m_DealerCard[i].Number == 1) && (21 >= (sum + 10)) ){
					sum += 10;
				}
			}
		}

		return sum;
	}
	
	/**
	 * Maps 0 to 9 to their digit characters. Any other value, including 12 or -1, becomes '0'.
	 */
	@Override
	char ItoC(int num){
		char result;
		switch( num ){
			case	0:
				result = '0';
				break;
			case	1:
				result = '1';
				break;
			case	2:
				result = '2';
				break;
			case	3:
				result = '3';
				break;
			case	4:
				result = '4';
				break;
			case	5:
				result = '5';
				break;
			case	6:
				result = '6';
				break;
			case	7:
				result = '7';
				break;
			case	8:
				result = '8';
				break;
			case	9:
				result = '9';
				break;
			default:
				result = '0';
				break;
		}
		return result;
	}
	
	/**
	 * Both image overrides hand over to the base class's y_ versions.
	 */
	@Override
	void ReleaseImage(){
		super.y_ReleaseImage();
	}
	
	@Override
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}
	
	
	
	//**************************************************************************
	boolean touchDownCheckCmdButton(){
		// Finds the command button whose 148 x 64 px box holds the touch. Only an enabled button
		// becomes pressed, with a sound and vibration. A hit on a dimmed or hidden button still
		// returns true, without effect.
		for(int i=0; i<3; i++){
			if( ( Main.fPointX >= (Share.getCanvas().getWidth()>>1)+CmdButtonPos[i][0]-74 ) && ( Main.fPointX < (Share.getCanvas().getWidth()>>1)+CmdButtonPos[i][0]+74 )
					&& ( Main.fPointY >= (Share.getCanvas().getHeight()>>1)+CmdButtonPos[i][1]-32 ) && ( Main.fPointY < (Share.getCanvas().getHeight()>>1)+CmdButtonPos[i][1]+32 ) ){
				boolean isPush = false;
				// A dimmed button (state 2) is never raised to pressed, so touchUpCheckCmdButton
				// cannot fire it.
				if( ( i == 2 ) && ( 3 == m_BStandState ) ){
					m_BStandState = 1;
					isPush = true;
				}
				if( ( i == 1 ) && ( 3 == m_BHitState ) ){
					m_BHitState = 1;
					isPush = true;
				}
				if( ( i == 0 ) && ( 3 == m_BWdownState ) ){
					m_BWdownState = 1;
					isPush = true;
				}
				if( true == isPush ){
					Main.playSE( 4 );
					Main.getMainClass().setVibration( 200 );
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Turns the one pressed button into its touch flag for Bj_CommandP to read next frame,
	 * checking stand first, then hit, then double down. It returns true even when nothing was
	 * pressed.
	 */
	boolean touchUpCheckCmdButton(){
		if( 1 == m_BStandState ){
			m_ButtonTouchFlag[2] = true;
		}else if( 1 == m_BHitState ){
			m_ButtonTouchFlag[1] = true;
		}else if( 1 == m_BWdownState ){
			m_ButtonTouchFlag[0] = true;
		}
		return true;
	}
	
	/**
	 * A pressed button whose box the touch has left goes back to enabled, so releasing away from
	 * it does nothing.
	 */
	boolean touchMoveCheckCmdButton(){
		for(int i=0; i<3; i++){
			if( !( ( Main.fPointX >= (Share.getCanvas().getWidth()>>1)+CmdButtonPos[i][0]-74 ) && ( Main.fPointX < (Share.getCanvas().getWidth()>>1)+CmdButtonPos[i][0]+74 )
				&& ( Main.fPointY >= (Share.getCanvas().getHeight()>>1)+CmdButtonPos[i][1]-32 ) && ( Main.fPointY < (Share.getCanvas().getHeight()>>1)+CmdButtonPos[i][1]+32 ) ) ){
				//選択解除
				if( ( i == 2 ) && ( 1 == m_BStandState ) ){
					m_BStandState = 3;
				}
				if( ( i == 1 ) && ( 1 == m_BHitState ) ){
					m_BHitState = 3;
				}
				if( ( i == 0 ) && ( 1 == m_BWdownState ) ){
					m_BWdownState = 3;
				}
			}
		}
		return true;
	}
	
	

	/*********  インスタントランク(ＧＰ)送信処理  *******/
	boolean Bj_GpConInit( long bet )	
	{
		// Cancels any request still on the shared client before sending the reward request.
		BsHttp.get().cancel();
		
		// The transaction id is an MD5 hash of the current time in milliseconds, and each call
		// makes a new one.
		Main.getMainClass().m_strTranId = Main.getMD5Hash(String.valueOf(System.currentTimeMillis()));
	
		try {
			/* --- POSTデータにJSON文字列を設定 --- */
			JSONObject json = new JSONObject();
			json.put("uid", BsTableGamesAuth3.get().getUID());			//ユーザーID		
			json.put("tran_id", Main.getMainClass().m_strTranId); //取引ID
			json.put("carrier", BsTableGamesAuth3.get().getCarrierID()); //キャリア判定
			json.put("type", 0); //種類判定
			json.put("bet", bet);		//ベット
		
			// The body is form-encoded as json= followed by the URL-encoded JSON. The method
			// returns false only if building or sending throws.
			String dstData = URLEncoder.encode( json.toString() );
			dstData = "json=" + dstData;
				
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_add_gp_reward), dstData);
				
		} catch( Exception ex ) {
			return false;
		}
		return true;
	}
	
	/********  インスタントランク(ＧＰ)受信処理  *******/
	boolean Bj_GpCon()	
	{
		// Polls the reward reply. It returns true to end polling on failure (states 2 and 4) or
		// once a reply is read; any other state returns false, and Main polls again next frame.
		switch( BsHttp.get().getState() ) {
		case 2:
			return true;
		
		case 4:
			return true;
			
		case 1:
		{
			/* --- 接続終了なのでＨＴＴＰ通信を閉じる --- */
			BsHttp.get().cancel();		
			// A parse error is ignored but still ends polling, so the reward is dropped without
			// any display.
			String retStr = BsHttp.get().getString();	
	
			try {
				JSONObject json = new JSONObject(retStr);
				Main.getMainClass().m_nGetGp = json.getInt("get_point");
				
				m_InstantRankStr =  "GP ";
				m_InstantRankTextLength = Main.getMainClass().createStrTex(13, m_InstantRankStr, 1, 147, 20, 255, 255, 255, true);
				
				m_InstantRankStr2 = "+" +Main.getMainClass().m_nGetGp;
				
				m_InstantRankTextLength2 = Main.getMainClass().createStrTex(13, m_InstantRankStr2, 1, 169, 20,
																255,195,0, true);
				// The GP gain window opens only when the "GP " text rendered with a positive
				// length. It slides in from 42 px above and plays sound 31.
				if( 0 < m_InstantRankTextLength ){
					m_InstantRankPosY = -42;
					m_InstantRankState = 2;
					Main.playSE( 31 );
					m_bDrawGpInstant = true;
				}
				
			}catch( Exception ex)	{					
			}
			return true;
		}
		}
		return false;
	}
}
