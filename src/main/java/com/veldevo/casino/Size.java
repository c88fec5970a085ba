/*
 * Width and height pair; IsEmpty is true only when both are zero, so (0,3) is not empty.
 */
package com.veldevo.casino;

class Size {
	int w;
	int h;
	Size(){
		Set(0, 0);
	}
	Size(int w_, int h_){
		w = w_;
		h = h_;
	}
	final boolean IsEmpty(){
		return (w | h) == 0;
	}
	void Set(int w_, int h_){
		w = w_;
		h = h_;
	}
	void Set(Size size){
		Set(size.w, size.h);
	}
}
