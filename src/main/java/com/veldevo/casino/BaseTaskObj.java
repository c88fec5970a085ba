/*
 * Holds the state and helpers shared by the game tasks: sprite rectangles in TextureInfo, dealer
 * height offsets in DealerPosY, and fields for fades, menus and the dealer. Task and scene changes
 * are written straight to the shared SystemDat or to this object's scene fields. A fade runs when
 * StartFade sets b_FadeFlg and b_FadeAlpha, FadeIn or FadeOut step the alpha by 3 per call, and
 * DrawFade paints a black overlay from it. The drawing helpers bind a texture, queue images by
 * their TextureInfo index and flush with updateDrawEx. The network and dialog helpers move the
 * task through scenes 1005 and 1006 or back to other tasks.
 */
package com.veldevo.casino;

import android.graphics.Color;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.Point;

/**
 * Abstract base for the task objects. Main, Draw and the input hooks have empty bodies here, while
 * each subclass must implement ReleaseImage and LoadResumeImage.
 */
abstract class BaseTaskObj
{
	//属性情報格納リスト {x, y, w, h}
	protected static final int[][] TextureInfo = {
		{1, 1, 80, 80}, {83, 1, 80, 80}, {165, 1, 80, 80}, {247, 1, 80, 80},
		{1, 83, 80, 80}, {83, 83, 80, 80}, {165, 83, 80, 80}, {247, 83, 80, 80}, {1, 165, 480, 250},
		{483, 77, 154, 106}, {639, 77, 74, 84}, {715, 77, 142, 84}, {483, 185, 90, 100}, {575, 185, 63, 63},
		{640, 163, 63, 115}, {705, 163, 64, 64}, {771, 163, 66, 100}, {839, 163, 37, 94}, {878, 163, 64, 64},
		{944, 163, 30, 63}, {1, 445, 262, 36}, {483, 287, 330, 56}, {483, 345, 330, 56}, {1, 417, 124, 26},
		{205, 417, 76, 26}, {127, 417, 76, 26}, {283, 417, 79, 66}, {364, 417, 79, 66}, {265, 485, 34, 14},
		{301, 485, 12, 14}, {315, 485, 12, 14}, {329, 485, 12, 14}, {343, 485, 12, 14}, {357, 485, 12, 14},
		{371, 485, 12, 14}, {385, 485, 12, 14}, {399, 485, 12, 14}, {413, 485, 12, 14}, {427, 485, 12, 14},
		{441, 485, 6, 14}, {449, 475, 16, 24}, {485, 1, 388, 74}, {483, 403, 446, 376}, {483, 781, 178, 56},
		{483, 839, 178, 56}, {663, 781, 178, 56}, {663, 839, 178, 56}, {1, 1, 480, 800}, {483, 1, 480, 800},
		{1, 803, 206, 56}, {209, 803, 206, 56}, {1, 861, 178, 56}, {181, 861, 178, 56}, {1, 919, 178, 56},
		{181, 919, 178, 56}, {417, 803, 370, 46}, {789, 803, 34, 44}, {825, 803, 16, 24}, {843, 803, 16, 24},
		{861, 803, 16, 24}, {879, 803, 16, 24}, {897, 803, 16, 24}, {915, 803, 16, 24}, {933, 803, 16, 24},
		{825, 829, 16, 24}, {843, 829, 16, 24}, {861, 829, 16, 24}, {879, 829, 8, 24}, {361, 861, 12, 16},
		{375, 861, 12, 16}, {389, 861, 12, 16}, {403, 861, 12, 16}, {361, 879, 12, 16}, {375, 879, 12, 16},
		{389, 879, 12, 16}, {403, 879, 12, 16}, {361, 897, 12, 16}, {375, 897, 12, 16}, {417, 851, 260, 28},
		{417, 881, 220, 26}, {361, 915, 352, 50}, {1, 501, 480, 76}, {1, 579, 480, 76}, {1, 657, 480, 76},
		{1, 735, 480, 76}, {1, 813, 480, 76}, {1, 891, 480, 76}, {329, 1, 154, 52}, {585, 469, 14, 18},
		{601, 469, 14, 18}, {617, 469, 14, 18}, {633, 469, 14, 18}, {649, 469, 14, 18}, {585, 489, 14, 18},
		{601, 489, 14, 18}, {617, 489, 14, 18}, {633, 489, 14, 18}, {649, 489, 14, 18}, {483, 251, 240, 240},
		{1, 1, 480, 196}, {1, 200, 480, 226}, {1, 715, 480, 64}, {1, 781, 480, 64}, {1, 449, 480, 46},
		{483, 101, 304, 48}, {483, 1, 380, 48}, {483, 151, 304, 48}, {483, 51, 304, 48}, {483, 201, 304, 48},
		{493, 493, 250, 46}, {543, 637, 250, 46}, {421, 541, 160, 46}, {505, 685, 160, 46}, {583, 541, 160, 46},
		{483, 733, 160, 46}, {543, 589, 160, 46}, {483, 781, 160, 46}, {1, 847, 198, 32}, {1, 881, 198, 32},
		{1, 915, 198, 32}, {1, 949, 198, 32}, {1, 983, 198, 32}, {201, 847, 198, 32}, {201, 881, 198, 32},
		{201, 915, 198, 32}, {201, 949, 198, 32}, {201, 983, 198, 32}, {401, 847, 198, 32}, {401, 881, 198, 32},
		{401, 915, 198, 32}, {401, 949, 198, 32}, {401, 983, 198, 32}, {601, 847, 198, 32}, {866, 2, 14, 20},
		{883, 2, 14, 20}, {901, 2, 14, 20}, {920, 3, 14, 20}, {940, 3, 14, 20}, {958, 4, 14, 20}, {975, 3, 14, 20},
		{991, 4, 14, 20}, {1008, 4, 14, 20}, {869, 28, 14, 20}, {381, 595, 6, 20}, {955, 30, 24, 20},
		{281, 497, 14, 22}, {297, 497, 14, 22}, {313, 497, 14, 22}, {329, 497, 14, 22}, {345, 497, 14, 22},
		{361, 497, 14, 22}, {377, 497, 14, 22}, {393, 497, 14, 22}, {409, 497, 14, 22}, {425, 497, 14, 22},
		{983, 31, 24, 20}, {886, 29, 44, 20}, {934, 32, 14, 20}, {441, 497, 24, 20}, {467, 497, 24, 20},
		{727, 253, 278, 28}, {1, 505, 278, 28}, {1, 535, 208, 28}, {211, 535, 208, 28}, {1, 565, 208, 28},
		{211, 565, 208, 28}, {1, 595, 136, 28}, {139, 595, 126, 28}, {267, 595, 112, 28}, {1, 625, 112, 28},
		{115, 625, 138, 28}, {255, 625, 102, 28}, {359, 625, 182, 28}, {792, 61, 170, 28}, {792, 92, 148, 28},
		{794, 123, 76, 28}, {1, 655, 61, 28}, {64, 655, 82, 28}, {148, 655, 82, 28}, {232, 655, 82, 28},
		{316, 655, 112, 28}, {1, 685, 250, 28}, {253, 685, 250, 28}, {483, 1, 480, 264}, {1, 267, 480, 264},
		{1, 1, 480, 264}, {483, 267, 480, 264}, {1, 579, 48, 66}, {51, 579, 48, 66}, {1, 533, 480, 44},
		{483, 533, 406, 46}, {101, 609, 302, 42}, {101, 579, 18, 28}, {121, 579, 18, 28}, {141, 579, 18, 28},
		{161, 579, 18, 28}, {181, 579, 18, 28}, {201, 579, 18, 28}, {221, 579, 18, 28}, {241, 579, 18, 28},
		{261, 579, 18, 28}, {281, 579, 18, 28}, {301, 579, 4, 28}, {1, 1, 240, 418}, {1, 867, 102, 44},
		{105, 867, 102, 44}, {209, 867, 102, 44}, {313, 867, 102, 44}, {1, 913, 72, 27}, {75, 913, 72, 27},
		{149, 913, 72, 27}, {223, 913, 72, 27}, {297, 913, 72, 27}, {297, 913, 72, 27}, {1, 427, 276, 438},
		{1, 942, 128, 26}, {1, 970, 128, 26}, {131, 942, 128, 26}, {131, 970, 128, 26}, {1, 998, 100, 20},
		{103, 998, 100, 20}, {205, 998, 100, 20}, {261, 942, 100, 20}, {261, 964, 100, 20}, {307, 998, 100, 20},
		{243, 1, 356, 424}, {417, 867, 100, 38}, {519, 877, 100, 38}, {621, 877, 100, 38}, {723, 877, 100, 38},
		{371, 913, 72, 28}, {445, 913, 72, 28}, {519, 917, 72, 28}, {593, 917, 72, 28}, {667, 917, 72, 28},
		{741, 917, 72, 28}, {601, 1, 234, 414}, {837, 1, 96, 28}, {837, 31, 96, 28}, {837, 61, 96, 28},
		{837, 91, 96, 28}, {837, 121, 40, 22}, {879, 121, 40, 22}, {837, 145, 40, 22}, {879, 145, 40, 22},
		{837, 169, 40, 22}, {879, 169, 40, 22}, {279, 427, 296, 430}, {363, 943, 126, 34}, {491, 947, 126, 34},
		{619, 947, 126, 34}, {747, 947, 126, 34}, {409, 983, 112, 30}, {523, 983, 112, 30}, {637, 983, 112, 30},
		{751, 983, 112, 30}, {875, 947, 112, 30}, {865, 983, 112, 30}, {577, 427, 380, 448}, {837, 193, 88, 30},
		{837, 225, 88, 30}, {837, 257, 88, 30}, {1, 1, 76, 116}, {1, 119, 76, 116}, {1, 237, 76, 116},
		{1, 355, 76, 116}, {1, 473, 76, 116}, {1, 591, 76, 116}, {1, 709, 76, 116}, {1, 827, 76, 116},
		{313, 1, 76, 116}, {313, 119, 76, 116}, {313, 237, 76, 116}, {313, 355, 76, 116}, {313, 473, 76, 116},
		{79, 1, 76, 116}, {79, 119, 76, 116}, {79, 237, 76, 116}, {79, 355, 76, 116}, {79, 473, 76, 116},
		{79, 591, 76, 116}, {79, 709, 76, 116}, {79, 827, 76, 116}, {391, 1, 76, 116}, {391, 119, 76, 116},
		{391, 237, 76, 116}, {391, 355, 76, 116}, {391, 473, 76, 116}, {157, 1, 76, 116}, {157, 119, 76, 116},
		{157, 237, 76, 116}, {157, 355, 76, 116}, {157, 473, 76, 116}, {157, 591, 76, 116}, {157, 709, 76, 116},
		{157, 827, 76, 116}, {469, 1, 76, 116}, {469, 119, 76, 116}, {469, 237, 76, 116}, {469, 355, 76, 116},
		{469, 473, 76, 116}, {235, 1, 76, 116}, {235, 119, 76, 116}, {235, 237, 76, 116}, {235, 355, 76, 116},
		{235, 473, 76, 116}, {235, 591, 76, 116}, {235, 709, 76, 116}, {235, 827, 76, 116}, {547, 1, 76, 116},
		{547, 119, 76, 116}, {547, 237, 76, 116}, {547, 355, 76, 116}, {547, 473, 76, 116}, {313, 591, 76, 116},
		{625, 1, 240, 448}, {1, 945, 302, 42}, {1, 1, 480, 210}, {1, 213, 480, 120}, {1, 335, 480, 146},
		{1, 483, 480, 146}, {1, 631, 480, 146}, {483, 1, 480, 290}, {483, 293, 480, 170}, {1, 1, 240, 400},
		{1, 453, 480, 400}, {243, 57, 240, 12}, {243, 71, 240, 12}, {243, 85, 240, 12}, {243, 99, 240, 116},
		{243, 217, 240, 116}, {243, 335, 240, 116}, {243, 1, 276, 54}, {483, 807, 156, 146}, {1, 991, 480, 32},
		{485, 217, 48, 20}, {933, 777, 14, 28}, {949, 777, 2, 28}, {953, 777, 14, 28}, {875, 437, 100, 26},
		{987, 105, 14, 18}, {1003, 105, 14, 18}, {987, 125, 14, 18}, {1003, 125, 14, 18}, {987, 145, 14, 18},
		{1003, 145, 14, 18}, {987, 165, 14, 18}, {1003, 165, 14, 18}, {987, 185, 14, 18}, {1003, 185, 14, 18},
		{987, 205, 4, 18}, {958, 348, 22, 35}, {935, 237, 21, 35}, {958, 237, 21, 35}, {981, 237, 21, 35},
		{935, 274, 21, 35}, {958, 274, 21, 35}, {981, 274, 21, 35}, {935, 311, 21, 35}, {958, 311, 21, 35},
		{981, 311, 21, 35}, {935, 348, 21, 35}, {1, 403, 186, 40}, {1, 855, 228, 40}, {905, 465, 40, 48},
		{947, 465, 40, 48}, {905, 515, 40, 48}, {947, 515, 40, 48}, {905, 565, 40, 48}, {947, 565, 40, 48},
		{905, 615, 40, 48}, {947, 615, 40, 48}, {905, 665, 40, 48}, {947, 665, 40, 48}, {231, 855, 228, 40},
		{1, 897, 40, 48}, {43, 897, 40, 48}, {85, 897, 40, 48}, {127, 897, 40, 48}, {169, 897, 40, 48},
		{211, 897, 40, 48}, {253, 897, 40, 48}, {295, 897, 40, 48}, {337, 897, 40, 48}, {379, 897, 40, 48},
		{537, 105, 148, 64}, {537, 171, 148, 64}, {687, 105, 148, 64}, {687, 171, 148, 64}, {837, 105, 148, 64},
		{837, 171, 148, 64}, {485, 437, 148, 64}, {485, 371, 148, 64}, {635, 371, 148, 64}, {785, 371, 148, 64},
		{485, 305, 148, 64}, {635, 305, 148, 64}, {785, 305, 148, 64}, {485, 239, 148, 64}, {635, 239, 148, 64},
		{785, 239, 148, 64}, {521, 1, 50, 50}, {573, 1, 50, 50}, {625, 1, 50, 50}, {677, 1, 50, 50},
		{729, 1, 50, 50}, {781, 1, 50, 50}, {485, 57, 50, 158}, {537, 53, 42, 44}, {581, 53, 32, 24},
		{615, 53, 32, 24}, {649, 53, 32, 24}, {683, 53, 32, 24}, {717, 53, 32, 24}, {751, 53, 32, 24},
		{785, 53, 32, 24}, {581, 79, 32, 24}, {615, 79, 32, 24}, {649, 79, 32, 24}, {683, 79, 32, 24},
		{833, 1, 164, 92}, {483, 727, 148, 38}, {633, 767, 148, 38}, {635, 437, 144, 20}, {781, 437, 82, 20},
		{633, 727, 148, 38}, {783, 727, 148, 38}, {483, 767, 148, 38}, {783, 767, 148, 38}, {483, 503, 420, 110},
		{483, 615, 420, 110}, {999, 1, 24, 24}, {999, 27, 24, 24}, {999, 53, 24, 24}, {999, 79, 24, 24},
		{1, 947, 480, 42}, {1, 1, 240, 400}, {1, 453, 480, 400}, {243, 57, 240, 12}, {243, 71, 240, 12},
		{243, 85, 240, 12}, {243, 99, 240, 116}, {243, 217, 240, 116}, {243, 335, 240, 116}, {243, 1, 276, 54},
		{483, 865, 156, 146}, {1, 935, 480, 32}, {485, 217, 48, 20}, {381, 895, 14, 28}, {397, 895, 2, 28},
		{401, 895, 14, 28}, {635, 437, 100, 26}, {987, 105, 14, 18}, {1003, 105, 14, 18}, {987, 125, 14, 18},
		{1003, 125, 14, 18}, {987, 145, 14, 18}, {1003, 145, 14, 18}, {987, 165, 14, 18}, {1003, 165, 14, 18},
		{987, 185, 14, 18}, {1003, 185, 14, 18}, {987, 205, 4, 18}, {958, 349, 22, 35}, {935, 238, 21, 35},
		{958, 238, 21, 35}, {981, 238, 21, 35}, {935, 275, 21, 35}, {958, 275, 21, 35}, {981, 275, 21, 35},
		{935, 312, 21, 35}, {958, 312, 21, 35}, {981, 312, 21, 35}, {935, 349, 21, 35}, {537, 105, 148, 64},
		{537, 171, 148, 64}, {687, 106, 148, 64}, {687, 172, 148, 64}, {837, 106, 148, 64}, {837, 172, 148, 64},
		{485, 437, 148, 64}, {485, 239, 148, 64}, {635, 239, 148, 64}, {785, 239, 148, 64}, {485, 305, 148, 64},
		{635, 305, 148, 64}, {785, 305, 148, 64}, {485, 371, 148, 64}, {635, 371, 148, 64}, {785, 371, 148, 64},
		{521, 1, 50, 50}, {573, 1, 50, 50}, {625, 1, 50, 50}, {677, 1, 50, 50}, {729, 1, 50, 50}, {781, 1, 50, 50},
		{485, 57, 50, 158}, {537, 53, 42, 44}, {581, 53, 32, 24}, {615, 53, 32, 24}, {649, 53, 32, 24},
		{683, 53, 32, 24}, {717, 53, 32, 24}, {751, 53, 32, 24}, {785, 53, 32, 24}, {581, 79, 32, 24},
		{615, 79, 32, 24}, {649, 79, 32, 24}, {683, 79, 32, 24}, {833, 1, 164, 92}, {1, 855, 148, 38},
		{301, 855, 148, 38}, {151, 895, 144, 20}, {297, 895, 82, 20}, {151, 855, 148, 38}, {1, 895, 148, 38},
		{483, 727, 148, 44}, {633, 727, 148, 44}, {783, 727, 148, 44}, {483, 773, 148, 44}, {633, 773, 148, 44},
		{783, 773, 148, 44}, {483, 819, 148, 44}, {633, 819, 148, 44}, {783, 819, 148, 44}, {483, 503, 420, 110},
		{483, 615, 420, 110}, {717, 79, 80, 22}, {999, 1, 24, 24}, {999, 27, 24, 24}, {999, 53, 24, 24},
		{999, 79, 24, 24}, {1, 969, 480, 42}, {1, 1, 240, 400}, {1, 434, 480, 400}, {243, 38, 240, 12},
		{243, 52, 240, 12}, {243, 66, 240, 12}, {243, 80, 240, 116}, {243, 198, 240, 116}, {243, 316, 240, 116},
		{1, 920, 202, 48}, {205, 920, 202, 48}, {1, 970, 202, 48}, {975, 1, 48, 66}, {975, 69, 48, 66},
		{763, 377, 134, 76}, {485, 377, 276, 112}, {485, 185, 416, 190}, {483, 503, 480, 40}, {483, 491, 478, 10},
		{905, 579, 40, 28}, {297, 876, 40, 28}, {339, 876, 40, 28}, {381, 876, 40, 28}, {483, 545, 480, 32},
		{37, 403, 48, 20}, {1, 403, 14, 28}, {17, 403, 2, 28}, {21, 403, 14, 28}, {875, 238, 100, 26},
		{763, 455, 14, 18}, {779, 455, 14, 18}, {795, 455, 14, 18}, {811, 455, 14, 18}, {827, 455, 14, 18},
		{843, 455, 14, 18}, {859, 455, 14, 18}, {875, 455, 14, 18}, {891, 455, 14, 18}, {907, 455, 14, 18},
		{923, 455, 4, 18}, {243, 1, 22, 35}, {267, 1, 21, 35}, {290, 1, 21, 35}, {313, 1, 21, 35}, {336, 1, 21, 35},
		{359, 1, 21, 35}, {382, 1, 21, 35}, {405, 1, 21, 35}, {428, 1, 21, 35}, {451, 1, 21, 35}, {474, 1, 21, 35},
		{1, 403, 186, 40}, {483, 803, 228, 40}, {451, 845, 40, 48}, {493, 845, 40, 48}, {535, 845, 40, 48},
		{577, 845, 40, 48}, {619, 845, 40, 48}, {661, 845, 40, 48}, {703, 845, 40, 48}, {745, 845, 40, 48},
		{787, 845, 40, 48}, {829, 845, 40, 48}, {713, 803, 228, 40}, {451, 895, 40, 48}, {493, 895, 40, 48},
		{535, 895, 40, 48}, {577, 895, 40, 48}, {619, 895, 40, 48}, {661, 895, 40, 48}, {703, 895, 40, 48},
		{745, 895, 40, 48}, {787, 895, 40, 48}, {829, 895, 40, 48}, {537, 105, 148, 64}, {537, 171, 148, 64},
		{485, 53, 148, 64}, {485, 119, 148, 64}, {635, 53, 148, 64}, {635, 119, 148, 64}, {785, 119, 148, 64},
		{497, 1, 50, 50}, {549, 1, 50, 50}, {601, 1, 50, 50}, {653, 1, 50, 50}, {705, 1, 50, 50}, {757, 1, 50, 50},
		{485, 53, 50, 158}, {537, 53, 42, 44}, {581, 53, 32, 24}, {615, 53, 32, 24}, {649, 53, 32, 24},
		{683, 53, 32, 24}, {717, 53, 32, 24}, {751, 53, 32, 24}, {785, 53, 32, 24}, {581, 79, 32, 24},
		{615, 79, 32, 24}, {649, 79, 32, 24}, {683, 79, 32, 24}, {809, 1, 164, 92}, {1, 836, 148, 38},
		{151, 836, 148, 38}, {151, 876, 144, 20}, {151, 898, 82, 20}, {1, 876, 148, 38}, {301, 836, 148, 38},
		{483, 579, 420, 110}, {483, 691, 420, 110}, {999, 1, 24, 24}, {999, 27, 24, 24}, {999, 53, 24, 24},
		{999, 79, 24, 24}, {409, 945, 480, 42}, {1, 1, 480, 800}, {483, 1, 428, 378}, {483, 1, 418, 210},
		{483, 213, 428, 378}, {483, 577, 430, 42}, {483, 381, 124, 84}, {483, 467, 124, 84}, {609, 381, 124, 84},
		{609, 467, 124, 84}, {735, 381, 124, 84}, {735, 467, 124, 84}, {861, 531, 66, 36}, {565, 803, 92, 176},
		{659, 803, 92, 176}, {483, 553, 310, 22}, {861, 381, 18, 28}, {881, 381, 18, 28}, {861, 411, 18, 28},
		{881, 411, 18, 28}, {861, 441, 18, 28}, {881, 441, 18, 28}, {861, 471, 18, 28}, {881, 471, 18, 28},
		{861, 501, 18, 28}, {881, 501, 18, 28}, {901, 381, 4, 28}, {1, 803, 92, 88}, {1, 893, 92, 88},
		{95, 803, 92, 88}, {95, 893, 92, 88}, {189, 803, 92, 88}, {189, 893, 92, 88}, {283, 803, 92, 88},
		{283, 893, 92, 88}, {377, 803, 92, 88}, {377, 893, 92, 88}, {471, 803, 92, 88}, {471, 893, 92, 88},
		{483, 621, 92, 176}, {577, 621, 150, 24}, {577, 647, 150, 24}, {577, 673, 150, 24}, {577, 699, 150, 24},
		{577, 725, 150, 24}, {577, 751, 150, 24}, {577, 777, 150, 24}, {729, 621, 102, 24}, {729, 647, 102, 24},
		{729, 673, 102, 24}, {729, 699, 102, 24}, {729, 725, 102, 24}, {729, 751, 102, 24}, {729, 777, 102, 24},
		{1, 1, 480, 368}, {1, 371, 212, 368}, {215, 371, 212, 368}, {429, 593, 208, 240}, {1, 869, 900, 92},
		{223, 741, 68, 68}, {129, 741, 92, 92}, {1, 741, 126, 126}, {223, 811, 25, 25}, {639, 593, 50, 50},
		{691, 593, 50, 50}, {743, 593, 50, 50}, {795, 593, 50, 50}, {847, 593, 50, 50}, {899, 593, 50, 50},
		{639, 593, 50, 50}, {691, 593, 50, 50}, {743, 593, 50, 50}, {795, 593, 50, 50}, {847, 593, 50, 50},
		{899, 593, 50, 50}, {639, 593, 50, 50}, {691, 593, 50, 50}, {743, 593, 50, 50}, {795, 593, 50, 50},
		{847, 593, 50, 50}, {899, 593, 50, 50}, {639, 645, 302, 42}};

	//ディーラー画像のY座標オフセット（画像番号203から）
	static final int[] DealerPosY = {
		-161, -99, -99, -99, -99, -51, -51, -51, -51, -51, -51,
		-171, -139, -139, -139, -139, -89, -89, -89, -89, -89, -89,
		-164, -124, -124, -124, -124, -75, -75, -75, -75, -75, -75,
		-158, -124, -124, -124, -124, -73, -73, -73, -73, -73, -73,
		-167, -139, -139, -139, -139, -91, -91, -91, -91, -91, -91,
		-176, -113, -113, -113
	};
	
	//ワークリスト
	int b_ResultLogoH;
	int b_ResultLogoMode;
	int b_ResultLogoY;
	Rectangle b_ResultLogoRect = new Rectangle();
	
	/**
	 * Canvas size and centre, read once in the constructor. Each centre is the size shifted right
	 * by one, so a height of 800 gives 400.
	 */
	int b_Window_W;
	int b_Window_H;
	int b_Window_CX;
	int b_Window_CY;
	
	int b_MiddleButtonState;
	int b_LeftButtonImgNo;
	int b_MiddleButtonImgNo;
	int b_RightButtonImgNo;
	int b_RightButtonState;
	int b_LeftButtonState;

	int b_MenuItemUpMax;
	int b_MenuItemDownMax;
	
	/**
	 * Fade state. StartFade sets it to the caller's value and only FadeIn resets it to 0. DrawFade
	 * paints only for 1 or 2, and Resume plays music only at 0.
	 */
	int b_FadeFlg;
	/**
	 * Overlay strength on a 0..31 scale. DrawFade divides it by 3 as an integer before scaling by
	 * 0.1, so 31 gives opacity 1.0, 17 gives 0.5 and 2 gives 0.
	 */
	int b_FadeAlpha;
	int b_TextImgNo;
	int b_TextScrollCnt;
	boolean b_TextFlg;
	/**
	 * Cleared when a fade-in completes or when the select panel reaches its target row; no code in
	 * this class sets it to true.
	 */
	boolean b_KeyInvalidity;
	
	int b_GreenWindowCnt;
	int b_GreenWindowMidCnt;
	int b_GreenWindowMode;
	boolean b_GreenWindowFlg;
	boolean b_GreenWindowSideFlg;
	boolean b_GreenWindowMidFlg;
	boolean b_SelectPanelFlg;
	/**
	 * Nine rows of up to 32 characters each.
	 */
	char[][] b_GreenWindowTxtStr = new char[9][32];
	
	int loading_res_index;
	int max_res_num;
	
	//Dealer
	class DEALER{
		/**
		 * Base image numbers for the eye and mouth parts. DrawDealer also draws base+1 and base+2
		 * as in-between frames, so both images must follow each base. The _AI variants are used in
		 * modes 4-8 and the _KI variants in modes 9-14.
		 */
		int EYE;
		int EYE_AI;
		int EYE_KI;
		int MOUTH;
		int MOUTH_AI;
		int MOUTH_KI;
		/**
		 * Face image number. DealerPosY is indexed by image number minus 203, so with its 59
		 * entries the face and every part image must lie in 203..261. The value 258 switches
		 * DrawDealer to an eyes-only animation.
		 */
		int FACE;
		
		Point FacePos = new Point();
		Point EyePos = new Point();
		Point MouthPos = new Point();
		
		/**
		 * Frames left in the current animation step. DrawDealer decrements it once per call, and
		 * when it reaches 0 the next mode and that mode's duration are set.
		 */
		int cnt;
		/**
		 * Animation step: 0-3 blink, 4-8 and 9-13 are mouth sequences that return to 0, and 14
		 * holds one expression. Any other value draws the face alone.
		 */
		int mode;
		/**
		 * Blinks left in the current group. When more remain, the next blink follows after 16
		 * frames instead of 64.
		 */
		int eyeCnt;
		/**
		 * Counts passes through the two-step mouth loops in modes 4-5 and 9-10. The sequence moves
		 * on once it equals 1, so starting from 0 gives two passes. DrawDealer never resets it.
		 */
		int loop;
		
		int bubbleCnt;
		int bubbleType;
	}
	DEALER b_Dealer = new DEALER();
	
	class CURSOR{
		Rectangle rect = new Rectangle();
		int xp, yp;
		int img_id;
		int time;
		int mode;
	}
	
	//選択パネル
	class SELECT_PANEL{
		/**
		 * Highlight bar, rebuilt on every Menu_SelectPanelAction call: 18 pixels high at yp, inset
		 * 6 pixels from each side.
		 */
		Rectangle rect = new Rectangle();
		int xp,yp,yspd;
		/**
		 * Pulses between 4 and 24 in steps of 2, with the direction held in alpha_flg.
		 */
		int alpha;
		boolean alpha_flg;			//false:減らす, true:増やす
		int mode;					//0:展開, 1:表示, 2:選択項目へ移動, 3:上に引き込み, 4:下に引き込み, 5:即時移動
		/**
		 * Target top for modes 2-5, computed as the first row's top plus state rows of 18 pixels.
		 */
		int yp_limit;
		int pulldown;
		/**
		 * Index of the selected row, which Menu_SelectPanelAction uses to place the bar.
		 */
		int state;
		
	}
	SELECT_PANEL b_SelectPanel = new SELECT_PANEL();
	
	
	//システム情報
	int m_nTaskID;				 // タスクID
	int m_nMaxObj;				 // 格納限界数
	BaseDrawObj[] m_pObj;        // 描画用オブジェクト
	int[] m_nPriorityList;       // プライオリティ・リスト
	int m_nNowScene;             // 現在のシーン
	int m_nPrevScene;            // 前のシーン
	int m_nNextScene;            // 次のシーン
	int m_nBackScene;            // 戻るシーン
	int m_DialogType;
	/**
	 * Scroll offset of the ranking background. DrawRankingBg keeps it at a multiple of 4 in
	 * 0..236.
	 */
	int m_BgScrollY;

	// 抽象関数
	abstract void ReleaseImage();		//画像解放
	abstract void LoadResumeImage();	//画像リソースを再生

	///////////////////////////////////////////////////////////////////////
	// 関数	：BaseTaskObj :コンストラクタ
	// 引数	：int         nMaxObj    -   処理管理するオブジェクトの数
	// 戻り値	: 無し
	// 説明	: 各種変数に初期値を設定します
	///////////////////////////////////////////////////////////////////////
	BaseTaskObj(int nMaxObj)
	{
		//初期化
		m_nTaskID = -1;					//タスクＩＤを初期化
		m_nMaxObj = nMaxObj;			//格納限界数を設定
		m_pObj = null;				//描画用オブジェクトを初期化
		m_nPriorityList = null;		//プライオリティ・リストを初期化
		m_nNowScene = -1;				//現在のシーンを初期化
		m_nPrevScene = -1;				//前のシーンを初期化
		m_nNextScene = -1;				//次のシーンを初期化
		m_nBackScene = -1;				//戻るシーンを初期化
		
		if (m_nMaxObj > 0) {
		}
		
		// The size is read through Share, so the canvas must already exist before any task object
		// is constructed.
		b_Window_W = Share.getCanvas().getWidth();
		b_Window_H = Share.getCanvas().getHeight();
		b_Window_CX = Share.getCanvas().getWidth()>>1;
		b_Window_CY = Share.getCanvas().getHeight()>>1;
		m_DialogType = 0;
		
		m_BgScrollY = 0;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：Release :解放処理
	// 引数	：無し
	// 戻り値	: 無し
	// 説明	: リストやオブジェクトの参照を開放します
	///////////////////////////////////////////////////////////////////////
	void Release()
	{
		//プライオリティ・リストのリリース
		m_nPriorityList = null;
		//描画オブジェクト・リストのリリース
		m_pObj = null;		 		
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	: Main :メイン制御
	// 引数	: 無し
	// 戻り値	: 無し
	// 説明	: 継承先で記述します
	///////////////////////////////////////////////////////////////////////
	void Main()
	{
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	: Draw :メイン描画処理
	// 引数	: 無し
	// 戻り値	: 無し
	// 説明	: 継承先で記述します
	///////////////////////////////////////////////////////////////////////
	void Draw()
	{
	}
	
	/**
	 * Restarts the track stored in Main.playSndID only while no fade is active, that is while
	 * b_FadeFlg is 0.
	 */
	void Resume()
	{
		if( b_FadeFlg == 0 )
		{
	  		Main.playBGM(Main.playSndID);
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：ChangeTask :タスク変更
	// 引数	：int CHANGE_TASK -   次回タスクID
	// 戻り値	: 無し
	// 説明	: 現タスクを保存し、指定タスクへ切り替えます
	///////////////////////////////////////////////////////////////////////
	void ChangeTask(int CHANGE_TASK)
	{
		// The three writes go straight to the shared SystemDat. m_nNextTask is cleared so that no
		// pending next-task request remains after the switch.
		Share.getInstance(); SystemDat pSystemDat = Share.pSystemDat;
		pSystemDat.m_nPrevTask = pSystemDat.m_nNowTask;			//現タスクをバックアップ
		pSystemDat.m_nNowTask = CHANGE_TASK;					//指定されたタスクを現タスクに
		pSystemDat.m_nNextTask = -1;							//次回タスクは無し
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	： ChangeScene :自タスク内のシーン変更
	// 引数	：int CHANGE_SCENE -   シーンID
	// 戻り値	: 無し
	// 説明	: 現シーンを保存し、次のシーンへ移行します
	///////////////////////////////////////////////////////////////////////
	void ChangeScene(int CHANGE_SCENE)
	{
		// Only one previous scene is kept, so two changes in a row lose the earlier one.
		m_nPrevScene = m_nNowScene;								//バックアップ
		m_nNowScene = CHANGE_SCENE;							//シーン変更　
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：DrawFade :フェード描画
	// 引数	：無し
	// 戻り値	: 無し
	// 説明	: フェード用のアルファ値で画面を塗りつぶします
	///////////////////////////////////////////////////////////////////////
	void DrawFade(){
		// Both fade states paint the same black 480x800 rectangle centred on the canvas; the flag
		// only decides whether anything is drawn. For example, alpha 17 gives 17/3 = 5, which is
		// opacity 0.5.
		if( 1 == b_FadeFlg  )	//fade start
		{
			Main.getMainClass().drawFillRectEx((Share.getCanvas().getWidth()>>1)-240, (Share.getCanvas().getHeight()>>1)-400, 480, 800, 0,0,0, 0.1f*(b_FadeAlpha/3));
		}
		if( 2 == b_FadeFlg )		//fade out
		{
			Main.getMainClass().drawFillRectEx((Share.getCanvas().getWidth()>>1)-240, (Share.getCanvas().getHeight()>>1)-400, 480, 800, 0,0,0, 0.1f*(b_FadeAlpha/3));
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：StartFade :フェード開始
	// 引数	：int FADE_FLG :フェード種別
	// 戻り値	: 無し
	// 説明	: フェード用のフラグとアルファ値をセットし、
	//       : オプションメニューを閉じます
	///////////////////////////////////////////////////////////////////////
	void StartFade(int FADE_FLG) 
	{
		// Flag 1 starts fully transparent at 0, for FadeOut to raise. Any other flag starts opaque
		// at 31, for FadeIn to lower.
		b_FadeFlg = FADE_FLG;
		b_FadeAlpha = 1==b_FadeFlg?0: 31;
		// The options menu is closed by posting a Runnable to the main handler. It therefore runs
		// later on that handler's thread, not inside the current update.
		Main.getMainClass().GetHandler().post(new Runnable() {
			@Override
			public void run() {
				Main.getcasino().closeOptionsMenu();		
		}});
	}

	///////////////////////////////////////////////////////////////////////
	// 関数	：FadeIn :フェードイン処理
	// 引数	：無し
	// 戻り値	：true:終了
	// 説明	: フェードインさせる為のアルファ値を変化させます
	//       : 変化を終えたタイミングで終了を返します
	///////////////////////////////////////////////////////////////////////
	boolean FadeIn() {
		// Lowers alpha by 3 per call: from 31 it passes 28, 25 … 1, and the eleventh call reaches
		// -2, which is clamped to 0. Finishing also clears b_FadeFlg, which stops DrawFade and
		// lets Resume play music, and re-enables keys.
		boolean bRet = false;
		b_FadeAlpha -= 3;
		if(b_FadeAlpha <= 0)
		{
			b_FadeAlpha = 0;
			b_FadeFlg = 0;
			b_KeyInvalidity = false;
			bRet = true;	// true:終了
		}
		return bRet;
		
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：FadeOut :フェードアウト処理
	// 引数	：無し
	// 戻り値	：true:終了
	// 説明	: フェードアウトさせる為のアルファ値を変化させます
	//       : 変化を終えたタイミングで終了を返します
	///////////////////////////////////////////////////////////////////////
	boolean FadeOut() {
		// Raises alpha by 3 per call: from 0 it reaches 30 after ten calls and is clamped to 31 on
		// the eleventh. b_FadeFlg stays set, so DrawFade keeps drawing the opaque overlay
		// afterwards.
		boolean bRet = false;
		b_FadeAlpha += 3;
		if(b_FadeAlpha >= 31)
		{
			b_FadeAlpha = 31;
			bRet = true;	// true:終了
		}
		return bRet;
	}

	void  DrawStrings( char[] str , Rectangle rect, Color col, boolean mode ){
	}
	
	void DrawTextStrings( char[] str, Rectangle rect, Color col, Color edge )
	{
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：onKeyEvent :キーイベント取得
	// 引数	：int i_KeyCode     : キー入力コード
	//		: KeyEvent i_KeyEvent    : キーイベントクラス
	// 戻り値	: 無し
	// 説明	: メインクラスからのイベントによって呼ばれます
	///////////////////////////////////////////////////////////////////////
	public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent) 
	{
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：onTouchEvent : タッチ状態取得
	// 引数	：無し
	// 戻り値	: 無し
	// 説明	: メインクラスからのイベントによって呼ばれます
	///////////////////////////////////////////////////////////////////////
	public void onTouchEvent()
	{
	}
	
	//****************************************************************
	// タッチイベント処理
	//****************************************************************
	public void onTouchEvent(MotionEvent i_MotionEvent) 
	{
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：onSensorChanged : 端末センサー取得
	// 引数	：SensorEvent event : センサーイベント
	// 戻り値	: 無し
	// 説明	: メインクラスからのイベントによって呼ばれます
	///////////////////////////////////////////////////////////////////////
	public void onSensorChanged(SensorEvent event)
	{
	}
	
	///////////////////////////////////////////////////////////////////////
	// 関数	：GetKeyData :キー等の入力情報を取得
	// 引数	：boolean flg
	// 戻り値	: 常に0
	///////////////////////////////////////////////////////////////////////
	int GetKeyData(boolean flg)
	{
		return 0;
	}

	/**
	 * Draws the face, then advances the dealer's animation by one frame and overlays the chosen
	 * eye and mouth images. Each part is drawn at the canvas centre plus (x, y), and its height
	 * offset is the face's DealerPosY entry plus the part's own entry. Images are picked from the
	 * current mode before cnt is decremented, so a step given cnt n is shown for n frames (mode 10
	 * excepted).
	 */
	void DrawDealer(DEALER dealer, int x, int y)
	{
		// Anchor 4 at the horizontal centre. For face image 203 the entry is -161, so the face is
		// drawn at y = centre - 161 + y.
		Main.getMainClass().drawImageEx(dealer.FACE, (Share.getCanvas().getWidth() >> 1)+x, (Share.getCanvas().getHeight()>>1)+DealerPosY[dealer.FACE-203]+y, 4 );
		//face
		if( 258 != dealer.FACE ){
			
			// Starting both parts at FACE means "draw no part". Modes that set no part, including
			// unknown ones, leave them equal to FACE, and the checks below then skip them.
			int IMG_EYE = dealer.FACE;
			int IMG_MOUTH = dealer.FACE;
			switch( dealer.mode ){
			// Blink cycle: eyes stay open for cnt frames, then EYE+1, EYE+2 and EYE+1 are shown
			// for one frame each.
			case 0:
				IMG_EYE = dealer.EYE;
				IMG_MOUTH = dealer.MOUTH;
				if( 0 == --dealer.cnt ){
					dealer.cnt = 1;
					dealer.mode = 1;
				}
				break;
			case 1:
				IMG_EYE = dealer.EYE + 1;
				IMG_MOUTH = dealer.MOUTH;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 1;
					dealer.mode = 2;
				}
				break;
			case 2:
				IMG_EYE = dealer.EYE + 2;
				IMG_MOUTH = dealer.MOUTH;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 1;
					dealer.mode = 3;
				}
				break;
			case 3:
				IMG_EYE = dealer.EYE + 1;
				IMG_MOUTH = dealer.MOUTH;
				if( 0 == --dealer.cnt ) {
					// Each finished blink spends one eyeCnt. At zero, the next blink waits 64
					// frames and a new group size of 1 or 2 is chosen with Main.random. Otherwise
					// the next blink in the group comes after 16 frames.
					if(--dealer.eyeCnt<=0){
						dealer.cnt = 64;
						dealer.mode = 0;
						dealer.eyeCnt = Main.random(0, 10) < 7 ? 1 : 2;
					}
					else{
						dealer.cnt = 16;
						dealer.mode = 0;
					}
				}
				break;
			
			// Mouth sequence on the _AI images with the eyes fixed at EYE_AI. The steps are base,
			// then +1, looped back to base via loop, then +2, +1 and base again, each lasting 2
			// frames after the first, whose length the caller sets. It ends in the blink cycle
			// with a 64-frame wait.
			case 4:
				IMG_EYE = dealer.EYE_AI;
				IMG_MOUTH = dealer.MOUTH_AI;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 5;
				}
				break;
			case 5:
				IMG_EYE = dealer.EYE_AI;
				IMG_MOUTH = dealer.MOUTH_AI+1;
				if( 0 == --dealer.cnt ) {
					if( 1 == dealer.loop ){
						dealer.cnt = 2;
						dealer.mode = 6;
					}
					else{
						dealer.cnt = 2;
						dealer.mode = 4;
						dealer.loop++;
					}
				}
				break;
			case 6:
				IMG_EYE = dealer.EYE_AI;
				IMG_MOUTH = dealer.MOUTH_AI+2;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 7;
				}
				break;
			case 7:
				IMG_EYE = dealer.EYE_AI;
				IMG_MOUTH = dealer.MOUTH_AI+1;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 8;
				}
				break;
			case 8:
				IMG_EYE = dealer.EYE_AI;
				IMG_MOUTH = dealer.MOUTH_AI;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 64;
					dealer.mode = 0;
				}
				break;

				//怒り
			case 9:
				// Same shape as modes 4-8 but with the _KI mouth images and normal eyes; only the
				// final step switches the eyes to EYE_KI.
				IMG_EYE = dealer.EYE;
				IMG_MOUTH = dealer.MOUTH_KI;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 10;
				}
				break;
			case 10:
				IMG_EYE = dealer.EYE;
				IMG_MOUTH = dealer.MOUTH_KI+1;
				// Unlike the other steps, this one moves on during its first frame whatever cnt
				// holds, so mode 10 lasts one frame per pass.
				--dealer.cnt;
				if( 1 == dealer.loop ){	//2度ループ怒り
					dealer.cnt = 2;
					dealer.mode = 11;
				}
				else{
					dealer.cnt = 2;
					dealer.mode = 9;
					dealer.loop++;
				}
				break;
			case 11:
				IMG_EYE = dealer.EYE;
				IMG_MOUTH = dealer.MOUTH_KI+2;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 12;
				}
				break;
			case 12:
				IMG_EYE = dealer.EYE;
				IMG_MOUTH = dealer.MOUTH_KI+1;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 2;
					dealer.mode = 13;
				}
				break;
			case 13:
				IMG_EYE = dealer.EYE_KI;
				IMG_MOUTH = dealer.MOUTH_KI;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 64;
					dealer.mode = 0;
				}
				break;
			case 14:				//エンドレス怒り
				// Mode 14 sets no successor and does not touch cnt, so it holds until other code
				// changes mode.
				IMG_EYE = dealer.EYE_KI;
				IMG_MOUTH = dealer.MOUTH_KI;
				break;
			default:
				break;
			}
			
			// Skipped when the part equals the face, which is the case for unknown modes.
			if( IMG_EYE != dealer.FACE ){
				Main.getMainClass().drawImageEx(IMG_EYE, (Share.getCanvas().getWidth() >> 1)+x, (Share.getCanvas().getHeight()>>1)+DealerPosY[dealer.FACE-203]+DealerPosY[IMG_EYE-203]+y, 4 );
			}
			
			if( IMG_MOUTH != dealer.FACE ){
				Main.getMainClass().drawImageEx(IMG_MOUTH, (Share.getCanvas().getWidth() >> 1)+x, (Share.getCanvas().getHeight()>>1)+DealerPosY[dealer.FACE-203]+DealerPosY[IMG_MOUTH-203]+y, 4 );
			}
		}
		else{
			// Face 258 has only the blink cycle and the held mode 14. Its modes 4-13 fall to
			// default, so only the face is drawn and cnt does not count down.
			int IMG_EYE = dealer.FACE;
			switch( dealer.mode ){
			case 0:
				IMG_EYE = dealer.EYE;
				if( 0 == --dealer.cnt ){
					dealer.cnt = 1;
					dealer.mode = 1;
				}
				break;
			case 1:
				IMG_EYE = dealer.EYE + 1;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 1;
					dealer.mode = 2;
				}
				break;
			case 2:
				IMG_EYE = dealer.EYE + 2;
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 1;
					dealer.mode = 3;
				}
				break;
			case 3:
				IMG_EYE = dealer.EYE + 1;
				// No eyeCnt grouping here: every blink is followed by a 64-frame wait.
				if( 0 == --dealer.cnt ) {
					dealer.cnt = 64;
					dealer.mode = 0;
				}
				break;
			case 14:
				IMG_EYE = dealer.EYE_KI;
				break;
			default:
				break;
			}
			
			if( IMG_EYE != dealer.FACE ){
				Main.getMainClass().drawImageEx(IMG_EYE, (Share.getCanvas().getWidth() >> 1)+x, (Share.getCanvas().getHeight()>>1)+DealerPosY[dealer.FACE-203]+DealerPosY[IMG_EYE-203]+y, 4 );
			}
		}
	}

	void DrawNumber(long dollar, int x, int y){
		
	}
	
	void DrawButton( int m_imgno, int l_imgno, int r_imgno, int game )
	{
	}
	
	void DrawBg(int x, int y)
	{
		// Binds texture 5 for this group of draws. This helper and the ranking helpers bracket
		// each group between setDrawExTexture and updateDrawEx.
		Main.getMainClass().setDrawExTexture(5, 1024.0f);
		// Rectangle 315 is drawn at the left edge of the centred 480-wide area. The mirrored copy
		// starts at this x plus the rectangle's width, so the halves meet without a gap. Its
		// source begins at x + w with a negative width, which reads the same pixels right to left.
		Main.getMainClass().drawImageEx(315,  (Share.getCanvas().getWidth() >> 1)-240+x, (Share.getCanvas().getHeight()>>1)-400+y, 0 );
		//右半分は左右反転して描画
		Main.getMainClass().drawScaledImageEx(((Share.getCanvas().getWidth()>>1)-240)+TextureInfo[315][2]+x, (Share.getCanvas().getHeight() >> 1)-400+y,
				TextureInfo[315][2],TextureInfo[315][3],
				TextureInfo[315][0]+TextureInfo[315][2], TextureInfo[315][1],
				-TextureInfo[315][2],TextureInfo[315][3],
				0);
		Main.getMainClass().updateDrawEx();
	}
	
	/**
	 * Moves the background pattern down 4 pixels per call on a 240-pixel grid. The modulo wraps
	 * the offset at one grid step, so it never grows. The extra row above, y = -1, fills the gap
	 * that the offset opens at the top, over two columns of tiles.
	 */
	void DrawRankingBg(){
		// Blending is turned on for these draws and off again before returning. The ranking
		// helpers do the same, so blending is off after each of them.
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		m_BgScrollY = (m_BgScrollY+4)%240;
		for(int x=0;x<2;x++){
			for(int y=0-1;y<2+2;y++){
				Main.getMainClass().drawImageEx(98, (Share.getCanvas().getWidth() >> 1)-240+x*240, (Share.getCanvas().getHeight() >> 1)-400+y*240+m_BgScrollY, 0 );
			}
		}
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Draws the shared record header: backdrop IMG_IDX, image 100 and the title image 117 + TITLE.
	 * It then draws four rows centred 80 pixels right of centre and 32 pixels apart (centre - 199,
	 * -167, -135, -103): score, SP_RANK over playResult[PL_RES_sp_sum], wins and losses, and the
	 * held Gp.
	 */
	void DrawRanking(int IMG_IDX, long TITLE, long SCORE, long SP_RANK, long WIN, long LOSE)
	{
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		//背景
		Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth() >> 1)-240, (Share.getCanvas().getHeight()>>1)-400+31, 0 );
		Main.getMainClass().drawImageEx(100,  Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight()>>1)-194, 4 );
		//称号
		Main.getMainClass().drawImageEx((int)(117L + TITLE),  Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight()>>1)-228 - 0x0000000f, 4 );

		
		//数字
		drawRecordDollar(SCORE, (Share.getCanvas().getWidth()>>1)+80, (Share.getCanvas().getHeight()>>1)-184 - 0x0000000f );
		drawRecordRanking(SP_RANK, Main.playResult[Main.PL_RES_sp_sum], (Share.getCanvas().getWidth()>>1)+80, (Share.getCanvas().getHeight()>>1)-152 - 0x0000000f );
		drawRecordVoD(WIN, LOSE, (Share.getCanvas().getWidth()>>1)+80, (Share.getCanvas().getHeight()>>1)-120 - 0x0000000f );
		//Gp
		drawRecordDollar(Main.m_nHaveGp, (Share.getCanvas().getWidth()>>1)+80, (Share.getCanvas().getHeight()>>1)-120 - 0x0000000f + 0x00000020 );
		
		Main.getMainClass().updateDrawEx();
		// The last text comes from texture 13, so the number draws above are flushed first and the
		// texture is rebound.
		Main.getMainClass().setDrawExTexture(13, 1024.0f);
		
		Main.getMainClass().drawText(13, Share.getCanvas().getWidth() >> 1, (Share.getCanvas().getHeight()>>1)-267, 1, 1, Main.n_len[0], 26, 4);
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);

	}

	/**
	 * Negative values draw nothing. Digits are right-anchored, so the right edge goes half the
	 * number's width right of x, less `size`. With digit width w and a 4-digit value it lands at x
	 * + 2w - 2, centring the number on x.
	 */
	private void drawRecordDollar( long dollar, int x, int y )
	{
		int size = 2;
		//エラー時
		if( 0 > dollar ) return;
		int pos_x = x+(TextureInfo[133][2]*Main.getMainClass().calcDigitNum(dollar)/2-size);
		Main.getMainClass().drawNumEx(2, 133, 143, dollar, pos_x, y, 5 );
	}
	
	private void drawRecordRanking( long rank, long sum, int x, int y )
	{
		// Laid out left to right as: rank, image 155, image 157, sum, image 156. The row is
		// centred on x by starting at x plus half the total width and drawing right-anchored
		// pieces from the right edge leftward. Both numbers use image 145's width per digit.
		int wid = TextureInfo[155][2]+TextureInfo[157][2]+TextureInfo[156][2];
		// calcDigitNum gives each number's digit count. For rank 12 and sum 3456, the digit blocks
		// are 2 and 4 times image 145's width.
		int r_wid = TextureInfo[145][2]*Main.getMainClass().calcDigitNum(rank);
		int s_wid = TextureInfo[145][2]*Main.getMainClass().calcDigitNum(sum);
		int pos_x = x+(wid+r_wid+s_wid)/2;
		
		// Each step draws a piece at pos_x and then subtracts that piece's width, so the next
		// piece's right edge meets this piece's left edge.
		Main.getMainClass().drawImageEx(156, pos_x, y, 5 );
		pos_x -= TextureInfo[156][2];
		Main.getMainClass().drawNumEx(2, 145, sum, pos_x, y, 5 );
		pos_x -= s_wid;
		Main.getMainClass().drawImageEx(157, pos_x, y, 5 );
		pos_x -= TextureInfo[157][2];
		Main.getMainClass().drawImageEx(155, pos_x, y, 5 );
		pos_x -= TextureInfo[155][2];
		Main.getMainClass().drawNumEx(2, 145, rank, pos_x, y, 5 );
	}
	
	/**
	 * Same right-to-left layout as drawRecordRanking, here for "win, image 158, lose, image 159"
	 * centred on x.
	 */
	private void drawRecordVoD( long win, long lose, int x, int y )
	{
		int wid = TextureInfo[158][2]+TextureInfo[159][2];
		int w_wid = TextureInfo[145][2]*Main.getMainClass().calcDigitNum(win);
		int l_wid = TextureInfo[145][2]*Main.getMainClass().calcDigitNum(lose);
		int pos_x = x+(wid+w_wid+l_wid)/2;
	
		Main.getMainClass().drawImageEx(159, pos_x, y, 5 );
		pos_x -= TextureInfo[159][2];
		Main.getMainClass().drawNumEx(2, 145, lose, pos_x, y, 5 );

		pos_x -= l_wid;
		
		Main.getMainClass().drawImageEx(158,  pos_x, y, 5 );
		pos_x -= TextureInfo[158][2];
		Main.getMainClass().drawNumEx(2, 145, win, pos_x, y, 5 );
	
	}
	
	/**
	 * Draws the shared header, then four stat rows starting 54 pixels above centre and 52 pixels
	 * apart. Each row is bar image 103 plus label image 160+i at the left of the 480-wide area,
	 * with its counter at centre + 196.
	 */
	void DrawBlackJack()
	{
		DrawRanking(105, Main.playResult[Main.PL_RES_bj_title], Main.playResult[Main.PL_RES_bj_score], Main.playResult[Main.PL_RES_bj_rank], Main.playResult[Main.PL_RES_bj_win], Main.playResult[Main.PL_RES_bj_lose]);
		
		// DrawRanking leaves blending off, so it is turned on again for the rows.
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		{
			for( int i=0; i<4; i++ ){
				int POS_Y = (Share.getCanvas().getHeight()>>1)-54+(i*52);
				Main.getMainClass().drawImageEx(103,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
				Main.getMainClass().drawImageEx(i+160,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
			}
			
			//数値
			int POS_X = (Share.getCanvas().getWidth()>>1)+196;
			int POS_Y = (Share.getCanvas().getHeight()>>1)-55;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bj_player_bj], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bj_dealer_bj], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bj_player_burst], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bj_dealer_burst], POS_X, POS_Y, 4 );

			
		}
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Nine rows with labels 164..172. The counters follow the same row order, from PL_RES_pk_royal
	 * down to PL_RES_pk_job.
	 */
	void DrawPoker()
	{
		DrawRanking(106, Main.playResult[Main.PL_RES_pk_title], Main.playResult[Main.PL_RES_pk_score], Main.playResult[Main.PL_RES_pk_rank], Main.playResult[Main.PL_RES_pk_win], Main.playResult[Main.PL_RES_pk_lose]);
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		{
			for( int i=0; i<9; i++ ){
				int POS_Y = (Share.getCanvas().getHeight()>>1)-54+(i*52);
				Main.getMainClass().drawImageEx(103,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
				Main.getMainClass().drawImageEx(i+164,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
			}

			//数値
			int POS_X = (Share.getCanvas().getWidth()>>1)+196;
			int POS_Y = (Share.getCanvas().getHeight()>>1)-55;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_royal], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_str_flush], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_four], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_fullhouse], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_flush], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_straight], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_three], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_two], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_pk_job], POS_X, POS_Y, 4 );

		}
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Three rows with labels 173..175, showing the PL_RES_bc_player, PL_RES_bc_banker and
	 * PL_RES_bc_draw counters.
	 */
	void DrawBaccarat()
	{
		DrawRanking(107, Main.playResult[Main.PL_RES_bc_title], Main.playResult[Main.PL_RES_bc_score], Main.playResult[Main.PL_RES_bc_rank], Main.playResult[Main.PL_RES_bc_win], Main.playResult[Main.PL_RES_bc_lose]);
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		{
			for( int i=0; i<3; i++ ){
				int POS_Y = (Share.getCanvas().getHeight()>>1)-54+(i*52);
				Main.getMainClass().drawImageEx(103,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
				Main.getMainClass().drawImageEx(i+173,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
			}
			
			//数値
			int POS_X = (Share.getCanvas().getWidth()>>1)+196;
			int POS_Y = (Share.getCanvas().getHeight()>>1)-55;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bc_player], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bc_banker], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_bc_draw], POS_X, POS_Y, 4 );

		}

		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Seven rows with labels 176..182. Together with the other record screens, the label images
	 * form one run from 160 to 182.
	 */
	void DrawSlot()
	{
		DrawRanking(108, Main.playResult[Main.PL_RES_sl_title], Main.playResult[Main.PL_RES_sl_score], Main.playResult[Main.PL_RES_sl_rank], Main.playResult[Main.PL_RES_sl_win], Main.playResult[Main.PL_RES_sl_lose]);
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(2, 1024.0f);
		{
			for( int i=0; i<7; i++ ){
				int POS_Y = (Share.getCanvas().getHeight()>>1)-54+(i*52);
				Main.getMainClass().drawImageEx(103,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
				Main.getMainClass().drawImageEx(i+176,  (Share.getCanvas().getWidth() >> 1)-240, POS_Y, 3 );
			}
			
			//数値
			int POS_X = (Share.getCanvas().getWidth()>>1)+196;
			int POS_Y = (Share.getCanvas().getHeight()>>1)-55;
			
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_777], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_bar3], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_bar2], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_bar1], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_abar], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_jb3], POS_X, POS_Y, 4 );
			POS_Y+=52;
			Main.getMainClass().drawNumEx( 2, 133, Main.playResult[Main.PL_RES_sl_jb2], POS_X, POS_Y, 4 );
		}

		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
	}
	
	/**
	 * Maps 0..9 to '0'..'9'. Any other value gives the character with code 0.
	 */
	char ItoC( int num )
	{
		char c;
		switch( num ){
		case 0: c = '0'; break;
		case 1: c = '1'; break;
		case 2: c = '2'; break;
		case 3: c = '3'; break;
		case 4: c = '4'; break;
		case 5: c = '5'; break;
		case 6: c = '6'; break;
		case 7: c = '7'; break;
		case 8: c = '8'; break;
		case 9: c = '9'; break;
		default: c = 0; break;
		}
		return c;
	}
	
	/**
	 * Inverse of ItoC: '0'..'9' give 0..9, and any other character gives -1.
	 */
	int CtoI( char c )
	{
		int i;
	
		switch( c ){
		case '0': i = 0; break;
		case '1': i = 1; break;
		case '2': i = 2; break;
		case '3': i = 3; break;
		case '4': i = 4; break;
		case '5': i = 5; break;
		case '6': i = 6; break;
		case '7': i = 7; break;
		case '8': i = 8; break;
		case '9': i = 9; break;
		default: i = -1; break;
		}
		return i;
	}
	
	void HelpMessage(){}
	
	void MakeGreenWindow( boolean centerFlg ){}
	
	/**
	 * Called once per frame with y, the top of the first menu row. It advances the panel's mode,
	 * rebuilds its rect and steps the pulse alpha. Mode 1 has no case, so while idle only the rect
	 * and the pulse change.
	 */
	void Menu_SelectPanelAction( int y ){
		switch(b_SelectPanel.mode){
		// Places the bar at row 0 with the pulse at 16 rising, then moves straight to mode 1.
		case 0:
			b_SelectPanel.xp = 0;
			b_SelectPanel.yp = y;
			b_SelectPanel.yp_limit = 0;
			b_SelectPanel.yspd = 0;
			b_SelectPanel.alpha = 16;
			b_SelectPanel.alpha_flg = true;
			b_SelectPanel.mode++;
			break;
		case 2://選択項目へ移動
			// Target row state at 18 pixels per row, so y 100 and state 3 give 154. A target equal
			// to yp goes to mode 4, which snaps back onto it in its first step.
			b_SelectPanel.yp_limit = y+b_SelectPanel.state*18;
			if( b_SelectPanel.yp_limit < b_SelectPanel.yp ){
				b_SelectPanel.mode = 3;
			}
			else{
				b_SelectPanel.mode = 4;
			}
			break;
			
		case 3://上へ引っ張
			// Moves 9 pixels per call and clamps on overshoot. From yp 154 toward 130 it goes 145,
			// 136, then 127 is clamped to 130, keys are re-enabled and the panel returns to mode
			// 1.
			b_SelectPanel.yp -= 9;
			if( b_SelectPanel.yp < b_SelectPanel.yp_limit ){
				b_SelectPanel.yp = b_SelectPanel.yp_limit;
				b_KeyInvalidity = false;
				b_SelectPanel.mode = 1;
			}
			break;
		case 4://下へ引っ張
			b_SelectPanel.yp += 9;
			if( b_SelectPanel.yp > b_SelectPanel.yp_limit ){
				b_SelectPanel.yp = b_SelectPanel.yp_limit;
				b_KeyInvalidity = false;
				b_SelectPanel.mode = 1;
			}
			break;
		case 5://選択項目へ即時移動
			// Reaches the same end state as modes 2-4 in one call, and resets the pulse to 16
			// rising as mode 0 does.
			b_SelectPanel.xp = 0;
			b_SelectPanel.yspd = 0;
			b_SelectPanel.alpha = 16;
			b_SelectPanel.alpha_flg = true;
			b_KeyInvalidity = false;
			b_SelectPanel.yp_limit = y+b_SelectPanel.state*18;
			b_SelectPanel.yp = b_SelectPanel.yp_limit;
			b_SelectPanel.mode = 1;
			break;
		default:
			break;
		}
		// x is 6 when xp is 0 and the width is the window width less 12, so on a 480-wide canvas
		// the bar spans 6..474.
		b_SelectPanel.rect.Set(b_SelectPanel.xp+6,b_SelectPanel.yp,b_Window_W-6-6,18);
		
		// From 16 rising the pulse goes 18, 20, 22, 24 and turns at 24, then falls to 4 and turns
		// again, so alpha stays within 4..24.
		if( true == b_SelectPanel.alpha_flg ){
			if((b_SelectPanel.alpha+=2) > 22)
				b_SelectPanel.alpha_flg = false;
		}
		else{
			if((b_SelectPanel.alpha-=2) < 5)
				b_SelectPanel.alpha_flg = true;
		}
	}
	
	/**
	 * Splits str at every comma into an array of exactly num slots; slots beyond the last field
	 * stay null. str must be non-empty, because the first character is read before the length is
	 * checked. It must also hold at most num-1 commas, or the array index runs past the end.
	 * Example: "a,,b" with num 4 gives "a", "", "b", null.
	 */
	String[] Split(String str, int num){
	
		String[] fields = new String[num];
		StringBuffer sb = new StringBuffer();

	
		int i=0,j=0;
		do{
			if( ','==str.charAt(i)){
				fields[j] = sb.toString();
				// Deleting up to capacity() empties the buffer, because StringBuffer.delete clamps
				// an end past the length to the length.
				sb.delete(0, sb.capacity());
				j++;
			}
			else {
				sb.append(str.charAt(i));
			}
			i++;
			
		}while( i!=str.length() );
		// Stores the text after the last comma, or the whole string if there is none.
		fields[j] = sb.toString();
		
		return fields;
	}
	
	//2次ベジェ曲線（制御点は終点）による移動計算 t:0～1024
	void moveCalc( Point pt, int sx, int sy, int ex, int ey, int t ){
		// t is the curve parameter in fixed point, clamped to 0..1024. With the control point at
		// the end, the end weight 2t(1024-t) + t² and the start weight (1024-t)² always sum to
		// 2^20, so the shift by 20 gives a weighted mean that slows near the end. Example: t 512,
		// start 0 and end 100 give (786432 × 100) >> 20 = 75. Coordinates must stay within ±2047
		// to keep the sums inside int range.
		if( t < 0 )    t = 0;
		if( t > 1024 ) t = 1024;
		
		pt.x = (( (1024-t)*(1024-t) ) * sx
				+ ( (2*t)*(1024-t) ) * ex
				+ ( t*t )            * ex ) >> 20;
		
		pt.y = (( (1024-t)*(1024-t) ) * sy
				+ ( (2*t)*(1024-t) ) * ey
				+ ( t*t )            * ey ) >> 20;
	}
	
	//指定タスクへ戻る
	void setTaskBack(int BACK_TASK)
	{
		// Sets BACK_TASK as the requested next task in SystemDat rather than making it the current
		// task as ChangeTask does, starts a flag-1 fade with alpha rising from 0 and writes the
		// save file. Clearing m_nNextScene drops any scene change queued in this task.
		Share.getInstance(); SystemDat pSystemDat = Share.pSystemDat;
		m_nNextScene = -1;
		
		pSystemDat.m_nNextTask = BACK_TASK;
		
		//フェードアウトを行う
		StartFade(1);
		
		Main.getMainClass().MakeSaveFile(true);
	}
	void createErrorDialog( String error_title, String error_str )
	{
		// Fills caption slot 1 with the title, slot 2 with the message and slot 8 with the button
		// label from resources, then shows dialog 1. createGpNoneDialog uses the same slots plus
		// slot 32 for a second button.
		Main.getMainClass().GetBsDialog().setItemCaption(1, error_title);		//タイトル
		Main.getMainClass().GetBsDialog().setItemCaption(2, error_str);	//メッセージ
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));	//OK
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	
	void createGpNoneDialog()
	{
		// Title and message come from Main.httpTitle and Main.httpStr, so both must be set before
		// this is called.
		Main.getMainClass().GetBsDialog().setItemCaption(1, Main.httpTitle);	//タイトル
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);	//メッセージ
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.add_gp_text2));	//OK
		Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.howto_gp2));		//howto
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	
	/**
	 * Polled after createGpNoneDialog, with each answer checked in its own if. Index -1 clears the
	 * auth state and returns to task 12 through setTaskBack. Index -2 sets the auth state to
	 * STATE_BACK. A cancel, or VAR_resume_cancel equal to 1, clears that flag and also sets
	 * STATE_BACK. With no answer yet, nothing changes.
	 */
	void checkGpNoneDialog(int STATE_BACK) {
		// OK 選択
		if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) { 
			Main.var[Main.VAR_gp_auth_state] = 0; 
			setTaskBack(12);
		}
		
		// How to gp 選択
		if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2) {
			// The net effect is VAR_gp_auth_state = STATE_BACK with VAR_resume_cancel cleared.
			Main.var[Main.VAR_gp_auth_state] = 0; 
			Main.var[Main.VAR_resume_cancel] = 0; 
			Main.var[Main.VAR_gp_auth_state] = STATE_BACK;
		}
		
		// キャンセル
		if (Main.getMainClass().GetBsDialog().IsCanceled()
				|| Main.var[Main.VAR_resume_cancel] == 1) {
			Main.var[Main.VAR_resume_cancel] = 0; 
			Main.var[Main.VAR_gp_auth_state] = STATE_BACK;
		}
	}
	
	/**
	 * Opens the connecting dialog, moves to scene 1005 and always returns true.
	 */
	boolean RecordConnectInit() {
		Main.getMainClass().startConnectDialog( 0, "通信中・・・" );
		ChangeScene(1005);
		return true;
	}
	
	void ConnectStart() { 
		// Sends only when no BsHttp connection is running; otherwise the scene stays unchanged, so
		// a later call tries again. The payload comes from rankSendData and the address from a
		// string resource, and the scene then moves to 1006.
		if (BsHttp.get().isConnect() == false) {//通信中は呼ばれない
			final String send_data = Main.getMainClass().rankSendData();
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_records), send_data);
			ChangeScene(1006);
		}
	}
	
	void Connecting() {
		
	}
	
	void ConnectError() {
		
	}
	
	void AppliCatalog() {
		// Moves to scene 1001 only once var[VAR_appcatalog_end] is non-zero, otherwise stays in the current scene.
		if (Main.var[Main.VAR_appcatalog_end] != 0) {
			ChangeScene(1001);
		}
	}
	
	void FreeTrialLimit() {
		Share.getInstance(); SystemDat pSystemDat = Share.pSystemDat;
		// Result 0 or 3 fades out toward task 2. Result 1 goes back to task 12 with a save. Result
		// 2 clears var[VAR_appcatalog_end] and var[VAR_appcatalog_state] and opens the site. Any other result leaves everything
		// unchanged, so this is polled until a choice arrives.
		switch (Main.getMainClass().trialLimitOverDialog()) {
		// Like setTaskBack, but heading to task 2 and without writing the save file.
		case 0: case 3:
			m_nNextScene = -1;
			pSystemDat.m_nNextTask = 2;
			StartFade(1);
			break;
		case 1: 
			m_nNextScene = -1;
			setTaskBack(12);
			break;
		case 2:
			// With VAR_appcatalog_end cleared, AppliCatalog stays in its scene again until that
			// value becomes non-zero.
			Main.var[Main.VAR_appcatalog_state] = 0;
			Main.var[Main.VAR_appcatalog_end] = 0;
			Main.getcasino().siteJump(Main.GetContext(),"https://games.example/googleplay/index.html");
			break;
		default:
			break;
		}
	}
	
	void y_ReleaseImage(){
	}
	
	void y_LoadResumeImage(){
	}
	
	void SetPriorityList(){}

}
