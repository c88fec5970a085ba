package com.veldevo.casino;

import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Slot machine (task 10): three reels and one pay line. The player picks a bet with the BET
 * button and pulls the lever; the bet is taken, the reels spin, and each reel stops with its STOP
 * button (or by itself after a while). The line is judged against the seven combinations of the
 * records (777, BAR×3, BAR×2, BAR×1, ANY BAR, JAC-BAR×3, JAC-BAR×2) and pays bet × SLOT_PRIZE.
 * The two JAC-BAR combinations also start JAC games: free spins at the same bet. Scenes 0–11 run
 * one game in order; scenes from 1001 up are the shared game-over, chip, GP exchange, connection
 * and trial screens. Main() runs one scene step per frame, but only while no fade is running.
 * Like the other tables, each win's bet is sent for its GP reward (type 3).
 */
class TaskSlot extends BaseTaskGameObj{
	
	/**
	 * The slot's rules. They sit in a nested class with no tie to the canvas: TaskSlot's base
	 * class builds its tables from the canvas size, while the stop result, the judgment and the
	 * payout here can be used (and tested) on their own. manual_slot.html states the same tables.
	 */
	static final class SlotRule{
		
		// 図柄
		static final int			SYM_7		= 0;	// 7
		static final int			SYM_BAR1	= 1;	// BAR
		static final int			SYM_BAR2	= 2;	// 2BAR
		static final int			SYM_BAR3	= 3;	// 3BAR
		static final int			SYM_JAC		= 4;	// JAC-BAR
		static final int			SYM_BLANK	= 5;	// ブランク
		
		// 役（0 ははずれ。1〜7 は記録 sl_777〜sl_jb2 = playResult[PL_RES_sl_777]〜[PL_RES_sl_jb2] と同じ順）
		static final int			RESULT_NONE		= 0;
		static final int			RESULT_777		= 1;	// 7・7・7
		static final int			RESULT_BAR3		= 2;	// 3BAR×3
		static final int			RESULT_BAR2		= 3;	// 2BAR×3
		static final int			RESULT_BAR1		= 4;	// BAR×3
		static final int			RESULT_ANY_BAR	= 5;	// BAR・2BAR・3BAR の混在
		static final int			RESULT_JAC3		= 6;	// JAC-BAR×3 → JACゲーム
		static final int			RESULT_JAC2		= 7;	// JAC-BAR×2 → JACゲーム
		
		// リール配列（左・中・右、各20コマ）。配列の並びでリールが回る
		static final int[][]		SLOT_REEL = {
			{SYM_7, SYM_BLANK, SYM_BAR1, SYM_BAR2, SYM_BLANK, SYM_JAC, SYM_BAR1, SYM_BAR3, SYM_BLANK, SYM_BAR1,
			 SYM_BAR2, SYM_BLANK, SYM_BAR1, SYM_JAC, SYM_BAR3, SYM_BLANK, SYM_BAR2, SYM_BAR1, SYM_BLANK, SYM_BAR2},
			{SYM_7, SYM_BAR1, SYM_BLANK, SYM_BAR2, SYM_BAR1, SYM_BLANK, SYM_JAC, SYM_BAR3, SYM_BAR1, SYM_BLANK,
			 SYM_BAR2, SYM_BAR1, SYM_BLANK, SYM_BAR3, SYM_JAC, SYM_BAR2, SYM_BLANK, SYM_BAR1, SYM_BAR2, SYM_BLANK},
			{SYM_7, SYM_BLANK, SYM_BAR2, SYM_BAR1, SYM_BLANK, SYM_JAC, SYM_BAR3, SYM_BAR1, SYM_BLANK, SYM_BAR2,
			 SYM_BAR1, SYM_BLANK, SYM_BAR3, SYM_BLANK, SYM_JAC, SYM_BAR1, SYM_BAR2, SYM_BLANK, SYM_BAR1, SYM_BLANK}};
		
		// 役ごとの配当倍率（払い出し = ベット × 倍率、ベット分を含む）
		static final int[]			SLOT_PRIZE = {0, 100, 50, 25, 10, 3, 15, 2};
		
		// 役ごとに始まるJACゲーム数（JACゲーム = 同じベットでのベット不要のゲーム）
		static final int[]			SLOT_JAC_GAME = {0, 0, 0, 0, 0, 0, 10, 5};
		
		// JACゲーム残り数の上限（JACゲーム中の JAC-BAR も加算する）
		static final int			JAC_GAME_MAX = 99;
		
		// ベット段階（BETボタンで順に切り替え）
		static final long[]			SLOT_BET = {1, 10, 50, 100, 500, 1000};
		
		// チップ・記録の上限
		static final long			LIMIT = 999999999999999L;
		
		private SlotRule(){
		}
		
		/**
		 * 停止結果：各リールの停止コマ（0〜19）から中段ラインの図柄を返す。
		 */
		static int[] GetLineSymbol(int[] stop){
			int[] line = new int[SLOT_REEL.length];
			for(int i = 0;i < SLOT_REEL.length;i++){
				line[i] = SLOT_REEL[i][stop[i]];
			}
			return line;
		}
		
		/**
		 * 判定：ラインの3図柄から役（RESULT_*）を返す。上位の役から調べる。ANY BAR は BAR・2BAR・3BAR
		 * だけの混在で、JAC-BAR は含まない。JAC-BAR×2 は位置を問わない。
		 */
		static int CheckResult(int[] line){
			if(IsAll(line, SYM_7)){
				return RESULT_777;
			}
			if(IsAll(line, SYM_BAR3)){
				return RESULT_BAR3;
			}
			if(IsAll(line, SYM_BAR2)){
				return RESULT_BAR2;
			}
			if(IsAll(line, SYM_BAR1)){
				return RESULT_BAR1;
			}
			int bar = 0;
			int jac = 0;
			for(int i = 0;i < line.length;i++){
				if(SYM_BAR1 == line[i] || SYM_BAR2 == line[i] || SYM_BAR3 == line[i]){
					bar++;
				}else if(SYM_JAC == line[i]){
					jac++;
				}
			}
			if(line.length == bar){
				return RESULT_ANY_BAR;
			}
			if(3 == jac){
				return RESULT_JAC3;
			}
			if(2 == jac){
				return RESULT_JAC2;
			}
			return RESULT_NONE;
		}
		
		private static boolean IsAll(int[] line, int sym){
			for(int i = 0;i < line.length;i++){
				if(sym != line[i]){
					return false;
				}
			}
			return true;
		}
		
		/**
		 * 払い出し：ベット × SLOT_PRIZE[result]。はずれは 0、上限 LIMIT。
		 */
		static long GetPayout(int result, long bet){
			if(0 >= SLOT_PRIZE[result] || 0 >= bet){
				return 0;
			}
			if(bet > LIMIT / SLOT_PRIZE[result]){
				return LIMIT;
			}
			return bet * SLOT_PRIZE[result];
		}
		
		/**
		 * JACゲーム：残り数 rest に役 result の分を足した数（上限 JAC_GAME_MAX）。JAC-BAR×3/×2 以外は
		 * rest のまま。
		 */
		static int AddJacGame(int rest, int result){
			int num = rest + SLOT_JAC_GAME[result];
			if(JAC_GAME_MAX < num){
				num = JAC_GAME_MAX;
			}
			return num;
		}
		
		/**
		 * 所持チップで賭けられる段階に下げる。チップが最小段階に満たなくても 0 を返す。
		 */
		static int FitBetStep(int step, long total){
			while(0 < step && SLOT_BET[step] > total){
				step--;
			}
			return step;
		}
		
		/**
		 * BETボタン：次の段階。所持チップを超える段階や最後の段階の次は最初の段階に戻る。
		 */
		static int NextBetStep(int step, long total){
			int next = step + 1;
			if(SLOT_BET.length <= next || SLOT_BET[next] > total){
				next = 0;
			}
			return next;
		}
	}
	
	// 1コマの高さと、リール1本の表示の高さ（中段1コマ + 上下半コマ）
	static final int			SYMBOL_H = 88;
	static final int			REEL_VIEW_H = 176;
	// 回転速度（ピクセル/フレーム）
	static final int			REEL_SPEED = 40;
	// 停止時に滑るコマ数
	static final int			REEL_SLIP = 2;
	// 自動停止：回転開始からのフレーム数と、次のリールまでの間隔
	static final int			AUTO_STOP_FRAME = 90;
	static final int			AUTO_STOP_INTERVAL = 15;
	
	// 配置（画面中心からのずれ）
	static final int[]			REEL_X = {-108, 0, 108};
	static final int			REEL_Y = 10;
	static final int[]			STOP_X = {-130, 0, 130};
	static final int			STOP_Y = 272;
	static final int			LEVER_X = 194;
	static final int			LEVER_Y = 10;
	static final int			BET_X = -180;
	static final int			BET_Y = 380;
	static final int			PAYTABLE_Y = -316;
	
	// 画像
	static final int			IMG_BG = 646;			// 背景
	static final int			IMG_CABINET = 647;		// 筐体
	static final int			IMG_WINDOW = 648;		// リール窓
	static final int			IMG_CABINET_LIT = 649;	// 筐体（点灯）
	static final int			IMG_CREDIT = 650;		// 所持チップ枠
	static final int			IMG_STOP = 651;			// STOPボタン ×3（通常/押下）
	static final int			IMG_BET = 657;			// BETボタン
	static final int			IMG_LEVER = 658;		// レバー（上/下）
	static final int			IMG_INFO = 660;			// ベット・配当枠
	static final int			IMG_NUM = 661;			// 数字 0〜9
	static final int			IMG_NUM_DOT = 671;		// 区切り
	static final int			IMG_SYMBOL = 672;		// 図柄 ×6（通常/点灯）
	static final int			IMG_SHADE = 684;		// リールの影
	static final int			IMG_PAY_NAME = 685;		// 配当表 役名 ×7
	static final int			IMG_PAY_PRIZE = 692;	// 配当表 倍率 ×7
	static final int			IMG_JAC_BANNER = 703;	// JACゲームの帯
	static final int			IMG_JAC_ANIME = 708;	// JACゲームのアニメ 6コマ ×3
	static final int			IMG_RANK_WINDOW = 726;	// 即時ランキング枠
	
	int							m_Result;			// 役
	boolean						m_WinFlg;
	
	int							m_BetStep;			// 選択中のベット段階
	long						m_SpinBet;			// このゲームのベット
	int							m_JacGameNum;		// JACゲーム残り数
	boolean						m_JacPlayFlg;		// JACゲーム中
	
	int[]						m_ReelPos = new int[3];		// リール位置（ピクセル、中段のコマ × SYMBOL_H）
	int[]						m_ReelStop = new int[3];	// 停止コマ
	int[]						m_ReelState = new int[3];	// 0:停止 1:回転 2:停止中
	int							m_SpinCnt;					// 回転開始からのフレーム数
	
	boolean[]					m_StopTouchFlg = new boolean[3];
	boolean						m_LeverTouchFlg;
	boolean						m_LeverPullFlg;
	int							m_LeverDownCnt;
	boolean						m_BetTouchFlg;
	
	int							m_MovePattern;
	int							m_EffectCnt;
	
	ArrayList<Long>				m_nHitBetList = new ArrayList<Long>();	//リワード用へ加算分
	int							m_nConGetGpState = 0;					//リワード通信ステータス
	
	TaskSlot(int maxobj){
		
		super(maxobj);
		
		// Scene 0 runs Sl_Init on the first frame.
		ChangeScene(0);
	}
	
	/**
	 * Loads resources, resets all per-machine state and ends in scene 1. A resumed display keeps
	 * the running BGM; otherwise it is stopped.
	 */
	void Sl_Init(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		//シーンの初期化
		StartFade(2);
		if(Main.resume_display){
			Main.resume_display = false;
		}else{
			Main.playSndID = -1;
			Main.stopBGM();
		}
		
		Main.getMainClass().ReleaseImage();
		Main.getMainClass().clearLoadFlag();
		Main.m_bLoadFlag[1] = true;
		Main.m_bLoadFlag[2] = true;
		Main.m_bLoadFlag[6] = true;
		Main.m_bLoadFlag[4] = true;
		Main.m_bLoadFlag[3] = true;
		Main.m_bLoadFlag[5] = true;
		Main.m_bLoadFlag[10] = true;
		Main.m_bLoadFlag[11] = true;
		Main.getMainClass().LoadResImage(2);
		// One loading frame is drawn between the first image set and the remaining loads.
		try{
			Main.getMainClass().drawFillRectEx(0, 0, Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), 0.f, 0.f, 0.f, 1.f);
			Main.getMainClass().setDrawExTexture(5, 1024.f);
			Main.getMainClass().drawImageEx(316, (Share.getCanvas().getWidth()>>1) - 240 + ((Share.getCanvas().getWidth()>>1) + 240), (Share.getCanvas().getHeight()>>1) - 400 + ((Share.getCanvas().getHeight()>>1) + 400), 8);
			Main.getMainClass().updateDrawEx();
		}catch(Exception e){}
		
		Main.getMainClass().LoadResImage(0);
		Main.getMainClass().LoadResImage(1);
		Main.getMainClass().LoadResImage(3);
		Main.getMainClass().LoadResImage(7);
		if(Share.image[13] == null){
			Share.image[13] = BsImage.createImage(1024);
			System.gc();
		}
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
		
		m_DialogType = 0;
		// The displayed total starts at the stored limit, and no bet is held when the machine opens.
		pSystemDat.m_TotalDollar = pSystemDat.m_TotalDollarLimit;
		pSystemDat.m_BetDollar = 0;
		pSystemDat.m_BetDollarLimit = 0;
		pSystemDat.m_PayDollar = 0;
		pSystemDat.m_PayDollarLimit = 0;
		
		m_Result = SlotRule.RESULT_NONE;
		m_WinFlg = false;
		// The bet starts at 10 chips, or lower when the chips can't pay it.
		m_BetStep = SlotRule.FitBetStep(1, pSystemDat.m_TotalDollarLimit);
		m_SpinBet = 0;
		m_JacGameNum = 0;
		m_JacPlayFlg = false;
		for(int i = 0;i < 3;i++){
			m_ReelStop[i] = Main.random(0, SlotRule.SLOT_REEL[i].length);
			m_ReelPos[i] = m_ReelStop[i] * SYMBOL_H;
			m_ReelState[i] = 0;
			m_StopTouchFlg[i] = false;
		}
		m_SpinCnt = 0;
		m_LeverTouchFlg = false;
		m_LeverPullFlg = false;
		m_LeverDownCnt = 0;
		m_BetTouchFlg = false;
		m_MovePattern = 0;
		m_EffectCnt = 0;
		m_PayDollarCnt = 0;
		m_WinsCnt = 0;
		m_CheerCnt = 0;
		m_WinLossCnt = 0;
		b_Dealer.bubbleCnt = 0;
		b_Dealer.bubbleType = 0;
		
		/* 即時ランキング */
		m_InstantRankStr = null;									// 表示文字列
		m_InstantRankChangeType = 0;								// 変化タイプ
		m_InstantRankTextLength = 0;								// ニュース項目文字列テクスチャ長さ
		for(int i=0; i<3; i++){
			m_InstantRankChangeTextLength[i] = Main.getMainClass().createStrTex(13 , InstantRankStr[i] , 1 , 81 +(i*22), 20, InstantRankStrRGB[i][0], InstantRankStrRGB[i][1] ,InstantRankStrRGB[i][2], true);
			m_InstantRankTextEndLength = Main.getMainClass().createStrTex(13 , "しました。", m_InstantRankChangeTextLength[i]+1 , 81 +(i*22), 20, 255, 255,255, true);
		}
		// Instant-ranking work in Main() runs only while this state is above -1, so it is enabled
		// only when playResult[PL_RES_sl_rank] (slot rank) is 0.
		m_InstantRankState = (0L == Main.playResult[Main.PL_RES_sl_rank] ? 0 : -1);	// 取得状態
		m_InstantRankNowTime = 0;		// 即時ランキング後の待ち時間計測
		m_InstantRankWindowTime = 0;	// ウィンドウ表示時間計測
		m_InstantPrevRank = 0;			// 前の順位
		m_InstantNowRank = 0;			// 現在順位
		m_InstantRankPosY = 0;			// 報酬Y座標
		m_InstantRankCount = 0;			// 加算量表示変更用
		
		b_KeyInvalidity = true;
		m_TutorialType = -1;
		if(pSystemDat.g_SaveData.Tutorial_Slot == 0){
			// The slot tutorial (image 322) shows until the first game is started.
			m_TutorialType = 5;
		}
		ChangeScene(1);
		Main.m_bIsConnectReward = false;
	}
	
	/**
	 * Per-frame update, in this order: session statistics, key edge filter, scene step (only with
	 * no fade), flag clears, instant ranking, then fade handling.
	 */
	@Override
	void Main(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// The first frame of a session records game type 10 and the start time in seconds;
		// m_GamePlayFlag stops this repeating.
		if(pSystemDat.m_GamePlayFlag == 0){
			//統計情報に追加
			pSystemDat.m_GamePlayFlag = 1;
			pSystemDat.m_LastGameType = 10;
			pSystemDat.m_winChip = 0;
			pSystemDat.m_loseChip = 0;
			pSystemDat.m_PlayTime = System.currentTimeMillis()/1000;
		}
		
		int key = super.GetKeyData(true);
		// Only changes of key state pass, so a key held for several frames is delivered once.
		if((pSystemDat.m_keybuff ^ key) == 0 ){
			key = 0;
		}else{
			pSystemDat.m_keybuff = key;
		}
		if( true == b_KeyInvalidity){
			key = 0;
		}
		
		m_EffectCnt++;
		if(0 < m_LeverDownCnt){
			m_LeverDownCnt--;
		}
		
		//即時リワード報酬加算処理（TaskPoker と同じ：即時通信中以外に、新しい当たりから1件ずつ送る）
		if( Main.m_bIsConnectInstant == false && (m_nHitBetList.isEmpty() == false || m_nConGetGpState == 1) ){
			switch( m_nConGetGpState ){
			case 0:
				if( GpConInit( m_nHitBetList.get( m_nHitBetList.size() - 1 ), 3 ) == true ){
					m_nConGetGpState = 1;	// リワード通信開始
					Main.m_bIsConnectReward = true;
				}
				m_nHitBetList.remove( m_nHitBetList.size() - 1 );
				break;
			case 1:		// 通信処理
				if( GpCon() == true ){
					m_nConGetGpState = 0;	// リワード通信終了
					Main.m_bIsConnectReward = false;
				}
				break;
			}
		}
		
		if(b_FadeFlg == 0){
			switch(m_nNowScene){
				case 0:
					Sl_Init();
					break;
				case 1:
					Sl_Wait_A(key);
					break;
				case 2:
					Sl_Bet(key);
					break;
				case 3:
					Sl_CountNumWait_A();
					break;
				case 4:
					Sl_ReelStart();
					break;
				case 5:
					Sl_ReelSpin();
					break;
				case 6:
					Sl_Judgment();
					break;
				case 7:
					Sl_Win();
					break;
				case 8:
					Sl_Lose();
					break;
				case 9:
					Sl_ChipMove_P();
					break;
				case 10:
					Sl_Wait_B(key);
					break;
				case 11:
					Sl_CountNumWait_B();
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
			
			// The back flag and var[VAR_connect_cancel] last one frame; the scene handlers above must act on them
			// in that frame.
			Main.var[Main.VAR_connect_cancel] = 0;
			Main.var[Main.VAR_resume_cancel] = 0;
			
			if( 1008 != m_nNowScene){
				CheckInstantRank();
				InstantRankAction();
			}
			DialogAction();
			
			//即時ランキング
			if( -1 < m_InstantRankState ){
				// A negative rank leaves playResult[PL_RES_sl_rank] unchanged.
				final long nowRank = taskInstantRank( 4, Main.playResult[Main.PL_RES_sl_rank] , Main.playResult[Main.PL_RES_sl_score]);
				
				if( 0 <= nowRank){
					Main.playResult[Main.PL_RES_sl_rank] = nowRank;
				}
			}
		}
		
		if(2 == b_FadeFlg && true == FadeIn()){
			Main.playBGM(R.raw.bgm_slot);
		}
		if(1 == b_FadeFlg && true == FadeOut()){
			// A negative m_nNextScene means leaving the machine. Any bet still held in
			// m_BetDollarLimit is added back to the chip limit and saved before switching task.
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
	
	/* シーンタスク ======================================================================*/
	//ベット待機シーン
	void Sl_Wait_A(int key){
		SystemDat pSystemDat = Share.pSystemDat;
		
		//所持チップの確認
		if(pSystemDat.m_TotalDollarLimit <= 0){
			// With no chips left the machine goes to scene 1001.
			ChangeScene(1001);
		} else {
			ChangeScene(2);
		}
	}
	
	//ベットシーン（待機中：BETボタンとレバーを受け付ける）
	void Sl_Bet(int key){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// The chosen step drops to what the chips can pay.
		m_BetStep = SlotRule.FitBetStep(m_BetStep, pSystemDat.m_TotalDollarLimit);
		
		if(true == m_LeverPullFlg){
			m_LeverPullFlg = false;
			
			if(pSystemDat.m_TotalDollarLimit < SlotRule.SLOT_BET[m_BetStep]){
				ChangeScene(1001);
				return;
			}
			// The bet leaves the chips now; Sl_CountNumWait_A books it once the count has run.
			m_SpinBet = SlotRule.SLOT_BET[m_BetStep];
			m_JacPlayFlg = false;
			pSystemDat.m_BetDollarLimit = m_SpinBet;
			pSystemDat.m_TotalDollarLimit -= m_SpinBet;
			m_Result = SlotRule.RESULT_NONE;
			
			if(5 == m_TutorialType){
				m_TutorialType = -1;
				pSystemDat.g_SaveData.Tutorial_Slot = 1;
				Main.getMainClass().MakeSaveFile(true);
			}
			Main.playSE(21);
			ChangeScene(3);
		}
		
		// ベットカウンタ
		NumberAction();
	}
	
	void Sl_CountNumWait_A(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		// Once the counter finishes, the bet is booked as lost in g_Sl_MakeDollar and m_loseChip,
		// each kept within ±999999999999999. A win adds its payout back later.
		if(true == super.NumberAction()){
			pSystemDat.g_Sl_MakeDollar -= pSystemDat.m_BetDollarLimit;
			if(pSystemDat.g_Sl_MakeDollar <= -SlotRule.LIMIT){
				pSystemDat.g_Sl_MakeDollar = -SlotRule.LIMIT;
			}
			pSystemDat.m_loseChip += pSystemDat.m_BetDollarLimit;	//敗北チップを更新
			if(pSystemDat.m_loseChip > SlotRule.LIMIT){
				pSystemDat.m_loseChip = SlotRule.LIMIT;
			}
			Main.getMainClass().MakeSaveFile(true);
			ChangeScene(4);
		}
	}
	
	//リール回転開始シーン
	void Sl_ReelStart(){
		// Each reel's stop is drawn here; the STOP buttons only choose when it comes into view.
		for(int i = 0;i < 3;i++){
			m_ReelStop[i] = Main.random(0, SlotRule.SLOT_REEL[i].length);
			m_ReelState[i] = 1;
			m_StopTouchFlg[i] = false;
		}
		m_SpinCnt = 0;
		m_Result = SlotRule.RESULT_NONE;
		Main.playSE(22);
		ChangeScene(5);
	}
	
	//リール回転シーン
	void Sl_ReelSpin(){
		m_SpinCnt++;
		
		// A reel not stopped by its button stops by itself, leftmost first, AUTO_STOP_FRAME frames
		// after the start and then one every AUTO_STOP_INTERVAL frames.
		if(AUTO_STOP_FRAME <= m_SpinCnt){
			for(int i = 0;i < 3;i++){
				if(1 == m_ReelState[i]){
					Sl_ReelStopRequest(i);
					break;
				}
			}
			m_SpinCnt = AUTO_STOP_FRAME - AUTO_STOP_INTERVAL;
		}
		
		boolean bAllStop = true;
		for(int i = 0;i < 3;i++){
			final int LEN = SlotRule.SLOT_REEL[i].length * SYMBOL_H;
			switch(m_ReelState[i]){
			case 1:
				m_ReelPos[i] = (m_ReelPos[i] + REEL_SPEED) % LEN;
				bAllStop = false;
				break;
			case 2:
				// The reel slides on to its stop and snaps onto it when less than one step is left.
				final int TARGET = m_ReelStop[i] * SYMBOL_H;
				final int REST = (TARGET - m_ReelPos[i] + LEN) % LEN;
				if(REST <= REEL_SPEED){
					m_ReelPos[i] = TARGET;
					m_ReelState[i] = 0;
					Main.playSE(23);
				}else{
					m_ReelPos[i] = (m_ReelPos[i] + REEL_SPEED) % LEN;
				}
				bAllStop = false;
				break;
			}
		}
		
		if(true == bAllStop){
			ChangeScene(6);
		}
	}
	
	/**
	 * Stops reel i: it jumps to REEL_SLIP symbols before its stop and slides the rest of the way.
	 * Only a spinning reel takes the request.
	 */
	void Sl_ReelStopRequest(int i){
		if(1 != m_ReelState[i]){
			return;
		}
		final int NUM = SlotRule.SLOT_REEL[i].length;
		m_ReelPos[i] = ((m_ReelStop[i] - REEL_SLIP + NUM) % NUM) * SYMBOL_H;
		m_ReelState[i] = 2;
	}
	
	//判定シーン
	void Sl_Judgment(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		/* 役をチェック */
		m_Result = SlotRule.CheckResult(SlotRule.GetLineSymbol(m_ReelStop));
		
		/* 結果がでたので、分岐 */
		if(SlotRule.RESULT_NONE != m_Result){
			// 役ごとの記録（playResult[PL_RES_sl_777]〜[PL_RES_sl_jb2] = sl_777〜sl_jb2）
			Main.playResult[Main.PL_RES_sl_777 + m_Result - 1] += 1;
			if(Main.playResult[Main.PL_RES_sl_777 + m_Result - 1] > SlotRule.LIMIT){
				Main.playResult[Main.PL_RES_sl_777 + m_Result - 1] = SlotRule.LIMIT;
			}
			if(0 < SlotRule.SLOT_JAC_GAME[m_Result]){
				// JAC-BAR×3 / ×2: JAC games are added to those left.
				m_JacGameNum = SlotRule.AddJacGame(m_JacGameNum, m_Result);
				Main.playSE(30);
			}else if(SlotRule.RESULT_BAR2 >= m_Result){
				Main.playSE(25);
			}else{
				Main.playSE(24);
			}
			// 当たり
			b_Dealer.bubbleType = 7;
			b_Dealer.bubbleCnt = 32;
			m_CheerCnt = 0;
			m_WinFlg = true;
			Main.getMainClass().MakeSaveFile(true);
			ChangeScene(7);
		}else{
			// ハズレ
			b_Dealer.bubbleType = 4;
			b_Dealer.bubbleCnt = 16;
			ChangeScene(8);
		}
	}
	
	//敗北シーン
	void Sl_Lose(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		pSystemDat.g_SaveData.updateFlag = 1;
		
		// Runs each frame until YouLose reports done; the loss counter rises once at that point.
		if(true == super.YouLose()){
			Main.playResult[Main.PL_RES_sl_lose] ++;
			if(Main.playResult[Main.PL_RES_sl_lose] > SlotRule.LIMIT){
				Main.playResult[Main.PL_RES_sl_lose] = SlotRule.LIMIT;
			}
			m_WinsCnt = 0;
			pSystemDat.m_PayDollar = 0;
			pSystemDat.m_PayDollarLimit = 0;
			ChangeScene(10);
		}
	}
	
	//勝利シーン
	void Sl_Win(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		pSystemDat.g_SaveData.updateFlag = 1;
		
		if(true == super.YouWin()){
			Main.playResult[Main.PL_RES_sl_win] ++;
			if(Main.playResult[Main.PL_RES_sl_win] > SlotRule.LIMIT){
				Main.playResult[Main.PL_RES_sl_win] = SlotRule.LIMIT;
			}
			
			m_WinsCnt++;
			
			// Example: a bet of 10 with BAR×1 (multiplier 10) pays 100. The bet was already
			// booked as lost, so g_Sl_MakeDollar ends at +90 for this game.
			final long PAY = SlotRule.GetPayout(m_Result, m_SpinBet);	// 獲得配当金
			pSystemDat.m_PayDollarLimit = PAY;
			pSystemDat.m_PayDollar = PAY;
			pSystemDat.m_winChip += PAY;	//勝利チップを更新
			if(pSystemDat.m_winChip > SlotRule.LIMIT){
				pSystemDat.m_winChip = SlotRule.LIMIT;
			}
			
			ChangeScene(9);
			
			// この当たりのベットを報酬送信に積む
			m_nHitBetList.add( m_SpinBet );
		}
	}
	
	//配当チップの受け取り
	void Sl_ChipMove_P(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		switch( m_MovePattern ){
			case 0:
				Main.playSE(17);
				m_PayDollarCnt = 0;
				m_MovePattern = 1;
				break;
				
			case 1:
				m_PayDollarCnt++;
				// A 30-frame pause shows the payout before it moves to the chips.
				if(30 <= m_PayDollarCnt){
					m_PayDollarCnt = 0;
					m_MovePattern = 2;
				}
				break;
				
			// The payout reaches the chip total, capped at 999999999999999. playResult[PL_RES_sl_score], which
			// is passed to taskInstantRank, receives it too.
			case 2:
				//配当を所持チップに加算
				pSystemDat.m_TotalDollarLimit += pSystemDat.m_PayDollarLimit;
				if(pSystemDat.m_TotalDollarLimit > SlotRule.LIMIT){
					pSystemDat.m_TotalDollarLimit = SlotRule.LIMIT;
				}
				pSystemDat.g_Sl_MakeDollar += pSystemDat.m_PayDollarLimit;
				if(pSystemDat.g_Sl_MakeDollar >= SlotRule.LIMIT){
					pSystemDat.g_Sl_MakeDollar = SlotRule.LIMIT;
				}
				Main.playResult[Main.PL_RES_sl_score] += pSystemDat.m_PayDollarLimit;
				if( Main.playResult[Main.PL_RES_sl_score] >= SlotRule.LIMIT){
					Main.playResult[Main.PL_RES_sl_score] = SlotRule.LIMIT;
				}
				
				pSystemDat.m_PayDollarLimit = 0;
				Main.playSE(12);
				Main.playSE(16);
				m_MovePattern = 3;
				break;
				
			case 3:
				if( true == NumberAction() ){
					m_MovePattern = 0;
					ChangeScene(10);
				}
				break;
		}
	}
	
	//ゲーム終了シーン
	void Sl_Wait_B(int key){
		SystemDat pSystemDat = Share.pSystemDat;
		
		pSystemDat.m_BetDollar = 0;
		pSystemDat.m_BetDollarLimit = 0;
		m_WinFlg = false;
		
		Main.getMainClass().MakeSaveFile(true);
		
		if(0 < m_JacGameNum){
			// JACゲーム：ベットを取らずに同じベットで次のゲームを始める
			m_JacGameNum--;
			m_JacPlayFlg = true;
			ChangeScene(4);
		}else{
			m_JacPlayFlg = false;
			ChangeScene(11);
		}
	}
	
	//ベット待機シーン
	void Sl_CountNumWait_B(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		if(true == super.NumberAction()){
			// With chips left and var[VAR_trial_flag] set, each game (with its JAC games) uses up one of
			// var[VAR_trial_count]; when it reaches 0 the machine goes to 1001.
			m_nNextScene = 2;
			if(pSystemDat.m_TotalDollarLimit <= 0){
				ChangeScene(1001);
			} else if (Main.var[Main.VAR_trial_flag] == 0) {
				ChangeScene(m_nNextScene);
			} else if ((--Main.var[Main.VAR_trial_count]) > 0) {
				ChangeScene(m_nNextScene);
			} else {
				ChangeScene( 1001 );
			}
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
		
		// Presses in progress would lose their release during the pause, so the buttons and the
		// lever return to their idle look.
		for(int i = 0;i < 3;i++){
			m_StopTouchFlg[i] = false;
		}
		m_LeverTouchFlg = false;
		m_BetTouchFlg = false;
		Main.n_len[0] = Main.getMainClass().createStrTex(13, Main.myname, 1, 1, 24, 255, 255, 255, true);
	}
	
	@Override
	public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent){
		
		if(b_FadeFlg != 0){
			return;
		}
		
		// Back on the connection and ranking screens returns to m_nBackScene. Elsewhere it leaves
		// the machine only while idle (no game running) and while var[VAR_key_push] is 0.
		switch (i_KeyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(1005 == m_nNowScene 
					|| 1006 == m_nNowScene || 1007 == m_nNowScene || 1008 == m_nNowScene){
				ChangeScene(m_nBackScene);
			}else if(1004 == m_nNowScene){
				// GP交換のダイアログ待ち（var[VAR_gp_auth_state] が 3）の間だけ、戻るで交換をやめる
				if(3 == Main.var[Main.VAR_gp_auth_state]){
					Main.var[Main.VAR_resume_cancel] = 1;
				}
			}else{
				if(2 >= m_nNowScene && 0 == Main.var[Main.VAR_key_push]){
					setTaskBack(5);
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// The option menu opens only while idle (scenes 0–2).
			if(1008 == m_nNowScene){
				ChangeScene(m_nBackScene);
			}
			if(2 >= m_nNowScene){
				Main.var[Main.VAR_touch_flag] = 0;
				Main.getcasino().callOpenOptionMenu();
			}
			break;
		}
	}
	
	@Override
	public void onTouchEvent(){
		
		//フェード時はタッチ不可
		if(b_FadeFlg != 0){
			return;
		}
		
		/* ダウンイベント時 ================================================================== */
		if(BsTouchSynchronizer.isDownEvent(Main.touchAction)){
			switch(m_nNowScene){
			case 2:
				if( false == touchDownCheckLever() ){
					touchDownCheckSlotBetButton();
				}
				break;
			case 5:
				touchDownCheckStopButton();
				break;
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
			if(2 == m_nNowScene){
				touchUpCheckLever();				// レバー
				touchUpCheckSlotBetButton();		// BETボタン
			}else if(1004 == m_nNowScene){
				touchUpCheckGpExchangeKnob();
				touchUpCheckGpExchangeButton();
			}
			for(int i = 0;i < 3;i++){
				m_StopTouchFlg[i] = false;
			}
		/* ムーブイベント時 ================================================================== */
		}else if(BsTouchSynchronizer.isMoveEvent(Main.touchAction)){
			if(2 == m_nNowScene){
				touchMoveCheckLever();
				touchMoveCheckSlotBetButton();
			}else if(1004 == m_nNowScene){
				touchMoveCheckGpExchangeKnob();
				touchMoveCheckGpExchangeButton();
			}
		}
	}
	
	private boolean IsTouchIn(int x, int y, int halfW, int halfH){
		return Main.fPointX >= (Share.getCanvas().getWidth()>>1) + x - halfW &&
				Main.fPointX < (Share.getCanvas().getWidth()>>1) + x + halfW &&
				Main.fPointY >= (Share.getCanvas().getHeight()>>1) + y - halfH &&
				Main.fPointY < (Share.getCanvas().getHeight()>>1) + y + halfH;
	}
	
	// レバー：押して離すとゲーム開始
	boolean touchDownCheckLever(){
		if(IsTouchIn(LEVER_X, LEVER_Y, 46, 88)){
			m_LeverTouchFlg = true;
			Main.getMainClass().setVibration(200);
			return true;
		}
		return false;
	}
	
	boolean touchUpCheckLever(){
		// The game starts only on release, and only if the finger never left the lever.
		if(true == m_LeverTouchFlg){
			m_LeverTouchFlg = false;
			m_LeverPullFlg = true;
			m_LeverDownCnt = 8;
			return true;
		}
		return false;
	}
	
	boolean touchMoveCheckLever(){
		// Leaving the lever area cancels the pull; the cancel area is a little larger.
		if(true == m_LeverTouchFlg && false == IsTouchIn(LEVER_X, LEVER_Y, 60, 100)){
			m_LeverTouchFlg = false;
		}
		return true;
	}
	
	// BETボタン：離すと次のベット段階
	boolean touchDownCheckSlotBetButton(){
		if(IsTouchIn(BET_X, BET_Y, 50, 30)){
			m_BetTouchFlg = true;
			Main.playSE(4);
			Main.getMainClass().setVibration(200);
			return true;
		}
		return false;
	}
	
	boolean touchUpCheckSlotBetButton(){
		SystemDat pSystemDat = Share.pSystemDat;
		
		if(true == m_BetTouchFlg){
			m_BetTouchFlg = false;
			m_BetStep = SlotRule.NextBetStep(m_BetStep, pSystemDat.m_TotalDollarLimit);
			return true;
		}
		return false;
	}
	
	boolean touchMoveCheckSlotBetButton(){
		if(true == m_BetTouchFlg && false == IsTouchIn(BET_X, BET_Y, 60, 40)){
			m_BetTouchFlg = false;
		}
		return true;
	}
	
	// STOPボタン：押した時点で対応するリールを止める
	boolean touchDownCheckStopButton(){
		for(int i = 0;i < 3;i++){
			if(IsTouchIn(STOP_X[i], STOP_Y, 62, 42)){
				if(1 == m_ReelState[i]){
					m_StopTouchFlg[i] = true;
					Sl_ReelStopRequest(i);
					Main.playSE(4);
					Main.getMainClass().setVibration(200);
				}
				return true;
			}
		}
		return false;
	}
	
	@Override
	void Draw() {
		SystemDat pSystemDat = Share.pSystemDat;
		
		Share.getCanvas();
		BsCanvas.getGL().glClearColor(0.f,0.f, 0.f, 1.0f);
		Share.getCanvas();
		BsCanvas.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		DrawSl();
		
		//即時ランキング描画
		DrawInstantRank( 11 , IMG_RANK_WINDOW);
		
		if(1008 == m_nNowScene){
			DrawRankingBg();
			DrawSlot();
		}else if(0 <= m_TutorialType){
			DrawTutorial();
		}
		
		if(1004 == m_nNowScene){
			DrawGpExchange();
		}
		
		/* フェードの描画 */
		DrawFade();
	}
	
	/* 描画 */
	void DrawSl(){
		SystemDat pSystemDat = Share.pSystemDat;
		final int CX = Share.getCanvas().getWidth()>>1;
		final int CY = Share.getCanvas().getHeight()>>1;
		// Wins blink every 8 frames: the lit cabinet, the lit line symbols and the paytable row.
		final boolean bBlink = (true == m_WinFlg && 0 == ((m_EffectCnt >> 3) & 1));
		
		Main.getMainClass().setAlphaBlend(1);
		
		//背景・配当表
		Main.getMainClass().setDrawExTexture(10, 1024.f);
		Main.getMainClass().drawImageEx(IMG_BG, CX - 240, CY - 400, 0);
		for(int i = 0;i < 7;i++){
			if(true == m_WinFlg && (i + 1) == m_Result && false == bBlink){
				continue;
			}
			Main.getMainClass().drawImageEx(IMG_PAY_NAME + i, CX - 60, CY + PAYTABLE_Y + i * 24, 4);
			Main.getMainClass().drawImageEx(IMG_PAY_PRIZE + i, CX + 70, CY + PAYTABLE_Y + i * 24, 4);
		}
		if(false == bBlink){
			//筐体
			Main.getMainClass().drawImageEx(IMG_CABINET, CX, CY + 36, 4);
		}
		Main.getMainClass().updateDrawEx();
		
		//筐体（点灯）・リール窓
		Main.getMainClass().setDrawExTexture(11, 1024.f);
		if(true == bBlink){
			Main.getMainClass().drawImageEx(IMG_CABINET_LIT, CX, CY + 36, 4);
		}
		Main.getMainClass().drawImageEx(IMG_WINDOW, CX, CY + REEL_Y, 4);
		Main.getMainClass().updateDrawEx();
		
		//リール
		Main.getMainClass().setDrawExTexture(10, 1024.f);
		for(int i = 0;i < 3;i++){
			DrawReel(i, bBlink);
			Main.getMainClass().drawImageEx(IMG_SHADE, CX + REEL_X[i], CY + REEL_Y, 4);
		}
		
		//STOPボタン：回転中のリールだけ通常、それ以外は押下の絵
		for(int i = 0;i < 3;i++){
			final int IMG_ID = IMG_STOP + i * 2 + ((1 == m_ReelState[i] && false == m_StopTouchFlg[i]) ? 0 : 1);
			Main.getMainClass().drawImageEx(IMG_ID, CX + STOP_X[i], CY + STOP_Y, 4);
		}
		
		//レバー
		Main.getMainClass().drawImageEx(IMG_LEVER + ((true == m_LeverTouchFlg || 0 < m_LeverDownCnt) ? 1 : 0), CX + LEVER_X, CY + LEVER_Y, 4);
		
		//所持チップ
		Main.getMainClass().drawImageEx(IMG_CREDIT, CX, CY + 340, 4);
		Main.getMainClass().drawNumEx(10, IMG_NUM, IMG_NUM_DOT, pSystemDat.m_TotalDollar, CX + 200, CY + 340, 4);
		
		//ベット・配当
		if(2 == m_nNowScene && true == m_BetTouchFlg){
			Main.getMainClass().drawScaledImageEx(IMG_BET, CX + BET_X, CY + BET_Y, (int)(TextureInfo[IMG_BET][2] * 1.2f), (int)(TextureInfo[IMG_BET][3] * 1.2f), 4);
		}else{
			Main.getMainClass().drawImageEx(IMG_BET, CX + BET_X, CY + BET_Y, 4);
		}
		Main.getMainClass().drawImageEx(IMG_INFO, CX + 60, CY + BET_Y, 4);
		final long BET = (2 >= m_nNowScene) ? SlotRule.SLOT_BET[m_BetStep] : m_SpinBet;
		Main.getMainClass().drawNumEx(10, IMG_NUM, IMG_NUM_DOT, BET, CX + 40, CY + BET_Y, 4);
		Main.getMainClass().drawNumEx(10, IMG_NUM, IMG_NUM_DOT, pSystemDat.m_PayDollar, CX + 200, CY + BET_Y, 4);
		Main.getMainClass().updateDrawEx();
		
		//JACゲーム：帯が流れ、残り数を表示
		if(true == m_JacPlayFlg || 0 < m_JacGameNum){
			Main.getMainClass().setDrawExTexture(11, 1024.f);
			final int BANNER_W = TextureInfo[IMG_JAC_BANNER][2];
			final int BANNER_X = CX + 240 - (m_EffectCnt * 4) % (BANNER_W + 480);
			Main.getMainClass().drawImageEx(IMG_JAC_BANNER, BANNER_X, CY + 160, 3);
			for(int i = 0;i < 3;i++){
				Main.getMainClass().drawImageEx(IMG_JAC_ANIME + i * 6 + ((m_EffectCnt >> 2) % 6), CX - 150 + i * 150, CY - 130, 4);
			}
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().setDrawExTexture(10, 1024.f);
			Main.getMainClass().drawNumEx(10, IMG_NUM, m_JacGameNum, CX + 9, CY + 160, 4);
			Main.getMainClass().updateDrawEx();
		}
		
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Draws reel i around its line. m_ReelPos / SYMBOL_H is the symbol on the line, and a growing
	 * position moves the symbols down. Symbols cut by the top or bottom of the 176 px view are
	 * drawn from the matching part of their image only.
	 */
	void DrawReel(int i, boolean bLit){
		final int CX = (Share.getCanvas().getWidth()>>1) + REEL_X[i];
		final int CY = (Share.getCanvas().getHeight()>>1) + REEL_Y;
		final int TOP = CY - (REEL_VIEW_H >> 1);
		final int BOTTOM = CY + (REEL_VIEW_H >> 1);
		final int NUM = SlotRule.SLOT_REEL[i].length;
		final int BASE = m_ReelPos[i] / SYMBOL_H;
		final int OFFSET = m_ReelPos[i] % SYMBOL_H;
		
		for(int k = -1;k <= 2;k++){
			final int IDX = (BASE + k + NUM) % NUM;
			final int Y0 = CY + OFFSET - k * SYMBOL_H - (SYMBOL_H >> 1);
			final int Y1 = Y0 + SYMBOL_H;
			final int DRAW_TOP = Math.max(Y0, TOP);
			final int DRAW_BOTTOM = Math.min(Y1, BOTTOM);
			if(DRAW_TOP >= DRAW_BOTTOM){
				continue;
			}
			// The stopped line symbols are lit while a win blinks.
			final boolean LIT = (true == bLit && 0 == k && 0 == OFFSET && 0 == m_ReelState[i]);
			final int IMG_ID = IMG_SYMBOL + SlotRule.SLOT_REEL[i][IDX] * 2 + (LIT ? 1 : 0);
			Main.getMainClass().drawScaledImageEx(CX - (TextureInfo[IMG_ID][2] >> 1), DRAW_TOP, TextureInfo[IMG_ID][2], DRAW_BOTTOM - DRAW_TOP,
					TextureInfo[IMG_ID][0], TextureInfo[IMG_ID][1] + (DRAW_TOP - Y0), TextureInfo[IMG_ID][2], DRAW_BOTTOM - DRAW_TOP, 0);
		}
	}
	
	@Override
	void ReleaseImage(){
		
		super.y_ReleaseImage();
	}
	
	@Override
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}
}
