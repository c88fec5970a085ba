/*
 * Pairs a BsImage with a source rectangle. Each Set overload replaces the image. It then either
 * resets the rectangle or adopts the caller's one, clamped to the image bounds.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsImage;

class BsSpriteImage {
    BsImage _img;
    Rectangle _rect = new Rectangle();
    

    BsSpriteImage() {
    }

    BsSpriteImage(BsImage img) {
        _img = img;
    }

    BsImage Image() {
        return _img;
    }

     void Set(BsImage img) {
        _img = img;
        _rect.Init();
    }

     void Set(BsImage img, Rectangle rect) {
        _img = img;
        if(rect != null) {
            // The caller's Rectangle is kept by reference, not copied, so the clamping in
            // adjustRect also changes the caller's object.
            _rect = rect;
            adjustRect();
        } else {
            _rect.Init();
        }
    }

     /**
      * The palette argument is not read; this behaves exactly like the two-argument Set.
      */
     void Set(BsImage img, Rectangle rect, PaletteData pal) {
        _img = img;
        if(rect != null) {
            _rect = rect;
            adjustRect();
         } else {
            _rect.Init();
        }
    }

     final Rectangle Rect() {
        return _rect;
    }

    /**
     * Shrinks the rectangle so that it ends at the image edge; e.g. image width 100, x 80 and w 40
     * gives w 20. A zero width skips all clamping, including the height check.
     */
    private void adjustRect() {
        if(_img != null) {
            if(_rect.w != 0) {  
                if(_rect.x + _rect.w > _img.getWidth()) { 
                    _rect.w = _img.getWidth() - _rect.x; 
                }
                if(_rect.y + _rect.h > _img.getHeight()) {
                    _rect.h = _img.getHeight() - _rect.y;   
                }
            }  
        }
    }
}
