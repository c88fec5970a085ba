/*
 * Runs the video poker table as a per-frame scene machine: Main dispatches on m_nNowScene to the
 * Pk_ handlers, which go from betting through dealing five cards from a 52-card pile, hold and
 * swap selection, redraw, hand judgment, payout animation and reset. onTouchEvent and onKeyEvent
 * only set flags and states that those handlers read on a later frame. Scene 1004 runs a chip
 * exchange whose step lives in Main.var[VAR_gp_auth_state]: it fetches a rate, lets the player
 * pick an amount on a slider, then sends a transaction and a commit request. Chip totals live in
 * Share.pSystemDat and are saved through MakeSaveFile, and won bets are queued in m_nHitBetList
 * for a reward request that Main sends one at a time. Draw repaints the whole table each frame,
 * with the exchange overlay and the fade drawn last.
 */
package com.veldevo.casino;

import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.net.URLDecoder;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

class TaskPoker extends BaseTaskGameObj{
	
	/**
	 * Step of the exit confirmation run by taskExit: 0 sets the captions, 1 shows the dialog, 2
	 * polls its buttons. It is static, so every instance shares the same step.
	 */
	private static int			exitScene = 0;
	
	// 役ごとの配当倍率
	static final int[]			RESULT_PRIZE = {0, 1, 2, 3, 6, 8, 15, 40, 100, 1000};
	
	// プレイヤーカードの表示位置
	static final int[][]		PCardPos = {
		{(Share.getCanvas().getWidth()>>1) - 240 + 80, (Share.getCanvas().getHeight()>>1) + 120},
		{(Share.getCanvas().getWidth()>>1) - 240 + 160, (Share.getCanvas().getHeight()>>1) + 120},
		{(Share.getCanvas().getWidth()>>1) - 240 + 240, (Share.getCanvas().getHeight()>>1) + 120},
		{(Share.getCanvas().getWidth()>>1) - 240 + 320, (Share.getCanvas().getHeight()>>1) + 120},
		{(Share.getCanvas().getWidth()>>1) - 240 + 400, (Share.getCanvas().getHeight()>>1) + 120}};
	
	/**
	 * Frame counter that Pk_CardClose uses to wait between flipping successive cards.
	 */
	int							m_CardCnt;
	/**
	 * Index of the hand slot that the move, open, return and close scenes are currently animating.
	 * Each scene resets it before use, because they share it.
	 */
	int							m_CardID;
	
	/**
	 * Body of the rate request. It is built on first use and reused on later entries into the
	 * exchange.
	 */
	private String				send_data = null;
	
	/**
	 * Exchange amount at the left end of the slider, copied from var[VAR_gp_exchange_min] at step
	 * 2.
	 */
	private int					m_GpExchangeSliderValueMin;
	/**
	 * Range added on top of the minimum across the full 336 px track. It is capped at 300 GP and
	 * floored at 0.
	 */
	private int					m_GpExchangeSliderValueMax;
	/**
	 * True while the slider knob is held. Move events use it to update the amount, and
	 * DrawExchange uses it to draw the pressed image.
	 */
	private boolean				m_GpExchangeKnobTouchFlag;
	/**
	 * Knob offset from the left end of the track, clamped to 0–336 px by the touch handlers.
	 */
	private int					m_GpExchangeKnobPosX;
	/**
	 * True while the exchange button is pressed and the finger stays inside it. It selects the
	 * pressed button image.
	 */
	private boolean				m_GpExchangeButtonTouchFlag;
	/**
	 * Set to 1 when the exchange button is released. checkGpExchangeDialog reads it and sets it
	 * back to 0 when it refuses the amount.
	 */
	private int					m_GpExchangeDialogState;
	
	BaseTaskObj.CURSOR				m_Cursor = new BaseTaskObj.CURSOR();
	
	BELT[]					m_Belt = new BELT[2];
			
	/**
	 * m_LoseFlg and m_WinFlg are set by Pk_Judgment for the hand just judged and cleared again by
	 * Pk_Wait_B.
	 */
	boolean					m_LoseFlg;
	boolean					m_WinFlg;
	boolean					m_WBeltFlg;
	
	/**
	 * Multiplier copied from RESULT_PRIZE by SetResult. Pk_Win reads it to compute the payout.
	 */
	int						m_Prize;
	/**
	 * Hand rank from 0 to 9 set by Pk_Judgment. 0 means no paying hand and sends the table to the
	 * lose scene.
	 */
	int						m_Result;
	
	int						m_WBeltMode;
	/**
	 * Counts held cards. Pk_CardOpen_A sets it to 5 when every card starts held, and
	 * touchUpCheckCard lowers or raises it as the player toggles holds.
	 */
	int						m_PChangeCardCnt;
	/**
	 * True during hold selection (scene 8). While it is set, Main also calls Pk_CursorAction every
	 * frame.
	 */
	boolean					m_CardSelectFlg;
	int						m_CardSelectState;
	
	/**
	 * Deck. Pk_CardSet fills all 52 entries, and Pk_DealToP keeps the undrawn cards in the first
	 * m_MHand entries.
	 */
	CARD[]					m_PileCard = new CARD[52];
	CARD[]					m_SpareCard = new CARD[5];
	/**
	 * The hand. touchUpCheckCard can swap the CARDEX objects between slots, so a slot index names
	 * a position, not a fixed card object.
	 */
	CARDEX[]					m_PlayerCard = new CARDEX[5];
	/**
	 * Number of undrawn cards at the front of m_PileCard. Each card drawn lowers it by one.
	 */
	int						m_MHand;
	
	/**
	 * States of the HOLD, DEAL and RASE buttons: 0 hidden, 1 pressed, 2 the image used after the
	 * redraw, 3 the idle image during selection. Pk_DrawButton draws the DEAL state only.
	 */
	int						m_BHoldState;
	int						m_BDealState;
	int						m_BRaseState;
	/**
	 * Sub-step shared by the animation scenes. Each scene returns it to 0 before changing scene,
	 * so the next scene starts from its first step.
	 */
	int						m_MovePattern;
	
	ArrayList<Long>				m_nHitBetList = new ArrayList<Long>();	//リワード用へ加算分
	/**
	 * 0 means no reward request is running. 1 means Main polls GpCon every frame until it returns
	 * true.
	 */
	int							m_nConGetGpState = 0;					//リワード通信ステータス
	
	class RESULT_LOGO{
		Rectangle	rect = new Rectangle();
		int			yp;
		int			h;
		int			hold_time;
	}
	
	class BELT{
		int xp,yp,w,h;
		int xspd;
		Rectangle rect = new Rectangle();
		int hold_time;
	}
	
	/**
	 * Hand card that adds hold, drag and press state to CARD. init clears these together with the
	 * base fields.
	 */
	class CARDEX extends CARD{
		/**
		 * True for a card that stays through the redraw. Touch handlers only let held cards be
		 * dragged or swapped.
		 */
		boolean		HoldFlg;
		/**
		 * True while the card follows the finger after leaving its slot. A dragged card gets no
		 * HOLD marker and no press-counter increments.
		 */
		boolean		DragFlg;
		/**
		 * Counts frames since the card was pressed: 1 on touch down, then one more per frame in
		 * Pk_CommandP while it is not dragged. 0 means the card is not pressed.
		 */
		int			ActiveCnt;
		
		@Override
		void init(){
			super.init();
			
			HoldFlg = false;
			DragFlg = false;
			ActiveCnt = 0;
		}
	}
	
	// 終了確認ダイアログ
	private void taskExit(){
		// The cases fall through, so the first call sets the captions, shows dialog type 4 and
		// polls it in one frame. Later calls only poll at step 2. Button -1 quits and stores
		// resume task 2. Button -2, a cancel or the back flag returns to m_nPrevScene and resets
		// the step to 0, so the next call rebuilds the dialog.
		switch(exitScene){
		case 0:
			Main.getMainClass().GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.append_title));
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.append_message));
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_yes));
			Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_no));
			exitScene = 1;
		case 1:
			Main.getMainClass().GetBsDialog().doShowDialog(4);
			exitScene = 2;
		case 2:
			if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1){
				Main.getcasino().doExit();
				Main.resume_flag = false;
				Main.var[Main.VAR_resume_task] = 2;
			}
			if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2
					|| Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1){
				Main.var[Main.VAR_resume_cancel] = 0;
				m_nNowScene = m_nPrevScene;
				exitScene = 0;
				Main.getMainClass().GetBsDialog().dismiss();
			}
			break;
		}
	}
	
	/**
	 * Main.var[Main.VAR_gp_auth_state] is the exchange step, advanced once per frame. Steps 0–1 fetch the rate, 2 sets
	 * up the slider, 3–4 run the amount and confirm dialogs, and 5–6 then 7–8 send the two
	 * exchange requests. Steps 9–10 show the result; 12, 13, 15 and 16 leave the scene. Each of
	 * those exits resets it to 0, so the next entry starts from the rate request.
	 */
	@Override
	void taskGpExchange(){
		SystemDat pSystemDat = Share.pSystemDat;

		switch(Main.var[Main.VAR_gp_auth_state]){
		case 0:
			// With var[VAR_free_member_flag] still 0 on this carrier, or with var[VAR_trial_flag] set, the exchange is skipped
			// and step 12 goes straight on to m_nNextScene.
			if(Main.getcasino().m_bCarrierAU == true && Main.var[Main.VAR_free_member_flag] == 0){
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			
			if(Main.var[Main.VAR_trial_flag] == 1){
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			
			if(!Main.getMainClass().isConnDialogActive()){
				Main.getMainClass().startConnectDialog(0,"通信中・・・");
			}
			// Clears the amount left from any earlier exchange before the rate arrives.
			Main.var[Main.VAR_exchange_gp] = 0;
			connectGetGpRatesInit();
			break;
		case 1:
			connectGetGpRates();
			break;
		case 2:
			Main.getMainClass().stopConnectDialog();
			m_GpExchangeDialogState = 0;
			m_GpExchangeKnobPosX = 0;
			m_GpExchangeKnobTouchFlag = false;
			m_GpExchangeSliderValueMin = Main.var[Main.VAR_gp_exchange_min];
			// Example: minimum 10 with 500 GP held leaves 490, which is capped to 300. With 100 GP
			// held the range is 90. With 5 GP held it is -5, which the next check raises to 0, so
			// the slider can only give the minimum.
			m_GpExchangeSliderValueMax = (Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin >= 300 ? 300 : (Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin));
			if(m_GpExchangeSliderValueMax < 0){
				m_GpExchangeSliderValueMax = 0;
			}
			// Starts the amount at the minimum, which matches the knob offset of 0 set above.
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
			// The exchange succeeded: the progress dialog is replaced by the finished dialog, and
			// step 10 waits for it to close.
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
	    	// Gives the player name a fallback before leaving, since Pk_Init draws Main.myname
	    	// into a texture.
	    	if(Main.myname.equals("") || Main.myname.length() == 0){
				Main.myname = "NO NAME";
	    	}
	    	// Clears var[VAR_zero_check_skip] so that the next exchange again refuses an amount of
	    	// 0.
	    	Main.var[Main.VAR_zero_check_skip] = 0;
	    	Main.var[Main.VAR_gp_auth_state] = 0;
			ChangeScene(m_nNextScene);
			break;
		case 13:
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 14:
			// Steps 14 and 17 show the same communication error and both wait at step 15 for OK or
			// cancel.
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			Main.var[Main.VAR_gp_auth_state] = 15;
			break;
		case 15:
			if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled()){
				ChangeScene(m_nBackScene);
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			break;
		case 16:
			// Shows the server's own title and message and leaves in the same frame, without
			// waiting for the dialog.
			createErrorDialog(Main.httpTitle, Main.httpStr);
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 17:
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			Main.var[Main.VAR_gp_auth_state] = 15;
			break;
		case 18:
			// An unregistered user gets the GP-none dialog, and step 11 then waits on it.
			createGpNoneDialog();
			Main.var[Main.VAR_gp_auth_state] = 11;
			break;
		}
	}
	
	/**
	 * Calls connect only while BsHttp has no open connection, and advances to step 1 only after
	 * calling it. While a connection is still open the step stays at 0 and the next frame tries
	 * again.
	 */
	private void connectGetGpRatesInit(){
		final Main main = Main.getMainClass();
		
		// 送信データは初回のみ作成
		if(this.send_data == null || this.send_data.isEmpty()){
			// If building the body throws, send_data stays an empty string, so the next call
			// builds it again.
			JSONObject json;
	        json = new JSONObject();
	        this.send_data = "";
	        try {
				json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
		        json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
		        json.put("app_id", 5);
		        this.send_data = main.encodeAddJson(json.toString());
			} catch (Exception e) {}
		}
		
		if(!BsHttp.get().isConnect()){
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_rates_get), this.send_data);
			Main.var[Main.VAR_gp_auth_state] = 1;
		}
	}
	
	private void connectGetGpRates(){
		final Main main = Main.getMainClass();
		int ret = -1;
		int err_cd = -1;
		JSONObject json;

		// Only state 1 reads the reply; 2 and 4 go to the communication error step. Any other
		// state leaves var[VAR_gp_auth_state] unchanged, so the next frame polls again. A missing or mistyped
		// field throws and is handled as ret -1, but fields read before it are already stored in
		// Main.var and Main.httpStr.
		switch(BsHttp.get().getState()){
		case 1:
			try{
				json = new JSONObject(BsHttp.get().getString());
				ret = json.getInt("ret");
				Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
				Main.var[Main.VAR_gp_rates] = json.getInt("rate");
				err_cd = json.getInt("error");
				Main.httpStr = URLDecoder.decode(json.getString("message"));
				Main.httpTitle = URLDecoder.decode(json.getString("title"));
				Main.var[Main.VAR_free_member_flag] = json.getBoolean("free_member") ? 1 : 0;
			}catch(Exception e){
				ret = -1;
			}
			// ret -1 (an exception or a missing field) goes to the communication error. ret 0 is a
			// refusal chosen by the error code: 0 or 2 show the server's message (16), 1 or an
			// unknown code show the communication error (17), and 3 shows the unregistered dialog
			// (18). Any other ret counts as success.
			if(ret == -1){
				main.stopConnectDialog();
				// Clearing gp_tran_id makes later exchange requests leave out the tran_id field.
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				main.stopConnectDialog();
				Main.gp_tran_id = "";
				if(err_cd == 0 || err_cd == 2){//強制メッセージ（ユーザー）
					Main.var[Main.VAR_gp_auth_state] = 16;
				}else if(err_cd == 1){//強制メッセージ（通信）
					Main.var[Main.VAR_gp_auth_state] = 17;
				}else if(err_cd == 3){//GP未登録
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}else{//エラーコードが得られなければ仮に通信エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
			}else{
				// A free member (var[VAR_free_member_flag] == 1) gets a message and leaves through step 12 instead
				// of seeing the slider.
				if(  1 == Main.var[Main.VAR_free_member_flag])
				{
					main.createMessageDialog("無料会員版のため利用できません");
					main.stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;
				}
				else
				{
					Main.var[Main.VAR_gp_auth_state] = 2;
				}
			}
			// Saves after every reply, whatever the result, since var[VAR_user_gp], var[VAR_gp_rates] and var[VAR_free_member_flag] may
			// have changed.
			Main.MakeSaveFile(true);
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		// Checked after the reply, so a back press (var[VAR_resume_cancel], set in onKeyEvent) or var[VAR_connect_cancel]
		// overrides any step chosen above, even success. Main() clears both flags every frame.
		if(1 == Main.var[Main.VAR_connect_cancel] || 1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * Sends the chosen amount var[VAR_exchange_gp], and adds tran_id only when one is held; the commit request
	 * sends the same body. This request connects without checking isConnect and moves to step 6 at
	 * once.
	 */
	private void connectGpExchangeTranInit(){
		final Main main = Main.getMainClass();
		String send_data = "";
		JSONObject json;
        json = new JSONObject();
        try{
			// If building the body throws, the request is still sent, with an empty body.
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
	        json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
	        json.put("app_id", 5);
	        json.put("game_point", Main.var[Main.VAR_exchange_gp]);
	        if(Main.gp_tran_id.equals("")==false && Main.gp_tran_id.length() != 0){
	        	json.put("tran_id", Main.gp_tran_id);
	        }
	        send_data = main.encodeAddJson(json.toString());
		} catch (Exception e) {}
		
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_tran), send_data);
		Main.var[Main.VAR_gp_auth_state] = 6;
	}
	
	/**
	 * Reads the transaction reply the same way connectGetGpRates reads its reply, but stores
	 * game_gp instead of the rate. On success it moves to step 7, which sends the commit. The
	 * commit reuses var[VAR_exchange_gp] unchanged.
	 */
	private void connectGpExchangeTran(){
		final Main main = Main.getMainClass();
		int ret = -1;
		int err_cd = -1;
		JSONObject json;
		
		switch(BsHttp.get().getState()){
		case 1:
			try{
				json = new JSONObject(BsHttp.get().getString());
				ret = json.getInt("ret");
				Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
				Main.var[Main.VAR_game_gp] = json.getInt("game_gp");
				err_cd = json.getInt("error");
				Main.httpStr = URLDecoder.decode(json.getString("message"));
				Main.httpTitle = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){
				ret = -1;
			}
			// Failures map to the same steps as in connectGetGpRates, so every failed request
			// leaves through an error dialog or the back scene.
			if(ret == -1){
				main.stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				main.stopConnectDialog();
				Main.gp_tran_id = "";
				if(err_cd == 0 || err_cd == 2){//強制メッセージ（ユーザー）
					Main.var[Main.VAR_gp_auth_state] = 16;
				}else if(err_cd == 1){//強制メッセージ（通信）
					Main.var[Main.VAR_gp_auth_state] = 17;
				}else if(err_cd == 3){//GP未登録
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}else{//エラーコードが得られなければ仮に通信エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
			}else{
				Main.var[Main.VAR_gp_auth_state] = 7;
			}
			Main.MakeSaveFile(true);
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		// A cancel arriving while this reply is still pending, or even after success, sends the
		// flow to step 13 and skips the commit.
		if(1 == Main.var[Main.VAR_connect_cancel] || 1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	private void connectGpExchangeCommitInit(){
		final Main main = Main.getMainClass();
		String send_data = "";
		JSONObject json;
        json = new JSONObject();
        try{
			// Same fields and order as the transaction body, so both requests describe the same
			// amount.
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
	        json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
	        json.put("app_id", 5);
	        json.put("game_point", Main.var[Main.VAR_exchange_gp]);
	        if(Main.gp_tran_id.equals("")==false && Main.gp_tran_id.length() != 0){
	        	json.put("tran_id", Main.gp_tran_id);
	        }
	        send_data = main.encodeAddJson(json.toString());
		} catch (Exception e) {}
		
		BsHttp.get().connect(Main.GetContext().getString(R.string.url_gp_exchange_commit), send_data);
		Main.var[Main.VAR_gp_auth_state] = 8;
	}
	
	/**
	 * Final request of the exchange. Only its success changes the chips held at the table, then it
	 * reports the exchange and moves to the finished dialog at step 9.
	 */
	private void connectGpExchangeCommit(){
		SystemDat pSystemDat = Share.pSystemDat;
		final Main main = Main.getMainClass();
		int ret = -1;
		int err_cd = -1;
		JSONObject json;
		
		switch(BsHttp.get().getState()){
		case 1:
			try{
				json = new JSONObject(BsHttp.get().getString());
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
			if(ret == -1){
				main.stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			}else if( ret == 0 ){
				main.stopConnectDialog();
				Main.gp_tran_id = "";
				if(err_cd == 0 || err_cd == 2){//強制メッセージ（ユーザー）
					Main.var[Main.VAR_gp_auth_state] = 16;
				}else if(err_cd == 1){//強制メッセージ（通信）
					Main.var[Main.VAR_gp_auth_state] = 17;
				}else if(err_cd == 3){//GP未登録
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;
				}else{//エラーコードが得られなければ仮に通信エラー
					Main.var[Main.VAR_gp_auth_state] = 17;
				}
			}else{
				// The chip count from the reply (var[VAR_exchanged_chip]) is added to the chip limit, and the
				// displayed total is resynced to it.
				pSystemDat.m_TotalDollarLimit += Main.var[Main.VAR_exchanged_chip];
				pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
				Main.var[Main.VAR_gp_auth_state] = 9;
				// m_nNowTask picks the game label for two tracker events, one for chips added and
				// one for GP spent. Any other task value, or a null tracker, sends no event.
				if(pSystemDat.m_nNowTask == 7){
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if(pSystemDat.m_nNowTask == 8){
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if(pSystemDat.m_nNowTask == 9){
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}else if(pSystemDat.m_nNowTask == 10){
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}
			}
			// Saved whatever the result, so var[VAR_user_gp], var[VAR_game_gp] and any added chips
			// persist.
			Main.MakeSaveFile(true);
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		}
		if(1 == Main.var[Main.VAR_connect_cancel] || 1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	private void createGpConsumeDialog(){
		// Fills caption 1 with the server title and caption 2 with the server message.
		Main.getMainClass().GetBsDialog().setItemCaption(1, Main.httpTitle);
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		
		// The three buttons of the use_gp_dialog layout, taken in this order as custom parameters
		// 0 to 2.
		int[] btnIdTbl = {R.id.GpBtnYesNet, R.id.GpBtnYes, R.id.GpBtnNo};
		BsCustomDialogParams[] btnParam = new BsCustomDialogParams[3];
		for(int i = 0; i < 3; i++){
			btnParam[i] = new BsCustomDialogParams();
			btnParam[i].id = btnIdTbl[i];
		}
		Main.getMainClass().GetBsDialog().setCustomDialogParams(R.layout.use_gp_dialog, 0, btnParam);
		Main.getMainClass().GetBsDialog().doShowDialog(3, 0, true);
	}
	
	/**
	 * m_GpExchangeDialogState becomes 1 when the exchange button is released. An amount of 0 or
	 * less is refused unless var[VAR_zero_check_skip] is nonzero, and the step then stays at 3.
	 */
	private void checkGpExchangeDialog(){
		if(1 == m_GpExchangeDialogState){
			// Clears var[VAR_exchange_flag] whenever the button release is handled, whether the
			// amount is accepted or refused.
			Main.var[Main.VAR_exchange_flag] = 0;
			if(Main.var[Main.VAR_exchange_gp] <= 0 && Main.var[Main.VAR_zero_check_skip] == 0){
				Main.getMainClass().createMessageDialog("1GP以上を交換して下さい。");
				m_GpExchangeDialogState = 0;
			}else{
				Main.getMainClass().createGpExChangeCheckDialog();
				Main.getMainClass().stopGpExChangeDialog();
				Main.var[Main.VAR_gp_auth_state] = 4;
			}
		}
		// The back key sets this flag only at step 3 (see onKeyEvent), so here it always means
		// leaving the exchange.
		if(1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	/**
	 * -1 confirms: the progress dialog is shown and step 5 sends the transaction. -2 returns to
	 * step 3, not 2, so the knob position and the amount are kept.
	 */
	private void checkGpExchangeDialogCheck(){	
		if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1){
			Main.getMainClass().startConnectDialog(0,"ＣＨＩＰ交換中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
		}else if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2)
		{
			m_GpExchangeDialogState = 0;
			Main.var[Main.VAR_gp_auth_state] = 3;
		}
		// Cancelling the confirmation, or pressing back, leaves the exchange and closes the
		// dialog.
		if(Main.getMainClass().GetBsDialog().IsCanceled() || 1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
			Main.getMainClass().GetBsDialog().dismiss();
		}
	}
	
	
	private void checkGpExchangedDialog(){
		// var[VAR_exchanged_flag] closes the finished-exchange dialog; step 12 then continues to m_nNextScene.
		if(1 == Main.var[Main.VAR_exchanged_flag]){
			Main.var[Main.VAR_exchanged_flag] = 0;
			Main.getMainClass().stopGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
		// Back while the finished dialog is shown goes to m_nBackScene instead of m_nNextScene,
		// but the chips were already added by the commit.
		if(1 == Main.var[Main.VAR_resume_cancel]){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}	
	
	private void createGpUseMessageDialog(){
		
		// Caption 1 shows the GP held, caption 2 the last server message, and the only button is
		// OK.
		Main.getMainClass().GetBsDialog().setItemCaption(1, "所持:" + Main.var[Main.VAR_user_gp] + "GP");
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	
	private void DrawExchange(){
		SystemDat pSystemDat = Share.pSystemDat;
		// Draws only at steps 2 and 3, so the overlay disappears as soon as the amount is
		// confirmed.
		if(2 == Main.var[Main.VAR_gp_auth_state] || 3 == Main.var[Main.VAR_gp_auth_state]){
			Main.getMainClass().setAlphaBlend(1);
			Main.getMainClass().setDrawExTexture(1, 1024.f);
			Main.getMainClass().drawImageEx(48, Share.getCanvas().getWidth()>>1, Share.getCanvas().getHeight()>>1, 4);
			
			// Shifts each number right by half of (digits − 1) × 16 px. Example: a rate of 100 has
			// 3 digits, so the width is 32 and x moves 16 px.
			int width = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_gp_rates]) - 1)*16;
			Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_gp_rates], (Share.getCanvas().getWidth()>>1) + 0 + width/2, (Share.getCanvas().getHeight()>>1) - 127, 4);//レート
			
			// The preview shows both totals as if var[VAR_exchange_gp] had already been exchanged: chips plus
			// var[VAR_exchange_gp], held GP minus var[VAR_exchange_gp].
			long total_dollar = pSystemDat.m_TotalDollar + Main.var[Main.VAR_exchange_gp];
			width = (Main.getMainClass().calcDigitNum(total_dollar) - 1)*16;
			Main.getMainClass().drawNumEx(1, 57, 67, total_dollar, (Share.getCanvas().getWidth()>>1) + 0 + width/2, (Share.getCanvas().getHeight()>>1) - 29, 4);//チップ数
			
			// Held GP after the exchange, drawn left of centre. The amount to exchange is drawn at
			// the mirrored position on the right.
			int insite_GP = Main.var[Main.VAR_user_gp] - Main.var[Main.VAR_exchange_gp]; 
			width = (Main.getMainClass().calcDigitNum(insite_GP) - 1)*16;
			Main.getMainClass().drawNumEx(1, 57, insite_GP, (Share.getCanvas().getWidth()>>1) - 109 + width/2, (Share.getCanvas().getHeight()>>1) + 70, 4);//所持GP数
			
			width = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_exchange_gp]) - 1)*16;
			Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_exchange_gp], (Share.getCanvas().getWidth()>>1) + 109 + width/2, (Share.getCanvas().getHeight()>>1) + 70, 4);//交換GP数
			
			// Image 55 is drawn only while the knob is held. The knob itself (56) sits at its
			// offset from the left end of the track.
			if(true == m_GpExchangeKnobTouchFlag){
				Main.getMainClass().drawImageEx(55, Share.getCanvas().getWidth()>>1, (Share.getCanvas().getHeight()>>1) + 149, 4);
			}
			Main.getMainClass().drawImageEx(56, (Share.getCanvas().getWidth()>>1) - 168 + m_GpExchangeKnobPosX, (Share.getCanvas().getHeight()>>1) + 149, 4);
			
			// Image 51 is the released exchange button and 52 the pressed one.
			int IMG_IDX = 51 + (true == m_GpExchangeButtonTouchFlag ? 1 : 0);
			Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth()>>1) + 0, (Share.getCanvas().getHeight()>>1) + 325, 4);//交換ボタン
				
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().setAlphaBlend(0);
		}
	}	
	
	/**
	 * GPスライダ　ノブタッチダウン
	 * @return スライダノブをタッチしていれば true　それ以外は false
	 */
	@Override
	boolean touchDownCheckGpExchangeKnob(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		if (m_GpExchangeKnobTouchFlag == false){
			// The hit box covers the whole 336 px track plus 34 px on each side and 44 px above
			// and below. A tap anywhere on the track therefore jumps the knob there and sets the
			// amount at once.
			if(Main.fPointX >= (Share.getCanvas().getWidth()>>1) - 168 - 34 &&
				Main.fPointX < (Share.getCanvas().getWidth()>>1) + 168 + 34 &&
				Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 149 - 44 &&
				Main.fPointY < (Share.getCanvas().getHeight()>>1) + 149 + 44){
				m_GpExchangeKnobTouchFlag = true;
				// The offset is clamped to 0–336 px and maps linearly, with integer division, onto
				// min..min+max. Example: min 10, max 300, offset 168 → 168 × 300 / 336 = 150, so
				// var[VAR_exchange_gp] = 160.
				m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1) - 168));
				if(0 > m_GpExchangeKnobPosX){
					m_GpExchangeKnobPosX = 0;
				}
				if(336 < m_GpExchangeKnobPosX){
					m_GpExchangeKnobPosX = 336;
				}
				int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
				Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * GPスライダ　ノブタッチアップ
	 * @return スライダノブをタッチしていれば true　それ以外は false
	 */
	@Override
	boolean touchUpCheckGpExchangeKnob(){
		// Releasing anywhere ends the drag; var[VAR_exchange_gp] keeps its last value.
		if (true == m_GpExchangeKnobTouchFlag){
			m_GpExchangeKnobTouchFlag = false;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * GPスライダ　ノブタッチムーブ
	 * @return 常に true
	 */
	@Override
	boolean touchMoveCheckGpExchangeKnob(){
		// Only a drag that began on the track moves the knob. It uses the same clamp and mapping
		// as touch down, so each move event recomputes var[VAR_exchange_gp].
		if (true == m_GpExchangeKnobTouchFlag){
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth()>>1) - 168));
			if(0 > m_GpExchangeKnobPosX){
				m_GpExchangeKnobPosX = 0;
			}
			if(336 < m_GpExchangeKnobPosX){
				m_GpExchangeKnobPosX = 336;
			}
			final int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
		}
		
		return true;
	}
	
	/**
	 * GP交換　交換ボタンタッチダウン
	 * @return 交換ボタンをタッチすれば　true　それ以外は false
	 */
	@Override
	boolean touchDownCheckGpExchangeButton(){
		SystemDat pSystemDat = Share.pSystemDat;
		boolean bPushButton = false;
		
		// The button box is 356 × 112 px, centred 325 px below the canvas centre. A press plays
		// sound 4 and vibrates for 200 ms.
		if(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + 0 - 178 &&
				Main.fPointX < (Share.getCanvas().getWidth()>>1) + 0 + 178 &&
				Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 325 - 56 &&
				Main.fPointY < (Share.getCanvas().getHeight()>>1) + 325 + 56){
			m_GpExchangeButtonTouchFlag = true;
			bPushButton = true;
			Main.playSE(4);
			Main.getMainClass().setVibration(200);
		}
		
		return bPushButton;
	}
	
	/**
	 * GP交換　交換ボタンタッチアップ
	 * @return 交換ボタンをタッチ中なら　true　それ以外は false
	 */
	@Override
	boolean touchUpCheckGpExchangeButton(){
		// touchMoveCheckGpExchangeButton clears the flag when the finger leaves the button, so
		// only a release inside the button sets the dialog state.
		if (true == m_GpExchangeButtonTouchFlag){
			m_GpExchangeButtonTouchFlag = false;
			m_GpExchangeDialogState = 1;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * GP交換　交換ボタンタッチムーブ
	 * @return 常に true
	 */
	@Override
	boolean touchMoveCheckGpExchangeButton(){
		// Leaving the 356 × 112 px box cancels the press, and the release then does nothing.
		if(true == m_GpExchangeButtonTouchFlag){
			if(!(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + 0 - 178 &&
				Main.fPointX < (Share.getCanvas().getWidth()>>1) + 0 + 178 &&
				Main.fPointY >= (Share.getCanvas().getHeight()>>1) + 325 - 56 &&
				Main.fPointY < (Share.getCanvas().getHeight()>>1) + 325 + 56)){
				m_GpExchangeButtonTouchFlag = false;
			}
		}
		
		return true;
	}		
	
	/**
	 * Scene 0 runs Pk_Init on the first frame that Main processes.
	 */
	TaskPoker(int maxobj){
		
		super(maxobj);
		
		ChangeScene(0);
	}
	
	/**
	 * Sets up a fresh table: it loads the images, draws a loading frame, resets every card, chip,
	 * button, dealer, ranking and tutorial field, and moves to scene 1.
	 */
	void Pk_Init(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		//シーンの初期化
		StartFade(2);
		// A resume keeps the current music. Any other entry stops it, and it starts again when the
		// fade-in ends.
		if(Main.resume_display){
			Main.resume_display = false;
		}else{
			Main.playSndID = -1;
			Main.stopBGM();
		}
		
		// Releases all images, then marks the resource groups that LoadResImage should load for
		// this table.
		Main.getMainClass().ReleaseImage();
		Main.getMainClass().clearLoadFlag();
		Main.m_bLoadFlag[1] = true;
		Main.m_bLoadFlag[2] = true;
		Main.m_bLoadFlag[6] = true;
		Main.m_bLoadFlag[4] = true;
		Main.m_bLoadFlag[3] = true;
		Main.m_bLoadFlag[5] = true;
		Main.m_bLoadFlag[8] = true;
		Main.getMainClass().LoadResImage(2);
		// Draws a black screen with image 316 between load calls. Any exception during this frame
		// is ignored, and loading continues.
		try{
			Main.getMainClass().drawFillRectEx(0, 0, Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), 0.f, 0.f, 0.f, 1.f);
			Main.getMainClass().setDrawExTexture(5, 1024.f);
			Main.getMainClass().drawImageEx(316, (Share.getCanvas().getWidth()>>1) - 240 + ((Share.getCanvas().getWidth()>>1) + 240), (Share.getCanvas().getHeight()>>1) - 400 + ((Share.getCanvas().getHeight()>>1) + 400), 8);
			Main.getMainClass().updateDrawEx();
		}catch(Exception e){}
		
		Main.getMainClass().LoadResImage(0);
		Main.getMainClass().LoadResImage(1);
		Main.getMainClass().LoadResImage(3);
		Main.getMainClass().LoadResImage(5);
		// Texture 13 receives string textures: the player name here and the ranking text below. It
		// is created only when missing.
		if(Share.image[13] == null){
			Share.image[13] = BsImage.createImage(1024);
			System.gc();
		}
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
				
		m_DialogType = 0;
		m_CardID = 0;
		m_CardCnt = 0;
		// The displayed total starts equal to the chip limit, and any bet left from earlier is
		// cleared.
		pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
		pSystemDat.m_BetDollar = 0;
		pSystemDat.m_BetDollarLimit = 0;
		m_Cursor.mode = 0;
		m_Prize = 0;
		m_WinFlg = false;
		m_LoseFlg = false;
		m_WBeltFlg = false;
		m_WBeltMode = 0;
		m_MovePattern = 0;
		// Creates both BELT objects with every field 0.
		for(int i = 0;i < 2;i++){
			m_Belt[i] = new BELT();
			m_Belt[i].xp = 0;
			m_Belt[i].yp = 0;
			m_Belt[i].w = 0;
			m_Belt[i].h = 0;
			m_Belt[i].xspd = 0;
			m_Belt[i].hold_time = 0;
			m_Belt[i].rect.Set(0,0,0,0);
		}
		m_CardSelectFlg = false;
		m_CardSelectState = 0;
		for(int i = 0;i < 52;i++){
			m_PileCard[i] = new CARD();
			m_PileCard[i].init();
		}
		m_MHand = 0;
		for(int i = 0;i < 5;i++){
			m_SpareCard[i] = new CARD();
			m_PlayerCard[i] = new CARDEX();
			m_PlayerCard[i].init();
		}
		m_BHoldState = 0;	//初期値は　切	
		m_BDealState = 0;	//初期値は　切	
		m_BRaseState = 0;	//初期値は　切	
		m_PChangeCardCnt = 0;
		
		// Puts the six chip icons at their tray positions, one per chip type, visible and at full
		// scale and alpha.
		for(int i = 0;i < 6;i++){
			m_ChipIcon[i] = new CHIP();
			m_ChipIcon[i].type = i;
			m_ChipIcon[i].px = ChipIconPos[i][0];
			m_ChipIcon[i].py = ChipIconPos[i][1];
			m_ChipIcon[i].active_cnt = 0;
			m_ChipIcon[i].draw_flag = true;
			m_ChipIcon[i].drag_flag = false;
			m_ChipIcon[i].stack_num = 1;
			m_ChipIcon[i].scale = 1.f;
			m_ChipIcon[i].alpha = 1.f;
		}
		// Type -1 marks an empty bet slot in both the current and the previous bet.
		for(int i = 0;i < 6;i++){
			m_NowBetChip[i] = new CHIP();
			m_PrevBetChip[i] = new CHIP();
			m_NowBetChip[i].type = -1;		// タイプ
			m_PrevBetChip[i].type = -1;		// タイプ
		}
		m_RepeatBetFlag = false;
		m_PrevBetFlag = false;
		m_BetChipTypeNum = 0;
		m_BetChipBasePos.x = (Share.getCanvas().getWidth()>>1);
		m_BetChipBasePos.y = (Share.getCanvas().getHeight()>>1) + 184;
		m_BetAreaCnt = 0;
		m_PayDollarCnt = 0;
		for(int i = 0;i < 3;i++){
			m_ButtonTouchFlag[i] = false;
			
			/* ボタンの表示/非表示状態の初期化 */
			m_ButtonDrawFlag[i] = false;
		}
		m_TouchFlag = false;
		m_MoveDist = 0;
		m_WinsCnt = 0;
		m_CheerCnt = 0;
		m_WinLossCnt = 0;
		
		/* 即時ランキング */
		m_InstantRankStr = null;									// 表示文字列
		m_InstantRankChangeType = 0;								// 変化タイプ
		m_InstantRankTextLength = 0;								// ニュース項目文字列テクスチャ長さ
		// Writes the three rank-change words into texture 13, at y = 81, 103 and 125, each
		// followed by the shared ending. m_InstantRankTextEndLength keeps the length from the last
		// row.
		for(int i=0; i<3; i++){
			m_InstantRankChangeTextLength[i] = Main.getMainClass().createStrTex(13 , InstantRankStr[i] , 1 , 81 +(i*22), 20, InstantRankStrRGB[i][0], InstantRankStrRGB[i][1] ,InstantRankStrRGB[i][2], true);
			m_InstantRankTextEndLength = Main.getMainClass().createStrTex(13 , "しました。", m_InstantRankChangeTextLength[i]+1 , 81 +(i*22), 20, 255, 255,255, true);
		}
		// Instant-ranking work in Main() runs only while this state is above -1, so it is enabled
		// only when playResult[PL_RES_pk_rank] is 0.
		m_InstantRankState = (0L == Main.playResult[Main.PL_RES_pk_rank] ? 0 : -1);	// 取得状態
		m_InstantRankNowTime = 0;		// 即時ランキング後の待ち時間計測
		m_InstantRankWindowTime = 0;	// ウィンドウ表示時間計測
		m_InstantPrevRank = 0;			// 前の順位
		m_InstantNowRank = 0;			// 現在順位
		m_InstantRankPosY = 0;			// 報酬Y座標
		m_InstantRankCount = 0;			// 加算量表示変更用
		
		b_Dealer.mode = 0;
		b_Dealer.cnt = 64;
		b_Dealer.loop = 0;
		b_Dealer.FacePos.x = 62;
		b_Dealer.FacePos.y = 1;
		b_Dealer.EyePos.x = 57;
		b_Dealer.EyePos.y = 30;
		b_Dealer.MouthPos.x = 64;
		b_Dealer.MouthPos.y = 53;
		b_Dealer.FACE = 214;
		b_Dealer.EYE = 214;
		b_Dealer.MOUTH = 214;
		b_Dealer.EYE_AI = 218;
		b_Dealer.MOUTH_AI = 222;
		b_Dealer.EYE_KI = 217;
		b_Dealer.MOUTH_KI = 221;
		b_ResultLogoMode = 0;
		b_ResultLogoRect.Set(0, 0, 0, 0);
		b_ResultLogoY = 0;
		b_ResultLogoH = 0;
		b_BetMode = 0;
		b_BetDgit = 0;
		for(int i=0; i<b_BetNum.length; i++){
			b_BetNum[i] = 0;
		}
		for(int i=0; i<b_BetNumStr.length; i++){
			b_BetNumStr[i] = 0;
		}
		b_BetNumStr[0] = '$';
		b_BetNumStr[1] = '0';
		b_BetNumStr[2] = 0x0000;
		b_BetRememberFlg = false;
		b_KeyInvalidity = true;
		b_GreenWindowFlg = false;
		b_GreenWindowMode = 0;
		b_GreenWindowCnt = 0;
		b_GreenWindowMidFlg = false;
		b_GreenWindowSideFlg = false;
		b_GreenWindowMidCnt = 0;
		m_TutorialType = -1;
		// Only a player who has not finished the chip tutorial starts with tutorial 3 shown.
		if(pSystemDat.g_SaveData.Tutorial_Pk_Chip_Icon == 0){
			m_TutorialType = 3;
		}
		ChangeScene(1);
		Main.m_bIsConnectReward = false;
	}
	
	/**
	 * Runs once per frame. It starts play statistics, filters keys, advances any queued reward
	 * request, and while no fade runs it steps the current scene, clears the one-frame cancel
	 * flags, updates instant ranking and dialogs, and then finishes any fade.
	 */
	@Override
	void Main(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// The first frame of a session marks play as started for this game type and resets the
		// chip and time statistics.
		if(pSystemDat.m_GamePlayFlag == 0){
			//統計情報に追加
			pSystemDat.m_GamePlayFlag = 1;
			pSystemDat.m_LastGameType = 8;
			pSystemDat.m_winChip = 0;
			pSystemDat.m_loseChip = 0;
			pSystemDat.m_PlayTime = System.currentTimeMillis()/1000;
		}
		
		// Key edge filter: a key equal to last frame's key becomes 0, so holding a key reports it
		// on the first frame only. While b_KeyInvalidity is true every key is 0.
		int key = super.GetKeyData(true);
		if((pSystemDat.m_keybuff ^ key) == 0 ){
			key = 0;
		}else{
			pSystemDat.m_keybuff = key;
		}
		if( true == b_KeyInvalidity){
			key = 0;
		}
		
		//即時リワード報酬加算処理
		if( Main.m_bIsConnectInstant == false )	// 即時通信中以外
		{
			if( m_nHitBetList.isEmpty() == false || m_nConGetGpState == 1 ){// 加算リストが空ではない or 通信シーケンス中
				
				// Handles the newest entry first. A new request starts only when none is running
				// and the instant-ranking connection is idle.
				int nIndex = m_nHitBetList.size() - 1;
				
				switch( m_nConGetGpState )
				{
				case 0:
					if( GpConInit( m_nHitBetList.get( nIndex ), 2 ) == true ){
						m_nConGetGpState = 1;	// リワード通信開始
						Main.m_bIsConnectReward = true;
					}
					// The entry is removed even when GpConInit fails, so a request that could
					// not be built is dropped, not retried.
					m_nHitBetList.remove( nIndex );
					break;
				case 1:		// 通信処理
					if( GpCon() == true){
						m_nConGetGpState = 0;	// リワード通信終了
						Main.m_bIsConnectReward = false;
					}
					break;
				default:
					break;
				}
			}
		}

		// Scene handlers run only while no fade is in progress, so scene changes made during a
		// fade wait until it ends.
		if(b_FadeFlg == 0){
			switch(m_nNowScene){
				case 0:
					Pk_Init();
					break;
				case 1:
					Pk_Wait_A(key);
					break;
				case 2:
					Pk_Bet(key);
					break;
				case 3:
					Pk_CountNumWait_A();
					break;
				case 4:
					Pk_CardSet();
					break;
				case 5:
					Pk_DealToP();
					break;
				case 6:
					Pk_CardMove();
					break;
				case 7:
					Pk_CardOpen_A();
					break;
				case 8:
					Pk_CommandP(key);
					break;
				case 9:
					Pk_ReturnCard_A();
					break;
				case 10:
					Pk_DealToP();
					break;
				case 11:
					Pk_CardMove();
					break;
				case 12:
					Pk_CardOpen_B();
					break;
				case 13:
					Pk_Judgment();
					break;
				case 14:
					Pk_Wbelt();
					break;
				case 15:
					Pk_Lose();
					break;
				case 16:
					Pk_Win();
					break;
				case 17:
					Pk_ChipMove_D();
					break;
				case 18:
					Pk_ChipMove_P();
					break;
				case 19:
					Pk_CardClose();
					break;
				case 20:
					Pk_ReturnCard_B();
					break;
				case 21:
					Pk_Wait_B(key);
					break;
				case 22:
					Pk_CountNumWait_B();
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
			
			// Pk_CursorAction runs after the scene handler while hold selection is active.
			if( true == m_CardSelectFlg ){
				Pk_CursorAction();
			}
			
			// The back flag and var[VAR_connect_cancel] last one frame; the scene handlers above must act on them
			// in that frame.
			Main.var[Main.VAR_connect_cancel] = 0;
			Main.var[Main.VAR_resume_cancel] = 0;
			
			// The ranking screen (1008) skips the instant-rank check and its animation.
			if( 1008 != m_nNowScene){
				CheckInstantRank();
				InstantRankAction();
			}
			DialogAction();
			
			//即時ランキング
			if( -1 < m_InstantRankState ){
				// A negative rank leaves playResult[PL_RES_pk_rank] unchanged.
				final long nowRank = taskInstantRank( 2, Main.playResult[Main.PL_RES_pk_rank] , Main.playResult[Main.PL_RES_pk_score]);
				
				if( 0 <= nowRank){
					Main.playResult[Main.PL_RES_pk_rank] = nowRank;
				}
			}
		}

		// Background music starts only when the fade-in finishes.
		if(2 == b_FadeFlg && true == FadeIn()){
			Main.playBGM(R.raw.bgm_poker);
		}
		// When the fade-out ends, a scene number of 0 or more changes scene and fades back in. A
		// negative one returns the unplayed bet to the chip limit, saves and switches task.
		// Example: limit 500 with 100 bet becomes 600.
		if(1 == b_FadeFlg && true == FadeOut()){
			if(0 <= m_nNextScene){
				ChangeScene(m_nNextScene);
				StartFade(2);
			}else{
				pSystemDat.m_TotalDollarLimit += pSystemDat.m_BetDollarLimit;
				pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
				pSystemDat.m_BetDollar = 0;
				pSystemDat.m_BetDollarLimit = 0;
				Main.getMainClass().MakeSaveFile(true);
				ChangeTask(pSystemDat.m_nNextTask);
			}
			Main.stopBGM();
		}
	}
	/**
	 * リソースの再ロード
	 * アクティビティが停止された->onResume()こちらを再度読み込む
	 */
	@Override
	void Resume(){
		//基底のResumeを呼ぶ
		super.Resume();
		
		//変数の再設定
		if(1 == m_BDealState){
			// A DEAL button left pressed (1) is shown idle (3). m_ButtonTouchFlag[1] is not set,
			// so no deal starts.
			m_BDealState = 3;
		}
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
		// Any card pressed or dragged when the app stopped is put back in its slot, full size,
		// held and not dragged.
		for(int id = 0 ; id < m_PlayerCard.length ; id++){
			if(m_PlayerCard[id].ActiveCnt > 0){
				m_PlayerCard[id].ActiveCnt = 0;
				m_PlayerCard[id].Priority = 0;
				m_PlayerCard[id].Scale = 1.0f;
				m_PlayerCard[id].DragFlg = false;
				m_PlayerCard[id].HoldFlg = true;
				m_PlayerCard[id].Pos.x = PCardPos[id][0];
				m_PlayerCard[id].Pos.y = PCardPos[id][1];
			}
		}
	}
	
	/**
	 * Only acts when no fade runs. Back and menu keys are handled per scene, and other keys are
	 * ignored.
	 */
	@Override
	public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent){
		SystemDat pSystemDat = Share.pSystemDat;
		
		if(b_FadeFlg != 0){
			return;
		}
		
		// Back on the connection and ranking screens returns to m_nBackScene. On the exchange it
		// counts only at the slider step and is acted on next frame. Elsewhere it leaves the table
		// only before any chip is bet and while var[VAR_key_push] is 0.
		switch (i_KeyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(1005 == m_nNowScene 
					|| 1006 == m_nNowScene || 1007 == m_nNowScene || 1008 == m_nNowScene){
				ChangeScene(m_nBackScene);
			}else if(1004 == m_nNowScene){
				if(3 == Main.var[Main.VAR_gp_auth_state]){
					Main.var[Main.VAR_resume_cancel] = 1;
				}
			}else{
				if(2 >= m_nNowScene && 0 == m_BetChipTypeNum && 0 == Main.var[Main.VAR_key_push]){
					setTaskBack(5);
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// The menu key does nothing during the exchange.
			if(1004 == m_nNowScene){
				break;
			}
			if(1008 == m_nNowScene){
				ChangeScene(m_nBackScene);
			}
			// The option menu opens only up to the betting scene, and not while dealer bubble 6
			// (the bet confirmation) is shown.
			if(2 >= m_nNowScene && 6 != b_Dealer.bubbleType){
				Main.var[Main.VAR_touch_flag] = 0;
				Main.getcasino().callOpenOptionMenu();
			}
			break;
		}
	}
	
	@Override
	public void onTouchEvent(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		//フェード時はタッチ不可
		if(b_FadeFlg != 0){
			return;
		}
		
		/* ダウンイベント時 ================================================================== */
		if(BsTouchSynchronizer.isDownEvent(Main.touchAction)){
			// During betting the checks run in this order, and each one runs only when the
			// previous one did not take the touch.
			switch(m_nNowScene){
			case 2:
				if( false == touchDownCheckBetButton(0, 0) ){
					if( false == touchDownCheckChipIcon() ){
						if( false == touchDownCheckChipSlider() ){
							touchDownCheckBetArea();
						}
					}
				}
				break;
				
			case 8:
				if( false == touchDownCheckCmdButton() ){
					// The first card whose 76 × 116 px box holds the point is pressed: it gets
					// counter 1, priority 2, scale 1.2 and sound 10. Only that card is pressed.
					for(int id = 0 ; id < m_PlayerCard.length ; id++){
						if(Main.fPointX >= m_PlayerCard[id].Pos.x - 38 &&
							Main.fPointX < m_PlayerCard[id].Pos.x + 38 &&
							Main.fPointY >= m_PlayerCard[id].Pos.y - 58 &&
							Main.fPointY < m_PlayerCard[id].Pos.y + 58){
							m_PlayerCard[id].ActiveCnt++;
							m_PlayerCard[id].Priority = 2;
							m_PlayerCard[id].Scale = 1.2f;
							Main.playSE(10);
							break;
						}
					}
				}
				break;
				
			// The knob and the button are both tested, and each sets its own flag when hit.
			case 1004:
				touchDownCheckGpExchangeKnob();
				touchDownCheckGpExchangeButton();
				break;
			case 1008:
				ChangeScene(m_nBackScene);
				break;
			}
		/* アップイベント時 ================================================================== */
		}else if(BsTouchSynchronizer.isUpEvent(Main.touchAction)){
			if(2 == m_nNowScene){		// ベット中
				touchUpCheckBetButton();		// BETボタン押下チェック
				touchUpCheckChipIcon();			// チップアイコン押下チェック
				touchUpCheckChipSlider();
			}else if(8 == m_nNowScene){
				touchUpCheckCmdButton();		// コマンドボタン押下チェック
				touchUpCheckCard();
			}else if(1004 == m_nNowScene){
				touchUpCheckGpExchangeKnob();
				touchUpCheckGpExchangeButton();
			}
		/* ムーブイベント時 ================================================================== */
		}else if(BsTouchSynchronizer.isMoveEvent(Main.touchAction)){
			if(2 == m_nNowScene){		// ベット中
				touchMoveCheckBetButton(0, 0);		// BETボタン押下チェック
				touchMoveCheckChipIcon();			// チップアイコン押下チェック
				touchMoveCheckChipSlider();
			}else if(8 == m_nNowScene){			// カード選択中
				touchMoveCheckCmdButton();		// コマンドボタン押下チェック
				// カード
				for(int id = 0 ; id < 5 ; id++){
					// A drag starts once a pressed card is moved outside its slot box. Unheld
					// cards never start a drag, and at most one card starts per event.
					if(false == m_PlayerCard[id].DragFlg) {
						if(m_PlayerCard[id].ActiveCnt > 0 &&
								(Main.fPointX < PCardPos[id][0] - 38 ||
								Main.fPointX >= PCardPos[id][0] + 38 ||
								Main.fPointY < PCardPos[id][1] - 58 ||
								Main.fPointY >= PCardPos[id][1] + 58)){
							if(true == m_PlayerCard[id].HoldFlg){
								m_PlayerCard[id].DragFlg = true;
								break;
							}
						}
					}else{
						// The dragged card follows the finger. Every other slot whose box,
						// extended to 116 px above and below, holds the finger is enlarged as a
						// swap target.
						m_PlayerCard[id].Pos.x = (int)Main.fPointX;
						m_PlayerCard[id].Pos.y = (int)Main.fPointY;		
						for(int id2 = 0 ; id2 < m_PlayerCard.length ; id2++){
							if(id == id2) {
								continue;
							}else{
								if(Main.fPointX >= PCardPos[id2][0] - 38 &&
									Main.fPointX < PCardPos[id2][0] + 38 &&
									Main.fPointY >= PCardPos[id2][1] - 116 &&
									Main.fPointY < PCardPos[id2][1] + 116){
									m_PlayerCard[id2].Scale = 1.2f;
									m_PlayerCard[id2].Priority = 1;
								}else{
									m_PlayerCard[id2].Scale = 1.0f;
									m_PlayerCard[id2].Priority = 0;
								}
							}
						}
					}
				}
			}else if(m_nNowScene == 1004){
				touchMoveCheckGpExchangeKnob();
				touchMoveCheckGpExchangeButton();
			}
		}

	}
	
	/**
	 * Draws back to front, so later calls cover earlier ones: table, buttons, the repeat-bet
	 * overlay, cards, HOLD marks, ranking, totals, dealer bubble, ranking screen or tutorial,
	 * exchange overlay and fade.
	 */
	@Override
	void Draw() {
		SystemDat pSystemDat = Share.pSystemDat;
		
		Share.getCanvas();
		BsCanvas.getGL().glClearColor(0.f,0.f, 0.f, 1.0f);
		Share.getCanvas();
		BsCanvas.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		DrawPk();
		
		Pk_DrawButton(m_BHoldState, m_BDealState, m_BRaseState); // ボタンの描画
		
		// ベットチップの表示
		if( 2 == m_nNowScene){
			
			if( (true == m_PrevBetFlag) || (1 == b_Dealer.bubbleType) ){	// リピートベット
				// During betting the bet controls are drawn when a repeat bet is offered or while
				// dealer bubble 1 is shown.
				DrawBet(8, 446, 0, 0);
				DrawBetButton(474, 0, 0);
				Main.getMainClass().updateDrawEx();
			}
		}
		
		//カードの描画
		for (int pri = 0; pri < 20; pri++) {
			DrawCardAnimation(m_PlayerCard, pri); // カードアニメの描画
		}
		DrawHold();
		
		//即時ランキング描画
		DrawInstantRank( 8 , 532);
		
		//所持チップ描画
		DrawTotal(8, 446);
		
		//配当描画
		DrawPayDollar(8, 463);
		
		/* エモーションの吹き出しの描画 */
		Main.getMainClass().setDrawExTexture(8, 1024.f);
		// The bubble counter runs down from 32. From 32 to 24 the bubble grows by (32 − count)/8,
		// for example 0.5 at 28. At 8 and below it shrinks by count/8, and in between it is full
		// size. Only types 3 and 4 are drawn here.
		if(b_Dealer.bubbleCnt > 0){
			float scale = 1.0f;
			if(24 <= b_Dealer.bubbleCnt){
				scale = (32 - b_Dealer.bubbleCnt) * (1.f / 8.f);
			}else if(8 >= b_Dealer.bubbleCnt){
				scale = b_Dealer.bubbleCnt * (1.f / 8.f);
			}
			if(3 == b_Dealer.bubbleType){
				Main.getMainClass().drawScaledImageEx(525, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1) - 95, (int)(TextureInfo[525][2] * scale), (int)(TextureInfo[525][3] * scale), 4);
			}
			if(4 == b_Dealer.bubbleType){
				Main.getMainClass().drawScaledImageEx(526, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1) - 95, (int)(TextureInfo[526][2] * scale), (int)(TextureInfo[526][3] * scale), 4);
			}
		}
		
		Main.getMainClass().updateDrawEx();
		
		if(1008 == m_nNowScene){
			DrawRankingBg();
			DrawPoker();
		}else if(0 <= m_TutorialType){
			DrawTutorial();
		}
		
		if(1004 == m_nNowScene){
			DrawExchange();
		}
		
		/* フェードの描画 */
		DrawFade();
	}
	
	/* 描画 */
	void DrawPk(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// Background, dealer, table, bet area, card tray, bet chips, chip icons and speech bubble
		// are drawn in order, all with alpha blending.
		Main.getMainClass().setAlphaBlend(1);
		//背景
		DrawBg(0,0);
		Main.getMainClass().setDrawExTexture(3, 1024.f);
		//ディーラー
		DrawDealer(b_Dealer,0,0);
		Main.getMainClass().updateDrawEx();
		//テーブル
		DrawTableBg(8,436);
		DrawTable(8,436);	// テーブル本体
		Main.getMainClass().setDrawExTexture(8, 1024.f);
		Main.getMainClass().drawImageEx(444, (Share.getCanvas().getWidth()>>1), (Share.getCanvas().getHeight()>>1) + 18, 4);	// テーブルIMG
		Main.getMainClass().updateDrawEx();

		//カード置き場
		if(2 >= m_nNowScene){
			DrawBetArea(445);
		}
		Main.getMainClass().setDrawExTexture(8, 1024.f);
		Main.getMainClass().drawImageEx(437, (Share.getCanvas().getWidth()>>1) - 240, (Share.getCanvas().getHeight()>>1) + 400, 6);
		Main.getMainClass().updateDrawEx();

		DrawBetChip(8, 490);
		
		//チップアイコン
		DrawChipIcon(8, 490);
		
		//吹き出し
		DrawBubble(509);
				
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/* シーンタスク ======================================================================*/
	//ベット待機シーン
	void Pk_Wait_A(int key){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// Shows the three buttons and clears the bet-counter mode and the held-card count for a
		// new round.
		for(int i = 0;i < 3;i++){
			m_ButtonDrawFlag[i] = true;
		}
		b_BetMode = 0;
		m_PChangeCardCnt = 0;	// 引き換えカードの数
		Main.playSE(10);

		//所持チップの確認
		if(pSystemDat.m_TotalDollarLimit <= 0){
			if( (1 == Main.var[Main.VAR_trial_flag]) || (1 == Main.var[Main.VAR_free_member_flag]) ){
				ChangeScene(1001);
			}else{
				ChangeScene(1001);
			}
		} else {
			ChangeScene(2);
		}
	}
	
	/**
	 * Each frame advances the press counter of the first chip icon that is pressed, unless it is
	 * being dragged. It also counts down the dealer bubble and runs the bet counter.
	 */
	void Pk_Bet(int key){
		SystemDat pSystemDat = Share.pSystemDat;
		
		for(int type = 0;type < 6;type++){
			if(m_ChipIcon[type].active_cnt <= 0){
				continue;
			}
			
			if(false == m_ChipIcon[type].drag_flag){
				m_ChipIcon[type].active_cnt++;
			}
			
			break;
		}
		
		//エモーション（ベット中）
		if(b_Dealer.bubbleCnt > 0){
			b_Dealer.bubbleCnt--;
			if(0 >= b_Dealer.bubbleCnt){
				// When the bubble ends, type 1 starts again from 32, and type 6 closes betting and
				// moves to scene 3.
				switch(b_Dealer.bubbleType){
				case 1:
					b_Dealer.bubbleCnt = 32;
					break;
				case 6:
					ChangeScene(3);
					break;
				}
			}
		}
		
		// ベットカウンタ
		NumberAction();
	}

	/**
	 * Once the bet counter finishes, the bet is counted as a loss in g_Pk_MakeDollar and
	 * m_loseChip, each clamped to ±999999999999999. Pk_ChipMove_P adds back any payout later.
	 */
	void Pk_CountNumWait_A(){
		SystemDat pSystemDat = Share.pSystemDat;

		if(true == super.NumberAction()){
			pSystemDat.g_Pk_MakeDollar -= pSystemDat.m_BetDollarLimit;
			if(pSystemDat.g_Pk_MakeDollar <= -999999999999999L){
				pSystemDat.g_Pk_MakeDollar = -999999999999999L;
			}
			pSystemDat.m_loseChip += pSystemDat.m_BetDollarLimit;	//敗北チップを更新
			if(pSystemDat.m_loseChip > 999999999999999L){
				pSystemDat.m_loseChip = 999999999999999L;
			}
			Main.getMainClass().MakeSaveFile(true);
			ChangeScene(4);
		}
	}
	
	//カードセットシーン
	void Pk_CardSet(){
		
		// Refills all 52 cards and resets the undrawn count to 52. Scene 5 then deals five new
		// cards from this pile.
		SetPileCard(m_PileCard);
		m_MHand = m_PileCard.length;
		
		for(int i = 0 ; i < 5 ; i++){
			m_PlayerCard[i].init();
		}
		
		ChangeScene(5);
	}
	
	//カード配布シーン
	void Pk_DealToP(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// Fills only slots whose Symbol is 0, so the same scene deals the first five cards (5) and
		// the replacements (10).
		for(int i = 0 ; i < m_PlayerCard.length ; i++){
			if(m_PlayerCard[i].Symbol != 0){
				continue;
			}
			int getNo = Main.random(0,m_MHand);

			//山札からランダムに1枚取り出す
			m_PlayerCard[i].Symbol = m_PileCard[getNo].Symbol;
			m_PlayerCard[i].Number = m_PileCard[getNo].Number;
			m_PlayerCard[i].ImgId = m_PileCard[getNo].ImgId;
			//空いた所に最後の一枚を移動
			int symbol = m_PileCard[m_MHand-1].Symbol;
			int number = m_PileCard[m_MHand-1].Number;
			int imgid = m_PileCard[m_MHand-1].ImgId;
			m_PileCard[getNo].Symbol = symbol;
			m_PileCard[getNo].Number = number;
			m_PileCard[getNo].ImgId = imgid;
			m_PileCard[m_MHand-1].Symbol = 0;
			m_PileCard[m_MHand-1].Number = 0;
			m_PileCard[m_MHand-1].ImgId =  0;
			m_MHand--;

			m_PlayerCard[i].Pos.x = (Share.getCanvas().getWidth()>>1);
			m_PlayerCard[i].Pos.y = (Share.getCanvas().getHeight()>>1);		
			m_PlayerCard[i].Scale = 0.5f;
			m_PlayerCard[i].DispFlg = true;		//表示フラグ
			m_PlayerCard[i].BackFlg = true;		//裏面フラグ
			// Newly dealt cards are unheld, which makes the move and open scenes pick them. Kept
			// cards stay held and are skipped.
			m_PlayerCard[i].HoldFlg = false;	//ホールドフラグ
			m_PlayerCard[i].Draw3DFlg = false;	//３Ｄ描画フラグ
			m_PlayerCard[i].AnimeCnt = 0;	//アニメーションカウンタ

		}
		
		m_CardID = 0;
		while(m_CardID < 5 && m_PlayerCard[m_CardID].HoldFlg){
			m_CardID++;
		}	
		
		// From scene 5 there are always unheld cards, so the next scene is 6. From scene 10, a
		// hand with every card kept jumps by 3 to judgment (13), skipping the move and open
		// scenes.
		if(5 > m_CardID){
			m_nNowScene++;	//カード移動へ
		}else{
			m_nNowScene += 3;	//カード裏表へ
		}
	}
	
	//カード移動シーン
	void Pk_CardMove(){
		// Moves one card at a time from the centre to its slot, growing from scale 0.5 to 1.
		// m_MoveDist rises by 160 per frame, so each move takes 7 frames (1120 ≥ 1024). It then
		// skips held cards and advances the scene by one: 6 to 7 or 11 to 12.
		SystemDat pSystemDat = Share.pSystemDat;

		switch(m_MovePattern){
		case 0:
			m_PlayerCard[m_CardID].DispFlg = true;
			m_PlayerCard[m_CardID].Priority = 1;
			Main.playSE(7);
			m_MoveDist = 0;
			m_MovePattern = 1;
			break;
		case 1:
			m_MoveDist += 160;
			moveCalc(m_PlayerCard[m_CardID].Pos, (Share.getCanvas().getWidth()>>1) ,(Share.getCanvas().getHeight()>>1), PCardPos[m_CardID][0], PCardPos[m_CardID][1], m_MoveDist);
			m_PlayerCard[m_CardID].Scale = 0.5f + m_MoveDist*0.5f/1024.f;
			if(m_MoveDist >= 1024){
				m_MoveDist = 0;
				m_PlayerCard[m_CardID].Scale = 1.0f;
				m_PlayerCard[m_CardID].Priority = 0;
				//次のカード
				m_CardID++;
				while(m_CardID < 5 && m_PlayerCard[m_CardID].HoldFlg){
					m_CardID++;
				}
				if(5 > m_CardID){
					//次のカードを移動
					m_MovePattern = 0;
					break;
				}else{
					//移動の終了
					m_MovePattern = 2;
				}
			}
			break;
		case 2:
			m_MovePattern = 0;
			m_CardID = 0;
			m_nNowScene++;
			break;
		}
	}
	
	//カードオープンシーン
	void Pk_CardOpen_A(){
		SystemDat pSystemDat = Share.pSystemDat;

		// Starts the flip of the next card whose back is up, by setting Draw3DFlg, then waits for
		// that flag to clear before looking for the next card. When none is left, selection
		// begins.
		switch(m_MovePattern){
		case 0:
			for(int id = m_CardID ; id < 5 ; id++){
				if(true == m_PlayerCard[id].BackFlg){
					m_PlayerCard[id].Draw3DFlg = true;
					Main.playSE(8);
					break;
				}
				m_CardID++;
			}
			if(5 > m_CardID){
				m_MovePattern = 1;
			}else{
				//カードオープン終了
				m_MovePattern = 2;
			}
			break;
		case 1:
			if(false == m_PlayerCard[m_CardID].Draw3DFlg){
				//次のカードをオープン
				m_MovePattern = 0;
			}
			break;
		}
		
		if(2 == m_MovePattern){
			m_MovePattern = 0;
			// The card-swap tutorial (4) appears only until the player has swapped cards once.
			if(pSystemDat.g_SaveData.Tutorial_Pk_Card_Swap == 0 ){
				m_TutorialType = 4;
			}
			// Every card starts held, so the player picks which cards to drop, and the held count
			// starts at 5.
			m_BHoldState = 3;	//HOLD
			m_BDealState = 3;	//DEAL
			m_BRaseState = 3;	//RASE
			m_CardSelectFlg = true;
			m_CardSelectState = 0;
			m_PChangeCardCnt = 5;	// 引き換えカードの数
			for(int i = 0 ; i < 5; i++){
				m_PlayerCard[i].HoldFlg = true;				
			}
			ChangeScene(8);
		}
	}
	
	//ホールド　ＯＮ／交換シーン
	void Pk_CommandP(int key){
		SystemDat pSystemDat = Share.pSystemDat;

		//ホールドカード選択
		if( true != m_ButtonTouchFlag[1] ){
		
			for(int id = 0 ; id < 5;id++){
				if(m_PlayerCard[id].ActiveCnt > 0){
					if(false == m_PlayerCard[id].DragFlg) {
						m_PlayerCard[id].ActiveCnt++;
					}
					break;
				}
			}
			return;
		}
		
		//交換カード選択
		m_ButtonTouchFlag[1] = false;

		m_CardSelectFlg = false;
		m_CardSelectState = 0;
		m_Cursor.mode = 0;
		
		// Dealing also finishes the swap tutorial and saves that it was shown.
		if(4 == m_TutorialType){
			m_TutorialType = -1;
			pSystemDat.g_SaveData.Tutorial_Pk_Card_Swap = 1;
			Main.getMainClass().MakeSaveFile(true);
		}

		ChangeScene(9);
	}
	
	//カード戻しシーン
	void Pk_ReturnCard_A(){
		SystemDat pSystemDat = Share.pSystemDat;

		// Case 0 falls through into 1. Each unheld card has its Symbol cleared so that Pk_DealToP
		// refills its slot, then flies back to the centre, shrinking from scale 1 to 0.5 in 7
		// frames.
		switch(m_MovePattern){
		case 0:
			m_CardID = 0;
			m_MovePattern = 1;
		case 1:
			m_MovePattern = 3;
			for(int id = m_CardID ; id < m_PlayerCard.length ; id++){
				if(false == m_PlayerCard[id].HoldFlg){
					m_PlayerCard[id].Symbol = 0;
					m_PlayerCard[id].Priority = 1;
					Main.playSE(7);
					m_MoveDist = 0;
					m_MovePattern = 2;
					break;
				}
				m_CardID++;
			}
			break;
		case 2:
			m_MoveDist += 160;
			moveCalc(m_PlayerCard[m_CardID].Pos, PCardPos[m_CardID][0], PCardPos[m_CardID][1], (Share.getCanvas().getWidth()>>1) ,(Share.getCanvas().getHeight()>>1), m_MoveDist);
			m_PlayerCard[m_CardID].Scale = 1.0f - m_MoveDist*0.5f/1024.f;
			if(m_MoveDist >= 1024){
				m_MoveDist = 0;
				m_PlayerCard[m_CardID].Scale = 0.5f;
				// Marked held and hidden after its return. Pk_DealToP then unholds it when it
				// refills the slot, so the move scene picks it.
				m_PlayerCard[m_CardID].HoldFlg = true;
				m_PlayerCard[m_CardID].DispFlg = false;
				m_PlayerCard[m_CardID].Priority = 0;
				m_CardID++;
				m_MovePattern = 1;
			}
			break;
		// Reached only when no unheld card is left, and then the scene advances to the redraw
		// (10).
		case 3:
			m_MovePattern = 0;
			m_nNowScene++;
			break;			
		}
	}
	
	//カードオープンシーン
	void Pk_CardOpen_B(){
		
		// Flips the cards whose back is still up, which after the redraw are only the replacement
		// cards.
		switch(m_MovePattern){
		case 0:
			for(int id = m_CardID ; id < 5 ; id++){
				if(true == m_PlayerCard[id].BackFlg){
					m_PlayerCard[id].Draw3DFlg = true;
					
					Main.playSE(8);
					
					break;
				}
				m_CardID++;
			}
			
			if(5 > m_CardID){
				m_MovePattern = 1;
			}else{
				//カードオープン終了
				m_MovePattern = 2;
			}
			break;
		case 1:
			if(false == m_PlayerCard[m_CardID].Draw3DFlg){
				//次のカードをオープン
				m_MovePattern = 0;
			}
			break;
		}
		
		if(2 == m_MovePattern){
			m_MovePattern = 0;
			// Buttons switch to state 2 for the result, and judgment follows.
			m_BHoldState = 2;	//HOLD
			m_BDealState = 2;	//DEAL
			m_BRaseState = 2;	//RASE
			ChangeScene(13);
		}
	}

	void Pk_Judgment(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		/* 数字を配列でバブルソート */
		int[] sortNum = new int[5];
		// It holds the five card numbers, sorted
		// ascending below so that straights can be tested as consecutive values. Example: 12, 1,
		// 13, 10, 11 sorts to 1, 10, 11, 12, 13, the ace-high run.
		for (int i = 0; i < sortNum.length; i++) {
			sortNum[i] = m_PlayerCard[i].Number;
		}
		for (int i = 0, max = 4; i < 4; i++, max--) {
			for(int j = 0; j < max; j++){
				if (sortNum[j] > sortNum[j+1]) {
					int data = sortNum[j+1];
					sortNum[j+1] = sortNum[j];
					sortNum[j] = data;
				}
			}
		}
		/* 役をチェック */
		m_Result = 0;
		if (IsRoyalStraightFlush(sortNum, m_PlayerCard)) {
			SetResult(9);
			Main.playResult[Main.PL_RES_pk_royal] += 1;
			if(Main.playResult[Main.PL_RES_pk_royal] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_royal] = 999999999999999L;
			}
		} else if (IsStraightFlush(sortNum, m_PlayerCard)) {
			SetResult(8);
			Main.playResult[Main.PL_RES_pk_str_flush] += 1;
			if(Main.playResult[Main.PL_RES_pk_str_flush] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_str_flush] = 999999999999999L;
			}
		} else if (IsFourCard(m_PlayerCard)) {
			SetResult(7);
			Main.playResult[Main.PL_RES_pk_four] += 1;
			if(Main.playResult[Main.PL_RES_pk_four] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_four] = 999999999999999L;
			}
		} else if (IsFullHouse(m_PlayerCard)) {
			SetResult(6);
			Main.playResult[Main.PL_RES_pk_fullhouse] += 1;
			if(Main.playResult[Main.PL_RES_pk_fullhouse] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_fullhouse] = 999999999999999L;
			}
		} else if (IsFlush(m_PlayerCard)) {
			SetResult(5);
			Main.playResult[Main.PL_RES_pk_flush] += 1;
			if(Main.playResult[Main.PL_RES_pk_flush] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_flush] = 999999999999999L;
			}
		} else if (IsStraight(sortNum)) {
			SetResult(4);
			Main.playResult[Main.PL_RES_pk_straight] += 1;
			if(Main.playResult[Main.PL_RES_pk_straight] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_straight] = 999999999999999L;
			}
		} else if (IsThreeCard(m_PlayerCard)) {
			SetResult(3);
			Main.playResult[Main.PL_RES_pk_three] += 1;
			if(Main.playResult[Main.PL_RES_pk_three] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_three] = 999999999999999L;
			}
		} else if (IsTwoPairs(m_PlayerCard)) {
			SetResult(2);
			Main.playResult[Main.PL_RES_pk_two] += 1;
			if(Main.playResult[Main.PL_RES_pk_two] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_two] = 999999999999999L;
			}
		} else if (IsJacksOrBetter(m_PlayerCard)) {
			SetResult(1);
			Main.playResult[Main.PL_RES_pk_job] += 1;
			if(Main.playResult[Main.PL_RES_pk_job] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_job] = 999999999999999L;
			}
		}
		/* チェック完了 */
		
		/* 結果がでたので、分岐 */
		if(m_Result != 0){
			// 当たり
			b_Dealer.mode = 9;
			b_Dealer.cnt = 2;		// ループカウンタ初期化
			// A win bubble is 6 + m_Result. Example: jacks or better (1) gives bubble 7, and a
			// royal flush gives 15.
			b_Dealer.bubbleType = 7-1 + (m_Result);
			b_Dealer.bubbleCnt = 32;	// 吹き出し表示カウンタ
			m_CheerCnt = 0;
			m_WinFlg = true;
			Main.getMainClass().MakeSaveFile(true);
			ChangeScene(16);			// 勝利
		}else{
			// ハズレ
			b_Dealer.mode = 4;		// Loseモード
			b_Dealer.cnt = 2;		// ループカウンタ初期化
			b_Dealer.bubbleType = 4;
			b_Dealer.bubbleCnt = 32;	// 吹き出し表示カウンタ
			m_LoseFlg = true;
			Main.playSE(2);
			ChangeScene(15);
		}
		
		m_BDealState = 0;
	}
	
	//勝ち抜きシーン
	void Pk_Wbelt(){
		SystemDat pSystemDat = Share.pSystemDat;

	}
	
	//敗北シーン
	void Pk_Lose(){
		// Marks the save data as updated. Once the lose animation reports completion, it records
		// the loss, resets the win streak and clears the payout, then moves the chips to the
		// dealer (17).
		SystemDat pSystemDat = Share.pSystemDat;

		pSystemDat.g_SaveData.updateFlag = 1;
		
		if(true == super.YouLose()){
			Main.playResult[Main.PL_RES_pk_lose] ++;
			if(Main.playResult[Main.PL_RES_pk_lose] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_lose] = 999999999999999L;
			}
			m_WinsCnt = 0;
			pSystemDat.m_PayDollar = 0;
			pSystemDat.m_PayDollarLimit = 0;
			ChangeScene(17);
		}
	}
		
	//通常勝利シーン
	void Pk_Win(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		pSystemDat.g_SaveData.updateFlag = 1;
		
		// After the win animation completes, it counts the win, computes the payout and moves the
		// chips to the player (18).
		if(true == super.YouWin()){
			Main.playResult[Main.PL_RES_pk_win] ++;
			if(Main.playResult[Main.PL_RES_pk_win] > 999999999999999L){
				Main.playResult[Main.PL_RES_pk_win] = 999999999999999L;
			}
			
			m_WinsCnt++;
			
			// Example: a bet of 50 with a straight (multiplier 6) pays 300. The payout is capped
			// at 999999999999999.
			pSystemDat.m_PayDollarLimit = pSystemDat.m_BetDollarLimit * m_Prize;	// 獲得配当金
			pSystemDat.m_PayDollar = pSystemDat.m_BetDollarLimit * m_Prize;
			
			//配当があまりに多い場合はリミットをつける
			if(pSystemDat.m_PayDollarLimit > 999999999999999L){
				pSystemDat.m_PayDollarLimit = 999999999999999L;
				pSystemDat.m_PayDollar = 999999999999999L;
			}
			pSystemDat.m_winChip += pSystemDat.m_BetDollarLimit * m_Prize;	//勝利チップを更新
			if(pSystemDat.m_winChip > 999999999999999L){
				pSystemDat.m_winChip = 999999999999999L;
			}
			
			ChangeScene( 18 );
			
			// Queues the displayed bet m_BetDollar, not the payout, for the reward request in
			// Main.
			m_nHitBetList.add( pSystemDat.m_BetDollar );
		}
	}
	
	/**
	 * Sends a lost bet to the dealer. The chips shrink by 0.05 per frame while their base moves to
	 * the canvas centre in 80-unit steps, which takes 13 frames (1040 ≥ 1024). The chips are then
	 * hidden and the cards close (19).
	 */
	void Pk_ChipMove_D(){
		SystemDat pSystemDat = Share.pSystemDat;

		int i;
		
		switch( m_MovePattern ){
			case 0:
				Main.playSE(12);
				Main.playSE(15);
				m_MoveDist = 0;
				m_MovePattern = 1;
				break;
				
			case 1:
				for(i = m_BetChipTypeNum - 1; i >= 0; i--){
					m_NowBetChip[i].scale -= 0.05f;
					if(0.f >= m_NowBetChip[i].scale){
						m_NowBetChip[i].scale = 0.f;
					}
				}
				m_MoveDist += 80;
				moveCalc(m_BetChipBasePos, (Share.getCanvas().getWidth()>>1) , (Share.getCanvas().getHeight()>>1) + 184, (Share.getCanvas().getWidth()>>1) , (Share.getCanvas().getHeight()>>1) , m_MoveDist);
				if(m_MoveDist >= 1024){
					m_MoveDist = 0;
					for(i = m_BetChipTypeNum - 1; i >= 0; i--){
						m_NowBetChip[i].draw_flag = false;
					}
					m_MovePattern = 2;
				}
				break;
			
			case 2:
				m_MovePattern = 0;
				ChangeScene(19);
				break;			
		}
	}
	
	/**
	 * Pays a win. It waits 50 frames, slides the chips down while fading them by 0.1 per frame for
	 * 13 frames, adds the payout, and runs the chip counter before closing the cards.
	 */
	void Pk_ChipMove_P(){
		SystemDat pSystemDat = Share.pSystemDat;

		int i;
		
		switch( m_MovePattern ){
			case 0:
				Main.playSE(17);
				m_MovePattern = 1;
				break;
				
			case 1:
				m_PayDollarCnt++;
				if(50 <= m_PayDollarCnt){
					m_PayDollarCnt = 0;
					m_MovePattern = 2;
				}
				break;
				
			case 2:
				Main.playSE(12);
				Main.playSE(14);
				m_MoveDist = 0;
				m_MovePattern = 3;
				
				break;
			case 3:
				m_MoveDist += 80;
				moveCalc(m_BetChipBasePos, (Share.getCanvas().getWidth()>>1) , (Share.getCanvas().getHeight()>>1) + 184, (Share.getCanvas().getWidth()>>1) , (Share.getCanvas().getHeight()>>1) + 400, m_MoveDist);
				for(i = m_BetChipTypeNum - 1; i >= 0; i--){
					m_NowBetChip[i].alpha -= 0.1f;
					if(0.f > m_NowBetChip[i].alpha){
						m_NowBetChip[i].alpha = 0.f;
					}
				}
				if(m_MoveDist >= 1024){
					m_MoveDist = 0;
					for(i = m_BetChipTypeNum - 1; i >= 0; i--){
						m_NowBetChip[i].draw_flag = false;
					}
					m_MovePattern = 4;
				}
				break;
				
			// The payout reaches the chip total only after the chip animation, capped at
			// 999999999999999. playResult[PL_RES_pk_score], which is passed to taskInstantRank, receives it
			// too.
			case 4:
				//配当を所持チップに加算
				pSystemDat.m_TotalDollarLimit += pSystemDat.m_PayDollarLimit;
				if(pSystemDat.m_TotalDollarLimit > 999999999999999L){
					pSystemDat.m_TotalDollarLimit = 999999999999999L;
				}
				pSystemDat.g_Pk_MakeDollar += pSystemDat.m_PayDollarLimit;
				if(pSystemDat.g_Pk_MakeDollar >= 999999999999999L){
					pSystemDat.g_Pk_MakeDollar = 999999999999999L;
				}
				Main.playResult[Main.PL_RES_pk_score] += pSystemDat.m_PayDollarLimit;
				if( Main.playResult[Main.PL_RES_pk_score] >= 999999999999999L){
					Main.playResult[Main.PL_RES_pk_score] = 999999999999999L;
				}

				// Cleared after it is added, so the payout cannot be added a second time.
				pSystemDat.m_PayDollarLimit = 0;
				Main.playSE(12);
				m_MovePattern = 5;
				break;
				
			case 5:
				if( true == NumberAction() ){
					m_MovePattern = 0;
					ChangeScene(19);
				}
				break;			
		}
	}
	
	/**
	 * Case 0 falls through into 1. Each card gets a flip, then 5 frames pass (m_CardCnt 1 to 5,
	 * where 5 > 4) before the next one. After the fifth card it goes to scene 20.
	 */
	void Pk_CardClose(){
		switch(m_MovePattern){
		case 0:
			m_CardID = 0;
		case 1:
			m_PlayerCard[m_CardID].Draw3DFlg = true;
			Main.playSE(8);
			m_CardID += 1;
			if(5 > m_CardID){
				//次のカード
				m_MovePattern = 2;
				m_CardCnt = 0;
			}else{
				//終了
				m_MovePattern = 3;
			}
			break;
		case 2:
			m_CardCnt++;
			// m_CardCnt counts up from 0, and at 5 the next card is flipped.
			if(4 < m_CardCnt){
				m_MovePattern = 1;
			}
			break;
		case 3:
			m_MovePattern = 0;
			ChangeScene(20);
			break;
		}
	}
	
	//カード戻しシーン
	void Pk_ReturnCard_B(){
		SystemDat pSystemDat = Share.pSystemDat;

		// Case 0 falls through into 1. All five cards, held or not, fly back to the centre in
		// turn, with a new sound for each, and then the table waits for the next round (21).
		switch(m_MovePattern){
		case 0:
			m_CardID = 0;
			m_PlayerCard[m_CardID].Priority = 1;
			Main.playSE(7);
			m_MoveDist = 0;
			m_MovePattern = 1;
		case 1:
			m_MoveDist += 160;
			moveCalc(m_PlayerCard[m_CardID].Pos, PCardPos[m_CardID][0], PCardPos[m_CardID][1], (Share.getCanvas().getWidth()>>1) ,(Share.getCanvas().getHeight()>>1), m_MoveDist);
			m_PlayerCard[m_CardID].Scale = 1.0f - m_MoveDist*0.5f/1024.f;
			if(m_MoveDist >= 1024){
				m_MoveDist = 0;
				m_PlayerCard[m_CardID].Scale = 0.5f;
				m_PlayerCard[m_CardID].DispFlg = false;
				m_PlayerCard[m_CardID].Priority = 0;
				m_CardID++;
				m_MovePattern = 2;
			}
			break;
		case 2:
			if(5 > m_CardID){
				//次のカードを消す
				m_MoveDist = 0;
				Main.playSE(7);
				m_MovePattern = 1;
				break;
			}else{
				m_MovePattern = 0;
				ChangeScene(21);
				break;
			}
		}
	}

	/**
	 * Clears the bet, the results and the hand, hides the buttons and restores the chip icons and
	 * bet slots. It offers the previous bet again only if the chips held can cover it, then saves
	 * and moves to scene 22.
	 */
	void Pk_Wait_B(int key){
		SystemDat pSystemDat = Share.pSystemDat;

		int type;
		pSystemDat.m_BetDollar = 0;
		pSystemDat.m_BetDollarLimit = 0;
		m_LoseFlg = false;
		m_WinFlg = false;
		b_ResultLogoMode = 0;
		b_ResultLogoRect.Set(0, 0, 0, 0);
		b_ResultLogoY = 0;
		b_ResultLogoH = 0;
		m_RepeatBetFlag = true;
		int betChipDollar = 0;
		// Sums the previous bet. Example: 3 chips of a type worth 100 make 300, so with 250 chips
		// left the repeat bet is turned off.
		for(type = 0;type < 6;type++){
			if(m_PrevBetChip[type].stack_num > 0){
				betChipDollar += ChipDollar[m_PrevBetChip[type].type] * m_PrevBetChip[type].stack_num;
			}
		}
		if(pSystemDat.m_TotalDollarLimit < betChipDollar){
			m_RepeatBetFlag = false;
		}
		//手持のデータを初期値へ戻す
		for(int i = 0 ; i < m_PlayerCard.length ; i++){
			m_PlayerCard[i].init();
		}
		b_Dealer.mode = 0;
		b_Dealer.cnt = 64;
		b_Dealer.loop = 0;
		m_BHoldState = 0;	//初期値は　切	
		m_BDealState = 0;	//初期値は　切	
		m_BRaseState = 0;	//初期値は　切
		// An icon hidden by betting is shown again with a stack of one. Every bet slot is emptied
		// and reset to scale 0.8 and full alpha.
		for(type = 0;type < 6;type++){
			if(false == m_ChipIcon[type].draw_flag){
				m_ChipIcon[type].draw_flag = true;
				m_ChipIcon[type].stack_num = 1;
			}
			// 机の上の表示チップ
			m_NowBetChip[type].type = -1;
			m_NowBetChip[type].stack_num = 0;
			m_NowBetChip[type].scale = 0.8f;
			m_NowBetChip[type].alpha = 1.f;
		}
		m_BetChipTypeNum = 0;
		m_BetChipBasePos.x = (Share.getCanvas().getWidth()>>1);
		m_BetChipBasePos.y = (Share.getCanvas().getHeight()>>1) + 184;
		
		Main.getMainClass().MakeSaveFile(true);
		ChangeScene(22);
	}
	
	//ベット待機シーン
	void Pk_CountNumWait_B(){
		SystemDat pSystemDat = Share.pSystemDat;

		if(true == super.NumberAction()){
			// After the chip counter finishes, the three buttons are shown again and the round
			// fields cleared, as in Pk_Wait_A.
			for(int i = 0;i < 3;i++ ){
				m_ButtonDrawFlag[i] = true;
			}
			b_BetMode = 0;
			m_PChangeCardCnt = 0;	// 引き換えカードの数
			
			// With chips left and var[VAR_trial_flag] set, each hand uses up one of var[VAR_trial_count]; when it reaches 0
			// the table goes to 1001.
			m_nNextScene = 2;
			if(pSystemDat.m_TotalDollarLimit <= 0){
				if( (1 == Main.var[Main.VAR_trial_flag]) || (1 == Main.var[Main.VAR_free_member_flag]) ){
					ChangeScene(1001);
				}else{
					ChangeScene(1001);
				}
			} else if (Main.var[Main.VAR_trial_flag] == 0) {
				ChangeScene(m_nNextScene);
			} else if ((--Main.var[Main.VAR_trial_count]) > 0) {
				ChangeScene(m_nNextScene);
			} else {
				ChangeScene( 1001 );
			}
		}
	}
		
	void Pk_CursorAction(){
	}
	
	@Override
	char ItoC(int num){
		char C;
		// Turns a digit 0–9 into its character. Any other value gives '0', so 12 becomes '0'.
		switch(num){
			case 0:	C = '0'; break;
			case 1:	C = '1'; break;
			case 2:	C = '2'; break;
			case 3:	C = '3'; break;
			case 4:	C = '4'; break;
			case 5:	C = '5'; break;
			case 6:	C = '6'; break;
			case 7:	C = '7'; break;
			case 8:	C = '8'; break;
			case 9:	C = '9'; break;
			default:C = '0'; break;
		}
		return C;
	}
	
	/**
	 * Draws the DEAL button only, at CmdButtonPos[1]. State 1 draws it 1.2 times larger, states 2
	 * and 3 use their own images, and 0 draws nothing. hold and rase are not read.
	 */
	void Pk_DrawButton(int hold , int deal , int rase){
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(8,1024.f);
		
		// Deal Button
		int POS_X = (Share.getCanvas().getWidth()>>1) + CmdButtonPos[1][0];
		int POS_Y = (Share.getCanvas().getHeight()>>1) + CmdButtonPos[1][1];
		switch(deal){
			case 1:
				Main.getMainClass().drawScaledImageEx(485, POS_X, POS_Y, (int)(TextureInfo[485][2] * 1.2f), (int)(TextureInfo[485][3] * 1.2f), 4);
				break;
			
			case 2:
				Main.getMainClass().drawImageEx(486, POS_X, POS_Y, 4);
				break;
			
			case 3:
				Main.getMainClass().drawImageEx(484, POS_X, POS_Y, 4);
				break;
		}
		
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	@Override
	void ReleaseImage(){
		
		super.y_ReleaseImage();
	}
	
	@Override
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}
	
	/**
	 * Expects sortNum sorted ascending, with aces stored as 1, so the royal run reads 1, 10, 11,
	 * 12, 13. The suit test uses the hand in slot order.
	 */
	private boolean IsRoyalStraightFlush(int[] spare, BaseTaskGameObj.CARD[] card) {
		return spare[0] == 1
				&& spare[1] == 10
				&& spare[2] == 11
				&& spare[3] == 12
				&& spare[4] == 13
				&& card[0].Symbol == card[1].Symbol
				&& card[1].Symbol == card[2].Symbol
				&& card[2].Symbol == card[3].Symbol
				&& card[3].Symbol == card[4].Symbol;
	}
	
	private boolean IsStraightFlush(int[] spare, BaseTaskGameObj.CARD[] card) {
		// Five consecutive sorted numbers of one suit. Example: 1, 2, 3, 4, 5 passes. The ace-high
		// run is caught earlier as royal.
		return spare[1] == spare[0] + 1
				&& spare[2] == spare[0] + 2
				&& spare[3] == spare[0] + 3
				&& spare[4] == spare[0] + 4
				&& card[0].Symbol == card[1].Symbol
				&& card[1].Symbol == card[2].Symbol
				&& card[2].Symbol == card[3].Symbol
				&& card[3].Symbol == card[4].Symbol;
	}
	
	private boolean IsFourCard(BaseTaskGameObj.CARD[] card) {
		// Tries each of the five ways to choose four cards from five and checks that they share
		// one number.
		return card[0].Number == card[1].Number
				&& card[1].Number == card[2].Number
				&& card[2].Number == card[3].Number
			|| card[0].Number == card[1].Number
				&& card[1].Number == card[2].Number
				&& card[2].Number == card[4].Number
			|| card[0].Number == card[1].Number
				&& card[1].Number == card[3].Number
				&& card[3].Number == card[4].Number
			|| card[0].Number == card[2].Number
				&& card[2].Number == card[3].Number
				&& card[3].Number == card[4].Number
			|| card[1].Number == card[2].Number
				&& card[2].Number == card[3].Number
				&& card[3].Number == card[4].Number;
	}

	private boolean IsFullHouse(BaseTaskGameObj.CARD[] card) {
		// Tries each of the ten ways to choose three cards, and requires the other two cards to
		// match each other.
		return card[0].Number == card[1].Number
				&& card[1].Number == card[2].Number
				&& card[3].Number == card[4].Number
			|| card[0].Number == card[1].Number
				&& card[1].Number == card[3].Number
				&& card[2].Number == card[4].Number
			|| card[0].Number == card[1].Number
				&& card[1].Number == card[4].Number
				&& card[2].Number == card[3].Number
			|| card[0].Number == card[2].Number
				&& card[2].Number == card[3].Number
				&& card[1].Number == card[4].Number
			|| card[0].Number == card[2].Number
				&& card[2].Number == card[4].Number
				&& card[1].Number == card[3].Number
			|| card[0].Number == card[3].Number
				&& card[3].Number == card[4].Number
				&& card[1].Number == card[2].Number
			|| card[1].Number == card[2].Number
				&& card[2].Number == card[3].Number
				&& card[0].Number == card[4].Number
			|| card[1].Number == card[2].Number
				&& card[2].Number == card[4].Number
				&& card[0].Number == card[3].Number
			|| card[1].Number == card[3].Number
				&& card[3].Number == card[4].Number
				&& card[0].Number == card[2].Number
			|| card[2].Number == card[3].Number
				&& card[3].Number == card[4].Number
				&& card[0].Number == card[1].Number;
	}
	
	private boolean IsFlush(BaseTaskGameObj.CARD[] card) {
		// Only compares suits, so straight flushes must be tested before this.
		return card[0].Symbol == card[1].Symbol
			&& card[1].Symbol == card[2].Symbol
			&& card[2].Symbol == card[3].Symbol
			&& card[3].Symbol == card[4].Symbol;
	}
	
	private boolean IsStraight(int[] spare) {
		// Accepts five consecutive numbers or the ace-high run 1, 10, 11, 12, 13. Example: 9, 10,
		// 11, 12, 13 passes; 10, 11, 12, 13, 1 sorts to the second form.
		return spare[1] == spare[0] + 1
			&& spare[2] == spare[0] + 2
			&& spare[3] == spare[0] + 3
			&& spare[4] == spare[0] + 4
			|| spare[0] == 1 && spare[1] == 10
			&& spare[2] == 11
			&& spare[3] == 12
			&& spare[4] == 13;
	}
	
	private boolean IsThreeCard(BaseTaskGameObj.CARD[] card) {
		// Tries every group of three cards, so four of a kind and full house would also match.
		// Pk_Judgment tests those first.
		return card[0].Number == card[1].Number && card[1].Number == card[2].Number
			|| card[0].Number == card[1].Number && card[1].Number == card[3].Number
			|| card[0].Number == card[1].Number && card[1].Number == card[4].Number
			|| card[0].Number == card[2].Number && card[2].Number == card[3].Number
			|| card[0].Number == card[2].Number && card[2].Number == card[4].Number
			|| card[0].Number == card[3].Number && card[3].Number == card[4].Number
			|| card[1].Number == card[2].Number && card[2].Number == card[3].Number
			|| card[1].Number == card[2].Number && card[2].Number == card[4].Number
			|| card[1].Number == card[3].Number && card[3].Number == card[4].Number
			|| card[2].Number == card[3].Number && card[3].Number == card[4].Number;
	}
	
	private boolean IsTwoPairs(BaseTaskGameObj.CARD[] card) {
		// Tries the fifteen ways to pick two disjoint pairs of slots. Four of a kind would also
		// match, but it is tested earlier.
		return card[0].Number == card[1].Number && card[2].Number == card[3].Number
			|| card[0].Number == card[1].Number && card[2].Number == card[4].Number
			|| card[0].Number == card[1].Number && card[3].Number == card[4].Number
			|| card[0].Number == card[2].Number && card[3].Number == card[4].Number
			|| card[0].Number == card[2].Number && card[1].Number == card[4].Number
			|| card[0].Number == card[2].Number && card[1].Number == card[3].Number
			|| card[0].Number == card[3].Number && card[2].Number == card[4].Number
			|| card[0].Number == card[3].Number && card[1].Number == card[4].Number
			|| card[0].Number == card[3].Number && card[1].Number == card[2].Number
			|| card[0].Number == card[4].Number && card[1].Number == card[2].Number
			|| card[0].Number == card[4].Number && card[1].Number == card[3].Number
			|| card[0].Number == card[4].Number && card[2].Number == card[3].Number
			|| card[1].Number == card[2].Number && card[3].Number == card[4].Number
			|| card[1].Number == card[3].Number && card[2].Number == card[4].Number
			|| card[1].Number == card[4].Number && card[2].Number == card[3].Number;
	}
	
	private boolean IsJacksOrBetter(BaseTaskGameObj.CARD[] card) {
		// Any pair of aces (1) or of numbers above 10 qualifies. Example: two 11s pay, but two 10s
		// do not.
		return card[0].Number == card[1].Number && (card[0].Number == 1 || card[0].Number > 10)
			|| card[0].Number == card[2].Number && (card[0].Number == 1 || card[0].Number > 10)
			|| card[0].Number == card[3].Number && (card[0].Number == 1 || card[0].Number > 10)
			|| card[0].Number == card[4].Number && (card[0].Number == 1 || card[0].Number > 10)
			|| card[1].Number == card[2].Number && (card[1].Number == 1 || card[1].Number > 10)
			|| card[1].Number == card[3].Number && (card[1].Number == 1 || card[1].Number > 10)
			|| card[1].Number == card[4].Number && (card[1].Number == 1 || card[1].Number > 10)
			|| card[2].Number == card[3].Number && (card[2].Number == 1 || card[2].Number > 10)
			|| card[2].Number == card[4].Number && (card[2].Number == 1 || card[2].Number > 10)
			|| card[3].Number == card[4].Number && (card[3].Number == 1 || card[3].Number > 10);
	}
	
	/**
	 * Stores the rank and its multiplier together, so m_Prize always matches m_Result.
	 */
	private void SetResult(int RESULT) {
		m_Result = RESULT;
		m_Prize = RESULT_PRIZE[RESULT];
	}
	
	/**
	 * Only the DEAL button (type 1) is hit-tested, within a 148 × 64 px box around its position. A
	 * hit sets its state to 1, plays sound 4 and vibrates.
	 */
	boolean touchDownCheckCmdButton(){	
		
		// DEALボタンのみ判定
		for(int type = 0;type < 3;type++){
			if( type == 0 || 2 == type){
				continue;
			}
			if(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + CmdButtonPos[type][0] - 74 &&
					Main.fPointX < (Share.getCanvas().getWidth()>>1) + CmdButtonPos[type][0] + 74 &&
					Main.fPointY >= (Share.getCanvas().getHeight()>>1) + CmdButtonPos[type][1] - 32 &&
					Main.fPointY < (Share.getCanvas().getHeight()>>1) + CmdButtonPos[type][1] + 32){							
				switch(type){
				case 0:
					m_BHoldState = 1;
					break;
				case 1:
					m_BDealState = 1;
					break;
				case 2:
					m_BRaseState = 1;
					break;
				}
				Main.playSE(4);
				Main.getMainClass().setVibration(200);
				return true;
			}		
		}
		return false;
	} 
	
	/**
	 * The first button found pressed is recorded in m_ButtonTouchFlag and returns to idle (3).
	 * Pk_CommandP acts on flag 1 on the next frame.
	 */
	boolean touchUpCheckCmdButton(){
		if(1 == m_BHoldState){
			m_ButtonTouchFlag[0] = true;
			m_BHoldState = 3;
		}else if(1 == m_BDealState){
			m_ButtonTouchFlag[1] = true;
			m_BDealState = 3;
		}else if(1 == m_BRaseState){
			m_ButtonTouchFlag[2] = true;
			m_BRaseState = 3;
		}

		return true;
	}
	
	boolean touchMoveCheckCmdButton(){

		for(int type = 0;type < 3;type++){
			if( type == 0 || 2 == type){
				continue;
			}
			// The move test uses a larger 176 × 76 px box. Moving outside it cancels the press, so
			// the release does not deal.
			if(Main.fPointX >= (Share.getCanvas().getWidth()>>1) + CmdButtonPos[type][0] - 88 &&
					Main.fPointX < (Share.getCanvas().getWidth()>>1) + CmdButtonPos[type][0] + 88 &&
					Main.fPointY >= (Share.getCanvas().getHeight()>>1) + CmdButtonPos[type][1] - 38 &&
					Main.fPointY < (Share.getCanvas().getHeight()>>1) + CmdButtonPos[type][1] + 38){
			}else{							
				switch(type){
				case 0:
					m_BHoldState = 3;
					break;
				case 1:
					m_BDealState = 3;
					break;
				case 2:
					m_BRaseState = 3;
					break;
				}
			}		
		}
		
		return true;
	}



	/**
	 * Handles only the first pressed card. A dragged card returns to its slot and swaps places
	 * with a held card it was dropped on. A tap without a drag toggles its hold instead.
	 */
	void touchUpCheckCard(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		for(int id = 0 ; id < m_PlayerCard.length ; id++){
			if(m_PlayerCard[id].ActiveCnt <=0){
				continue;
			}
			m_PlayerCard[id].ActiveCnt = 0;
			m_PlayerCard[id].Priority = 0;
			m_PlayerCard[id].Scale = 1.0f;
			
			if(true == m_PlayerCard[id].DragFlg) {
				m_PlayerCard[id].DragFlg = false;
				m_PlayerCard[id].Pos.x = PCardPos[id][0];
				m_PlayerCard[id].Pos.y = PCardPos[id][1];
				if(false == m_PlayerCard[id].HoldFlg){
					m_PlayerCard[id].HoldFlg = true;
					m_PChangeCardCnt++;
				}				
				//カードの交換
				for(int id2 = 0 ; id2 < m_PlayerCard.length ; id2++){
					if(id == id2) {
						continue;
					}else{
						if(Main.fPointX >= PCardPos[id2][0] - 38 &&
							Main.fPointX < PCardPos[id2][0] + 38 &&
							Main.fPointY >= PCardPos[id2][1] - 116 &&
							Main.fPointY < PCardPos[id2][1] + 116){
							// The two CARDEX objects change slots and each takes its new slot's
							// position, so holds and faces move with the cards.
							CARDEX tmpCard = m_PlayerCard[id2];
							tmpCard.Scale = 1.0f;
							tmpCard.Priority = 0;
							if(true == tmpCard.HoldFlg){
								m_PlayerCard[id2] = m_PlayerCard[id];
								m_PlayerCard[id2].Pos.x = PCardPos[id2][0];
								m_PlayerCard[id2].Pos.y = PCardPos[id2][1];		
								m_PlayerCard[id] = tmpCard;
								m_PlayerCard[id].Pos.x = PCardPos[id][0];
								m_PlayerCard[id].Pos.y = PCardPos[id][1];	
								if(4 == m_TutorialType){
									m_TutorialType = -1;
									pSystemDat.g_SaveData.Tutorial_Pk_Card_Swap = 1;
									Main.getMainClass().MakeSaveFile(true);
								}
								Main.playSE(8);
								return;
							}
						}
					}
				}	
				return;
			}else{
				// The tap must end inside the card's box. An unheld card is drawn 24 px higher,
				// which marks it for replacement.
				if(Main.fPointX >= m_PlayerCard[id].Pos.x - 38 &&
						Main.fPointX < m_PlayerCard[id].Pos.x + 38 &&
						Main.fPointY >= m_PlayerCard[id].Pos.y - 58 &&
						Main.fPointY < m_PlayerCard[id].Pos.y + 58){					
						//ホールドの切り替え
						m_PlayerCard[id].HoldFlg = !m_PlayerCard[id].HoldFlg;
						m_PlayerCard[id].Pos.x = PCardPos[id][0];
						m_PlayerCard[id].Pos.y = PCardPos[id][1];
						if(false == m_PlayerCard[id].HoldFlg){
							m_PChangeCardCnt--;
							m_PlayerCard[id].Pos.y -= 24;		
						}else{
							m_PChangeCardCnt++;
						}
						m_Cursor.mode = 0;
						break;		
	
				}
			}
		}
	}
	
	void DrawHold(){
		// HOLD marks show only from hold selection (8) until judgment (13).
		if(8 > m_nNowScene || 13 <= m_nNowScene){
			return;
		}
		Main.getMainClass().setDrawExTexture(8,1024.f);//HOLD用
		//ホールドの描画
		for(int i = 0 ;i < m_PlayerCard.length ;i++){
			if(true == m_PlayerCard[i].DispFlg && true == m_PlayerCard[i].HoldFlg){
				if(!m_PlayerCard[i].DragFlg) {
					// The mark is drawn 58 px below the card centre, that is at its lower edge,
					// for each shown, held card that is not being dragged.
					Main.getMainClass().drawImageEx(527, m_PlayerCard[i].Pos.x, m_PlayerCard[i].Pos.y+58, 1);
				}

			}
		}
		Main.getMainClass().updateDrawEx();
	}

	
	
	
}
