/*
 * Holds raster drawing settings (a zoom size, two stretch sizes and a rotation) plus an in-use
 * flag. The setters return this so that calls can be chained. ColorKey, Alpha, Mul and Add take
 * arguments but store nothing.
 */
package com.veldevo.casino;

class BsRaster {
    Size _zoom = new Size();
    Size size_a = new Size();
    Size size_b = new Size();
    int _rotate;
    private boolean _isused;
    
    BsRaster() {
        Init();
    }

    void Init() {
        _zoom.Set(0, 0);
        size_a.Set(0, 0);
        size_b.Set(0, 0);
        _rotate = 0;
        _isused = false;
    }

    final boolean IsUsed() {
        return _isused;
    }

    void SetUsed(boolean use) {
        _isused = use;
    }

    final BsRaster ColorKey(boolean b) {
        return this;
    }

    final BsRaster Rotate(int rotate) {
        _rotate = rotate;
        return this;
    }

    final BsRaster Alpha(int alpha) {
        return this;
    }

    /**
     * Copies the width and height instead of keeping the Size reference, so later changes to the
     * caller's object do not reach this raster.
     */
    final BsRaster Stretch(Size zoom) {
        _zoom.w = zoom.w;
        _zoom.h = zoom.h;
        return this;
    }

    final BsRaster Mul(int mul) {
        return this;
    }

    final BsRaster Mul(boolean mul) {
        return this;
    }

    final BsRaster Add(boolean add) {
        return this;
    }

    final BsRaster StretchSize(Size sa, Size sb) {
        size_a.w = sa.w;
        size_a.h = sa.h;
        size_b.w = sb.w;
        size_b.h = sb.h;
        return this;
    }
}
