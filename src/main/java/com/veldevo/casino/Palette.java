/*
 * Holds one colour packed as 16-bit RGB565 in _rgb: red in bits 11-15, green in bits 5-10 and blue
 * in bits 0-4. Each getter returns an 8-bit value whose dropped low bits are zero, so
 * SetRGB(255,255,255) stores 0xFFFF and GetR() returns 248. Alpha is fixed at 255.
 */
package com.veldevo.casino;

class Palette {
	byte[] _data;
	int _rgb;
	Palette(){clear();}
	Palette(int r, int g, int b){
		SetRGB(r, g, b);
	}
	
	int GetR(){
		return (_rgb & 0xF800) >> 8;
	}
	void SetR(int r){
		_rgb = ((_rgb & ~0xF800) | ((r & 0xF8)<<8));
	}
	int GetG(){
		return (_rgb & 0x7E0) >> 3;
	}
	void SetG(int g){
		_rgb = ((_rgb & ~0x7E0) | ((g & 0xFC) << 3));
	}
	int GetB(){
		return ((_rgb & 0x1F) << 3);
	}
	void SetB(int b){
		_rgb = ((_rgb & ~0x1F) | (b >> 3));
	}
	int GetA(){
		return 255;
	}
	void SetA(int a){
	}
	void SetRGB(int r, int g, int b){
		_rgb = (r&0xF8)<<8 | (g&0xFC)<<3 | b>>3; 
	}
	void SetRGB(int rgb){_rgb = rgb;}	
	int GetRGB(){return _rgb;}
	void clear(){
		_rgb = 0;
	}
	void SetData(byte[] data){_data = data;}
	byte[] GetData(){ return _data;}
}
