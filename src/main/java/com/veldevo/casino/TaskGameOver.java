/*
 * Game-over screen task. On its first frame it releases images, loads resource set 0 and starts a
 * fade-in, and Draw shows image 41 centred on black. Main runs each frame: it filters repeated
 * keys through pSystemDat.m_keybuff and runs scene logic only while no fade is active. After a
 * fade-out it either changes scene or hands off to pSystemDat.m_nNextTask. A touch-down resets the
 * dollar total to Main.DOLLAR_INIT and fades out toward task 2; Back fades out toward task 2
 * without the reset.
 */
package com.veldevo.casino;

import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import javax.microedition.khronos.opengles.GL10;

class TaskGameOver extends BaseTaskObj {

    private static int exitScene = 0;

    boolean m_Background;
    int     m_XMoveIdx;
    int     m_HoldTime;
    int     m_Mode;
    boolean turn;

	TaskGameOver( int tcb_max )
	{
		super( tcb_max );
    	ChangeScene( 0 );
	}

    private void taskExit(){
        switch(exitScene){
            case 0:
                Main.getMainClass().GetBsDialog().setItemCaption( 1,
                  Main.GetContext().getString( R.string.append_title ));
                Main.getMainClass().GetBsDialog().setItemCaption( 2,
                  Main.GetContext().getString( R.string.append_message ));
                Main.getMainClass().GetBsDialog().setItemCaption( 8,
                  Main.GetContext().getString( R.string.cmn_str_yes ));
                Main.getMainClass().GetBsDialog().setItemCaption( 32,
                  Main.GetContext().getString( R.string.cmn_str_no ));
                exitScene = 1;
            case 1:
                Main.getMainClass().GetBsDialog().doShowDialog( 4 );
                exitScene = 2;
            case 2:
                // -1 leads to doExit; -2, a cancel or var[VAR_resume_cancel] == 1 closes the dialog and restores
                // the previous scene.
                if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1){
                    Main.getcasino().doExit();

                    Main.resume_flag = false;
                    Main.var[Main.VAR_resume_task] = 2;

                }
                if(Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2
                || Main.getMainClass().GetBsDialog().IsCanceled()
                || Main.var[Main.VAR_resume_cancel] == 1
                ){
                    Main.var[Main.VAR_resume_cancel] = 0;
					m_nNowScene = m_nPrevScene;
                    exitScene = 0;
                    Main.getMainClass().GetBsDialog().dismiss();
                }
        }
    }

	/**
	 * Runs once, from scene 0. Unless resume_display is set, it clears playSndID and stops the
	 * BGM; when set, the music is left alone and the flag is cleared.
	 */
	void GO_Init(){
		if(!Main.resume_display){
			Main.playSndID = -1;
			Main.stopBGM();
			
		}else{
			Main.resume_display = false;
		}
		
    	// Drops the loaded images, then marks only set 0 for loading and loads it.
    	Main.getMainClass().ReleaseImage();
    	Main.getMainClass().clearLoadFlag();
		Main.m_bLoadFlag[0] = true;
		Main.getMainClass().LoadResImage( 0 );

        m_Background = true;
        m_XMoveIdx   = 0;
        m_HoldTime   = 30;
        b_LeftButtonState     = 3;
        b_MiddleButtonState   = 3;
        b_RightButtonState    = 2;
        // With b_KeyInvalidity set, Main zeroes every key until the flag is cleared.
        b_KeyInvalidity       = true;
		// Fade code 2 is the one Main handles with FadeIn; moving to scene 1 keeps later frames
		// from running this init again.
		StartFade( 2 );
        ChangeScene( 1 );
	}

    void Main(){
        Share share = Share.getInstance();
        SystemDat    pSystemDat = share.pSystemDat;
        int ActionKey = 0;

        // A key equal to the last frame's value is zeroed, so a held key acts once: holding key 1
        // gives 1, then 0 on each later frame. Release stores 0 in m_keybuff, so the next press
        // counts again.
        ActionKey = super.GetKeyData( false);
        if( (pSystemDat.m_keybuff ^ ActionKey) == 0 ) ActionKey = 0;
        else pSystemDat.m_keybuff = ActionKey;

        if( true == b_KeyInvalidity ) {
            ActionKey = 0;
        }

        // Scene 0 initialises and then runs the loop in the same frame.
        if( b_FadeFlg == 0 ){
            switch( m_nNowScene ){
              case 0:
              		GO_Init();
              		GO_Loop( ActionKey );
              		break;
              case 1:
              		GO_Loop( ActionKey );
              		break;
            }
        }

        if( 2 == b_FadeFlg ){
            // Nothing is done when the fade-in reports completion.
            if( true == FadeIn() ){}
        }

        if( 1 == b_FadeFlg ){
            if( true == FadeOut() ){
                // A negative m_nNextScene means leave this task for pSystemDat.m_nNextTask once faded out.
                if( m_nNextScene >= 0 ){
                    ChangeScene( m_nNextScene );
                    StartFade( 2 );
                }else{
                    ChangeTask( pSystemDat.m_nNextTask );
                }
            }
        }
    }

    public void onKeyEvent(int keyCode, KeyEvent event)	{
    	Share.getInstance();
        SystemDat pSystemDat = Share.pSystemDat;

        // Key events are ignored while any fade is running.
        if( b_FadeFlg == 0 ){
            switch(keyCode){
                case KeyEvent.KEYCODE_MENU:
                    // The touch flag is cleared before the option menu opens.
                    Main.var[Main.VAR_touch_flag] = 0;
            		Main.getcasino().callOpenOptionMenu();
                	break;
                case KeyEvent.KEYCODE_BACK:
                	// Back is ignored while var[VAR_key_push] is nonzero; otherwise it fades out toward task
                	// 2.
                	if( Main.var[ Main.VAR_key_push ] != 0 ) break;

                    StartFade( 1 );
                    pSystemDat.m_nNextTask = 2;

                	break;
            }
        }
    }

    /**
     * Only touch-down acts; up and move events do nothing. Unlike the key handler, this does not
     * check b_FadeFlg, so a touch during a fade also starts a fade-out.
     */
    public void onTouchEvent() {

      Share share = Share.getInstance();
      SystemDat    pSystemDat = share.pSystemDat;

		  if( BsTouchSynchronizer.isDownEvent( Main.touchAction ) ){
                // The total and its limit are reset before the task change, whichever game task
                // was current.
                pSystemDat.m_TotalDollarLimit = Main.DOLLAR_INIT;
                pSystemDat.m_TotalDollar = Main.DOLLAR_INIT;
                StartFade( 1 );
                pSystemDat.m_nNextTask = 2;

                	// Category follows pSystemDat.m_nNowTask, 7 to 10; other values log nothing.
                	if ( pSystemDat.m_nNowTask == 7 ){
                	// The tracker may be null, in which case no event is sent.
                	if(Main.getcasino().GetGoogleTracker() != null){
    					Main.getcasino().GetGoogleTracker().trackEvent( "BlackJack", "gameover", "ゲームオーバーを画面をタッチ", 1);
                	}

                	}else if(pSystemDat.m_nNowTask == 8){

                	if(Main.getcasino().GetGoogleTracker() != null){
                    Main.getcasino().GetGoogleTracker().trackEvent( "Porker", "gameover", "ゲームオーバーを画面をタッチ", 1);
                	}

                	}else if(pSystemDat.m_nNowTask == 9){

                	if(Main.getcasino().GetGoogleTracker() != null){
                    Main.getcasino().GetGoogleTracker().trackEvent( "Bakara", "gameover", "ゲームオーバーを画面をタッチ", 1);
                	}

                	}else if(pSystemDat.m_nNowTask == 10){

                	if(Main.getcasino().GetGoogleTracker() != null){
                    Main.getcasino().GetGoogleTracker().trackEvent( "Slot", "gameover", "ゲームオーバーを画面をタッチ", 1);
                	}

                	}

                	}else if( BsTouchSynchronizer.isUpEvent( Main.touchAction ) ){
                   }else if( BsTouchSynchronizer.isMoveEvent( Main.touchAction ) ){
                   }
    }

	void Draw(){
        Share share = Share.getInstance();
        SystemDat    pSystemDat = share.pSystemDat;

        // Clears to opaque black first, so nothing from the previous frame shows around the image.
        Share.getCanvas().getGL().glClearColor( 0f, 0f, 0f, 1.0f );
        Share.getCanvas().getGL().glClear( GL10.GL_COLOR_BUFFER_BIT );

        // Blending is on only around the image draw, which sits between setDrawExTexture and
        // updateDrawEx.
        Main.getMainClass().setAlphaBlend(1);

        Main.getMainClass().setDrawExTexture(0,1024.0f);
        // Shifting by 1 halves the canvas size, so 480x800 places the image at (240,400).
        Main.getMainClass().drawImageEx(41,Share.getCanvas().getWidth()  >> 1,Share.getCanvas().getHeight() >> 1,4);
        Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
		
		
        // The fade is drawn last, after the image.
        DrawFade();
	}

    /**
     * Only key value 1 acts. It resets the total and its limit to DOLLAR_INIT, blocks further
     * keys, and fades out toward task 2. Since GO_Init sets b_KeyInvalidity, Main passes 0 here
     * until that flag is cleared.
     */
    void GO_Loop(int k)
    {
        Share share = Share.getInstance();
        SystemDat    pSystemDat = share.pSystemDat;
        
        if(k == 1){
        	pSystemDat.m_TotalDollarLimit = Main.DOLLAR_INIT;
            pSystemDat.m_TotalDollar = Main.DOLLAR_INIT;
            b_KeyInvalidity = true;
            StartFade( 1 );
            pSystemDat.m_nNextTask = 2;
        }
    }

	/**
	 * Both image hooks defer to the base-class y_ versions.
	 */
	void ReleaseImage(){
		super.y_ReleaseImage();
	}
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}

}
