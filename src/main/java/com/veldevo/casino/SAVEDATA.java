/*
 * Plain record of player state with no behaviour of its own. It holds option settings and, for the
 * prefixes Sl, Bj, Pk and Bc, the ranks, win and lose counts and earnings. It also holds tutorial
 * flags and outcome counters for slot, blackjack and poker results. SystemDat creates one instance
 * as g_SaveData, and since the constructor sets nothing, every field starts at zero.
 */
package com.veldevo.casino;

class SAVEDATA {
	int 			Auth_Free_Flag;
	int				First_Checked;
	int				First_Time;
	int				Option_Sound;
	int				Option_Vol;
	int				Option_Vib;
	int				Option_Con;
	int				Option_TableColor;
	int				Option_TableType;
	/**
	 * Dollar totals, ranks and counters are long, while flags and option values are int.
	 */
	long 			BestDollar;
	long 			TotalDollar;
	long 			All_Rank;
	long 			Sl_Rank;
	long 			Sl_Win_Count;
	long 			Sl_Lose_Count;
	long 			Bj_Rank;
	long 			Bj_Win_Count;
	long 			Bj_Lose_Count;
	long 			Pk_Rank;
	long 			Pk_Win_Count;
	long 			Pk_Lose_Count;
	long 			Bc_Rank;
	long 			Bc_Win_Count;
	long 			Bc_Lose_Count;
	long 			Bc_DrawCnt;
	long			Sl_Make_Dollar;
	long			Bj_Make_Dollar;
	long			Pk_Make_Dollar;
	long			Bc_Make_Dollar;
	int 			Exemption_Agree;
	
	int updateFlag;
	
	int Tutorial_Slot;
	int Tutorial_Bj_Bet_Area;
	int Tutorial_Bj_Chip_Icon;
	int Tutorial_Pk_Bet_Area;
	int Tutorial_Pk_Chip_Icon;
	int Tutorial_Pk_Card_Swap;
	int Tutorial_Card_Cut;
	int Tutorial_Bc_Bet_Area;
	int Tutorial_Bc_Bet;
	int Tutorial_Bc_Select;
	int Tutorial_Bc_Chip_Icon;
	
	int Chip_Handover;
	long Sl_777;
	long Sl_ANY_BAR;
	long Sl_BAR_1;
	long Sl_BAR_2;
	long Sl_BAR_3;
	long Sl_JACBAR_2_JACGAME;
	long Sl_JACBAR_3_JACGAME;
	
	long Bj_PBlackJack;
	long Bj_DBlackJack;
	long Bj_PBust;
	long Bj_DBust;
	
	long Pk_Royal_Flush;
	long Pk_Straight_Flush;
	long Pk_Four_Cards;
	long Pk_Full_House;
	long Pk_Flush;
	long Pk_Straight;
	long Pk_Three_Cards;
	long Pk_Two_Pair;
	long Pk_JacksOrBetter;
	
	int DL_Flg;
	
	int Admission_Conf;
	
	SAVEDATA() {
	}
}
