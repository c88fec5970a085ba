/*
 * Runs a four-page game selection screen as a per-frame task. Main runs the current scene and the
 * fades, onTouchEvent and onKeyEvent turn input into state changes, and Draw renders from those
 * same fields. Scene 0 loads images and resets state through Gm_Init, scene 1 animates the page
 * slide and the bouncing arrows in Gm_Action, and scene 2 counts down in Gm_Hold before fading out
 * to the chosen game task. The selected page is kept in Share.pSystemDat.g_GmenuState, so it
 * survives leaving and re-entering the menu, and the same record carries play statistics that
 * Gm_Init reports on return. Each page change fills slot 1 of the m_Sub* arrays and
 * m_GmenuNextDealer, slides by m_GmenuMoveCnt, then copies slot 1 into slot 0.
 */
package com.veldevo.casino;

import android.view.KeyEvent;

import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTouchSynchronizer;

/**
 * Menu task; the scene, fade and key-lock fields it uses (m_nNowScene, b_FadeFlg, b_KeyInvalidity)
 * are inherited, not declared here.
 */
class TaskGameMenu extends BaseTaskObj
{
	/**
	 * Position of one scrolling belt strip, relative to the top-left corner of the 480 by 800
	 * layout area centred on the canvas.
	 */
	class GMENUBELT
	{
		int x;
		int y;
	}

	class GMENUCURSOR
	{
		int x;
		int y;
	}

	/**
	 * Step of the exit dialog sequence in taskExit; it is static, so every instance of this task
	 * shares it and it survives re-creating the task.
	 */
	private static int exitScene = 0;

	/**
	 * Horizontal offsets of the two arrows from the canvas centre; a tap on index 0, the left
	 * arrow, moves to state + 1, and a tap on index 1 moves to state - 1.
	 */
	private static final int	CursorPosX[] = { -176, +169 };
	
	/**
	 * X of the last touch-down that missed the arrows; -1 means no drag is in progress, so move
	 * and up events are ignored.
	 */
	int				m_TouchPosX;
	/**
	 * Holds the drag distance in pixels from m_TouchPosX, not a speed; its sign picks the
	 * neighbour page and a size of 24 separates a tap from a swipe.
	 */
	int				m_VelocityX;
	
	boolean			m_CursorSEFlg;
	
	GMENUBELT[]		m_GmenuBelt = new GMENUBELT[4];
	boolean			m_GmenuBeltFlg;
	/**
	 * Belt scroll offset, advanced 4 pixels per frame and wrapped to 0..476, so the 480-wide
	 * strips tile without a gap.
	 */
	int				m_GmenuBeltCnt;

	GMENUCURSOR[]	m_GmenuCursor = new GMENUCURSOR[2];
	boolean			m_GmenuCursorFlg;
	/**
	 * Arrow bounce offset running from 0 up to 6 and back; Draw pushes the arrows outward by it,
	 * and touchDownCheckCursor shifts their hit boxes by the same amount.
	 */
	int				m_GmenuCursorCnt;
	/**
	 * 0 while the bounce counts up, 1 while it counts down.
	 */
	int				m_GmenuCursorMode;
	/**
	 * 0 means the page follows the finger, 1 slides towards +480 and 2 slides towards -480; a page
	 * change only completes in mode 1 or 2.
	 */
	int				m_GmenuMoveMode;
	/**
	 * Horizontal slide offset in pixels; Draw places the shown page at its negative and the
	 * incoming page 480 pixels beyond it.
	 */
	int				m_GmenuMoveCnt;


	/**
	 * Title image for each page, indexed by g_GmenuState 0..3.
	 */
	int[]				m_GmenuSelectIdx = new int[4];
	/**
	 * Slot 0 holds the shown page and slot 1 the page sliding in; m_SubBgIdx and m_SubBgY use the
	 * same slots.
	 */
	int[]				m_SubSelectIdx = new int[2];
	int[]				m_GmenuBgIdx = new int[4];
	int[]				m_GmenuBgY = new int[4];
	int[]				m_SubBgIdx = new int[2];
	int[]				m_SubBgY = new int[2];

	/**
	 * One dealer per page, indexed like m_GmenuSelectIdx.
	 */
	DEALER[]		m_GmenuDealer = new DEALER[4];
	boolean			m_GmenuDealerAnimeFlg;

	DEALER	m_GmenuNowDealer;
	DEALER	m_GmenuNextDealer;

	/**
	 * Frames left in scene 2 before the chosen game starts; a tap sets it to 20.
	 */
	int				m_GmenuHoldTime;

	@SuppressWarnings("unused")
	@Override
	public
	void onKeyEvent( int i_KeyCode, KeyEvent i_KeyEvent )
	{
		Share.getInstance();

		SystemDat						pSystemDat = Share.pSystemDat;

		// Keys are handled only in the interactive scene and never during a fade.
		if( (b_FadeFlg == 0)
		 && (1 == m_nNowScene)
		)
		{
			switch( i_KeyCode )
			{
				case KeyEvent.KEYCODE_BACK:
				// The back dialog is not opened while var[VAR_key_push] is nonzero.
				if(Main.var[Main.VAR_key_push] == 0) Main.getcasino().createTitleBackDialog();
					break;

				case KeyEvent.KEYCODE_MENU:
					Main.var[Main.VAR_touch_flag] = 0;
					Main.getcasino().callOpenOptionMenu();
					break;
			}
		}
	}

	/**
	 * Runs the exit-confirmation dialog as a small state machine. The cases have no break between
	 * them, so a call at step 0 sets the captions, shows the dialog and polls it in one pass,
	 * while later calls at step 2 only poll. The step returns to 0 only when the dialog is
	 * dismissed.
	 */
	private void taskExit(){
		switch(exitScene){
		case 0:
			Main.getMainClass().GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.append_title) );
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.append_message) );
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_yes) );
			Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_no) );
			exitScene++;
		case 1:
			Main.getMainClass().GetBsDialog().doShowDialog(4);
			exitScene++;
		case 2:
			// Button -1 exits the app. Button -2, a cancel or var[VAR_resume_cancel] == 1 closes the dialog and
			// restores the previous scene.
			if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1){
				Main.getcasino().doExit();
				Main.resume_flag = false;
				Main.getMainClass().var[Main.VAR_resume_task] = 2;
			}
			if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2 ||
					Main.getMainClass().GetBsDialog().IsCanceled() ||
					Main.var[Main.VAR_resume_cancel] == 1){
				Main.var[Main.VAR_resume_cancel] = 0;
				m_nNowScene = m_nPrevScene;
				exitScene = 0;
				Main.getMainClass().GetBsDialog().dismiss();
			}
			break;
		}
	}

	/**
	 * The constructor only puts the task in scene 0, so the first Main call runs Gm_Init.
	 */
	TaskGameMenu( int maxobj )
	{
		super( maxobj );

		ChangeScene( 0 );
		
	}


	/**
	 * Prepares the menu each time the task enters scene 0. It reports and clears the statistics of
	 * a game that was just played, loads images and draws a one-off frame. It then resets the
	 * slide, belt, arrow and dealer state to the page stored in g_GmenuState, and ends by entering
	 * scene 1 with a fade-in and keys locked.
	 */
	void Gm_Init()
	{
		int i;
		
		Share.getInstance();

		SystemDat	pSystemDat = Share.pSystemDat;

		
		// Gm_Hold sets m_GamePlayFlag when a game starts, so this block runs once per return from
		// a game.
		if(pSystemDat.m_GamePlayFlag == 1)
		{
			// Elapsed whole minutes since the game started: a start of 1000 s and a current time
			// of 1150 s give 150 s, which integer division turns into 2. A negative span from a
			// clock change is clamped to 0.
			long end = System.currentTimeMillis() / 1000;
			long Time = end - pSystemDat.m_PlayTime;
			if(Time < 0)Time = 0;

			Time = Time / 60;

			// Game types 7 to 10 are the task numbers Gm_Hold stores in m_LastGameType; each sends
			// the chips won, the chips lost and the minutes played, and skips every call while no
			// tracker exists.
			if(pSystemDat.m_LastGameType == 7)
			{
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "win_sum", "勝ちチップ取得数", (int)pSystemDat.m_winChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "lose_sum", "負けチップ減少数", (int)pSystemDat.m_loseChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "login", "ゲーム開始から抜けるまでの時間", (int)Time);
				  }
			}
			else if(pSystemDat.m_LastGameType == 8)
			{
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "win_sum", "勝ちチップ取得数", (int)pSystemDat.m_winChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "lose_sum", "負けチップ減少数", (int)pSystemDat.m_loseChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Porker", "login", "ゲーム開始から抜けるまでの時間", (int)Time);
				  }
			}
			else if(pSystemDat.m_LastGameType == 9)
			{
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "win_sum", "勝ちチップ取得数", (int)pSystemDat.m_winChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "lose_sum", "負けチップ減少数", (int)pSystemDat.m_loseChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "login", "ゲーム開始から抜けるまでの時間", (int)Time);
				  }
			}
			else if(pSystemDat.m_LastGameType == 10)
			{
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "win_sum", "勝ちチップ取得数", (int)pSystemDat.m_winChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "lose_sum", "負けチップ減少数", (int)pSystemDat.m_loseChip);
				  }
				if(Main.getcasino().GetGoogleTracker() != null){
					  Main.getcasino().GetGoogleTracker().trackEvent("Slot", "login", "ゲーム開始から抜けるまでの時間", (int)Time);
				  }
			}

			if(Main.getcasino().GetGoogleTracker() != null){
			    Main.getcasino().GetGoogleTracker().dispatch();
			}

			// Clearing the record keeps the same session from being reported twice.
			pSystemDat.m_GamePlayFlag =0;
			pSystemDat.m_LastGameType = 0;
			pSystemDat.m_winChip = 0;
			pSystemDat.m_loseChip = 0;
			pSystemDat.m_PlayTime = 0;
		}

		// A pending resume_display is consumed here and the music keeps playing; otherwise the
		// sound ID is reset and the BGM stopped.
		if( Main.resume_display == true )
		Main.resume_display = false;
		else
		{
			Main.playSndID = -1;
			Main.stopBGM();
		}
		BsKey.setSoftKey(0, "終了");

		// All load flags are cleared first, so only 3, 4 and 5 are true when LoadResImage(2) runs.
		Main.getMainClass().ReleaseImage();
		Main.getMainClass().clearLoadFlag();
		Main.getMainClass().m_bLoadFlag[3] = true;
		Main.getMainClass().m_bLoadFlag[4] = true;
		Main.getMainClass().m_bLoadFlag[5] = true;
		Main.getMainClass().LoadResImage(2);

		try
		{
			// Draws one frame at once: a black fill over the whole canvas, then image 191. For an
			// even width its X reduces to (W/2 - 240) + (W/2 + 240) = W, and Y likewise to H, so
			// the image is placed at the bottom-right corner with anchor 8. Any exception is
			// ignored, so a drawing failure does not stop initialisation.
			Main.getMainClass().drawFillRectEx(0, 0, Share.getCanvas().getWidth(), Share.getCanvas().getHeight(), 0.0f, 0.0f, 0.0f, 1.0f );

			Main.getMainClass().setDrawExTexture( 4, 1024 );

			Main.getMainClass().drawImageEx(
				191,
				(Share.getCanvas().getWidth()>>1) - (480>>1) + ((Share.getCanvas().getWidth()>>1) + (480>>1)),
				(Share.getCanvas().getHeight()>>1) - (800>>1) + ((Share.getCanvas().getHeight()>>1) + (800>>1)),
				8
			);

			Main.getMainClass().updateDrawEx();
		}
		catch (Exception e)
		{

		}

		m_TouchPosX = -1;
		m_VelocityX = 0;

		m_CursorSEFlg = false;

		m_GmenuBeltFlg = true;
		// Top belts start at x -480 and 0, bottom belts at 0 and 480; because m_GmenuBeltCnt wraps
		// at 480, each pair always covers the 480-wide area.
		for( i=0; i<2; i++ )
		{
			m_GmenuBelt[i] = new GMENUBELT();
			m_GmenuBelt[i].x = (i -1) * 480;
			m_GmenuBelt[i].y = TextureInfo[315][3];
		}
		for( i=2; i<4; i++ )
		{
			m_GmenuBelt[i] = new GMENUBELT();
			m_GmenuBelt[i].x = (i -2) * 480;
			m_GmenuBelt[i].y = 800;
		}
		m_GmenuBeltCnt = 0;

		m_GmenuCursorFlg = true;
		m_GmenuCursor[0] = new GMENUCURSOR();
		m_GmenuCursor[0].x = 304 -285+0;
		m_GmenuCursor[0].y = b_Window_H -220;
		m_GmenuCursor[1] = new GMENUCURSOR();
		m_GmenuCursor[1].x = 488 -285+0;
		m_GmenuCursor[1].y = b_Window_H -220;
		m_GmenuCursorCnt = 0;
		m_GmenuCursorMode = 0;
		m_GmenuMoveMode = 0;
		m_GmenuMoveCnt = 0;

		m_GmenuSelectIdx[0] = 183;
		m_GmenuSelectIdx[1] = 184;
		m_GmenuSelectIdx[2] = 185;
		m_GmenuSelectIdx[3] = 186;

		// Each dealer gets its page's images and offsets; this runs before the centring below.
		for( i=0; i<4; i++ )
		{
			m_GmenuDealer[i] = new DEALER();
			Gm_SetDealerAnimeImg(i);
		}
		m_GmenuBgIdx[0] = 315;
		m_GmenuBgIdx[1] = 315;
		m_GmenuBgIdx[2] = 315;
		m_GmenuBgIdx[3] = 315;
		m_GmenuBgY[0] = 	(Share.getCanvas().getHeight()>>1)- (800>>1);
		m_GmenuBgY[1] = 	(Share.getCanvas().getHeight()>>1)- (800>>1);
		m_GmenuBgY[2] = 	(Share.getCanvas().getHeight()>>1)- (800>>1);
		m_GmenuBgY[3] = 	(Share.getCanvas().getHeight()>>1)- (800>>1);

		// These lines run after Gm_SetDealerAnimeImg, so the canvas centre replaces the face, eye
		// and mouth positions it set, for all four dealers.
		m_GmenuDealer[0].FacePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[1].FacePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[2].FacePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[3].FacePos.x = Share.getCanvas().getWidth()>>1;

		m_GmenuDealer[0].FacePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[1].FacePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[2].FacePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[3].FacePos.y = Share.getCanvas().getHeight()>>1;

		m_GmenuDealer[0].EyePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[1].EyePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[2].EyePos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[3].EyePos.x = Share.getCanvas().getWidth()>>1;

		m_GmenuDealer[0].EyePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[1].EyePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[2].EyePos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[3].EyePos.y = Share.getCanvas().getHeight()>>1;

		m_GmenuDealer[0].MouthPos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[1].MouthPos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[2].MouthPos.x = Share.getCanvas().getWidth()>>1;
		m_GmenuDealer[3].MouthPos.x = Share.getCanvas().getWidth()>>1;

		m_GmenuDealer[0].MouthPos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[1].MouthPos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[2].MouthPos.y = Share.getCanvas().getHeight()>>1;
		m_GmenuDealer[3].MouthPos.y = Share.getCanvas().getHeight()>>1;

		m_GmenuDealerAnimeFlg = true;
		m_GmenuHoldTime = 0;
		// Both slots start on the stored page; g_GmenuState must be 0 to 3 here, or the array
		// lookups throw.
		m_GmenuNowDealer = m_GmenuDealer[pSystemDat.g_GmenuState];
		m_GmenuNowDealer = m_GmenuDealer[pSystemDat.g_GmenuState];
		m_SubSelectIdx[0] = m_GmenuSelectIdx[pSystemDat.g_GmenuState];
		m_SubSelectIdx[1] = m_GmenuSelectIdx[pSystemDat.g_GmenuState];
		m_SubBgIdx[0] = m_GmenuBgIdx[pSystemDat.g_GmenuState];
		m_SubBgIdx[1] = m_GmenuBgIdx[pSystemDat.g_GmenuState];
		m_SubBgY[0] = m_GmenuBgY[pSystemDat.g_GmenuState];
		m_SubBgY[1] = m_GmenuBgY[pSystemDat.g_GmenuState];

		// Keys stay locked from here; in this file they are unlocked when a page slide finishes.
		b_KeyInvalidity = true;
		m_nNowScene = 1;
		m_nNextScene = -1;
		StartFade( 2 );
	}


	/**
	 * Runs once per frame: the scene logic only while no fade is active, then the fade itself. A
	 * finished fade-in starts the menu music. A finished fade-out either enters m_nNextScene with
	 * a new fade-in or, when it is -1, switches to the task stored in m_nNextTask, and stops the
	 * music in both cases.
	 */
	@Override
	void Main()
	{
		Share.getInstance();

		SystemDat						pSystemDat = Share.pSystemDat;

		if( b_FadeFlg != 0 )
		{}
		else
		{
			switch( m_nNowScene )
			{
			case 0:
				// Scene 0 runs Gm_Init and the first animation step in the same frame; Gm_Init
				// moves the scene to 1.
				Gm_Init();
				Gm_Action( 0 );
				break;

			case 1:
				Gm_Action( 0 );
				break;

			case 2:
				Gm_Hold();
				break;
			}
		}

		if( (2 == b_FadeFlg)
		&& (true == FadeIn())
		)
		{
			Main.playBGM( R.raw.bgm_young );
		}
		if( (1 == b_FadeFlg)
		&& (true == FadeOut())
		)
		{
			if( m_nNextScene >= 0 )
			{
				m_nNowScene = m_nNextScene;
				m_nNextScene = -1;
				StartFade( 2 );
			}
			else
			{
				// Gm_Init leaves m_nNextScene at -1, so the fade-out started by Gm_Hold ends here
				// with the task change.
				ChangeTask( pSystemDat.m_nNextTask );
			}

			Main.stopBGM();
		}
	}


	@Override
	void Resume()
	{
		// Returns to the idle menu state; a slide in progress is dropped, the offset goes back to 0
		// and the page shown is the one already selected.
		super.Resume();
		
		m_GmenuDealerAnimeFlg = true;
		m_GmenuCursorFlg = true;
		m_GmenuMoveMode = 0;
		m_GmenuMoveCnt = 0;
		m_VelocityX = 0;
		SystemDat pSystemDat = Share.pSystemDat;
		// Slot 1 is not refreshed: with the offset at 0, Draw uses only slot 0, and the next page
		// change refills slot 1.
		m_GmenuNowDealer = m_GmenuDealer[pSystemDat.g_GmenuState];
		m_SubSelectIdx[0] = m_GmenuSelectIdx[pSystemDat.g_GmenuState];
		m_SubBgIdx[0] = m_GmenuBgIdx[pSystemDat.g_GmenuState];
		m_SubBgY[0] = m_GmenuBgY[pSystemDat.g_GmenuState];
	}


	/**
	 * Handles touches only in scene 1, with no fade and no slide running. A down event first tries
	 * the arrows and otherwise starts a drag. Move events track the drag and pick the neighbour
	 * page once the finger has moved 24 pixels. The up event either starts the game, commits a
	 * swipe to state - 1 or state + 1, or cancels the drag.
	 */
	@Override
	public
	void onTouchEvent()
	{
		Share.getInstance();

		SystemDat						pSystemDat = Share.pSystemDat;

		if( (b_FadeFlg == 0)
		 && (1 == m_nNowScene)
		 && (m_GmenuMoveMode == 0)
		)
		{
			if( BsTouchSynchronizer.isDownEvent( Main.touchAction ) )
			{
				if( !touchDownCheckCursor() )
				{
					m_TouchPosX = (int)Main.fPointX;
					m_VelocityX = 0;
				}
			}
			else if( BsTouchSynchronizer.isUpEvent( Main.touchAction ) )
			{
				if( m_TouchPosX >= 0 )
				{
					// A short drag counts as a tap and starts the selected game
					if( (true == m_GmenuCursorFlg) && (24 >= Math.abs( m_VelocityX )) )
					{
						// The tap test also needs m_GmenuCursorFlg, which is false once a drag has
						// picked a neighbour, so a drag that returns near its start cancels
						// instead of starting the game. Dealer mode 14 and the 20 hold frames are
						// consumed by Gm_Hold in scene 2.
						Main.playSE( 4 );
						m_GmenuNowDealer.mode = 14;
						m_GmenuHoldTime = 20;
						b_KeyInvalidity = true;
						m_VelocityX = 0;
						m_GmenuMoveCnt = 0;
						ChangeScene( 2 );
					}
					else if( -24 > m_VelocityX )
					{
						// A leftward swipe past 24 pixels goes to state - 1, written as + 3 mod 4
						// so the value stays non-negative (0 becomes 3), and slides in mode 2;
						// g_GmenuState changes now, before the slide ends.
						pSystemDat.g_GmenuState = (pSystemDat.g_GmenuState + 3) % 4;
						m_GmenuMoveMode = 2;
						m_VelocityX = 0;
					}
					else if( 24 < m_VelocityX )
					{
						// A rightward swipe goes to state + 1, with 3 wrapping to 0, and slides in
						// mode 1.
						pSystemDat.g_GmenuState = (pSystemDat.g_GmenuState + 1) % 4;
						m_GmenuMoveMode = 1;
						m_VelocityX = 0;
					}
					else
					{
						// A drag that ends between -24 and 24 is dropped: the offset returns to 0
						// on the next Gm_Action and the arrows reappear.
						m_GmenuDealerAnimeFlg = true;
						m_GmenuCursorFlg = true;
						m_GmenuMoveCnt = 0;
						m_VelocityX = 0;
					}
				}
			}
			else if( BsTouchSynchronizer.isMoveEvent( Main.touchAction ) && (m_TouchPosX >= 0) )
			{
				// Offset from the touch-down point; for example, down at 300 and now at 260 gives
				// -40.
				int velocityX = (int)Main.fPointX - m_TouchPosX;
				int nextState = -1;

				// Once a drag has picked a neighbour, the offset follows the finger at any size,
				// and a sign change against the previous offset swaps in the neighbour on the
				// other side; an offset of exactly 0 is not a reversal.
				if( !m_GmenuCursorFlg )
				{
					// Drag direction reversed: switch the neighbouring page
					if( m_VelocityX * velocityX < 0 )
					{
						nextState = ((velocityX >= 0 ? 1 : 3) + pSystemDat.g_GmenuState) % 4;
					}
					m_VelocityX = velocityX;
				}
				else if( 24 <= Math.abs( velocityX ) )
				{
					// Before that, a drag is accepted only once it reaches 24 pixels; for example,
					// state 0 dragged +30 picks page 1 and dragged -30 picks page 3.
					nextState = ((velocityX >= 0 ? 1 : 3) + pSystemDat.g_GmenuState) % 4;
					m_VelocityX = velocityX;
				}

				// Loading slot 1 hides the arrows and locks keys; g_GmenuState itself does not
				// change until release.
				if( nextState >= 0 )
				{
					m_SubSelectIdx[1] = m_GmenuSelectIdx[nextState];
					m_SubBgIdx[1] = m_GmenuBgIdx[nextState];
					m_SubBgY[1] = m_GmenuBgY[nextState];
					m_GmenuNextDealer = m_GmenuDealer[nextState];
					m_GmenuDealerAnimeFlg = false;
					m_GmenuCursorFlg = false;
					b_KeyInvalidity = true;
				}
			}
		}
	}


	/**
	 * Draws in layers. The shown page's background and title go at -m_GmenuMoveCnt, and the
	 * incoming page 480 pixels beyond them when the offset is nonzero. The dealers come next, then
	 * the belts and arrows, and the fade last. At offset 160, for example, the shown page is at
	 * -160, the incoming page at 320, the incoming dealer at -320 and the shown dealer at 160.
	 */
	@Override
	void Draw()
	{
		Share.getInstance();

		// Alpha blending stays on for the whole frame and is switched off before DrawFade.
		Main.getMainClass().setAlphaBlend( 1 );

		DrawBg( -m_GmenuMoveCnt, 0 );
		DrawGameTitle( m_SubSelectIdx[0], -m_GmenuMoveCnt, 0 );

		if( m_GmenuMoveCnt > 0 )
		{
			DrawBg( 480 - m_GmenuMoveCnt, 0 );
			DrawGameTitle( m_SubSelectIdx[1], 480 - m_GmenuMoveCnt, 0 );
			Main.getMainClass().setDrawExTexture( 3, 1024 );
			DrawDealer( m_GmenuNextDealer, m_GmenuMoveCnt - 480, 0 );
		}
		else if( m_GmenuMoveCnt < 0 )
		{
			DrawBg( -480 - m_GmenuMoveCnt, 0 );
			DrawGameTitle( m_SubSelectIdx[1], -480 - m_GmenuMoveCnt, 0 );
			Main.getMainClass().setDrawExTexture( 3, 1024 );
			DrawDealer( m_GmenuNextDealer, m_GmenuMoveCnt + 480, 0 );
		}
		else
		{
			// With no slide, updateDrawEx is still called before the switch to texture set 3, as
			// in the other branches, where DrawGameTitle ends with it.
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().setDrawExTexture( 3, 1024 );
		}
		DrawDealer( m_GmenuNowDealer, m_GmenuMoveCnt, 0 );

		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setDrawExTexture( 4, 1024 );

		if( true == m_GmenuBeltFlg )
		{
			// Top belts move right and bottom belts move left by m_GmenuBeltCnt.
			for( int i=0; i<2; i++ )
			{
				Main.getMainClass().drawImageEx(
					189,
					(Share.getCanvas().getWidth()>>1) - (480>>1) + m_GmenuBelt[i].x + m_GmenuBeltCnt,
					(Share.getCanvas().getHeight()>>1) - (800>>1) + m_GmenuBelt[i].y,
					0
				);
			}
			for( int i=2; i<4; i++ )
			{
				Main.getMainClass().drawImageEx(
					189,
					(Share.getCanvas().getWidth()>>1) - (480>>1) + m_GmenuBelt[i].x - m_GmenuBeltCnt,
					(Share.getCanvas().getHeight()>>1) - (800>>1) + m_GmenuBelt[i].y,
					6
				);
			}
		}

		// The arrows are hidden during any page change, and the bounce count pushes their X
		// outward.
		if( true == m_GmenuCursorFlg )
		{
			Main.getMainClass().drawImageEx(
				187,
				(Share.getCanvas().getWidth()>>1) + CursorPosX[0] - m_GmenuCursorCnt,
				(Share.getCanvas().getHeight()>>1) - 188,
				4
			);
			Main.getMainClass().drawImageEx(
				188,
				(Share.getCanvas().getWidth()>>1) + CursorPosX[1] + m_GmenuCursorCnt,
				(Share.getCanvas().getHeight()>>1) - 188,
				4
			);
		}

		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend( 0 );

		DrawFade();
	}


	/**
	 * Draws one page's title image, shifted by x and y within the 480 by 800 layout area, with its
	 * Y 44 pixels above the area's bottom edge. It also draws image 190 and the m_TotalDollar
	 * number at fixed positions relative to the centre; only the title moves with the slide. It
	 * ends with updateDrawEx.
	 */
	void DrawGameTitle( int img_idx, int x, int y )
	{
		Share.getInstance();

		SystemDat	pSystemDat = Share.pSystemDat;

		Main.getMainClass().setDrawExTexture( 4, 1024 );

		Main.getMainClass().drawImageEx(
			img_idx,
			(Share.getCanvas().getWidth()>>1) - (480>>1) + x,
			(Share.getCanvas().getHeight()>>1) + (800>>1) - 44 + y,
			6
		);
		Main.getMainClass().drawImageEx(
			190,
			Share.getCanvas().getWidth()>>1,
			(Share.getCanvas().getHeight()>>1) + 303,
			4
		);
		Main.getMainClass().drawNumEx(
			4, 192, 202,
			pSystemDat.m_TotalDollar,
			(Share.getCanvas().getWidth()>>1) + 175,
			(Share.getCanvas().getHeight()>>1) + 303,
			4
		);

		Main.getMainClass().updateDrawEx();
	}


	/**
	 * Advances the belts, the arrow bounce and the page slide by one frame.
	 */
	void Gm_Action( int k )
	{
		Share.getInstance();

		m_GmenuBeltCnt = (m_GmenuBeltCnt + 4) % 480;

		// Cursor arrows bounce back and forth
		if( m_GmenuCursorMode == 0 )
		{
			m_GmenuCursorCnt++;
			if( m_GmenuCursorCnt >= 6 )
			{
				m_GmenuCursorMode = 1;
			}
		}
		else if( m_GmenuCursorMode == 1 )
		{
			m_GmenuCursorCnt--;
			if( m_GmenuCursorCnt <= 0 )
			{
				m_GmenuCursorMode = 0;
			}
		}

		if( m_GmenuMoveMode == 0 )
		{
			// While no slide runs, the offset simply mirrors the drag distance.
			m_GmenuMoveCnt = m_VelocityX;
		}

		if( m_GmenuMoveMode == 1 )
		{
			// The slide moves 32 pixels per frame: from 0 it takes 15 frames (15 × 32 = 480), and
			// from a drag offset of 100 it takes 12 (100 + 384 = 484). On arrival slot 1 becomes
			// slot 0, the drag ends and keys are unlocked.
			m_GmenuMoveCnt += 32;
			if( m_GmenuMoveCnt >= 480 )
			{
				m_TouchPosX = -1;
				m_GmenuMoveCnt = 0;
				m_SubSelectIdx[0] = m_SubSelectIdx[1];
				m_SubBgIdx[0] = m_SubBgIdx[1];
				m_SubBgY[0] = m_SubBgY[1];
				m_GmenuNowDealer = m_GmenuNextDealer;
				m_GmenuMoveMode = 0;
				m_GmenuDealerAnimeFlg = true;
				m_GmenuCursorFlg = true;
				b_KeyInvalidity = false;
				if( true == m_CursorSEFlg )
				{
					m_CursorSEFlg = false;
					Main.playSE( 16 );
				}
			}
		}
		else if( m_GmenuMoveMode == 2 )
		{
			// Mirrors mode 1: the offset runs down to -480 before slot 1 is copied into slot 0.
			m_GmenuMoveCnt -= 32;
			if( m_GmenuMoveCnt <= -480 )
			{
				m_TouchPosX = -1;
				m_GmenuMoveCnt = 0;
				m_SubSelectIdx[0] = m_SubSelectIdx[1];
				m_SubBgIdx[0] = m_SubBgIdx[1];
				m_SubBgY[0] = m_SubBgY[1];
				m_GmenuNowDealer = m_GmenuNextDealer;
				m_GmenuMoveMode = 0;
				m_GmenuDealerAnimeFlg = true;
				m_GmenuCursorFlg = true;
				b_KeyInvalidity = false;
				if( true == m_CursorSEFlg )
				{
					m_CursorSEFlg = false;
					Main.playSE( 16 );
				}
			}
		}
	}


	/**
	 * Counts down m_GmenuHoldTime in scene 2, then maps g_GmenuState 0..3 to tasks 7..10, logs the
	 * choice, records the play start and starts a fade-out, after which Main switches to that
	 * task. Any other state returns to scene 1 without a fade.
	 */
	void Gm_Hold()
	{
		Share.getInstance();

		SystemDat	pSystemDat = Share.pSystemDat;

		m_GmenuHoldTime--;
		if( m_GmenuHoldTime <= 0 )
		{
			int game_flag;

			switch( pSystemDat.g_GmenuState )
			{
			case 0:
				game_flag = 1;
				pSystemDat.m_nNextTask = 7;
				if(Main.getcasino().GetGoogleTracker() != null){
					Main.getcasino().GetGoogleTracker().trackEvent("game_select", "blackJack", "ブラックジャックをかいしした", 1);
				}
				break;

			case 1:
				game_flag = 1;
				pSystemDat.m_nNextTask = 8;
				if(Main.getcasino().GetGoogleTracker() != null){
					Main.getcasino().GetGoogleTracker().trackEvent("game_select", "Porker", "ポーカーを開始した", 1);
				}
				break;

			case 2:
				game_flag = 1;
				pSystemDat.m_nNextTask = 9;
				if(Main.getcasino().GetGoogleTracker() != null){
					Main.getcasino().GetGoogleTracker().trackEvent("game_select", "Bakara", "バカラを開始した", 1);
				}
				break;

			case 3:
				game_flag = 1;
				pSystemDat.m_nNextTask = 10;
				if(Main.getcasino().GetGoogleTracker() != null){
					Main.getcasino().GetGoogleTracker().trackEvent("game_select", "Slot", "スロットを開始した", 1);
				}
				break;

			default:
				m_nNowScene = 1;
				m_GmenuNowDealer.mode = 0;
				return;
			}

			// Remember the start of play for the statistics sent on return
			if( game_flag == 1 )
			{
				pSystemDat.m_GamePlayFlag = 1;
				pSystemDat.m_LastGameType = pSystemDat.m_nNextTask;
				pSystemDat.m_winChip = 0;
				pSystemDat.m_loseChip = 0;
				// Play start in whole seconds; Gm_Init subtracts it from the current time to get
				// the minutes played.
				pSystemDat.m_PlayTime = System.currentTimeMillis() / 1000;
			}

			if( b_FadeFlg == 0 )
			{
				StartFade( 1 );
			}
		}
	}


	/**
	 * Loads the fixed image indices and part offsets of one page's dealer, setting its mode to 0
	 * and cnt to 64; a state outside 0..3 leaves the dealer unchanged.
	 */
	void Gm_SetDealerAnimeImg( int state )
	{
		DEALER	dealer = m_GmenuDealer[state];

		switch( state )
		{
		case 0:
			dealer.mode = 0;
			dealer.cnt = 64;
			dealer.FacePos.x = 72;
			dealer.FacePos.y = 1;
			dealer.EyePos.x = 29;
			dealer.EyePos.y = 42;
			dealer.MouthPos.x = 38;
			dealer.MouthPos.y = 65;
			dealer.FACE = 203;
			dealer.EYE = 203;
			dealer.MOUTH = 203;
			dealer.EYE_KI = 206;
			dealer.MOUTH_KI = 210;
			break;

		case 1:
			dealer.mode = 0;
			dealer.cnt = 64;
			dealer.FacePos.x = 62;
			dealer.FacePos.y = 1;
			dealer.EyePos.x = 57;
			dealer.EyePos.y = 30;
			dealer.MouthPos.x = 64;
			dealer.MouthPos.y = 53;
			dealer.FACE = 214;
			dealer.EYE = 214;
			dealer.MOUTH = 214;
			dealer.EYE_KI = 217;
			dealer.MOUTH_KI = 221;
			break;

		case 2:
			dealer.mode = 0;
			dealer.cnt = 64;
			dealer.FacePos.x = 41;
			dealer.FacePos.y = 1;
			dealer.EyePos.x = 65;
			dealer.EyePos.y = 40;
			dealer.MouthPos.x = 75;
			dealer.MouthPos.y = 63;
			dealer.FACE = 225;
			dealer.EYE = 225;
			dealer.MOUTH = 225;
			dealer.EYE_KI = 228;
			dealer.MOUTH_KI = 232;
			break;

		case 3:
			dealer.mode = 0;
			dealer.cnt = 64;
			dealer.FacePos.x = 38;
			dealer.FacePos.y = 0;
			dealer.EyePos.x = 62;
			dealer.EyePos.y = 38;
			dealer.MouthPos.x = 70;
			dealer.MouthPos.y = 60;
			dealer.FACE = 258;
			dealer.EYE = 258;
			dealer.MOUTH = 261;
			dealer.EYE_KI = 261;
			dealer.MOUTH_KI = 261;
			break;
		}
	}


	/**
	 * Tests the touch-down point against the two arrows' 144 by 132 hit boxes, which follow the
	 * bounce offset. On a hit it changes g_GmenuState at once, loads slot 1, starts the slide,
	 * plays sound 16 and returns true, so no drag starts. If both boxes match, the right arrow
	 * wins because it is checked last.
	 */
	boolean touchDownCheckCursor()
	{
		boolean flag = false;

		Share.getInstance();

		SystemDat	pSystemDat = Share.pSystemDat;

		if( m_GmenuCursorFlg )
		{
			int nextState = -1;
			// On a 480 by 800 canvas the arrows sit at y 212 and at x 64 and 409, so at zero
			// bounce the left box spans y 146 to 277 and x -8 to 135.
			int POS_Y = (Share.getCanvas().getHeight()>>1) - 188;
			int POS_X = (Share.getCanvas().getWidth()>>1) + CursorPosX[0];

			if( (Main.fPointX >= POS_X - m_GmenuCursorCnt - 72)
			 && (Main.fPointX < POS_X - m_GmenuCursorCnt + 72)
			 && (Main.fPointY >= POS_Y - 66)
			 && (Main.fPointY < POS_Y + 66)
			)
			{
				nextState = (pSystemDat.g_GmenuState + 1) % 4;
				m_GmenuMoveMode = 1;
				m_VelocityX = 0;
			}

			POS_X = (Share.getCanvas().getWidth()>>1) + CursorPosX[1];
			if( (Main.fPointX >= m_GmenuCursorCnt + POS_X - 72)
			 && (Main.fPointX < m_GmenuCursorCnt + POS_X + 72)
			 && (Main.fPointY >= POS_Y - 66)
			 && (Main.fPointY < POS_Y + 66)
			)
			{
				nextState = (pSystemDat.g_GmenuState + 3) % 4;
				m_GmenuMoveMode = 2;
				m_VelocityX = 0;
			}

			if( nextState >= 0 )
			{
				pSystemDat.g_GmenuState = nextState;
				m_SubSelectIdx[1] = m_GmenuSelectIdx[nextState];
				m_SubBgIdx[1] = m_GmenuBgIdx[nextState];
				m_SubBgY[1] = m_GmenuBgY[nextState];
				m_GmenuNextDealer = m_GmenuDealer[nextState];
				m_GmenuDealerAnimeFlg = false;
				m_GmenuCursorFlg = false;
				b_KeyInvalidity = true;

				Main.playSE( 16);

				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Both image hooks only delegate to the base class helpers with the y_ prefix.
	 */
	void ReleaseImage(){
		super.y_ReleaseImage();
	}
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}

}
