/*
 * Task that starts at scene 0 with empty Main and Draw, and only hands image release and resume
 * loading to the base class.
 */
package com.veldevo.casino;

class TaskDownload extends BaseTaskObj {


	TaskDownload( int tcb_max )
	{
		super( tcb_max );
		ChangeScene( 0 );
	}

    void Main(){
    }

    void Draw(){
    }

	void ReleaseImage(){
		super.y_ReleaseImage();
	}
	void LoadResumeImage(){
		super.y_LoadResumeImage();
	}

}
