/*
 * Mutable integer point with setters and a test for the origin.
 */
package com.veldevo.casino;

class CPoint {
    int x;
    int y;

    CPoint() {
        Set(0, 0);
    }

    CPoint(int x_, int y_) {
        x = x_;
        y = y_;
    }

    final boolean IsEmpty() {
        // The bitwise OR is zero only when both x and y are zero.
        return (x | y) == 0;
    }

    void Set(int x_, int y_) {
        x = x_;
        y = y_;
    }

    void Set(CPoint p) {
        Set(p.x, p.y);
    }
}
