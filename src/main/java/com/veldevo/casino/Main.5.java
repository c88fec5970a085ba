package com.veldevo.casino;

import android.content.Context;
import android.media.AudioManager;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;

/*#################################################################################

  ゲーム本体

#################################################################################*/
final class Main extends BsCanvas {
/*################################################################
	
  共有インスタンス定義
  
################################################################*/
	public static int var[] = new int[100];

	public static String myname;		//プレイヤー名
	public static String app_ver;		//apkのバージョン
	public static String gp_tran_id;	//トランザクションID

	private static AudioManager m_Audio;

	private static Context m_Context;

	/********************************/
	/*セーブデータ					*/
	/********************************/
	public static void SaveDataInit() {
		// Resets the flags, the options, every tutorial flag, the totals, the ranks and the
		// achievement counters to their starting values. m_Audio must already be set, because
		// Option_Sound is taken from it.
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		
		pSystemDat.g_SaveData.DL_Flg = 0;
		//ファーストタイム
		pSystemDat.g_SaveData.First_Time = 0;
		pSystemDat.g_SaveData.Exemption_Agree = 0;
		pSystemDat.g_SaveData.Admission_Conf = 0;
		pSystemDat.g_SaveData.First_Checked = 0;
		//すでにチップ譲渡済みか
		pSystemDat.g_SaveData.Chip_Handover = 0;
		
		var[56] = 0;
		// var[56] and var[80] are saved along with the save data, in the slots at offsets 56 and
		// 64.
		var[80] = 0;
		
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
	 * Rebuilds g_SaveData from save.dat, which is laid out as fixed 8-byte slots. If the file
	 * can't be read or its first slot is zero, defaults are written out instead. In both cases
	 * SetGameDataFromSaveData runs last.
	 */
	void SaveDataLoad() {
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		
		byte[] data;
		boolean result = false;
		data = new byte[1024];

		try {
			// A return value of 0 is the only success. Any other value, or an exception, leaves
			// result false and sends control to the defaults branch.
			if (BsFile.read(m_Context, "save.dat", data, data.length) == 0) result = true;
			else result = false;
		} catch (Exception e) {
			//エラー
		}	
		
		int ofs = 0;
		// Slot 0 is only tested as a nonzero marker and is never copied into a field, so DL_Flg
		// starts at offset 8.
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
			var[56] = BsFile.byteToInt(data, ofs);
			ofs += 8;
			var[80] = BsFile.byteToInt(data, ofs);
			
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
			
			ofs += 8;
			// Int and long fields both use one 8-byte slot, so the offsets keep rising by 8.
			// TotalDollar sits at 208, and the last counter, Sl_JACBAR_2_JACGAME, sits at 520.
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
			myname = "";
			// The name takes 24 bytes starting at 528 and is decoded with the platform default
			// charset. trim() strips leading and trailing characters up to U+0020, which includes
			// NUL padding.
			myname = new String(data, ofs, 24);
			myname = myname.trim();

			//app_ver
			ofs += 24;
			app_ver = "";
			// The index 552 is absolute. It equals ofs here only because 528 + 24 = 552, so adding
			// or removing any slot above changes ofs but not this index. Each byte becomes one
			// char, so only ASCII bytes come through as the same character.
			for (int i = 0; i < 5; i++) app_ver += (char) data[552+i];

			//gp_tran_id
			ofs += 5;
			gp_tran_id = "";
			// The transaction ID takes 128 bytes starting at 557, so Auth_Free_Flag is read at
			// 685.
			gp_tran_id = new String(data, ofs, 128);
			gp_tran_id = gp_tran_id.trim();
			
			ofs += 128;
			pSystemDat.g_SaveData.Auth_Free_Flag = BsFile.byteToInt(data, ofs);
			
			// This skips 136 bytes that are not read here, plus one more slot, so updateFlag comes
			// from offset 829. That is still inside the 1024-byte buffer.
			ofs += 8 + 128;
			ofs += 8;
			pSystemDat.g_SaveData.updateFlag = BsFile.byteToInt(data, ofs);
		}
		else {
			//ファイルなし、もしくは、初期設定
			InitSetSaveData();
			// Saving the defaults straight away means the next launch finds a nonzero marker and
			// takes the read path.
			MakeSaveFile(false);
		}

		// This runs whether the data came from the file or from the defaults.
		SetGameDataFromSaveData();
	}

	/**
	 * Resets the flags and the options, then hands ranking data to InitRankingData and clears
	 * Auth_Free_Flag. The tutorial and achievement fields are left as they are.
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
		
		var[56] = 0;
		var[80] = 0;
		
		//初期値
		int ss = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Sound starts on only when the music stream volume is above 0. A device that is muted at
		// first launch starts with sound off, and any volume from 1 up gives 1.
		pSystemDat.g_SaveData.Option_Sound = ((ss > 0) ? 1 : 0);
		pSystemDat.g_SaveData.Option_Vol = 3;
		pSystemDat.g_SaveData.Option_Vib = 1;
		pSystemDat.g_SaveData.Option_Con = 1;
		pSystemDat.g_SaveData.Option_TableColor = 2;
		pSystemDat.g_SaveData.Option_TableType = 1;
		
		//ランキング関連 初期化
		InitRankingData();
		
		pSystemDat.g_SaveData.Auth_Free_Flag = 0;
	}
}
