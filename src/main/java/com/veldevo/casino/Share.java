/*
 * Static holder shared by every task: the canvas, a 14-slot image table indexed by handle, and one
 * SystemDat. The singleton instance carries no state of its own, so getInstance() only leads back
 * to these statics.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsImage;

public  final class Share {
	public static BsCanvas			canvas;
	
    public static  BsImage[]               image = new BsImage[14];
    public static  BsImage                 strTex;     
	
	public static byte[] i_buf;
	public static SystemDat                pSystemDat = new SystemDat();

    private final static Share singleton = new Share();
    
     
    private Share() {
    }

	public static Share getInstance() {
        return singleton;
    }
	
	public void init(){
		
	}
	
	public static BsCanvas getCanvas(){
		return canvas;
	}
    /**
     * handle must be 0 to 13 or the array access throws; an unfilled slot returns null.
     */
    public static BsImage getBsImage(int handle){
        return image[handle];
    }
    
	

}
