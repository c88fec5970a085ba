/*
 * Runs the title screen: each frame Main() dispatches on m_nNowScene to initialisation, the idle
 * title, authentication, the exit dialog, account takeover, footer-started login or the hand-off
 * to the next task, then steps the title animation and any fade. Authentication is the per-frame
 * state machine in taskAuth2, keyed by Main.var[Main.VAR_auth_state], which polls
 * BsTableGamesAuth3 and UserDataManager connections and the shared dialog until it reaches state
 * 300 or an error dialog that returns to m_nBackScene. Touch, key, footer and dialog callbacks
 * mostly set scenes, next and back scenes, or the auth state, and Main() acts on them on later
 * frames. Main.var[Main.VAR_resume_cancel] is cleared after every scene step, so a handler must
 * act on it in the frame it is set. Draw renders, in order, the tiled background animation, the
 * logo, the blinking prompt, the version digits, the footer, the login bonus view and the fade.
 */
package com.veldevo.casino;

import android.app.AlertDialog;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.manager.BillingManager;

/**
 * The scene fields (m_nNowScene, m_nPrevScene, m_nNextScene, m_nBackScene), the fade helpers and
 * ChangeScene/ChangeTask used here are not declared in this class and come from BaseTaskObj.
 */
class TaskTitle extends BaseTaskObj {

	/**
	 * Sub-step of the exit dialog: 0 fills the captions, 1 shows the dialog, 2 polls it. It is
	 * static, so it is shared by every instance, and the back key and the cancel branch put it
	 * back to 0.
	 */
	private static int exitScene = 0;
	/**
	 * The cases have no break between them, so on the first call the captions are set, the dialog
	 * is shown and its buttons are polled all in one frame. Later frames enter directly at case 2.
	 */
	private void taskExit() {
		
		switch (exitScene) {
		case 0:
			Main.getMainClass().GetBsDialog().setItemCaption(1,
					Main.GetContext().getString(R.string.append_title));
			Main.getMainClass().GetBsDialog().setItemCaption(2,
					Main.GetContext().getString(R.string.append_message));
			Main.getMainClass().GetBsDialog().setItemCaption(8,
					Main.GetContext().getString(R.string.cmn_str_yes));
			Main.getMainClass().GetBsDialog().setItemCaption(32,
					Main.GetContext().getString(R.string.cmn_str_no));
			// Falls through into case 1.
			exitScene = 1;
			
		case 1:
			Main.getMainClass().GetBsDialog().doShowDialog(4);
			// Moves from 1 to 2 and falls through, so the first poll happens in the same frame as
			// the show.
			exitScene++;
		case 2:
			// -1 takes the exit path, while -2, a cancel or Main.var[Main.VAR_resume_cancel] goes back. Both checks
			// run every frame until one of them fires.
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
				Main.getcasino().doExit();			//終了決定

				Main.resume_flag = false;

				Main.var[Main.VAR_resume_task] = 2;
			}
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2
					|| Main.getMainClass().GetBsDialog().IsCanceled() == true
					|| Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				// Cancelling goes back to the scene that was active before the exit scene, and
				// exitScene is reset so the next back press builds the dialog again.
				m_nNowScene = m_nPrevScene;
				exitScene = 0;
				Main.getMainClass().GetBsDialog().dismiss();
			}
			break;
		}
		
		
	}
	
	/**
	 * Sizes m_ExemptionButtonTouchFlag and bounds the loop in Ti_Init that clears it.
	 */
	private static final int BUTTON_TOTAL = 3;
	/**
	 * Last value read from BsTableGamesAuth3.getConnectState() in auth state 11. State 10 resets
	 * it to 0 before each connect.
	 */
	private static int m_nAuthConnectState = 0;
	private static String m_strAuthMessage = "";
	/**
	 * User status read in auth state 12. State 201 branches on 0 (authenticated), 1 (free) and -1
	 * (error). FooterAuthScene reads it after success, and states 10 and 1020 reset it to -1.
	 */
	private static int m_nAuthResult = -1;
	private static int m_nUpdateStatus = 0;		//更新要求（0:なし　1：任意　2：強制）
	private static String m_strUID = "";
	private static int m_nCarrierID = 0;
	private static int m_nCourse = 0;
	
	/**
	 * Authentication state machine, stepped once per frame, with its state kept in Main.var[Main.VAR_auth_state]. A
	 * state that sets up a dialog or connection falls into the next state so the first poll
	 * happens in the same frame.
	 */
	private void taskAuth2() {
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;

		//認証詳細
		switch(Main.var[Main.VAR_auth_state]) {
		case 0:	// 開始
			// State 0 breaks, and so waits frame after frame, until the receipt check has finished
			// and the billing-check value is no longer 2. A value of 1 is set back to 0, so it is
			// consumed once.
			if(NewUserAuthManager.get().isStartReceiptCheckFinished()==false)	{
				break;
			}
			// GoogleBillingチェック中は待つ
			if(NewUserAuthManager.get().getGoogleBillingFinished()==2)	{
				break;
			}
			// GoogleBillingチェックが終わった後
			if(NewUserAuthManager.get().getGoogleBillingFinished()==1)	{
				NewUserAuthManager.get().setGoogleBillingFinished(0);
			}

			// Without a UUID the machine first runs the UUID lookup at 10000, which comes back to
			// state 0 once a UUID is set.
			if (UserDataManager.get().getAndroidUUID()==null){
				Main.var[Main.VAR_auth_state] = 10000;		//UUIDを取得
				break;
			}

			// Clears the received dialog title, message and URL, so an update dialog later in this
			// run cannot show text from an earlier one.
			Main.m_strRecvDialogTitle = "";
			Main.m_strRecvDialogMessage = "";
			Main.m_strRecvURL = "";

			Main.var[Main.VAR_trial_flag] = 0;
			
			//レシートチェックが必要なユーザーはチェックする処理
			if (BsTableGamesAuth3.get().getReceipt()!=null && !BsTableGamesAuth3.get().getReceipt().isEmpty()){
				Main.getMainClass().startConnectDialog(0, "通信中・・・");
				BsTableGamesAuth3.get().setReceiptTakeover(0);
				UserDataManager.get().initCheckReceiptUserConnect();
				Main.var[Main.VAR_auth_state] = 2;
			}else{
				Main.var[Main.VAR_auth_state] = 10;
			}
			// Stays false until state 300 sets it. FooterAuthScene keeps calling taskAuth2 while
			// it is false.
			Main.m_bConnectSuccess = false;
			break;
			
		case 2:

			// updateReceiptUser is polled every frame until it returns true. An ERROR connection
			// state then shows the generic connection error (1010), and any other state continues
			// to the auth connect.
			if (UserDataManager.get().updateReceiptUser()){
				if (UserDataManager.get().getConnState() == UserDataManager.ConnectState.ERROR) {
					Main.var[Main.VAR_auth_state] = 1010;
				} else {
					Main.var[Main.VAR_auth_state] = 10;
				}
			}
			break;
		case 10:
			// Per-attempt results are reset, so a retry through state 10 cannot route on the
			// status or update kind of an earlier attempt.
			m_nAuthConnectState = 0;
			m_nAuthResult = -1;
			m_nUpdateStatus = 0;
			
			// Any request still in flight is cancelled before the new connect, so only one auth
			// connection is polled in state 11.
			BsTableGamesAuth3.get().cancel();
			Main.getMainClass().startConnectDialog(0, "通信中・・・");
			BsTableGamesAuth3.get().connect(Main.GetContext().getString(R.string.url_android_auth), 5, Main.getcasino().getVersionCode());
			// Falls through, so the first poll of the new connection runs in this frame.
			Main.var[Main.VAR_auth_state] = 11;
		case 11:
			// A user abort leaves to m_nBackScene, but the auth state is unchanged and the connect
			// state below is still read in this frame.
			if (Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				Main.getMainClass().stopConnectDialog();
				ChangeScene(m_nBackScene);
			}
			m_nAuthConnectState = BsTableGamesAuth3.get().getConnectState();
			// Any value not listed here, such as a connection still in progress, leaves the state
			// at 11, so polling continues next frame.
			switch (m_nAuthConnectState) {
			case -4: // 接続成功＆メンテナンス中
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_auth_state] = 2000;
				break;
			case -3: // キャンセル
				Main.getMainClass().stopConnectDialog();
				ChangeScene(m_nBackScene);
				break;
			case -2: // タイムアウト
				Main.var[Main.VAR_auth_state] = 1010;
				break;
			case -1: // 失敗
				Main.var[Main.VAR_auth_state] = 1010;
				// Internal error codes -5 and -4 also start free play through NewUserAuthManager.
				// The auth state has already been set to 1010 above, so the error dialog is still
				// shown.
				switch (BsTableGamesAuth3.get().getInternalErrorCode()) {
				case -5:
				case -4:
					NewUserAuthManager.get().doFreePlay();
					break;
				default:
					Main.var[Main.VAR_auth_state] = 1010;
					break;
				}
				break;
				
			case 2: // 成功
				// The connection is cancelled once it succeeds. Its results are read in state 12
				// on the next frame.
				BsTableGamesAuth3.get().cancel();
				Main.var[Main.VAR_auth_state] = 12;
				break;
			}
			break;
		case 12:
			m_nAuthResult = BsTableGamesAuth3.get().getUserStatus();
			// Status 0 sets carrier 23 on both BsHttp and BsTableGamesAuth3 and uses the device
			// UUID as the UID.
			if(m_nAuthResult==0)	{
				BsHttp.get().setCarrierId(23);
				BsTableGamesAuth3.get().setUseCarrier(23, "", true);
				BsTableGamesAuth3.get().setUID(UserDataManager.get().getAndroidUUID());
			}
			// Stored as 1 or 0 in Main.var.
			Main.var[Main.VAR_free_member_flag] = (BsTableGamesAuth3.get().isFreeMember())?1:0;
			m_nUpdateStatus = BsTableGamesAuth3.get().getUpdateKind();
			m_strUID = BsTableGamesAuth3.get().getUID();
			m_nCarrierID = BsTableGamesAuth3.get().getCarrierID();
			m_nCourse = BsTableGamesAuth3.get().getCourse();
			Main.myname = BsTableGamesAuth3.get().getName();
			Main.m_strRecvDialogTitle = "確認";
			Main.m_strRecvDialogMessage = BsTableGamesAuth3.get().getUpdateMessage();
			Main.m_strRecvURL = BsTableGamesAuth3.get().getUpdateURL();

			// The bonus view is filled and opened here. onTouchEvent sends touches only to it
			// while it is shown, and Ti_Goto waits until it is closed.
			LoginBonusView lbView = LoginBonusView.get();
			lbView.setBonusInfo(
					BsTableGamesAuth3.get().getNextLoginBonusDate(),
					BsTableGamesAuth3.get().getLoginBonusPoint(),
					BsTableGamesAuth3.get().getLoginBonusDays(),
					BsTableGamesAuth3.get().getNextLoginBonusPoint(),
					BsTableGamesAuth3.get().getNextLoginBonusDays());
			lbView.open();

			// 更新チェック
			if (BsTableGamesAuth3.get().isExistUpdate())	{
				Main.var[Main.VAR_auth_state] = 20;
			}else if (m_nAuthResult == -1){
				Main.var[Main.VAR_auth_state] = 200;
			}else {
				PrizeManager.get().setUserParam(PrizeManager.Platform.GooglePlay,"","",BsTableGamesAuth3.get().getUID(),true);
				Main.var[Main.VAR_auth_state] = 250;
			}

			// ＵＩＤとコースとセーブデータを保存
			Main.MakeSaveFile(true);

			break;
		case 20:
			// The connect dialog is closed before an update dialog is shown. Kinds other than 1
			// and 2 set no new state.
			Main.getMainClass().stopConnectDialog();
			// Kind 1 (optional) goes to 30 and kind 2 (forced) goes to 40.
			switch (m_nUpdateStatus) {
			case 1:
				Main.var[Main.VAR_auth_state] = 30;
				break;
			case 2:
				Main.var[Main.VAR_auth_state] = 40;
				break;
			}
			
			break;
		case 30:
			
		{

			// Optional update dialog, filled from the title, message and URL saved in state 12.
			// Yes opens the URL and finishes the activity; No or cancel continues the login at
			// 200.
			Main.getMainClass().GetBsDialog()
					.setItemCaption(1,
							Main.m_strRecvDialogTitle);
			Main.getMainClass().GetBsDialog()
					.setItemCaption(2,
							Main.m_strRecvDialogMessage);
			Main.getMainClass()
					.GetBsDialog()
					.setItemCaption(8,
							Main.GetContext().getString(R.string.cmn_str_yes));
			Main.getMainClass()
					.GetBsDialog()
					.setItemCaption(32,
							Main.GetContext().getString(R.string.cmn_str_no));
			Main.getMainClass().GetBsDialog()
					.doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 31;
		}
		case 31:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
				Main.getcasino().siteJump(Main.GetContext(), Main.m_strRecvURL);
				Main.getcasino().finish();
				ChangeScene(m_nBackScene);
			}
			
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2) {
				Main.var[Main.VAR_auth_state] = 200;
			} else if (Main.getMainClass().GetBsDialog().IsCanceled() == true) {
				Main.var[Main.VAR_auth_state] = 200;
			}
			
			// A resume cancel leaves to m_nBackScene and leaves the auth state at 31.
			if (Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 40:
		{

			// Forced update dialog: Yes opens the update URL and finishes; declining leads to
			// state 50, whose only outcome is finishing the activity.
			Main.getMainClass().GetBsDialog()
					.setItemCaption(1,
							Main.m_strRecvDialogTitle);
			Main.getMainClass().GetBsDialog()
					.setItemCaption(2,
							Main.m_strRecvDialogMessage);
			Main.getMainClass()
					.GetBsDialog()
					.setItemCaption(8,
							Main.GetContext().getString(R.string.cmn_str_yes));
			Main.getMainClass()
					.GetBsDialog()
					.setItemCaption(32,
							Main.GetContext().getString(R.string.cmn_str_no));
			Main.getMainClass().GetBsDialog()
					.doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 41;
		}
		case 41:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
				Main.getcasino().siteJump(Main.GetContext(), Main.m_strRecvURL);
				Main.getcasino().finish();
				ChangeScene(m_nBackScene);
			}
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2) {
				Main.var[Main.VAR_auth_state] = 50;
			} else if (Main.getMainClass().GetBsDialog().IsCanceled() == true) {
				Main.var[Main.VAR_auth_state] = 50;
			}
			
			if (Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 50:
			// The dialog is made non-cancelable and has only an OK caption. Both button results
			// and a cancel in state 51 finish the activity.
			Main.getMainClass().GetBsDialog().setItemCaption(1, "エラー");
			Main.getMainClass().GetBsDialog().setItemCaption(2, BsTableGamesAuth3.get().getUpdateCancelMessage());
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			Main.getMainClass().GetBsDialog().setCancelable(false);
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 51;
		case 51:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1){
				Main.getcasino().finish();
			}
			
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2
					|| Main.getMainClass().GetBsDialog().IsCanceled()){
				Main.getcasino().finish();
			}
			
			if (Main.var[Main.VAR_resume_cancel] == 1 || Main.getMainClass().GetBsDialog().IsCanceled()) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 200:
			// Passes straight to 201. Resume() replays the title BGM while the machine is at 201.
			Main.var[Main.VAR_auth_state] = 201;
		case 201:
			// 認証
			switch (m_nAuthResult) {
			case 0:
				// 認証OK
				Main.SetGameDataFromSaveData();
				// Authenticated users get Auth_Free_Flag 0 and free users get 1 (case 1). Each
				// case saves right after loading the game data, so the flag is written to the save
				// file.
				pSystemDat.g_SaveData.Auth_Free_Flag = 0;

				Main.MakeSaveFile(true);
				
				m_strAuthMessage = BsTableGamesAuth3.get().getMessage();
				// State 210 closes the connect dialog and calls setFreePlayStatus, which either
				// restarts at 10 when no UID exists or finishes at 300.
				Main.var[Main.VAR_auth_state] = 210;
				break;
			case 1:
				// Free
				pSystemDat.g_SaveData.Auth_Free_Flag = 1;
				//　初期金1000
				Main.DOLLAR_INIT = 1000;
				Main.SetGameDataFromSaveData();
				Main.myname = BsTableGamesAuth3.get().getName();
				Main.MakeSaveFile(true);
				Main.var[Main.VAR_auth_state] = 300;
				break;
			case -1:
				// (内部)エラー
				Main.m_strRecvDialogMessage = BsTableGamesAuth3.get().getMessage();
				Main.var[Main.VAR_auth_state] = 1000;
				break;
			}
			break;
		case 210:
			// 認証ウィンドウ消す
			Main.getMainClass().stopConnectDialog();
			setFreePlayStatus();
			break;
		case 211:
			// Reads which control of the custom dialog view was chosen. GoAuth opens the
			// registration page for this UID and finishes the activity; GoGame finishes the login
			// at 300.
			int nRetCode = Main.getMainClass().GetBsDialog().getCustomViewID();
			switch (nRetCode) {
			case R.id.FreePlay2_GoAuth:
				String strURL = new String();
				strURL = String.format("https://portal.example/android/?uid=%s&reg=true", BsTableGamesAuth3.get().getUID());
				Main.getcasino().siteJump(Main.GetContext(),strURL);
				Main.getcasino().finish();
				break;
			case R.id.FreePlay2_GoGame:
				Main.var[Main.VAR_auth_state] = 300;
				break;
			}
			if (Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 250:
			// PrizeManager.connect is polled each frame and returns to 200 once it reports true.
			if(PrizeManager.get().connect())	{
				Main.var[Main.VAR_auth_state] = 200;	// 次へ
			}
			break;
		case 300:
			Main.getMainClass().stopConnectDialog();
			// In the footer scenes 100 and 200 no scene is changed here, because FooterAuthScene
			// sees m_bConnectSuccess and handles the result. Otherwise the scene moves to
			// m_nNextScene, for example 1011 after a title tap or 1 after StartAuthLogin.
			switch (m_nNowScene) {
			case 100 	: break;
			case 200 	: break;
			default:
				ChangeScene(m_nNextScene);
				break;
			}
			Main.m_bConnectSuccess = true;
			break;
		case 1000:
			// 1000 shows the server message, 1010 the generic connection error and 1020 an
			// interrupted-connection notice. Each returns to m_nBackScene on OK, cancel or resume
			// cancel, and leaves the auth state at its polling value until clearAuthState or
			// another writer resets it.
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.m_strRecvDialogMessage);
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 1001;
		case 1001:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 1010:
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.con_error_message));
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 1011;
		case 1011:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 1020:
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().GetBsDialog().setItemCaption(2, "通信を中断しました。");
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			// Clearing the result means a later FooterAuthScene or 201 pass does not treat this
			// run as authenticated.
			m_nAuthResult = -1;
			Main.var[Main.VAR_auth_state] = 1021;
		case 1021:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene(m_nBackScene);
			}
			break;
		case 2000:
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().GetBsDialog().setItemCaption(2, BsTableGamesAuth3.get().getMessage());
			// With a maintenance URL the dialog has OK and Cancel: OK opens the URL and finishes,
			// and Cancel returns. Without one it shows only OK.
			if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
				Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
				Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_cancel));
			} else {
				Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			}
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 2001;
		case 2001:
			// isExistMaintenanceURL is checked again so that the buttons are read the same way the
			// dialog was built in 2000.
			if (BsTableGamesAuth3.get().isExistMaintenanceURL()) {
				if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
					Main.getcasino().siteJump(Main.GetContext(), BsTableGamesAuth3.get().getMaintenanceURL());
					Main.getcasino().finish();
					ChangeScene(m_nBackScene);
				}
				if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2 || Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
					Main.var[Main.VAR_resume_cancel] = 0;
					ChangeScene(m_nBackScene);
				}
			} else {
				if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() == true || Main.var[Main.VAR_resume_cancel] == 1) {
					Main.var[Main.VAR_resume_cancel] = 0;
					ChangeScene(m_nBackScene);
				}
			}
			break;

		case 10000:																//端末から一意のUUIDを取得する
			// UUID lookup: a package-list connection is polled in 10001. When it finishes,
			// checkSearchUUID either yields a UUID, which is set and the run restarts at 0, or
			// leaves none, which leads to the takeover lookup at 10010. An ERROR state goes to
			// 20000.
			String url = Main.GetContext().getString(R.string.url_android_package_list);
			UserDataManager.get().initPackageConnect(url);
			Main.var[Main.VAR_auth_state] = 10001;
		case 10001:
			UserDataManager.get().updateConnect();
			UserDataManager.ConnectState state = UserDataManager.get().getConnState();
			if (state == UserDataManager.ConnectState.FINISH) {
				UserDataManager.get().checkSearchUUID();
				if (UserDataManager.get().getAndroidUUID() == null){
					Main.var[Main.VAR_auth_state] = 10010;
				}else {
					BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());
					Main.var[Main.VAR_auth_state] = 0; //通常の認証処理へ
				}
			} else if (state == UserDataManager.ConnectState.ERROR) {
				Main.var[Main.VAR_auth_state] = 20000;
			}
			break;
		case 10010:																//引き継ぎ端末のUUID取得
			String urlTake = Main.GetContext().getString(R.string.url_android_takeover);
			UserDataManager.get().initTakeOverDeviceConnect(urlTake);
			Main.var[Main.VAR_auth_state] = 10011;
		case 10011:
			UserDataManager.get().updateConnect();
			UserDataManager.ConnectState stateTake = UserDataManager.get().getConnState();
			if (stateTake == UserDataManager.ConnectState.FINISH) {
				BsTableGamesAuth3.get().setUUID(UserDataManager.get().getAndroidUUID());
				// Once the takeover UUID is set, the ranking data is reinitialised, the save data
				// is recreated with MakeSaveFile(false) and reloaded before the normal login
				// restarts at 0.
				Main.getMainClass().InitRankingData(); //UUIDをセットした後ランキングデータも再初期化しておく
				Main.getMainClass().MakeSaveFile(false);	//セーブデータを初期化
				Main.getMainClass().SetGameDataFromSaveData();
				Main.var[Main.VAR_auth_state] = 0; //通常の認証処理へ
			} else if (stateTake == UserDataManager.ConnectState.ERROR) {
				Main.var[Main.VAR_auth_state] = 20000;
			}
			break;
		case 20000:
			Main.getMainClass().stopConnectDialog();
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.con_error_message));
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
			Main.getMainClass().GetBsDialog().doShowDialog(1);
			Main.var[Main.VAR_auth_state] = 20001;
			// Unlike the other dialog states this one breaks, so polling at 20001 starts next
			// frame. OK or cancel restarts the whole flow at 0, which retries the lookup, and no
			// resume-cancel path leaves it.
			break;
		case 20001:
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() == true) {
				Main.var[Main.VAR_auth_state] = 0;
			}
			break;
		}
	}

	/**
	 * Number of background tiles, laid out by DrawTitleAnimation as 6 columns by 10 rows of
	 * 80-pixel cells.
	 */
	private static final int BG_ANIMATION_COUNT = 60;
	/**
	 * The background advances one step on every third TitleAnimation call.
	 */
	private static final int BG_ANIMATION_INTERVAL = 3;
	/**
	 * Each row gives, for each of the 60 tiles, the step at which its animation starts. In row 0
	 * tile i starts at i/6, so the tile rows start one after another; in row 3 it starts at i%6 +
	 * i/6, a diagonal sweep; in row 2 the middle rows start first.
	 */
	private static final int[][] BgAnimationPattern = {
		{0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,2,3,3,3,3,3,3,4,4,4,4,4,4,5,5,5,5,5,5,6,6,6,6,6,6,7,7,7,7,7,7,8,8,8,8,8,8,9,9,9,9,9,9},
		{5,5,4,4,5,5,5,4,3,3,4,5,4,3,2,2,3,4,3,2,1,1,2,3,2,1,0,0,1,2,2,1,0,0,1,2,3,2,1,1,2,3,4,3,2,2,3,4,5,4,3,3,4,5,5,5,4,4,5,5},
		{4,4,4,4,4,4,3,3,3,3,3,3,2,2,2,2,2,2,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,2,3,3,3,3,3,3,4,4,4,4,4,4},
		{0,1,2,3,4,5,1,2,3,4,5,6,2,3,4,5,6,7,3,4,5,6,7,8,4,5,6,7,8,9,5,6,7,8,9,10,6,7,8,9,10,11,7,8,9,10,11,12,8,9,10,11,12,13,9,10,11,12,13,14},
		};
	/**
	 * Maps a tile's frame counter 0..14 to an image offset that rises 0..7 and falls back to 0.
	 */
	private int[] BgAnimationSet = {0,1,2,3,4,5,6,7,6,5,4,3,2,1,0};
	/**
	 * Per-tile state: -1 not started, 0..14 the current frame in BgAnimationSet, -2 finished.
	 */
	private int m_BgPatternCount;
	private int m_BgPatternStep;
	private int m_BgPatternType;
	private int[] m_BgPattern = new int[BG_ANIMATION_COUNT];

	/**
	 * In logo step 0 each of the 11 logo pieces is shown for 6 frames, 66 frames in total.
	 */
	private static final int LOGO_ANIMATION_STEP = 6;
	private static final int LOGO_ANIMATION_ALPHA_COUNT = 8;
	private static final int LOGO_ANIMATION_BLACK_COUNT = 2;
	private static final int LOGO_ANIMATION_INTERVAL = 1;
	/**
	 * Offsets from the screen centre of logo images 9 to 19, one row per piece.
	 */
	private static final int[][] LogoAnimationPos = {
		{-115,-160},
		{3,-152},
		{122,-152},
		{-186,-55},
		{-131,-44},
		{-72,-44},
		{-10,-44},
		{60,-55},
		{108,-45},
		{155,-44},
		{205,-44},
	};
	private float m_LogoAnimationAlpha;
	private int m_LogoAnimationCount;
	private int m_LogoAnimationStep;

	private static final int EXEMPTION_BUTTON_TOTAL = 2;
	/**
	 * Centre offsets of the two exemption buttons, whose images are 43/44 and 45/46, the second of
	 * each pair being the pressed look.
	 */
	private static final int[][] ExemptionButtonPos = {
		{-98,128},
		{98,+128},
	};

	/**
	 * Pressed state per button, set by touch-down inside a button and cleared by touch-up or by a
	 * move outside its wider box.
	 */
	private boolean[] m_ExemptionButtonTouchFlag = new boolean[BUTTON_TOTAL];

	/**
	 * Frame counter for the blinking prompt in DrawBG, reset in Ti_Init.
	 */
	private int m_TitleCount;

	/**
	 * Opens the auth selection dialog. A member choice, a store registration or a successful
	 * purchase restarts the login at 10; a carrier registration opens the registration page and
	 * returns to the title; free play and cancel go through setFreePlayStatus; a failed purchase
	 * returns to the title.
	 */
	public void showNewAuth(boolean visibleTrialButton){
		NewUserAuthManager.get().showAuthDialog(new OnAuthSelectDialogListener(){

			@Override
			public void onMEMBER() {
				restartAuth();
			}

			@Override
			public void onCARRIER_REG() {
				siteJumpOthetebu();
				returnTitleMain();
			}

			@Override
			public void onGOOGLEPLAY_REG() {
				restartAuth();
			}

			@Override
			public void onSMARTPASS_REG() {
				// Shows a platform AlertDialog with a fixed message and an OK button, and leaves
				// the auth state and scene as they are.
				new AlertDialog.Builder(Main.GetContext())
				.setMessage("カジノベガスターはauスマートパスに対応しておりません。").setPositiveButton("OK", null).show();
			}

			@Override
			public void onFREEPLAY() {
				setFreePlayStatus();
			}

			@Override
			public void onCANCEL() {
				setFreePlayStatus();
			}
		}
		, new OnGoogleBillingCompletedListener(){

			@Override
			public void onSucceeded(BillingReceipt receipt) {
				restartAuth();
			}
			@Override
			public void onFailed() {
				returnTitleMain();
			}
		}
		, visibleTrialButton
		);
	}
	
	/**
	 * Without a UID the user is set to carrier 23 and the login restarts at 10 to get one. With a
	 * UID the machine jumps to 300, which ends the login.
	 */
	public void setFreePlayStatus(){
		if(!BsTableGamesAuth3.get().isExistUID())	{
			final int tgCarrierId = 23;
			BsHttp.get().setCarrierId(tgCarrierId);
			BsTableGamesAuth3.get().setUseCarrier(tgCarrierId, "", true);

			restartAuth();
		}
		else {
			Main.var[Main.VAR_auth_state] = 300;
		}
	}

	/**
	 * Puts the auth machine at subScene and clears Main.var[Main.VAR_connect_cancel] and Main.var[Main.VAR_resume_cancel], which state 11 checks to
	 * abort, along with the success flag. This stops a stale value from ending the new run.
	 */
	private void clearAuthState(final int subScene) {
		BsTableGamesAuth3.get().cancel();
		Main.var[Main.VAR_auth_state] = subScene;
		Main.var[Main.VAR_connect_cancel] = 0;
		Main.var[Main.VAR_resume_cancel] = 0;
		Main.m_bConnectSuccess = false;
	}

	/**
	 * Restarts at 10, skipping the receipt step. Scenes 100 and 200 already step taskAuth2 through
	 * FooterAuthScene; any other scene is moved to auth scene 3, and an unset next scene (-1, as
	 * Ti_Goto leaves it) becomes the title scene 1.
	 */
	private void restartAuth() {

		// クリアしてからセット
		clearAuthState(10);
		switch (m_nNowScene) {
		case 100 	: break;
		case 200 	: break;
		default:
			ChangeScene(3);
			if(m_nNextScene==-1)	{
				m_nNextScene = 1;
			}
			break;
		}
	}

	/**
	 * Opens the registration page for the current UID.
	 */
	private void siteJumpOthetebu(){
		String strURL = String.format("https://portal.example/android/?uid=%s&reg=true", BsTableGamesAuth3.get().getUID());
		Main.getcasino().siteJump(Main.GetContext(), strURL);
	}

	/**
	 * Back to the scene that started the login, with the machine reset to 0 for the next run.
	 */
	private void returnTitleMain(){
		ChangeScene(m_nBackScene);
		Main.var[Main.VAR_auth_state] = 0;
	}

	/**
	 * Scene 0 makes the first Main() call run Ti_Init. The listener handles auth choices that
	 * arrive outside showNewAuth; its smart-pass, store-registration and cancel callbacks do
	 * nothing.
	 */
	TaskTitle(int maxobj) {
		super(maxobj);

		ChangeScene(0);

		// 任意認証済通知リスナー

		NewUserAuthManager.get().setAuthListener(new OnAuthSelectDialogListener() {

			@Override
			public void onSMARTPASS_REG() {
			}

			@Override
			public void onMEMBER() {
				restartAuth();
			}

			@Override
			public void onCARRIER_REG() {
				siteJumpOthetebu();
				returnTitleMain();
			}

			@Override
			public void onGOOGLEPLAY_REG() {
			}

			@Override
			public void onFREEPLAY() {
				setFreePlayStatus();
			}

			@Override
			public void onCANCEL() {
			}
		}
		);

	}

	private void InitTitleAnimation()
	{
		// Picks a background pattern row and marks every tile as not started.
		m_BgPatternType = Main.random(0, BgAnimationPattern.length);
		for(int i = 0; i < m_BgPattern.length; i++)
		{
			m_BgPattern[i] = -1;
		}
		m_BgPatternCount = 0;
		m_BgPatternStep = 0;

		m_LogoAnimationCount = 0;
		m_LogoAnimationStep = 0;
		m_LogoAnimationAlpha = 1.0f;
	}

	/**
	 * Every third call, tiles whose start step equals m_BgPatternStep are set to frame 0, running
	 * tiles advance, and a tile that passes frame 14 becomes -2. Example with pattern 0: the last
	 * tile row starts at step 9 and finishes at step 24, when all 60 are -2 and a new pattern is
	 * picked.
	 */
	void TitleAnimation()
	{
		//背景アニメーション
		if((m_BgPatternCount++ % BG_ANIMATION_INTERVAL) == 0)
		{
			int endNum = 0;
			for(int i = 0; i < m_BgPattern.length; i++)
			{
				if(m_BgPatternStep == BgAnimationPattern[m_BgPatternType][i])
				{
					m_BgPattern[i] = 0;
				}
				else
				{
					if(m_BgPattern[i] >= 0)
					{
						if(BgAnimationSet.length <= ++m_BgPattern[i])
						{
							m_BgPattern[i] = -2;
						}
					}
				}

				if(-2 == m_BgPattern[i])
				{
					endNum++;
				}
			}

			// All tiles finished: a new pattern is chosen and the counters are reset, so the next
			// call starts it at step 0.
			if(BgAnimationPattern[m_BgPatternType].length <= endNum)
			{
				m_BgPatternType = Main.random(0, BgAnimationPattern.length);
				for(int i = 0; i < m_BgPattern.length; i++)
				{
					m_BgPattern[i] = -1;
				}
				m_BgPatternCount = 0;
				m_BgPatternStep = 0;
			}
			else
			{
				m_BgPatternStep++;
			}
		}

		//ロゴアニメーション
		switch(m_LogoAnimationStep)
		{
			case 0:
				// Step 0 reveals the pieces; after 11 × 6 = 66 frames the logo starts to pulse.
				if(LogoAnimationPos.length * LOGO_ANIMATION_STEP <= ++m_LogoAnimationCount)
				{
					m_LogoAnimationStep++;
					m_LogoAnimationCount = 0;
				}
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				// The count runs 1..14 and a runs 0..7 and back down to 1, giving alpha (7 - a) /
				// 8. The step advances whenever a reaches 0: step 1 lasts one frame, steps 2 to 4
				// each last one 14-frame pulse, and reaching 5 returns to the piece-by-piece
				// reveal.
				m_LogoAnimationCount++;
				int a;
				if(m_LogoAnimationCount <= LOGO_ANIMATION_ALPHA_COUNT)
				{
					a = (m_LogoAnimationCount-1) / LOGO_ANIMATION_INTERVAL;
				}
				else if(m_LogoAnimationCount <= LOGO_ANIMATION_ALPHA_COUNT*2-LOGO_ANIMATION_BLACK_COUNT)
				{
					a = (LOGO_ANIMATION_ALPHA_COUNT*2 - (m_LogoAnimationCount-1) / LOGO_ANIMATION_INTERVAL) - LOGO_ANIMATION_BLACK_COUNT;
					if(a <= 0)
					{
						m_LogoAnimationCount = 1;
						a = (m_LogoAnimationCount-1) / LOGO_ANIMATION_INTERVAL;
					}
				}
				else
				{
					m_LogoAnimationCount = 1;
					a = (m_LogoAnimationCount-1) / LOGO_ANIMATION_INTERVAL;
				}
				if(a == 0)
				{
					m_LogoAnimationStep++;
					if(5 <= m_LogoAnimationStep)
					{
						m_LogoAnimationStep = 0;
						m_LogoAnimationCount = 0;
					}
				}
				m_LogoAnimationAlpha = (LOGO_ANIMATION_ALPHA_COUNT-1-a) * (1.0f/LOGO_ANIMATION_ALPHA_COUNT);
				break;
		}
	}

	/**
	 * Tile i is drawn at centre-x - 240 + 80*(i%6) and centre-y - 400 + 80*(i/6), a 480 by 800
	 * grid. A tile that has not started or has finished draws image 0.
	 */
	void DrawTitleAnimation()
	{
		//背景
		for(int i = 0; i < m_BgPattern.length; i++)
		{
			int IMG_IDX = 0;
			if(m_BgPattern[i] >= 0)
			{
				IMG_IDX += BgAnimationSet[m_BgPattern[i]];
			}
			Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth() >> 1)-240+(80*(i%6)),  (Share.getCanvas().getHeight() >> 1)-400+(80*(i/6)), 0);
		}

		//指
		Main.getMainClass().drawImageEx(8, Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight() >> 1)-94, 4);
		Main.getMainClass().updateDrawEx();

		//ロゴ
		if(m_LogoAnimationStep == 0)
		{
			// During the reveal only the current piece, count / 6, is drawn.
			int idx = m_LogoAnimationCount / LOGO_ANIMATION_STEP;
			Main.getMainClass().drawImageEx(9+idx, (Share.getCanvas().getWidth() >> 1)+LogoAnimationPos[idx][0], (Share.getCanvas().getHeight() >> 1)+LogoAnimationPos[idx][1], 4);
		}
		else
		{
			// The logo alpha is set around its own updateDrawEx call and set back to opaque
			// afterwards.
			Main.getMainClass().getGL().glColor4f(1, 1, 1, m_LogoAnimationAlpha);
			for(int i = 0; i < LogoAnimationPos.length; i++)
			{
				Main.getMainClass().drawImageEx(9+i, (Share.getCanvas().getWidth() >> 1)+LogoAnimationPos[i][0], (Share.getCanvas().getHeight() >> 1)+LogoAnimationPos[i][1], 4);
			}
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().getGL().glColor4f(1, 1, 1, 1);
		}
	}

	/**
	 * Sets up the title on entry to scene 0. If the previous task was 3, the BGM keeps playing and
	 * no fade-in is started; a resume skips the BGM stop once. Images are reloaded when any of
	 * slots 0, 1, 12 or 13 is empty.
	 */
	void Ti_Init() {

		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		
		if (Main.resume_display) {
			Main.resume_display = false;
		} else {
			if (3 != pSystemDat.m_nPrevTask){
				Main.playSndID = -1;
				Main.stopBGM();
			}
		}
		
		BsKey.setSoftKey(0, "終了");
				
		if( Share.image[0]==null ||
				Share.image[1]==null ||
				Share.image[12]==null ||
				Share.image[13]==null )
		{
			
			Main.getMainClass().ReleaseImage();
			Main.getMainClass().clearLoadFlag();
			Main.m_bLoadFlag[0] = true;
			Main.m_bLoadFlag[1] = true;
			Main.m_bLoadFlag[12] = true;
			Main.m_bLoadFlag[13] = true;
			Main.getMainClass().LoadResImage(0);
			Main.getMainClass().LoadResImage(8);
			Main.getMainClass().LoadResImage(9);
		}
		
		
		m_DialogType = 0;
		
		for(int i = 0; i < BUTTON_TOTAL; i++)
		{
			m_ExemptionButtonTouchFlag[i] = false;
		}

		m_TitleCount = 0;
		InitTitleAnimation();


		if(Main.myname.equals("") || Main.myname.length()==0){
			Main.myname = "NO NAME";
		}
		
		b_KeyInvalidity = true;

		// The first entry, or one where the user status is still -1, starts the login; after that
		// the title goes straight to scene 1.
		if(!Main.getMainClass().m_bInitAuth ||
				BsTableGamesAuth3.get().getUserStatus()==-1)	{
			StartAuthLogin(false);
			Main.getMainClass().m_bInitAuth = true;
		}else {
			// 認証済
			ChangeScene(1);
		}

		if(3 != pSystemDat.m_nPrevTask){
			StartFade(2);
		}

		LoginBonusView.get().setScreenSize(Share.getCanvas().getWidth(), Share.getCanvas().getHeight());

		FooterView footer = FooterView.get();
		footer.initialize(Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), Main.getMainClass().getBsDrawEx());
		footer.setFooterType(FooterView.FooterType.NOAVATAR);
		// HOWTO posts the help dialog runnable to the main handler. TAKEOVER acts only in title
		// scene 1, REGIST starts footer auth scene 100, and LOGIN starts member auth scene 200.
		footer.setListener(FooterView.ItemType.HOWTO, new OnFooterClickListener() {
			@Override
			public void onClick(){
				Main.getMainClass().GetHandler().post(Main.getMainClass().m_RunnableHelpDialog);
			}
		});
		// 引き継ぎ リスナー
		footer.setListener(FooterView.ItemType.TAKEOVER, new OnFooterClickListener() {
			@Override
			public void onClick() {
				if(m_nNowScene==1)	{
					setTakeOverProcess();
				}
			}
		});
		footer.setListener(FooterView.ItemType.APPCATALOG, new OnFooterClickListener() {
			@Override
			public void onClick() {
				Main.getcasino().siteJump(Main.GetContext(),"https://portal.example/googleplay/index.html");
			}

		});
		footer.setListener(FooterView.ItemType.OPTION, new OnFooterClickListener() {
			@Override
			public void onClick() {
				Main.getMainClass().startOptionDialog();
			}
		});
		footer.setListener(FooterView.ItemType.SITE, new OnFooterClickListener() {
			@Override
			public void onClick() {
				String strURL = String.format("https://portal.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
				Main.getcasino().siteJump(Main.GetContext(), strURL);
			}
		});
		footer.setListener(FooterView.ItemType.REGIST, new OnFooterClickListener() {
			@Override
			public void onClick() {
				m_nBackScene = 1;
				ChangeScene(100);
			}
		});
		footer.setListener(FooterView.ItemType.LOGIN, new OnFooterClickListener() {
			@Override
			public void onClick() {
				StartAuthLogin(true);

			}
		});
		Main.m_bConnectSuccess = false;
	}

	/**
	 * The member path calls doMember and moves to scene 200 without resetting the auth state.
	 * Otherwise a user with no carrier and no receipt is sent through doMember, the machine is
	 * cleared to 0 and auth scene 3 runs with the title as the next scene.
	 */
	private void StartAuthLogin(boolean isMember) {

		if(isMember){
			NewUserAuthManager.get().doMember();
			ChangeScene(200);
		}else {
			if (BsTableGamesAuth3.get().getCarrierID() == 0 && BillingManager.get().getReceiptData()==null){
				NewUserAuthManager.get().doMember();
			}

			clearAuthState(0);
			ChangeScene(3);
			m_nNextScene = 1;
		}

		// 認証後の戻り先指定
		m_nBackScene = 1;
	}

	/**
	 * Same hand-off as a title tap, but through clearAuthState, so stale cancel flags and the
	 * success flag are also reset before auth scene 3 leads to 1011.
	 */
	private void StartGameOnInitiailAuthFinished() {

		clearAuthState(0);
		Main.playSE(4);

		m_nNextScene = 1011;
		m_nBackScene = 1;
		ChangeScene(3);
	}

	/**
	 * A new selection dialog is made only when no takeover is in progress; scene 10 then polls it
	 * through updateTakeover.
	 */
	private void setTakeOverProcess() {
		// 選択中ではなく.
		if(UserDataManager.get().getTakeoverState()==UserDataManager.TakeoverState.NONE)	{
			UserDataManager.get().createTakeoverSelectDialog();
		}
		ChangeScene(10);

	}

	/**
	 * FINISH clears the takeover and returns to the title. The three connection states open the
	 * connect dialog once, and REAUTH clears the takeover and runs a full login.
	 */
	private void updateTakeover() {
		UserDataManager.get().updateTakeover();

		UserDataManager.TakeoverState st = UserDataManager.get().getTakeoverState();
		switch(st)	{
		case FINISH:
			// 終了.
			UserDataManager.get().clearTakeover();
			ChangeScene(1);
			break;
		case ISSUE_CONNECT:
		case CHECK_CONNECT:
		case CONVERT_CONNECT:
			// 通信中
			if(UserDataManager.get().getConnState()==UserDataManager.ConnectState.CONNECT)	{
				// Main.var[Main.VAR_create_prg_dialog] records that this method opened the connect dialog. It is opened
				// once per connection and closed below once the state leaves CONNECT.
				if(Main.var[Main.VAR_create_prg_dialog]==0)	{
					Main.getMainClass().startConnectDialog(0, "通信中・・・");
					Main.var[Main.VAR_create_prg_dialog] = 1;	// ＤＬ表示中
				}
			}
			break;
		case REAUTH:
			UserDataManager.get().clearTakeover();
			StartAuthLogin(false);
			break;
		default:
			break;
		}

		if(Main.var[Main.VAR_create_prg_dialog]==1)	{
			if(UserDataManager.get().getConnState()!=UserDataManager.ConnectState.CONNECT)	{
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_create_prg_dialog]=0;
			}
		}
	}

	/**
	 * Polls PrizeManager.connect each frame and returns to the title once it reports true.
	 */
	private void updateNameChange() {
		if(PrizeManager.get().connect())	{
			ChangeScene(1);
		}
	}

	/**
	 * Runs once per frame. It first reports the finished game's results to the tracker, then steps
	 * the current scene and the title animation when no fade is running, then advances any fade.
	 */
	@Override
	void Main() {
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;

		//-----GA
		if(pSystemDat.m_GamePlayFlag == 1){
			// Play time in minutes from the stored start in seconds, clamped at 0. Example: 150 s
			// gives time 2.
			long longtime = (System.currentTimeMillis()/1000) -pSystemDat.m_PlayTime;
			if(longtime < 0){longtime = 0;}
			int time = (int)(longtime/60);

			if(pSystemDat.m_LastGameType == 7){
				//勝ちチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"BlackJack",
							"win_sum",
							"勝ちチップ取得数", (int)pSystemDat.m_winChip );
				//負けチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"BlackJack",
							"lose_sum",
							"負けチップ減少数", (int)pSystemDat.m_loseChip );
				//遊び時間
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"BlackJack",
							"login",
							"ゲーム開始から抜けるまでの時間", time);

			}else if(pSystemDat.m_LastGameType == 8){
				//勝ちチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Porker",
							"win_sum",
							"勝ちチップ取得数", (int)pSystemDat.m_winChip );
				//負けチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Porker",
							"lose_sum",
							"負けチップ減少数", (int)pSystemDat.m_loseChip );
				//遊び時間
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Porker",
							"login",
							"ゲーム開始から抜けるまでの時間", time );

			}else if(pSystemDat.m_LastGameType == 9){
				//勝ちチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Bakara",
							"win_sum",
							"勝ちチップ取得数", (int)pSystemDat.m_winChip );
				//負けチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Bakara",
							"lose_sum",
							"負けチップ減少数", (int)pSystemDat.m_loseChip );
				//遊び時間
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Bakara",
							"login",
							"ゲーム開始から抜けるまでの時間", time );

			}else if(pSystemDat.m_LastGameType == 10){
				//勝ちチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Slot",
							"win_sum",
							"勝ちチップ取得数", (int)pSystemDat.m_winChip );
				//負けチップ
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Slot",
							"lose_sum",
							"負けチップ減少数", (int)pSystemDat.m_loseChip );
				//遊び時間
				if (Main.getcasino().GetGoogleTracker() != null)
					Main.getcasino().GetGoogleTracker().trackEvent(
							"Slot",
							"login",
							"ゲーム開始から抜けるまでの時間", time );
			}

			//計測終了
			if (Main.getcasino().GetGoogleTracker() != null)
				Main.getcasino().GetGoogleTracker().dispatch();

			//フラグクリア
			pSystemDat.m_GamePlayFlag = 0;
			// Clearing the flags means each game's results are reported only once.
			pSystemDat.m_LastGameType = 0;
			pSystemDat.m_winChip = 0;
			pSystemDat.m_loseChip = 0;
			pSystemDat.m_PlayTime = 0;
		}
		//-----

		int key = 0;
			
        // Scene logic and animation pause during a fade. key is always 0 here.
        if (0 == b_FadeFlg) {
			switch (m_nNowScene) {
				case 0: 		Ti_Init(); break;
				case 1: 		Ti_Action(key); break;
				case 3: 		Ti_Auth(); break;
				case 4: 		Ti_Exit(key); break;
	            case 1009: Ti_AppliCatalog(); break;
				case 1011:	Ti_Goto(); break;
				
				case 10: updateTakeover(); break;
				case 100:
				case 200:
					FooterAuthScene();
					break;
				case 20:
					updateNameChange();
					break;
			}

			// タイトルアニメーション
			TitleAnimation();

			// Cleared after each frame's scene step, so only the current handler ever sees a
			// Main.var[Main.VAR_resume_cancel] request.
			Main.var[Main.VAR_resume_cancel] = 0;
	    }
		
        // フェード処理
        if (2 == b_FadeFlg) {
			// Once the fade-in reports done, the title BGM starts.
			if (true == FadeIn()) {
				Main.playBGM(R.raw.bgm_title);
			}
		}
        
        if (1 == b_FadeFlg) {
        	if (true == FadeOut()) {
        		// After a fade-out, a non-negative next scene is entered and faded in, except auth
        		// scene 3, which is entered with the fade cleared so the login starts at once. A
        		// negative next scene changes task instead.
        		if(0<=m_nNextScene){
        			ChangeScene(m_nNextScene);
        			if(3 != m_nNextScene){
        				StartFade(2);
        			} else {
        				b_FadeFlg = 0;
        			}
				}else {
        			ChangeTask(pSystemDat.m_nNextTask);
				}
			}
		}
    }
	
	/**
	 * Restores the title BGM when the activity resumes while the login is at state 201.
	 */
	@Override
	void Resume() {
		super.Resume();

		if (201 == Main.var[Main.VAR_auth_state]){
			Main.playBGM(R.raw.bgm_title);
		}
		
	}

	// キー入力
	@Override
	public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent) {
		
		// フェード中キー無効
        if(0 == b_FadeFlg) {
			switch(i_KeyCode) {

			case KeyEvent.KEYCODE_BACK: // BACKキー
				// Back opens the exit dialog only in scene 1 while Main.var[Main.VAR_key_push] is 0. exitScene is
				// reset so the dialog is rebuilt.
				if(m_nNowScene==1 && Main.var[Main.VAR_key_push] == 0){
					ChangeScene(4);
					exitScene = 0;
				}
				break;
				
			// Clears the touch flag before opening the options menu.
			case KeyEvent.KEYCODE_MENU:
				Main.var[Main.VAR_touch_flag] = 0;
				Main.getcasino().callOpenOptionMenu();
				break;
			}
        }
	}

	// タッチ入力
	@Override
	public void onTouchEvent() {
		
		// フェード中キー無効
        if(0 == b_FadeFlg) {
			// The footer's member look is refreshed on every touch. While the login bonus view is
			// shown it receives every touch; otherwise the footer gets first chance, and only
			// touches it returns -1 for reach the title and button logic.
			FooterView footer = FooterView.get();
			footer.setMember(BsTableGamesAuth3.get().getCarrierID()!=0 && !BsTableGamesAuth3.get().isFreeMember());
			LoginBonusView loginBonus = LoginBonusView.get();
			if(loginBonus.isShown()) {
				loginBonus.update((int)Main.fPointX, (int)Main.fPointY, Main.touchAction);
			} else {
				if (footer.update((int)Main.fPointX, (int)Main.fPointY, Main.touchAction) == -1){
					if (BsTouchSynchronizer.isUpEvent(Main.touchAction)) {
						// A release on the idle title starts the login with 1011 as the next
						// scene, and the task change follows in Ti_Goto.
						if(m_nNowScene == 1){
							Main.var[Main.VAR_auth_state] = 0;
							Main.playSE(4);
							m_nNextScene = 1011;
							m_nBackScene = 1;
							ChangeScene(3);
						} else if(m_nNowScene == 2) {
							touchDownCheckExemptionButton();
						}
					} else if (BsTouchSynchronizer.isUpEvent(Main.touchAction)) {
						if(m_nNowScene == 2) {
							touchUpCheckExemptionButton();
						}
					} else if (BsTouchSynchronizer.isMoveEvent(Main.touchAction)) {
						if(m_nNowScene == 2){
							touchMoveCheckExemptionButton();
						}
					}
				}
			}

	    }
    }

	// 描画処理
	@Override
	void Draw() {

		// 画面塗りつぶし
		Share.getCanvas();
		// Clears to black, then draws the background, footer and login bonus view, with the fade
		// drawn last, on top.
		BsCanvas.getGL().glClearColor(0, 0, 0, 1);
		Share.getCanvas();
		BsCanvas.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// BG表示
		DrawBG();

		FooterView.get().draw();

		//ログインボーナス表示
		LoginBonusView.get().draw();

		// フェード
        DrawFade();
	}

	// 背景表示
	void DrawBG() {

		// Draws the tiles and logo, the prompt with a blink, two fixed images and the version
		// number.
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(0, 1024.0f);
		DrawTitleAnimation();

		Main.getMainClass().drawImageEx(21, Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight() >> 1)+198, 4);
		Main.getMainClass().updateDrawEx();
		m_TitleCount++;
		int a;
		// The prompt alpha is a / 32: a rises 0..31 over frames 1..32, falls 30..1 over frames
		// 33..62, and frame 63 restarts at 1, a 62-frame cycle.
		if(m_TitleCount <= 32){
			a = (m_TitleCount-1) / 1;
		}
		else if(m_TitleCount <= 64-2){
			a = (64*1 - (m_TitleCount-1) / 1) - 2;
			if(a <= 0){
				m_TitleCount = 1;
				a = (m_TitleCount-1) / 1;
			}
		}
		else{
			m_TitleCount = 1;
			a = (m_TitleCount-1) / 1;
		}
		Main.getMainClass().getGL().glColor4f(1, 1, 1, a * (1.0f/32));
		Main.getMainClass().drawImageEx(22, Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight() >> 1)+198, 4);
		Main.getMainClass().updateDrawEx();

		Main.getMainClass().getGL().glColor4f(1, 1, 1, 1);

		Main.getMainClass().drawImageEx(20, Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight() >> 1)+312, 4);
		Main.getMainClass().drawImageEx(28 ,(Share.getCanvas().getWidth() >> 1)+164, (Share.getCanvas().getHeight() >> 1)+12, 4);

		//バージョン表示（"."を区切りとして数字ドットを順番に表示する）;
		String strVer = BsMain.getVersionName();
		int addX = 0;
		boolean bFoundNumber = false;
		strVer = strVer.trim();

		// Each digit uses image 29 + digit and each dot image 39. A digit after a digit steps 12
		// pixels, and a dot or a digit after a dot steps 8. Example: "1.20" puts 1 at 0, the dot
		// at 8, 2 at 16 and 0 at 28. Any character other than a digit or dot makes parseInt throw.
		for (int i = 0; i < strVer.length(); i++) {
			String strNum = String.valueOf(strVer.charAt(i));
			if (!strNum.equals(".")) {
				if (i != 0){
					if(!bFoundNumber) {
						addX += 8;
					} else {
						addX += 12;
					}
				}
				int verNum = Integer.parseInt(strNum);
				Main.getMainClass().drawImageEx(29+verNum ,(Share.getCanvas().getWidth() >> 1)+164+29+addX, (Share.getCanvas().getHeight() >> 1)+12, 4);
				bFoundNumber = true;
			} else {
				addX += 8;
				Main.getMainClass().drawImageEx(39 ,(Share.getCanvas().getWidth() >> 1)+164+29+addX, (Share.getCanvas().getHeight() >> 1)+12, 4);
				bFoundNumber = false;
			}
		}
		Main.getMainClass().updateDrawEx();

		Main.getMainClass().setAlphaBlend(0);
	}

	private void DrawExemption() {

		Main.getMainClass().setAlphaBlend(1);

		Main.getMainClass().setDrawExTexture(0, 1024.0f);
			Main.getMainClass().drawImageEx(42, Share.getCanvas().getWidth() >> 1, Share.getCanvas().getHeight() >> 1, 4);
			for(int i = 0; i < EXEMPTION_BUTTON_TOTAL; i++)
			{
				// Button i uses image 43 + 2i, plus 1 while pressed.
				int IMG_IDX = 43 + (i * 2) + (true == m_ExemptionButtonTouchFlag[i] ? 1 : 0);
				Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth() >> 1)+ExemptionButtonPos[i][0], (Share.getCanvas().getHeight() >> 1)+ExemptionButtonPos[i][1], 4);
			}
		Main.getMainClass().updateDrawEx();
		
		Main.getMainClass().setAlphaBlend(0);
	}

	void Ti_Action(int k) {
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		
		if (true == b_KeyInvalidity) {
		}
	}													//何もしないよ
	
	void Ti_Auth() {
		taskAuth2();
	}

	// アプリカタログ
    void Ti_AppliCatalog() {
        // Returns to the title scene once Main.var[Main.VAR_appcatalog_end] is nonzero.
        if(Main.var[Main.VAR_appcatalog_end] != 0) {
			m_nNowScene = 1;
        }
    }

	void Ti_Exit(int k) {
		taskExit();
	}

	/**
	 * Waits while the login bonus view is open. When a prize exists, its info is shown again on
	 * every frame until PrizeManager.connect returns true; then the task changes to 3 with no next
	 * scene.
	 */
	void Ti_Goto() {
		if (!LoginBonusView.get().isShown()){
			PrizeManager prize = PrizeManager.get();
			if (prize.isExistPrize()){
				prize.showPrizeInfo();
				if (!prize.connect()){
					return;
				}
			}
			Share.getInstance();
			SystemDat pSystemDat = Share.pSystemDat;
			m_nNextScene = -1;
			pSystemDat.m_nNextTask = 3;
			ChangeTask(pSystemDat.m_nNextTask);
		}

	}
	
	//=====================Scene100用認証==========================//
	private void FooterAuthScene() {
		// Keeps stepping the auth machine until state 300 sets m_bConnectSuccess. Then result 1
		// marks the footer as member; any other result opens the auth dialog without the trial
		// button in scene 100 or calls doMember in scene 200. Either way the title scene follows.
		if(Main.m_bConnectSuccess) {
			if(m_nAuthResult == 1) {
				FooterView.get().setMember(true);
			}
			else {
				switch (m_nNowScene) {
					case 100:
						showNewAuth(false);
						break;
					case 200:
						NewUserAuthManager.get().doMember();
						break;
				}
			}
			ChangeScene(1);
		}
		else {
			taskAuth2();
		}
	}

	//===============================================================//

	
	boolean touchDownCheckExemptionButton()
	{

		// The hit box is 178 by 56 pixels around the button centre. Only the first button hit is
		// marked, with a sound and a 200 ms vibration.
		boolean bPushButton = false;				//タッチダウンがボタンに触れたか
		int type;
		for(type = 0; type < EXEMPTION_BUTTON_TOTAL; type++)
		{
			int POS_X = ExemptionButtonPos[type][0];
			int POS_Y = ExemptionButtonPos[type][1];
			if(	    (Main.fPointX >= (Share.getCanvas().getWidth() >> 1)+POS_X-89)
					   && (Main.fPointX < (Share.getCanvas().getWidth() >> 1)+POS_X+89)
					   && (Main.fPointY >= (Share.getCanvas().getHeight() >> 1)+POS_Y-28)					//ボタンの表示範囲に収まっているか
					   && (Main.fPointY < (Share.getCanvas().getHeight() >> 1)+POS_Y+28)			)
			{
				m_ExemptionButtonTouchFlag[type] = true;
				bPushButton = true;

				Main.playSE(4);
				Main.getMainClass().setVibration(200);
				break;
			}
		}
		
		return bPushButton;
	}
	
	/**
	 * Acts on the first pressed button: 0 goes to scene 1011 and 1 back to the title. It returns
	 * that index, or -1 when none was pressed.
	 */
	int touchUpCheckExemptionButton() 
	{

		int type;
		for(type = 0; type < EXEMPTION_BUTTON_TOTAL; type++)
		{
			if(true == m_ExemptionButtonTouchFlag[type])
			{
				m_ExemptionButtonTouchFlag[type] = false;
				
				switch (type) {
				case 0:
					ChangeScene(1011);
					break;
					
				case 1:
					ChangeScene(1);
					break;
				}
				return type;
			}
		}
		return -1;
	}

	/**
	 * The move box is 206 pixels wide, wider than the 178-pixel press box. Leaving it releases the
	 * button, so a later touch-up does nothing.
	 */
	boolean touchMoveCheckExemptionButton() {
		int type;
		for (type = 0; type < EXEMPTION_BUTTON_TOTAL; type++) {
			if (true == m_ExemptionButtonTouchFlag[type]) {
				int POS_X = ExemptionButtonPos[type][0];
				int POS_Y = ExemptionButtonPos[type][1];
				if ((Main.fPointX >= (Share.getCanvas().getWidth() >> 1)
						+ POS_X - 103)
						&& (Main.fPointX < (Share.getCanvas().getWidth() >> 1)
								+ POS_X + 103)
						&& (Main.fPointY >= (Share.getCanvas().getHeight() >> 1)
								+ POS_Y - 28)
						&& (Main.fPointY < (Share.getCanvas().getHeight() >> 1)
								+ POS_Y + 28)) {

				} else {
					m_ExemptionButtonTouchFlag[type] = false;
					return true;
				}
			}
		}
		return true;
	}
	
	@Override
	void ReleaseImage() {
		super.y_ReleaseImage();
	}
	
	@Override
	void LoadResumeImage() {
		super.y_LoadResumeImage();
	}

	/***
	 * AuthScreen
	 *****************************************/
	public void setAuthScene() {
		// Marking the previous task as 3 makes Ti_Init keep the BGM and skip the fade-in. The
		// scene, next and back scenes and auth state set after Ti_Init override whatever its own
		// login start chose.
		Share.getInstance();
		SystemDat pSystemDat = Share.pSystemDat;
		pSystemDat.m_nPrevTask = 3;

		Ti_Init();
		
		m_nNextScene = 1011;
		m_nBackScene = 1;
		ChangeScene(3);

		Main.var[Main.VAR_auth_state] = 0;
	}
}
