/*
 * Drives the casino title screen: a tiled background animation and a logo that builds piece by
 * piece run every frame, three menu buttons slide in and react to touch, and the first button
 * leads into two network-backed dialogs, GP admission (scene 32) and GP exchange (scene 33).
 * Main() dispatches on m_nNowScene only while no fade is active, and a finished fade-out opens
 * m_nNextScene or, when that is negative, switches to pSystemDat.m_nNextTask. Both GP flows are
 * frame-polled state machines that share Main.var[VAR_gp_auth_state] and reset it to 0 whenever
 * they leave for another scene. Each network step pairs an Init method, which posts a request
 * through BsHttp, with a poll method that reads the JSON reply. Touch and key handlers only set
 * flags that the next Main() call acts on, and Main() clears the cancel flags after each dispatch.
 */
package com.veldevo.casino;

import android.view.KeyEvent;

import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsKey;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.BsTouchSynchronizer;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

/**
 * The title menu task. It runs the animated title, the three menu buttons, the exit dialog, and
 * the GP admission and GP exchange flows, whose step is kept in Main.var[Main.VAR_gp_auth_state].
 */
class TaskMenu extends BaseTaskObj {

	//==================================================================================
	// メンバ
	//==================================================================================
	//---------------------------------------------------------------------------------
	//	テクスチャ情報 {x, y, w, h}
	//---------------------------------------------------------------------------------
	protected static final int[][] TextureInfo = {{1, 1, 80, 80}, {83, 1, 80, 80}, {165, 1, 80, 80}, {247, 1, 80, 80},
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
	
	//---------------------------------------------------------------------------------
	//	設定ID
	//---------------------------------------------------------------------------------
	
	//タスク終了時の遷移ID
	private static int	exitScene					= 0;
	
	
	//タイトル・メニュー
	private static final int[][]	GpAdmissionButtonPos = { 
		{0, -80},
		{-98,  -7},
		{98,  -7},
		};
	/**
	 * Each row gives the step at which each of the 60 background cells starts animating, with
	 * cells in row-major order, 6 columns by 10 rows. Row 0 sweeps down one tile row per step. Row
	 * 1 starts at the four middle cells and spreads outward. Row 2 starts at the two middle rows
	 * and spreads up and down. Row 3 runs diagonally from the top-left cell to step 14 at the
	 * bottom-right. Every row needs exactly 60 entries because TitleAnimation indexes it with
	 * m_BgPattern's index.
	 */
	private static final int[][]	BgAnimationPattern = {
		{0, 0, 0, 0, 0, 0,
		 1, 1, 1, 1, 1, 1,
		 2, 2, 2, 2, 2, 2,
		 3, 3, 3, 3, 3, 3,
		 4, 4, 4, 4, 4, 4,
		 5, 5, 5, 5, 5, 5,
		 6, 6, 6, 6, 6, 6,
		 7, 7, 7, 7, 7, 7,
		 8, 8, 8, 8, 8, 8,
		 9, 9, 9, 9, 9, 9},
		{5, 5, 4, 4, 5, 5,
		 5, 4, 3, 3, 4, 5,
		 4, 3, 2, 2, 3, 4,
		 3, 2, 1, 1, 2, 3,
		 2, 1, 0, 0, 1, 2,
		 2, 1, 0, 0, 1, 2,
		 3, 2, 1, 1, 2, 3,
		 4, 3, 2, 2, 3, 4,
		 5, 4, 3, 3, 4, 5,
		 5, 5, 4, 4, 5, 5},
		{4, 4, 4, 4, 4, 4,
		 3, 3, 3, 3, 3, 3,
		 2, 2, 2, 2, 2, 2,
		 1, 1, 1, 1, 1, 1,
		 0, 0, 0, 0, 0, 0,
		 0, 0, 0, 0, 0, 0,
		 1, 1, 1, 1, 1, 1,
		 2, 2, 2, 2, 2, 2,
		 3, 3, 3, 3, 3, 3,
		 4, 4, 4, 4, 4, 4},
		{      0,      1,      2,      3,      4,      5,
		       1,      2,      3,      4,      5,      6,
		       2,      3,      4,      5,      6,      7,
		       3,      4,      5,      6,      7,      8,
		       4,      5,      6,      7,      8,      9,
		       5,      6,      7,      8,      9,     10,
		       6,      7,      8,      9,     10,     11,
		       7,      8,      9,     10,     11,     12,
		       8,      9,     10,     11,     12,     13,
		       9,     10,     11,     12,     13,     14},
		};
	/**
	 * Screen-centre offsets of the 11 logo pieces. Piece i is drawn with texture entry i+9, and
	 * the count also sets the length of the build-up phase in TitleAnimation (11 × 6 = 66 frames).
	 */
	private static final int[][]	LogoAnimationPos = {
		{-115, -160},
		{   3, -152},
		{ 122, -152},
		{-186,  -55},
		{-131,  -44},
		{ -72,  -44},
		{ -10,  -44},
		{  60,  -55},
		{ 108,  -45},
		{ 155,  -44},
		{ 205,  -44},
		};
	
	
	//タイトル・メニュー変数
	private boolean[]	m_GpAdmissionButtonTouchFlag = new boolean[3];
	/**
	 * Whether each admission button accepts a touch-down, set in admission step 3. Buttons 1 and 2
	 * are always enabled there, and button 0 only while pSystemDat.g_ConnectionFlg is nonzero.
	 * Only touchDownCheckGpAdmissionButton reads it.
	 */
	private boolean[]	m_GpAdmissionButtonDrawFlag = new boolean[3];
	/**
	 * Choice made in the admission dialog: 0 means none yet, and 1, 2 and 3 stand for buttons 0, 1
	 * and 2. touchUpCheckGpAdmissionButton writes it and checkGpAdmissionDialog acts on it in the
	 * next step-4 frame. It is reset to 0 only in admission step 3.
	 */
	private int			m_GpAdmissionDialogState;
		//GP消費量増減パラメータ
	private int			m_GpExchangeDialogState;
	/**
	 * Knob offset in pixels from the left end of the slider track, clamped to 0..336. The track's
	 * left end lies 168 px left of the screen centre.
	 */
	private int			m_GpExchangeKnobPosX;
	/**
	 * True while a finger that went down inside the slider area is held. Touch moves update the
	 * knob only then, and DrawExchange draws the extra image 55 only then.
	 */
	private boolean		m_GpExchangeKnobTouchFlag;
	/**
	 * Largest amount the knob can add above the minimum. It is computed in exchange step 2 and
	 * lies between 0 and 300.
	 */
	private int			m_GpExchangeSliderValueMax;
	/**
	 * Amount at knob position 0, copied from var[VAR_gp_exchange_min] in exchange step 2. From
	 * then on, var[VAR_exchange_gp] is this minimum plus the knob's share of the maximum.
	 */
	private int			m_GpExchangeSliderValueMin;
	/**
	 * True from a touch-down on the exchange button until the finger lifts or slides off it. While
	 * set, DrawExchange uses image 52 instead of 51.
	 */
	private boolean		m_GpExchangeButtonTouchFlag;
	private String 		send_data = null;
	/**
	 * Row of BgAnimationPattern in use. Main.random(0, 4) picks it at init and again each time all
	 * 60 cells have finished.
	 */
	private int m_BgPatternType;
	/**
	 * Per-cell background state: -1 means waiting to start, 0..14 indexes BgAnimationSet, and -2
	 * means finished. The length of 60 matches the 6 × 10 grid that DrawTitleAnimation draws.
	 */
	private int[] m_BgPattern = new int[60];
	/**
	 * m_BgPatternCount counts frames, so the background advances on every third frame.
	 * m_BgPatternStep is the step compared with the pattern row to decide which cells start.
	 */
	private int m_BgPatternCount, m_BgPatternStep;
	/**
	 * Logo phase (0 is the piece-by-piece build-up, 1 to 4 blink the whole logo) and the frame
	 * counter within that phase.
	 */
	private int m_LogoAnimationCount, m_LogoAnimationStep;
	/**
	 * Alpha used for the whole logo in phases 1 to 4, always a multiple of 0.125 between 0 and
	 * 0.875.
	 */
	private float m_LogoAnimationAlpha;
	/**
	 * Menu button centres, which are also the centres of the touch hit boxes in onTouchEvent, so
	 * moving a button moves its touch area. X starts at 960 in Menu_Init and is handed to
	 * slideMenuDialog each frame of scene 1.
	 */
	int[] m_Menu_X=new int[3];
	/**
	 * Y centres are 108 px apart, starting at height/2+100. For example, a height of 800 gives
	 * 500, 608 and 716.
	 */
	int[] m_Menu_Y=new int[3];
	/**
	 * Index of the menu button currently held, or -1. It is set on touch-down, cleared when the
	 * finger leaves that button, and acted on at touch-up.
	 */
	int	m_Selected_Type;
	/**
	 * Frame sequence for one background cell: texture entries 0 up to 7 and back down to 0, 15
	 * frames in all. A started cell therefore runs for 15 steps (45 frames) before it turns -2.
	 */
	private int[] BgAnimationSet = {
		 0,  1,  2,  3,  4,  5,  6,  7,
		 6,  5,  4,  3,  2,  1,  0,};
	
	//==================================================================================
	//	コード
	//==================================================================================
	
	//---------------------------------------------------------------------------------
	//	タスクの終了処理
	//---------------------------------------------------------------------------------
	private void taskExit(){
		// Progress lives in the static exitScene, and the cases fall through on purpose. The first
		// call sets the captions, shows dialog type 4 and polls it in the same call, and later
		// calls only poll. Because the field is static, the step is shared by every TaskMenu
		// instance.
		switch( exitScene ) {
		case 0:
	    	Main.getMainClass().GetBsDialog().setItemCaption(1, Main.GetContext().getString(R.string.append_title));
			Main.getMainClass().GetBsDialog().setItemCaption(2, Main.GetContext().getString(R.string.append_message));
			Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_yes));
			Main.getMainClass().GetBsDialog().setItemCaption(32, Main.GetContext().getString(R.string.cmn_str_no));
	    	exitScene   = 1;
		case 1:
			Main.getMainClass().GetBsDialog().doShowDialog(4);
			exitScene   = 2;
		case 2:
			// Index -1 asks the app to exit and records resume_flag false and var[VAR_resume_task]
			// 2 for the next resume.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 ) {
				Main.getcasino().doExit();
				
				Main.getMainClass();
				Main.resume_flag = false;
				Main.getMainClass();
				Main.var[Main.VAR_resume_task] = 2;
			}
			// Index -2, a cancelled dialog or a back-key resume cancel restores the scene that was
			// active before. exitScene is reset to 0 so the next call rebuilds the captions, and
			// the dialog is dismissed.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex()==-2 || Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1 ){
				//元の画面に戻る
				Main.var[Main.VAR_resume_cancel] = 0;
				m_nNowScene = m_nPrevScene;
				exitScene   = 0;
				Main.getMainClass().GetBsDialog().dismiss();
			}
			break;
		}
	}
	
	//=================================
	//コンストラクタ
	//=================================
	TaskMenu (int maxobj){
		super(maxobj);
		// Scene 0 makes the first Main() call run Menu_Init, which loads the images and starts the
		// menu slide.
		ChangeScene(0);
	}
	

	//=================================
	//	GP加算ダイアログ
	//=================================
	private void taskGpAdmission(){
		
		// Admission steps: 1–2 check for free play, 3–4 show the three-button dialog, 5–8 run the
		// transaction and its commit, 50–51 post the play log, 10 waits on a dialog, and 11
		// finishes. Step 12 goes back, 13–16 handle errors, and 9 and 17 wait on dialogs.
		// Menu_GpAdmission calls this once per frame while scene 32 is active.
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;
		switch( Main.var[Main.VAR_gp_auth_state] ) {
		case 0:
			
			// When var[VAR_free_member_flag] is 0, only the play log is sent (step 50), not the free-play check.
			if (0==Main.var[Main.VAR_free_member_flag]) {
				Main.var[Main.VAR_gp_auth_state] = 50;
				break;
			}	

			// A positive chip balance skips the server and finishes at once. Only an empty balance
			// asks the server about free play, and BsHttp's cancel is called before step 1 posts
			// that request.
			if(pSystemDat.m_TotalDollar > 0) {
				Main.var[Main.VAR_gp_auth_state] = 11;
			} else {
				Main.getMainClass().startConnectDialog(0, "通信中・・・");
				BsHttp.get().cancel();
				Main.var[Main.VAR_gp_auth_state] = 1;
			}
			break;
		case 1:
			connectGetGpAdmissionInit();
			break;
		// Stays in step 2 until connectGetGpAdmission sees a finished or failed request.
		case 2:
			connectGetGpAdmission();
			break;
		case 3:
			// Sets up the admission dialog: the connecting dialog is closed, every pressed flag is
			// cleared, the buttons are enabled, and the flow then waits in step 4.
			Main.getMainClass().stopConnectDialog();
			m_GpAdmissionDialogState = 0;
			for (int type = 0; type < 3; ++type) {
				m_GpAdmissionButtonTouchFlag[type] = false;
			}
			for (int type = 0; type < 3; ++type) {
				// Button 0 is enabled only while g_ConnectionFlg is nonzero.
				// checkGpAdmissionDialog clears that flag when button 0 is chosen, so it stays
				// disabled until something sets the flag again.
				m_GpAdmissionButtonDrawFlag[type] = ((type != 0 || (pSystemDat.g_ConnectionFlg != 0)));
			}
			Main.var[Main.VAR_gp_auth_state] = 4;
			break;
		case 4:
			checkGpAdmissionDialog();
			break;
		case 5:
			connectGpAdmissionTranInit();
			break;
		case 6:
			connectGpAdmissionTran();
			break;
		case 7:
			connectCommitGpAdmissionInit();
			break;
		case 8:
			connectCommitGpAdmission();
			break;
		case 9:
			checkGpNoneDialog(12);
			break;
		case 10:
			// Index -1 finishes the admission, and a cancel or back-key resume cancel goes back.
			// Both checks run, so a cancel in the same frame wins.
			if (Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1) {
				Main.var[Main.VAR_gp_auth_state] = 11;
			}
			if (Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1) {
				Main.var[Main.VAR_resume_cancel] = 0;
				Main.var[Main.VAR_gp_auth_state] = 12;
			}
			break;
		case 11:
			// equals is called on Main.myname, so it must not be null here. An empty name becomes
			// "NO NAME".
			if( Main.myname.equals("") || Main.myname.length() == 0 ){
				Main.myname = "NO NAME";
			}	
			
			// Both values are reset first, so every path below leaves the flow at 0 except the
			// first-entry path, which sets step 17.
			Main.var[Main.VAR_gp_auth_state] = 0;
			Main.var[Main.VAR_zero_check_skip] = 0;
			// ChangeScene runs before m_nNextScene is overwritten, so the trial player goes to the
			// scene the caller chose (33 from the menu). The exchange flow's step 12 later reads
			// 1011 and reaches Menu_Goto.
			if(1 == Main.var[Main.VAR_trial_flag]){
				ChangeScene(m_nNextScene);
				m_nNextScene = 1011;
				Main.var[Main.VAR_gp_auth_state] = 0;
				break;
			}	

			if(0 == Main.var[Main.VAR_free_member_flag]) {
				// On the first-entry path var[VAR_zero_check_skip] is set to 1. That allows a zero-GP exchange in
				// checkGpExchangeDialog. Step 17 waits for the message dialog to close.
				if(1 == Main.var[Main.VAR_first_auth]){
					Main.var[Main.VAR_first_auth] = 0;
					Main.var[Main.VAR_gp_exchange_min] = 0;
					Main.var[Main.VAR_zero_check_skip] = 1;
					Main.getMainClass().stopConnectDialog();

					// The 100 appears only in the message text; no chips are added in this step.
					// The flow then waits in step 17 for the message to close.
					String	msgbuf = String.format("初回入場記念に%dＣＨＩＰプレゼント致します！", 100);
					Main.getMainClass().createMessageDialog(msgbuf);
					Main.var[Main.VAR_gp_auth_state] = 17;	
					break;
				}
			
				// Paid members past their first entry skip the exchange scene and go straight to
				// 1011.
				Main.getMainClass().stopConnectDialog();
				ChangeScene( 1011 );
				break;
			}
			
			Main.getMainClass().stopConnectDialog();
			
			// Free members get chips locally. The first time (Chip_Handover 0), 100 is added to
			// both the limit and the balance and the flag is saved. Later, an empty balance is set
			// to exactly 100. For example, a balance of 0 with a limit of 250 after the handover
			// becomes 100 and 100.
			if( pSystemDat.g_SaveData.Chip_Handover == 0 ){
				pSystemDat.g_SaveData.Chip_Handover=1;
				pSystemDat.m_TotalDollarLimit+=100;
				pSystemDat.m_TotalDollar+=100;
				Main.MakeSaveFile( true );				
			}else{
				if( 0 >= pSystemDat.m_TotalDollar ){
					pSystemDat.m_TotalDollarLimit=100;
					pSystemDat.m_TotalDollar=100;
				}
			}
			ChangeScene( 1011 );
			break;
		case 12:
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 13:
		case 15:
			// Step 13 (no reply or an unreadable one) and step 15 (server error 1 or an unknown
			// code) share the fixed connection-error text. Both go back at once without waiting
			// for the dialog.
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 14:
			// Shows Main.httpTitle and Main.httpStr as left by the last reply, then goes back.
			createErrorDialog( Main.httpTitle, Main.httpStr );
			ChangeScene(m_nBackScene);
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 16:
			// Opens the GP-none dialog and then waits in step 9, which passes 12 to
			// checkGpNoneDialog.
			createGpNoneDialog();
			Main.var[Main.VAR_gp_auth_state] = 9;
			break;
		case 17:
			// Waits for the first-entry message to close. As in step 11's trial path, the scene
			// changes before m_nNextScene is set to 1011, so the exchange flow runs next and later
			// leaves through Menu_Goto.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1
			|| Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1 ){
				Main.var[Main.VAR_resume_cancel] = 0;
				ChangeScene( m_nNextScene );
				m_nNextScene = 1011;	
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			break;
		case 50:
			// Posts the play log with the uid and app id 5. This body is URL-encoded with
			// URLEncoder and prefixed "json=", while the other requests use encodeAddJson. If
			// building the JSON throws, an empty body is sent.
			Main.getMainClass().startConnectDialog(0, "通信中・・・");
			{	
				JSONObject json = new JSONObject();
				String send_data = "";
				try
				{
					json.put( "uid",BsTableGamesAuth3.get().getUID() );
					json.put( "app_id", 5);
					send_data = URLEncoder.encode(json.toString());
					send_data = "json=" + send_data;
				}catch( Exception e ){}
				BsHttp.get().connect( Main.GetContext().getString(R.string.url_android_registplaylog), send_data );
			}
			
			// There is no break: control falls into step 51, so the reply is first polled in the
			// same frame.
			Main.var[Main.VAR_gp_auth_state] = 51;	
		case 51:
			{
				// State 1 is a finished reply and 2 and 4 are failures. Any other value means the
				// request is still running, and the step repeats next frame.
				int ret = BsHttp.get().getState();
				
				switch( ret ) {
				case 1:
					BsHttp.get().cancel();
					Main.getMainClass().stopConnectDialog();
					
					// Free members also get a toast, posted through m_Handler.
					if(Main.var[Main.VAR_free_member_flag] == 1) {
						Main.getMainClass().m_Handler.post(Main.getMainClass().m_RunnableToast);
					}
					
					Main.var[Main.VAR_gp_auth_state] = 11;
					break;
				case 2:
					Main.var[Main.VAR_gp_auth_state] = 13;
					break;
				case 4:
					Main.var[Main.VAR_gp_auth_state] = 13;
					break;
				default:
					break;
				}
			}
			break;
		}
	}
	
	
	//=================================
	//	GPを取得（初期化）
	//=================================
	private void connectGetGpAdmissionInit()
	{
		// Builds {uid, app_id 5}, passes it to encodeAddJson and posts it to the free-play check
		// URL, then moves to step 2 unconditionally. Because encodeAddJson runs after the catch, a
		// failing put still sends the fields added before the exception.
		final Share	share = Share.getInstance();
		SystemDat	pSystemDat = share.pSystemDat;
		
		JSONObject	json = new JSONObject();
		String send_data = "";
		try{ 
		
			json.put("uid", BsTableGamesAuth3.get().getUID());
			json.put("app_id", 5);
			
		}catch(Exception e){}
		send_data = Main.getMainClass().encodeAddJson(json.toString());
		
		BsHttp.get().connect( Main.GetContext().getString(R.string.url_android_checkfreeplay), send_data );
		Main.var[Main.VAR_gp_auth_state] = 2;
	}
	
	//=================================
	//	GPを取得
	//=================================
	private void connectGetGpAdmission()
	{
		final Share	share = Share.getInstance();
		SystemDat	pSystemDat = share.pSystemDat;
		String		str;
		int			ret = -1;
		int         err = -1;
		
		// Polls the free-play check. If ret, error or message cannot be read, the reply counts as
		// ret -1. With ret 0, server error 0 or 2 leads to the server message (14), 1 or an
		// unknown code to the connection error (15), and 3 to the GP-none dialog (16). Any other
		// ret continues to the play-log post (50).
		final int	state = BsHttp.get().getState();
		switch( state ) {
		case 1:
			//成功
			BsHttp.get().cancel();
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			= json.getInt("ret");
				err 			= json.getInt("error");
				Main.httpStr	= URLDecoder.decode(json.getString("message"));
			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 13;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";

				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 14;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 16;	//残GP表示付きエラーダイアログ		
				}else{
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ
				}
			} else {
				Main.var[Main.VAR_gp_auth_state] = 50;
			}			
			// The save file is written after every finished reply, whichever branch was taken.
			Main.MakeSaveFile(true);
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 13;
			break;
		default:
			//実行中
			break;
		}
		// Checked after the reply is handled, so a connection cancel or back-key cancel overrides
		// any step set above and returns to the back scene.
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
	}
	
	//=================================
	//	GP付与（初期化）
	//=================================
	private void connectGpAdmissionTranInit()
	{
		// Posts the admission transaction. The subscriber and device IDs each pass through
		// BsHttp.stringEncryption, app id 5 is added, and tran_id is included only when
		// Main.gp_tran_id is non-empty. Here encodeAddJson is inside the try, so a failure sends
		// an empty body.
		JSONObject	json = new JSONObject();
		String send_data = "";
		try{
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			json.put( "app_id", 5 );
			if(Main.gp_tran_id.equals("") || Main.gp_tran_id.length() == 0 ){
				//パラメータ追加しない
			}else{
				json.put("tran_id", Main.gp_tran_id);
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
		}catch(Exception e){}
		BsHttp.get().connect( Main.GetContext().getString(R.string.url_gp_admission_tran), send_data );
		Main.var[Main.VAR_gp_auth_state] = 6;
	}
	
	//=================================
	//	GP付与
	//=================================
	private void connectGpAdmissionTran()
	{
		String		str;
		int			ret = -1;
		int			err = -1;
		// Uses the same reply mapping as connectGetGpAdmission, and success goes to the commit
		// request in step 7. The reply also carries tran_id, user_gp and game_gp, which are stored
		// before error is read.
		final int	state = BsHttp.get().getState();
		switch( state ) {
		case 1:
			//成功
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			 = json.getInt("ret");
				// Stored first, so the commit request can send it. If a later field is missing,
				// ret becomes -1 and the branch below clears gp_tran_id again.
				Main.gp_tran_id  = json.getString("tran_id");
				Main.var[Main.VAR_user_gp]	 = json.getInt("user_gp");	//ユーザー所持GP
				Main.var[Main.VAR_game_gp]	 = json.getInt("game_gp");
				err              = json.getInt("error");
				Main.httpStr     = URLDecoder.decode(json.getString("message"));
				Main.httpTitle   = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 13;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 14;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle   = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 16;	//残GP表示付きエラーダイアログ		
				}else{
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ
				}
			}else{
				Main.var[Main.VAR_gp_auth_state] = 7;
			}
			Main.MakeSaveFile( true );
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 13;
			break;
		default:
			//実行中
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
	}
	
	//=================================
	//	GP付与確定（初期化）
	//=================================
	private void connectCommitGpAdmissionInit()
	{
		// Posts the commit for the transaction in Main.gp_tran_id. imsi and imei are sent as empty
		// strings here, not encrypted IDs, and the flow then waits in step 8.
		JSONObject	json = new JSONObject();
		String send_data = "";
		try{
			json.put("imsi", "");
			json.put("imei", "");
			json.put( "app_id", 5 );
			if(Main.gp_tran_id.equals("") || Main.gp_tran_id.length() == 0 ){
				//パラメータ追加しない
			}else{
				json.put("tran_id", Main.gp_tran_id);
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
			
		}catch(Exception e){}
		BsHttp.get().connect( Main.GetContext().getString(R.string.url_gp_admission_commit), send_data );
		Main.var[Main.VAR_gp_auth_state] = 8;
	}
	
	//=================================
	//	GP付与確定
	//=================================
	private void connectCommitGpAdmission()
	{
		String		str;
		int			ret = -1;
		int			err = -1;
		// Uses the same mapping again, and success finishes admission in step 11. The reply's
		// user_gp and game_gp overwrite the values stored by the transaction step.
		final int	state = BsHttp.get().getState();
		switch( state ) {
		case 1:
			//成功
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			 = json.getInt("ret");
				Main.var[Main.VAR_user_gp]	 = json.getInt("user_gp");	//ユーザー所持GP
				Main.var[Main.VAR_game_gp]	 = json.getInt("game_gp");
				err              = json.getInt("error");
				Main.httpStr     = URLDecoder.decode(json.getString("message"));
				Main.httpTitle   = URLDecoder.decode(json.getString("title"));

			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 13;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 14;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 16;	//残GP表示付きエラーダイアログ	
				}else{
					Main.var[Main.VAR_gp_auth_state] = 15;	//通信失敗のエラーダイアログ
				}
			} else {
				Main.var[Main.VAR_gp_auth_state] = 11;
			}
			Main.MakeSaveFile( true );
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 13;
			break;
		default:
			//実行中
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
	}
	
	
	//=================================
	//	msgダイアログポーリング
	//=================================
	private void checkGpAdmissionDialog(){
		
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;

		// Buttons 0 and 1 both start the transaction (step 5) behind a connecting dialog. Button 0
		// also clears g_ConnectionFlg and saves, which disables it the next time the dialog is set
		// up. Button 2 goes back. These are separate ifs, so a back-key cancel in the same frame
		// overrides all of them.
		if( 1 == m_GpAdmissionDialogState ) {
			Main.getMainClass().startConnectDialog(0, "通信中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
			pSystemDat.g_ConnectionFlg = 0;
			Main.MakeSaveFile( true );
		}
		if( 2 == m_GpAdmissionDialogState ) {
			Main.getMainClass().startConnectDialog(0, "通信中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
		}
		if( 3 == m_GpAdmissionDialogState ) {
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
		if( Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
	}
	
	//--------------------------------描画系--------------------------------
	
	//=================================
	//	手持ちGPダイアログ描画処理
	//=================================
	
	private void DrawAdmission(){
		
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;
		
		// Draws only while admission sits in step 3 or 4, on top of the title screen that Draw has
		// already drawn. Every position is an offset from the canvas centre.
		if( 3 != Main.var[Main.VAR_gp_auth_state] &&  4 != Main.var[Main.VAR_gp_auth_state] ) return;
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(1,1024.0f);
		
		//背景
		Main.getMainClass().drawImageEx(47, (Share.getCanvas().getWidth() >> 1), (Share.getCanvas().getHeight() >> 1),4);
		
		// var[VAR_admission_gp] is drawn 250 px above the centre.
		Main.getMainClass().drawNumEx(1, 68, Main.var[Main.VAR_admission_gp], (Share.getCanvas().getWidth() >> 1)-13, (Share.getCanvas().getHeight() >> 1)-250, 4);
		// The extra image 78 appears only for paid, non-trial players whose admission value is
		// below var[VAR_admission_gp_base].
		if( Main.var[Main.VAR_admission_gp_base] > Main.var[Main.VAR_admission_gp] && Main.var[Main.VAR_free_member_flag] == 0 && Main.var[Main.VAR_trial_flag] == 0){
			Main.getMainClass().drawImageEx(78, (Share.getCanvas().getWidth() >> 1)+55, (Share.getCanvas().getHeight() >> 1)-347,4);
		}
		
		Main.getMainClass().drawImageEx(80, (Share.getCanvas().getWidth() >> 1)+0, (Share.getCanvas().getHeight() >> 1)-168,4);
		
		//各ボタン
		int IMG_IDX;
		for (int i = 0; i < GpAdmissionButtonPos.length; ++i) {
			// Button i uses image 49+2i, and its touched variant is the next entry, so the three
			// buttons use entries 49..54.
			IMG_IDX = 49 + i * 2 + ((true == m_GpAdmissionButtonTouchFlag[i]) ? 1 : 0);
			Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth() >> 1)+GpAdmissionButtonPos[i][0], (Share.getCanvas().getHeight() >> 1) + GpAdmissionButtonPos[i][1],4);
		}
		
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);

	}
	
	//=================================
	//	手持ちGPダイアログタッチ処理
	//=================================
	boolean touchDownCheckGpAdmissionButton(){
		
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;
		
		
		// The hit box is 206 × 56 px around each button centre. For example, on a 480×800 canvas
		// button 0 covers x 137..342 and y 292..347. Only enabled buttons can be hit, and the loop
		// stops at the first match, so at most one flag is set.
		boolean bPushButton = false;
		for (int type = 0; type < 3; ++type) {
			final int	POS_X	= GpAdmissionButtonPos[type][0];
			final int	POS_Y	= GpAdmissionButtonPos[type][1];
			if( ( true == m_GpAdmissionButtonDrawFlag[type] )
			  && ( Main.fPointX >= (Share.getCanvas().getWidth() >> 1) + POS_X - 103 ) && ( Main.fPointX < (Share.getCanvas().getWidth() >> 1) + POS_X + 103 )
			  && ( Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + POS_Y -  28 ) && ( Main.fPointY < (Share.getCanvas().getHeight() >> 1) + POS_Y + 28 )
			   ) {
				m_GpAdmissionButtonTouchFlag[type] = true;
				
				bPushButton = true;
				
				// Sound 4 and setVibration(200) acknowledge the touch.
				Main.playSE(4);
				Main.getMainClass().setVibration(200);
				break;
			}
		}
		return bPushButton;
	}
	
	
	/**
	 * Turns the first held button into dialog choice 1..3 and returns its index. It returns -1
	 * when no button is held, for example after the finger slid off. onTouchEvent ignores the
	 * result.
	 */
	int touchUpCheckGpAdmissionButton(){
		
		for (int type = 0; type < 3; ++type) {
			if( true == m_GpAdmissionButtonTouchFlag[type] ) {
				m_GpAdmissionButtonTouchFlag[type] = false;
				switch( type ) {
				case 0:
					m_GpAdmissionDialogState = 1;
					break;
				case 1:
					m_GpAdmissionDialogState = 2;
					break;
				case 2:
					m_GpAdmissionDialogState = 3;
					break;
				}
				return type;
			}
		}
		return -1;
	}
	
	/**
	 * A held button loses its flag as soon as the finger leaves its 206 × 56 box, so lifting there
	 * chooses nothing. The method returns true on every path.
	 */
	boolean touchMoveCheckGpAdmissionButton(){
		
		
		for (int type = 0; type < 3; ++type) {
			if( true == m_GpAdmissionButtonTouchFlag[type] ) {
				final int	POS_X	= GpAdmissionButtonPos[type][0];
				final int	POS_Y	= GpAdmissionButtonPos[type][1];
				if( !( ( Main.fPointX >= (Share.getCanvas().getWidth() >> 1) + POS_X - 103 ) && ( Main.fPointX < (Share.getCanvas().getWidth() >> 1) + POS_X + 103 )
					&& ( Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + POS_Y -  28 ) && ( Main.fPointY < (Share.getCanvas().getHeight() >> 1) + POS_Y + 28 ) )
					) {
					m_GpAdmissionButtonTouchFlag[type] = false;
					return true;
				}
			}
		}
		return true;
	}

	
	//=================================
	//	GP消費量増減ダイアログ処理
	//=================================
	void taskGpExchange()
	{
		// Exchange steps: 0–1 fetch the rates, 2 sets up the slider, 3 is the slider dialog, 4 the
		// confirm dialog, 5–8 the transaction and commit, and 9–10 the completion dialog. Step 12
		// goes forward to m_nNextScene and 13 goes back. The error numbers differ from admission:
		// here 14 and 17 open the connection-error dialog, 16 the server message, and 18 the
		// GP-none dialog.
		final Share	share = Share.getInstance();
		SystemDat	pSystemDat = share.pSystemDat;
		switch( Main.var[Main.VAR_gp_auth_state] ) {
		case 0:
			// Paid players with m_bCarrierAU set, and trial players, skip the exchange and go
			// straight to step 12, which also closes the connecting dialog.
			if(Main.getcasino().m_bCarrierAU == true && Main.var[Main.VAR_free_member_flag] == 0 ){
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			if(Main.var[Main.VAR_trial_flag] == 1 ){
				Main.getMainClass().stopConnectDialog();
				Main.var[Main.VAR_gp_auth_state] = 12;
				break;
			}
			// The connecting dialog is opened only if none is showing, because step 0 repeats
			// while connectGetGpRatesInit waits for a free connection.
			if( !Main.getMainClass().isConnDialogActive() ){
				Main.getMainClass().startConnectDialog(0, "通信中・・・");
			}

			//交換パラメータ初期化
			Main.var[Main.VAR_exchange_gp] = 0;

			//取得通信
			connectGetGpRatesInit();
			break;
		case 1:
			connectGetGpRates();
			break;
		case 2:
			Main.getMainClass().stopConnectDialog();
			m_GpExchangeDialogState = 0;
			m_GpExchangeKnobPosX    = 0;
			m_GpExchangeKnobTouchFlag = false;
			m_GpExchangeSliderValueMin = Main.var[Main.VAR_gp_exchange_min];
			// When var[VAR_user_gp] is 300 or more beyond min, the range is a fixed 300. Otherwise it is
			// var[VAR_user_gp]-min. Example: var[VAR_user_gp]=120 and min=20 give 100.
			m_GpExchangeSliderValueMax = (Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin >= 300) ? 300 : Main.var[Main.VAR_user_gp]-m_GpExchangeSliderValueMin;
			// The range is clamped at 0 when min exceeds var[VAR_user_gp]. The knob then always yields
			// var[VAR_exchange_gp] = min.
			if( 0 > m_GpExchangeSliderValueMax ) m_GpExchangeSliderValueMax = 0;
			// The amount starts at the minimum, which matches knob position 0.
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin;
			m_GpExchangeButtonTouchFlag = false;
			Main.var[Main.VAR_gp_auth_state] = 3;
			break;
		case 3:
			checkGpExchangeDialog();
			break;
		case 4:
			checkGpExchangeDialogCheck();
			break;
		case 5:
			connectGpExchangeTranInit();
			break;
		case 6:
			connectGpExchangeTran();
			break;
		case 7:
			connectGpExchangeCommitInit();
			break;
		case 8:
			connectGpExchangeCommit();
			break;
		case 9:
			// The commit succeeded: the connecting dialog gives way to the completion dialog,
			// which checkGpExchangedDialog watches in step 10.
			Main.getMainClass().stopConnectDialog();

			Main.getMainClass().startGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 10;
			break;
		case 10:
			checkGpExchangedDialog();
			break;
		case 11:
			// Follows the GP-none dialog opened in step 18. This flow's back step, 13, is passed,
			// just as admission passes its own 12.
			checkGpNoneDialog(13);
			break;
		case 12:
			// Leaving forward also clears var[VAR_zero_check_skip], so the zero-amount exchange
			// allowed after the first entry is possible only once.
			Main.getMainClass().stopConnectDialog();
			if( Main.myname.equals("") || Main.myname.length() == 0 ){
				Main.myname = "NO NAME";
			}	
			Main.var[Main.VAR_zero_check_skip] = 0;
			Main.var[Main.VAR_gp_auth_state] = 0;
			ChangeScene( m_nNextScene );
			break;
		case 13:
			ChangeScene( m_nBackScene );
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		// Unlike the admission flow, exchange errors wait in step 15 for the OK button or a cancel
		// before going back.
		case 17:
		case 14:
			Main.getMainClass().crateConnErrorDialog("通信エラーです。\n制限設定/電波状況などを確認してください。");
			Main.var[Main.VAR_gp_auth_state] = 15;
			break;
		case 15:
			// Unlike admission's error steps, this step waits for the dialog and does not check
			// for a back-key resume cancel.
			if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 || Main.getMainClass().GetBsDialog().IsCanceled() ){
				ChangeScene( m_nBackScene );	
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			break;
		case 16:
			createErrorDialog( Main.httpTitle, Main.httpStr );
			ChangeScene( m_nBackScene );	
			Main.var[Main.VAR_gp_auth_state] = 0;
			break;
		case 18:
			createGpNoneDialog();
			Main.var[Main.VAR_gp_auth_state] = 11;
			break;
		}
	}
	
	//=================================
	//	GP消費量取得（初期化）
	//=================================
	private void connectGetGpRatesInit()
	{
		// The rates request body is built once and kept in the field for the life of this object,
		// unless building it failed. Later retries reuse it, while other methods use a local of the
		// same name.
		if( send_data == null || send_data.isEmpty() ){
			JSONObject json = new JSONObject();
			send_data = "";
			try{
				json.put("imsi",  BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
				json.put("imei",  BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
				json.put( "app_id", 5 );
				send_data = Main.getMainClass().encodeAddJson(json.toString());
			}catch(Exception e){}			
		}
		// If BsHttp is still busy, nothing is posted and the step stays at 0, so taskGpExchange
		// retries every frame until the connection is free.
		if( !BsHttp.get().isConnect() ){
			BsHttp.get().connect( Main.GetContext().getString(R.string.url_gp_rates_get), send_data );	
			Main.var[Main.VAR_gp_auth_state] = 1;
		}
	}
	
	//=================================
	//	GP消費量取得
	//=================================
	private void connectGetGpRates()
	{
		String		str;
		int			ret = -1;
		int			err = -1;
		// Reads user_gp, the exchange rate and the free_member flag together with ret. An
		// unreadable reply leads to 14. With ret 0, server error 0 or 2 leads to 16, 1 or an
		// unknown code to 17, and 3 to 18. Any other ret goes to the slider (2), unless the reply
		// marks a free member, who gets a message and leaves forward through step 12.
		final int	state = BsHttp.get().getState();
		
		switch( state ) {
		case 1:
			//成功
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			   = json.getInt("ret");
				Main.var[Main.VAR_user_gp]	   = json.getInt("user_gp");	//ユーザー所持GP
				Main.var[Main.VAR_gp_rates]	   = json.getInt("rate");		//交換レート
				err                = json.getInt("error");
				Main.httpStr       = URLDecoder.decode(json.getString("message"));
				Main.httpTitle     = URLDecoder.decode(json.getString("title"));
				// This replaces var[VAR_free_member_flag], which admission read earlier to choose
				// its path.
				Main.var[Main.VAR_free_member_flag] = (true == json.getBoolean("free_member")) ? 1 : 0;
			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 16;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;	//残GP表示付きエラーダイアログ		
				}else{
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ
				}
			} else {
				//無料会員版は利用不可
				if( 1 == Main.var[Main.VAR_free_member_flag] ) {
					Main.getMainClass().createMessageDialog("無料会員版のため利用できません");
					Main.getMainClass().stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;
				}
				else {
					Main.var[Main.VAR_gp_auth_state] = 2;
				}
			}
			Main.MakeSaveFile( true );
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			//実行中
			break;
		}
		
		// A cancel here goes back through 13 and overrides the step chosen above.
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	//=================================
	//	GP消費（初期化）
	//=================================
	private void connectGpExchangeTranInit()
	{
		// Sends the chosen var[VAR_exchange_gp] as game_point, together with the encrypted IDs,
		// app id 5 and tran_id when Main.gp_tran_id is non-empty. A failure while building sends
		// an empty body.
		JSONObject	json = new JSONObject();
		String send_data = "";
		try{
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			json.put( "app_id", 5 );
			json.put("game_point", Main.var[Main.VAR_exchange_gp]);
			if(Main.gp_tran_id.equals("") || Main.gp_tran_id.length() == 0 ){
				//パラメータ追加しない
			}else{
				json.put("tran_id", Main.gp_tran_id);	
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
		}catch(Exception e){}

		BsHttp.get().connect( Main.GetContext().getString(R.string.url_gp_exchange_tran), send_data );
		Main.var[Main.VAR_gp_auth_state] = 6;
	}
	
	//=================================
	//	GP消費
	//=================================
	private void connectGpExchangeTran()
	{
		String		str;
		int			ret = -1;
		int			err = -1;
		// Uses the same mapping as connectGetGpRates, and success moves to the commit request in
		// step 7. user_gp and game_gp from the reply replace the stored values.
		final int	state = BsHttp.get().getState();
		switch( state ) {
		case 1:
			//成功
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			 = json.getInt("ret");
				Main.var[Main.VAR_user_gp]	 = json.getInt("user_gp");	//ユーザー所持GP
				Main.var[Main.VAR_game_gp]	 = json.getInt("game_gp");
				err              = json.getInt("error");
				Main.httpStr     = URLDecoder.decode(json.getString("message"));
				Main.httpTitle   = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 16;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;	//残GP表示付きエラーダイアログ		
				}else{
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ
				}
			}else{
				Main.var[Main.VAR_gp_auth_state] = 7;
			}
			Main.MakeSaveFile( true );
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			//実行中
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	//=================================
	//	GP消費確定（初期化）
	//=================================
	private void connectGpExchangeCommitInit()
	{
		// Builds the same body as the transaction request (IDs, app id, game_point, optional
		// tran_id), posts it to the commit URL and waits in step 8.
		JSONObject	json = new JSONObject();
		String send_data = "";
		try{
			json.put("imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()));
			json.put("imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()));
			json.put( "app_id", 5 );
			json.put("game_point", Main.var[Main.VAR_exchange_gp]);
			if(Main.gp_tran_id.equals("") || Main.gp_tran_id.length() == 0 ){
				//パラメータ追加しない
			}else{
				json.put("tran_id", Main.gp_tran_id);	
			}
			send_data = Main.getMainClass().encodeAddJson(json.toString());
		}catch(Exception e){}
		BsHttp.get().connect( Main.GetContext().getString(R.string.url_gp_exchange_commit), send_data );
		Main.var[Main.VAR_gp_auth_state] = 8;
	}
	
	
	//=================================
	//	GP消費確定
	//=================================
	private void connectGpExchangeCommit()
	{
		final Share			share = Share.getInstance();
		final SystemDat 	pSystemDat = share.pSystemDat;
		
		String		str;
		int			ret = -1;
		int			err = -1;
		// Uses the same mapping as the other exchange polls. Only a successful commit changes the
		// local chip totals, after which the flow moves to the completion dialog in step 9.
		final int	state = BsHttp.get().getState();
		
		switch( state ) {
		case 1:
			//成功
			str = BsHttp.get().getString();
			try{
				JSONObject	json = new JSONObject(str);
				ret 			 = json.getInt("ret");
				Main.var[Main.VAR_user_gp]	 = json.getInt("user_gp");	//ユーザー所持GP
				Main.var[Main.VAR_game_gp]	 = json.getInt("game_gp");
				Main.var[Main.VAR_exchanged_chip]     = json.getInt("chip");		//ゲーム内追加量
				err              = json.getInt("error");
				Main.httpStr     = URLDecoder.decode(json.getString("message"));
				Main.httpTitle   = URLDecoder.decode(json.getString("title"));
			}catch(Exception e){ ret = -1; }
			if( ret == -1 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				Main.var[Main.VAR_gp_auth_state] = 14;
			} else if( ret == 0 ) {
				Main.getMainClass().stopConnectDialog();
				Main.gp_tran_id = "";
				if( err == 0 || err == 2){
					Main.var[Main.VAR_gp_auth_state] = 16;	//createErrorDialogを表示後、元の画面に戻す
				}else if( err == 1 ){
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ		
				}else if( err == 3 ){
					Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
					Main.var[Main.VAR_gp_auth_state] = 18;	//残GP表示付きエラーダイアログ		
				}else{
					Main.var[Main.VAR_gp_auth_state] = 17;	//通信失敗のエラーダイアログ
				}
			} else {
				// The chips in the reply raise the limit, and the balance is set to the new limit
				// rather than raised by the chips. For example, a limit of 500, a balance of 320
				// and 200 chips give a limit of 700 and a balance of 700.
				pSystemDat.m_TotalDollarLimit+=Main.var[Main.VAR_exchanged_chip];
				pSystemDat.m_TotalDollar=pSystemDat.m_TotalDollarLimit;
				Main.var[Main.VAR_gp_auth_state] = 9;
				
				//GoogleAnalytics
				if(pSystemDat.m_nNowTask == 7) {
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("BlackJack", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				} else if(pSystemDat.m_nNowTask == 8) {
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Porker", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				} else if(pSystemDat.m_nNowTask == 9) {
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Bakara", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				} else if(pSystemDat.m_nNowTask == 10) {
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
					}
					if(Main.getcasino().GetGoogleTracker() != null){
						Main.getcasino().GetGoogleTracker().trackEvent("Slot", "exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
					}
				}
				
			}
			Main.MakeSaveFile( true );
			break;
		case 2:
		case 4:
			Main.var[Main.VAR_gp_auth_state] = 14;
			break;
		default:
			//実行中
			break;
		}
		if( Main.var[Main.VAR_connect_cancel] == 1 || ( Main.var[Main.VAR_resume_cancel] == 1 ) ){
			//コネクションエラーかバックキーが押された
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}	

	
	//=================================
	//	GP消費ダイアログ
	//=================================
	private void createGpConsumeDialog(){
		// Captions a custom dialog from layout use_gp_dialog with the last server title and
		// message, gives it three buttons by id, and shows it as type 3.
		Main.getMainClass().GetBsDialog().setItemCaption(1, Main.httpTitle);
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);

		int[]				btnIdTbl = { 
					R.id.GpBtnYesNet,
					R.id.GpBtnYes,
					R.id.GpBtnNo,
				};
		BsCustomDialogParams[]	btnParam = new BsCustomDialogParams[btnIdTbl.length];
		for (int i = 0; i < btnParam.length; ++i) {
			btnParam[i] = new BsCustomDialogParams();
			btnParam[i].id = btnIdTbl[i];
		}
		Main.getMainClass().GetBsDialog().setCustomDialogParams( R.layout.use_gp_dialog, 0, btnParam );
		Main.getMainClass().GetBsDialog().doShowDialog(3, 0, true);
	}
	
	//=================================
	//	GP消費量増減ダイアログポーリング
	//=================================
	private void checkGpExchangeDialog(){
		// A release of the exchange button in step 3 sets m_GpExchangeDialogState to 1.
		// var[VAR_exchange_flag] is cleared on each press.
		if( 1 == m_GpExchangeDialogState ) {
			
			Main.var[Main.VAR_exchange_flag] = 0;

			// A zero amount is refused only while var[VAR_zero_check_skip] is 0. The state is reset so the button
			// can be pressed again.
			if( Main.var[Main.VAR_exchange_gp] <= 0 && Main.var[Main.VAR_zero_check_skip] == 0 ) {
				Main.getMainClass().createMessageDialog("1GP以上を交換して下さい。");
				m_GpExchangeDialogState = 0;
			} else {

				// Opens the confirm dialog, closes the slider dialog and waits in step 4.
				Main.getMainClass().createGpExChangeCheckDialog();
				Main.getMainClass().stopGpExChangeDialog();
				Main.var[Main.VAR_gp_auth_state] = 4;
			}
		}
		if( Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	private void checkGpExchangeDialogCheck(){
		// Index -1 starts the exchange behind a connecting dialog. Index -2 returns to the slider
		// with the press state cleared and the chosen amount kept. Any other index leaves the step
		// unchanged.
		if(  Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 ){
			Main.getMainClass().startConnectDialog(0, "ＣＨＩＰ交換中・・・");
			Main.var[Main.VAR_gp_auth_state] = 5;
		}else if( Main.getMainClass().GetBsDialog().getStdButtonIndex() == -2 ){
			m_GpExchangeDialogState = 0;
			Main.var[Main.VAR_gp_auth_state] = 3;
		}
		// A cancel or resume cancel goes back through 13 and dismisses the confirm dialog. It is
		// checked after the button index, so it wins in the same frame.
		if( Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
			Main.getMainClass().GetBsDialog().dismiss();
		}
	}
	private void checkGpExchangedDialog(){
		
		// var[VAR_exchanged_flag] is raised outside this class when the completion dialog is closed.
		if( 1 == Main.var[Main.VAR_exchanged_flag] ){
			Main.var[Main.VAR_exchanged_flag] = 0;
			Main.getMainClass().stopGpExChangedDialog();
			Main.var[Main.VAR_gp_auth_state] = 12;
		}
		
		if( Main.var[Main.VAR_resume_cancel] == 1 ){
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}
	
	
	//=================================
	//	GP使用メッセージ
	//=================================
	private void createGpUseMessageDialog()
	{
		// The title shows the GP held, for example "所持:120GP" when var[VAR_user_gp] is 120. The
		// message comes from Main.httpStr, and the dialog is type 1 with an OK caption.
		Main.getMainClass().GetBsDialog().setItemCaption(1, "所持:" + Main.var[Main.VAR_user_gp] + "GP");
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));
		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}
	
	//--------------------------------描画系--------------------------------
	
	//=================================
	//	GP消費量増減ダイアログ描画処理
	//=================================
	private void DrawExchange(){
		
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;
		
		// Draws only in steps 2 and 3, over the title screen.
		if( 2 != Main.var[Main.VAR_gp_auth_state] && 3 != Main.var[Main.VAR_gp_auth_state] ) return;
		
		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(1,1024.0f);
		
		//背景
		Main.getMainClass().drawImageEx(48, (Share.getCanvas().getWidth() >> 1), (Share.getCanvas().getHeight() >> 1),4);
		
		//交換レート
		int w = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_gp_rates])-1)*16;
		// Each number's x is shifted right by half of (digits−1)×16. For example, a 3-digit value
		// moves 16 px and a 1-digit value stays put.
		Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_gp_rates], (Share.getCanvas().getWidth() >> 1)+w/2, (Share.getCanvas().getHeight() >> 1)-127, 4);
		
		//交換後のチップ量
		long total_dollar = pSystemDat.m_TotalDollar + Main.var[Main.VAR_exchange_gp];
		// The preview is the current balance plus var[VAR_exchange_gp], held as a long.
		w = (Main.getMainClass().calcDigitNum(total_dollar)-1)*16;
		Main.getMainClass().drawNumEx(1, 57, 67, total_dollar, (Share.getCanvas().getWidth() >> 1)+w/2, (Share.getCanvas().getHeight() >> 1)-29, 4);
		
		//交換前→交換後
		int	insite_GP = Main.var[Main.VAR_user_gp]-Main.var[Main.VAR_exchange_gp];
		w = (Main.getMainClass().calcDigitNum(insite_GP)-1)*16;
		// The left number is the GP left after the exchange, var[VAR_user_gp] minus the amount.
		// The right number is the amount itself.
		Main.getMainClass().drawNumEx(1, 57, insite_GP, (Share.getCanvas().getWidth() >> 1)-109+w/2, (Share.getCanvas().getHeight() >> 1)+70, 4);
		w = (Main.getMainClass().calcDigitNum(Main.var[Main.VAR_exchange_gp])-1)*16;
		Main.getMainClass().drawNumEx(1, 57, Main.var[Main.VAR_exchange_gp], (Share.getCanvas().getWidth() >> 1)+109+w/2, (Share.getCanvas().getHeight() >> 1)+70, 4);
		
		//ツマミ
		if( true == m_GpExchangeKnobTouchFlag ) {
			Main.getMainClass().drawImageEx(55, (Share.getCanvas().getWidth() >> 1), (Share.getCanvas().getHeight() >> 1)+149,4);
		}
		// The knob's x is centre−168 plus its offset, so offsets 0..336 span the track.
		Main.getMainClass().drawImageEx(56, (Share.getCanvas().getWidth() >> 1)-168+m_GpExchangeKnobPosX, (Share.getCanvas().getHeight() >> 1)+149,4);
		
		//交換確認ボタン
		int IMG_IDX = 51 + ((true == m_GpExchangeButtonTouchFlag) ? 1 : 0);
		Main.getMainClass().drawImageEx(IMG_IDX, (Share.getCanvas().getWidth() >> 1)+0, (Share.getCanvas().getHeight() >> 1)+325,4);
		
		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
		
	}
	
	//=================================
	//	GP消費量増減ダイアログタッチ処理
	//=================================
	
	boolean touchDownCheckGpExchangeKnob(){
		
		
		// The touch area is the track widened by 34 px at each end: x from centre−202 to
		// centre+201, y from centre+105 to centre+192. A touch there jumps the knob to the finger
		// and clamps it. The method returns false when the touch misses or the knob is already
		// held.
		boolean bPushButton = true;
		
		if( ( false == m_GpExchangeKnobTouchFlag )
			&& ( Main.fPointX >= (Share.getCanvas().getWidth() >> 1) +    0 - 168 - 34 ) && ( Main.fPointX < (Share.getCanvas().getWidth() >> 1) +    0 + 168 + 34 )
			&& ( Main.fPointY >= (Share.getCanvas().getHeight() >> 1) +149 -  44 ) && ( Main.fPointY < (Share.getCanvas().getHeight() >> 1) +149 + 44 )
		   ) {
			m_GpExchangeKnobTouchFlag = true;
			m_GpExchangeKnobPosX      = (int)(Main.fPointX-((Share.getCanvas().getWidth() >> 1) - 168));
			if( 0 > m_GpExchangeKnobPosX ) m_GpExchangeKnobPosX = 0;
			if( 336 < m_GpExchangeKnobPosX ) m_GpExchangeKnobPosX = 336;
			
			// The knob position 0..336 maps linearly onto 0..max. Integer division truncates. With
			// max 300, position 168 gives 150 and position 1 gives 0. var[VAR_exchange_gp] is then min+value.
			int value = (m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax)/336;
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
		}else{
			bPushButton = false;
		}
		
		return bPushButton;
	}
	
	boolean touchUpCheckGpExchangeKnob(){
		
		// Releases the knob and leaves the amount where it was last set. It returns whether the
		// knob had been held.
		boolean bPushButton = true;
		
		if( true == m_GpExchangeKnobTouchFlag ) {
			m_GpExchangeKnobTouchFlag = false;
		}else{
			bPushButton = false;
		}
		
		return bPushButton;
	}
	
	
	boolean touchMoveCheckGpExchangeKnob(){
		
		
		// While held, the knob follows the finger even outside the touch area, clamped to the
		// track, and the amount is recomputed as on touch-down. The method always returns true.
		if( true == m_GpExchangeKnobTouchFlag ) {
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ((Share.getCanvas().getWidth() >> 1) - 168));
			if( 0 > m_GpExchangeKnobPosX ) m_GpExchangeKnobPosX = 0;
			if( 336 < m_GpExchangeKnobPosX ) m_GpExchangeKnobPosX = 336;
			
			int value = (m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax)/336;
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
		}
		
		return true;
	}
	
	
	boolean touchDownCheckGpExchangeButton(){
		
		final Share	share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;
		
		
		// The hit box is 356 × 112 px around the button, 325 px below the centre. It starts at
		// centre+269, below the knob area's lower edge at centre+192, so a touch-down can hit only
		// one of the two.
		boolean bPushButton = false;
		if( ( Main.fPointX >= (Share.getCanvas().getWidth() >> 1) +  0 - 178 ) && ( Main.fPointX < (Share.getCanvas().getWidth() >> 1) +    0 + 178 )
			&&( Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + 325 -  56 ) && ( Main.fPointY < (Share.getCanvas().getHeight() >> 1) + 325 + 56 )
		   ) {
			m_GpExchangeButtonTouchFlag = true;
			
			bPushButton = true;
			
			Main.playSE(4);
			Main.getMainClass().setVibration(200);
		}
		
		return bPushButton;
	}
	
	
	boolean touchUpCheckGpExchangeButton(){
		
		
		// A release with the button held becomes m_GpExchangeDialogState 1, which
		// checkGpExchangeDialog handles in step 3.
		boolean bPushButton = false;
		
		if( true == m_GpExchangeButtonTouchFlag ) {
			m_GpExchangeButtonTouchFlag = false;
			bPushButton = true;
			m_GpExchangeDialogState = 1;
		}
		
		return bPushButton;
	}
	
	boolean touchMoveCheckGpExchangeButton(){
		
		
		// Sliding off the button cancels the press, so the release does nothing.
		if( true == m_GpExchangeButtonTouchFlag ) {
			if( !((Main.fPointX >= (Share.getCanvas().getWidth() >> 1) +  0 - 178 ) && ( Main.fPointX < (Share.getCanvas().getWidth() >> 1) +    0 + 178 )
			    &&( Main.fPointY >= (Share.getCanvas().getHeight() >> 1) + 325 -  56 ) && ( Main.fPointY < (Share.getCanvas().getHeight() >> 1) + 325 + 56 )) ) {
				m_GpExchangeButtonTouchFlag = false;
			}
		}
		
		return true;
	}

	/** タイトルアニメーション初期化
	*/
	private void InitTitleAnimation()
	{
		// Resets both animations: a new random pattern row, every cell waiting at -1, the step and
		// frame counters at 0, and the logo back in its build-up phase with alpha 1.
		m_BgPatternType = Main.random(0, BgAnimationPattern.length);
		for(int i=0; i<m_BgPattern.length; ++i)
		{
			m_BgPattern[i] = -1;
		}
		m_BgPatternCount = 0;
		m_BgPatternStep = 0;
		m_LogoAnimationCount = 0;
		m_LogoAnimationStep = 0;
		m_LogoAnimationAlpha = 1f;
	}
	
	/** タイトルアニメーション更新
	*/
	void TitleAnimation()
	{
		// 背景（-1:未開始、-2:終了）
		if(m_BgPatternCount++ % 3 == 0)
		{
			// Runs once every 3 frames. A cell whose start step equals the current step starts at
			// frame 0, running cells advance one frame and turn -2 after frame 14, and finished
			// cells are counted. For example, a cell starting at step 2 shows frames 0..14 on
			// steps 2..16 and becomes -2 on step 17.
			int endNum=0;
			int i;
			for(i=0; i<m_BgPattern.length; ++i)
			{
				if(m_BgPatternStep==BgAnimationPattern[m_BgPatternType][i])
				{
					// The step only grows within a pattern, so each cell matches and starts
					// exactly once per pattern.
					m_BgPattern[i] = 0;
				}
				else if(m_BgPattern[i] >= 0)
				{
					if(BgAnimationSet.length<=++m_BgPattern[i])
					{
						m_BgPattern[i] = -2;
					}
				}
				if(-2 == m_BgPattern[i])
				{
					++endNum;
				}
			}
			// Once all 60 cells have finished, a new random row is chosen and the grid and
			// counters reset. For row 3, whose last cell starts at step 14, this happens on step
			// 29.
			if(BgAnimationPattern[m_BgPatternType].length<=endNum)
			{
				m_BgPatternType = Main.random(0, BgAnimationPattern.length);
				for(i=0; i<m_BgPattern.length; ++i)
				{
					m_BgPattern[i] = -1;
				}
				m_BgPatternCount = 0;
				m_BgPatternStep = 0;
			}
			else
			{
				m_BgPatternStep++;
			}
		}
		
		// ロゴ
		switch(m_LogoAnimationStep)
		{
		// Phase 0 lasts 66 frames (11 pieces × 6), and DrawTitleAnimation shows only piece count/6
		// during it.
		case 0:
			m_LogoAnimationCount++;
			if(LogoAnimationPos.length * 6 <= m_LogoAnimationCount)
			{
				m_LogoAnimationStep = 1;
				m_LogoAnimationCount = 0;
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// Entering phase 1, the count becomes 1 and alphaStep 0, so phase 1 lasts a single
			// frame. Phases 2 to 4 each run counts 2..15: alpha falls from 0.75 to 0 at count 8,
			// then rises from 0.125 to 0.75 over counts 9..14. Count 15 resets to 1 with alphaStep
			// 0, which advances the phase. After phase 4 the logo starts over at phase 0.
			m_LogoAnimationCount++;
			int alphaStep;
			
			if(m_LogoAnimationCount <= 8)
			{
				alphaStep = (m_LogoAnimationCount - 1) / 1;
			}
			else if(m_LogoAnimationCount <= 14)
			{
				alphaStep = 16-(m_LogoAnimationCount - 1) / 1-2;
				if(alphaStep <= 0)
				{
					m_LogoAnimationCount = 1;
					alphaStep =(m_LogoAnimationCount - 1) / 1;					
				}
			}
			else
			{
				m_LogoAnimationCount = 1;
				alphaStep =(m_LogoAnimationCount - 1) / 1;
			}
			
			if(alphaStep==0 )
			{
				m_LogoAnimationStep++;
				if(5 <= m_LogoAnimationStep)
				{
					m_LogoAnimationStep = 0;
					m_LogoAnimationCount = 0;
				}
			}
			// Maps alphaStep 0..7 to alpha 0.875 down to 0.
			m_LogoAnimationAlpha =(7 - alphaStep) * 0.125f;
			break;
		default:
			break;
		}
	}

	/** タイトルアニメーション描画
	*/
	void DrawTitleAnimation()
	{
		int IMG_IDX;
		// Draws the 6 × 10 grid of 80 px tiles. Cell i is offset from the centre by -240+(i%6)*80
		// and -400+(i/6)*80. Waiting and finished cells both show texture entry 0, and running
		// cells show the entry taken from BgAnimationSet.
		for(int i=0; i<m_BgPattern.length; ++i)
		{
			IMG_IDX = 0;
			if(m_BgPattern[i] >= 0) IMG_IDX += BgAnimationSet[m_BgPattern[i]];
			Main.getMainClass().drawImageEx(IMG_IDX,
					(Share.getCanvas().getWidth() >> 1) - 240 + (i%6)*80,
					(Share.getCanvas().getHeight() >> 1)- 400 + (i/6)*80,0);
		}
		
		Main.getMainClass().drawImageEx(8, (Share.getCanvas().getWidth() >> 1), (Share.getCanvas().getHeight() >> 1)-94,4);
		Main.getMainClass().updateDrawEx();
		int idx;
		// In phase 0 only the current piece is drawn, untinted. In phases 1 to 4 all 11 pieces are
		// drawn with m_LogoAnimationAlpha set through glColor4f, and the colour is set back to
		// opaque white afterward so later drawing is not tinted.
		if(m_LogoAnimationStep == 0)
		{
			idx = m_LogoAnimationCount/6;
			Main.getMainClass().drawImageEx(idx+9,
					(Share.getCanvas().getWidth() >> 1) + LogoAnimationPos[idx][0],
					(Share.getCanvas().getHeight() >> 1)+ LogoAnimationPos[idx][1],4);
		}
		else
		{
			Main.getMainClass().getGL().glColor4f(1.0f, 1.0f, 1.0f, m_LogoAnimationAlpha);
			for(int i=0; i<LogoAnimationPos.length; ++i)
			{
				Main.getMainClass().drawImageEx(i+9,
						(Share.getCanvas().getWidth() >> 1) + LogoAnimationPos[i][0],
						(Share.getCanvas().getHeight() >> 1)+ LogoAnimationPos[i][1],4);
			}
			Main.getMainClass().updateDrawEx();
			Main.getMainClass().getGL().glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}


	//------------------------------------------------------------------------------
	//Load Image
	//------------------------------------------------------------------------------
	void Menu_Init()
	{
		final Share share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;

		if (Main.resume_display) Main.resume_display = false;

		BsKey.setSoftKey( 0, "終了" );


		// Images are reloaded only when slot 0, 1, 12 or 13 is empty. Then every image is
		// released, those four load flags are set, and resources 0, 8 and 9 are loaded.
		if(
		   !(Share.image[0   ] != null) ||
		   !(Share.image[1   ] != null) ||
		   !(Share.image[12  ] != null) ||
		   !(Share.image[13  ] != null) ){

			Main.getMainClass().ReleaseImage();
			Main.getMainClass().clearLoadFlag();

			Main.m_bLoadFlag[0    ] = true;
			Main.m_bLoadFlag[1    ] = true;
			Main.m_bLoadFlag[12   ] = true;
			Main.m_bLoadFlag[13   ] = true;

			Main.getMainClass().LoadResImage( 0);
			Main.getMainClass().LoadResImage( 8);
			Main.getMainClass().LoadResImage( 9);
		}

		/* 選択肢の位置 */
		for(int i = 0; i < 3; i++) {
			// Every button starts at x 960, for Menu_Open to slide in.
			m_Menu_X[i] = 960;
			m_Menu_Y[i] = Share.getCanvas().getHeight() / 2 +100 + i * 108;
		}
		m_Selected_Type = -1;
		InitTitleAnimation();

		b_KeyInvalidity = true;
		ChangeScene(1);
		// Coming back from task 2 skips the fade-in.
		if (2 != pSystemDat.m_nPrevTask) {
			StartFade(2);
		}
	}


	//------------------------------------------------------------------------------
	//	Main
	//------------------------------------------------------------------------------
	@Override
	void Main()
	{
		final Share share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;

		int key   = 0;

		// Scene dispatch, the title animation and the clearing of the cancel flags happen only
		// while no fade is active. The key passed to Menu_CommandP is always 0.
		if( b_FadeFlg == 0 ) {
			//通常処理
			switch( m_nNowScene ) {
				case 0: Menu_Init();break;
				case 1: Menu_Open();break;
				case 2: Menu_CommandP(key);break;
				case 3: Menu_Close();break;
				case 32: Menu_GpAdmission();break;
				case 33: Menu_GpExchange();break;
				case 34: Menu_Trial_Dialog();break;
				case 1009: AppliCatalog();break;
				case 1010: FreeTrialLimit();break;
				case 1011: Menu_Goto();break;
			}

			// Runs for every scene, so the title keeps animating behind the GP dialogs.
			TitleAnimation();

			// Cleared after the dispatch, so a cancel set by a key or touch handler is seen by at
			// most one scene call and is then dropped.
			Main.var[Main.VAR_connect_cancel] = 0;
			Main.var[Main.VAR_resume_cancel] = 0;
		}
		// Fade state 2 fades in and starts the title BGM once it finishes. Fade state 1 fades out,
		// then opens m_nNextScene with a new fade-in, or switches to pSystemDat.m_nNextTask when
		// that scene is negative.
		if( 2 == b_FadeFlg ) {
			if( true == FadeIn() ) {
				Main.playBGM(R.raw.bgm_title);
			}
		}
		if( 1 == b_FadeFlg ) {
			if( true == FadeOut() ) {
				if( m_nNextScene >= 0 ) {
					ChangeScene(m_nNextScene);
					StartFade(2);
				}else {
					ChangeTask(pSystemDat.m_nNextTask);
				}
			}
		}
	}

	@Override
	void Resume()
	{
		// Resuming in scene 1010 shows the trial-end dialog again.
		if( 1010 == m_nNowScene ) {
			Main.getMainClass().createTrialEndDialog(Main.GetContext().getString(R.string.trial_end));
		}else {
			// Resuming inside the GP flows abandons them. The flow goes to the back scene, and
			// var[VAR_gp_auth_state] is reset so the flow starts again from step 0.
			if( 32 == m_nNowScene || 33 == m_nNowScene ) {
				ChangeScene(m_nBackScene);
				Main.var[Main.VAR_gp_auth_state] = 0;
			}
			
			// The BGM resumes only outside a fade. A fade-in starts the title BGM itself when it
			// finishes.
			if(b_FadeFlg == 0)
				Main.playBGM(Main.playSndID);
		}
	}

	@Override
	public void onKeyEvent(int i_KeyCode, KeyEvent i_KeyEvent)
	{
		final Share share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;

		// Keys are ignored during fades.
		if( b_FadeFlg == 0 ) {
			switch (i_KeyCode) {
				case KeyEvent.KEYCODE_BACK:
					// On the title menu, back leaves directly for task 2 with no fade, but only
					// while var[VAR_key_push] is 0.
					if( 2 == m_nNowScene ) {
						if( Main.var[Main.VAR_key_push] == 0 ) {
							m_nNextScene = -1;	//次の画面なし
							pSystemDat.m_nNextTask = 2;
							ChangeTask(pSystemDat.m_nNextTask);
						}
					}else if( m_nNowScene == 32 ){
						// Back counts only while the admission dialog waits in step 4.
						// checkGpAdmissionDialog then goes back through step 12.
						if( 4 == Main.var[Main.VAR_gp_auth_state] ){
							Main.var[Main.VAR_resume_cancel] = 1;
						}
					}else if( m_nNowScene == 33 ){
						// In exchange, only the slider step 3 reacts. checkGpExchangeDialog then
						// goes back through 13.
						if( 3 == Main.var[Main.VAR_gp_auth_state] ){
							Main.var[Main.VAR_resume_cancel] = 1;
						}
					}
					break;

				case KeyEvent.KEYCODE_MENU:
					// The option menu is blocked in the GP scenes, and var[VAR_touch_flag] is
					// cleared before it opens.
					if( 32 != m_nNowScene && 33 != m_nNowScene ){
						Main.var[Main.VAR_touch_flag] = 0;
						Main.getcasino().callOpenOptionMenu();
					}
					break;
			}
		}
	}



	@Override
	public void onTouchEvent() {
		final Share share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;


		if( b_FadeFlg == 0 ) {
			// Down, up and move events are routed by scene: the menu in scene 2, the admission
			// buttons in 32, and the knob and exchange button in 33. Other scenes and any fade
			// ignore touches.
			if( BsTouchSynchronizer.isDownEvent(Main.touchAction) ) {
				//タッチ
				if( 2 == m_nNowScene ) {
					for(int type = 0; type < 3; type++) {
						// Each menu hit box is 480 × 76 px around the button centre. The first hit
						// is selected with sound 4 and the method returns.
						if( ( Main.fPointX >= m_Menu_X[type] - 240)
							&& ( Main.fPointX <  m_Menu_X[type] + 240)
							&& ( Main.fPointY >= m_Menu_Y[type] -  38)
							&& ( Main.fPointY <  m_Menu_Y[type] +  38)
						  ) {
							m_Selected_Type = type;
							Main.playSE(4);
							return;
						}
					}
				} else if( 32 == m_nNowScene ) {
					touchDownCheckGpAdmissionButton();
				}else if( 33 == m_nNowScene ) {
					touchDownCheckGpExchangeKnob();
					touchDownCheckGpExchangeButton();
				}
			} else if( BsTouchSynchronizer.isUpEvent(Main.touchAction) ) {
				//リリース
				if( 2 == m_nNowScene ) {
					if( m_Selected_Type >= 0 ) {
						switch(m_Selected_Type) {
							case 0	: //スタート
								if(Main.getcasino().GetGoogleTracker() != null){
									Main.getcasino().GetGoogleTracker().trackEvent("title", "start", "タイトルでスタートを押した", 1);
								}
								// A trial that has ended goes to the trial-end scene. A one-time
								// trial notice (var[VAR_trial_dialog]) is shown once and cleared. Otherwise the
								// GP admission flow starts, continuing to exchange (33) and
								// returning to the title (2).
								if( 1 == Main.var[Main.VAR_trial_flag] && 1 == Main.var[Main.VAR_trial_end_flag] ) {
									Main.getMainClass().createTrialEndDialog(Main.GetContext().getString(R.string.trial_end));
									ChangeScene(1010);
								}else if( 1 == Main.var[Main.VAR_trial_dialog] ) {
									Main.var[Main.VAR_trial_dialog] = 0;
									Main.getMainClass().createMessageDialog(Main.GetContext().getString(R.string.trial_title), String.format(Main.GetContext().getString(R.string.trial_msg),Main.var[Main.VAR_trial_count]));
									ChangeScene(34);
								}else{
									m_nNextScene = 33;
									m_nBackScene= 2;

									ChangeScene(32);
								}
								break;
							// The play-record button fades out to task 4.
							case 1	: //プレイ実績
								m_nNextScene = -1;	//次の画面なし
								pSystemDat.m_nNextTask = 4;
								StartFade(1);

								if(Main.getcasino().GetGoogleTracker() != null){
									Main.getcasino().GetGoogleTracker().trackEvent("title", "score", "タイトルでプレイ実績を押した", 1);
								}

								break;
							case 2	: //アプリカタログ
								// Both values are cleared before the jump. AppliCatalog returns to
								// the title scene once var[VAR_appcatalog_end] becomes nonzero.
								Main.var[Main.VAR_appcatalog_state] = 0;
								Main.var[Main.VAR_appcatalog_end] = 0;
								if(Main.getcasino().GetGoogleTracker() != null){
									Main.getcasino().GetGoogleTracker().trackEvent("title", "catalog", "タイトルでアプリカタログを押した", 1);
								}
								Main.getcasino().siteJump(Main.GetContext()
										,"https://app-catalog.example/googleplay/index.html");

								break;
						}
						// Cleared after any choice, so a second release does nothing.
						m_Selected_Type = -1;
					}
				} else if( 32 == m_nNowScene ) {
					touchUpCheckGpAdmissionButton();
				}else if( 33 == m_nNowScene ) {
					touchUpCheckGpExchangeKnob();
					touchUpCheckGpExchangeButton();
				}
			} else if( BsTouchSynchronizer.isMoveEvent(Main.touchAction) ) {
				//タッチ移動
				if( 2 == m_nNowScene ) {
					if( m_Selected_Type >= 0 ) {
						for(int type = 0; type < 3; type++) {
							if( !((Main.fPointX >= m_Menu_X[type] - 240)
								&&  (Main.fPointX <  m_Menu_X[type] + 240)
								&&  (Main.fPointY >= m_Menu_Y[type] -  38)
								&&  (Main.fPointY <  m_Menu_Y[type] +  38))
							  ) {
								// Only leaving the selected button clears the choice. The finger
								// is always outside the other two boxes, and the type check skips
								// them.
								if( type == m_Selected_Type ) m_Selected_Type = -1;
							}
						}
					}
				} else if( 32 == m_nNowScene ) {
					touchMoveCheckGpAdmissionButton();
				}else if( 33 == m_nNowScene ) {
					touchMoveCheckGpExchangeKnob();
					touchMoveCheckGpExchangeButton();
				}
			}
		}
	}

	@Override
	void Draw()
	{
		
		// Clears to black, then draws the title animation and the menu buttons, then the current
		// scene's GP dialog on top, and the fade last so it covers everything.
		Share.getCanvas().getGL().glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Share.getCanvas().getGL().glClear(GL10.GL_COLOR_BUFFER_BIT);

		Main.getMainClass().setAlphaBlend(1);
		Main.getMainClass().setDrawExTexture(0,1024.0f);
		DrawTitleAnimation();

		/* 選択肢の描画 */
		for(int i = 0; i < 3; i++) {
			// Button i uses image 81+2i, or the next entry while it is held.
			Main.getMainClass().drawImageEx(81+2*i + ((m_Selected_Type == i) ? 1 : 0), m_Menu_X[i], m_Menu_Y[i], 4);
		}

		Main.getMainClass().updateDrawEx();
		Main.getMainClass().setAlphaBlend(0);
		
		if( 32 == m_nNowScene ) {
			DrawAdmission();
		}
		if( 33 == m_nNowScene ) {
			DrawExchange();
		}

		DrawFade();
	}

	//------------------------------------------------------------------------------
	//	Menu Open
	//------------------------------------------------------------------------------
	void Menu_Open()
	{

		// Calls slideMenuDialog with m_Menu_X every frame. Once it returns 3 the scene changes to
		// 2, where the menu accepts touches.
		if(Main.getMainClass().slideMenuDialog(m_Menu_X) == 3){
			ChangeScene(2);
			return;
		}
	}

	//------------------------------------------------------------------------------
	//	Menu Close
	//------------------------------------------------------------------------------
	void Menu_Close()
	{
	}

	//------------------------------------------------------------------------------
	//	Command
	//------------------------------------------------------------------------------
	void Menu_CommandP(int k)
	{

	}

	void Menu_GpAdmission()
	{
		taskGpAdmission();
	}

	void Menu_GpExchange()
	{
		taskGpExchange();
	}

	void Menu_Goto()
	{
		final Share share = Share.getInstance();
		SystemDat pSystemDat  = share.pSystemDat;

		// Reached in scene 1011 after the GP flows finish. It fades out to task 5 and resets
		// PrizeManager.
		m_nNextScene = -1;	//次の画面なし
		pSystemDat.m_nNextTask = 5;
		StartFade(1);

		// ガチャリセット
		PrizeManager.get().reset();
	}

	@Override
	void AppliCatalog() {
		// Sets m_nNowScene directly instead of calling ChangeScene, returning to the title menu
		// once var[VAR_appcatalog_end] is nonzero.
		if( Main.var[Main.VAR_appcatalog_end] != 0 ) {
			m_nNowScene = 2;
		}
	}

	void Menu_Trial_Dialog()
	{
		// When the trial notice closes with index -1 or a cancel, this starts the same
		// admission-then-exchange route as the first menu button, with the title as the back
		// scene.
		if( (  Main.getMainClass().GetBsDialog().getStdButtonIndex() == -1 )
			|| ( Main.getMainClass().GetBsDialog().IsCanceled() )
		) {
			m_nNextScene = 33;	//遷移先　GP変換へ
			m_nBackScene= 2;	//戻り先　タイトルへ

			ChangeScene( 32 );
		}
	}

	@Override
	void ReleaseImage() {
			super.y_ReleaseImage();
	}

	@Override
	void LoadResumeImage() {
		super.y_LoadResumeImage();
	}


}
