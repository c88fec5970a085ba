/*
 * Holds the shared drawing state of an on-screen object: position, offset, size, alpha, two scale
 * values, rotation, colour, an animation counter, a priority and a GlobalShar reference.
 * Subclasses supply the per-frame Main and Draw. The constructor calls Init to set the defaults,
 * and the setters change single fields afterwards.
 */
package com.veldevo.casino;

abstract class BaseDrawObj {

    int nX;
    int nY;
    int nOffsetX;
    int nOffsetY;
    int nWidth;
    int nHeight;
    int nAlpha;
    int nScaleX;
    int nScaleY;
    int nRotate;
    int nColor;
    int nAniCnt;
    int nPriority;
    GlobalShar m_pGlobalShar;

    BaseDrawObj() {
        Init();
    }

    void Init() {
        nX = 0;
        nY = 0;
        nOffsetX = 0;
        nOffsetY = 0;
        nWidth = 0;
        nHeight = 0;
        nAlpha = 15;
        nScaleX = 65536;
        nScaleY = 65536;
        nRotate = 0;
        nAniCnt = 0;
        nPriority = -1;
    }

    void SetGlobalShar(GlobalShar Shar) {
        m_pGlobalShar = Shar;
    }

    abstract void Main();

    abstract void Draw();

    // パラメータを設定
    void SetParam(int x, int y, int offx, int offy, int width, int height) {
        nX = x;
        nY = y;
        if (offx > 0) {
            nOffsetX = offx;
        }
        if (offy > 0) {
            nOffsetY = offy;
        }
        if (width > 0) {
            nWidth = width;
        }
        if (height > 0) {
            nHeight = height;
        }
    }

    void SetPriority(int priority) {
        nPriority = priority;
    }

    void SetAlpha(int alpha) {
        nAlpha = alpha;
    }

    void SetScale(int x, int y) {
        nScaleX = x;
        nScaleY = y;
    }

    void SetRotate(int rotate) {
        nRotate = rotate;
    }

    void SetColor(int color) {
        nColor = color;
    }

    int GetPriority() {
        return nPriority;
    }

    int GetRotate() {
        return nRotate;
    }

    int GetX() {
        return nX;
    }

    int GetY() {
        return nY;
    }
}
