/*
 * Game state shared through Share.pSystemDat. It holds money limits and amounts, task and menu
 * state, option flags, a BsRandom and the SAVEDATA record. TaskGameOver, for one, writes
 * m_keybuff, m_TotalDollar and m_nNextTask here. The constructor builds only the random source and
 * the save record, and every other field starts at zero or false.
 */
package com.veldevo.casino;

class SystemDat {
  long 			m_TotalDollarLimit;
  long 			m_TotalDollar;
  long 			m_BetDollarLimit;
  long 			m_BetDollar;
  long 			m_PayDollarLimit;
  long 			m_PayDollar;
  long 			m_PlayTime;
  long 			m_winChip;
  long 			m_loseChip;
  long			g_Bc_MakeDollar;
  long			g_Bj_MakeDollar;
  long			g_Sl_MakeDollar;
  long			g_Pk_MakeDollar;
  long			g_All_BestDollar;
  int 			m_GamePlayFlag;
  int           m_keybuff;
  int			m_NoKeyActionTimer;
  int			m_LastGameType;
  int			m_nPrevTask;
  int			m_nNowTask;
  int			m_nNextTask;
  int			g_GmenuState;
  int			g_MusicFlg;
  int			g_MusicVol;
  int			g_VibeFlg;
  int			g_ConnectionFlg;
  boolean		g_LoadImgFlg;
  boolean		g_ReleaseImgFlg;
  int g_TableType;
  int g_TableColor;
  BsRandom rand;
  SAVEDATA g_SaveData;
  
  SystemDat() {
    rand = new BsRandom();
    g_SaveData = new SAVEDATA();
  }
}
