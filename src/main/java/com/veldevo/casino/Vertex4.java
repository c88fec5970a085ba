/*
 * Holds the four corner points of a quad, counted as empty only when all four points report empty.
 */
package com.veldevo.casino;

class Vertex4
{
	CPoint	p1 = new CPoint();
	CPoint	p2 = new CPoint();
	CPoint	p3 = new CPoint();
	CPoint	p4 = new CPoint();
	
	Vertex4(){}
	Vertex4(CPoint inP1,CPoint inP2,CPoint inP3,CPoint inP4)	{ p1=inP1;p2=inP2;p3=inP3;p4=inP4;}

	final boolean	IsEmpty()			{ return p1.IsEmpty() && p2.IsEmpty() && p3.IsEmpty() && p4.IsEmpty(); }
}
