/*
 * Runs the baccarat table as a per-frame scene machine. Main dispatches on m_nNowScene to one Bc_*
 * step each frame, while onTouchEvent and onKeyEvent only set flags, move sliders or switch
 * scenes, and Draw renders the current state on top. Three dealers each keep their own shoe
 * (m_PileCard with live count m_MHandBc) and their own win history, and the two tables not in use
 * are auto-played one game whenever the player finishes a hand. Chips move between SystemDat's
 * total, bet and pay fields, each clamped at 999999999999999. Scene 1004 runs a GP exchange
 * sub-machine kept in Main.var[VAR_gp_auth_state], and every won hand queues its bet in
 * m_nHitBetList, which Main later sends to the server for a reward.
 */
package com.veldevo.casino;

import android.view.KeyEvent;
import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsHit;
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
 * Holds all baccarat state; the shared chip, dealer, fade and instant-rank fields come from
 * BaseTaskGameObj and are reset in Bc_Init.
 */
class TaskBaccarat extends BaseTaskGameObj {
	/**
	 * One cell of a table's result strip: who is 'P', 'B', 'D' or '\0' for empty, and yp is the
	 * vertical offset DrawHistory adds to the strip base.
	 */
	class WINHISTORY {
		char who;
		int xp;
		int yp;
	}
	/**
	 * A dealt card with D3Flg added; Bc_DealToP sets it to 1 for the player's third card and
	 * Bc_DealToB ends with 3 for the banker's third card.
	 */
	class CARDEX extends CARD {
		int D3Flg;
		CARDEX(){
			super();
		}
		/**
		 * Chains to CARD.init so the base fields are cleared first, then D3Flg returns to 0.
		 */
		void init() {
			super.init();
			D3Flg = 0;
		}
	};
	/**
	 * Scroll thumb for the history strip: posX is kept in [1, 479 - width], offX is the grab
	 * offset taken on touch-down, drawX is the pixel shift applied to history icons, and drawFlg
	 * is true only when more than 12 past results exist.
	 */
	class SLIDER {
		int posX;
		int posY;
		int offX;
		int drawX;
		int width;
		int height;
		boolean dragFlg;
		boolean drawFlg;
	}
	
	/**
	 * Request body for the rate fetch, built once and reused while it is non-empty, so repeated
	 * retries from state 0 send the same bytes.
	 */
	private String send_data = null;
	/**
	 * Becomes 1 when the OK button is released over itself; checkGpExchangeDialog reads it and
	 * resets it to 0 if the amount is rejected.
	 */
	private int m_GpExchangeDialogState;
	/**
	 * Knob offset in pixels from the left end of the track, 0 to 336.
	 */
	private int m_GpExchangeKnobPosX;
	private boolean m_GpExchangeKnobTouchFlag;
	private boolean m_GpExchangeButtonTouchFlag;
	/**
	 * Slider value range: the server's minimum exchange, and the span above it, which is at most
	 * 300 and never negative.
	 */
	private int m_GpExchangeSliderValueMin;
	private int m_GpExchangeSliderValueMax;
	
	boolean m_DBG_Flg;
	int m_ChipMode;
	boolean m_ChipFlg;
	boolean m_Table_Msg;
	boolean m_DealerFlg;
	boolean m_RedCurFlg;
	int m_ScrHisMode;
	int m_ScrHisCnt;
	boolean m_ScrHisFlg;
	int m_Expectation;
	int m_BcNowDealer;
	int m_BcNextDealer;
	/**
	 * Two cursor objects; Main calls Bc_CursorAction for each while m_RedCurFlg is true.
	 */
	CURSOR[] m_RedCur=new CURSOR[2];
	/**
	 * Live card count per dealer's shoe; cards at index count and above have been drawn and
	 * zeroed, and a shoe at 30 or fewer cards is rebuilt before the next hand.
	 */
	int[] m_MHandBc=new int[3];
	boolean m_WinHisFlg;
	/**
	 * Per dealer, 50 result slots: slot 0 holds the hand just played or being played, older
	 * results sit at 1..49 and are pushed right by UpdateHistory.
	 */
	WINHISTORY[][] m_WinHistory=new WINHISTORY[3][50];
	/**
	 * Scratch buffer used to shift a history row by one slot without overwriting values still to
	 * be read.
	 */
	WINHISTORY[] subhis=new WINHISTORY[50];
	/**
	 * Result count per dealer including slot 0, capped at 50; visible past results are this value
	 * minus one.
	 */
	int[] m_WinHisLength=new int[3];
	/**
	 * 208 card slots per dealer; Bc_MakeCard fills them through SetPileCard and sets the live
	 * count to 208.
	 */
	CARD m_PileCard[][]=new CARD[3][208];
	CARDEX[] m_PlayerCard=new CARDEX[3];
	CARDEX[] m_BankerCard=new CARDEX[3];
	DEALER[] m_BcDealer=new DEALER[3];
	/**
	 * Outcome of the last hand: 1 player higher, 2 banker higher, 3 equal totals.
	 */
	int m_Result;
	/**
	 * Amount staked on the current hand, copied from m_BetDollarLimit when the confirm bubble
	 * finishes in Bc_Bet_A.
	 */
	long m_WinBet;
	int m_DealMode;
	int m_OpenMode; // For Animation
	int m_FrameCnt;
	int m_PCardSum, m_BCardSum;
	int m_WaitHoldTime;
	int m_WaitMode;
	boolean m_WinLogo;
	boolean m_LoseLogo;
	boolean m_DrawLogo;
	long m_PayDollar;
	long m_DrawBet;
	int m_CardCnt_BC;
	int m_CardCnt_R;
	int m_CardCnt_G;
	boolean m_CardMountain;
	
	/**
	 * Indexed by bet area 0..2: BetAreaPosY is the highlight image offset, BetChipPosY the chip
	 * stack offset, and BetAreaRadius the circle radius used for hit tests.
	 */
	final static int[] BetAreaPosY={46,99,138};
	final static int[] BetChipPosY={48,120,194};
	/**
	 * All three circles share one centre, the canvas centre shifted down by BetChipPosY[0], so
	 * testing radii in order 0,1,2 makes the innermost circle that contains a touch win.
	 */
	final static int[] BetAreaRadius={54,130,200};
	/**
	 * Card slots are computed once at class load from the canvas size, so the canvas must already
	 * report its final width and height then; x values are offsets inside a 480-wide layout
	 * centred on the screen, and index 2 is the third card.
	 */
	final static int[][] PCardPos={{(Share.getCanvas().getWidth() >> 1)-240+60,(Share.getCanvas().getHeight()>>1)+90},{(Share.getCanvas().getWidth() >> 1)-240+140,(Share.getCanvas().getHeight()>>1)+90},{(Share.getCanvas().getWidth() >> 1)-240+100,(Share.getCanvas().getHeight()>>1)+140}};
	/**
	 * Spread-out variants used after the first four cards zoom to scale 1.25.
	 */
	final static int[][] PCardPos2={{(Share.getCanvas().getWidth() >> 1)-240+50,(Share.getCanvas().getHeight()>>1)+80},{(Share.getCanvas().getWidth() >> 1)-240+150,(Share.getCanvas().getHeight()>>1)+80},{(Share.getCanvas().getWidth() >> 1)-240+100,(Share.getCanvas().getHeight()>>1)+140}};
	final static int[][] BCardPos={{(Share.getCanvas().getWidth() >> 1)-240+340,(Share.getCanvas().getHeight()>>1)+90},{(Share.getCanvas().getWidth() >> 1)-240+420,(Share.getCanvas().getHeight()>>1)+90},{(Share.getCanvas().getWidth() >> 1)-240+380,(Share.getCanvas().getHeight()>>1)+140}};
	final static int[][] BCardPos2={{(Share.getCanvas().getWidth() >> 1)-240+330,(Share.getCanvas().getHeight()>>1)+80},{(Share.getCanvas().getWidth() >> 1)-240+430,(Share.getCanvas().getHeight()>>1)+80},{(Share.getCanvas().getWidth() >> 1)-240+380,(Share.getCanvas().getHeight()>>1)+140}};
	/**
	 * Selected bet area; Bc_PSELECT maps 0 to a tie wager, 1 to banker and 2 to player.
	 */
	int m_BetAreaType;
	boolean m_BetAreaAllFlg;
	
	/**
	 * X offsets from the screen centre of the left and right dealer-change arrows.
	 */
	private final static int[] CursorPosX={-176,169};
	boolean m_CursorSEFlg;
	
	int m_CardMode;
	int m_CardID;
	/**
	 * Finger x where a card-cut drag began, or -1 when no drag is in progress.
	 */
	int m_CardCutSelectedPosX;
	/**
	 * m_CardCnt_BC at the start of a cut drag; the drag adds one card per 7 pixels to it.
	 */
	int m_CardCutStartCnt;
	int m_TouchPosX;
	int m_VelocityX;
	boolean m_CutAnimationFlg;
	int m_CutAnimationMode;
	int m_CutAnimationHold;
	boolean m_CardGFlg;
	boolean m_CardFrontFlg;
	
	boolean m_LogoPosFlg;
	
	/**
	 * Arrow bounce: mode 0 counts m_DealerCursorCnt up to 6, mode 1 counts it back to 0.
	 */
	int m_DealerCursorMode;
	int m_DealerCursorCnt;
	boolean m_DealerCursorFlg;
	/**
	 * Dealer carousel: 0 follows the finger, 1 slides right, 2 slides left; m_DealerMoveCnt is the
	 * current pixel offset.
	 */
	int m_DealerMoveMode;
	int m_DealerMoveCnt;
	SLIDER m_HistorySlider;

	// Connection
	ArrayList<Long> m_nHitBetList;
	/**
	 * Reward request state: 0 means send the next queued bet, 1 means poll the response.
	 */
	int m_nConGetGpState;
	
	/**
	 * Scene 0 makes the first Main frame run Bc_Init.
	 */
	TaskBaccarat(int MaxObj) {
		super(MaxObj);
		m_nHitBetList = new ArrayList<Long>();
		m_nConGetGpState = 0;
		
		ChangeScene(0);
	}
	
	/**
	 * Advances the GP-to-chip exchange one step per frame while the scene is 1004. The normal path
	 * is 0 start, 1 fetch rate, 2 prepare slider, 3 slider dialog, 4 confirm, 5-6 pre-exchange
	 * request, 7-8 commit request, 9-10 done dialog, 12 leave to m_nNextScene. Failures end in
	 * 14/17 (connection error), 16 (server message) or 18 (no GP), and 13 returns to m_nBackScene.
	 */
	@Override
	void taskGpExchange()
	{
		Share.getInstance();
		SystemDat pSystemDat=Share.pSystemDat;
		
		switch (Main.var[Main.VAR_gp_auth_state])
		{
		case 0:
			Main.getcasino();
			// With the carrier flag on casino set and the free-member flag at 0, the whole
			// exchange is skipped and state 12 resumes the game.
			if ((casino.m_bCarrierAU) && (0 == Main.var[Main.VAR_free_member_flag]))
			{
				Main.var[Main.VAR_gp_auth_state] = 12;
			} else {
				// Trial play skips the exchange as well.
				if (1 == Main.var[Main.VAR_trial_flag]) {
					Main.getMainClass().stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;
				} else {
					// ダイアログを表示
					if (!Main.getMainClass().isConnDialogActive()) {
						Main.getMainClass().startConnectDialog(0,"通信中・・・");
					}
					
					// レート取得
					Main.var[Main.VAR_exchange_gp] = 0;
					// If BsHttp is busy the state stays 0, so this is retried next frame; the
					// dialog check above keeps it from opening twice.
					connectGetGpRatesInit();
				}
			}
			break;
		case 1:
			connectGetGpRates();				// レート取得
			break;
		case 2:
			Main.getMainClass().stopConnectDialog();
			
			m_GpExchangeDialogState = 0;
			m_GpExchangeKnobPosX = 0;
			m_GpExchangeKnobTouchFlag = false;
			m_GpExchangeSliderValueMin = Main.var[Main.VAR_gp_exchange_min];
			// Span = min(300, user_gp - minimum), then floored at 0. For example, 1000 GP with
			// minimum 10 gives 300, 40 GP gives 30, and 5 GP gives 0, which pins the slider at the
			// minimum.
			m_GpExchangeSliderValueMax = (Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin >= 300 ? 300 : Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin);
			if (0 > m_GpExchangeSliderValueMax) {
				m_GpExchangeSliderValueMax = 0;
			}
			// The slider starts at its minimum, matching knob position 0.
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
			connectGpExchangeTranInit();			// 交換前トランザクション通信初期化
			break;
		case 6:
			connectGpExchangeTran();				// 交換前トランザクション通信
			break;
		case 7:
			connectGpExchangeCommitInit();			// 交換後トランザクション通信初期化
			break;
		case 8:
			connectGpExchangeCommit();				// 交換後トランザクション通信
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
			
			// ニックネーム未設定時の既定名
			if (Main.myname.equals("") || Main.myname.length()==0) {
				// An empty nickname is replaced before returning so the name texture has text.
				Main.myname = "NO NAME";
			}
			
			// Clearing the zero-check skip and the state lets the next entry to scene 1004 start
			// from the beginning.
			Main.var[Main.VAR_zero_check_skip] = 0;
			Main.var[Main.VAR_gp_auth_state] = 0;
			ChangeScene(m_nNextScene);
			break;
		case 13:			// 現シーンに戻る
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 14:
		case 17:
			// States 14 and 17 both show the same connection error, then wait in 15 for the dialog
			// to close.
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			Main.var[Main.VAR_gp_auth_state] = 15;
			break;
		case 15:
			// Button index -1 or a cancel both count as closing the error dialog.
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled()) {
				ChangeScene(m_nBackScene);			// 現シーンに戻る
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			break;
		case 16:
			// Shows the server's decoded title and message and returns at once, without waiting
			// for the dialog.
			createErrorDialog(Main.httpTitle, Main.httpStr);
			ChangeScene(m_nBackScene);			// 現シーンに戻る
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 18:
			// Builds the no-GP dialog once; state 11 then polls it.
			createGpNoneDialog();
			Main.var[Main.VAR_gp_auth_state] = 11;
			break;
		default:
			break;
		}
	}
	
	/***************************************
	 * @brief					GP数取得通信初期化
	 ***************************************/
	private void connectGetGpRatesInit()
	{
		// 送信データ未作成の場合
		if (null == send_data || send_data.isEmpty()) {	
			// 送信データをセット
			JSONObject jsonObject = new JSONObject();
			// Cleared before building so that any exception below leaves it empty, and the next
			// call rebuilds it.
			send_data = "";
			try {
				jsonObject.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
				jsonObject.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
				jsonObject.put("app_id", 5);
				
				// The subscriber and device IDs have already been passed through
				// BsHttp.stringEncryption; encodeAddJson wraps the JSON text for sending.
				send_data = Main.getMainClass().encodeAddJson(jsonObject.toString());
			} catch (Exception e) {
			}
		}
		
		// GP数取得通信開始
		if (!BsHttp.get().isConnect()) {
			// Only starts when no request is running, and only then advances to state 1.
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_rates_get), this.send_data);
			Main.var[Main.VAR_gp_auth_state] = 1;
		}
		return;
	}
	 
	/***************************************
	 * @brief					GP数取得通信
	 ***************************************/
	private void connectGetGpRates()
	{
		// Polls BsHttp: state 1 is handled as a finished response, 2 and 4 as failures, and any
		// other value keeps waiting.
		switch (BsHttp.get().getState()) {
		case 1:
			String result_str;
			JSONObject jsonObj;
			int ret = -1;
			int err_cd = -1;
			
			result_str = BsHttp.get().getString();
			// Keys are read in order, so a missing key raises after earlier fields such as user_gp
			// were already stored; ret is then forced to -1.
			try{
				jsonObj = new JSONObject(result_str);
				ret			= jsonObj.getInt("ret");
				Main.var[Main.VAR_user_gp] = jsonObj.getInt("user_gp");
				Main.var[Main.VAR_gp_rates] = jsonObj.getInt("rate");
				err_cd		= jsonObj.getInt("error");
				Main.httpStr = URLDecoder.decode(jsonObj.getString("message"));
				Main.httpTitle = URLDecoder.decode(jsonObj.getString("title"));
				Main.var[Main.VAR_free_member_flag] = jsonObj.getBoolean("free_member") ? 1 : 0;			// AU無料会員か否か
			}
			catch(Exception e){
				ret = -1;
			}
			// ret -1 means the reply could not be read; ret 0 is a server error whose code picks
			// 16, 17 or 18; any other ret is success. Every error path also clears
			// Main.gp_tran_id.
			if ( ret == -1 ) {									// jsonデコードエラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
				
			} else if ( ret == 0 ) {							// エラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				// Codes 0 and 2 show the server's message, code 1 and unknown codes show the
				// connection error, and code 3 shows the no-GP dialog with a resource title.
				if((err_cd==0)||(err_cd==2)){					// 通常エラー
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
				else if(err_cd==1){								// 設定/通信状況エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
				else if ( err_cd==3 ) {							// GP数取得エラー
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}
				else{
					Main.var[Main.VAR_gp_auth_state] = 17;		// その他エラー 設定/通信状況エラー
				}
			} else {
				// A free member is told the exchange is unavailable and sent straight to state 12;
				// otherwise the slider is prepared in state 2.
				if ( 1 == Main.var[Main.VAR_free_member_flag] ) {	// AU無料会員の場合
					Main.getMainClass().createMessageDialog("無料会員版のため利用できません");
					Main.getMainClass().stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;
				} else {
					Main.var[Main.VAR_gp_auth_state] = 2;
				}
			}

			// Saves after any parsed reply, so user_gp and rate persist even when ret reports an
			// error.
			Main.MakeSaveFile(true);
			
			break;
		case 2:
		case 4:
			// Transport failure goes to the connection-error state.
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			break;
		}
		
		// 戻るキー入力
		if ((1 == Main.var[Main.VAR_connect_cancel]) || (1 == Main.var[Main.VAR_resume_cancel])){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			// Runs after the switch, so a back press or resume cancel overrides any state just
			// chosen and returns to the previous scene.
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
		return;
	}
	
	/***************************************
	 * @brief					GPチップ交換前トランザクション通信初期化
	 ***************************************/
	private void connectGpExchangeTranInit()
	{
		// Local body built on every call, unlike the cached field, because game_point and tran_id
		// can change between attempts.
		String send_data = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			jsonObject.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			jsonObject.put("app_id", 5);
			jsonObject.put("game_point", Main.var[Main.VAR_exchange_gp]);
			// tran_id is sent only when an earlier step stored one.
			if (!Main.gp_tran_id.equals("") && (0 != Main.gp_tran_id.length())) {
				jsonObject.put("tran_id", Main.gp_tran_id);
			}
			
			send_data = Main.getMainClass().encodeAddJson(jsonObject.toString());
		} catch (Exception e) { }
		
		// GPチップ交換前トランザクション通信開始
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_tran), send_data);
		// Connects without checking isConnect, then moves straight to polling in state 6.
		Main.var[Main.VAR_gp_auth_state] = 6;
		return;
	}
	
	/***************************************
	 * @brief					GPチップ交換前トランザクション通信
	 ***************************************/
	private void connectGpExchangeTran()
	{
		// Same reply handling as the rate fetch; success here goes to the commit step 7.
		switch (BsHttp.get().getState()) {
		case 1:
			String result_str;
			JSONObject jsonObj;
			int ret = -1;
			int err_cd = -1;
			
			result_str = BsHttp.get().getString();
			try{
				jsonObj = new JSONObject(result_str);
				ret			= jsonObj.getInt("ret");
				Main.var[Main.VAR_user_gp] = jsonObj.getInt("user_gp");
				Main.var[Main.VAR_game_gp] = jsonObj.getInt("game_gp");
				err_cd		= jsonObj.getInt("error");
				Main.httpStr = URLDecoder.decode(jsonObj.getString("message"));
				Main.httpTitle = URLDecoder.decode(jsonObj.getString("title"));
			}
			catch(Exception e){
				ret = -1;
			}
			if ( ret == -1 ) {					// jsonデコードエラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
				
			} else if ( ret == 0 ) {			// サーバから結果エラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if((err_cd==0)||(err_cd==2)){	// 通常エラー
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
				else if(err_cd==1){				// 設定/通信状況エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
				else if ( err_cd==3 ) {						// GP数取得エラー
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}
				else{
					Main.var[Main.VAR_gp_auth_state] = 17;		// その他エラー 設定/通信状況エラー
				}
			} else {
				Main.var[Main.VAR_gp_auth_state] = 7;
			}

			Main.MakeSaveFile(true);
			
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			break;
		}
		
		// 戻るキー入力
		if ((1 == Main.var[Main.VAR_connect_cancel]) || (1 == Main.var[Main.VAR_resume_cancel])){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
		return;
	}
	
	/***************************************
	 * @brief					GPチップ交換後トランザクション通信初期化
	 ***************************************/
	private void connectGpExchangeCommitInit()
	{
		// Same body as the pre-exchange request: device IDs, app_id, the chosen GP amount and any
		// stored tran_id.
		String send_data = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			jsonObject.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			jsonObject.put("app_id", 5);
			// 交換
			jsonObject.put("game_point", Main.var[Main.VAR_exchange_gp]);
			if (!Main.gp_tran_id.equals("") && (0 != Main.gp_tran_id.length())) {
				jsonObject.put("tran_id", Main.gp_tran_id);
			}
			
			send_data = Main.getMainClass().encodeAddJson(jsonObject.toString());
		} catch (Exception e) { }
		
		// GPチップ交換後トランザクション通信開始
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_commit), send_data);
		// Polling continues in state 8.
		Main.var[Main.VAR_gp_auth_state] = 8;
		return;
	}
	
	/***************************************
	 * @brief					GPチップ交換後トランザクション通信
	 ***************************************/
	private void connectGpExchangeCommit()
	{
		Share.getInstance();
		SystemDat pSystemDat=Share.pSystemDat;
		
		// Reads chip, the number of chips granted, in addition to user_gp and game_gp; the error
		// mapping matches the other requests.
		switch (BsHttp.get().getState()) {
		case 1:
			String result_str;
			JSONObject jsonObj;
			int ret = -1;
			int err_cd = -1;
			
			result_str = BsHttp.get().getString();
			try{
				jsonObj = new JSONObject(result_str);
				ret			= jsonObj.getInt("ret");
				Main.var[Main.VAR_user_gp] = jsonObj.getInt("user_gp");
				Main.var[Main.VAR_game_gp] = jsonObj.getInt("game_gp");
				Main.var[Main.VAR_exchanged_chip] = jsonObj.getInt("chip");
				err_cd		= jsonObj.getInt("error");
				Main.httpStr = URLDecoder.decode(jsonObj.getString("message"));
				Main.httpTitle = URLDecoder.decode(jsonObj.getString("title"));
			}
			catch(Exception e){
				ret = -1;
			}
			if ( ret == -1 ) {						// jsonデコードエラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
				
			} else if ( ret == 0 ) {				// サーバから結果エラー
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if((err_cd==0)||(err_cd==2)){		// 通常エラー
					Main.var[Main.VAR_gp_auth_state] = 16;
				}
				else if(err_cd==1){					// 設定/通信状況エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
				else if ( err_cd==3 ) {							// GP数取得エラー
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}
				else{
					Main.var[Main.VAR_gp_auth_state] = 17;		// その他エラー 設定/通信状況エラー
				}
			} else {
				// 総所持チップをセット
				pSystemDat.m_TotalDollarLimit += Main.var[Main.VAR_exchanged_chip];
				// m_TotalDollar is resynced to the limit just raised, so both fields show the new
				// total; for example 1,000 chips plus 300 granted gives 1,300 in both.
				pSystemDat.m_TotalDollar=pSystemDat.m_TotalDollarLimit;
				Main.var[Main.VAR_gp_auth_state] = 9;
				
				// Reports the granted chips and spent GP to the casino object's tracker, when one
				// exists, under a label picked by the running task: 7, 8, 9 or 10.
				if ( pSystemDat.m_nNowTask == 7 ) {																		// ブラックジャック
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);  }
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]); }
				} else if ( pSystemDat.m_nNowTask == 8 ) {																		// ポーカー
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Porker", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]); }
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Porker", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]); }
				} else if ( pSystemDat.m_nNowTask == 9 ) {																		// ﾊﾞｶﾗ
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]); }
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]); }
				} else if ( pSystemDat.m_nNowTask == 10 ) {																		// ｽﾛｯﾄ
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Slot", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]); }
					if (Main.getcasino().GetGoogleTracker() != null) { Main.getcasino().GetGoogleTracker().trackEvent("Slot", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);}
				}
			}

			// Saves after any parsed reply, so a successful grant is written at once.
			Main.MakeSaveFile(true);
			
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			break;
		}
		
		// 戻るキー入力
		if ((1 == Main.var[Main.VAR_connect_cancel]) || (1 == Main.var[Main.VAR_resume_cancel])){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
		return;
	}
	
	/***************************************
	 * @brief					GP消化ダイアログ作成
	 ***************************************/
	private void createGpConsumeDialog()
	{
		// Captions 1 and 2 take the last server title and message.
		Main.getMainClass().GetBsDialog().setItemCaption(1, Main.httpTitle);
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		// Three custom buttons bound to the layout use_gp_dialog, in the order listed.
		final int[] btnIdTbl = {
				R.id.GpBtnYesNet, R.id.GpBtnYes, R.id.GpBtnNo,
		};
		BsCustomDialogParams[] btnParam = new BsCustomDialogParams[btnIdTbl.length];
		for (int i = 0; i < btnParam.length; i++) {
			btnParam[i] = new BsCustomDialogParams();
			btnParam[i].id = btnIdTbl[i];
		}
		Main.getMainClass().GetBsDialog().setCustomDialogParams(R.layout.use_gp_dialog, 0, btnParam);
		Main.getMainClass().GetBsDialog().doShowDialog(3, 0, true);
	}
	
	/***************************************
	 * @brief					GPチップ交換ダイアログチェック
	 ***************************************/
	private void checkGpExchangeDialog()
	{

		// State 1 comes from releasing the OK button; VAR_exchange_flag is cleared each time it is
		// read.
		if ( 1 == m_GpExchangeDialogState) {
			Main.var[Main.VAR_exchange_flag] = 0;
			// Zero or negative amounts are refused unless VAR_zero_check_skip is set, and the
			// dialog stays open by resetting the state to 0.
			if ((0 >= Main.var[Main.VAR_exchange_gp]) && (0 == Main.var[Main.VAR_zero_check_skip])) {
				Main.getMainClass().createMessageDialog("1GP以上を交換して下さい。");
				m_GpExchangeDialogState = 0;
			} else {

				// Opens the confirmation before closing the slider dialog, then waits for it in
				// state 4.
				Main.getMainClass().createGpExChangeCheckDialog();
				Main.getMainClass().stopGpExChangeDialog();
				Main.var[Main.VAR_gp_auth_state] = 4;
			}
		}
		
		// 戻るキー入力
		if (1 == Main.var[Main.VAR_resume_cancel]){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			// Only resume_cancel is honoured here; onKeyEvent sets it when back is pressed in
			// state 3.
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/***************************************
	 * @brief					GPチップ交換ダイアログチェック
	 ***************************************/
	private void checkGpExchangeDialogCheck()
	{
		// Button index -1 confirms and starts the server steps; -2 returns to the slider in state
		// 3.
		if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
			Main.getMainClass().startConnectDialog(0,"ＣＨＩＰ交換中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
		}else if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2) {
			// Resetting the dialog state avoids re-reading the old OK release on return to state
			// 3.
			m_GpExchangeDialogState = 0;
			Main.var[Main.VAR_gp_auth_state] = 3;
		}
		
		// 戻るキー入力
		if ((true == Main.getMainClass().GetBsDialog().IsCanceled()) || (1 == Main.var[Main.VAR_resume_cancel])){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			// Cancel or resume abandons the exchange and dismisses the confirmation.
			Main.var[Main.VAR_gp_auth_state] = 13;
			Main.getMainClass().GetBsDialog().dismiss();
		}
	}
	
	/***************************************
	 * @brief					GPチップ交換完了ダイアログチェック
	 ***************************************/
	private void checkGpExchangedDialog()
	{
		// VAR_exchanged_flag is raised by the done dialog; it is cleared here so the next exchange
		// waits again.
		if (1 == Main.var[Main.VAR_exchanged_flag]) {
			Main.var[Main.VAR_exchanged_flag] = 0;
			Main.getMainClass().stopGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
		
		// 戻るキー入力
		if (1 == Main.var[Main.VAR_resume_cancel]){
			// ステート復帰
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/***************************************
	 * @brief					GPメッセージダイアログ作成
	 ***************************************/
	private void createGpUseMessageDialog()
	{
		// Caption 1 shows the current GP count, caption 2 the server message, and caption 8 the OK
		// label.
		Main.getMainClass().GetBsDialog().setItemCaption(1, "所持:" + Main.var[Main.VAR_user_gp] + "GP");
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	/***************************************
	 * @brief					GP交換描画
	 ***************************************/
	private void DrawExchange() {
		
		// Draws the slider dialog only in states 2 and 3, on top of the table already drawn by
		// Draw.
		Share.getInstance();
		SystemDat pSystemDat=Share.pSystemDat;
		
		// GPチップ交換ダイアログ表示前
		if (	(2 == Main.var[Main.VAR_gp_auth_state]) ||	// GP数取得通信終了時
				(3 == Main.var[Main.VAR_gp_auth_state])) 	// GPチップ交換ダイアログ表示完了時
		{
			// アルファブレンドオン
			Main.getMainClass().setAlphaBlend(1);
			
			// All dialog parts come from texture 1 and are flushed together by updateDrawEx below.
			Main.getMainClass().setDrawExTexture(1, 1024.0f);
			// チップ交換ダイアログ描画
			Main.getMainClass().drawImageEx(48, Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1, 4);
			
			// 現在のレートを表示
			int rates_width = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_gp_rates])-1)*16;
			// Each extra digit moves x right by 8, half of 16, for example a rate of 150 has 3
			// digits, so x is centre + 16.
			Main.getMainClass().drawNumEx( 1, 57, Main.var[Main.VAR_gp_rates], ( Share.getCanvas().getWidth()>>1) +0 +  rates_width /2, (Share.getCanvas().getHeight()>>1) -127, 4);
			
			// 交換後の総所持チップを表示
			long total_dollar = pSystemDat.m_TotalDollar + Main.var[Main.VAR_exchange_gp];
			
			// The preview adds the slider's GP value to m_TotalDollar directly.
			int total_width = (Main.getMainClass().calcDigitNum(total_dollar)-1)*16;	
			Main.getMainClass().drawNumEx( 1, 57, 67, total_dollar, (Share.getCanvas().getWidth()>>1) +0 + total_width /2, (Share.getCanvas().getHeight()>>1) -29, 4);
			
			
			// 交換後の所持GPを表示
			int gp = Main.var[Main.VAR_user_gp] - Main.var[Main.VAR_exchange_gp];
			// GP left after the exchange, drawn left of centre; the amount chosen is drawn right
			// of centre.
			int width = (Main.getMainClass().calcDigitNum(gp)-1)*16;
			Main.getMainClass().drawNumEx( 1, 57, gp, ((Share.getCanvas().getWidth()>>1) -169 +60) +  width /2, (Share.getCanvas().getHeight()>>1) +70, 4);
			width = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_exchange_gp])-1)*16;
			Main.getMainClass().drawNumEx( 1, 57, Main.var[Main.VAR_exchange_gp], ((Share.getCanvas().getWidth()>>1) +169 -60) +  width /2, (Share.getCanvas().getHeight()>>1) +70, 4);
			
			// スライダー
			if ( true == m_GpExchangeKnobTouchFlag ) {
				// The track highlight is drawn only while the knob is held.
				Main.getMainClass().drawImageEx(55, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1) +149, 4);
			}
			// Knob x runs from centre - 168 at position 0 to centre + 168 at position 336.
			Main.getMainClass().drawImageEx(56, ( Share.getCanvas().getWidth()>>1) -168 + m_GpExchangeKnobPosX, (Share.getCanvas().getHeight()>>1) +149, 4);
			
			// ＯＫボタン
			int IMG_IDX = 51;
			// Image 52 replaces 51 while the OK button is held.
			if ( true == m_GpExchangeButtonTouchFlag ) IMG_IDX++;
			Main.getMainClass().drawImageEx(IMG_IDX, ( Share.getCanvas().getWidth()>>1) +0, (Share.getCanvas().getHeight()>>1) +325, 4);
			
			// バッファ描画
			Main.getMainClass().updateDrawEx();
			
			// アルファブレンドオフ
			Main.getMainClass().setAlphaBlend(0);
		}
		
	}

	
	/***************************************
	 * @brief					GPチップ交換スライダーノブタッチダウンチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchDownCheckGpExchangeKnob()
	{
		// Returns true when the touch starts a knob drag.
		boolean result = true;
		Share.getInstance();
		SystemDat pSystemDat=Share.pSystemDat;
		
		// スライダーのタッチチェック
		if (	false				== m_GpExchangeKnobTouchFlag &&
				Main.fPointX >= (Share.getCanvas().getWidth()>>1) -168-34 &&
				Main.fPointX <  (Share.getCanvas().getWidth()>>1) +168+34 &&
				Main.fPointY >= (Share.getCanvas().getHeight()>>1) +149-44 &&
				Main.fPointY <  (Share.getCanvas().getHeight()>>1) +149+44)
		{
			// A touch anywhere on the track, 34 px past either end and 44 px above or below, grabs
			// the knob and jumps it to the finger.
			m_GpExchangeKnobTouchFlag = true;
			// Offset is the finger's x minus the track's left end, then clamped to 0..336.
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1) -168));
			if (0 > m_GpExchangeKnobPosX)	 						m_GpExchangeKnobPosX = 0;
			if ((192+144) < m_GpExchangeKnobPosX) 					m_GpExchangeKnobPosX = 192+144;
			// Integer scaling floors the value: with span 300 and position 168 it gives 150, so
			// the exchange is minimum + 150; position 336 gives the full span.
			int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax/(192+144);
			Main.var[Main.VAR_exchange_gp] = (m_GpExchangeSliderValueMin + value);
		}else{
			result = false;
		}
		
		return (result);
	}
	
	/***************************************
	 * @brief					GPチップ交換スライダーノブタッチアップチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchUpCheckGpExchangeKnob()
	{
		boolean result = true;
		
		// Returns whether a drag was active; ending one leaves the last value in place.
		if (true == m_GpExchangeKnobTouchFlag) {
			m_GpExchangeKnobTouchFlag = false;
		} else {
			result = false;
		}
		
		return (result);
	}
	
	/***************************************
	 * @brief					GPチップ交換スライダーノブタッチムーブチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchMoveCheckGpExchangeKnob()
	{
		// Same mapping as touch-down while dragging; always reports handled.
		if (true == m_GpExchangeKnobTouchFlag) {
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1) -168));
			if (0 > m_GpExchangeKnobPosX)							m_GpExchangeKnobPosX = 0;
			if ((192+144) < m_GpExchangeKnobPosX)					m_GpExchangeKnobPosX = 192+144;
			int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax/(192+144);
			Main.var[Main.VAR_exchange_gp] = (m_GpExchangeSliderValueMin + value);
		}
		
		return (true);
	}
	
	/***************************************
	 * @brief					GPチップ交換決定ボタンダウンチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchDownCheckGpExchangeButton()
	{
		Share.getInstance();
		SystemDat pSystemDat=Share.pSystemDat;
		
		// 決定ボタンのタッチダウンチェック
		boolean bPushButton = false;
		// Hit box is 356 by 112 px centred 325 px below the screen centre.
		if (	(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + 0 - 178) &&
				(Main.fPointX <  (Share.getCanvas().getWidth()>>1) + 0 + 178) &&
				(Main.fPointY >= (Share.getCanvas().getHeight()>>1) +325 - 56) &&
				(Main.fPointY <  (Share.getCanvas().getHeight()>>1) +325 + 56))
		{
			m_GpExchangeButtonTouchFlag = true;
			bPushButton = true;
			
			// Sound and a 200 ms vibration confirm the press.
			Main.playSE(4);
			// バイブレータ
			Main.getMainClass().setVibration(200);
		}
		return (bPushButton);
	}
	
	/***************************************
	 * @brief					GPチップ交換決定ボタンアップチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchUpCheckGpExchangeButton()
	{
		boolean result = true;
		
		// Release counts as OK only if the press stayed on the button, since moving off clears the
		// flag.
		if (true == m_GpExchangeButtonTouchFlag) {
			m_GpExchangeButtonTouchFlag = false;
			// Picked up by checkGpExchangeDialog on the next frame.
			m_GpExchangeDialogState = 1;
			
		} else {
			result = false;
		}
		
		return (result);
	}
	
	/***************************************
	 * @brief					GPチップ交換決定ボタンムーブチェック
	 * @return					true:処理有り
	 ***************************************/
	boolean touchMoveCheckGpExchangeButton()
	{
		if (true == m_GpExchangeButtonTouchFlag) {
			// Dragging outside the box cancels the press, so the release does nothing.
			if (	!(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + 0 - 178) ||
					!(Main.fPointX <  (Share.getCanvas().getWidth()>>1) + 0 + 178) ||
					!(Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 325 - 56) ||
					!(Main.fPointY <  (Share.getCanvas().getHeight()>>1) + 325 + 56)) {
				m_GpExchangeButtonTouchFlag = false;
			}
		}
		
		return (true);
	}
/**
 * Rebuilds the whole table: loads images, resets chips and bets, creates three shoes with random
 * past results, sets up dealers and tutorial state, then enters dealer selection.
 */
void Bc_Init()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	// Fade mode 2 is the fade-in, which starts the BGM when it finishes.
	StartFade(2);
	int i,j,k;
	// Returning from a resume keeps the current music; a fresh entry stops it.
	if (Main.resume_display) Main.resume_display = false;
	else {
		Main.playSndID = -1;
		Main.stopBGM();
	}
	BsKey.setSoftKey(0, "終了");	
	
	// リソースセット
	Main.getMainClass().ReleaseImage();
	Main.getMainClass().clearLoadFlag();
	Main.m_bLoadFlag[1] = true;
	Main.m_bLoadFlag[2] = true;
	Main.m_bLoadFlag[6] = true;
	Main.m_bLoadFlag[4] = true;
	Main.m_bLoadFlag[3] = true;
	Main.m_bLoadFlag[5] = true;
	Main.m_bLoadFlag[9] = true;
	Main.getMainClass().LoadResImage(2);
	try {
		Main.getMainClass().drawFillRectEx(0, 0, Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), 0.0f, 0.0f, 0.0f, 1.0f);

		Main.getMainClass().setDrawExTexture(5, 1024.0f);
        
	    // The x and y sums reduce to the full canvas width and height for even sizes, e.g. a 480
	    // by 800 canvas gives (480, 800), drawn with anchor 8.
	    Main.getMainClass().drawImageEx(316, (Share.getCanvas().getWidth()>>1) - 240 + (Share.getCanvas().getWidth()>>1) + 240, (Share.getCanvas().getHeight()>>1) - 400 + (Share.getCanvas().getHeight()>>1) + 400, 8);
	    Main.getMainClass().updateDrawEx();
	} catch (Exception pe) { }
	
	Main.getMainClass().LoadResImage(0);
	Main.getMainClass().LoadResImage(1);
	Main.getMainClass().LoadResImage(3);
	Main.getMainClass().LoadResImage(6);
	
	// プレイヤー名
	if (null == Share.image[13]) {
		// Image 13 is created once and reused as the text atlas for the player name, rank messages
		// and the GP reward text.
		Share.image[13] = BsImage.createImage(1024);
		System.gc();
	}
	Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
	
	m_DialogType = 0;
	// Any chips left in bet fields are dropped here, and the total is taken from the limit value.
	pSystemDat.m_TotalDollar=pSystemDat.m_TotalDollarLimit;
	pSystemDat.m_BetDollar=0;
	pSystemDat.m_BetDollarLimit=0;
	
	for (j=0; j<3; j++)
	{
		m_PlayerCard[j]=new CARDEX();
		m_PlayerCard[j].init();	
	}
	for (j=0; j<3; j++)
	{
		m_BankerCard[j]=new CARDEX();
		m_BankerCard[j].init();	
	}
	m_CardMountain=false;
	m_WinLogo=false;
	m_LoseLogo=false;
	m_DrawLogo=false;
	m_WinBet=0;
	m_WaitMode=0;
	m_WaitHoldTime=0;
	m_ChipFlg=false;
	m_ChipMode=0;
	m_DealerFlg=false;
	m_RedCurFlg=false;
	m_Table_Msg=false;
	m_BcNowDealer=0;
	m_WinHisFlg=false;
	// Every history cell starts empty with yp -2.
	for (k=0; k<3; k++){
		for (j=0; j<50; j++)
		{
			m_WinHistory[k][j]=new WINHISTORY();
			m_WinHistory[k][j].who='\0';
			m_WinHistory[k][j].xp=0;
			m_WinHistory[k][j].yp=-2;
		}
	}
	for (k=0; k<3; k++){
		for (j=0; j<208; j++)
		{
			m_PileCard[k][j]=new CARD();	
		}
	}
	
	// Each dealer gets a freshly built 208-card shoe.
	for (j=0; j<3; j++)	Bc_MakeCard(j);
	for (j=0; j<3; j++) {
		// Each table starts with a random number of past games from Main.random(5, 21), played out
		// by Bc_MakeHistory.
		m_WinHisLength[j] = Main.random(5, 20+1);
		Bc_MakeHistory(j, m_WinHisLength[j]);
	}
	for (j=0; j<50; j++)
	{
		subhis[j]=new WINHISTORY();
	}
	
	for (j=0; j<2; j++)
	{
		m_RedCur[j]=new CURSOR();
		m_RedCur[j].mode=0;
	}
	
	m_ScrHisMode=0;
	m_ScrHisCnt=0;
	m_ScrHisFlg=true;
	m_Table_Msg=true;
	m_WinHisFlg=true;
	m_DealerFlg=true;
	m_RedCurFlg=true;
	m_CutAnimationFlg=false;
	m_CutAnimationMode=0;
	m_CutAnimationHold=0;
	// 49 is the resting value; Bc_CutCard counts it down and the cut drag keeps it within 1..48.
	m_CardCnt_BC=48+1;
	m_CardCnt_R=m_CardCnt_BC;
	m_CardFrontFlg=false;
	m_CardCnt_G=0;
	
	m_LogoPosFlg=false;
	m_DBG_Flg=false;
	m_PCardSum=0;
	m_BCardSum=0;
	m_PayDollar=0;
	
	// Six chip icons at their home positions, inactive and stacked one high.
	for (i=0; i<6; i++)
	{
		m_ChipIcon[i] = new CHIP();
		m_ChipIcon[i].type		= i;
		m_ChipIcon[i].px		= ChipIconPos[i][0];
		m_ChipIcon[i].py		= ChipIconPos[i][1];
		m_ChipIcon[i].active_cnt	= 0;						// 非アクティブ
		m_ChipIcon[i].draw_flag	= true;
		m_ChipIcon[i].drag_flag	= false;
		m_ChipIcon[i].stack_num	= 1;
		m_ChipIcon[i].scale		= 1.0f;
		m_ChipIcon[i].alpha		= 1.0f;
	}
	for (j=0; j<6; j++)
	{
		m_NowBetChip[j] = new BaseTaskGameObj.CHIP();
		m_PrevBetChip[j] = new BaseTaskGameObj.CHIP();
		// Type -1 marks an empty bet slot; touchUpCheckChipIcon fills slots in order.
		m_NowBetChip[j].type = -1;
		m_PrevBetChip[j].type = -1;
	}
	m_RepeatBetFlag = false;
	m_PrevBetFlag = false;
	m_BetChipTypeNum = 0;
	m_BetAreaCnt = 0;
	m_PayDollarCnt = 0;
	
	for (i=0; i<3; i++)
	{
		m_ButtonTouchFlag[i]=false;
		m_ButtonDrawFlag[i]=false;
	}
	m_TouchFlag=false;
	m_MoveDist=0;
	m_WinsCnt=0;
	m_CheerCnt=0;
	m_WinLossCnt=0;
	m_DealerMoveMode=0;
	m_DealerMoveCnt=0;
	m_DealerCursorFlg=true;
	m_DealerCursorCnt=0;
	m_DealerCursorMode=0;
	// The slider's width and visibility follow the starting dealer's history length, using the
	// same more-than-12 rule as GetSliderWidth.
	m_HistorySlider=new SLIDER();
	m_HistorySlider.posX=1;
	m_HistorySlider.posY=0;
	m_HistorySlider.offX=0;
	m_HistorySlider.drawX=0;
	m_HistorySlider.width=GetSliderWidth(m_BcNowDealer);
	m_HistorySlider.height=10;
	m_HistorySlider.dragFlg=false;
	m_HistorySlider.drawFlg=(m_WinHisLength[m_BcNowDealer]-1>12)?true:false;
	
	// Area 2 is the default and decides where chips stack at first.
	m_BetAreaType=2;
	m_BetAreaAllFlg = false;
	m_BetChipBasePos.x=Share.getCanvas().getWidth()>>1;
	m_BetChipBasePos.y=(Share.getCanvas().getHeight()>>1)+BetChipPosY[m_BetAreaType];
	// -1 means no dealer swipe is being tracked.
	m_TouchPosX=-1;
	m_VelocityX=0;
	
	m_CardMode=0;
	m_CardID=0;
	// -1 means no cut drag in progress.
	m_CardCutSelectedPosX=-1;
	m_CardCutStartCnt=0;
	m_CursorSEFlg=false;
	
	m_InstantRankStr = null;
	m_InstantRankChangeType = 0;
	m_InstantRankTextLength = 0;
	// Rank-change texts are placed in image 13 at rows 81, 103 and 125, each followed by the
	// ending text at its measured length.
	for (i = 0; i < 3; i++) {
		m_InstantRankChangeTextLength[i] = Main.getMainClass().createStrTex( 13, InstantRankStr[i], 1, (i * 22) + 81, 20, InstantRankStrRGB[i][0], InstantRankStrRGB[i][1], InstantRankStrRGB[i][2], true);
		m_InstantRankTextEndLength = Main.getMainClass().createStrTex( 13, "しました。", m_InstantRankChangeTextLength[i] + 1, (i * 22) + 81, 20, 255, 255, 255, true);
	}
	// State 0, which makes Main fetch the rank, is used only when no rank is stored yet; -1
	// disables the fetch.
	m_InstantRankState = (0 == Main.playResult[Main.PL_RES_bc_rank] ? 0 : -1);
	m_InstantRankNowTime = 0;
	m_InstantRankWindowTime = 0;
	m_InstantPrevRank = 0;
	m_InstantNowRank = 0;
	m_InstantRankPosY = 0;
	m_InstantRankCount = 0;
	
	b_TextFlg = false;
	b_TextImgNo = 0;
	b_TextScrollCnt = 0;
	b_LeftButtonState = 2;
	b_MiddleButtonState = 2;
	b_RightButtonState = 2;
	
	// Each dealer gets its own sprite offsets and image indices, including a second eye and mouth
	// set used for expressions.
	for (k = 0; k < m_BcDealer.length; k++)
	{
		m_BcDealer[k] = new DEALER();
		
		// ディーラーID
		switch (k) {
		case 0:
			m_BcDealer[k].mode = 0;
			m_BcDealer[k].cnt = 64;
			m_BcDealer[k].loop = 0;
			m_BcDealer[k].FacePos.x = 41;
			m_BcDealer[k].FacePos.y = 1;
			m_BcDealer[k].EyePos.x = 65;
			m_BcDealer[k].EyePos.y = 40;
			m_BcDealer[k].MouthPos.x= 75;
			m_BcDealer[k].MouthPos.y= 63;
			m_BcDealer[k].FACE=225;
			m_BcDealer[k].EYE=225;
			m_BcDealer[k].MOUTH=225;
			m_BcDealer[k].EYE_AI=229;
			m_BcDealer[k].MOUTH_AI=233;
			// 喜怒哀楽の喜表情
			m_BcDealer[k].EYE_KI=228;
			m_BcDealer[k].MOUTH_KI=232;
			break;
		case 1:
			m_BcDealer[k].mode = 0;
			m_BcDealer[k].cnt = 64;
			m_BcDealer[k].loop = 0;
			m_BcDealer[k].FacePos.x = 61;
			m_BcDealer[k].FacePos.y = 1;
			m_BcDealer[k].EyePos.x = 32;
			m_BcDealer[k].EyePos.y = 28;
			m_BcDealer[k].MouthPos.x= 36;
			m_BcDealer[k].MouthPos.y= 52;
			m_BcDealer[k].FACE=236;
			m_BcDealer[k].EYE=236;
			m_BcDealer[k].MOUTH=236;
			m_BcDealer[k].EYE_AI=240;
			m_BcDealer[k].MOUTH_AI=244;
			// 喜怒哀楽の喜表情
			m_BcDealer[k].EYE_KI=239;
			m_BcDealer[k].MOUTH_KI=243;
			break;
		case 2:
			m_BcDealer[k].mode = 0;
			m_BcDealer[k].cnt = 64;
			m_BcDealer[k].loop = 0;
			m_BcDealer[k].FacePos.x = 69;
			m_BcDealer[k].FacePos.y = 1;
			m_BcDealer[k].EyePos.x = 34;
			m_BcDealer[k].EyePos.y = 41;
			m_BcDealer[k].MouthPos.x= 43;
			m_BcDealer[k].MouthPos.y= 64;
			m_BcDealer[k].FACE=247;
			m_BcDealer[k].EYE=247;
			m_BcDealer[k].MOUTH=247;
			m_BcDealer[k].EYE_AI=251;
			m_BcDealer[k].MOUTH_AI=255;
			// 喜怒哀楽の喜表情
			m_BcDealer[k].EYE_KI=250;
			m_BcDealer[k].MOUTH_KI=254;
			break;
		}
	}
	// b_Dealer aliases the current dealer and must be reassigned whenever m_BcNowDealer changes,
	// as Bc_HSelect does.
	b_Dealer = m_BcDealer[m_BcNowDealer];
	b_BetMode = 0;
	b_BetDgit = 0;
	for (i = 0; i < b_BetNum.length; i++) {
		b_BetNum[i] = 0;
	}
	for (i = 0; i < b_BetNumStr.length; i++) {
		b_BetNumStr[i] = '\0';
	}
	// The bet display starts as "$0".
	b_BetNumStr[0] = '$';
	b_BetNumStr[1] = '0';
	b_BetNumStr[2] = '\0';
	b_BetRememberFlg = false;
	b_ResultLogoMode = 0;
	b_ResultLogoRect.Set(0, 0, 0, 0);
	b_ResultLogoY = 0;
	b_ResultLogoH = 0;
	b_WaitDispCard = 1;
	b_GreenWindowFlg = false;
	b_GreenWindowMode = 0;
	b_GreenWindowCnt = 0;
	b_GreenWindowMidFlg = false;
	b_GreenWindowSideFlg = false;
	b_GreenWindowMidCnt = 0;
	m_TutorialType = -1;
	// The dealer-select tutorial shows until it has been saved as done.
	if (0 == pSystemDat.g_SaveData.Tutorial_Bc_Select) m_TutorialType = 0;
	
	// Main also falls through from scene 0 into scene 1, so selection runs in the same frame.
	ChangeScene(1);
	
	// Connection
	Main.m_bIsConnectReward = false;
}

/**
 * Called once per frame: records the start of play, filters keys, services the reward queue, runs
 * one scene step and the rank logic while not fading, then handles fade completion.
 */
@Override
void Main()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	// プレイ開始時の記録
	if (0 == pSystemDat.m_GamePlayFlag) {
		// Marks the session as baccarat (type 9) and zeroes the win and loss tallies once.
		pSystemDat.m_GamePlayFlag = 1;
		pSystemDat.m_LastGameType = 9;
		pSystemDat.m_winChip = 0;
		pSystemDat.m_loseChip = 0;
		pSystemDat.m_PlayTime = System.currentTimeMillis() / 1000;
	}
	
	// 押しっぱなしのキーは無効
	int key = super.GetKeyData(true);
	// A key is reported only on the frame its value changes, so a held key yields 0 after its
	// first frame.
	if ((pSystemDat.m_keybuff ^ key) == 0) key = 0;
	else pSystemDat.m_keybuff = key;
	// b_KeyInvalidity blocks all key input.
	if (true == b_KeyInvalidity) key = 0;
	
	// 勝利時のGP報酬通信
	if (!Main.m_bIsConnectInstant && (!m_nHitBetList.isEmpty() || 1 == m_nConGetGpState)) {
		// Runs only while no instant-rank request is active. The queue is served last-in
		// first-out, and state 1 is polled even after the list empties.
		int last = m_nHitBetList.size() - 1;
		switch (m_nConGetGpState) {
		case 0:
			// A successful send switches to polling and marks the reward request as active.
			if (Bc_GpConInit(m_nHitBetList.get(last))) {
				m_nConGetGpState = 1;
				Main.m_bIsConnectReward = true;
			}
			// The entry is removed whether or not the send started, so a failed send drops that
			// reward.
			m_nHitBetList.remove(last);
			break;
		case 1:
			// Bc_GpCon returns true once a reply or failure arrives, freeing the queue.
			if (Bc_GpCon()) {
				m_nConGetGpState = 0;
				Main.m_bIsConnectReward = false;
			}
			break;
		default:
			break;
		}
	}
	
	// Scene flow of one hand: 1 select dealer, 2 check shoe, 3 scroll history, 4 or 32 card cut, 5
	// bet, 6 count, 7 pick side, 8, 13-14 deal and open, 15 check, 16-18 player third card, 19-20
	// banker third card, 21 compare, 22 settle, 23/24/25 result, 27/26 chips, 28-29 clear, 30-31
	// reset, then back to 2.
	if (0 == b_FadeFlg) {
		switch (m_nNowScene) {
		// Falls through on purpose so selection starts in the same frame as setup.
		case 0:
			Bc_Init();
		case 1:
			Bc_HSelect(key);
			break;
		case 2:
			Bc_CardSet();
			break;
		case 3:
			Bc_ScrollHis();
			break;
		case 4:
			Bc_Wait_A(key);
			break;
		case 5:
			Bc_Bet_A(key);
			break;
		case 6:
			Bc_CountBet_A();
			break;
		case 7:
			Bc_PSELECT(key);
			break;
		case 8:
			Bc_ChipSet();
			break;
		case 9:
			Bc_Wait_C();
			break;
		case 10:
			Bc_PSelect_B(key);
			break;
		case 11:
			Bc_Bet_B(key);
			break;
		case 12:
			Bc_CountBet_B();
			break;
		case 13:
			Bc_DealToPB();
			break;
		case 14:
			Bc_OpenToPB();
			break;
		case 15:
			Bc_Check_A();
			break;
		case 16:
			Bc_DealToP();
			break;
		case 17:
			Bc_OpenToP();
			break;
		case 18:
			Bc_Check_B();
			break;
		case 19:
			Bc_DealToB();
			break;
		case 20:
			Bc_OpenToB();
			break;
		case 21:
			Bc_Match();
			break;
		case 22:
			Bc_Result();
			break;
		case 23:
			Bc_Win();
			break;
		case 24:
			Bc_Lose();
			break;
		case 25:
			Bc_Draw();
			break;
		case 26:
			Bc_ChipMove_D();
			break;
		case 27:
			Bc_ChipMove_P();
			break;
		case 28:
			Bc_CardClose();
			break;
		case 29:
			Bc_CardReturn();
			break;
		case 30:
			Bc_Wait_B(key);
			break;
		case 31:
			Bc_CountPay();
			break;
		case 32:
			Bc_CutCard(key);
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
		default:
			break;
		}
		
		// Runs after the scene step so cursors see this frame's state.
		if (true == m_RedCurFlg) {
			for (int i=0; i<2; i++) {
				Bc_CursorAction(i);
			}
		}
		// Both cancel flags are single-frame signals, cleared once every scene has had its chance
		// to read them.
		Main.var[Main.VAR_connect_cancel] = 0;
		Main.var[Main.VAR_resume_cancel] = 0;
		// The ranking scene 1008 skips the rank check and its animation.
		if (1008 != m_nNowScene) {
			CheckInstantRank();
			InstantRankAction();
		}
		DialogAction();
		// A result of 0 or more replaces the stored rank; negative values mean no answer yet.
		if (-1 < m_InstantRankState) {
			long nowRank = taskInstantRank(3, Main.playResult[Main.PL_RES_bc_rank], Main.playResult[Main.PL_RES_bc_score]);
			if (0 <= nowRank) {
				Main.playResult[Main.PL_RES_bc_rank] = nowRank;
			}
		}
	}
	
	// BGM starts only when the fade-in completes.
	if (2 == b_FadeFlg && true == FadeIn()) {
		Main.playBGM(R.raw.bgm_poker);
	}
	if (1 == b_FadeFlg && true == FadeOut()) {
		// A negative next scene means leaving the task: chips still on the table go back to the
		// total before saving, e.g. 500 in hand and 100 bet gives 600.
		if (m_nNextScene >= 0) {
			ChangeScene(m_nNextScene);
			StartFade(2);
		} else {
			// タスク終了時はベット中のチップを返却
			pSystemDat.m_TotalDollarLimit += pSystemDat.m_BetDollarLimit;
			pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
			pSystemDat.m_BetDollar = 0;
			pSystemDat.m_BetDollarLimit = 0;
			Main.getMainClass();
			Main.MakeSaveFile(true);
			ChangeTask(pSystemDat.m_nNextTask);
		}
		Main.stopBGM();
	}
}

@Override
void Resume()
{
	// The name texture in image 13 is rebuilt after the base resume.
	super.Resume();
	Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
}

/**
 * Handles back and menu only while no fade is running.
 */
@Override
public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if (0 == b_FadeFlg) {
		switch (i_KeyCode) {
		case KeyEvent.KEYCODE_BACK:	// 戻るキー
			// In connection scenes 1005-1008, back returns to m_nBackScene.
			if (1005 != m_nNowScene && 1006 != m_nNowScene && 1007 != m_nNowScene && 1008 != m_nNowScene) {
				// During the exchange, back is honoured only on the slider (state 3) by raising
				// resume_cancel for checkGpExchangeDialog.
				if (1004 == m_nNowScene) {
					if (3 == Main.var[Main.VAR_gp_auth_state]) {
						Main.var[Main.VAR_resume_cancel] = 1;
					}
					break;
				}
				// Up to the betting scene with no chips placed, back leaves the task from dealer
				// select (unless a key is still held) and from later scenes returns to dealer
				// select.
				if (5 >= m_nNowScene && 0 == m_BetChipTypeNum) {
					if (1 == m_nNowScene) {
						if (0 == Main.var[Main.VAR_key_push]) {
							setTaskBack(5);
						}
						break;
					}
					m_TutorialType = -1;
					m_DealerCursorFlg = true;
					ChangeScene(1);
				}
				break;
			}
			ChangeScene(m_nBackScene);
			break;
		case KeyEvent.KEYCODE_MENU:	// メニューキー
			// The option menu is blocked during the exchange and while the confirm bubble (type 6)
			// is up; the ranking scene is closed first.
			if (1004 != m_nNowScene) {
				if (1008 == m_nNowScene) {
					ChangeScene(m_nBackScene);
				}
				if (5 >= m_nNowScene && 6 != b_Dealer.bubbleType) {
					Main.var[Main.VAR_touch_flag] = 0;
					Main.getcasino().callOpenOptionMenu();
				}
			}
			break;
		default:
			break;
		}
	}
}

/**
 * Routes down, up and move events by scene; the history strip is checked first in every scene.
 */
@Override
public void onTouchEvent()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if (0 == b_FadeFlg) {
		// The strip is the 480 by 40 px band whose bottom edge is 400 px below centre.
		if (BsTouchSynchronizer.isDownEvent(Main.touchAction)) {
			// 履歴スライダーのドラッグ開始
			if (	true == m_WinHisFlg &&
					Main.fPointX >= (Share.getCanvas().getWidth()>>1) - 240 &&
					Main.fPointX <  (Share.getCanvas().getWidth()>>1) - 240 + 480 &&
					Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 400 - 40 &&
					Main.fPointY <  (Share.getCanvas().getHeight()>>1) + 400) {
				m_HistorySlider.dragFlg = true;
				// Keeps the grab point fixed, so the thumb does not jump to the finger.
				m_HistorySlider.offX = m_HistorySlider.posX - (int)Main.fPointX;
				Main.playSE(10);
			}
			switch (m_nNowScene) {
			// Arrow taps are handled first; other touches begin a swipe from this x.
			case 1:
				if (0 == m_DealerMoveMode && !touchDownCheckCursor()) {
					m_TouchPosX = (int)Main.fPointX;
					m_VelocityX = 0;
				}
				break;
			// Any tap ends the waiting scene and opens betting with all areas shown.
			case 4:
				for (int i=0; i<3; i++) {
					m_ButtonDrawFlag[i] = true;
				}
				b_BetMode = 0;
				Main.playSE(10);
				m_BetAreaAllFlg = true;
				ChangeScene(5);
				break;
			case 5:
				// While all areas are shown only an area pick is possible; otherwise bet buttons,
				// chip icons and the chip slider take the touch before areas.
				if (true == m_BetAreaAllFlg) {
					touchDownCheckBetArea();
					break;
				}
				if (!touchDownCheckBetButton(0, -56) && !touchDownCheckChipIcon() && !touchDownCheckChipSlider()) {
					touchDownCheckBetArea();
				}
				break;
			// In deal mode 2 a tap on the player's third card (76 by 116 px times its scale) flips
			// it.
			case 16:
				// 3枚目のカードをタッチでオープン
				if (	2 == m_DealMode &&
						Main.fPointX >= m_PlayerCard[2].Pos.x - 76.0f * m_PlayerCard[2].Scale / 2.0f &&
						Main.fPointX <  m_PlayerCard[2].Pos.x + 76.0f * m_PlayerCard[2].Scale / 2.0f &&
						Main.fPointY >= m_PlayerCard[2].Pos.y - 116.0f * m_PlayerCard[2].Scale / 2.0f &&
						Main.fPointY <  m_PlayerCard[2].Pos.y + 116.0f * m_PlayerCard[2].Scale / 2.0f) {
					m_TouchFlag = true;
					Main.playSE(10);
				}
				break;
			case 32:
				if (3 == m_CutAnimationMode) {
					// Cut card centre, following the card count and the card's vertical lift
					// m_CardCnt_G.
					int POS_X = (Share.getCanvas().getWidth()>>1) - 172 + m_CardCnt_BC * 7 + 38;
					int POS_Y = (Share.getCanvas().getHeight()>>1) + m_CardCnt_G;
					// The upper half of the card box is hit everywhere, the lower half only right
					// of centre, e.g. with 35 cards and lift 40 the centre is (cx + 111, cy + 40).
					if (	Main.fPointX >= POS_X - 47 && Main.fPointX < POS_X + 47 && Main.fPointY >= POS_Y - 72 &&
							(Main.fPointY < POS_Y || Main.fPointX >= POS_X && Main.fPointY < POS_Y + 72)) {
						m_CardCutSelectedPosX = (int)Main.fPointX;
						m_CardCutStartCnt = m_CardCnt_BC;
					}
				}
				break;
			case 1004:
				// Both handlers see the touch; each checks its own hit box.
				touchDownCheckGpExchangeKnob();
				touchDownCheckGpExchangeButton();
				break;
			case 1008:
				ChangeScene(m_nBackScene);
				break;
			default:
				break;
			}
		} else if (BsTouchSynchronizer.isUpEvent(Main.touchAction)) {
			// Any release ends a strip drag.
			if (true == m_WinHisFlg) {
				m_HistorySlider.dragFlg = false;
				m_HistorySlider.offX = 0;
			}
			if (1 == m_nNowScene) {
				// Applies only if a swipe was being tracked and no slide is running.
				if (0 == m_DealerMoveMode && m_TouchPosX > 0) {
					// A release with no direction chosen and under 25 px of motion is a tap that
					// picks the dealer and starts the hand.
					if (true == m_DealerCursorFlg && 24 >= Math.abs(m_VelocityX)) {
						// ディーラー決定
						Main.playSE(4);
						m_RedCurFlg = false;
						m_LogoPosFlg = true;
						m_ScrHisFlg = true;
						m_Table_Msg = false;
						m_VelocityX = 0;
						m_DealerMoveCnt = 0;
						m_DealerCursorFlg = false;
						if (0 == m_TutorialType) {
							m_TutorialType = -1;
							pSystemDat.g_SaveData.Tutorial_Bc_Select = 1;
							Main.getMainClass();
							Main.MakeSaveFile(true);
						}
						ChangeScene(2);
					} else if (24 < m_VelocityX) {
						// Beyond 24 px the slide completes in the drag's direction; Bc_HSelect
						// then swaps dealers.
						m_DealerMoveMode = 1;
						m_VelocityX = 0;
						m_CursorSEFlg = true;
					} else if (-24 > m_VelocityX) {
						m_DealerMoveMode = 2;
						m_VelocityX = 0;
						m_CursorSEFlg = true;
					} else {
						// Short drags after a direction was chosen snap back to the current
						// dealer.
						m_DealerMoveCnt = 0;
						m_DealerMoveMode = 0;
						m_DealerCursorFlg = true;
						m_VelocityX = 0;
					}
				}
			} else if (5 == m_nNowScene) {
				if (!m_BetAreaAllFlg) {
					// Bet button 1 shows all areas again; any other button clears the selection
					// once chips are placed.
					int BET_BUTTON = touchUpCheckBetButton();
					if (1 == BET_BUTTON) {
						m_BetAreaAllFlg = true;
					} else if (BET_BUTTON >= 0 && m_BetChipTypeNum > 0) {
						m_BetAreaAllFlg = false;
					}
					touchUpCheckChipIcon();
					touchUpCheckChipSlider();
				}
			} else if (32 == m_nNowScene) {
				// Releasing the cut card starts its drop in mode 4.
				if (m_CardCutSelectedPosX >= 0) {
					m_CardCutSelectedPosX = -1;
					m_CutAnimationMode = 4;
				}
			} else if (1004 == m_nNowScene) {
				touchUpCheckGpExchangeKnob();
				touchUpCheckGpExchangeButton();
			}
		} else if (BsTouchSynchronizer.isMoveEvent(Main.touchAction)) {
			if (true == m_WinHisFlg) {
				if (	Main.fPointX >= (Share.getCanvas().getWidth()>>1) - 240 &&
						Main.fPointX <  (Share.getCanvas().getWidth()>>1) - 240 + 480 &&
						Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 400 - 40 &&
						Main.fPointY <  (Share.getCanvas().getHeight()>>1) + 400) {
					// スライダー表示中のみスクロール
					if (true == m_HistorySlider.dragFlg && true == m_HistorySlider.drawFlg) {
						// Thumb follows the finger with its grab offset, clamped so it stays
						// inside the 478 px track.
						m_HistorySlider.posX = (int)Main.fPointX + m_HistorySlider.offX;
						if (m_HistorySlider.posX < 1) {
							m_HistorySlider.posX = 1;
						}
						if (m_HistorySlider.posX > 479 - m_HistorySlider.width) {
							m_HistorySlider.posX = 479 - m_HistorySlider.width;
						}
						// drawX = icon width × posX × hidden entries / free track; with 25
						// results, 12 are hidden, width is 327, free track 151, so posX 151
						// scrolls exactly 12 icons.
						int scrollWidth = 478 - m_HistorySlider.width;
						int odd = m_WinHisLength[m_BcNowDealer] - 1 - 12;
						m_HistorySlider.drawX = TextureInfo[552][2] * m_HistorySlider.posX * odd / scrollWidth;
					}
				} else {
					// Leaving the strip while dragging drops the thumb.
					m_HistorySlider.dragFlg = false;
					m_HistorySlider.offX = 0;
				}
			}
			if (1 == m_nNowScene) {
				if (0 == m_DealerMoveMode && m_TouchPosX > 0) {
					// Displacement from where the touch began; Bc_HSelect copies m_VelocityX into
					// the dealer offset so dealers follow the finger.
					int velocityX = (int)Main.fPointX - m_TouchPosX;
					int nextDealer = -1;
					if (!m_DealerCursorFlg) {
						// スワイプ方向が反転した場合
						if (m_VelocityX * velocityX < 0) {
							// Once a direction is set, a sign change re-picks the neighbour on the
							// other side.
							nextDealer = ((velocityX < 0 ? 1 : 2) + m_BcNowDealer) % 3;
						}
						m_VelocityX = velocityX;
					} else if (24 <= Math.abs(velocityX)) {
						// First movement of 24 px or more picks the neighbour: left drag gives
						// (now + 1) % 3, right drag gives (now + 2) % 3, e.g. from dealer 0 left
						// gives 1 and right gives 2.
						nextDealer = ((velocityX < 0 ? 1 : 2) + m_BcNowDealer) % 3;
						m_VelocityX = velocityX;
					}
					if (nextDealer >= 0) {
						m_BcNextDealer = nextDealer;
						m_DealerCursorFlg = false;
					}
				}
			} else if (5 == m_nNowScene) {
				// Chip controls respond only after an area is chosen.
				if (!m_BetAreaAllFlg) {
					touchMoveCheckBetButton(0, -56);
					touchMoveCheckChipIcon();
					touchMoveCheckChipSlider();
				}
			} else if (1004 == m_nNowScene) {
				touchMoveCheckGpExchangeKnob();
				touchMoveCheckGpExchangeButton();
			}
			// カードカットの位置
			if (true == m_CutAnimationFlg && 3 == m_CutAnimationMode && m_CardCutSelectedPosX >= 0) {
				// Each 7 px of drag moves the cut by one card, truncated toward zero and clamped
				// to 1..48; starting at 35, +21 px gives 38.
				m_CardCnt_BC = m_CardCutStartCnt + ((int)Main.fPointX - m_CardCutSelectedPosX) / 7;
				if (1 > m_CardCnt_BC) {
					m_CardCnt_BC = 1;
				}
				if (48 < m_CardCnt_BC) {
					m_CardCnt_BC = 48;
				}
			}
		}
	}
}

/**
 * Draws back to front: table and dealers, bet UI, cards or the cut animation, totals, hand sums,
 * bubbles, then any ranking, tutorial or exchange overlay, and the fade last.
 */
@Override
void Draw()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	BsCanvas.getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	BsCanvas.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
	DrawBc();
	// Chips and bet buttons are drawn only after an area is selected.
	if (5 == m_nNowScene && !m_BetAreaAllFlg) {
		DrawBet(9, 555, 0, 10);
		DrawBetButton(606, 0, -56);
		Main.getMainClass().updateDrawEx();
	}
	// Priorities 0..19 are drawn in order for both hands, player before banker at each level.
	if (!m_CutAnimationFlg) {
		for (int pri = 0; pri < 20; pri++) {
			DrawCardAnimation(m_PlayerCard, pri, 0);
			DrawCardAnimation(m_BankerCard, pri, 1);
		}
	} else {
		DrawCardCut();
	}
	DrawInstantRank(9, 645);
	DrawTotal(9, 555);
	DrawPayDollar(9, 572);
	Main.getMainClass().setDrawExTexture(9, 1024.0f);
	// カードの合計値
	if (6 <= m_nNowScene && m_nNowScene <= 32) {
		// Hand totals are shown from the count scene through the cut scene; each extra digit moves
		// the number 20 px right.
		int digitP = Main.getMainClass().calcDigitNum(m_PCardSum);
		Main.getMainClass().drawImageEx(584, (Share.getCanvas().getWidth()>>1) - 126, (Share.getCanvas().getHeight()>>1) + 242, 4);
		Main.getMainClass().drawNumEx(9, 585, m_PCardSum, (Share.getCanvas().getWidth()>>1) - 61 + (digitP - 1) * 20, (Share.getCanvas().getHeight()>>1) + 232, 4);
		int digitB = Main.getMainClass().calcDigitNum(m_BCardSum);
		Main.getMainClass().drawImageEx(595, (Share.getCanvas().getWidth()>>1) + 126, (Share.getCanvas().getHeight()>>1) + 242, 4);
		Main.getMainClass().drawNumEx(9, 596, m_BCardSum, (Share.getCanvas().getWidth()>>1) + 61 + (digitB - 1) * 20, (Share.getCanvas().getHeight()>>1) + 232, 4);
	}
	// 吹き出し（拡大・縮小）
	if (b_Dealer.bubbleCnt > 0) {
		// bubbleCnt counts down from 32: from 32 to 24 the scale grows 0 to 1, it stays 1 until 9,
		// then shrinks to 0.125 at 1.
		float scale = 1.0f;
		if (24 <= b_Dealer.bubbleCnt) {
			scale = (32 - b_Dealer.bubbleCnt) * 0.125f;
		} else if (8 >= b_Dealer.bubbleCnt) {
			scale = b_Dealer.bubbleCnt * 0.125f;
		}
		// Only bubble types 3 and 4 are drawn here, 95 px above centre.
		if (3 == b_Dealer.bubbleType) {
			Main.getMainClass().drawScaledImageEx(639, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1) - 95, (int)(TextureInfo[639][2] * scale), (int)(TextureInfo[639][3] * scale), 4);
		}
		if (4 == b_Dealer.bubbleType) {
			Main.getMainClass().drawScaledImageEx(640, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1) - 95, (int)(TextureInfo[640][2] * scale), (int)(TextureInfo[640][3] * scale), 4);
		}
	}
	Main.getMainClass().updateDrawEx();
	// The ranking screen replaces the tutorial when both would show.
	if (1008 == m_nNowScene) {
		DrawRankingBg();
		DrawBaccarat();
	} else if (-1 < m_TutorialType) {
		DrawTutorial();
	}
	if (1004 == m_nNowScene) {
		DrawExchange();
	}
	// Fade is drawn last so it covers every layer.
	DrawFade();
}

/**
 * Draws background, dealers, table, bet areas, chips, bubble, dealer name, arrows and history with
 * alpha blending on.
 */
void DrawBc()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	Main.getMainClass().setAlphaBlend(1);
	DrawBg(0, 0);
	Main.getMainClass().setDrawExTexture(3, 1024.0f);
	// The current dealer is drawn shifted by the carousel offset.
	DrawDealer(b_Dealer, m_DealerMoveCnt, 0);
	// The incoming dealer sits 480 px on the opposite side, e.g. offset 160 puts the current
	// dealer at +160 and the next at -320.
	if (m_DealerMoveCnt > 0) {
		DrawDealer(m_BcDealer[m_BcNextDealer], m_DealerMoveCnt - 480, 0);
	} else if (m_DealerMoveCnt < 0) {
		DrawDealer(m_BcDealer[m_BcNextDealer], m_DealerMoveCnt + 480, 0);
	}
	Main.getMainClass().updateDrawEx();
	DrawTableBg(9, 533);
	Main.getMainClass().setDrawExTexture(9, 1024.0f);
	Main.getMainClass().drawImageEx(534, (Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) + 400, 6);
	Main.getMainClass().updateDrawEx();
	DrawTable(9, 533);
	DrawBetArea(m_BetAreaType);
	DrawBetChip(9, 613);
	DrawChipIcon(9, 613);
	DrawBubble(632);
	// ディーラー名
	if (1 == m_nNowScene) {
		// Dealer name bar and names follow the same offsets during selection.
		Main.getMainClass().drawFillRect((Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) - 57 - 24, 480, 48, 0.0f, 0.0f, 0.0f);
		Main.getMainClass().drawImageEx(m_BcNowDealer + 541, (Share.getCanvas().getWidth()>>1) + m_DealerMoveCnt, (Share.getCanvas().getHeight()>>1) - 57, 4);
		if (m_DealerMoveCnt > 0) {
			Main.getMainClass().drawImageEx(m_BcNextDealer + 541, (Share.getCanvas().getWidth()>>1) - 480 + m_DealerMoveCnt, (Share.getCanvas().getHeight()>>1) - 57, 4);
		} else if (m_DealerMoveCnt < 0) {
			Main.getMainClass().drawImageEx(m_BcNextDealer + 541, (Share.getCanvas().getWidth()>>1) + 480 + m_DealerMoveCnt, (Share.getCanvas().getHeight()>>1) - 57, 4);
		}
	}
	// チェンジカーソル
	if (true == m_DealerCursorFlg) {
		// Arrows move outward by the bounce counter, up to 6 px.
		Main.getMainClass().drawImageEx(544, (Share.getCanvas().getWidth()>>1) + CursorPosX[0] - m_DealerCursorCnt, (Share.getCanvas().getHeight()>>1) - 218, 4);
		Main.getMainClass().drawImageEx(545, (Share.getCanvas().getWidth()>>1) + CursorPosX[1] + m_DealerCursorCnt, (Share.getCanvas().getHeight()>>1) - 218, 4);
	}
	DrawHistory();
	Main.getMainClass().updateDrawEx();
	Main.getMainClass().setAlphaBlend(0);
}

void DrawHistory()
{
	new Rectangle();
	// Draws the strip, result icons, frame and, when needed, the scroll thumb.
	if (true == m_WinHisFlg) {
		Main.getMainClass().drawImageEx(549, (Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) + 400, 6);
		// Runs from the oldest slot down to slot 1 so newer icons are drawn over older ones; slot
		// 0 (the hand in play) is never drawn.
		for (int i = 49; i >= 1; i--) {
			int idx = 0;
			// Empty slots are skipped.
			if (m_WinHistory[m_BcNowDealer][i].who == 'P') {
				idx = 552;
			} else if (m_WinHistory[m_BcNowDealer][i].who == 'B') {
				idx = 553;
			} else if (m_WinHistory[m_BcNowDealer][i].who == 'D') {
				idx = 554;
			} else if (i != 0) {
				continue;
			}
			// Slot i sits at (i - 1) icon widths plus the entry scroll; only slot 1 ignores drawX,
			// so the newest result stays pinned at the left.
			int tx = m_ScrHisCnt + TextureInfo[idx][2] * (i - 1) - (i > 1 ? m_HistorySlider.drawX : 0);
			int ty = m_WinHistory[m_BcNowDealer][i].yp;
			// Icons starting past the 480 px strip are not drawn.
			if (tx <= 480) {
				// スクロール時は先頭の領域を塗りつぶす
				if (i == 1 && m_HistorySlider.drawX != 0) {
					// Flushes icons already queued so the black fill lands over scrolled icons,
					// then slot 1 is drawn on top.
					Main.getMainClass().updateDrawEx();
					Main.getMainClass().drawFillRect((Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) + 400 + ty - 26, 40, 26, 0.0f, 0.0f, 0.0f);
				}
				if (idx != 0) {
					Main.getMainClass().drawImageEx(idx, (Share.getCanvas().getWidth()>>1) - 240 + tx, (Share.getCanvas().getHeight()>>1) + 400 + ty, 6);
				}
			}
		}
		// Frame image drawn over the icons.
		Main.getMainClass().drawImageEx(551, (Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) + 400, 6);
		// Thumb appears only when more than 12 past results exist.
		if (true == m_HistorySlider.drawFlg) {
			Main.getMainClass().drawScaledImageEx(550, (Share.getCanvas().getWidth()>>1) - 240 + m_HistorySlider.posX, (Share.getCanvas().getHeight()>>1) + 366 + m_HistorySlider.posY, m_HistorySlider.width, m_HistorySlider.height, 3);
		}
	}
}

/**
 * Draws the pulsing highlight over bet areas, only in the betting scene.
 */
@Override
void DrawBetArea(int area)
{
	if (5 == m_nNowScene) {
		int a;
		// ベットエリアの点滅
		if (1 != b_Dealer.bubbleType) {
			// Slow pulse: counts 1-40 give alpha steps 0-39 and counts 41-78 step 38 back down to
			// 1, at 0.025 each, so the cycle lasts 78 frames and peaks at 0.975.
			m_BetAreaCnt++;
			if (m_BetAreaCnt <= 40) {
				a = m_BetAreaCnt - 1;
			} else if (m_BetAreaCnt <= 78) {
				a = 80 - (m_BetAreaCnt - 1) - 2;
				if (a <= 0) {
					m_BetAreaCnt = 1;
					a = m_BetAreaCnt - 1;
				}
			} else {
				m_BetAreaCnt = 1;
				a = m_BetAreaCnt - 1;
			}
			Main.getMainClass().setAlphaBlend2(1);
			Main.getGL().glColor4f(1.0f, 1.0f, 1.0f, a * 0.025f);
		} else {
			// While bubble type 1 is shown the pulse is twice as fast: 38 frames, step 0.05, peak
			// 0.95.
			m_BetAreaCnt++;
			if (m_BetAreaCnt <= 20) {
				a = m_BetAreaCnt - 1;
			} else if (m_BetAreaCnt <= 38) {
				a = 40 - (m_BetAreaCnt - 1) - 2;
				if (a <= 0) {
					m_BetAreaCnt = 1;
					a = m_BetAreaCnt - 1;
				}
			} else {
				m_BetAreaCnt = 1;
				a = m_BetAreaCnt - 1;
			}
			Main.getMainClass().setAlphaBlend2(1);
			Main.getGL().glColor4f(1.0f, 1.0f, 1.0f, a * 0.05f);
		}
		// All three areas are drawn when none is chosen, otherwise only the selected one.
		for (int type = 0; type < 3; type++) {
			if (true == m_BetAreaAllFlg || area == type) {
				Main.getMainClass().drawImageEx(type + 546, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1) + BetAreaPosY[type], 4);
			}
		}
		Main.getMainClass().updateDrawEx3();
		// Resets the GL colour so later draws are not tinted.
		Main.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}

/**
 * LR is not passed on; both hands use the base animation.
 */
void DrawCardAnimation(CARD[] card, int pri, int LR)
{
	super.DrawCardAnimation(card, pri);
}

/**
 * Draws the shoe as two fanned piles 7 px apart at scale 1.25, with the cut card between them.
 */
void DrawCardCut()
{
	Main.getMainClass().setAlphaBlend(1);
	Main.getMainClass().setDrawExTexture(5, 1024.0f);
	int i;
	// 後ろの山
	for (i = 49; i >= m_CardCnt_BC; i--) {
		// Back pile: indices 49 down to the cut count, e.g. cut 35 draws 15 cards.
		Main.getMainClass().drawScaledImageEx((Share.getCanvas().getWidth()>>1) - 172 + i * 7, (Share.getCanvas().getHeight()>>1) + 96, (int)(TextureInfo[314][2] * 1.25f), (int)(TextureInfo[314][3] * 1.25f), TextureInfo[314][0], TextureInfo[314][1], TextureInfo[314][2], TextureInfo[314][3], 4);
	}
	// カットカード
	if (true == m_CardGFlg) {
		// Cut card sits 38 px past the split and m_CardCnt_G px below centre.
		Main.getMainClass().drawScaledImageEx((Share.getCanvas().getWidth()>>1) - 172 + m_CardCnt_BC * 7 + 38, (Share.getCanvas().getHeight()>>1) + m_CardCnt_G, (int)(TextureInfo[314][2] * 1.25f), (int)(TextureInfo[314][3] * 1.25f), TextureInfo[314][0], TextureInfo[314][1], TextureInfo[314][2], TextureInfo[314][3], 4);
	}
	// 手前の山
	if (true == m_CardFrontFlg) {
		// Front pile is drawn last so it overlaps the back pile and cut card.
		for (i = m_CardCnt_BC - 1; i >= 0; i--) {
			Main.getMainClass().drawScaledImageEx((Share.getCanvas().getWidth()>>1) - 172 + i * 7, (Share.getCanvas().getHeight()>>1) + 96, (int)(TextureInfo[314][2] * 1.25f), (int)(TextureInfo[314][3] * 1.25f), TextureInfo[314][0], TextureInfo[314][1], TextureInfo[314][2], TextureInfo[314][3], 4);
		}
	}
	Main.getMainClass().updateDrawEx();
	Main.getMainClass().setAlphaBlend(0);
}
	
/**
 * Starts one reward request for a won bet; returns false only if building or starting it throws.
 */
boolean Bc_GpConInit(long bet)
{
	boolean result = true;
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	// Any request still running on the shared BsHttp instance is cancelled first.
	BsHttp.get().cancel();

	String url = Main.GetContext().getString(R.string.url_add_gp_reward);
	String key_data = "";
	Main.getMainClass();
	// The transaction ID is the MD5 hash of the current time in milliseconds, kept in Main for
	// later use.
	Main.m_strTranId = Main.getMD5Hash(String.valueOf(System.currentTimeMillis()));
	
	try {
		JSONObject json = new JSONObject();
		json.put("uid", BsTableGamesAuth3.get().getUID());
		Main.getMainClass();
		json.put("tran_id", Main.m_strTranId);
		json.put("carrier", BsTableGamesAuth3.get().getCarrierID());
		json.put("type", 1);
		json.put("bet", bet);
		// The body is form-style: "json=" plus the URL-encoded JSON text.
		key_data = URLEncoder.encode(json.toString());
		key_data = "json=" + key_data;
		
		BsHttp.get().connect(url, key_data);
	} catch (Exception e) {
		result = false;
	}
	return result;
	
}

/**
 * Polls the reward request; returns true when it has ended, successfully or not, so Main can free
 * the queue.
 */
boolean Bc_GpCon()
{
	boolean result = false;
	String result_str;
	JSONObject jsonObj;
	
	switch(BsHttp.get().getState()){
	case 1:		
		// The request is cancelled before the body is read.
		BsHttp.get().cancel();
		
		result_str = BsHttp.get().getString();
		try{
			jsonObj = new JSONObject(result_str);
			Main.getMainClass();
			// get_point is shown as a white "GP " label and an orange "+N" label in image 13 rows
			// 147 and 169.
			Main.m_nGetGp = jsonObj.getInt("get_point");
			m_InstantRankStr = "GP ";
			m_InstantRankTextLength = Main.getMainClass().createStrTex( 13, m_InstantRankStr, 1, 147, 20, 255, 255, 255, true);
			Main.getMainClass();
			m_InstantRankStr2 = "+" + Main.m_nGetGp;
			m_InstantRankTextLength2 = Main.getMainClass().createStrTex( 13, m_InstantRankStr2, 1, 169, 20, 255, 195, 0, true);
			// The popup starts only if the first label was created, entering rank state 2 from 42
			// px above.
			if(0<m_InstantRankTextLength){
				m_InstantRankPosY = -42;
				m_InstantRankState = 2;
				Main.playSE(31);
				m_bDrawGpInstant = true;
			}
		}
		catch(Exception e){ }
		// A parse failure still ends the request so the queue does not stall.
		result = true;
		break;
	case 2:
		result = true;
		break;			
	case 4:
		result = true;
		break;
	default:
		break;
	}
	
	return result;
}

/**
 * Betting-scene step: animates the counted numbers, times chip-icon presses and runs the dealer
 * bubble.
 */
void Bc_Bet_A(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	NumberAction();
	
	// Nothing else runs until an area is selected.
	if (true==m_BetAreaAllFlg)
		return;
	
	// 最初のアクティブなチップアイコンのカウントを進める
	for (int i=0; i<6; i++)
	{
		// Only the first active icon is timed; touchUpCheckChipIcon treats 6 frames or less as a
		// flick.
		if (m_ChipIcon[i].active_cnt>0)
		{
			if (!m_ChipIcon[i].drag_flag) m_ChipIcon[i].active_cnt++;
			break;
		}
	}
	
	// Type 1 repeats while chips are shown; type 6, the bet confirmation, ends by locking in the
	// stake and counting it in scene 6.
	if (b_Dealer.bubbleCnt > 0) {
		b_Dealer.bubbleCnt--;
		if (b_Dealer.bubbleCnt <= 0) {
			switch (b_Dealer.bubbleType) {
			case 1:
				b_Dealer.bubbleCnt = 32;
				break;
			case 6:
				m_WinBet=pSystemDat.m_BetDollarLimit;
				ChangeScene(6);
				break;
			default:
				break;
			}
		}
	}
}

/**
 * Turns the selected area into the wager (3 tie, 2 banker, 1 player) and proceeds to dealing via
 * scene 8.
 */
void Bc_PSELECT(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch (m_BetAreaType)
	{
		case 0:
			// Button state 2 blocks the tie path; Bc_CountBet_A sets 3 before this scene.
			if(b_MiddleButtonState != 2){		
				b_MiddleButtonState = 1;
				b_LeftButtonState = 2;
				b_RightButtonState = 2;
				m_Expectation = 3;//タイ
				m_WaitMode=0;
				m_WaitHoldTime=4;
				
				m_ChipMode = 0;
				ChangeScene(8);
			}
			break;
		case 1:
			b_RightButtonState = 1;		
			b_LeftButtonState = 2;
			b_MiddleButtonState = 2;	
			m_Expectation = 2;
			
			// Banker and player stakes are subtracted from g_Bc_MakeDollar, floored at
			// -999999999999999.
			pSystemDat.g_Bc_MakeDollar -= pSystemDat.m_BetDollarLimit;
			if (pSystemDat.g_Bc_MakeDollar <= -999999999999999L)
				pSystemDat.g_Bc_MakeDollar = -999999999999999L;
			Main.getMainClass();
			Main.MakeSaveFile(true);
			
			
			m_ChipMode = 0;
			ChangeScene(8);
			break;
		case 2:
			b_LeftButtonState = 1;		
			b_MiddleButtonState = 2;
			b_RightButtonState = 2;
			m_Expectation = 1;
			
			pSystemDat.g_Bc_MakeDollar -= pSystemDat.m_BetDollarLimit;
			if (pSystemDat.g_Bc_MakeDollar <= -999999999999999L)
				pSystemDat.g_Bc_MakeDollar = -999999999999999L;
			// The player path also adds the stake to this session's loss tally, capped at
			// 999999999999999.
			pSystemDat.m_loseChip += pSystemDat.m_BetDollarLimit;
			if (pSystemDat.m_loseChip > 999999999999999L)
				pSystemDat.m_loseChip = 999999999999999L;
			Main.getMainClass();
			Main.MakeSaveFile(true);
			
			m_ChipMode = 0;
			ChangeScene(8);
			break;
	}
}

/**
 * Resets the three button states and starts dealing from mode 0.
 */
void Bc_ChipSet()
{
	b_LeftButtonState = 2;
	b_MiddleButtonState = 2;
	b_RightButtonState = 2;
	m_DealMode = 0;
	ChangeScene(13);
}

/**
 * Losing chips: sounds, then slides and shrinks the stack to the screen centre and hides it, then
 * clears the cards in scene 28.
 */
void Bc_ChipMove_D()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;

	switch (m_ChipMode)
	{
		case 0:
			Main.playSE(12);
			Main.playSE(15); 
			m_MoveDist=0;
			m_ChipMode++;	
			break;
			
		case 1:
			// 80 per frame reaches 1024 on frame 13; moveCalc gets the start point, end point and
			// this progress value.
			m_MoveDist += 80;
			moveCalc(m_BetChipBasePos, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1)+this.BetChipPosY[m_BetAreaType], (Share.getCanvas().getWidth() >> 1), (Share.getCanvas().getHeight() >> 1), m_MoveDist);
			for (int i=m_BetChipTypeNum-1; i>=0; i--)
			{
				// Chips shrink 0.05 per frame, stopping at 0.
				m_NowBetChip[i].scale -= 0.05f;
				if(0.0f >= m_NowBetChip[i].scale) m_NowBetChip[i].scale = 0.0f;
			}
			// Once done the chips are hidden so the next hand starts without them.
			if (m_MoveDist>=1024){
				m_MoveDist=0;
				for (int i=m_BetChipTypeNum-1; i>=0; i--)
					m_NowBetChip[i].draw_flag = false;
				m_ChipMode++;
			}
			break;
		case 2:
			m_ChipMode = 0;
			ChangeScene(28);
			break;
	}
	
}
/**
 * Winning or tie payout: holds 50 frames, slides and fades the stake downward, credits the payout,
 * then waits for the number count.
 */
void Bc_ChipMove_P()
{	
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch (m_ChipMode){
	case 0:
		Main.playSE(17);
		m_ChipMode++;
		break;
	case 1:
		// 50-frame pause before the chips move.
		m_PayDollarCnt++;
		if(50<=m_PayDollarCnt){
			m_PayDollarCnt = 0;
			m_ChipMode++;
		}
		break;
	case 2:
		Main.playSE(12);
		Main.playSE(15);
		m_MoveDist=0;
		m_ChipMode++;
		break;
	case 3:
		m_MoveDist += 80;
		moveCalc(m_BetChipBasePos, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1)+BetChipPosY[m_BetAreaType], (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1)+400, m_MoveDist);
		for (int i=m_BetChipTypeNum-1; i>=0; i--)
		{
			// Alpha falls 0.1 per frame, stopping at 0.
			m_NowBetChip[i].alpha-= 0.1f;
			if(0>m_NowBetChip[i].alpha) m_NowBetChip[i].alpha = 0;
		}
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			for (int i=m_BetChipTypeNum-1; i>=0; i--)
				m_NowBetChip[i].draw_flag = false;
			m_ChipMode++;
		}
		break;
	case 4:
		// The payout is credited once, here; total, g_Bc_MakeDollar and score are each capped at
		// 999999999999999.
		pSystemDat.m_TotalDollarLimit+=pSystemDat.m_PayDollarLimit;
		if (pSystemDat.m_TotalDollarLimit > 999999999999999L)
			pSystemDat.m_TotalDollarLimit=999999999999999L;
		pSystemDat.g_Bc_MakeDollar += pSystemDat.m_PayDollarLimit;
		if (pSystemDat.g_Bc_MakeDollar >= 999999999999999L)
			pSystemDat.g_Bc_MakeDollar = 999999999999999L;
		// Score gains the net win: a 100 bet paid 200 adds 100, while a tie refund of 100 adds 0.
		Main.playResult[Main.PL_RES_bc_score] += pSystemDat.m_PayDollarLimit - m_WinBet;
		if (Main.playResult[Main.PL_RES_bc_score] >= 999999999999999L)
			Main.playResult[Main.PL_RES_bc_score]= 999999999999999L;
		pSystemDat.m_PayDollarLimit = 0;
		Main.playSE(12);
		m_ChipMode++;
		break;
	case 5:
		// Waits for NumberAction to finish counting before clearing cards.
		if(true == NumberAction()){
			m_ChipMode = 0;
			ChangeScene(28);
		}
		break;
	}
}

/**
 * Flips all cards face down, stacks each hand's cards, then hands over to Bc_CardReturn.
 */
void Bc_CardClose()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch (m_CardMode)
	{
		case 0:
			// All six flags are set, including unused third cards.
			for (int i=0; i<3; i++){
				m_PlayerCard[i].Draw3DFlg = true;
				m_BankerCard[i].Draw3DFlg = true;
			}
			Main.playSE(8);
			m_CardMode++;
			break;
		case 1:
			// Waits until the flip on player card 0 completes.
			if (!m_PlayerCard[0].Draw3DFlg){
				m_MoveDist=0;
				m_PlayerCard[0].Priority=0;
				m_BankerCard[0].Priority=1;
				m_PlayerCard[1].Priority=1;
				m_BankerCard[1].Priority=0;
				m_PlayerCard[2].Priority=2;
				m_BankerCard[2].Priority=2;
				m_CardMode++;
			}
			break;
		case 2:
			// Player card 1 moves onto card 0 and banker card 0 onto card 1, in 8 frames.
			m_MoveDist+=128;
			moveCalc(m_PlayerCard[1].Pos, PCardPos2[1][0], PCardPos2[1][1], PCardPos2[0][0], PCardPos2[0][1], m_MoveDist);
			moveCalc(m_BankerCard[0].Pos, BCardPos2[0][0], BCardPos2[0][1], BCardPos2[1][0], BCardPos2[1][1], m_MoveDist);
			if (m_MoveDist>=1024){
				// Without any third card the third-card step is skipped.
				m_MoveDist=0;
				if (	(true != m_PlayerCard[2].DispFlg) &&
						(true != m_BankerCard[2].DispFlg)) m_CardMode = 4;
				else m_CardMode++;
			}
			break;
		case 3:
			m_MoveDist+=128;
			// Third cards move onto the same stacks.
			if (true == m_PlayerCard[2].DispFlg) moveCalc(m_PlayerCard[2].Pos, PCardPos2[2][0], PCardPos2[2][1], PCardPos2[0][0], PCardPos2[0][1], m_MoveDist);
			if (true == m_BankerCard[2].DispFlg) moveCalc(m_BankerCard[2].Pos, BCardPos2[2][0], BCardPos2[2][1], BCardPos2[1][0], BCardPos2[1][1], m_MoveDist);
			if (m_MoveDist>=1024){
				m_MoveDist=0;
				m_CardMode++;
			}
			break;
		case 4:
			m_CardMode = 0;
			ChangeScene(29);
			break;
	}
}

/**
 * Slides every card from the stacks to off-screen left in 8 frames, then hides them.
 */
void Bc_CardReturn()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch (m_CardMode)
	{
		// Falls through so the first move happens in the same frame.
		case 0:
			m_MoveDist = 0;
			m_CardMode++;
		case 1:
			m_MoveDist+=128;
			for (int i=0; i<m_PlayerCard.length; i++) {
				moveCalc(m_PlayerCard[i].Pos, this.PCardPos[0][0], this.PCardPos[0][1], (Share.getCanvas().getWidth() >> 1) - 240 - 76, Share.getCanvas().getHeight() >> 1, m_MoveDist);
			}
			for (int i=0; i<m_BankerCard.length; i++) {
				moveCalc(m_BankerCard[i].Pos, this.BCardPos[1][0], this.BCardPos[1][1], (Share.getCanvas().getWidth() >> 1) - 240 - 76, Share.getCanvas().getHeight() >> 1, m_MoveDist);
			}
			
			// DispFlg is cleared only after the move so cards remain visible until they leave the
			// screen.
			if (m_MoveDist>=1024){
				m_MoveDist=0;
				for (int i=0; i<m_PlayerCard.length; i++) {
					m_PlayerCard[i].DispFlg = false;	
				}
				for (int i=0; i<m_BankerCard.length; i++) {
					m_BankerCard[i].DispFlg = false;	
				}
				m_CardMode++;
			}
			break;
		case 2:
			m_CardMode = 0;
			ChangeScene(30);
			break;
	}
	

}

/**
 * Opens betting with all areas visible and starts the first bet tutorial if not yet done.
 */
void Bc_Wait_A(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	for (int i=0; i<3; i++){
		m_ButtonDrawFlag[i] = true;
		}
	b_BetMode = 0;
	m_BetAreaAllFlg = true;
	if (pSystemDat.g_SaveData.Tutorial_Bc_Bet == 0) m_TutorialType = 1;
	ChangeScene(5);
	
}

/**
 * Resets the table after a hand: clears cards and logos, checks repeat-bet funds, rebuilds the bet
 * display from m_WinBet, restores chip icons, then goes to scene 31.
 */
void Bc_Wait_B(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	for (int i=0; i<3; i++)
	{	
		m_PlayerCard[i].init();
		m_BankerCard[i].init();
	}
	m_CardMountain=false;
	m_WinLogo=false;
	m_LoseLogo=false;
	m_DrawLogo=false;
	
	b_ResultLogoMode = 0;
	b_ResultLogoRect.Set(0, 0, 0, 0);
	b_ResultLogoY = 0;
	b_ResultLogoH = 0;

	// Repeat bet is allowed only if the total covers the previous stake, e.g. a previous 30 with
	// 20 left disables it.
	m_RepeatBetFlag = true;
	int betChipDollar = 0;
	int i, j;
	for ( i=0; i<6; i++ )
	{
		if (m_PrevBetChip[i].stack_num > 0) betChipDollar += ChipDollar[m_PrevBetChip[i].type] * m_PrevBetChip[i].stack_num;
	}
	if (pSystemDat.m_TotalDollarLimit < betChipDollar) m_RepeatBetFlag = false;
	pSystemDat.m_BetDollar=0;
	pSystemDat.m_BetDollarLimit=0;
	long num;
	// 15 slots cover the 15-digit chip cap.
	long setnum[] = new long[15];	
	b_BetMode=0;
	b_BetDgit=0;
	for(i = 0; i<b_BetNum.length; i++)
		b_BetNum[i]=0;
	for(i = 0; i<b_BetNumStr.length; i++)
		b_BetNumStr[i]='\0';
	for(i = 0; i<setnum.length; i++)
		setnum[i]=0;
	// Digits are split least significant first, then reversed, e.g. 1250 gives setnum 0,5,2,1 and
	// b_BetNum 1,2,5,0; a zero stake yields no digits and "$" alone.
	num=m_WinBet;
	j=0;
	for(long d = 1; d<=num; d *= 10)
	{
		setnum[j] = ((num / d) % 10);
		j++;
		b_BetDgit++;
	}
	j=0;
	for(i = b_BetDgit-1; i>=0; i--)
	{
		b_BetNum[i]=(int)setnum[j];
		j++;
	}
	// The string is "$" followed by the digits and a '\0' terminator.
	b_BetNumStr[0]='$';
	j = 1;
	for( i = 0; i< b_BetDgit; i++) {			//代入した数文字数を数える
		b_BetNumStr[j]=ItoC(b_BetNum[i]);
		j++;
	}
	b_BetNumStr[j]='\0';  
	
	Main.getMainClass();
	Main.MakeSaveFile(true);
	
	// Icons hidden by stack or bet limits return with a stack of 1.
	for (j=0; j<6; j++) {
		if (!m_ChipIcon[j].draw_flag) {
			m_ChipIcon[j].draw_flag = true;
			m_ChipIcon[j].stack_num = 1;
		}
		m_NowBetChip[j].type = -1;
		m_NowBetChip[j].stack_num = 0;
		m_NowBetChip[j].scale = 0.8f;
		m_NowBetChip[j].alpha = 1.0f;
	}
	m_BetChipTypeNum = 0;
	m_BetChipBasePos.x=Share.getCanvas().getWidth()>>1;
	m_BetChipBasePos.y=(Share.getCanvas().getHeight()>>1)+BetChipPosY[m_BetAreaType];

	m_PCardSum = 0;
	m_BCardSum = 0;
	
	m_CardMode=0;
	m_CardID=0;

	// Scene 31 decides between the next hand and game over.
	ChangeScene(31);

}

/**
 * Ends a hand: resets the dealer animation, then picks the next hand (scene 2) or game over
 * (1001).
 */
void Bc_CountPay()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	b_Dealer.cnt = 64;
	b_Dealer.mode = 0;
	b_Dealer.loop = 0;
	
	m_WinHisFlg = true;
	m_nNextScene = 2;
	// Zero or fewer chips always leads to game over.
	if (pSystemDat.m_TotalDollarLimit <= 0) {
		if((1 != Main.var[Main.VAR_trial_flag]) && (1 != Main.var[Main.VAR_free_member_flag])){
			ChangeScene(1001);
		} else {
			ChangeScene(1001);
		}
	} else {
		if ( Main.var[Main.VAR_trial_flag] == 0 ) {
			ChangeScene(m_nNextScene);
		} else {
			// In trial play the remaining count is decremented first, so a count of 1 ends the
			// trial now.
			if ( --Main.var[Main.VAR_trial_count] > 0 ) {			// 残カウント数
				ChangeScene(m_nNextScene);
			} else {
				ChangeScene(1001);
			}
		}
	}

}

/**
 * Card-cut animation driven by m_CutAnimationMode; the user's drag happens in mode 3 via
 * onTouchEvent.
 */
void Bc_CutCard(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch (m_CutAnimationMode)
	{
		// Collapses the shoe 4 cards per frame until it reaches 0.
		case 0:
			m_CardCnt_BC -= 4;
			if (m_CardCnt_BC <= 0){
				m_CardCnt_BC = 0;
				m_CutAnimationMode++;
			}
			m_CardCnt_R = m_CardCnt_BC;
			break;
		// Shows the cut card and front pile, starting the split at 35 cards.
		case 1:
			m_CardGFlg=true;
			m_CardFrontFlg = true;
			m_CardCnt_BC = 49-14;
			m_CutAnimationMode++;
			break;
		// Lifts the cut card 4 px per frame to 40, then enables cursors and waits in mode 3.
		case 2:
			m_CardCnt_G += 4;
			if (m_CardCnt_G>= 40){
				m_CardCnt_G = 40;
				m_RedCurFlg=true;
				m_CutAnimationMode++;
			}
			break;
		// After release the cut card drops to 96 and holds for 10 frames.
		case 4:
			m_CardCnt_G += 4;
			if (m_CardCnt_G>= 96){				
				m_CardCnt_G = 96;
				m_CutAnimationHold = 10;
				m_CutAnimationMode++;
			}
			break;
		// Restores all cut fields to rest values and enters betting with all areas shown.
		case 5:
			m_CutAnimationHold--;
			if (m_CutAnimationHold == 0) {
				m_CutAnimationMode = 0;
				m_CutAnimationFlg = false;
				m_CardGFlg = false;
				m_CardFrontFlg = false;
				m_CardCnt_BC = 48+1;
				m_CardCnt_R = m_CardCnt_BC;
				m_CardCnt_G = 0;

				b_BetMode = 0;
				for (int i=0; i<3; i++){
					m_ButtonDrawFlag[i] = true;
					}
				m_BetAreaAllFlg = true;
				// Finishing the cut tutorial saves that it was seen.
				if (6 == m_TutorialType) {
					m_TutorialType = -1;
					pSystemDat.g_SaveData.Tutorial_Card_Cut = 1;
					
					Main.getMainClass();
					Main.MakeSaveFile(true);
				}
				ChangeScene(5);
			}
			break;
		// Startup delay set by Bc_ScrollHis; counts down, then begins mode 0.
		case 10:
			m_CutAnimationHold--;
			if (m_CutAnimationHold <= 0) {
				m_CutAnimationMode = 0;
			}
			break;
	}
}

void Bc_CursorAction(int i)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
}

boolean Bc_ChipMove()
{
	return false;
}

void Bc_SetButtonImgNo(int m_state, int l_state, int r_state)
{
	
}

void Bc_CardCutAnimation()
{
	
}

/**
 * Applies the two-card rule: a total of 8 or 9 on either side ends the hand, player 0-5 draws, and
 * player 6-7 stands while the banker draws on 0-5.
 */
void Bc_Check_A()
{
	// CardSumHand(1, n) sums the player's first n cards, CardSumHand(0, n) the banker's.
	m_PCardSum=CardSumHand(1,2);
	m_BCardSum=CardSumHand(0,2);
	
	// Unused third cards, already taken from the shoe at deal time, are cleared so they do not
	// count or show.
	if(m_PCardSum>=8 || m_BCardSum>=8){
		m_PlayerCard[2].init();	
		m_BankerCard[2].init();
		ChangeScene(21);
	}else if(m_PCardSum<6){
		// Player draws; scene 18 then decides the banker's draw.
		m_DealMode=0;
		ChangeScene(16);
	}else{
		// Player stands on 6 or 7, so only the banker may draw.
		if (m_BCardSum<6){
			m_PlayerCard[2].init();
			m_DealMode=0;
			ChangeScene(19);
		}else{
			m_PlayerCard[2].init();	
			m_BankerCard[2].init();
			ChangeScene(21);
		}
	}
}

void Bc_Check_B()
{
	m_PCardSum=CardSumHand(1,3);
	// Banker's draw follows the player's third card, with 10 and above counted as 0; e.g. third
	// card 4 with banker 5 draws, third card 6 with banker 7 stands.
	m_BCardSum=CardSumHand(0,2);
	
	// バンカーが引くかはプレイヤーの3枚目の点数で決まる
	switch((10 > m_PlayerCard[2].Number) ? m_PlayerCard[2].Number : 0){
	case 0:
	case 1:
		if(m_BCardSum>=4){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	case 2:
	case 3:
		if(m_BCardSum>=5){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	case 4:
	case 5:
		if(m_BCardSum>=6){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	case 6:
	case 7:
		// Only 7 stands here, since a banker total of 8 or 9 ended the hand earlier.
		if(m_BCardSum==7){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	case 8:
		if(m_BCardSum>=3){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	case 9:
		if(m_BCardSum>=4){
			ChangeScene(21);
		}else{
			ChangeScene(19);
		}
		break;
	}	
	// ChangeScene has just run, so a standing banker has its unused third card cleared.
	if(m_nNowScene==21){
		m_BankerCard[2].init();	
	}
	
}

/**
 * Compares the two totals, records the result, advances the other two tables by one auto-played
 * game, then settles in scene 22.
 */
void Bc_Match()
{
	m_PCardSum=CardSumHand(1,3);
	m_BCardSum=CardSumHand(0,3);
	m_Result=0;
	
	// Equal totals are a tie, otherwise the higher total wins.
	if(m_PCardSum == m_BCardSum){
		m_Result=3;
	}
	else if(m_PCardSum > m_BCardSum){
		m_Result=1;
	}
	else{ 
		m_Result=2;
	}
	// Slot 0 holds this hand; Bc_CardSet later pushes it into the visible strip.
	if(m_Result==1){
		m_WinHistory[m_BcNowDealer][0].who='P';
	}
	else if(m_Result==2){
		m_WinHistory[m_BcNowDealer][0].who='B';
	}
	else{
		m_WinHistory[m_BcNowDealer][0].who='D';
	}
	
	// 他のテーブルも1ゲーム進める
	for(int i=0; i<3; i++){
		// Each other table plays one hand; if its shoe is then 30 or fewer, its history is wiped
		// and shoe rebuilt, otherwise the result is shifted in.
		if(m_BcNowDealer!=i){
			m_WinHistory[i][0].who=Bc_AutoOnePlay(i);
			
			if(m_MHandBc[i] <= 30){
				for(int j=0; j<50; j++){
					m_WinHistory[i][j].who='\0';
				}
				Bc_MakeCard(i);
			}else{
				UpdateHistory(i);	
			}
		}
	}
	
	ChangeScene(22);
	
}

/**
 * Sets the payout, logo, dealer expression and bubble from the wager and result, then goes to win
 * (23), lose (24) or tie (25).
 */
void Bc_Result()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	pSystemDat.g_SaveData.updateFlag = 1;
	if (m_Expectation == m_Result) {
		if (m_Result == 3) {
			// A tie wager returns 8 times the stake plus m_DrawBet, e.g. 100 gives 800 when
			// m_DrawBet is 0.
			m_PayDollar = m_WinBet * 8 + m_DrawBet;
			m_WinLogo = true;
			b_ResultLogoMode = 0;
			b_Dealer.mode = 9;
			b_Dealer.cnt = 2;
			b_Dealer.bubbleType = 3;
			b_Dealer.bubbleCnt = 32;
			m_CheerCnt = 0;
			Main.playSE(1);
			ChangeScene(23);
		} else if (m_Expectation == 4) {
			if (m_Result == 1) {
				m_PayDollar = m_DrawBet * 2;
				m_WinLogo = true;
				b_ResultLogoMode = 0;
				b_Dealer.mode = 9;
				b_Dealer.cnt = 2;
				b_Dealer.bubbleType = 3;
				b_Dealer.bubbleCnt = 32;
				m_CheerCnt = 0;
				Main.playSE(5);
				ChangeScene(23);
			} else {
				m_LoseLogo = true;
				b_ResultLogoMode = 0;
				b_Dealer.mode = 4;
				b_Dealer.cnt = 2;
				b_Dealer.bubbleType = 4;
				b_Dealer.bubbleCnt = 32;
				Main.playSE(2);
				ChangeScene(24);
			}
		} else if (m_Expectation == 5) {
			if (m_Result == 2) {
				m_PayDollar = m_DrawBet * 2;
				// コミッション5%
				if (m_PayDollar >= 100) {
					long commission = m_DrawBet * 5 / 100;
					m_PayDollar -= commission;
				}
				m_WinLogo = true;
				b_ResultLogoMode = 0;
				b_Dealer.mode = 9;
				b_Dealer.cnt = 2;
				b_Dealer.bubbleType = 3;
				b_Dealer.bubbleCnt = 32;
				m_CheerCnt = 0;
				Main.playSE(5);
				ChangeScene(23);
			} else {
				m_LoseLogo = true;
				b_ResultLogoMode = 0;
				b_Dealer.mode = 4;
				b_Dealer.cnt = 2;
				b_Dealer.bubbleType = 4;
				b_Dealer.bubbleCnt = 32;
				Main.playSE(2);
				ChangeScene(24);
			}
		} else {
			if (m_Result == 2) {
				// Banker wins pay double less 5 percent of the stake once the payout reaches 100,
				// e.g. 100 pays 195 and 40 pays 80.
				m_PayDollar = m_WinBet * 2;
				// バンカー勝利時はコミッション5%
				if (m_PayDollar >= 100) {
					long commission = m_WinBet * 5 / 100;
					m_PayDollar -= commission;
				}
			} else {
				// Player wins pay double, e.g. 30 pays 60.
				m_PayDollar = m_WinBet * 2;
			}
			m_WinLogo = true;
			b_ResultLogoMode = 0;
			b_Dealer.mode = 9;
			b_Dealer.cnt = 2;
			b_Dealer.bubbleType = 3;
			b_Dealer.bubbleCnt = 32;
			m_CheerCnt = 0;
			Main.playSE(5);
			ChangeScene(23);
		}
	} else if (m_Result == 3) {
		// タイはベット額を返却
		m_DrawLogo = true;
		// An unbacked tie refunds the stake through the payout path.
		b_ResultLogoMode = 0;
		m_PayDollar = m_WinBet;
		b_Dealer.bubbleType = 5;
		b_Dealer.bubbleCnt = 32;
		Main.playSE(1);
		ChangeScene(25);
	} else {
		// Any other mismatch loses the stake.
		m_LoseLogo = true;
		b_ResultLogoMode = 0;
		b_Dealer.mode = 4;
		b_Dealer.cnt = 2;
		b_Dealer.bubbleType = 4;
		b_Dealer.bubbleCnt = 32;
		Main.playSE(2);
		ChangeScene(24);
	}
}

/**
 * Once the base win animation finishes, records the win, moves the payout into SystemDat and
 * queues the bet for a reward.
 */
void Bc_Win()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if (true == super.YouWin()) {
		if ((Main.playResult[Main.PL_RES_bc_win] += 1) > 999999999999999L) {
			Main.playResult[Main.PL_RES_bc_win] = 999999999999999L;
		}
		m_WinsCnt++;
		// Both payout fields are capped at 999999999999999 together.
		pSystemDat.m_PayDollarLimit = m_PayDollar;
		pSystemDat.m_PayDollar = m_PayDollar;
		if (pSystemDat.m_PayDollarLimit > 999999999999999L) {
			pSystemDat.m_PayDollarLimit = 999999999999999L;
			pSystemDat.m_PayDollar = 999999999999999L;
		}
		m_PayDollar = 0;
		// Adds the payout to the session's win tally, capped at 999999999999999.
		pSystemDat.m_winChip += pSystemDat.m_PayDollarLimit;
		if (pSystemDat.m_winChip > 999999999999999L) {
			pSystemDat.m_winChip = 999999999999999L;
		}
		// The stake is released from the bet field, since the payout already includes it.
		pSystemDat.m_BetDollarLimit = 0;
		m_ChipFlg = true;
		// The scene changes first; the m_BetDollar value queued next is sent by Main's reward
		// loop.
		ChangeScene(27);
		// GP報酬通信の登録
		m_nHitBetList.add(pSystemDat.m_BetDollar);
	}
}

/**
 * After the base lose animation, counts the loss, ends the win streak and removes the chips.
 */
void Bc_Lose()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if (true == super.YouLose()) {
		if ((Main.playResult[Main.PL_RES_bc_lose] += 1) > 999999999999999L) {
			Main.playResult[Main.PL_RES_bc_lose] = 999999999999999L;
		}
		m_WinsCnt = 0;
		ChangeScene(26);
	}
}

/**
 * After the base tie animation, moves the refund into the payout fields and pays it via scene 27.
 */
void Bc_Draw()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if (true == super.Tie()) {
		if ((Main.playResult[Main.PL_RES_bc_draw] += 1) > 999999999999999L) {
			Main.playResult[Main.PL_RES_bc_draw] = 999999999999999L;
		}
		pSystemDat.m_PayDollarLimit = m_PayDollar;
		pSystemDat.m_PayDollar = m_PayDollar;
		if (pSystemDat.m_PayDollarLimit > 999999999999999L) {
			pSystemDat.m_PayDollarLimit = 999999999999999L;
			pSystemDat.m_PayDollar = 999999999999999L;
		}
		m_PayDollar = 0;
		m_WinsCnt = 0;
		ChangeScene(27);
	}
}

void Bc_MakeCard(int dealer)
{
	SetPileCard(m_PileCard[dealer]);
	// The live count becomes the full array length, 208.
	m_MHandBc[dealer] = m_PileCard[dealer].length;
}

/**
 * Plays gameCnt hands on a fresh shoe to seed a table's history, after burning a random number of
 * cards.
 */
void Bc_MakeHistory(int idx, int gameCnt)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	int[] cardP = new int[3];
	int[] cardB = new int[3];
	
	// 使用済みのカードを山札から減らす
	m_MHandBc[idx] -= Main.random(6, 36);
	// Main.random(6, 36) cards are first dropped from the live count, placing them out of reach.
	for(int g=0; g<gameCnt; g++){
		for(int i=0; i<4; i++){
			// Removal without reordering: the chosen card is replaced by the last live card, that
			// slot is zeroed and the count drops by one; e.g. count 180, pick 12, card 179 moves
			// to 12.
			int getNo = Main.random(0,m_MHandBc[idx]);
			if(i<2)	cardP[i] = m_PileCard[idx][getNo].Number;
			else	cardB[i-2]=m_PileCard[idx][getNo].Number;
			int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
			int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
			int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
			m_PileCard[idx][getNo].Symbol = symbol;
			m_PileCard[idx][getNo].Number = number;
			m_PileCard[idx][getNo].ImgId = imgid;
			m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
			m_MHandBc[idx]--;
		}
		// 引いた2枚ずつの合計
		int psum=0;
		int bsum=0;
		// Face values of 10 and above add nothing; subtracting 10 keeps each total as its last
		// digit.
		for(int i=0; i<2; i++){
			if(10>cardP[i])	psum += cardP[i];
			if(psum>=10)	psum -= 10;
			if(10>cardB[i])	bsum += cardB[i];
			if(bsum>=10)	bsum -= 10;
		}
		
		// Drawing only when both two-card totals are below 8, using the same rules as Bc_Check_A
		// and CheckPullBCard.
		if(psum<8 && bsum<8){
			if(psum>=6){
				if(bsum<6){
					int getNo = Main.random(0,m_MHandBc[idx]);
					cardB[2] = m_PileCard[idx][getNo].Number;
					int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
					int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
					int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
					m_PileCard[idx][getNo].Symbol = symbol;
					m_PileCard[idx][getNo].Number = number;
					m_PileCard[idx][getNo].ImgId = imgid;
					m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
					m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
					m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
					m_MHandBc[idx]--;
					if(10>cardB[2])	bsum += cardB[2];
					if(bsum>=10)	bsum -= 10;
				}
			}else{
				int getNo = Main.random(0,m_MHandBc[idx]);
				cardP[2] = m_PileCard[idx][getNo].Number;
				int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
				int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
				int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
				m_PileCard[idx][getNo].Symbol = symbol;
				m_PileCard[idx][getNo].Number = number;
				m_PileCard[idx][getNo].ImgId = imgid;
				m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
				m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
				m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
				m_MHandBc[idx]--;
				if(10>cardP[2])	psum += cardP[2];
				if(psum>=10)	psum -= 10;
				if(true==CheckPullBCard((10>cardP[2]) ? cardP[2] : 0, bsum)){
					getNo = Main.random(0,m_MHandBc[idx]);
					cardB[2] = m_PileCard[idx][getNo].Number;
					symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
					number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
					imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
					m_PileCard[idx][getNo].Symbol = symbol;
					m_PileCard[idx][getNo].Number = number;
					m_PileCard[idx][getNo].ImgId = imgid;
					m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
					m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
					m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
					m_MHandBc[idx]--;
					if(10>cardB[2])	bsum += cardB[2];
					if(bsum>=10)	bsum -= 10;
				}
			}
		}
		
		// Hand g writes slot g, so results fill slots 0..gameCnt-1.
		if(psum == bsum){
			m_WinHistory[idx][g].who='D';
		}
		else if(psum > bsum){
			m_WinHistory[idx][g].who='P';
		}
		else{
			m_WinHistory[idx][g].who='B';
		}
	}
	// Slot 0 is emptied because it belongs to the hand about to be played, leaving gameCnt-1
	// visible results.
	m_WinHistory[idx][0].who='\0';
}

/**
 * Plays one full hand from table idx's shoe by the same rules and returns 'P', 'B' or 'D'.
 */
char Bc_AutoOnePlay(int idx)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	int psum=0;
	int bsum=0;
	int[] cardP = new int[3];
	int[] cardB = new int[3];
	char Ret;
	
	for(int i=0; i<4; i++){
		int getNo = Main.random(0,m_MHandBc[idx]);
		if(i<2)	cardP[i] = m_PileCard[idx][getNo].Number;
		else	cardB[i-2]=m_PileCard[idx][getNo].Number;
		int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
		int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
		int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
		m_PileCard[idx][getNo].Symbol = symbol;
		m_PileCard[idx][getNo].Number = number;
		m_PileCard[idx][getNo].ImgId = imgid;
		m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
		m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
		m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
		m_MHandBc[idx]--;
	}
	// 引いた2枚ずつの合計
	for(int i=0; i<2; i++){
		if(10>cardP[i])	psum += cardP[i];
		if(psum>=10)	psum -= 10;
		if(10>cardB[i])	bsum += cardB[i];
		if(bsum>=10)	bsum -= 10;
	}
	
	// An 8 or 9 on either side ends the hand with no more cards.
	if(psum>=8 || bsum>=8){
	}else if(psum<6){
		int getNo = Main.random(0,m_MHandBc[idx]);
		cardP[2] = m_PileCard[idx][getNo].Number;
		int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
		int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
		int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
		m_PileCard[idx][getNo].Symbol = symbol;
		m_PileCard[idx][getNo].Number = number;
		m_PileCard[idx][getNo].ImgId = imgid;
		m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
		m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
		m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
		m_MHandBc[idx]--;
		if(10>cardP[2])	psum += cardP[2];
		if(psum>=10)	psum -= 10;
		// The player's third card, 10 and above counted as 0, decides the banker's draw.
		if(true==CheckPullBCard((10>cardP[2]) ? cardP[2] : 0, bsum)){
			getNo = Main.random(0,m_MHandBc[idx]);
			cardB[2] = m_PileCard[idx][getNo].Number;
			symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
			number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
			imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
			m_PileCard[idx][getNo].Symbol = symbol;
			m_PileCard[idx][getNo].Number = number;
			m_PileCard[idx][getNo].ImgId = imgid;
			m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
			m_MHandBc[idx]--;
			if(10>cardB[2])	bsum += cardB[2];
			if(bsum>=10)	bsum -= 10;
		}
	}else{
		// Player stands on 6 or 7; banker draws on 0-5.
		if (bsum<6){			
			int getNo = Main.random(0,m_MHandBc[idx]);
			cardB[2] = m_PileCard[idx][getNo].Number;
			int symbol = m_PileCard[idx][m_MHandBc[idx]-1].Symbol;
			int number = m_PileCard[idx][m_MHandBc[idx]-1].Number;
			int imgid = m_PileCard[idx][m_MHandBc[idx]-1].ImgId;
			m_PileCard[idx][getNo].Symbol = symbol;
			m_PileCard[idx][getNo].Number = number;
			m_PileCard[idx][getNo].ImgId = imgid;
			m_PileCard[idx][m_MHandBc[idx]-1].Symbol = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].Number = 0;
			m_PileCard[idx][m_MHandBc[idx]-1].ImgId = 0;
			m_MHandBc[idx]--;
			if(10>cardB[2])	bsum += cardB[2];
			if(bsum>=10)	bsum -= 10;
		}
	}
	
	if(psum == bsum){
		Ret = 'D';
	}
	else if(psum > bsum){
		Ret = 'P';
	}
	else{
		Ret = 'B';
	}
	return Ret;
}

int CardSumHand(int who, int num)
{
	int sum = 0;
	// 10以上は0点、合計は下1桁
	if (who != 0) {
		// who 0 sums the banker's hand, any other value the player's; 7 + 8 gives 5, and a 13 adds
		// 0.
		for (int i=0; i<num; i++) {
			if (10 > m_PlayerCard[i].Number) sum += m_PlayerCard[i].Number;
			if (sum >= 10) sum -= 10;
		}
	} else {
		for (int i=0; i<num; i++) {
			if (10 > m_BankerCard[i].Number) sum += m_BankerCard[i].Number;
			if (sum >= 10) sum -= 10;
		}
	}
	return sum;
}

// pthird: プレイヤーの3枚目の点数、bsum: バンカーの2枚の合計
boolean CheckPullBCard(int pthird, int bsum)
{
	boolean pullBFlg = false;
	// Banker draws when its total is below the limit for the player's third card: 4 for 0-1, 5 for
	// 2-3, 6 for 4-5, 7 for 6-7, 3 for 8 and 4 for 9; other values never draw.
	switch (pthird) {
	case 0:
	case 1:
		if (bsum < 4) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	case 2:
	case 3:
		if (bsum < 5) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	case 4:
	case 5:
		if (bsum < 6) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	case 6:
	case 7:
		if (bsum < 7) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	case 8:
		if (bsum < 3) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	case 9:
		if (bsum < 4) {
			pullBFlg = true;
		} else {
			pullBFlg = false;
		}
		break;
	default:
		break;
	}
	return pullBFlg;
}

/**
 * Deals the opening four cards: all six card values are taken from the shoe in mode 1, then each
 * of the four first cards flies in over 8 frames and the first two pairs swap places.
 */
void Bc_DealToPB()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	int i,j,getNo;
	
	int[] MoveFrame_1	={15,45,15};
	int[] MoveFrame_2	={9,27,9};
	int[] MoveFrame_3	={9,27,9};
	int[] MoveFrame_4	={8,24,8};
	int[] MoveFrame_5	={9,27,9};
	int[] MoveFrame_6	={9,27,9};
	int[] MoveFrame_7	={19,57,19};
	int[] MoveFrame_8	={8,24,8};
	
	switch(m_DealMode){
	// Cards are cleared first so every slot has Symbol 0 and receives a new card.
	case 0:
		for (j=0; j<3; j++)
		{
			m_PlayerCard[j].init();	
		}
		for (j=0; j<3; j++)
		{
			m_BankerCard[j].init();	
		}
		m_FrameCnt=0;
		m_DealMode++;
	// Falls through; third cards are also drawn now and stay removed from the shoe even when init
	// later clears an unused one.
	case 1:
		for (i=0; i<3; i++){
			if (m_PlayerCard[i].Symbol == 0){
				// Same swap-with-last removal as Bc_MakeHistory, on the current dealer's shoe.
				getNo = Main.random(0,m_MHandBc[m_BcNowDealer]);
				m_PlayerCard[i].Symbol = m_PileCard[m_BcNowDealer][getNo].Symbol;
				m_PlayerCard[i].Number = m_PileCard[m_BcNowDealer][getNo].Number;
				m_PlayerCard[i].ImgId = m_PileCard[m_BcNowDealer][getNo].ImgId;
				int symbol = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Symbol;
				int number = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Number;
				int imgid = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].ImgId;
				m_PileCard[m_BcNowDealer][getNo].Symbol = symbol;
				m_PileCard[m_BcNowDealer][getNo].Number = number;
				m_PileCard[m_BcNowDealer][getNo].ImgId = imgid;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Symbol = 0;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Number = 0;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].ImgId = 0;
				m_MHandBc[m_BcNowDealer]--;
				// Each card starts at x 480, vertically centred, face down.
				m_PlayerCard[i].Pos.x=480;
				m_PlayerCard[i].Pos.y=(Share.getCanvas().getHeight()>>1);
				m_PlayerCard[i].Xset=PCardPos[i][0];
				m_PlayerCard[i].Yset=PCardPos[i][1];
				m_PlayerCard[i].Xspd=1;
				m_PlayerCard[i].Yspd=1;
				m_PlayerCard[i].BackFlg=true;
			}
		}
		for (i=0; i<3; i++){
			if (m_BankerCard[i].Symbol == 0){
				getNo = Main.random(0,m_MHandBc[m_BcNowDealer]);
				m_BankerCard[i].Symbol = m_PileCard[m_BcNowDealer][getNo].Symbol;
				m_BankerCard[i].Number = m_PileCard[m_BcNowDealer][getNo].Number;
				m_BankerCard[i].ImgId = m_PileCard[m_BcNowDealer][getNo].ImgId;
				int symbol = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Symbol;
				int number = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Number;
				int imgid = m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].ImgId;
				m_PileCard[m_BcNowDealer][getNo].Symbol = symbol;
				m_PileCard[m_BcNowDealer][getNo].Number = number;
				m_PileCard[m_BcNowDealer][getNo].ImgId = imgid;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Symbol = 0;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].Number = 0;
				m_PileCard[m_BcNowDealer][m_MHandBc[m_BcNowDealer]-1].ImgId = 0;
				m_MHandBc[m_BcNowDealer]--;
				m_BankerCard[i].Pos.x=480;
				m_BankerCard[i].Pos.y=(Share.getCanvas().getHeight()>>1);
				m_BankerCard[i].Xset=BCardPos[i][0];
				m_BankerCard[i].Yset=BCardPos[i][1];
				m_BankerCard[i].Xspd=1;
				m_BankerCard[i].Yspd=1;
				m_BankerCard[i].BackFlg=true;
			}
		}
		// Only player card 0 is visible at first; each step reveals the next card as the previous
		// one lands.
		m_PlayerCard[0].DispFlg=true;
		m_MoveDist=0;
		m_PlayerCard[0].Priority=1;
		m_BankerCard[0].Priority=1;
		m_PlayerCard[1].Priority=1;
		m_BankerCard[1].Priority=1;
		Main.playSE(7);
		m_DealMode++;
		break;
	case 2:
		// Player 0, banker 0, player 1 and banker 1 land in turn, each taking 8 frames.
		m_MoveDist+=128;
		moveCalc(m_PlayerCard[0].Pos, 480, (Share.getCanvas().getHeight() >> 1), PCardPos[0][0], PCardPos[0][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_PlayerCard[0].Priority=0;
			m_BankerCard[0].DispFlg=true;
			Main.playSE(7);
			m_DealMode++;
		}
		break;
	case 3:
		m_MoveDist+=128;
		moveCalc(m_BankerCard[0].Pos, 480, (Share.getCanvas().getHeight() >> 1), BCardPos[0][0], BCardPos[0][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_BankerCard[0].Priority=0;
			m_PlayerCard[1].DispFlg=true;
			Main.playSE(7);
			m_DealMode++;
		}
		break;
	case 4:
		m_MoveDist+=128;
		moveCalc(m_PlayerCard[1].Pos, 480, (Share.getCanvas().getHeight() >> 1), PCardPos[1][0], PCardPos[1][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_PlayerCard[1].Priority=0;
			m_BankerCard[1].DispFlg=true;
			Main.playSE(7);
			m_DealMode++;
		}
		break;
	case 5:
		m_MoveDist+=128;
		moveCalc(m_BankerCard[1].Pos, 480, (Share.getCanvas().getHeight() >> 1), BCardPos[1][0], BCardPos[1][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			// Player card 0 and banker card 1 are raised, then slide to their partner's slot.
			m_PlayerCard[0].Priority=1;
			m_BankerCard[1].Priority=1;
			m_DealMode++;
		}
		break;
	case 6:
		// Player 0 moves onto slot 1 and banker 1 onto slot 0; Bc_OpenToPB moves them back after
		// the flip.
		m_MoveDist+=128;
		moveCalc(m_PlayerCard[0].Pos, PCardPos[0][0], PCardPos[0][1], PCardPos[1][0], PCardPos[1][1], m_MoveDist);
		moveCalc(m_BankerCard[1].Pos, BCardPos[1][0], BCardPos[1][1], BCardPos[0][0], BCardPos[0][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_DealMode++;
		}
		break;
	case 7:
		m_DealMode = 0;
		m_OpenMode = 0;
		ChangeScene(14);
		break;
	}
}

/**
 * Flips the four opening cards face up, returns the two swapped cards, then zooms all four to the
 * spread layout.
 */
void Bc_OpenToPB()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	switch(m_OpenMode){
	case 0:
		m_PlayerCard[0].Draw3DFlg = true;
		m_PlayerCard[1].Draw3DFlg = true;
		m_BankerCard[0].Draw3DFlg = true;
		m_BankerCard[1].Draw3DFlg = true;
		Main.playSE(8);
		m_OpenMode++;
		break;
	case 1:
		// Waits for the flip of player card 0 to finish.
		if (!m_PlayerCard[0].Draw3DFlg){
			m_MoveDist=0;
			m_OpenMode++;
		}
		break;
	case 2:
		// Player card 0 returns to slot 0, then banker card 1 to slot 1.
		m_MoveDist+=128;
		moveCalc(m_PlayerCard[0].Pos, PCardPos[1][0], PCardPos[1][1], PCardPos[0][0], PCardPos[0][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_OpenMode++;
		}
		break;
	case 3:
		m_MoveDist+=128;
		moveCalc(m_BankerCard[1].Pos, BCardPos[0][0], BCardPos[0][1], BCardPos[1][0], BCardPos[1][1], m_MoveDist);
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_OpenMode++;
		}
		break;
	case 4:
		// 512 per frame finishes the zoom in 2 frames; at 512 the scale is 1.125, at 1024 it is
		// 1.25.
		m_MoveDist+=512;
		for (int i=0; i<2; i++){
			moveCalc(m_PlayerCard[i].Pos, PCardPos[i][0], PCardPos[i][1], PCardPos2[i][0], PCardPos2[i][1], m_MoveDist);
			m_PlayerCard[i].Scale=1.0f + (float)m_MoveDist*0.25f/(float)1024;
		}
		for (int i=0; i<2; i++){
			moveCalc(m_BankerCard[i].Pos, BCardPos[i][0], BCardPos[i][1], BCardPos2[i][0], BCardPos2[i][1], m_MoveDist);
			m_BankerCard[i].Scale=1.0f + (float)m_MoveDist*0.25f/(float)1024;
		}
		if (m_MoveDist>=1024){
			m_MoveDist=0;
			m_OpenMode = 0;
			m_PlayerCard[0].Priority=0;
			m_BankerCard[1].Priority=0;
			ChangeScene(15);
		}
		break;
	}
}

/**
 * Slides in the player's third card, already drawn at deal time, then waits for the player to tap
 * it.
 */
void Bc_DealToP()
{
	switch (m_DealMode)
	{
		case 0:
			// Third card flies from x 480 to its slot at scale 1.25.
			m_PlayerCard[2].DispFlg=true;
			m_PlayerCard[2].D3Flg=1;
			m_PlayerCard[2].Pos.x=480;
			m_PlayerCard[2].Pos.y=PCardPos[2][1];
			m_PlayerCard[2].Xset=PCardPos[2][0];
			m_PlayerCard[2].Scale=1.25f;
			m_PlayerCard[2].Xspd=120;
			m_MoveDist=0;
			m_PlayerCard[2].Priority=1;
			Main.playSE(7);
			m_DealMode++;
			break;
		case 1:
			// 8 frames at 128 per frame.
			m_MoveDist+=128;
			moveCalc(m_PlayerCard[2].Pos, 480, PCardPos[2][1], PCardPos[2][0], PCardPos[2][1], m_MoveDist);		
			if (1024 <= m_MoveDist) {
				m_MoveDist = 0;
				m_PlayerCard[2].Priority=0;
				m_DealMode++;
			}
			break;
		case 2:
			// m_TouchFlag is set by onTouchEvent for a tap on this card in mode 2.
			if(true == m_TouchFlag) {
				m_TouchFlag = false;
				m_PlayerCard[2].Draw3DFlg=true;
				b_CardOpenCnt = 0;
				m_DealMode = 0;
				b_WaitDispCard = 12;
				Main.playSE(8);
				ChangeScene(17);
			}
			break;

	}	
	
}																	 

/**
 * Waits until the flip has cleared BackFlg, then applies the banker's third-card rule.
 */
void Bc_OpenToP()
{
	if (!m_PlayerCard[2].BackFlg){
		ChangeScene(18);
	}
}

/**
 * Slides in and flips the banker's third card without waiting for input.
 */
void Bc_DealToB()
{
	switch (m_DealMode)
	{
		case 0:
			m_BankerCard[2].DispFlg=true;
			m_BankerCard[2].D3Flg=1;
			m_BankerCard[2].Pos.x=480;
			m_BankerCard[2].Pos.y=BCardPos[2][1];
			m_BankerCard[2].Xset=BCardPos[2][0];
			m_BankerCard[2].Scale=1.25f;
			m_BankerCard[2].Xspd=120;
			m_MoveDist=0;
			m_BankerCard[2].Priority=1;
			Main.playSE(7);
			m_DealMode++;
			break;
		case 1:
			m_MoveDist+=128;
			moveCalc(m_BankerCard[2].Pos, 480, BCardPos[2][1], BCardPos[2][0], BCardPos[2][1], m_MoveDist);
			if (1024 <= m_MoveDist) {
				m_MoveDist = 0;
				m_BankerCard[2].Priority=0;
				m_DealMode++;
			}
			break;
		case 2:
			// D3Flg ends at 3 for this card, and the card is shown after 20 frames.
			m_BankerCard[2].Draw3DFlg=true;
			m_BankerCard[2].D3Flg=3;				
			b_CardOpenCnt = 0;
			m_DealMode = 0;
			b_WaitDispCard = 20;
			Main.playSE(8);
			ChangeScene(20);
			break;
	}
}

/**
 * Waits for the flip to finish, then compares hands.
 */
void Bc_OpenToB()
{
	if (!m_BankerCard[2].BackFlg){
		ChangeScene(21);
	}
}

void Bc_CountBet_A()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	// Once the stake count finishes, the buttons move to state 3 and the shoe is shown.
	if( true == super.NumberAction()){
		b_LeftButtonState = 3;
		b_RightButtonState = 3;
		b_MiddleButtonState = 3;
		m_CardMountain=true;
		ChangeScene(7);
	}
}

void Bc_CountBet_B()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	if( true == super.NumberAction()){
		// Subtracts the stake from g_Bc_MakeDollar, floored, saves, and starts dealing.
		pSystemDat.g_Bc_MakeDollar -= pSystemDat.m_BetDollarLimit;
		if (pSystemDat.g_Bc_MakeDollar <= -999999999999999L)
			pSystemDat.g_Bc_MakeDollar = -999999999999999L;
		b_LeftButtonState = 2;
		b_MiddleButtonState = 2;
		b_RightButtonState = 2;
		m_DealMode = 0;
		
		Main.getMainClass();
		Main.MakeSaveFile(true);
		
		ChangeScene(13);
	}
}

void Bc_Bet_B(int k)
{
	
}

void Bc_PSelect_B(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
}

void Bc_Wait_C()
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
}

/**
 * Dealer-select step: bounces the arrows, runs the carousel and checks for empty chips.
 */
void Bc_HSelect(int k)
{
	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;
	
	
	// Bounce counts 0 to 6 and back, one per frame.
	if(m_DealerCursorMode == 0){
		m_DealerCursorCnt++;
		if(m_DealerCursorCnt>=6){
			m_DealerCursorMode=1;
		}
	}
	else if(m_DealerCursorMode == 1){
		m_DealerCursorCnt--;
		if(m_DealerCursorCnt<=0){
			m_DealerCursorMode=0;
		}
	}
	
	// While idle the carousel follows the finger's displacement.
	if(m_DealerMoveMode==0){
		m_DealerMoveCnt = m_VelocityX;
	}
	
	// Slides 32 px per frame; 480 px takes 15 frames.
	if(m_DealerMoveMode==1){
		m_DealerMoveCnt += 32;
		// At the end the new dealer becomes current, b_Dealer is rebound, and the slider is
		// rebuilt from that table's history.
		if(m_DealerMoveCnt>=480){
			m_BcNowDealer=m_BcNextDealer;
			b_Dealer = m_BcDealer[m_BcNowDealer];
			m_DealerMoveCnt = 0;
			m_DealerMoveMode=0;
			m_DealerCursorFlg=true;
			m_TouchPosX=-1;
			m_HistorySlider.width=GetSliderWidth(m_BcNowDealer);
			m_HistorySlider.drawFlg=(m_WinHisLength[m_BcNowDealer]-1>12)?true:false;
			if(true==m_CursorSEFlg){
				m_CursorSEFlg = false;
				Main.playSE(16);
			}
		}
	}else if(m_DealerMoveMode==2){
		m_DealerMoveCnt -= 32;
		if(m_DealerMoveCnt<=-480){
			m_BcNowDealer=m_BcNextDealer;
			b_Dealer = m_BcDealer[m_BcNowDealer];
			m_DealerMoveCnt = 0;
			m_DealerMoveMode=0;
			m_DealerCursorFlg=true;
			m_TouchPosX=-1;
			m_HistorySlider.width=GetSliderWidth(m_BcNowDealer);
			m_HistorySlider.drawFlg=(m_WinHisLength[m_BcNowDealer]-1>12)?true:false;
			if(true==m_CursorSEFlg){
				m_CursorSEFlg = false;
				Main.playSE(16);
			}
		}
	}
	
	// With zero or fewer chips the game-over scene is entered.
	if(pSystemDat.m_TotalDollarLimit<=0){
		if((1 != Main.var[Main.VAR_trial_flag]) && (1 != Main.var[Main.VAR_free_member_flag])){
			ChangeScene(1001);
		} else {
			ChangeScene(1001);
		}
	}
}

/**
 * Before each hand, rebuilds a low shoe or picks how the history strip updates, then scrolls it in
 * scene 3.
 */
void Bc_CardSet()
{
	// With 30 or fewer cards the shoe is rebuilt; history is wiped by animation (mode 4) unless a
	// dealer was just picked, in which case the strip updates directly (mode 3).
	if(m_MHandBc[m_BcNowDealer] <= 30)
	{
		Bc_MakeCard(m_BcNowDealer);	
		m_ScrHisMode=4;
		if(true==m_ScrHisFlg){
			m_ScrHisMode=3;
			m_ScrHisFlg = false;
		}
	}else if(m_WinHistory[m_BcNowDealer][0].who!='\0')
	{
		// A finished hand in slot 0 is scrolled into the strip.
		m_ScrHisMode=0;
	}else{
		// Nothing to push, such as the first hand after picking a dealer.
		m_ScrHisMode=3;
		m_ScrHisFlg = false;
	}
	ChangeScene(3);
}

/**
 * History strip animation: slide in a new result (modes 0-2), wipe the strip (4-6), or continue
 * (3).
 */
void Bc_ScrollHis(){

	Share.getInstance();
	SystemDat pSystemDat=Share.pSystemDat;

	switch(m_ScrHisMode){
	// The strip starts one icon width left so the shifted row slides right into place.
	case 0:
		m_ScrHisCnt=-TextureInfo[552][2];
		m_HistorySlider.posX=1;
		m_HistorySlider.drawX=0;
		m_ScrHisMode=1;
	// Falls through to shift the row immediately.
	case 1:
		UpdateHistory(m_BcNowDealer);
		m_ScrHisMode=2;
		break;
	// 2 px per frame until the offset reaches 0.
	case 2:
		m_ScrHisCnt+=2;
		if(m_ScrHisCnt>=0){
			m_ScrHisCnt=0;
			m_ScrHisMode=3;
		}
		break;
	// After a wipe the cut animation runs; otherwise waiting for bets.
	case 3:
		m_ScrHisMode=0;
		if (true == m_CutAnimationFlg) {
			Main.playSE(9);
			if(pSystemDat.g_SaveData.Tutorial_Card_Cut == 0) m_TutorialType = 6;
			ChangeScene(32);
		} 
		else {
			ChangeScene(4);
		}
		break;
	case 4:
		m_ScrHisCnt=0;
		m_ScrHisMode=5;
		break;
	case 5:
		// 44 px per frame until the strip has moved a full width past the screen.
		m_ScrHisCnt+=44;
		if(m_ScrHisCnt>=TextureInfo[552][2]+480){
			m_ScrHisMode=6;
		}
		break;
	// Clears the row, resets length to 0 and starts the cut after 10 frames.
	case 6:
		for(int j=0; j<50; j++){
			subhis[j].who='\0';
			m_WinHistory[m_BcNowDealer][j].who = subhis[j].who;
		}
		m_ScrHisCnt=0;
		m_CutAnimationFlg = true;
		m_CutAnimationMode = 10;
		m_CutAnimationHold = 10;
	
		b_TextScrollCnt = 0;
		m_HistorySlider.width=478;
		m_HistorySlider.drawFlg=false;
		m_WinHisLength[m_BcNowDealer]=0;
		m_ScrHisMode=3;
		break;
	}
}

/**
 * Shifts a table's history right by one: slot 0 becomes empty and slot 49 drops off.
 */
private void UpdateHistory(int dealer){
	// The buffer is cleared first, so slot 0 ends up '\0'.
	for(int j=0; j<50; j++){
		subhis[j].who='\0';
	}
	for(int j=1; j<50; j++){
		subhis[j].who = m_WinHistory[dealer][j-1].who;
	}
	for(int j=0; j<50; j++){
		m_WinHistory[dealer][j].who = subhis[j].who;
	}
	
	// 履歴項目数を増やす
	m_WinHisLength[dealer] += 1;
	// Length stops at 50, matching the array size.
	if(m_WinHisLength[dealer] > 50){
		m_WinHisLength[dealer] = 50;
	}
	// The slider is updated only for the table on screen.
	if(m_BcNowDealer == dealer){
		m_HistorySlider.width=GetSliderWidth(dealer);
		m_HistorySlider.drawFlg=(m_WinHisLength[dealer]-1>12)?true:false;
	}
}
/**
 * Thumb width for a table's history; 0 when 12 or fewer past results fit without scrolling.
 */
private int GetSliderWidth(int dealer)
{
	int width = 0;
	if(12<(m_WinHisLength[dealer]-1))
	{
		final int odd = m_WinHisLength[dealer]-1-12;
		// Width shrinks by 478/38 per hidden result, clamped to 20..478; e.g. length 14 hides 1
		// giving 465, length 50 hides 37 giving 12, clamped to 20.
		width = (38-odd)*478/38;
		if(width<20)	width=20;
		if(width>478)	width=478;
	}
	return width;
}


/***************************************
 * @brief					ベットエリアタッチ条件チェック
 * @return					true:ベットエリア内のタッチ	false:処理なし
 ***************************************/
boolean touchDownCheckBetArea()
{
	// Returns true for any touch inside a circle, even if nothing changed.
	boolean result			= false;
	Share.getInstance();
	SystemDat pSystemDat = Share.pSystemDat;
	
	// 黄色アイコンの時はベットしない
	if (6 != b_Dealer.bubbleType) {
		// Only touches on or below the circle centre count; the first circle containing the touch
		// sets the area, e.g. 100 px straight down is past 54 but within 130, so area 1.
		for (int i = 0; i < this.BetAreaRadius.length; i++ ) {
			int dx = (int)Main.fPointX - (Share.getCanvas().getWidth() >> 1);
			int dy = (int)Main.fPointY - ((Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[0]);
			// 円の中の場合
			if (	(Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[0]) &&
					((dx * dx + dy * dy) <= (this.BetAreaRadius[i] * this.BetAreaRadius[i])))
			{
				// 全てのベットエリアが見えている場合〜
				if ( true == m_BetAreaAllFlg) {
					// 選択中のベットエリアをセット
					m_BetAreaType = i;
					// Picking an area centres the chip stack on it and hides the other areas.
					m_BetChipBasePos.x = Share.getCanvas().getWidth() >> 1;
					m_BetChipBasePos.y = (Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[m_BetAreaType];
					m_BetAreaAllFlg = false;
					// ベットエリアがタッチされたSE
					Main.playSE(4);
					if (1 == m_TutorialType) {
						m_TutorialType = -1;
						pSystemDat.g_SaveData.Tutorial_Bc_Bet = 1;
						
						Main.getMainClass();
						Main.MakeSaveFile(true);
					}
					// チップアイコンのチュートリアルセット
					if (pSystemDat.g_SaveData.Tutorial_Bc_Chip_Icon == 0) {
						m_TutorialType = 3;
					}
					
				// ベットエリアが選択されている場合〜
				} else {
					// ベット後は操作不要
					if ( m_BetChipTypeNum > 0 ) {
						// 選択中のベットエリアタッチ判定
						if ( m_BetAreaType == i ) {
							// Touching the chosen area with chips placed confirms the bet; bubble
							// 6 lasts 32 frames, then Bc_Bet_A moves on.
							b_Dealer.bubbleType = 6;
							b_Dealer.bubbleCnt = 32;
							for (int j = 0; j < 3; j++){
								m_ButtonDrawFlag[j] = false;
								}
							for (int j=0; j < 6; j++)
								m_ChipIcon[j].draw_flag = false;
							
							for (int j=0; j<6; j++)
							{
								// The stake is copied for the repeat-bet button.
								m_PrevBetChip[j].type = m_NowBetChip[j].type;
								m_PrevBetChip[j].stack_num = m_NowBetChip[j].stack_num;								
							}
							m_PrevBetFlag = true;
							// ベットエリアがタッチされたSE
							Main.playSE(4);
							if (2 == m_TutorialType) {
								m_TutorialType = -1;
								pSystemDat.g_SaveData.Tutorial_Bc_Bet_Area = 1;
								
								Main.getMainClass();
								Main.MakeSaveFile(true);
							}
						}
					}
					
				}
				// The loop stops at the first matching circle.
				result = true;
				break;
			}
		}
	}

	return (result);
}

/***************************************
 * @brief					チップアイコンマウスアップチェック
 ***************************************/
void touchUpCheckChipIcon()
{
	// Resolves the release of a chip icon: the first active icon is checked, bet if it lands on
	// the chosen area, and sent home.
	Share.getInstance();
	SystemDat pSystemDat = Share.pSystemDat;
	
	for (int i = 0; i < 6; i++)
	{
		CHIP pchip = m_ChipIcon[i];
		int chip_type = i;
		// Only the first active icon is handled, then the loop stops.
		if (pchip.active_cnt>0)
		{
			// The chip is bet only if the total can cover its value.
			if(pSystemDat.m_TotalDollarLimit-ChipDollar[chip_type]>=0)
			{
				// ドラッグ時座標位置チェック
				boolean bBet = false;
				if ( true == pchip.drag_flag ) {
					int Ret_px;
					int Ret_py;
					int Mouse_px;
					int Mouse_py;
					// ベットエリア判定（ドラッグ時）
					for ( int j = 0; j < BetAreaRadius.length; j++) {
						// A drag of 6 frames or less is a flick: the movement is extended ten
						// times and tested against the chosen area's circle.
						if ( 6 >= pchip.active_cnt ) {
							Mouse_px = (int)m_ChipIcon[chip_type].touchPosX;
							Mouse_py = (int)m_ChipIcon[chip_type].touchPosY;
							// ドラッグ開始時の座標からマウス移動方向に線を伸ばして、判定
							Ret_px = (int)(Main.fPointX - Mouse_px);
							// E.g. from (200, 700) released at (210, 680), the line runs to (300,
							// 500).
							Ret_py = (int)(Main.fPointY - Mouse_py);
							if (	(j == m_BetAreaType) &&
									(true == BsHit.CircleLine((Share.getCanvas().getWidth()>>1),(Share.getCanvas().getHeight()>>1)+BetChipPosY[0], BetAreaRadius[j], Mouse_px, Mouse_py, Ret_px*10+Mouse_px, Ret_py*10+Mouse_py)) )
							{
								bBet = true;
								break;
							}
						} else {					
							// 判定ロジック
							int dx = (int)Main.fPointX - (Share.getCanvas().getWidth() >> 1);
							// Longer drags must be released inside the chosen area, on or below
							// its centre.
							int dy = (int)Main.fPointY - ((Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[0]);
							// 円の中の場合
							if (	(Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[0]) &&
									((dx * dx + dy * dy) <= (this.BetAreaRadius[j] * this.BetAreaRadius[j])) )
							{
								// 選択中のベットエリアチェック
								if ( j == m_BetAreaType ) {
									// 選択中のベットエリアを中央にセット
									m_BetChipBasePos.x = Share.getCanvas().getWidth() >> 1;
									m_BetChipBasePos.y = (Share.getCanvas().getHeight() >> 1) + this.BetChipPosY[m_BetAreaType];
									bBet = true;
									break;
								}	
							}
						}
					}
				} else {
					// A tap without dragging bets straight onto the chosen area.
					bBet = true;
				}
				
				int type;
				if( bBet == true )
				{
					// 初回ベットか否か
					for (type = 0; type < 6; type++) {
						// One slot per chip type; with six types and six slots a slot is always
						// found.
						if ( m_NowBetChip[type].type == -1 ) {
							m_BetChipTypeNum++;
							m_NowBetChip[type].type = pchip.type;
							m_NowBetChip[type].scale = 0.8f;
							m_NowBetChip[type].alpha = 1.0f;
							m_NowBetChip[type].draw_flag = true;
							break;
						} else if ( m_NowBetChip[type].type == pchip.type ) {
							break;
						}
					}
					// Stacks stop at 10, and the icon hides when its stack is full.
					if(m_NowBetChip[type].stack_num<10){
						m_NowBetChip[type].stack_num++;
						if(m_NowBetChip[type].stack_num>=10){
							pchip.draw_flag=false;
						}
					}
					
					// 総投下金を増額
					pSystemDat.m_BetDollarLimit += ChipDollar[chip_type];
					// 総合計を汰減
					pSystemDat.m_TotalDollarLimit -= ChipDollar[chip_type];
					// Total and stake move by the chip's value before this flag is set.
					b_BetRememberFlg = true;
					// ベット上限を超えるチップは非表示
					for (int i2 = 0; i2 < 6; i2++) {
						// Any chip worth more than what is left below 10000 is hidden, e.g. at
						// 9500 every chip over 500.
						if	((10000L - pSystemDat.m_BetDollarLimit) < ChipDollar[i2]) {
							m_ChipIcon[i2].draw_flag=false;
						}
					}
					// Bubble 1 and the faster pulse show a bet is in progress; repeat bet is
					// disabled.
					b_Dealer.bubbleType = 1;
					b_Dealer.bubbleCnt = 32;
					// 前回賭けリピートボタン押せない
					m_RepeatBetFlag = false;
					m_BetAreaAllFlg = false;
					// チップSE
					Main.playSE(11);
					// ベットしたのでチェック
					if (3 == m_TutorialType) {
						m_TutorialType = -1;
						pSystemDat.g_SaveData.Tutorial_Bc_Chip_Icon = 1;
						
						Main.getMainClass();
						Main.MakeSaveFile(true);
					}
					// ベットエリア選択者チュートリアル開始
					if (pSystemDat.g_SaveData.Tutorial_Bc_Bet_Area == 0) {
						m_TutorialType = 2;
					}
				}
			}
			// チップアイコン位置情報初期化
			pchip.active_cnt = 0;
			// The icon goes home whether or not it was bet.
			pchip.drag_flag = false;
			pchip.px = this.ChipIconPos[chip_type][0];
			pchip.py = this.ChipIconPos[chip_type][1];
			break;
		}
	}
}

/***************************************
 * @brief					チェンジカーソルタッチ条件チェック
 * @return					true:カーソル押下	false:処理なし
 ***************************************/
boolean touchDownCheckCursor()
{
	// Returns true if an arrow was pressed and a slide started.
	boolean result			= false;
	
	// チェンジカーソルを押せる状態か否か
	if ( true == m_DealerCursorFlg)
	{
		int nextDealer = -1;
		// Arrow boxes are 96 by 132 px and move with the bounce offset.
		int POS_Y = (Share.getCanvas().getHeight()>>1) - 218;
		int POS_X = (Share.getCanvas().getWidth()>>1) + CursorPosX[0];
		if (	((Main.fPointX >= ((POS_X - m_DealerCursorCnt) - 48)) && 
				(Main.fPointX < ((POS_X - m_DealerCursorCnt) + 48)) &&
				(Main.fPointY >= POS_Y - 66) && 
				(Main.fPointY < POS_Y + 66))) {
			// Left arrow: previous dealer, sliding right; e.g. from 0 to 2.
			nextDealer	= (m_BcNowDealer + 2) % 3;
			m_DealerMoveMode = 1;
			m_VelocityX = 0;
		}
		POS_X = (Share.getCanvas().getWidth()>>1) + CursorPosX[1];
		if (	((Main.fPointX >= ((POS_X + m_DealerCursorCnt) - 48)) && 
				(Main.fPointX < ((POS_X + m_DealerCursorCnt) + 48)) &&
				(Main.fPointY >= POS_Y - 66) && 
				(Main.fPointY < POS_Y + 66))) {
			// Right arrow: next dealer, sliding left; e.g. from 0 to 1.
			nextDealer	= (m_BcNowDealer + 1) % 3;
			m_DealerMoveMode = 2;
			m_VelocityX = 0;
		}
		
		// Arrows hide until Bc_HSelect finishes the slide.
		if(nextDealer >= 0){
			m_BcNextDealer = nextDealer;
			m_DealerCursorFlg = false;
			Main.playSE(16);
			result = true;
		}
	}
	
	return (result);
}

@Override
void ReleaseImage() {

	
	// Image release is delegated to the base y_ variant.
	super.y_ReleaseImage();
	
	
}

@Override
void LoadResumeImage() {

	// Resume reload is delegated to the base y_ variant.
	super.y_LoadResumeImage();
	
}

}
