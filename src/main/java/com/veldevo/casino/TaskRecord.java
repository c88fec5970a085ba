/*
 * Runs the ranking screen as a per-frame scene machine: Main advances the current scene only while
 * no fade runs, and Draw paints that scene's view after clearing to black. Scene 0 loads images
 * and ends with RecordConnectInit. The connecting scene polls BsHttp for rank data, and success
 * leads to scene 1, where the menu opens, then to the four-row menu of scene 2. Input handlers
 * choose the next scene and start a fade-out, and the end of that fade-out applies the choice.
 */
package com.veldevo.casino;

import android.view.KeyEvent;
import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTouchSynchronizer;

class TaskRecord extends BaseTaskObj{

	/**
	 * X position of each menu row drawn by DrawTitle; Rec_Init resets all four to 960, and scene 1
	 * passes the array to slideMenuDialog every frame.
	 */
	private int m_Menu_X[] = new int[4];
	/**
	 * Highlighted menu row 0 to 3, or -1 for none; DrawTitle uses it to pick row images, and a
	 * touch release turns it into scene row + 3.
	 */
	private int m_Selected_Type;
	
	
	TaskRecord( int i_MaxObj ){
		super( i_MaxObj );
		
		ChangeScene( 0 );
	}
	
	void Rec_Init(){
		
		if( Main.resume_display == true ){
			Main.resume_display = false;
		}
		BsKey.setSoftKey( 0, "終了" );
		
	
		// Resource set 1 is reloaded, after releasing all images, only when texture 2 is missing;
		// DrawTitle draws the menu from that texture.
		if( Share.image[2] == null ){
			Main.getMainClass().ReleaseImage();
			Main.getMainClass().clearLoadFlag();
			Main.m_bLoadFlag[2] = true;
			Main.getMainClass().LoadResImage( 1 );
		}
		
		if(Share.image[13] == null ){
			Share.image[13] = BsImage.createImage( 1024 ) ;
			System.gc();
		
		}
	
		//プレイヤー名の文字列テクスチャを作成
		Main.n_len[0] = Main.getMainClass().createStrTex( 13, Main.myname, 1, 1, 24, 255, 255, 255, true );
		
		for( int i = 0; i < 4; i++ ){
			m_Menu_X[i] = 960;
		}

		m_Selected_Type = -1;
		b_FadeFlg = 0;
		
		RecordConnectInit();
	}

	@Override
	void Main(){
		SystemDat	pSystemDat = Share.getInstance().pSystemDat;
		
		// Scene updates pause during fades; b_FadeFlg 1 is a fade-out and 2 is a fade-in.
		if( b_FadeFlg == 0 ){
			switch( m_nNowScene ){
				case 0: Rec_Init();			break;
				case 1: Rec_Open(); 		break;
				case 2: Rec_Title();		break;
				case 3: Rec_BlackJack();	break;
				case 4: Rec_Poker();		break;
				case 5: Rec_Baccarat();		break;
				case 6: Rec_Slot();			break;
				case 0x3ED: ConnectStart();	break;
				case 0x3EE: Connecting();		break;
				case 0x3EF: ConnectError();	break;
			}
		}
		// フェードイン.
		if( 2 == b_FadeFlg ){
			if( true == FadeIn() ){
				Main.playBGM( R.raw.bgm_title );
			}
		}
		// フェードアウト.
		if( 1 == b_FadeFlg ){
			if( true == FadeOut() ){
				// A non-negative m_nNextScene stays in this task and fades back in, while -1
				// switches to pSystemDat.m_nNextTask, which the back-key, cancel and error paths
				// set to 3.
				if( m_nNextScene >= 0 ){
					ChangeScene( m_nNextScene );
					StartFade( 2 );
				}
				else{
					ChangeTask( pSystemDat.m_nNextTask );
				}
			}
		}
		// Cleared every frame, so a resume cancel raised between frames reaches at most the next
		// scene update, and only if no fade is running.
		Main.var[Main.VAR_resume_cancel] = 0;
	}
	
	public void onKeyEvent( int i_KeyCode, KeyEvent i_KeyEvent ){
		if( b_FadeFlg != 0 ){	return;	}
		
		switch( i_KeyCode ){
			case KeyEvent.KEYCODE_BACK:
				// Back acts only while VAR_key_push is 0: scene 2 leaves for task 3, scene 1
				// ignores it, and every other scene fades back to scene 1 with the highlight
				// cleared.
				if( 0 == Main.var[Main.VAR_key_push] ){
					SystemDat	pSystemDat = Share.getInstance().pSystemDat;
					Main.getMainClass().stopConnectDialog();
					
					if( 2 == m_nNowScene ){
						//タイトル画面から
						pSystemDat.m_nNextTask = 3;
						m_nNextScene = -1;
						StartFade( 1 );
					}
					else if( 1 == m_nNowScene ){
						//Open中
					}
					else{
						m_nNextScene = 1;	//その他...
						m_Selected_Type = -1;

						StartFade( 1 );
					}
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				Main.var[Main.VAR_touch_flag] = 0;
				// オプションメニューを表示
				Main.getcasino().callOpenOptionMenu();
				break;
			}
	}
	
	public void onTouchEvent(){
		if( b_FadeFlg != 0 ){	return;	}

		if(BsTouchSynchronizer.isDownEvent(Main.touchAction) == true){
			if( m_nNowScene == 2 ){
				for( int i = 0; i < 4; i++ ){
					// The hit box is 480 px wide around the screen centre and 64 px tall around
					// the row centre; on a 1280-high canvas, row 0 spans Y 636 to 699 and row 3 is
					// centred on 956.
					int POS_Y =  (Share.getCanvas().getHeight()>> 1) + 28 + 96 * i;
					if(Main.fPointX >=  (Share.getCanvas().getWidth()>> 1) - 240 && Main.fPointX < (Share.getCanvas().getWidth()>> 1) + 240 &&
					   Main.fPointY >= POS_Y - 32 && Main.fPointY < POS_Y + 32 ){
						m_Selected_Type = i;
						Main.playSE( 4 );
						break;
					}
				}
			}
		}
		else if(BsTouchSynchronizer.isUpEvent(Main.touchAction) == true){
			// A release confirms only a row that is still highlighted, mapping rows 0 to 3 to
			// scenes 3 to 6.
			if( m_nNowScene == 2 && m_Selected_Type >= 0 ){
				
				StartFade( 1 );
				m_nNextScene = m_Selected_Type + 3;
			}
		}
		else if(BsTouchSynchronizer.isMoveEvent(Main.touchAction) == true){
			if( m_nNowScene == 2 ){
				for( int i = 0; i < 4; i++ ){
					if( i == m_Selected_Type ){
						int POS_Y =  (Share.getCanvas().getHeight()>> 1) + 28 + 96 * i;
						if( Main.fPointX >=  (Share.getCanvas().getWidth()>> 1) - 240 && Main.fPointX < (Share.getCanvas().getWidth()>> 1) + 240 &&
							Main.fPointY >= POS_Y - 32 && Main.fPointY < POS_Y + 32 ){
						}
						else{
							m_Selected_Type = -1;
						}
					}
				}
			}
		}
	}
	
	@Override
	void Draw(){
		
		Share.getCanvas();
		BsCanvas.getGL().glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
		Share.getCanvas();
		BsCanvas.getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);

		DrawRankingBg();
		switch( m_nNowScene ){
			case 1: DrawTitle();		break;
			case 2: DrawTitle();		break;
			case 3: DrawBlackJack();	break;
			case 4: DrawPoker();		break;
			case 5: DrawBaccarat();		break;
			case 6: DrawSlot();			break;
		}
		
		// 各フェードの描画.
		DrawFade();
	}

	void DrawTitle(){
		DrawRanking( 104, Main.playResult[Main.PL_RES_title],Main.playResult[Main.PL_RES_score],Main.playResult[Main.PL_RES_rank],Main.playResult[Main.PL_RES_win],Main.playResult[Main.PL_RES_lose] );
	
		Main.getMainClass().setAlphaBlend( 1 );
		Main.getMainClass().setDrawExTexture( 2, 1024.0f );

		for( int i = 0; i < 4; i++ ){
			// j selects the highlighted variant, so with row 2 selected, images 102 and 114 are
			// drawn instead of 101 and 113.
			int j = (m_Selected_Type==i) ? 1 : 0;
			int POS_Y = (28 + 96 * i);
			Main.getMainClass().drawImageEx( 101 + j, m_Menu_X[i], POS_Y + (Share.getCanvas().getHeight()>> 1), 4 );
			Main.getMainClass().drawImageEx( 109 + i * 2 + j, m_Menu_X[i], POS_Y + (Share.getCanvas().getHeight()>> 1), 4 );
		}
		
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend( 0 );
	}
	
	@Override
	void Connecting(){
		SystemDat	pSystemDat = Share.getInstance().pSystemDat;
		
		if(( Main.var[Main.VAR_connect_cancel] == 1 ) || ( Main.var[Main.VAR_resume_cancel] == 1 )){		// キャンセルされたのでタスクを抜ける
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.getMainClass().stopConnectDialog();
			pSystemDat.m_nNextTask = 3;
			m_nNextScene = -1;
			StartFade( 1 );
		}
		else{
			// In state 1, recvRankData must return 1 for the menu to open; any other result, or
			// states 2 and 4, shows the error dialog, and any other state is polled again next
			// frame.
			switch( BsHttp.get().getState() ){
				case 1:
					Main.getMainClass().stopConnectDialog();
					int ret = Main.getMainClass().recvRankData();
					if( 1 == ret ){	//OK
						ChangeScene( 1 );
						StartFade( 2 );
					}
					else{
						Main.getMainClass().crateConnErrorDialog( Main.GetContext().getString( R.string.con_error_message ) );
						ChangeScene( 0x3EF );
					}
					break;
					
				case 2:
				case 4:
					Main.getMainClass().crateConnErrorDialog( Main.GetContext().getString( R.string.con_error_message ) );
					ChangeScene( 0x3EF );
					break;
			}
		}
	}
	
	@Override
	void ConnectError(){
		SystemDat	pSystemDat = Share.getInstance().pSystemDat;
		
		// The scene waits until the error dialog reports button index -1, is cancelled, or a
		// resume cancel arrives, then fades out to task 3.
		if(( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 )	||
		   ( Main.getMainClass().GetBsDialog().IsCanceled() == true )		||
		   Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			pSystemDat.m_nNextTask = 3;
			m_nNextScene = -1;
			StartFade( 1 );
		}
	}
	
	
	void Rec_Open(){
		if( Main.getMainClass().slideMenuDialog( m_Menu_X ) == 4 ){
			ChangeScene( 2 );
		}
	}
	
	void Rec_Title(){
	}
	
	void Rec_BlackJack(){}
	void Rec_Poker(){}
	void Rec_Baccarat(){}
	void Rec_Slot(){}
	
	@Override
		void ReleaseImage(){
			y_ReleaseImage();
		}
		void LoadResumeImage(){
			y_LoadResumeImage();
		}
}
