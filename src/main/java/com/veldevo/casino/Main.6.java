package com.veldevo.casino;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import java.util.HashMap;

/**
 * Canvas that also owns save-file writing, sound and vibration. Nearly all state is static, so
 * every instance shares one player, one pool and one save layout.
 */
final class Main extends BsCanvas{
	/**
	 * Only slots 56 and 80 are persisted, written into the save file between Chip_Handover and
	 * Option_Sound.
	 */
	public static int[] var = new int[100];
	private static int m_initGameStep;
	// セーブデータを初期化
	public static void InitRankingData(){
		// Resets tutorial progress, money and all per-game counters in memory. Options, name,
		// flags and the purchase ID are kept, and nothing is written until MakeSaveFile runs.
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
	
	/**
	 * Starting and fallback balance, also used when a loaded total is zero or negative.
	 */
	public static int DOLLAR_INIT =
			0				// 0ﾄﾞﾙ
		;
	public static boolean resume_flag;
	private static int sndidx;
	public static int playSndID;
	
	//課金
	public static String gp_tran_id;
	public static String myname;
	public static String app_ver;
	
	/**現在起動中のMainのインスタンス*/
	private static Main b;
	
	private static casino m_app;
	private static Context m_Context;
	private static MediaPlayer m_MediaPlayer;
	private static SoundPool m_SoundPool;
	private static HashMap<Integer, Integer> m_SoundPoolMap;
	private static Vibrator m_Vibrator;
	private static AudioManager m_Audio;
	private static BsDrawEx m_bsDrawEx;
	
	BaseTaskObj m_pTask;


/*******************************************************
 * セーブデータ
 ******************************************************/
	public static void MakeSaveFile(boolean bool){
		
		// Fixed layout: every numeric field, int or long, takes one 8-byte slot in this exact
		// order, so reordering or inserting fields breaks reading existing files. With 26 int
		// slots and 40 long slots, the name starts at byte 528, app_ver at 552, the purchase ID at
		// 557 and Auth_Free_Flag at 685.
		int index=0;
		byte[]  byteData= new byte[1024];
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		// When true, current game state is copied in first. When false, g_SaveData is written as
		// it stands.
		if(true == bool){
			// セーブデータをセット
			SetSaveDataFromGameData();
		}

		//バージョン
		BsFile.intToByte(byteData, index, 1);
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
		
		//var[56]のフラグ
		BsFile.intToByte(byteData, index, var[56]);
		index += 8;
		//var[80]のフラグ
		BsFile.intToByte(byteData, index, var[80]);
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
			// The name is truncated at 24 bytes, not characters, in the platform default charset
			// and zero-padded. myname must be non-null.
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
			// Exactly 5 bytes are copied with no padding, so app_ver must encode to at least 5
			// bytes. Longer values are cut.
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
			// Same scheme as the name, over 128 bytes. gp_tran_id must be non-null.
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
				// 693 equals index at this point (685 + 8), so it must move if any field before it
				// changes size.
				byteData[693+i] = 0;
			}
		}
		index += 128;
		// Skips one more 8-byte slot, leaving bytes 821–828 zero, so updateFlag sits at 829.
		// Everything from 837 on stays zero from the fresh 1024-byte buffer.
		index += 8;
		
		// 更新フラグ
		BsFile.intToByte(byteData, index, pSystem.g_SaveData.updateFlag);
		
		BsFile.write(m_Context, "save.dat", byteData, byteData.length);
	}
	
	
	// セーブデータをゲームのデータにセット
	public static void SetGameDataFromSaveData(){
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		
		pSystem.g_VibeFlg = pSystem.g_SaveData.Option_Vib;
		pSystem.g_ConnectionFlg = pSystem.g_SaveData.Option_Con;
		pSystem.g_TableColor = pSystem.g_SaveData.Option_TableColor;
		pSystem.g_TableType = pSystem.g_SaveData.Option_TableType;
		
		// A zero or negative saved total falls back to DOLLAR_INIT. The limit always starts equal
		// to the current total.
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
		
		// Both the best and the saved totals come from m_TotalDollarLimit, not m_TotalDollar. Win,
		// lose and hand counters are not copied here; they are written from g_SaveData as is.
		pSystem.g_All_BestDollar = pSystem.m_TotalDollarLimit;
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
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		// sndidx stops the same track from restarting. stopBGM sets it to -1 so the next call
		// starts over.
		if(sndidx != bgm_index && pSystem.g_MusicFlg == 1){
			stopBGM();
			releaseBGM();
			
			Share.getCanvas();
			// While the canvas is inactive or the app is paused, no player is built. playSndID
			// still records the track for resume.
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
							// bgm_index is a raw resource ID. create returns null on failure, and
							// errors are swallowed.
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
					
					// Set even if creation failed, so the same index is not retried until stopBGM
					// runs.
					sndidx = bgm_index;
				}
			}
		}
		playSndID = bgm_index;
	}
	public static void stopBGM() {
		
		if (m_MediaPlayer != null) {
			try {
				m_MediaPlayer.stop();
				// A stopped MediaPlayer must be prepared again before it can start.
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
	
	public static void releaseBGM() {
		
		if (m_MediaPlayer != null) {
			try {
				m_MediaPlayer.release();
				// If release throws, the reference is kept.
				m_MediaPlayer = null;
			}
			catch (Exception e) {}
		}
	}
	
	public static void playSE(int se_index) {
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		// Valid effects are 0–31, the same range stopSE walks.
		if(se_index<0){return;}
		if(se_index>=32){return;}
		
		Share.getCanvas();
		if(BsCanvas.IsActive() == false){
			return;
		}
		
		// Effects play only with music enabled, at full volume, priority 1, no loop and normal
		// rate.
		if (m_SoundPool != null && m_SoundPoolMap != null && pSystem.g_MusicFlg==1 && m_SoundPoolMap.get(se_index) != null) {
			m_SoundPool.play(m_SoundPoolMap.get(se_index), 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void stopSE() {
		
		if (m_SoundPool != null && m_SoundPoolMap != null) {
			for (int i=0; i<32; i++) {
				if (m_SoundPoolMap.get(i) != null) {
					m_SoundPool.stop(m_SoundPoolMap.get(i));
				}
			}
		}
		
	}
	
	public static void releaseSE(int se_index) {
		
		if (m_SoundPool != null) {
			// -1 releases the whole pool and drops it; after that, play and stop calls do nothing
			// while m_SoundPool is null.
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
	
	public static void setResumeSound() {
		// Marks the current track so it is played again on resume.
		playSndID = sndidx;
	}
	
	public void setVibration(int vibetime){
		
		Share.getInstance();
		SystemDat pSystem = Share.pSystemDat;
		if(pSystem.g_VibeFlg==0 || m_Vibrator==null || m_Audio==null){
			return;
		}
		
		// No vibration in silent mode. On API 26 and later, a one-shot of vibetime ms at amplitude
		// 10 is used; older devices take the duration only.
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
	
	public void resume(){
		if(m_pTask != null){
			// Only a negative m_initGameStep resumes the task, and sound is reloaded before the
			// task continues.
			if(m_initGameStep < 0){
				resume_flag = false;
				LoadResSound();
				m_pTask.Resume();
			}
		}else{
			resume_flag = false;
		}
	}
	
	public void setMyClass(Main main){
		// Static, so getMainClass returns the last instance registered here.
		b = main;
	}
	
	public static Main getMainClass(){
		return b;
	}
	
	public static casino getcasino(){
		return m_app;
	}
	
	public static String getPlatform(){
		return Build.DEVICE;
	}
	
	/**
	 * Out-of-range input is replaced with ret, not clamped; bounds are inclusive. Example:
	 * valueLimit(12, 0, 10, 5) gives 5, while valueLimit(10, 0, 10, 5) gives 10.
	 */
	public static int valueLimit(int input, int lower, int upper, int ret){
        int output = (input < lower) ? ret : input;
        output = (input > upper) ? ret : output;
        return output;
    }
	
	public BsDrawEx getBsDrawEx(){
		return m_bsDrawEx;
	}
}
