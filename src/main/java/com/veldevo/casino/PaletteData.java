/*
 * Keeps the byte array taken from a Palette; Set ignores num.
 */
package com.veldevo.casino;

class PaletteData {
	byte[] _data;
	PaletteData(){}
	void Set(Palette pal, int num){
		_data = pal.GetData();
	}
}
