/*
 * Runs the shared scene logic for the card and slot tables: a sprite atlas, chip betting, counters
 * that count toward targets, dialogs, and several network flows. TextureInfo gives the source
 * rectangle {x, y, width, height} for each image index that the draw helpers use. Touch handlers
 * move chip values between SystemDat's balance limit and bet limit. NumberAction and ActionNumber
 * then step the shown m_TotalDollar, m_BetDollar and m_PayDollar toward those limits.
 * taskGpExchange is a per-frame state machine kept in Main.var[VAR_gp_auth_state]; it polls the
 * shared BsHttp singleton through a rate fetch, a slider dialog, a tran request and a commit
 * request. Instant-ranking and GP-reward requests poll the same connection and fill the text for a
 * sliding window that InstantRankAction animates and DrawInstantRank draws.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsCustomDialogParams;
import com.veldevo.BsSDK.BsHit;
import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsTableGamesAuth3;
import com.veldevo.BsSDK.Point;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

// ゲームシーンクラス（抽象クラス）

abstract class BaseTaskGameObj extends BaseTaskObj {

	// 共通イメージ
	protected static final	int[][]	TextureInfo = {
		{1, 1, 80, 80},
		{83, 1, 80, 80},
		{165, 1, 80, 80},
		{247, 1, 80, 80},
		{1, 83, 80, 80},
		{83, 83, 80, 80},
		{165, 83, 80, 80},
		{247, 83, 80, 80},
		{1, 165, 480, 250},
		{483, 77, 154, 106},
		{639, 77, 74, 84},
		{715, 77, 142, 84},
		{483, 185, 90, 100},
		{575, 185, 63, 63},
		{640, 163, 63, 115},
		{705, 163, 64, 64},
		{771, 163, 66, 100},
		{839, 163, 37, 94},
		{878, 163, 64, 64},
		{944, 163, 30, 63},
		{1, 445, 262, 36},
		{483, 287, 330, 56},
		{483, 345, 330, 56},
		{1, 417, 124, 26},
		{205, 417, 76, 26},
		{127, 417, 76, 26},
		{283, 417, 79, 66},
		{364, 417, 79, 66},
		{265, 485, 34, 14},
		{301, 485, 12, 14},
		{315, 485, 12, 14},
		{329, 485, 12, 14},
		{343, 485, 12, 14},
		{357, 485, 12, 14},
		{371, 485, 12, 14},
		{385, 485, 12, 14},
		{399, 485, 12, 14},
		{413, 485, 12, 14},
		{427, 485, 12, 14},
		{441, 485, 6, 14},
		{449, 475, 16, 24},
		{485, 1, 388, 74},
		{483, 403, 446, 376},
		{483, 781, 178, 56},
		{483, 839, 178, 56},
		{663, 781, 178, 56},
		{663, 839, 178, 56},
		{1, 1, 480, 800},
		{483, 1, 480, 800},
		{1, 803, 206, 56},
		{209, 803, 206, 56},
		{1, 861, 178, 56},
		{181, 861, 178, 56},
		{1, 919, 178, 56},
		{181, 919, 178, 56},
		{417, 803, 370, 46},
		{789, 803, 34, 44},
		{825, 803, 16, 24},
		{843, 803, 16, 24},
		{861, 803, 16, 24},
		{879, 803, 16, 24},
		{897, 803, 16, 24},
		{915, 803, 16, 24},
		{933, 803, 16, 24},
		{825, 829, 16, 24},
		{843, 829, 16, 24},
		{861, 829, 16, 24},
		{879, 829, 8, 24},
		{361, 861, 12, 16},
		{375, 861, 12, 16},
		{389, 861, 12, 16},
		{403, 861, 12, 16},
		{361, 879, 12, 16},
		{375, 879, 12, 16},
		{389, 879, 12, 16},
		{403, 879, 12, 16},
		{361, 897, 12, 16},
		{375, 897, 12, 16},
		{417, 851, 260, 28},
		{417, 881, 220, 26},
		{361, 915, 352, 50},
		{1, 501, 480, 76},
		{1, 579, 480, 76},
		{1, 657, 480, 76},
		{1, 735, 480, 76},
		{1, 813, 480, 76},
		{1, 891, 480, 76},
		{329, 1, 154, 52},
		{585, 469, 14, 18},
		{601, 469, 14, 18},
		{617, 469, 14, 18},
		{633, 469, 14, 18},
		{649, 469, 14, 18},
		{585, 489, 14, 18},
		{601, 489, 14, 18},
		{617, 489, 14, 18},
		{633, 489, 14, 18},
		{649, 489, 14, 18},
		{483, 251, 240, 240},
		{1, 1, 480, 196},
		{1, 200, 480, 226},
		{1, 715, 480, 64},
		{1, 781, 480, 64},
		{1, 449, 480, 46},
		{483, 101, 304, 48},
		{483, 1, 380, 48},
		{483, 151, 304, 48},
		{483, 51, 304, 48},
		{483, 201, 304, 48},
		{493, 493, 250, 46},
		{543, 637, 250, 46},
		{421, 541, 160, 46},
		{505, 685, 160, 46},
		{583, 541, 160, 46},
		{483, 733, 160, 46},
		{543, 589, 160, 46},
		{483, 781, 160, 46},
		{1, 847, 198, 32},
		{1, 881, 198, 32},
		{1, 915, 198, 32},
		{1, 949, 198, 32},
		{1, 983, 198, 32},
		{201, 847, 198, 32},
		{201, 881, 198, 32},
		{201, 915, 198, 32},
		{201, 949, 198, 32},
		{201, 983, 198, 32},
		{401, 847, 198, 32},
		{401, 881, 198, 32},
		{401, 915, 198, 32},
		{401, 949, 198, 32},
		{401, 983, 198, 32},
		{601, 847, 198, 32},
		{866, 2, 14, 20},
		{883, 2, 14, 20},
		{901, 2, 14, 20},
		{920, 3, 14, 20},
		{940, 3, 14, 20},
		{958, 4, 14, 20},
		{975, 3, 14, 20},
		{991, 4, 14, 20},
		{1008, 4, 14, 20},
		{869, 28, 14, 20},
		{381, 595, 6, 20},
		{955, 30, 24, 20},
		{281, 497, 14, 22},
		{297, 497, 14, 22},
		{313, 497, 14, 22},
		{329, 497, 14, 22},
		{345, 497, 14, 22},
		{361, 497, 14, 22},
		{377, 497, 14, 22},
		{393, 497, 14, 22},
		{409, 497, 14, 22},
		{425, 497, 14, 22},
		{983, 31, 24, 20},
		{886, 29, 44, 20},
		{934, 32, 14, 20},
		{441, 497, 24, 20},
		{467, 497, 24, 20},
		{727, 253, 278, 28},
		{1, 505, 278, 28},
		{1, 535, 208, 28},
		{211, 535, 208, 28},
		{1, 565, 208, 28},
		{211, 565, 208, 28},
		{1, 595, 136, 28},
		{139, 595, 126, 28},
		{267, 595, 112, 28},
		{1, 625, 112, 28},
		{115, 625, 138, 28},
		{255, 625, 102, 28},
		{359, 625, 182, 28},
		{792, 61, 170, 28},
		{792, 92, 148, 28},
		{794, 123, 76, 28},
		{1, 655, 61, 28},
		{64, 655, 82, 28},
		{148, 655, 82, 28},
		{232, 655, 82, 28},
		{316, 655, 112, 28},
		{1, 685, 250, 28},
		{253, 685, 250, 28},
		{483, 1, 480, 264},
		{1, 267, 480, 264},
		{1, 1, 480, 264},
		{483, 267, 480, 264},
		{1, 579, 48, 66},
		{51, 579, 48, 66},
		{1, 533, 480, 44},
		{483, 533, 406, 46},
		{101, 609, 302, 42},
		{101, 579, 18, 28},
		{121, 579, 18, 28},
		{141, 579, 18, 28},
		{161, 579, 18, 28},
		{181, 579, 18, 28},
		{201, 579, 18, 28},
		{221, 579, 18, 28},
		{241, 579, 18, 28},
		{261, 579, 18, 28},
		{281, 579, 18, 28},
		{301, 579, 4, 28},
		{1, 1, 240, 418},
		{1, 867, 102, 44},
		{105, 867, 102, 44},
		{209, 867, 102, 44},
		{313, 867, 102, 44},
		{1, 913, 72, 27},
		{75, 913, 72, 27},
		{149, 913, 72, 27},
		{223, 913, 72, 27},
		{297, 913, 72, 27},
		{297, 913, 72, 27},
		{1, 427, 276, 438},
		{1, 942, 128, 26},
		{1, 970, 128, 26},
		{131, 942, 128, 26},
		{131, 970, 128, 26},
		{1, 998, 100, 20},
		{103, 998, 100, 20},
		{205, 998, 100, 20},
		{261, 942, 100, 20},
		{261, 964, 100, 20},
		{307, 998, 100, 20},
		{243, 1, 356, 424},
		{417, 867, 100, 38},
		{519, 877, 100, 38},
		{621, 877, 100, 38},
		{723, 877, 100, 38},
		{371, 913, 72, 28},
		{445, 913, 72, 28},
		{519, 917, 72, 28},
		{593, 917, 72, 28},
		{667, 917, 72, 28},
		{741, 917, 72, 28},
		{601, 1, 234, 414},
		{837, 1, 96, 28},
		{837, 31, 96, 28},
		{837, 61, 96, 28},
		{837, 91, 96, 28},
		{837, 121, 40, 22},
		{879, 121, 40, 22},
		{837, 145, 40, 22},
		{879, 145, 40, 22},
		{837, 169, 40, 22},
		{879, 169, 40, 22},
		{279, 427, 296, 430},
		{363, 943, 126, 34},
		{491, 947, 126, 34},
		{619, 947, 126, 34},
		{747, 947, 126, 34},
		{409, 983, 112, 30},
		{523, 983, 112, 30},
		{637, 983, 112, 30},
		{751, 983, 112, 30},
		{875, 947, 112, 30},
		{865, 983, 112, 30},
		{577, 427, 380, 448},
		{837, 193, 88, 30},
		{837, 225, 88, 30},
		{837, 257, 88, 30},
		{1, 1, 76, 116},
		{1, 119, 76, 116},
		{1, 237, 76, 116},
		{1, 355, 76, 116},
		{1, 473, 76, 116},
		{1, 591, 76, 116},
		{1, 709, 76, 116},
		{1, 827, 76, 116},
		{313, 1, 76, 116},
		{313, 119, 76, 116},
		{313, 237, 76, 116},
		{313, 355, 76, 116},
		{313, 473, 76, 116},
		{79, 1, 76, 116},
		{79, 119, 76, 116},
		{79, 237, 76, 116},
		{79, 355, 76, 116},
		{79, 473, 76, 116},
		{79, 591, 76, 116},
		{79, 709, 76, 116},
		{79, 827, 76, 116},
		{391, 1, 76, 116},
		{391, 119, 76, 116},
		{391, 237, 76, 116},
		{391, 355, 76, 116},
		{391, 473, 76, 116},
		{157, 1, 76, 116},
		{157, 119, 76, 116},
		{157, 237, 76, 116},
		{157, 355, 76, 116},
		{157, 473, 76, 116},
		{157, 591, 76, 116},
		{157, 709, 76, 116},
		{157, 827, 76, 116},
		{469, 1, 76, 116},
		{469, 119, 76, 116},
		{469, 237, 76, 116},
		{469, 355, 76, 116},
		{469, 473, 76, 116},
		{235, 1, 76, 116},
		{235, 119, 76, 116},
		{235, 237, 76, 116},
		{235, 355, 76, 116},
		{235, 473, 76, 116},
		{235, 591, 76, 116},
		{235, 709, 76, 116},
		{235, 827, 76, 116},
		{547, 1, 76, 116},
		{547, 119, 76, 116},
		{547, 237, 76, 116},
		{547, 355, 76, 116},
		{547, 473, 76, 116},
		{313, 591, 76, 116},
		{625, 1, 240, 448},
		{1, 945, 302, 42},
		{1, 1, 480, 210},
		{1, 213, 480, 120},
		{1, 335, 480, 146},
		{1, 483, 480, 146},
		{1, 631, 480, 146},
		{483, 1, 480, 290},
		{483, 293, 480, 170},
		{1, 1, 240, 400},
		{1, 453, 480, 400},
		{243, 57, 240, 12},
		{243, 71, 240, 12},
		{243, 85, 240, 12},
		{243, 99, 240, 116},
		{243, 217, 240, 116},
		{243, 335, 240, 116},
		{243, 1, 276, 54},
		{483, 807, 156, 146},
		{1, 991, 480, 32},
		{485, 217, 48, 20},
		{933, 777, 14, 28},
		{949, 777, 2, 28},
		{953, 777, 14, 28},
		{875, 437, 100, 26},
		{987, 105, 14, 18},
		{1003, 105, 14, 18},
		{987, 125, 14, 18},
		{1003, 125, 14, 18},
		{987, 145, 14, 18},
		{1003, 145, 14, 18},
		{987, 165, 14, 18},
		{1003, 165, 14, 18},
		{987, 185, 14, 18},
		{1003, 185, 14, 18},
		{987, 205, 4, 18},
		{958, 348, 22, 35},
		{935, 237, 21, 35},
		{958, 237, 21, 35},
		{981, 237, 21, 35},
		{935, 274, 21, 35},
		{958, 274, 21, 35},
		{981, 274, 21, 35},
		{935, 311, 21, 35},
		{958, 311, 21, 35},
		{981, 311, 21, 35},
		{935, 348, 21, 35},
		{1, 403, 186, 40},
		{1, 855, 228, 40},
		{905, 465, 40, 48},
		{947, 465, 40, 48},
		{905, 515, 40, 48},
		{947, 515, 40, 48},
		{905, 565, 40, 48},
		{947, 565, 40, 48},
		{905, 615, 40, 48},
		{947, 615, 40, 48},
		{905, 665, 40, 48},
		{947, 665, 40, 48},
		{231, 855, 228, 40},
		{1, 897, 40, 48},
		{43, 897, 40, 48},
		{85, 897, 40, 48},
		{127, 897, 40, 48},
		{169, 897, 40, 48},
		{211, 897, 40, 48},
		{253, 897, 40, 48},
		{295, 897, 40, 48},
		{337, 897, 40, 48},
		{379, 897, 40, 48},
		{537, 105, 148, 64},
		{537, 171, 148, 64},
		{687, 105, 148, 64},
		{687, 171, 148, 64},
		{837, 105, 148, 64},
		{837, 171, 148, 64},
		{485, 437, 148, 64},
		{485, 371, 148, 64},
		{635, 371, 148, 64},
		{785, 371, 148, 64},
		{485, 305, 148, 64},
		{635, 305, 148, 64},
		{785, 305, 148, 64},
		{485, 239, 148, 64},
		{635, 239, 148, 64},
		{785, 239, 148, 64},
		{521, 1, 50, 50},
		{573, 1, 50, 50},
		{625, 1, 50, 50},
		{677, 1, 50, 50},
		{729, 1, 50, 50},
		{781, 1, 50, 50},
		{485, 57, 50, 158},
		{537, 53, 42, 44},
		{581, 53, 32, 24},
		{615, 53, 32, 24},
		{649, 53, 32, 24},
		{683, 53, 32, 24},
		{717, 53, 32, 24},
		{751, 53, 32, 24},
		{785, 53, 32, 24},
		{581, 79, 32, 24},
		{615, 79, 32, 24},
		{649, 79, 32, 24},
		{683, 79, 32, 24},
		{833, 1, 164, 92},
		{483, 727, 148, 38},
		{633, 767, 148, 38},
		{635, 437, 144, 20},
		{781, 437, 82, 20},
		{633, 727, 148, 38},
		{783, 727, 148, 38},
		{483, 767, 148, 38},
		{783, 767, 148, 38},
		{483, 503, 420, 110},
		{483, 615, 420, 110},
		{999, 1, 24, 24},
		{999, 27, 24, 24},
		{999, 53, 24, 24},
		{999, 79, 24, 24},
		{1, 947, 480, 42},
		{1, 1, 240, 400},
		{1, 453, 480, 400},
		{243, 57, 240, 12},
		{243, 71, 240, 12},
		{243, 85, 240, 12},
		{243, 99, 240, 116},
		{243, 217, 240, 116},
		{243, 335, 240, 116},
		{243, 1, 276, 54},
		{483, 865, 156, 146},
		{1, 935, 480, 32},
		{485, 217, 48, 20},
		{381, 895, 14, 28},
		{397, 895, 2, 28},
		{401, 895, 14, 28},
		{635, 437, 100, 26},
		{987, 105, 14, 18},
		{1003, 105, 14, 18},
		{987, 125, 14, 18},
		{1003, 125, 14, 18},
		{987, 145, 14, 18},
		{1003, 145, 14, 18},
		{987, 165, 14, 18},
		{1003, 165, 14, 18},
		{987, 185, 14, 18},
		{1003, 185, 14, 18},
		{987, 205, 4, 18},
		{958, 349, 22, 35},
		{935, 238, 21, 35},
		{958, 238, 21, 35},
		{981, 238, 21, 35},
		{935, 275, 21, 35},
		{958, 275, 21, 35},
		{981, 275, 21, 35},
		{935, 312, 21, 35},
		{958, 312, 21, 35},
		{981, 312, 21, 35},
		{935, 349, 21, 35},
		{537, 105, 148, 64},
		{537, 171, 148, 64},
		{687, 106, 148, 64},
		{687, 172, 148, 64},
		{837, 106, 148, 64},
		{837, 172, 148, 64},
		{485, 437, 148, 64},
		{485, 239, 148, 64},
		{635, 239, 148, 64},
		{785, 239, 148, 64},
		{485, 305, 148, 64},
		{635, 305, 148, 64},
		{785, 305, 148, 64},
		{485, 371, 148, 64},
		{635, 371, 148, 64},
		{785, 371, 148, 64},
		{521, 1, 50, 50},
		{573, 1, 50, 50},
		{625, 1, 50, 50},
		{677, 1, 50, 50},
		{729, 1, 50, 50},
		{781, 1, 50, 50},
		{485, 57, 50, 158},
		{537, 53, 42, 44},
		{581, 53, 32, 24},
		{615, 53, 32, 24},
		{649, 53, 32, 24},
		{683, 53, 32, 24},
		{717, 53, 32, 24},
		{751, 53, 32, 24},
		{785, 53, 32, 24},
		{581, 79, 32, 24},
		{615, 79, 32, 24},
		{649, 79, 32, 24},
		{683, 79, 32, 24},
		{833, 1, 164, 92},
		{1, 855, 148, 38},
		{301, 855, 148, 38},
		{151, 895, 144, 20},
		{297, 895, 82, 20},
		{151, 855, 148, 38},
		{1, 895, 148, 38},
		{483, 727, 148, 44},
		{633, 727, 148, 44},
		{783, 727, 148, 44},
		{483, 773, 148, 44},
		{633, 773, 148, 44},
		{783, 773, 148, 44},
		{483, 819, 148, 44},
		{633, 819, 148, 44},
		{783, 819, 148, 44},
		{483, 503, 420, 110},
		{483, 615, 420, 110},
		{717, 79, 80, 22},
		{999, 1, 24, 24},
		{999, 27, 24, 24},
		{999, 53, 24, 24},
		{999, 79, 24, 24},
		{1, 969, 480, 42},
		{1, 1, 240, 400},
		{1, 434, 480, 400},
		{243, 38, 240, 12},
		{243, 52, 240, 12},
		{243, 66, 240, 12},
		{243, 80, 240, 116},
		{243, 198, 240, 116},
		{243, 316, 240, 116},
		{1, 920, 202, 48},
		{205, 920, 202, 48},
		{1, 970, 202, 48},
		{975, 1, 48, 66},
		{975, 69, 48, 66},
		{763, 377, 134, 76},
		{485, 377, 276, 112},
		{485, 185, 416, 190},
		{483, 503, 480, 40},
		{483, 491, 478, 10},
		{905, 579, 40, 28},
		{297, 876, 40, 28},
		{339, 876, 40, 28},
		{381, 876, 40, 28},
		{483, 545, 480, 32},
		{37, 403, 48, 20},
		{1, 403, 14, 28},
		{17, 403, 2, 28},
		{21, 403, 14, 28},
		{875, 238, 100, 26},
		{763, 455, 14, 18},
		{779, 455, 14, 18},
		{795, 455, 14, 18},
		{811, 455, 14, 18},
		{827, 455, 14, 18},
		{843, 455, 14, 18},
		{859, 455, 14, 18},
		{875, 455, 14, 18},
		{891, 455, 14, 18},
		{907, 455, 14, 18},
		{923, 455, 4, 18},
		{243, 1, 22, 35},
		{267, 1, 21, 35},
		{290, 1, 21, 35},
		{313, 1, 21, 35},
		{336, 1, 21, 35},
		{359, 1, 21, 35},
		{382, 1, 21, 35},
		{405, 1, 21, 35},
		{428, 1, 21, 35},
		{451, 1, 21, 35},
		{474, 1, 21, 35},
		{1, 403, 186, 40},
		{483, 803, 228, 40},
		{451, 845, 40, 48},
		{493, 845, 40, 48},
		{535, 845, 40, 48},
		{577, 845, 40, 48},
		{619, 845, 40, 48},
		{661, 845, 40, 48},
		{703, 845, 40, 48},
		{745, 845, 40, 48},
		{787, 845, 40, 48},
		{829, 845, 40, 48},
		{713, 803, 228, 40},
		{451, 895, 40, 48},
		{493, 895, 40, 48},
		{535, 895, 40, 48},
		{577, 895, 40, 48},
		{619, 895, 40, 48},
		{661, 895, 40, 48},
		{703, 895, 40, 48},
		{745, 895, 40, 48},
		{787, 895, 40, 48},
		{829, 895, 40, 48},
		{537, 105, 148, 64},
		{537, 171, 148, 64},
		{485, 53, 148, 64},
		{485, 119, 148, 64},
		{635, 53, 148, 64},
		{635, 119, 148, 64},
		{785, 119, 148, 64},
		{497, 1, 50, 50},
		{549, 1, 50, 50},
		{601, 1, 50, 50},
		{653, 1, 50, 50},
		{705, 1, 50, 50},
		{757, 1, 50, 50},
		{485, 53, 50, 158},
		{537, 53, 42, 44},
		{581, 53, 32, 24},
		{615, 53, 32, 24},
		{649, 53, 32, 24},
		{683, 53, 32, 24},
		{717, 53, 32, 24},
		{751, 53, 32, 24},
		{785, 53, 32, 24},
		{581, 79, 32, 24},
		{615, 79, 32, 24},
		{649, 79, 32, 24},
		{683, 79, 32, 24},
		{809, 1, 164, 92},
		{1, 836, 148, 38},
		{151, 836, 148, 38},
		{151, 876, 144, 20},
		{151, 898, 82, 20},
		{1, 876, 148, 38},
		{301, 836, 148, 38},
		{483, 579, 420, 110},
		{483, 691, 420, 110},
		{999, 1, 24, 24},
		{999, 27, 24, 24},
		{999, 53, 24, 24},
		{999, 79, 24, 24},
		{409, 945, 480, 42},
		{1, 1, 480, 800},
		{483, 1, 428, 378},
		{483, 1, 418, 210},
		{483, 213, 428, 378},
		{483, 577, 430, 42},
		{483, 381, 124, 84},
		{483, 467, 124, 84},
		{609, 381, 124, 84},
		{609, 467, 124, 84},
		{735, 381, 124, 84},
		{735, 467, 124, 84},
		{861, 531, 66, 36},
		{565, 803, 92, 176},
		{659, 803, 92, 176},
		{483, 553, 310, 22},
		{861, 381, 18, 28},
		{881, 381, 18, 28},
		{861, 411, 18, 28},
		{881, 411, 18, 28},
		{861, 441, 18, 28},
		{881, 441, 18, 28},
		{861, 471, 18, 28},
		{881, 471, 18, 28},
		{861, 501, 18, 28},
		{881, 501, 18, 28},
		{901, 381, 4, 28},
		{1, 803, 92, 88},
		{1, 893, 92, 88},
		{95, 803, 92, 88},
		{95, 893, 92, 88},
		{189, 803, 92, 88},
		{189, 893, 92, 88},
		{283, 803, 92, 88},
		{283, 893, 92, 88},
		{377, 803, 92, 88},
		{377, 893, 92, 88},
		{471, 803, 92, 88},
		{471, 893, 92, 88},
		{483, 621, 92, 176},
		{577, 621, 150, 24},
		{577, 647, 150, 24},
		{577, 673, 150, 24},
		{577, 699, 150, 24},
		{577, 725, 150, 24},
		{577, 751, 150, 24},
		{577, 777, 150, 24},
		{729, 621, 102, 24},
		{729, 647, 102, 24},
		{729, 673, 102, 24},
		{729, 699, 102, 24},
		{729, 725, 102, 24},
		{729, 751, 102, 24},
		{729, 777, 102, 24},
		{1, 1, 480, 368},
		{1, 371, 212, 368},
		{215, 371, 212, 368},
		{429, 593, 208, 240},
		{1, 869, 900, 92},
		{223, 741, 68, 68},
		{129, 741, 92, 92},
		{1, 741, 126, 126},
		{223, 811, 25, 25},
		{639, 593, 50, 50},
		{691, 593, 50, 50},
		{743, 593, 50, 50},
		{795, 593, 50, 50},
		{847, 593, 50, 50},
		{899, 593, 50, 50},
		{639, 593, 50, 50},
		{691, 593, 50, 50},
		{743, 593, 50, 50},
		{795, 593, 50, 50},
		{847, 593, 50, 50},
		{899, 593, 50, 50},
		{639, 593, 50, 50},
		{691, 593, 50, 50},
		{743, 593, 50, 50},
		{795, 593, 50, 50},
		{847, 593, 50, 50},
		{899, 593, 50, 50},
		{639, 645, 302, 42}
	};

	/**
	 * Dollar value of each chip type 0 to 5. A chip icon's array index is also its type, so
	 * ChipDollar[i] is used for the balance checks on icon i.
	 */
	static final	int[]		ChipDollar = {
		1, 10, 50, 100, 500, 1000
	};

	/**
	 * Home screen position of each of the six chip icons, laid out as a symmetric arc below the
	 * centre. Because this is a static final, it is computed once when the class is initialised,
	 * using the canvas size at that moment.
	 */
	static final	int[][]		ChipIconPos = {
		{Share.getCanvas().getWidth() / 2 - 192, Share.getCanvas().getHeight() / 2 + 281},
		{Share.getCanvas().getWidth() / 2 - 115, Share.getCanvas().getHeight() / 2 + 306},
		{Share.getCanvas().getWidth() / 2 - 38, Share.getCanvas().getHeight() / 2 + 320},
		{Share.getCanvas().getWidth() / 2 + 38, Share.getCanvas().getHeight() / 2 + 320},
		{Share.getCanvas().getWidth() / 2 + 115, Share.getCanvas().getHeight() / 2 + 306},
		{Share.getCanvas().getWidth() / 2 + 192, Share.getCanvas().getHeight() / 2 + 281}
	};

	/**
	 * Offsets of the bet stacks around m_BetChipBasePos, indexed by [m_BetChipTypeNum - 1][slot].
	 * DrawBetChip multiplies them by scale + 0.2 and truncates. With two types at scale 0.8, the
	 * left stack gets (int)(-20 * 0.99999999) = -19.
	 */
	static final	int[][][]	ChipOffSetPos = {
		{{0 ,0}},
		{{-20,0},{20 ,0}},
		{{-20,18},{20 ,18},{0 ,-18}},
		{{-20,20},{20 ,20},{-20,-20},{20 ,-20}},
		{{-30,30},{30 ,30},{0 ,0},{-30,-30},{30 ,-30}},
		{{-40,20},{0 ,20},{40 ,20},{-40,-20},{0 ,-20},{40 ,-20}}
	};

	/**
	 * RGBA tint rows for the table floor, chosen by st.g_TableColor in DrawTableBg.
	 */
	static final	int[][]		TableColor = {
		{219,63,58,255},
		{74,106,182,255},
		{0,166,81,255},
		{80,80,80,255},
	};

	static final int[][] CmdButtonPos = {
		{-160, -56},
		{0, -56},
		{160, -56}
	};

	/**
	 * Button offsets from the x, y that callers pass in. Entry 0 is never drawn or hit-tested
	 * because every loop skips type 0. Type 1 clears the bet and type 2 repeats the last one.
	 */
	static final int[][] BetButtonPos = {
		{0, 0},
		{-120, -56},	// クリア
		{120, -56},		// リピート
	};

	/**
	 * Rank-change labels indexed by m_InstantRankChangeType: 0 when the rank number fell, 1 when
	 * it is unchanged, 2 when it rose. Resume renders them into text texture 13 on rows 81, 103
	 * and 125.
	 */
	static final String[] InstantRankStr = {"UP↑","KEEP→","DOWN↓"};
	/**
	 * Text colour for each label in InstantRankStr, at the same index.
	 */
	static final int[][] InstantRankStrRGB = {{255,0,0},{160,160,160},{80,80,255}};

	/**
	 * Cached, encoded request body for the GP rate fetch. It is built once and reused while it is
	 * non-empty. The tran and commit builders declare a local of the same name, so they leave this
	 * field untouched.
	 */
	private String       send_data         = null;
	/**
	 * Selects the DrawInstantRank layout. True draws the two GP reward strings; false draws the
	 * rank-change sentence with its blinking label.
	 */
	boolean              m_bDrawGpInstant  = false;


	/**
	 * Set to true whenever a chip is added to the bet in touchUpCheckChipIcon.
	 */
	boolean       b_BetRememberFlg;

	int           b_MHand;
	int           b_BetMode;
	int           b_BetDgit;
	int[]         b_BetNum = new int[15];
	char[]        b_BetNumStr = new char[21];
	boolean       b_TextFlg;
	int           b_TextImgNo;
	int           b_TextScrollCnt;

	int           b_CardOpenCnt;
	int           b_WaitDispCard;
	/**
	 * Frame counter behind the pulsing alpha in DrawBetArea. It wraps back to 1 at the end of each
	 * pulse.
	 */
	int           m_BetAreaCnt;
	int           m_WinLossCnt;
	/**
	 * When positive, DrawPayDollar shows the payout number. Each step raises it 3 px, enlarges it
	 * by 2.5% and fades it by 2%.
	 */
	int           m_PayDollarCnt;
	/**
	 * YouWin uses this to choose its cheer sounds: 26 and 28 when it is 0, otherwise 27 and 29.
	 */
	int           m_WinsCnt;
	CHIP          m_BetChipSlider;
	/**
	 * Rank saved before an instant-ranking request (m_InstantPrevRank) and the rank from the reply
	 * (m_InstantNowRank). A smaller number is treated as better: prev > now yields change type 0.
	 */
	long          m_InstantPrevRank;
	long          m_InstantNowRank;
	/**
	 * Start time of the last instant-ranking request. CheckInstantRank uses it to allow at most
	 * one request per 300000 ms (five minutes).
	 */
	long          m_InstantRankNowTime;
	/**
	 * Time the rank window reached its resting position. States 3 and 4 count 1 s and 5 s from it.
	 */
	long          m_InstantRankWindowTime;
	String        m_InstantRankStr;
	String        m_InstantRankStr2;
	/**
	 * Vertical offset of the rank window. It slides from -42 to 32 and back.
	 */
	int           m_InstantRankPosY;
	/**
	 * Index into InstantRankStr and m_InstantRankChangeTextLength for the current message.
	 */
	int           m_InstantRankChangeType;
	/**
	 * Widths returned by createStrTex for each rendered string. DrawInstantRank uses them both to
	 * centre the text and as source widths in texture 13.
	 */
	int           m_InstantRankTextLength;
	int           m_InstantRankTextLength2;
	int           m_InstantRankTextEndLength;
	int           m_InstantRankChangeTextLength[] = new int[3];
	/**
	 * Instant-rank phase: -1 idle, 0 send request, 1 await reply, 2 slide in, 3 hold before the
	 * sound, 4 hold until 5 s, 5 slide out. ConnectStart and RecordConnectInit also read it.
	 */
	int           m_InstantRankState;
	/**
	 * Blink counter for the rank-change label. It cycles from 1 to 26.
	 */
	int           m_InstantRankCount;
	/**
	 * Frame counter for YouWin. Sounds play when it reaches 20 and 30. It is only incremented
	 * here, never reset.
	 */
	int           m_CheerCnt;
	/**
	 * Tutorial step shown by DrawTutorial, as image 317 + value and offset DrawPosY[value]. After
	 * step 3 or step 2 is completed it is set to -1.
	 */
	int           m_TutorialType;
	int           m_MoveDist;
	/**
	 * Number of occupied slots in m_NowBetChip. It also picks the ChipOffSetPos row used to spread
	 * the stacks.
	 */
	int           m_BetChipTypeNum;
	/**
	 * True once a bet has been confirmed in touchDownCheckBetArea. It switches the bet buttons
	 * from a single centred clear button to the clear-and-repeat pair.
	 */
	boolean       m_PrevBetFlag;
	/**
	 * True while the repeat button may re-place the previous bet. A manual chip bet or a repeat
	 * sets it to false; clearing sets it back to true if a previous bet exists.
	 */
	boolean       m_RepeatBetFlag;
	/**
	 * Draggable chip icons, indexed by denomination. The array starts with null elements, and
	 * every method here dereferences them, so they must be filled before any draw or touch call.
	 */
	CHIP[]        m_ChipIcon = new CHIP[6];
	/**
	 * Current bet stacks. A slot with type -1 is empty; the others hold a chip type and a
	 * stack_num between 1 and 10.
	 */
	CHIP[]        m_NowBetChip = new CHIP[6];
	/**
	 * Copy of m_NowBetChip's types and counts taken when a bet is confirmed. onButtonSame replays
	 * it.
	 */
	CHIP[]        m_PrevBetChip = new CHIP[6];
	/**
	 * Screen centre of the bet area. Taps and drops count inside ±49 by ±47 of it, and thrown
	 * chips are tested against a 64 px circle around it.
	 */
	Point         m_BetChipBasePos = new Point();
	/**
	 * Pressed state of each bet button, indexed like BetButtonPos. It is set on touch down and
	 * cleared on release or slide-off.
	 */
	boolean[]     m_ButtonTouchFlag = new boolean[3];
	/**
	 * Whether each bet button is shown and can be hit. touchDownCheckBetArea clears all three once
	 * the bet is confirmed.
	 */
	boolean[]     m_ButtonDrawFlag = new boolean[3];
	boolean       m_TouchFlag;

	// ギャルポ交換ダイアログ用変数
	private int m_GpExchangeDialogState;			// ギャルポ交換ダイアログの状態
	/**
	 * Knob offset along the 336 px track, kept between 0 and 336 by the touch handlers.
	 */
	private int m_GpExchangeKnobPosX;				// ギャルポ交換スライダーの摘みのX位置
	private boolean m_GpExchangeKnobTouchFlag;		// スライダー摘みを押しているかのフラグ
	private int m_GpExchangeSliderValueMax;			// スライダーの最大値
	private int m_GpExchangeSliderValueMin;			// スライダーの最小値
	private boolean m_GpExchangeButtonTouchFlag;	// 交換ボタンを押しているかのフラグ

	Vertex4 srcvertex1 = new Vertex4();
	Vertex4 srcvertex2 = new Vertex4();
	Vertex4 dstvertex = new Vertex4();

	BaseTaskGameObj( int nMaxObj ) {
		super( nMaxObj );
	}

	/**
	 * Record shared by the chip icons, the bet stacks and the saved previous bet. In the bet
	 * arrays, type -1 marks a free slot. On release, touchUpCheckChipIcon treats an active_cnt of
	 * 6 or less as a quick throw.
	 */
	class CHIP {
		int      type;
		int      stack_num;
		float    scale;
		float    alpha;
		boolean  draw_flag;
		boolean  drag_flag;
		int      active_cnt;
		int      px;
		int      py;
		float    touchPosX;
		float    touchPosY;
	}

	/**
	 * Card state for the animation helpers. ImgId 262 to 313 is the face image, and the back is
	 * always drawn with image 314.
	 */
	class CARD {

		/*
        スート 1～4
        数字   1～13
		*/

		int    Symbol;					// スートを格納
		int    Number;					// 数字を格納
		int    ImgId;					// カードイメージ IDを格納
		Point  Pos = new Point();		// カード現在位置X,Y座標
		int    Xset;					// カードイベント設定座標
		int    Yset;					// カードイベント設定座標
		int    Xspd;					// カードXスピード
		int    Yspd;					// カードYスピード
		int    AnimeCnt;				// アニメーションカウンタ
		float  Scale;					// カード拡縮値
		boolean	BackFlg;				// カード裏表フラグ
		boolean	DispFlg;				// カード表示フラグ
		boolean Draw3DFlg;				// 回転描画有効フラグ
		int    Priority;				// カード描画優先度

		// カード情報データ初期化
		void init() {

			// Resets the card to hidden, face down, unrotated, at the origin with scale 1 and
			// priority 0.
			Symbol = 0;
			Number = 0;
			ImgId = 0;
			DispFlg = false;
			BackFlg = true;
			Draw3DFlg = false;
			AnimeCnt = 0;
			Pos.x = 0;
			Pos.y = 0;
			Xset = 0;
			Yset = 0;
			Xspd = 0;
			Yspd = 0;
			Scale = 1.0f;
			Priority = 0;
		}

	}
	class BETMENU {
		int yp;
		int yspd;
	}

	/**
	 * ギャルポ交換処理
	 */
	void taskGpExchange() {

		SystemDat   dat    = Share.pSystemDat;

		// Exchange state machine kept in Main.var[Main.VAR_gp_auth_state]. States 12, 13, 15 and 16 reset it to 0 so
		// the next entry starts from preparation.
		switch ( Main.var[Main.VAR_gp_auth_state] ) {
			// ギャルポ交換準備
			case 0:
				// With the carrier flag set and var[VAR_free_member_flag] at 0, the exchange is skipped and the flow
				// goes straight to the next scene.
				if ( true == Main.getcasino().m_bCarrierAU ) {
					if ( 0 == Main.var[Main.VAR_free_member_flag] ) {
						Main.var[Main.VAR_gp_auth_state] = 12;
						break;
					}
				}
				// With var[VAR_trial_flag] equal to 1 the exchange is skipped entirely.
				if( 1 == Main.var[Main.VAR_trial_flag]){
					// The connect dialog may already be up from a previous step, so it is stopped
					// before leaving through state 12.
					Main.getMainClass().stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;
					break;
				}

				// State 0 runs again on every frame until connectGetGpRatesInit finds BsHttp free.
				// The check keeps the dialog from being reopened each frame.
				if ( false == Main.getMainClass().isConnDialogActive()) {
					Main.getMainClass().startConnectDialog( 0, "通信中・・・" );
				}
				// Clears any amount left from a previous exchange before the new rates arrive.
				Main.var[Main.VAR_exchange_gp] = 0;
				// Advances to state 1 only when the request is actually sent.
				connectGetGpRatesInit();
				break;

			// ギャルポレート取得
			case 1:
				// Polls until the rate reply is parsed or fails. That call then moves to state 2,
				// 12, 14, 16, 17 or 18, or to 13 when a cancel flag is set.
				connectGetGpRates();
				break;

			// ギャルポ交換ダイアログクリエイト
			case 2:
				// State 2 lasts a single frame. It sets up the slider and goes straight to waiting
				// in state 3.
				Main.getMainClass().stopConnectDialog();

				m_GpExchangeDialogState = 0;
				m_GpExchangeKnobPosX = 0;
				m_GpExchangeKnobTouchFlag = false;

				// スライダー最小値設定
				m_GpExchangeSliderValueMin = Main.var[Main.VAR_gp_exchange_min];
				// スライダー最大値設定
				m_GpExchangeSliderValueMax = Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin >= 300 ? 300 : Main.var[Main.VAR_user_gp] - m_GpExchangeSliderValueMin;
				// The maximum is a span added on top of the minimum, not an absolute value. If
				// var[VAR_user_gp] is 300 or more beyond the minimum the span is 300. Otherwise it is var[VAR_user_gp] minus the
				// minimum, floored at 0.
				if ( 0 > m_GpExchangeSliderValueMax ) {
					m_GpExchangeSliderValueMax = 0;
				}
				// The amount starts at the minimum, which matches the knob at 0. With user_gp 500
				// and a minimum of 100, the span is 300, so the slider covers 100 to 400.
				Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin;

				m_GpExchangeButtonTouchFlag = false;

				// ギャルポ交換ダイアログ待ち状態へ
				Main.var[Main.VAR_gp_auth_state] = 3;
				break;

			// ギャルポ交換ダイアログ待ち状態
			case 3:
				// Stays here until the exchange button is released, which sets
				// m_GpExchangeDialogState to 1, or until a resume interrupts.
				checkGpExchangeDialog();
				break;

			// ギャルポ交換チェックダイアログ待ち状態
			case 4:
				checkGpExchangeDialogCheck();
				break;

			// ギャルポ交換通信準備（tran実行）
			case 5:
				// Builds and sends the tran request, then moves to state 6 in the same call.
				connectGpExchangeTranInit();
				break;

			// ギャルポ交換通信（tran）
			case 6:
				connectGpExchangeTran();
				break;

			// ギャルポ交換通信準備（commit実行）
			case 7:
				connectGpExchangeCommitInit();
				break;

			// ギャルポ交換通信（commit）
			case 8:
				connectGpExchangeCommit();
				break;

			// ギャルポ交換結果ダイアログクリエイト
			case 9:
				// Reached only after a successful commit. The shown result dialog is then waited
				// on in state 10.
				Main.getMainClass().stopConnectDialog();
				Main.getMainClass().startGpExChangedDialog();
				Main.var[Main.VAR_gp_auth_state] = 10;
				break;

			// ギャルポ交換結果ダイアログ待ち状態
			case 10:
				checkGpExchangedDialog();
				break;

			// ギャルポ無いダイアログ待ち状態
			case 11:
				checkGpNoneDialog( 13 );
				break;

			// 次の画面へ遷移
			case 12:
				Main.getMainClass().stopConnectDialog();
				// An empty player name is replaced with "NO NAME" before the next scene, which may
				// display or send it.
				if (Main.myname.equals("") || Main.myname.length() == 0) {
					Main.myname = "NO NAME";
				}
				// Re-enables the zero-amount check for the next exchange.
				Main.var[Main.VAR_zero_check_skip] = 0;
				Main.var[Main.VAR_gp_auth_state] = 0;
				// The state is reset to 0 before the scene change, so the next entry to this task
				// starts again from preparation.
				ChangeScene( m_nNextScene );
				break;

			// 呼び出し元の画面へ戻る
			case 13:
				// Cancel and interrupt exits come here. They return to the calling scene without
				// changing the name or the skip flag.
				ChangeScene(m_nBackScene);
				Main.var[Main.VAR_gp_auth_state] = 0;
				break;

			// 通信エラーダイアログクリエイト
			case 14:
			// State 14 follows transport failures and unparsable replies. State 17 follows server
			// error code 1 or an unknown code. Both show the same message.
			case 17:
				Main.getMainClass().crateConnErrorDialog( "通信エラーです。\n制限設定/電波状況などを確認してください。" );
				Main.var[Main.VAR_gp_auth_state] = 15;
				break;

			// 通信エラーダイアログ待ち
			case 15:
				// Button index -1 is the dialog's OK. Either OK or a cancel returns to the calling
				// scene.
				if ( -1 == Main.getMainClass().GetBsDialog().getStdButtonIndex() || Main.getMainClass().GetBsDialog().IsCanceled() ) {
					ChangeScene(m_nBackScene);
					Main.var[Main.VAR_gp_auth_state] = 0;
				}
				break;

			// 処理失敗ダイアログクリエイト
			case 16:
				// The failure dialog uses the title and message decoded from the server reply. The
				// scene changes at once without waiting for the dialog.
				createErrorDialog( Main.httpTitle, Main.httpStr );
				ChangeScene(m_nBackScene);
				Main.var[Main.VAR_gp_auth_state] = 0;
				break;

			// ギャルポ無いダイアログクリエイト
			case 18:
				// Shows the no-GP dialog. State 11 then waits for it and is given 13 as the state
				// to continue to.
				createGpNoneDialog();
				Main.var[Main.VAR_gp_auth_state] = 11;
				break;

			// Unknown states are ignored, so the machine stays where it is.
			default:
				break;
		}
	}

	/**
	 * ギャルポ交換実行処理（ギャルポレート取得）
	 */
	private void connectGetGpRatesInit() {

		// 引数リクエスト用Json作成
		if ( send_data == null || send_data.isEmpty() ) {

			// If anything below throws, send_data stays as "". The empty check above then rebuilds
			// it on the next call.
			JSONObject json = new JSONObject();
			send_data = "";
			try {
				// Both device identifiers pass through BsHttp.stringEncryption before they go into
				// the request.
				json.put( "imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()) );
				json.put( "imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()) );
				// The same app_id is sent by the rate, tran and commit requests.
				json.put( "app_id", 5);
				// 共通キー付加追加
				send_data = Main.getMainClass().encodeAddJson( json.toString() );
			} catch ( Exception e ) {

			}
		}

		// 通信接続
		if ( !BsHttp.get().isConnect() ) {
			// The request is sent only when BsHttp is idle. Otherwise the state stays 0 and the
			// whole of case 0 repeats next frame.
			BsHttp.get().connect( Main.GetContext().getString( R.string.url_gp_rates_get ), send_data );
			// The state becomes 1 only after connect is issued, so connectGetGpRates never polls a
			// request that was not sent.
			Main.var[Main.VAR_gp_auth_state] = 1;
		}
	}

	/**
	 * ギャルポ交換実行処理（ギャルポレート取得）
	 */
	private void connectGetGpRates() {

		// State 1 is treated as a completed reply and 2 or 4 as failure. Any other value means
		// still in progress, and nothing changes except the cancel check below.
		switch ( BsHttp.get().getState() ) {
			// 通信完了→解析
			case 1:
				// -1 marks a reply that is missing or unparsable. Keys are read in order, so a
				// missing later key still leaves the earlier Main.var values updated before the
				// catch sets ret back to -1.
				int ret = -1;
				int err_cd = -1;

				try {
					JSONObject json = new JSONObject( BsHttp.get().getString() );
					// 実行結果を取得
					ret = json.getInt("ret");
					Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
					Main.var[Main.VAR_gp_rates] = json.getInt("rate");
					err_cd = json.getInt("error");
					// The single-argument URLDecoder.decode uses the platform default encoding.
					Main.httpStr = URLDecoder.decode(json.getString("message"));
					Main.httpTitle = URLDecoder.decode(json.getString("title"));
					Main.var[Main.VAR_free_member_flag] = json.getBoolean("free_member") ? 1 : 0;
				} catch ( Exception e ) {
					ret = -1;
				}

				// Routing: ret -1 goes to 14; ret 0 routes by error code; any other ret goes to 12
				// for free members and to 2 (slider dialog) otherwise.
				if ( ret == -1 ) {
					Main.getMainClass().stopConnectDialog();
					// Clearing the transaction id means later tran and commit bodies leave tran_id
					// out.
					Main.gp_tran_id = "";
					// 通信エラーダイアログクリエイト
					Main.var[Main.VAR_gp_auth_state] = 14;
				} else if ( ret == 0 ) {
					Main.getMainClass().stopConnectDialog();
					Main.gp_tran_id = "";
					// Codes 0 and 2 show the server's own message (16), code 1 the generic
					// communication error (17), code 3 the no-GP dialog (18), and anything else
					// also 17.
					if (err_cd == 0 || err_cd == 2) {
						Main.var[Main.VAR_gp_auth_state] = 16;
					} else if ( err_cd == 1 ) {
						Main.var[Main.VAR_gp_auth_state] = 17;
					} else if ( err_cd == 3 ) {
						// ギャルポ無いダイアログ
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						// Code 3 replaces the decoded title with a fixed resource string before
						// the no-GP dialog is created.
						Main.var[Main.VAR_gp_auth_state] = 18;
					} else {
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				} else if( 1 == Main.var[Main.VAR_free_member_flag] ){
					// 無料会員は利用不可
					Main.getMainClass().createMessageDialog( "無料会員版のため利用できません" );
					// The message dialog is created before the connect dialog is stopped. State 12
					// then leaves without offering an exchange.
					Main.getMainClass().stopConnectDialog();
					Main.var[Main.VAR_gp_auth_state] = 12;

				} else {
					// Success for a paying member: go on to build the slider dialog.
					Main.var[Main.VAR_gp_auth_state] = 2;
				}

				// 共通情報をファイル保存
				Main.MakeSaveFile(true);
				// MakeSaveFile runs for every completed reply, including error replies, so updated
				// user_gp and rate values are persisted.
				break;

			// Transport failure goes straight to the error dialog state. The rate body cached in
			// send_data is kept.
			case 2:
			case 4:
				// 通信接続失敗
				Main.var[Main.VAR_gp_auth_state] = 14;
				break;

			default:
				break;
		}

		// 割込みフラグが立っていれば呼び出し元の画面へ戻る
		if ( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ) {

			// This check runs after the switch on every poll, so a cancel overrides any state
			// chosen above. Only VAR_resume_cancel is cleared here.
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	/**
	 * ギャルポ交換実行処理（ギャルポTRAN実行）
	 */
	private void connectGpExchangeTranInit() {

		//通信引数でTRANに必要なデータ作成
		String send_data = "";
		// The local send_data hides the field, so the tran body is rebuilt on every call with the
		// current slider amount.
		JSONObject json = new JSONObject();
		try {
			json.put( "imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()) );
			json.put( "imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()) );
			json.put( "app_id", 5);

			// game_point is the amount picked with the slider, at least the minimum unless the
			// zero check was skipped.
			json.put( "game_point", Main.var[Main.VAR_exchange_gp] );

			// tran_idが空でなければ付加する
			if ( !Main.gp_tran_id.equals("") && Main.gp_tran_id.length() != 0 ) {
				// tran_id is sent only when an earlier step stored one. Every error path here
				// clears it.
				json.put("tran_id", Main.gp_tran_id);
			}
			// 共通キー付加追加
			send_data = Main.getMainClass().encodeAddJson( json.toString() );
		} catch ( Exception e ) {

		}

		// 通信実行
		BsHttp.get().connect( Main.GetContext().getString( R.string.url_gp_exchange_tran ), send_data );
		// Unlike the rate request, there is no isConnect check. The request is issued at once and
		// the state moves to 6 regardless.
		Main.var[Main.VAR_gp_auth_state] = 6;
	}

	/**
	 * ギャルポ交換実行処理（ギャルポTRAN実行）
	 */
	private void connectGpExchangeTran() {

		// Polled once per frame in state 6, with the same result codes as connectGetGpRates.
		switch ( BsHttp.get().getState() ) {
			// 通信完了→解析
			case 1:
				int ret = -1;
				int err_cd = -1;

				try {

					JSONObject json = new JSONObject( BsHttp.get().getString() );
					// 実行結果を取得
					ret = json.getInt("ret");
					// The reply refreshes both the user's GP total and the game's GP value.
					Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
					Main.var[Main.VAR_game_gp] = json.getInt("game_gp");
					err_cd = json.getInt("error");
					Main.httpStr = URLDecoder.decode(json.getString("message"));
					Main.httpTitle = URLDecoder.decode(json.getString("title"));

				} catch ( Exception e ) {
					ret = -1;
				}

				// Error routing is the same as for the rate fetch: -1 goes to 14, and ret 0 goes
				// to 16, 17 or 18 by error code.
				if ( ret == -1 ) {
					Main.getMainClass().stopConnectDialog();
					Main.gp_tran_id = "";
					// 通信エラーダイアログクリエイト
					Main.var[Main.VAR_gp_auth_state] = 14;
				} else if ( ret == 0 ) {
					Main.getMainClass().stopConnectDialog();
					Main.gp_tran_id = "";
					if (err_cd == 0 || err_cd == 2) {
						Main.var[Main.VAR_gp_auth_state] = 16;
					} else if ( err_cd == 1 ) {
						Main.var[Main.VAR_gp_auth_state] = 17;
					} else if ( err_cd == 3 ) {
						// ギャルポ無いダイアログ
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						Main.var[Main.VAR_gp_auth_state] = 18;
					} else {
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				} else {
					// A successful tran reply moves on to the commit request.
					Main.var[Main.VAR_gp_auth_state] = 7;
				}

				// 共通情報をファイル保存
				Main.MakeSaveFile(true);

				break;

			case 2:
			case 4:
				// 通信接続失敗
				Main.var[Main.VAR_gp_auth_state] = 14;
				break;

			default:
				break;
		}

		// 割込みフラグが立っていれば呼び出し元の画面へ戻る
		if ( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ) {

			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	/**
	 * ギャルポ交換実行処理コミット実行処理
	 */
	private void connectGpExchangeCommitInit() {

		//通信引数でCOMMITに必要なデータ作成
		String send_data = "";

		// Builds the same fields as the tran body, and again includes tran_id only when it is
		// non-empty.
		JSONObject json = new JSONObject();
		try {
			json.put( "imsi", BsHttp.get().stringEncryption(Main.getcasino().getSubscriberID()) );
			json.put( "imei", BsHttp.get().stringEncryption(Main.getcasino().getDeviceID()) );
			json.put( "app_id", 5);

			json.put( "game_point", Main.var[Main.VAR_exchange_gp] );

			// tran_idが空でなければ付加する
			if ( !Main.gp_tran_id.equals("") && Main.gp_tran_id.length() != 0 ) {
				json.put( "tran_id", Main.gp_tran_id );
			}
			// 共通キー付加追加
			send_data = Main.getMainClass().encodeAddJson( json.toString() );
		} catch ( Exception e ) {

		}

		// 通信実行
		BsHttp.get().connect( Main.GetContext().getString( R.string.url_gp_exchange_commit ), send_data );
		// The commit reply is polled in state 8.
		Main.var[Main.VAR_gp_auth_state] = 8;

	}

	/**
	 * ギャルポ交換実行処理（ギャルポCOMMIT実行）
	 */
	private void connectGpExchangeCommit() {

		SystemDat   dat    = Share.pSystemDat;

		// A completed commit reply carries the chips granted. Only a success credits them to the
		// balance.
		switch ( BsHttp.get().getState() ) {
			// 通信完了→解析
			case 1:
				int ret = -1;
				int err_cd = -1;

				try {

					JSONObject json = new JSONObject( BsHttp.get().getString() );
					// 実行結果を取得
					ret = json.getInt("ret");
					// All five values are read before ret is checked, so even an error reply
					// updates user_gp, game_gp and VAR_exchanged_chip when those keys are present.
					Main.var[Main.VAR_user_gp] = json.getInt("user_gp");
					Main.var[Main.VAR_game_gp] = json.getInt("game_gp");
					// 取得チップ数
					Main.var[Main.VAR_exchanged_chip] = json.getInt("chip");

					err_cd = json.getInt("error");
					Main.httpStr = URLDecoder.decode(json.getString("message"));
					Main.httpTitle = URLDecoder.decode(json.getString("title"));

				} catch ( Exception e ) {
					ret = -1;
				}

				// Same routing as the tran step. Only success reaches state 9.
				if ( ret == -1 ) {
					Main.getMainClass().stopConnectDialog();
					Main.gp_tran_id = "";
					// 通信エラーダイアログクリエイト
					Main.var[Main.VAR_gp_auth_state] = 14;
				} else if ( ret == 0 ) {
					Main.getMainClass().stopConnectDialog();
					Main.gp_tran_id = "";
					if (err_cd == 0 || err_cd == 2) {
						Main.var[Main.VAR_gp_auth_state] = 16;
					} else if ( err_cd == 1 ) {
						Main.var[Main.VAR_gp_auth_state] = 17;
					} else if ( err_cd == 3 ) {
						// ギャルポ無いダイアログ
						Main.httpTitle = Main.GetContext().getString(R.string.gp_none_title2);
						Main.var[Main.VAR_gp_auth_state] = 18;
					} else {
						Main.var[Main.VAR_gp_auth_state] = 17;
					}
				} else {
					// 処理成功
					// 取得チップを加算する
					dat.m_TotalDollarLimit += Main.var[Main.VAR_exchanged_chip];
					// The shown balance jumps to the new limit rather than counting up through
					// NumberAction. A limit of 40 plus 150 chips sets both values to 190.
					dat.m_TotalDollar = dat.m_TotalDollarLimit;
					// State 9 shows the exchange result dialog.
					Main.var[Main.VAR_gp_auth_state] = 9;

					// Google Analytics チップ変更計測
					if (dat.m_nNowTask == 7) {
						// For tasks 7 to 10, two tracker events are sent, one for chips added and
						// one for GP spent, each guarded by a null check. Other tasks send none.
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("BlackJack",
									"add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
						}
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("BlackJack",
									"exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
						}

					}else if (dat.m_nNowTask == 8) {
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Porker",
									"add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
						}
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Porker",
									"exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
						}
					}else if (dat.m_nNowTask == 9) {
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Bakara",
									"add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
						}
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Bakara",
									"exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
						}
					}else if (dat.m_nNowTask == 10) {
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Slot",
									"add", "チップ追加量", Main.var[Main.VAR_exchanged_chip]);
						}
						if (Main.getcasino().GetGoogleTracker() != null) {

							Main.getcasino().GetGoogleTracker().trackEvent("Slot",
									"exchange", "チップ交換量", Main.var[Main.VAR_exchange_gp]);
						}
					}
				}

				// 共通情報をファイル保存
				Main.MakeSaveFile(true);

				break;

			case 2:
			case 4:
				// 通信接続失敗
				Main.var[Main.VAR_gp_auth_state] = 14;
				break;

			default:
				break;
		}

		// 割込みフラグが立っていれば呼び出し元の画面へ戻る
		if ( Main.var[Main.VAR_connect_cancel] == 1 || Main.var[Main.VAR_resume_cancel] == 1 ) {

			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	/**
	 * ギャルポ消費ダイアログクリエイト
	 */
	private void createGpConsumeDialog() {

		// Caption slots 1 and 2 take the server's decoded title and message.
		Main.getMainClass().GetBsDialog().setItemCaption( 1, Main.httpTitle );
		Main.getMainClass().GetBsDialog().setItemCaption( 2, Main.httpStr );

		// The three button ids from the use_gp_dialog layout are wrapped in BsCustomDialogParams,
		// in the same order as btnIdTbl.
		int[] btnIdTbl = {R.id.GpBtnYesNet, R.id.GpBtnYes, R.id.GpBtnNo};
		BsCustomDialogParams[] btnParam = new BsCustomDialogParams[3];

		for ( int i=0; i<3; i++ ) {
			btnParam[i] = new BsCustomDialogParams();
			btnParam[i].id = btnIdTbl[i];
		}

		// Supplies the custom layout and the buttons before doShowDialog, which needs them in
		// place first.
		Main.getMainClass().GetBsDialog().setCustomDialogParams( R.layout.use_gp_dialog, 0, btnParam );
		Main.getMainClass().GetBsDialog().doShowDialog( 3, 0, true );
	}

	/**
	 * ギャルポ交換ダイアログ待ち状態
	 */
	private void checkGpExchangeDialog() {

		// 交換ボタンが押された
		if ( 1 == m_GpExchangeDialogState ) {

			// Clears VAR_exchange_flag on the frame the exchange button's release is handled.
			Main.var[Main.VAR_exchange_flag] = 0;

			// 交換枚数０はギャルポ交換送信不可
			if ( 0 >= Main.var[Main.VAR_exchange_gp] && 0 == Main.var[Main.VAR_zero_check_skip] ) {
				// An amount of 0 or less is rejected unless var[VAR_zero_check_skip] is set. State 12 clears
				// var[VAR_zero_check_skip].
				Main.getMainClass().createMessageDialog( "1GP以上を交換して下さい。" );

				// The rejection leaves the state at 3, so the slider stays up and a new release is
				// needed.
				m_GpExchangeDialogState = 0;

			} else {
				// ギャルポ交換チェックダイアログクリエイト
				Main.getMainClass().createGpExChangeCheckDialog();
				// ギャルポ交換ダイアログ削除
				Main.getMainClass().stopGpExChangeDialog();

				// ギャルポ交換チェックダイアログ待ち状態へ
				Main.var[Main.VAR_gp_auth_state] = 4;
			}
		}

		// 割込みによるダイアログ待ち状態解除
		if ( Main.var[Main.VAR_resume_cancel] == 1 ) {

			// A resume while the slider is up leaves through state 13 to the calling scene.
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	/**
	 * ギャルポ交換チェックダイアログ待ち状態
	 */
	private void checkGpExchangeDialogCheck() {

		// 決定
		if ( -1 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {

			// Index -1 is the confirm button. The state then moves to 5 behind a progress dialog.
			Main.getMainClass().startConnectDialog( 0, "ＣＨＩＰ交換中・・・" );

			Main.var[Main.VAR_gp_auth_state] = 5;
		}
		// 取り消し
		else if ( -2 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {

			// Index -2 goes back to the slider. DrawExchange draws the slider itself in state 3,
			// so it reappears with the previous amount.
			m_GpExchangeDialogState = 0;

			// ギャルポ交換ダイアログ待ち状態へ
			Main.var[Main.VAR_gp_auth_state] = 3;
		}

		// キャンセルまたは割込みによるダイアログ待ち状態解除
		if ( Main.getMainClass().GetBsDialog().IsCanceled() ||
			 Main.var[Main.VAR_resume_cancel] == 1 ) {

			// This check comes after the button checks, so a cancel or resume on the same frame
			// overrides either choice and returns to the caller.
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;

			// The dialog is dismissed only on this exit path.
			Main.getMainClass().GetBsDialog().dismiss();
		}
	}

	/**
	 * ギャルポ交換結果ダイアログ待ち状態
	 */
	private void checkGpExchangedDialog() {

		// ギャルポ交換結果ダイアログ
		if ( 1 == Main.var[Main.VAR_exchanged_flag] ) {

			// VAR_exchanged_flag is cleared as soon as it is seen, so the result is handled only
			// once.
			Main.var[Main.VAR_exchanged_flag] = 0;

			// ギャルポ交換結果ダイアログ削除
			Main.getMainClass().stopGpExChangedDialog();

			// 次の画面へ遷移へ
			Main.var[Main.VAR_gp_auth_state] = 12;
		}

		// 割込みによるダイアログ待ち状態解除
		if ( Main.var[Main.VAR_resume_cancel] == 1 ) {

			// A resume overrides the move to 12 made above on the same frame.
			Main.var[Main.VAR_resume_cancel] = 0;
			Main.var[Main.VAR_gp_auth_state] = 13;
		}
	}

	/**
	 * ＧＰ消耗メッセージダイアログクリエイト
	 */
	private void createGpUseMessageDialog() {

		// Caption 1 shows the GP held, taken from VAR_user_gp. Caption 2 shows the server message
		// and caption 8 the OK label.
		Main.getMainClass().GetBsDialog().setItemCaption(1, "所持:" + Main.var[Main.VAR_user_gp] + "GP");
		Main.getMainClass().GetBsDialog().setItemCaption(2, Main.httpStr);
		Main.getMainClass().GetBsDialog().setItemCaption(8, Main.GetContext().getString(R.string.cmn_str_ok));

		Main.getMainClass().GetBsDialog().doShowDialog(1);
	}

	/**
	 * DrawExchange をサブクラスから呼ぶ入口（自前の DrawExchange を持たない TaskSlot が使う）
	 */
	void DrawGpExchange() {
		DrawExchange();
	}

	/**
	 * ギャルポ交換スライダー＆交換ボタン描画処理
	 */
	private void DrawExchange() {

		// Drawn only in states 2 and 3, the frames when the slider dialog is current.
		SystemDat   dat    = Share.pSystemDat;

		// ギャルポ交換ダイアログ表示中
		if ( 2 == Main.var[Main.VAR_gp_auth_state] || 3 == Main.var[Main.VAR_gp_auth_state] ) {

			// アルファブレンド設定
			Main.getMainClass().setAlphaBlend( 1 );

			// Every image and digit in the dialog comes from texture slot 1.
			Main.getMainClass().setDrawExTexture( 1, 1024.0f );

			// ダイアログ背景テクスチャ描画
			Main.getMainClass().drawImageEx( 48, Share.getCanvas().getWidth() / 2, Share.getCanvas().getHeight() / 2, 4 );

			// 交換レート数値描画
			int rates_width = ( Main.getMainClass().calcDigitNum( Main.var[Main.VAR_gp_rates] ) - 1 ) * 16;
			// The digits are 16 px apart, so adding half of (digits - 1) × 16 to the centre
			// centres the number. A rate of 120 gives (3 - 1) × 16 = 32, so x = centre + 16.
			Main.getMainClass().drawNumEx( 1, 57, Main.var[Main.VAR_gp_rates], Share.getCanvas().getWidth() / 2 + 0 + rates_width / 2, Share.getCanvas().getHeight() / 2 - 127, 4 );
			// 交換後の所持ドル数描画
			long total_dollar = dat.m_TotalDollar + Main.var[Main.VAR_exchange_gp];
			// The balance preview is m_TotalDollar plus the GP amount chosen, centred the same
			// way.
			int total_width = ( Main.getMainClass().calcDigitNum( total_dollar ) - 1 ) * 16;
			Main.getMainClass().drawNumEx( 1, 57, 67, total_dollar, Share.getCanvas().getWidth() / 2 + 0 + total_width / 2, Share.getCanvas().getHeight() / 2 - 29, 4 );
			// 交換後ギャルポ数値描画
			int insite_GP = Main.var[Main.VAR_user_gp] - Main.var[Main.VAR_exchange_gp];
			// GP left after the exchange, drawn on the left at -109. The amount being exchanged is
			// drawn on the right at +109.
			int insite_width = ( Main.getMainClass().calcDigitNum( insite_GP ) - 1 ) * 16;
			Main.getMainClass().drawNumEx( 1, 57, insite_GP, Share.getCanvas().getWidth() / 2 - 109 + insite_width / 2, Share.getCanvas().getHeight() / 2 + 70, 4 );
			// 交換ギャルポ数値描画
			int exchange_width = ( Main.getMainClass().calcDigitNum( Main.var[Main.VAR_exchange_gp] ) - 1 ) * 16;
			Main.getMainClass().drawNumEx( 1, 57, Main.var[Main.VAR_exchange_gp], Share.getCanvas().getWidth() / 2 + 109 + exchange_width / 2, Share.getCanvas().getHeight() / 2 + 70, 4 );

			// ギャルポ交換スライダー「つまみ」描画
			if ( true == m_GpExchangeKnobTouchFlag ) {

				// While the knob is held, image 55 is drawn over the whole track as a highlight.
				Main.getMainClass().drawImageEx( 55, Share.getCanvas().getWidth() / 2, Share.getCanvas().getHeight() / 2 + 149, 4 );
			}
			// The knob is drawn at the track's left end (centre - 168) plus its offset.
			Main.getMainClass().drawImageEx( 56, Share.getCanvas().getWidth() / 2 - 168 + m_GpExchangeKnobPosX, Share.getCanvas().getHeight() / 2 + 149, 4 );

			// ギャルポ交換ボタン描画
			int IMG_IDX = 51 + ( ( true == m_GpExchangeButtonTouchFlag ) ? 1 : 0 );
			// The button uses image 52 while pressed and 51 otherwise.
			Main.getMainClass().drawImageEx( IMG_IDX, Share.getCanvas().getWidth() / 2 + 0, Share.getCanvas().getHeight() / 2 + 325, 4 );

			// 描画実行
			Main.getMainClass().updateDrawEx();

			// アルファブレンド解除
			Main.getMainClass().setAlphaBlend( 0 );
		}
	}

	/**
	 * ギャルポ交換のタッチダウンチェック（スライダー摘み部分）
	 * @return
	 */
	boolean touchDownCheckGpExchangeKnob() {

		SystemDat   dat    = Share.pSystemDat;

		// Ignored while the knob is already held, so a second touch cannot restart the drag.
		if ( false == m_GpExchangeKnobTouchFlag ) {

			// タッチダウン部分がスライダー摘みか？
			if ( Main.fPointX >= Share.getCanvas().getWidth() / 2 - 168 - 34 &&
				 Main.fPointX < Share.getCanvas().getWidth() / 2 + 168 + 34 &&
				 Main.fPointY >= Share.getCanvas().getHeight() / 2 + 149 - 44 &&
				 Main.fPointY < Share.getCanvas().getHeight() / 2 + 149 + 44 ) {

				// The hit box spans the whole track plus 34 px on each side and ±44 vertically. A
				// tap anywhere on the track jumps the knob there.
				m_GpExchangeKnobTouchFlag = true;

				// ギャルポ交換スライダー位置算出
				m_GpExchangeKnobPosX = (int)(Main.fPointX - ( Share.getCanvas().getWidth() / 2 - 168 ));
				// The track is 336 px wide. The knob is clamped so var[VAR_exchange_gp] stays between the
				// minimum and the minimum plus the span. For example, a knob at 168 with a span of
				// 300 gives 168 * 300 / 336 = 150.
				if ( 0 > m_GpExchangeKnobPosX ) {
					// Clamped to the 336 px track before the value is computed.
					m_GpExchangeKnobPosX = 0;
				}
				if ( 336 < m_GpExchangeKnobPosX ) {
					m_GpExchangeKnobPosX = 336;
				}
				// value値算出
				int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
				// 交換ギャルポ設定
				Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;

				// True tells the caller that this touch was used by the slider.
				return true;
			}
		}

		return false;
	}

	/**
	 * ギャルポ交換のタッチアップチェック（スライダー摘み部分）
	 * @return
	 */
	boolean touchUpCheckGpExchangeKnob() {

		// スライダー摘みを押してるか？
		if ( true == m_GpExchangeKnobTouchFlag ) {

			// Releasing only lets go of the knob. The amount stays as the last down or move set
			// it.
			m_GpExchangeKnobTouchFlag = false;

			return true;
		}

		return false;
	}
	/**
	 * ギャルポ交換のタッチムーブチェック（スライダー摘み部分）
	 * @return
	 */
	boolean touchMoveCheckGpExchangeKnob() {

		// スライダー摘みを押してるか？
		if ( true == m_GpExchangeKnobTouchFlag ) {

			// ギャルポ交換スライダー位置算出
			m_GpExchangeKnobPosX = (int)(Main.fPointX - ( Share.getCanvas().getWidth() / 2 - 168 ));
			// A finger past the right end, for example at offset 400, is clamped to 336, which
			// gives the full span: minimum + span × 336 / 336.
			if ( 0 > m_GpExchangeKnobPosX ) {
				m_GpExchangeKnobPosX = 0;
			}
			if ( 336 < m_GpExchangeKnobPosX ) {
				m_GpExchangeKnobPosX = 336;
			}
			// value値算出
			int value = m_GpExchangeKnobPosX * m_GpExchangeSliderValueMax / 336;
			// 交換ギャルポ設定
			Main.var[Main.VAR_exchange_gp] = m_GpExchangeSliderValueMin + value;
		}

		// Returns true whether or not the knob is held.
		return true;
	}

	/**
	 * ギャルポ交換のタッチダウンチェック（交換ボタン）
	 * @return
	 */
	boolean touchDownCheckGpExchangeButton() {

		SystemDat   dat    = Share.pSystemDat;

		// タッチダウン部分が交換ボタンか？
		if ( Main.fPointX >= Share.getCanvas().getWidth() / 2 + 0 - 178 &&
			 Main.fPointX < Share.getCanvas().getWidth() / 2 + 0 + 178 &&
			 Main.fPointY >= Share.getCanvas().getHeight() / 2 + 325 - 56 &&
			 Main.fPointY < Share.getCanvas().getHeight() / 2 + 325 + 56 ) {

			// The hit box is 356 by 112 px around the button at centre + 325. The pressed flag is
			// kept until release or slide-off.
			m_GpExchangeButtonTouchFlag = true;

			// SE再生
			Main.playSE(4);
			// Sound 4 and a 200 ms vibration confirm the press.
			Main.getMainClass().setVibration( 200 );

			return true;
		}

		return false;
	}

	/**
	 * ギャルポ交換のタッチアップチェック（交換ボタン）
	 * @return
	 */
	boolean touchUpCheckGpExchangeButton() {

		// 交換ボタンを押してるか？
		if ( true == m_GpExchangeButtonTouchFlag ) {

			// The exchange runs only if the finger is still on the button at release.
			// touchMoveCheckGpExchangeButton clears the flag when it slides off.
			m_GpExchangeButtonTouchFlag = false;

			// 交換実行状態へ
			m_GpExchangeDialogState = 1;

			return true;
		}

		return false;
	}
	/**
	 * ギャルポ交換のタッチムーブチェック（交換ボタン）
	 * @return
	 */
	boolean touchMoveCheckGpExchangeButton() {

		// ギャルポ交換ボタンを押してるか？
		if ( true == m_GpExchangeButtonTouchFlag ) {

			// ボタン外に指がある場合
			if ( !( Main.fPointX >= Share.getCanvas().getWidth() / 2 + 0 - 178 &&
				 Main.fPointX < Share.getCanvas().getWidth() / 2 + 0 + 178 &&
				 Main.fPointY >= Share.getCanvas().getHeight() / 2 + 325 - 56 &&
				 Main.fPointY < Share.getCanvas().getHeight() / 2 + 325 + 56 ) ) {

				// Sliding off cancels the press. Sliding back on does not restore it, because only
				// touch down sets the flag.
				m_GpExchangeButtonTouchFlag = false;
			}
		}

		return true;
	}

	/**
	 * 復帰処理
	 */
	@Override
	void Resume() {

		// Any pending dialog type is dropped and no bet button stays pressed after returning to
		// the app.
		m_DialogType = 0;

		for ( int i = 0; i < 3; ++i ) {
			m_ButtonTouchFlag[i] = false;
		}

		for ( int i = 0; i < 3; ++i ) {
			// Re-renders the three coloured labels into texture 13 on rows 81 + 22i, each starting
			// at x 1, and keeps their widths.
			m_InstantRankChangeTextLength[i] = Main.getMainClass().createStrTex( 13, InstantRankStr[i], 1, i * 22 + 81, 20, InstantRankStrRGB[i][0], InstantRankStrRGB[i][1], InstantRankStrRGB[i][2], true );
			// Places the ending text on each label's row just after the label. The width kept is
			// the one from the last pass.
			m_InstantRankTextEndLength = Main.getMainClass().createStrTex( 13, "しました。", m_InstantRankChangeTextLength[i] + 1, i * 22 + 81, 20, 255, 255, 255, true );
		}
		if ( null != m_InstantRankStr ){
			// The rank sentence on row 147 is rebuilt only when a message has been built before.
			m_InstantRankTextLength = Main.getMainClass().createStrTex( 13, m_InstantRankStr, 1, 147, 20, 255, 255, 255, true );
		}

		// 体験版終了画面の場合は終了ダイアログを表示する
		if( 1010 == m_nNowScene ){
			// Scene 1010 is the trial-end screen, so its dialog is shown again and the BGM step is
			// skipped.
			Main.getMainClass().createTrialEndDialog(Main.GetContext().getString(R.string.trial_end));
		} else {
			if( 1004 == m_nNowScene ) {
				// A resume during scene 1004 abandons it: the scene returns to m_nBackScene and
				// the exchange machine restarts from 0.
				ChangeScene(m_nBackScene);
				Main.var[Main.VAR_gp_auth_state] = 0;
			}

			// 復帰時にフェード中にBGMを再生しない
			if (b_FadeFlg == 0) {
				// BGM再生
				Main.playBGM(Main.playSndID);
			}
		}
	}

	/*************************************** テーブル・カード関係 ****************************************/


	/**
	 * テーブル底描画
	 *
	 * @param load_idx
	 * @param img_idx
	 */
	void DrawTableBg(int load_idx, int img_idx) {

		SystemDat st = Share.pSystemDat;

		// テーブル底を描画
		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);

		// The floor image is drawn twice side by side from centre - 240, the second copy shifted
		// right by its own width, and both are tinted with TableColor.
		Main.getMainClass().drawImageEx(img_idx + 0, Share.getCanvas().getWidth() / 2 - 240, Share.getCanvas().getHeight() / 2 + 400, 6, TableColor[st.g_TableColor]);
		// Uses the atlas width of img_idx, so the two halves meet exactly.
		Main.getMainClass().drawImageEx(img_idx + 0, Share.getCanvas().getWidth() / 2 - 240 + TextureInfo[img_idx + 0][2], Share.getCanvas().getHeight() / 2 + 400, 6, TableColor[st.g_TableColor]);

		// The floor is flushed with updateDrawEx2, while the frame in DrawTable uses updateDrawEx.
		Main.getMainClass().updateDrawEx2();

		return;
	}
	/**
	 * テーブル枠描画
	 *
	 * @param load_idx
	 * @param img_idx
	 */
	void DrawTable(int load_idx, int img_idx) {

		SystemDat st = Share.pSystemDat;

		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);

		// 右半分は左右反転して描画
		int IMG_FRAME_01 = img_idx + 2 + st.g_TableType;
		// The upper frame is chosen by g_TableType starting at img_idx + 2. It is raised by the
		// height of entry img_idx + 1 above the floor line at +400.
		Main.getMainClass().drawImageEx(IMG_FRAME_01,       Share.getCanvas().getWidth()/2-240,                  Share.getCanvas().getHeight()/2+400-TextureInfo[img_idx + 1][3],           6);
		// The right half reuses the same image mirrored. The source starts at the image's right
		// edge with a negative width, so x 1 and width 480 become start 481 and width -480.
		Main.getMainClass().drawScaledImageEx(Share.getCanvas().getWidth()/2-240+TextureInfo[IMG_FRAME_01][2],Share.getCanvas().getHeight()/2+400-TextureInfo[img_idx + 1][3], TextureInfo[IMG_FRAME_01][2],TextureInfo[IMG_FRAME_01][3],  TextureInfo[IMG_FRAME_01][0]                   +TextureInfo[IMG_FRAME_01][2],TextureInfo[IMG_FRAME_01][1],-TextureInfo[IMG_FRAME_01][2],TextureInfo[IMG_FRAME_01][3],6);
		int IMG_FRAME_02 = img_idx + 5 + st.g_TableType;
		// The lower frame, chosen by g_TableType starting at img_idx + 5, is drawn and mirrored
		// the same way at the floor line.
		Main.getMainClass().drawImageEx(IMG_FRAME_02       ,Share.getCanvas().getWidth()/2-240,Share.getCanvas().getHeight()/2+400,6);
		Main.getMainClass().drawScaledImageEx(Share.getCanvas().getWidth()/2-240+TextureInfo[IMG_FRAME_02][2],Share.getCanvas().getHeight()/2+400, TextureInfo[IMG_FRAME_02][2],TextureInfo[IMG_FRAME_02][3],  TextureInfo[IMG_FRAME_02][0]+TextureInfo[IMG_FRAME_02][2],TextureInfo[IMG_FRAME_02][1],-TextureInfo[IMG_FRAME_02][2],TextureInfo[IMG_FRAME_02][3],6);
		Main.getMainClass().updateDrawEx();

		return;
	}

	/**
	 * ベットエリア描画
	 *
	 * @param idx
	 */
	void DrawBetArea(int idx) {
		// ベット確定後は描画しない
		if (6 != b_Dealer.bubbleType) {
			int a;
			// Without a bet (bubble not 1) the pulse lasts 78 frames. Counter 1 to 40 gives alpha
			// (cnt - 1) × 0.025, up to 0.975; counter 41 to 78 gives (79 - cnt) × 0.025; counter
			// 79 resets to 1.
			if (1 != b_Dealer.bubbleType) {
				m_BetAreaCnt++;
				if (m_BetAreaCnt <= 40) {
					a = (m_BetAreaCnt - 1) / 1;
				} else if (m_BetAreaCnt <= 78) {
					a = 80 - (m_BetAreaCnt - 1) / 1 - 2;
					if (a <= 0) {
						m_BetAreaCnt = 1;
						a = (m_BetAreaCnt - 1) / 1;
					}
				} else {
					m_BetAreaCnt = 1;
					a = (m_BetAreaCnt - 1) / 1;
				}
				Main.getMainClass().setAlphaBlend2(1);
				// setAlphaBlend2 and the GL colour apply the pulse alpha to the bet-area image
				// drawn below.
				Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, a * 0.025f );
			} else {
				// With a bet placed (bubble 1) the pulse lasts 30 frames: counter 1 to 16 rises
				// from 0 to 15, and counter 17 to 30 falls as 31 - cnt.
				m_BetAreaCnt++;
				if (m_BetAreaCnt <= 16) {
					a = (m_BetAreaCnt - 1) / 1;
				} else if (m_BetAreaCnt <= 30) {
					a = 32 - (m_BetAreaCnt - 1) / 1 - 2;
					if (a <= 0) {
						m_BetAreaCnt = 1;
						a = (m_BetAreaCnt - 1) / 1;
					}
				} else {
					m_BetAreaCnt = 1;
					a = (m_BetAreaCnt - 1) / 1;
				}
				Main.getMainClass().setAlphaBlend2(1);
				// The step is 0.0625, so the faster pulse still peaks at 15 × 0.0625 = 0.9375.
				Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, a * 0.0625f );
			}
			// The bet area is drawn at the same centre + 184 that DrawPayDollar starts from.
			Main.getMainClass().drawImageEx( idx ,Share.getCanvas().getWidth()/2, Share.getCanvas().getHeight()/2+184,4 );
			Main.getMainClass().updateDrawEx3();
			// Restores opaque white so later draws are not faded.
			Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );

		}
	}

	/**
	 * ベット中チップ画像描画
	 *
	 * int load_idx＝ロードしてるスプライトIDをセット
	 * int img_idx＝使う画像の先頭インデックス
	 */
	void DrawBetChip(int load_idx, int img_idx) {

		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);

		// Slots are drawn from last to first, so slot 0 ends up on top.
		for ( int i = m_BetChipTypeNum - 1; i >= 0; i-- ) {
			if ( true == m_NowBetChip[i].draw_flag ) {
				int IDX = img_idx + m_NowBetChip[i].type;
				float scale = m_NowBetChip[i].scale;

				// Each stack is drawn with its own alpha through the GL colour.
				Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, m_NowBetChip[i].alpha );

				for ( int j = 0; j < m_NowBetChip[i].stack_num; ++j ) {
					// Chip j in a stack is drawn 5 px higher than chip j - 1, at the slot's scaled
					// offset and scaled to the slot's size.
					Main.getMainClass().drawScaledImageEx( IDX, m_BetChipBasePos.x + (int)( ChipOffSetPos[m_BetChipTypeNum - 1][i][0] * ( scale + 0.19999999f ) ), m_BetChipBasePos.y + (int)( ChipOffSetPos[m_BetChipTypeNum - 1][i][1] * ( scale + 0.19999999f ) ) - j * 5, (int)( TextureInfo[IDX][2] * scale ), (int)( TextureInfo[IDX][3] * scale ), 4 );
				}
			}
		}
		Main.getMainClass().updateDrawEx();

		// Restores full opacity after the per-slot alpha.
		Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
	}

	/**
	 * チップアイコン描画
	 *
	 * @param load_idx
	 * @param img_idx
	 */
	void DrawChipIcon(int load_idx, int img_idx) {

		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);

		for ( int i = 0; i < 6; ++i ) {
			if ( true == m_ChipIcon[i].draw_flag ) {
				int IDX = img_idx + m_ChipIcon[i].type;
				// Idle icons are drawn at their natural size. An icon being dragged or touched is
				// drawn at 1.2× size.
				if ( ( false == m_ChipIcon[i].drag_flag )&&( 0 == m_ChipIcon[i].active_cnt ) ) {
					Main.getMainClass().drawImageEx( IDX, m_ChipIcon[i].px, m_ChipIcon[i].py, 4 );
				} else{
					// This method issues no updateDrawEx, unlike DrawBetChip.
					Main.getMainClass().drawScaledImageEx( IDX, m_ChipIcon[i].px, m_ChipIcon[i].py, (int)( TextureInfo[IDX][2] * 1.2f ), (int)( TextureInfo[IDX][3] * 1.2f ), 4 );
				}
			}
		}
	}

	/**
	 * 吹き出し描画処理
	 *
	 * @param idx
	 */
	void DrawBubble(int idx) {

		if ( 0 < b_Dealer.bubbleCnt ) {

			// The bubble frame is image idx. It is visible while bubbleCnt is positive.
			Main.getMainClass().drawImageEx( idx, Share.getCanvas().getWidth()/2 + 154, Share.getCanvas().getHeight()/2 -292, 4 );
			// The bubble text image is idx + bubbleType, drawn slightly offset onto the frame.
			Main.getMainClass().drawImageEx( b_Dealer.bubbleType + idx, Share.getCanvas().getWidth()/2 + 156, Share.getCanvas().getHeight()/2 -295, 4 );
		}
	}

	/**
	 * 配当枚数描画
	 *
	 * @param load_idx
	 * @param img_idx
	 */
	void DrawPayDollar(int load_idx, int img_idx) {

		SystemDat       dat    = Share.pSystemDat;


		// 配当枚数
		if ( 0 < m_PayDollarCnt ) {
			// Each step raises the text 3 px, so at count 20 it sits 60 px above centre + 184.
			int POS_Y = Share.getCanvas().getHeight()/2 + 184 - ( m_PayDollarCnt * 3 );
			// At count 20 the scale is 1.5 and the alpha below is 1 - 0.4 = 0.6. The alpha reaches
			// 0 at count 50.
			float scale = 1.0f + m_PayDollarCnt * 0.025f;
			// The width is the label plus one digit width per digit of m_PayDollar, scaled. It is
			// used to place the label on the left and the number on the right around the centre.
			int WIDTH = (int)( ( TextureInfo[img_idx + 0][2] + TextureInfo[img_idx + 1][2] * Main.getMainClass().calcDigitNum( dat.m_PayDollar ) ) * scale );
			Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);

			// The fade applies to both the number and the label, because both are drawn before the
			// colour is reset.
			Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, 1.0f - m_PayDollarCnt * 0.02f );
			Main.getMainClass().drawScaledNumEx( load_idx, img_idx + 1, dat.m_PayDollar, Share.getCanvas().getWidth()/2 + WIDTH/2, POS_Y, scale, 5 );
			Main.getMainClass().drawScaledImageEx( img_idx + 0, Share.getCanvas().getWidth()/2 - WIDTH/2, POS_Y,(int)( TextureInfo[img_idx + 0][2] * scale ), (int)( TextureInfo[img_idx + 0][3] * scale ), 3 );
			Main.getMainClass().updateDrawEx();

			// Restores full opacity for later draws.
			Main.getGL().glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		}
	}

	/**
	 * 所持ドル描画
	 *
	 * @param load_idx
	 * @param img_idx
	 */
	void DrawTotal(int load_idx, int img_idx){

		SystemDat       dat    = Share.pSystemDat;

		// 枠描画
		Main.getMainClass().drawImageEx( img_idx + 0, Share.getCanvas().getWidth()/2, Share.getCanvas().getHeight()/2 -384, 4 );
		// 所持ドル描画
		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);
		// Digits come from img_idx + 6, and img_idx + 16 is passed as a second image index. The
		// value is right-anchored at centre + 219.
		Main.getMainClass().drawNumEx( load_idx, img_idx + 6, img_idx + 16, dat.m_TotalDollar, Share.getCanvas().getWidth()/2 + 219, Share.getCanvas().getHeight()/2 -385, 4 );
		Main.getMainClass().updateDrawEx();

	}

	/**
	 * ベット枚数描画
	 *
	 * @param load_idx
	 * @param img_idx
	 * @param x
	 * @param y
	 */
	void DrawBet(int load_idx, int img_idx, int x, int y) {

		SystemDat       dat    = Share.pSystemDat;


		// ベット数ドル枚数
		int num_width = ( TextureInfo[img_idx + 6][2] * Main.getMainClass().calcDigitNum( dat.m_BetDollar ) );
		// The frame width is the label width plus one digit width per digit of m_BetDollar, so it
		// grows with the bet.
		int width = TextureInfo[img_idx + 1][2] + num_width;
		int POS_X = x + Share.getCanvas().getWidth()/2;
		int POS_Y = y + Share.getCanvas().getHeight()/2 + 262;


		// Three pieces: a left cap at the left edge, a middle piece stretched to the width, and a
		// right cap at the right edge.
		Main.getMainClass().drawImageEx( img_idx + 2, POS_X - width / 2, POS_Y, 5 );
		Main.getMainClass().drawScaledImageEx( img_idx + 3, POS_X, POS_Y, width, TextureInfo[img_idx + 3][3], 4 );
		Main.getMainClass().drawImageEx( img_idx + 4, POS_X + width / 2, POS_Y, 3 );

		Main.getMainClass().setDrawExTexture(load_idx, 1024.0f);
		// The label sits just inside the left edge and the number ends just inside the right edge,
		// both moved 4 px left.
		Main.getMainClass().drawImageEx( img_idx + 1, POS_X - width / 2 - 4, POS_Y, 3 );
		Main.getMainClass().drawNumEx( load_idx, img_idx + 6, img_idx + 16, dat.m_BetDollar, POS_X + width / 2 - 4, POS_Y, 4 );
	}

	/**
	 * ベットのボタン描画処理
	 *
	 * @param img_idx
	 * @param x
	 * @param y
	 */
	void DrawBetButton(int img_idx, int x, int y) {

		// 状態別の描画
		for (int type = 0; type < 3; type++) {
			// Type 0 has no button, so only clear (1) and repeat (2) are drawn.
			if (type != 0) {

				int POS_X = BetButtonPos[type][0] + x;
				int POS_Y = BetButtonPos[type][1] + y;

				// 直前ベットが無い場合はクリアボタンのみ中央に描画
				if (false == m_PrevBetFlag) {

					// With no previous bet, the clear button moves to the given centre and the
					// repeat button is not drawn at all.
					POS_X = x;
					POS_Y = y;
					if ( 2 == type ) {
						continue;
					}
				}
				// Buttons hidden by touchDownCheckBetArea are skipped.
				if ( true == m_ButtonDrawFlag[type] ) {
					// リピートが無効な場合のリピートボタン
					if ( 2 == type && false == m_RepeatBetFlag ) {
						// A disabled repeat button shows the fixed image img_idx + 6 and is never
						// scaled.
						Main.getMainClass().drawImageEx( img_idx + 6, Share.getCanvas().getWidth()/2 + POS_X, Share.getCanvas().getHeight()/2 + POS_Y, 4 );
					}
					// ボタン描画
					else {
						// The image index is img_idx + type × 2 + pressed. Clear idle is img_idx +
						// 2 and repeat pressed is img_idx + 5. A pressed button is drawn at 1.2×
						// size.
						int IMG_ID = ( img_idx + ( type * 2 + 0 ) + ( ( true == m_ButtonTouchFlag[type] ) ? 1 : 0 ) );
						if ( false == m_ButtonTouchFlag[type] ) {
							Main.getMainClass().drawImageEx( IMG_ID, Share.getCanvas().getWidth()/2 + POS_X, Share.getCanvas().getHeight()/2 + POS_Y, 4 );
						} else {
							Main.getMainClass().drawScaledImageEx( IMG_ID, Share.getCanvas().getWidth()/2 + POS_X, Share.getCanvas().getHeight()/2 + POS_Y, (int)( TextureInfo[IMG_ID][2] * 1.2f ), (int)( TextureInfo[IMG_ID][3] * 1.2f ), 4 );
						}
					}
				}
			}
		}
	}

	/**
	 * チュートリアル画像描画
	 */
	void DrawTutorial() {

		SystemDat st = Share.pSystemDat;
		// チュートリアルメッセージ描画

		int[] DrawPosY = new int[7];
		// Vertical offset from the centre for each tutorial step, indexed by m_TutorialType.
		DrawPosY[0] = 128;
		DrawPosY[1] = -55 - 9;
		// Steps 2 and 3 are drawn higher when the current task is 9.
		DrawPosY[2] = 9 == st.m_nNowTask ? -160 : -112;
		DrawPosY[3] = 9 == st.m_nNowTask ? -160 : -112;
		DrawPosY[4] = 288;
		DrawPosY[5] = -30;
		DrawPosY[6] = 264;

		Main.getMainClass().setDrawExTexture(6, 1024.0f);
		// The tutorial image is 317 + step, taken from texture 6.
		Main.getMainClass().drawImageEx((317 + m_TutorialType), Share.getCanvas().getWidth() / 2, Share.getCanvas().getHeight() / 2 + DrawPosY[m_TutorialType], 4 );
		Main.getMainClass().updateDrawEx();

		return;
	}

    /**
     * カード描画
     *
     * @param backFlg=裏表判定
     * @param ImgId=イメージID
     * @param x=X座標
     * @param y=Y座標
     * @param scale=カード拡縮率
     */
    void DrawCard(boolean backFlg, int ImgId, int x, int y, float scale) {

        SystemDat st = Share.pSystemDat;

        int index;
        if (backFlg) {
            // A face-down card always draws the shared back image 314, whatever its ImgId.
            index = 314;
        } else {
            index = ImgId;
        }
        Main.getMainClass().setAlphaBlend(1);
        Main.getMainClass().setDrawExTexture(5, 1024.0f);

        // The source rectangle comes straight from TextureInfo and the size is scaled, so a card
        // at scale 0.5 is drawn at half the atlas size.
        Main.getMainClass().drawScaledImageEx(x, y,
                (int) (TextureInfo[index][2] * scale),
                (int) (TextureInfo[index][3] * scale),
                TextureInfo[index][0],
                TextureInfo[index][1],
                TextureInfo[index][2],
                TextureInfo[index][3],
                4);
        Main.getMainClass().updateDrawEx();
        Main.getMainClass().setAlphaBlend(0);
    }

    /**
     * カードアニメ描画（2D）
     *
     * @param card
     * @param pri
     */
    void DrawCardAnimation(CARD[] card, int pri) {

        for (int i = 0; i < card.length; i++) {

            // Hidden cards are skipped.
            if (true == card[i].DispFlg) {           // 表示フラグ?
                // Only cards at the given priority are drawn, so calling once per priority layers
                // the cards.
                if (pri == card[i].Priority) { // 指定プライオリティか?
                    // 回転しないカード
                    if (!card[i].Draw3DFlg) {

                        DrawCard(card[i].BackFlg, card[i].ImgId, card[i].Pos.x, card[i].Pos.y, card[i].Scale);

                    } else {

                        // 回転カード描画処理
                        DrawCardRotate(card[i].ImgId, card[i].Pos.x, card[i].Pos.y, card[i].Scale, card[i].AnimeCnt, card[i].BackFlg);

                        // The flip animation advances one step per draw call, not per frame.
                        card[i].AnimeCnt++;

                        // At step 9 the card is turned over and returns to flat drawing. A
                        // face-down card ends face up.
                        if (card[i].AnimeCnt == 9) {
                            card[i].AnimeCnt = 0;
                            // 裏表フラグ転換
                            card[i].BackFlg = !card[i].BackFlg;
                            card[i].Draw3DFlg = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * カード回転アニメ
     *
     * @param idx
     * @param x
     * @param y
     * @param scale
     * @param cnt
     * @param backFlg
     */
    void DrawCardRotate(int idx, int x, int y, float scale, int cnt, boolean backFlg) {

        SystemDat st = Share.pSystemDat;

        // Each step adds 40 degrees, so step 7 is at 280.
        int rotate = cnt * 40;


        if (true == backFlg) {
            // 裏画像→表画像へカード回転
            if (7 >= cnt) {
                // Face-down cards show the back for steps 0 to 7. At step 8 they show the face
                // with angle 360.
                idx = 314;
            } else {
                rotate = 360;
            }
        } else {
            // 表画像→裏画像へカード回転
            if (7 <= cnt) {
                // Face-up cards show the face for steps 0 to 6. From step 7 they show the back
                // with angle 360.
                idx = 314;
                rotate = 360;
            }
        }
        Main.getMainClass().setAlphaBlend(1);
        Main.getMainClass().drawScaledImage(5, idx, x, y, (int) (TextureInfo[idx][2] * scale), (int) (TextureInfo[idx][3] * scale), 4, 1, rotate);
        Main.getMainClass().setAlphaBlend(0);
    }
	/*****************************************************************************************************/


	/*************************************** カード数字変動関係 ******************************************/
	/**
	 * カード数変動処理
	 *
	 * @return
	 */
	boolean NumberAction() {
		SystemDat st = Share.pSystemDat;

		// Returns true when every counter has reached its limit on this call.
		boolean Flg = true;

		// A negative balance limit is clamped to 0 before counting.
		if(st.m_TotalDollarLimit < 0){
			st.m_TotalDollarLimit = 0;
			Flg = true;
		}

		if ( st.m_TotalDollar < st.m_TotalDollarLimit ) {
			Flg = false;
			long num = st.m_TotalDollarLimit - st.m_TotalDollar;
			// Each step closes half the gap plus one. Going from 0 to 100 takes 51, 76, 89, 95,
			// 98, 100, which is six calls.
			st.m_TotalDollar += num / 2 + 1;
			if ( st.m_TotalDollar >= st.m_TotalDollarLimit ) {
				st.m_TotalDollar = st.m_TotalDollarLimit;
				Flg = true;
			}
		} else if ( st.m_TotalDollar > st.m_TotalDollarLimit ) {
			Flg = false;
			long num = st.m_TotalDollar - st.m_TotalDollarLimit;
			// Counting down uses the same step, and the clamp ends exactly on the limit.
			st.m_TotalDollar -= num / 2 + 1;
			if ( st.m_TotalDollar <= st.m_TotalDollarLimit ) {
				st.m_TotalDollar = st.m_TotalDollarLimit;
				Flg = true;
			}
		}

		// The bet counter only counts up. A bet shown above its limit is left as is.
		if ( st.m_BetDollar < st.m_BetDollarLimit ) {
			Flg = false;
			long num = st.m_BetDollarLimit - st.m_BetDollar;
			st.m_BetDollar += num / 2 + 1;
			if ( st.m_BetDollar >= st.m_BetDollarLimit ) {
				st.m_BetDollar = st.m_BetDollarLimit;
				// Done only if the balance above has also reached its target.
				Flg = ( st.m_TotalDollar == st.m_TotalDollarLimit );
			}
		}

		// The payout counts toward its limit in both directions.
		if ( st.m_PayDollar > st.m_PayDollarLimit ) {
			Flg = false;
			long num = st.m_PayDollar - st.m_PayDollarLimit;
			st.m_PayDollar -= num / 2 + 1;
			if ( st.m_PayDollar <= st.m_PayDollarLimit ) {
				st.m_PayDollar = st.m_PayDollarLimit;
				// Done only if the balance and the bet have also reached theirs.
				Flg = ( st.m_TotalDollar == st.m_TotalDollarLimit && st.m_BetDollar >= st.m_BetDollarLimit );
			}
		} else if ( st.m_PayDollar < st.m_PayDollarLimit ) {
			Flg = false;
			long num = st.m_PayDollarLimit - st.m_PayDollar;
			st.m_PayDollar += num / 2 + 1;
			if ( st.m_PayDollar >= st.m_PayDollarLimit ) {
				st.m_PayDollar = st.m_PayDollarLimit;
				Flg = ( st.m_TotalDollar == st.m_TotalDollarLimit && st.m_BetDollar >= st.m_BetDollarLimit );
			}
		}
		// Flg stays false if any counter moved this call without reaching its limit.
		return Flg;
	}

	/**
	 * 数値を目標値へ近づける処理（完了判定なし）
	 */
	void ActionNumber() {

		SystemDat st = Share.pSystemDat;

		// Same stepping as NumberAction without the completion result. The payout here only counts
		// down and the bet only counts up.
		if(st.m_TotalDollarLimit < 0){
			st.m_TotalDollarLimit = 0;
		}

		if ( st.m_TotalDollar < st.m_TotalDollarLimit ) {
			long num = st.m_TotalDollarLimit - st.m_TotalDollar;
			st.m_TotalDollar += num / 2 + 1;
			if ( st.m_TotalDollar > st.m_TotalDollarLimit ) {
				st.m_TotalDollar = st.m_TotalDollarLimit;
			}
		} else if ( st.m_TotalDollar > st.m_TotalDollarLimit ) {
			long num = st.m_TotalDollar - st.m_TotalDollarLimit;
			st.m_TotalDollar -= num / 2 + 1;
			if ( st.m_TotalDollar < st.m_TotalDollarLimit ) {
				st.m_TotalDollar = st.m_TotalDollarLimit;
			}
		}

		// With a gap of 1 the step is 1, so the clamp is reached on the next call.
		if ( st.m_BetDollar < st.m_BetDollarLimit ) {
			long num = st.m_BetDollarLimit - st.m_BetDollar;
			st.m_BetDollar += num / 2 + 1;
			if ( st.m_BetDollar > st.m_BetDollarLimit ) {
				st.m_BetDollar = st.m_BetDollarLimit;
			}
		}

		// A payout below its limit is not raised here.
		if ( st.m_PayDollar > st.m_PayDollarLimit ) {
			long num = st.m_PayDollar - st.m_PayDollarLimit;
			st.m_PayDollar -= num / 2 + 1;
			if ( st.m_PayDollar < st.m_PayDollarLimit ) {
				st.m_PayDollar = st.m_PayDollarLimit;
			}
		}

	}

	/*****************************************************************************************************/


	/*************************************** ベットメニュー動作関係 **************************************/
	/**
	 *
	 * 仮想処理
	 *
	 * @param k
	 * @param winbet
	 * @return
	 */
	boolean BetMenu ( int k, long winbet ) {
		// Returns false by default; subclasses override it for their own bet menu.
		return false;
	}



	/*****************************************************************************************************/


	/**
	 * カード山作成処理（仮想処理）
	 *
	 * @return
	 */
	boolean CreateCardMountain() {
		// Returns false by default; subclasses build their own deck.
		return false;
	}

	/*****************************************************************************************************/


	/*************************************** ＹｏｕＷＩＮクラス ****************************************/
	/**
	 * ＹｏｕＷＩＮクラス
	 *
	 * @return
	 */

	boolean YouWin() {

		SystemDat       dat    = Share.pSystemDat;

		boolean  Flg = false;

		// Cheer sounds play on calls 20 and 30. Which pair plays depends on whether m_WinsCnt is
		// 0.
		m_CheerCnt++;

		// The counter is never reset here, so each sound plays once per lifetime of the object.
		if ( 20 == m_CheerCnt ) {
			Main.playSE( 0 == m_WinsCnt ? 26 : 27 );
		}
		if ( 30 == m_CheerCnt ) {
			Main.playSE( 0 == m_WinsCnt ? 28 : 29 );
		}

		if ( 0 < b_Dealer.bubbleCnt )
		{
			b_Dealer.bubbleCnt--;
			if ( 0 >= b_Dealer.bubbleCnt )
			{
				// When the first bubble expires, the win sequence switches to bubble 3 for another
				// 32 calls. Only when bubble 3 expires does it report done.
				switch ( b_Dealer.bubbleType ) {
					case  3:
						Flg = true;
						break;
					default:
						// Resets m_WinLossCnt and plays sound 5 as bubble 3 starts.
						b_Dealer.bubbleType = 3;
						b_Dealer.bubbleCnt = 32;
						m_WinLossCnt = 0;
						Main.playSE( 5 );
						break;
				}
			}
		}

		// True only on the call where bubble 3 runs out.
		return Flg;
	}

	/**
	 *ＹｏｕＬＯＳＥクラス
	 *
	 * @return
	 */

	boolean YouLose()
	{

		boolean Flg = false;
		if ( 0 < b_Dealer.bubbleCnt ) {
			b_Dealer.bubbleCnt--;
			if ( 0 >= b_Dealer.bubbleCnt ) {

				// True only on the call where the countdown reaches 0. Later calls with a count of
				// 0 return false.
				Flg = true;
			}
		}
		return Flg;
	}

	/**
	 *ＨＡＮＤＴＩＥクラス
	 *
	 * @return
	 */
	boolean Tie() {

		boolean  Flg = false;
		if ( 0 < b_Dealer.bubbleCnt ) {
			b_Dealer.bubbleCnt--;
			if ( 0 >= b_Dealer.bubbleCnt ) {
				// Same timing as YouLose: true once, when the bubble countdown ends.
				Flg = true;
			}
		}

		return Flg;
	}

	boolean D3DrawCardLengthOpen(int idx, int x, int y, int LR) {
		// Returns false by default; subclasses override it.
		return false;
	}

	/**
	 * Does nothing by default; subclasses override it.
	 */
	void D3DrawCardLength(int idx, int x, int y, boolean flg, int LR) {
	}


	/*****************************************************************************************************/


	/*************************************** カード情報対応関係 ******************************************/


	/**カード情報設定処理
	 *
	 * ImgId  262-313
	 * スート 1～4
	 * 数字   1～13
	 *
	 * @param pileCard
	 */
	void SetPileCard(CARD []pileCard) {

		for ( int i = 0; i < pileCard.length; ++i ) {

			// i % 52 lets the array hold several decks. Suit is (i % 52) / 13 + 1 and number is i
			// % 13 + 1. For i = 60: suit 1, number 9, image 270.
			pileCard[i].Symbol = ( i % 52 ) / 13 % 4 + 1;		// スートの算出
			pileCard[i].Number = ( i % 13 + 1 );				// 数字の算出
			// Within each 52-card block, images 262 to 313 follow the card order, so i = 27 maps
			// to image 289.
			pileCard[i].ImgId  = ( i % 52 ) + 262;				// カードイメージ

		}
	}

	/*****************************************************************************************************/

	/*************************************** ＢＥＴボタン処理 **************************/
	/**
	 * ベットボタンのタッチダウンチェック
	 *
	 * @param x
	 * @param y
	 * @return
	 */
	boolean touchDownCheckBetButton(int x, int y) {

		SystemDat       dat    = Share.pSystemDat;

		// Returns true at the first button hit, after setting its pressed flag.
		boolean bPushButton = false;

		for (int type = 0; type < 3; type++) {

			// Type 0 has no button and is never tested.
			if (type != 0) {
				int POS_X = BetButtonPos[type][0] + x;
				int POS_Y = BetButtonPos[type][1] + y;

				// 直前ベットが無い場合はクリアボタンのみ中央で判定
				if ( false == m_PrevBetFlag ) {
					// Without a previous bet only clear is tested, at the centre where
					// DrawBetButton draws it.
					POS_X = x;
					POS_Y = y;
					if ( 2 == type ) {
						continue;
					}
				}

				// 無効なボタンは判定しない
				if ( ( 2 == type && false == m_RepeatBetFlag ) ||
					 ( false == m_ButtonDrawFlag[type] ) ) {
				}

				// ボタン範囲チェック
				else if ( Main.fPointX >= Share.getCanvas().getWidth() / 2 + POS_X - 74 &&
						  Main.fPointX < Share.getCanvas().getWidth() / 2 + POS_X + 74 &&
						  Main.fPointY >= Share.getCanvas().getHeight() / 2 + POS_Y - 32 &&
						  Main.fPointY < Share.getCanvas().getHeight() / 2 + POS_Y + 32 ) {

					// The hit box is ±74 by ±32. The move check uses a larger ±88 by ±38, so small
					// slips do not cancel a press.
					m_ButtonTouchFlag[type] = true;
					bPushButton = true;

					// SE再生
					Main.playSE(4);
					Main.getMainClass().setVibration( 200 );

					return bPushButton;
				}
			}
		}

		// False when no enabled button was hit.
		return bPushButton;
	}

	int touchUpCheckBetButton() {

		// The action runs on release. Its type (1 clear, 2 repeat) is returned; -1 means no button
		// was pressed.
		for ( int type = 0; type < 3; ++type ) {
			if ( true == m_ButtonTouchFlag[type] ) {
				m_ButtonTouchFlag[type] = false;

				switch ( type ) {
					case 1:
						onButtonClear();
						break;
					case 2:
						onButtonSame();
						break;
					default:
						break;
				}
				// Only the first pressed button is handled.
				return type;
			}
		}
		// No button was pressed.
		return -1;
	}

	boolean touchMoveCheckBetButton( int x, int y )
	{
		for (int type = 0; type < 3; type++) {
			if (type != 0) {
				int POS_X = BetButtonPos[type][0] + x;
				int POS_Y = BetButtonPos[type][1] + y;

				// 直前ベットが無い場合はクリアボタンのみ中央で判定
				if ( false == m_PrevBetFlag ) {
					POS_X = x;
					POS_Y = y;
					if ( 2 == type ) {
						continue;
					}
				}

				if ( true == m_ButtonTouchFlag[type] ) {
					// A press is cancelled once the finger leaves the enlarged box. Returns true
					// on the first cancel.
					if ( !( Main.fPointX >= Share.getCanvas().getWidth()/2 + POS_X - 88 &&
							Main.fPointX < Share.getCanvas().getWidth()/2 + POS_X + 88 &&
							Main.fPointY >= Share.getCanvas().getHeight()/2 + POS_Y - 38 &&
							Main.fPointY < Share.getCanvas().getHeight()/2 + POS_Y + 38 ) ) {
						m_ButtonTouchFlag[type] = false;
						return true;
					}
				}
			}
		}
		// Returns true whether or not anything changed.
		return true;
	}


	void onButtonMaxBet() {

		SystemDat       dat    = Share.pSystemDat;


		// Any existing bet goes back to the balance first, and the shown balance jumps to the new
		// limit.
		dat.m_TotalDollarLimit += dat.m_BetDollarLimit;
		dat.m_TotalDollar = dat.m_TotalDollarLimit;
		dat.m_BetDollarLimit = 0;
		dat.m_BetDollar = 0;
		m_BetChipTypeNum = 0;
		// 前のベットの枠を空にする
		for ( int i = 0; i < 6; ++i ) {
			m_NowBetChip[i].type = -1;
			m_NowBetChip[i].stack_num = 0;
			m_NowBetChip[i].draw_flag = false;
		}

		// 高額チップから順に最大枚数までベットし、チップアイコンは全て非表示にする
		for ( int type = 5; type >= 0; --type ) {

			// Every chip icon is hidden after a max bet.
			m_ChipIcon[type].draw_flag = false;

			// From the 1000 chip down, the largest count from 10 to 1 that fits is bet. A limit of
			// 1234 yields 1000×1, 100×2, 10×3 and 1×4, which fills four slots and leaves 0.
			for ( int num = 10; num >= 1; num-- ) {

				if ( dat.m_TotalDollarLimit - ( ChipDollar[type] * num ) < 0 ) {
					continue;
				}

				// Slots are filled in order, so at most six are used, one per denomination.
				m_NowBetChip[m_BetChipTypeNum].type = type;
				m_NowBetChip[m_BetChipTypeNum].stack_num = num;
				m_NowBetChip[m_BetChipTypeNum].scale = 0.8f;
				m_NowBetChip[m_BetChipTypeNum].alpha = 1.0f;

				m_NowBetChip[m_BetChipTypeNum].draw_flag = true;

				dat.m_BetDollarLimit += ( ChipDollar[type] * num );
				dat.m_TotalDollarLimit -= ( ChipDollar[type] * num );

				m_BetChipTypeNum++;

				break;
			}
		}

		// BET吹き出し表示
		b_Dealer.bubbleType = 1;
		// Shows the bet bubble (type 1) for 32 frames, which also enables confirming on the bet
		// area.
		b_Dealer.bubbleCnt = 32;
	}

	void onButtonClear() {

		SystemDat       dat    = Share.pSystemDat;

		for ( int i = 0; i < 6; ++i ) {
			// Hidden icons reappear with stack 1.
			if ( !m_ChipIcon[i].draw_flag  ) {
				m_ChipIcon[i].draw_flag = true;
				m_ChipIcon[i].stack_num = 1;
			}
			CHIP nowBetChip = m_NowBetChip[i];
			if ( -1 != nowBetChip.type ) {
				// Each occupied slot's value goes back from the bet limit to the balance limit.
				// The shown balance then counts up through NumberAction.
				dat.m_BetDollarLimit -= ( ChipDollar[nowBetChip.type] * nowBetChip.stack_num );
				dat.m_TotalDollarLimit += ( ChipDollar[nowBetChip.type] * nowBetChip.stack_num );
				nowBetChip.stack_num = 0;
				nowBetChip.type = -1;
				nowBetChip.draw_flag = false;
			}
		}
		// The bet display jumps to 0, and the bubble is cleared, so the bet area can no longer be
		// confirmed.
		dat.m_BetDollar = 0;
		dat.m_BetDollarLimit = 0;
		m_BetChipTypeNum = 0;
		b_Dealer.bubbleType = 0;
		b_Dealer.bubbleCnt = 0;
		// After a clear, repeat becomes available again if a bet was confirmed before.
		if ( true == m_PrevBetFlag ) {
			m_RepeatBetFlag = true;
		}
	}

	void onButtonSame() {

		SystemDat       dat    = Share.pSystemDat;
		int             num    = 0;


		// 直前のベットが可能ならば
		if ( true == m_RepeatBetFlag ) {

			// The current bet is returned first, so the repeat starts from the full balance.
			dat.m_TotalDollarLimit += dat.m_BetDollarLimit;
			dat.m_TotalDollar = dat.m_TotalDollarLimit;
			dat.m_BetDollarLimit = 0;
			dat.m_BetDollar = 0;
			m_BetChipTypeNum = 0;

			// リピートの有効無効設定
			m_RepeatBetFlag = false;

			// Each saved slot is replayed with its saved count or the most that fits. 100×5
			// against a limit of 320 places 3 chips.
			for ( int i = 0; i < 6; ++i ) {
				num = m_PrevBetChip[i].stack_num;
				while ( 1 <= num ) {
					int betChipDollar;
					// Empty saved slots have stack_num 0, so the loop body, and the type -1 index,
					// is never reached for them.
					if ( dat.m_TotalDollarLimit - ( betChipDollar = ( ChipDollar[m_PrevBetChip[i].type] * num ) ) < 0 ) {
						num--;
						continue;
					} else {
						m_NowBetChip[m_BetChipTypeNum].type = m_PrevBetChip[i].type;
						m_NowBetChip[m_BetChipTypeNum].stack_num = num;
						m_NowBetChip[m_BetChipTypeNum].scale = 0.8f;
						m_NowBetChip[m_BetChipTypeNum].alpha = 1.0f;

						m_NowBetChip[m_BetChipTypeNum].draw_flag = true;

						dat.m_BetDollarLimit += betChipDollar;
						dat.m_TotalDollarLimit -= betChipDollar;

						b_Dealer.bubbleType = 1;
						b_Dealer.bubbleCnt = 32;

						// 最大枚数までベットした場合はチップアイコンを描画しない
						if ( 10 <= num ) {
							// Reaching the 10-chip maximum also hides that denomination's icon.
							m_ChipIcon[m_PrevBetChip[i].type].draw_flag = false;
						}
						m_BetChipTypeNum++;

						break;
					}
				}

				// After a repeat every icon is hidden, whether or not its denomination was
				// replayed.
				m_ChipIcon[i].draw_flag = false;
			}
		}
	}



	/*****************************************************************************************************/

	boolean touchDownCheckChipIcon() {

		SystemDat       dat    = Share.pSystemDat;
		for ( int i = 0; i < 6; ++i ) {
			// Each icon has a 56 by 56 px hit box around its current position. Only visible icons
			// count.
			if ( ( true == m_ChipIcon[i].draw_flag ) &&
				 ( Main.fPointX >= m_ChipIcon[i].px - 28 ) && ( Main.fPointX < m_ChipIcon[i].px + 28 ) &&
				 ( Main.fPointY >= m_ChipIcon[i].py - 28 ) && ( Main.fPointY < m_ChipIcon[i].py + 28 ) ) {

				// Marks the icon as touched. touchUpCheckChipIcon acts only on icons with a
				// positive count.
				m_ChipIcon[i].active_cnt++;

				// The touch start is kept as the origin of the throw vector.
				m_ChipIcon[i].touchPosX = Main.fPointX;
				m_ChipIcon[i].touchPosY = Main.fPointY;

				// 次に投入するチップが残高よりも上なら振動しない
				if ( dat.m_TotalDollarLimit - ChipDollar[i] >= 0 ) {
					// Vibrates only when the balance can cover one more chip of this denomination.
					Main.getMainClass().setVibration( 200 );
				}

				// At most one icon is taken per touch.
				return true;
			}
		}

		return false;
	}


	/**
	 * チップスライダーがあるときのチェック処理
	 * @return
	 */
	boolean touchDownCheckChipSlider() {
		// Returns false by default; tables with a chip slider override it.
		return false;
	}

	void touchUpCheckChipIcon() {
		SystemDat       dat    = Share.pSystemDat;

		for ( int i = 0; i < 6; ++i ) {
			// Only the first touched icon is handled, because the loop breaks after resetting it.
			final CHIP chip = m_ChipIcon[i];
			if ( chip.active_cnt > 0 ) {
				// 次に投入するチップが残高よりも上のときはベットしない
				if ( dat.m_TotalDollarLimit - ChipDollar[i] >= 0 ) {
					// Nothing is bet when the balance cannot cover the chip, but the icon is still
					// sent home below.
					boolean bBet = false;
					if ( true == chip.drag_flag ) {
						// 短時間のドラッグは投げた方向がベットエリアに向いているかで判定する
						if ( 6 >= chip.active_cnt ) {

							// The throw vector runs from the touch start to the release point and
							// is extended ×10. A start at (240, 700) and a release at (240, 690)
							// give a segment to (240, 600), which is tested against the bet
							// circle.
							final int tx = (int)m_ChipIcon[i].touchPosX;
							final int ty = (int)m_ChipIcon[i].touchPosY;
							final int vx = (int)(Main.fPointX - tx);
							final int vy = (int)(Main.fPointY - ty);

							// ベットエリアの円と投げた方向の線分とのあたり判定
							if ( true == BsHit.CircleLine( m_BetChipBasePos.x, m_BetChipBasePos.y, 64, tx, ty, vx * 10 + tx, vy * 10 + ty ) ) {
								Main.playSE( 15 );
								bBet = true;
							}
						// それ以外はベットエリア上で離したかで判定する
						} else if ( Main.fPointX >= m_BetChipBasePos.x - 49 && Main.fPointX < m_BetChipBasePos.x + 49 &&
									Main.fPointY >= m_BetChipBasePos.y - 47 && Main.fPointY < m_BetChipBasePos.y + 47 ) {
							bBet = true;
						}
					} else {
						// A tap without dragging bets the chip directly.
						bBet = true;
					}
					if ( bBet ) {
						int chipType = 0;
						// Takes the first empty slot or the slot that already holds this type,
						// whichever comes first.
						for ( chipType = 0; chipType < 6; ++chipType ) {
							// 空きスロットか？
							if ( -1 == m_NowBetChip[chipType].type ) {
								// The slot count grows only when a new slot is claimed.
								m_BetChipTypeNum++;
								m_NowBetChip[chipType].type = chip.type;
								m_NowBetChip[chipType].scale = 0.8f;
								m_NowBetChip[chipType].alpha = 1.0f;
								m_NowBetChip[chipType].draw_flag = true;
								break;
							}
							// すでにベットしている種類のチップか？
							else if ( m_NowBetChip[chipType].type == chip.type ) {
								break;
							}
						}
						// 最大ベットチップ枚数未満か？
						if ( 10 > m_NowBetChip[chipType].stack_num ) {
							// A stack stops at 10 chips, and the icon is hidden when it gets
							// there.
							m_NowBetChip[chipType].stack_num++;
							// 最大枚数に達したか？
							if ( 10 <= m_NowBetChip[chipType].stack_num ) {
								// ベットチップアイコンを無効に
								chip.draw_flag = false;
							}
						}
						// Moves the chip's value from the balance limit to the bet limit. The
						// shown values follow through NumberAction or ActionNumber.
						dat.m_BetDollarLimit += ChipDollar[i];
						dat.m_TotalDollarLimit -= ChipDollar[i];

						// Records that a chip was placed in this round.
						b_BetRememberFlg = true;

						// ベット上限を越えるチップアイコンを使用不能にする
						for ( int j=0; j<6; j++ ) {
							// Any denomination that would push the bet past 10000 is hidden. A bet
							// of 9600 leaves 400, which hides the 500 and 1000 icons.
							if (10000 - dat.m_BetDollarLimit < ChipDollar[j]) {
								m_ChipIcon[j].draw_flag = false;
							}
						}

						// Bubble type 1 marks an unconfirmed bet, which touchDownCheckBetArea
						// requires.
						b_Dealer.bubbleType = 1;
						b_Dealer.bubbleCnt = 32;
						// Manual betting turns off repeat until the next clear.
						m_RepeatBetFlag = false;

						if ( 3 == m_TutorialType ) {
							// Finishing tutorial step 3 records it per game: task 7 and task 8
							// have separate save flags, and the file is saved right away.
							m_TutorialType = -1;
							if ( 7 == dat.m_nNowTask ) {
								dat.g_SaveData.Tutorial_Bj_Chip_Icon = 1;
							}
							if ( 8 == dat.m_nNowTask ) {
								dat.g_SaveData.Tutorial_Pk_Chip_Icon = 1;
							}
							Main.MakeSaveFile(true);
						}
						if( ( 7 == dat.m_nNowTask && 0 == dat.g_SaveData.Tutorial_Bj_Bet_Area ) ||
							( 8 == dat.m_nNowTask && 0 == dat.g_SaveData.Tutorial_Pk_Bet_Area ) ){
							// Moves on to the bet-area tutorial if this game's flag for it is
							// still 0.
							m_TutorialType = 2;
						}
						Main.playSE( 11 );
					}
				}
				// チップアイコンを元の位置に戻す
				chip.active_cnt = 0;
				// Whether or not the chip was bet, the icon is sent back to its home position.
				chip.drag_flag = false;
				chip.px = ChipIconPos[i][0];
				chip.py = ChipIconPos[i][1];
				// At most one icon is released per call.
				break;
			}
		}
	}

	/**
	 * チップスライダーがあるときのチェック処理
	 */
	void touchUpCheckChipSlider() {
	}

	void touchMoveCheckChipIcon() {
		for ( int i = 0; i < 6; ++i ) {
			final CHIP chip = m_ChipIcon[i];
			// A touched icon becomes a drag when the finger first leaves its 56 px box. That call
			// returns without moving anything.
			if ( false == chip.drag_flag ) {
				// アイコン外に指が出たらドラッグ開始
				if ( ( chip.active_cnt > 0 ) &&
					 !( ( Main.fPointX >= chip.px - 28 ) && ( Main.fPointX < chip.px + 28 ) &&
						( Main.fPointY >= chip.py - 28 ) && ( Main.fPointY < chip.py + 28 ) ) ) {
					// The early return means icons after this one are not updated on that call.
					chip.drag_flag = true;

					return;
				}
			} else {
				// A dragged icon follows the finger directly.
				chip.px = (int)Main.fPointX;
				chip.py = (int)Main.fPointY;
			}
		}
	}



	/**
	 * チップスライダーがあるときのチェック処理
	 */
	void touchMoveCheckChipSlider() {
	}


	/**
	 * ベットエリアのタッチ処理
	 * @return
	 */
	boolean touchDownCheckBetArea() {

		SystemDat       dat    = Share.pSystemDat;

		// Confirming needs at least one stack and the bet bubble (type 1), which only chip
		// placement and repeat set.
		if ( 0 < m_BetChipTypeNum && 1 == b_Dealer.bubbleType ) {
			if ( Main.fPointX >= m_BetChipBasePos.x - 49 &&
				 Main.fPointX < m_BetChipBasePos.x + 49 &&
				 Main.fPointY >= m_BetChipBasePos.y - 47 &&
				 Main.fPointY < m_BetChipBasePos.y + 47 ) {

				// ベット確定
				b_Dealer.bubbleType = 6;
				// Bubble type 6 marks the bet as confirmed, which also stops DrawBetArea.
				b_Dealer.bubbleCnt = 32;


				for ( int i = 0; i < 3; ++i ) {
					// Hides both bet buttons and all chip icons, so no further changes are
					// possible.
					m_ButtonDrawFlag[i] = false;
				}
				for ( int i = 0; i < 6; ++i ) {
					m_ChipIcon[i].draw_flag = false;
				}

				// 今回のベットデータを保存
				for ( int i = 0; i < 6; ++i ) {
					// Only type and count are copied. Scale and alpha are set again when the bet
					// is replayed.
					m_PrevBetChip[i].type = m_NowBetChip[i].type;
					m_PrevBetChip[i].stack_num = m_NowBetChip[i].stack_num;
				}
				// From now on the bet buttons use the clear-and-repeat layout.
				m_PrevBetFlag = true;


				if ( 2 == m_TutorialType ) {
					// Completing the bet-area tutorial is saved per game for tasks 7 and 8.
					m_TutorialType = -1;
					if ( 7 == dat.m_nNowTask ) {
						dat.g_SaveData.Tutorial_Bj_Bet_Area = 1;
					}
					if ( 8 == dat.m_nNowTask ) {
						dat.g_SaveData.Tutorial_Pk_Bet_Area = 1;
					}
					Main.MakeSaveFile(true);
				}


				Main.playSE( 4 );

				return true;
			}
		}

		return false;
	}

	/*****************************************************************************************************/

	void DialogAction() {

		SystemDat  dat = Share.pSystemDat;

		// Dialog type 1 is set by AddChip and type 2 by GameOverCheck. Both are polled here each
		// frame until answered.
		switch ( m_DialogType ) {
			case 1:	// チップ無いとき

				// -1 adds chips via scene 1004 with var[VAR_gp_exchange_min] reset. -2 goes to scene 1003. Both set
				// the back scene to 1002.
				if ( -1 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {
					// The dialog type is cleared first, so the dialog is not handled twice.
					m_DialogType = 0;
					m_nBackScene = 1002;
					Main.var[Main.VAR_gp_exchange_min] = 0;
					ChangeScene(1004);
					// Google Analytics ０に成ったらチップ追加
					if (dat.m_nNowTask == 7) {
						// For tasks 7 to 10, a buy_in event is sent to the tracker when it is
						// present.
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("BlackJack",
									"buy_in", "0になったときのチップの追加", 1);
						}
					}else if (dat.m_nNowTask == 8) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Porker",
									"buy_in", "0になったときのチップの追加", 1);
						}
					}else if (dat.m_nNowTask == 9) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Bakara",
									"buy_in", "0になったときのチップの追加", 1);
						}
					}else if (dat.m_nNowTask == 10) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Slot",
									"buy_in", "0になったときのチップの追加", 1);
						}
					}
				} else if ( -2 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {
					// Button -2 leaves the table for scene 1003 and sends a drop_out event for
					// tasks 7 to 10.
					m_DialogType = 0;
					m_nBackScene = 1002;
					ChangeScene(1003);
					// Google Analytics ０に成ったらドロップアウト
					if (dat.m_nNowTask == 7) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("BlackJack",
									"drop_out", "0になったときのゲーム終了", 1);
						}
					}else if (dat.m_nNowTask == 8) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Porker",
									"drop_out", "0になったときのゲーム終了", 1);
						}
					}else if (dat.m_nNowTask == 9) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Bakara",
									"drop_out", "0になったときのゲーム終了", 1);
						}
					}else if (dat.m_nNowTask == 10) {
						if (Main.getcasino().GetGoogleTracker() != null) {
							Main.getcasino().GetGoogleTracker().trackEvent("Slot",
									"drop_out", "0になったときのゲーム終了", 1);
						}
					}
				}

				// キャンセルまたは割込みのとき
				if ( true == Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] ==  1 ) {

					// A cancel or resume closes the chip dialog without changing the scene.
					Main.var[Main.VAR_resume_cancel] = 0;
					m_DialogType = 0;
				}

				break;
			case 2:	// ゲームオーバー確認

				// Game over: -1 goes to scene 1001 and -2 to scene 1002, both with back scene
				// 1003.
				if ( -1 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {
					m_DialogType = 0;
					m_nBackScene = 1003;
					ChangeScene(1001);
				} else if ( -2 == Main.getMainClass().GetBsDialog().getStdButtonIndex() ) {
					m_DialogType = 0;
					m_nBackScene = 1003;
					ChangeScene(1002);
				}

				// キャンセルまたは割込みのとき
				if ( true == Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] ==  1 ) {

					Main.var[Main.VAR_resume_cancel] = 0;
					m_DialogType = 0;
					// Unlike the chip dialog, a cancel here also goes to scene 1002.
					ChangeScene(1002);
				}

				break;
			default:
				break;
		}
	}

	/*****************************************************************************************************/


	/*************************************** 各ゲームシーン共通アクション関数 ****************************/


	/**
	 * ゲームオーバー処理
	 */
	void GameOver() {

		SystemDat	dat	= Share.pSystemDat;


		// The full version fades to task 11. The trial version marks the trial as over and saves.
		if ( 0 == Main.var[Main.VAR_trial_flag] ) {// 通常版処理

			// m_nNextScene -1 hands control to the task change rather than to another scene.
			m_nNextScene = -1;
			dat.m_nNextTask = 11;
			StartFade( 1 );

		} else { // 体験版

			// The trial-end flag is saved before the dialog, so it is stored even if the dialog
			// fails.
			Main.var[Main.VAR_trial_end_flag] =  1;
			Main.MakeSaveFile(true);	//データ→バックアップ

			try {
				// 体験版終了メッセージボックスクリエイト
				Main.getMainClass().createTrialEndDialog(Main.GetContext().getString(R.string.trial_end));
				// Scene 1010 waits on the trial-end dialog; Resume shows it again if the app
				// returns.
				ChangeScene(1010);

			} catch ( Exception e ) {

				// If creating the dialog throws, the code fades to task 2 instead.
				m_nNextScene = -1;
				dat.m_nNextTask = 2;
				StartFade( 1 );
			}
		}
	}

	/**
	 * ランキング通信処理
	 *
	 * */
	@Override
	void Connecting() {
		// ret holds recvRankData's result; only 1 counts as success.
		int ret=-1;

		// 割込み時は呼び出し元へ戻る
		if ( 1 == Main.var[Main.VAR_connect_cancel] || 1 == Main.var[Main.VAR_resume_cancel] ) {

			// An interrupt drops the ranking request and returns to the calling scene, clearing
			// only the resume flag.
			Main.var[Main.VAR_resume_cancel] = 0;

			Main.getMainClass().stopConnectDialog();
			ChangeScene(m_nBackScene);


		} else { //　通常通信処理

			switch ( BsHttp.get().getState() ) {
				// 通信完了
				case 1:
					Main.getMainClass().stopConnectDialog();
					// The reply is handled by recvRankData. Success goes to scene 1008.
					ret = Main.getMainClass().recvRankData();
					if ( 1 == ret ) {
						// Any other result shows the connection error and moves to scene 1007.
						ChangeScene(1008);

					}else{
						// 通信エラーダイアログクリエイト
						Main.getMainClass().crateConnErrorDialog(Main.GetContext().getString(R.string.con_error_message));
						ChangeScene(1007);

					}
					break;
				case 2:
				case 4:
					// 通信接続失敗

					// 通信エラーダイアログクリエイト
					Main.getMainClass().crateConnErrorDialog(Main.GetContext().getString(R.string.con_error_message));
					// Transport failure takes the same error path as a bad reply.
					ChangeScene(1007);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 通信エラーダイアログ待ち処理
	 * */
	@Override
	void ConnectError() {


		// OKまたはキャンセルまたは割込みのとき
		if ( -1 == Main.getMainClass().GetBsDialog().getStdButtonIndex()  || true == Main.getMainClass().GetBsDialog().IsCanceled() || Main.var[Main.VAR_resume_cancel] ==  1 ) {

			// Any of OK, cancel or resume returns to the calling scene.
			Main.var[Main.VAR_resume_cancel] = 0;
			ChangeScene(m_nBackScene);
		}
	}

	/*************************************** その他カードシーン用関数 ****************************/

	/**
	 * チップ追加チェック&実行
	 *
	 */
	void AddChip() {

		SystemDat st = Share.pSystemDat;
		// The check uses the balance limit, not the shown balance, so chips still counting down do
		// not delay the decision.
		if ( st.m_TotalDollarLimit > 0 ) {
			// チップがまだ残っている
			ChangeScene(m_nNextScene);
		} else {
			// チップが０の場合、追加確認ダイアログを表示
			if ( 0 == m_DialogType ) {
				// Setting m_DialogType stops the dialog from being created again each frame until
				// DialogAction clears it.
				Main.getMainClass().createChipAddDialog();
				m_DialogType = 1;
			}
		}
	}

	/**
	 * ゲームオーバーチェック&実行
	 *
	 */
	void GameOverCheck() {

		// Creates the game-over dialog only once. DialogAction handles the answer.
		if ( 0 == m_DialogType ) {

			Main.getMainClass().createGameOverCheckDialog();
			m_DialogType = 2;
		}
	}

	/*****************************************************************************************************/
	void CheckInstantRank() {


		// A new request can start only when the window is idle (-1).
		if ( -1 == m_InstantRankState ) {

			// 前回の接続から５分以内または報酬通信中なら通信しない
			if ((System.currentTimeMillis() - m_InstantRankNowTime < 300000)||Main.m_bIsConnectReward){
				// 通信無効
				Main.m_bIsConnectInstant = false;
			// インスタントランキング通信開始
			} else {
				// Records the start time so the next request waits 300000 ms.
				m_InstantRankState = 0;
				m_InstantRankNowTime = System.currentTimeMillis();

				// Main.m_bIsConnectInstant tells other code whether an instant-ranking request is
				// starting.
				Main.m_bIsConnectInstant = true;

			}
		}
	}

	void InstantRankAction() {
		switch ( m_InstantRankState ) {
			// ウィンドウ出現
			case 2:
				// Slides in 8 px per frame from -42 and stops at 32, which takes 10 frames.
				m_InstantRankPosY += 8;
				if ( 32 <= m_InstantRankPosY ) {
					m_InstantRankPosY = 32;

					// 表示開始時間更新
					m_InstantRankWindowTime = System.currentTimeMillis();
					// The hold time starts when the window arrives.
					m_InstantRankState = 3;
				}
				break;

			// キープ
			case 3:
				// After 1 s a sound reports the change: 5 for a smaller rank number, 2 for a
				// larger one, 1 when it is unchanged.
				if (System.currentTimeMillis() - m_InstantRankWindowTime >= 1000) {

					// State 4 then waits until 5 s after arrival.
					if (m_InstantPrevRank > m_InstantNowRank) {
						Main.playSE(5);
					} else if (m_InstantPrevRank < m_InstantNowRank) {
						Main.playSE(2);
					} else {
						Main.playSE(1);
					}

					m_InstantRankState = 4;
				}
				break;
			case 4:
				// Measured from the same arrival time, so the window stays about 5 s in all.
				if ( System.currentTimeMillis() - m_InstantRankWindowTime >= 5000 ) {
					m_InstantRankState = 5;
				}
				break;
			case 5:
				// Slides out 8 px per frame.
				m_InstantRankPosY -= 8;
				if ( -42 >= m_InstantRankPosY ) {

					// Back at -42 the window is idle again, and a new request or GP message can
					// use it.
					m_InstantRankState = -1;
				}
				break;

			default:
				break;
		}
	}

	/**
	 * インスタントランキング通信
	 * @param GAME_ID
	 * @param GAME_RANK
	 * @param GAME_SCORE
	 * @return 取得したランク（取得しなかった場合は-1）
	 */
	long taskInstantRank(int GAME_ID, long GAME_RANK, long GAME_SCORE) {

		// 報酬通信中はインスタントランキングを行わない
		if( Main.m_bIsConnectReward){
			// No ranking request is made while the reward request is active, since both use
			// BsHttp.
			return -1;
		}
		// No ranking request is made during scene 1004.
		if ( 1004 == m_nNowScene ) {
			return -1;
		}
		// Stays -1 unless a reply is parsed successfully on this call.
		long rank = -1;
		switch ( m_InstantRankState ) {
			// インスタントランキングＵＲＬ通信
			case 0: {
				// 取得する前のランキングを保存
				m_InstantPrevRank = GAME_RANK;

				// Built fresh for each request, with GAME_RANK stored as the previous rank just
				// before.
				String send_data = "";
				JSONObject json = new JSONObject();

				try {
					// Empty device fields are sent; the player is identified by uid.
					json.put("imsi", "");
					json.put("imei", "");
					json.put("uid", BsTableGamesAuth3.get().getUID());
					json.put("game_id", GAME_ID);
					json.put("score", GAME_SCORE);
					// 共通キー付加追加
					send_data = Main.getMainClass().encodeAddJson( json.toString() );
				} catch ( Exception e ) {

				}


				// 通信接続実行
				BsHttp.get().connect( Main.GetContext().getString( R.string.url_instant_rank ), send_data );
				// Unlike the GP rate request, BsHttp is not checked for idle first. ConnectStart
				// avoids starting another request while this state is 0 or 1.
				m_InstantRankState = 1;
				break;
			}

			// インスタントランキングＵＲＬ通信完了待ち
			case 1:
				switch ( BsHttp.get().getState() ) {
					// 通信完了
					case 1:
						int ret = -1;

						try {
							// A missing key makes ret -1, which ends the attempt quietly.
							JSONObject json = new JSONObject( BsHttp.get().getString() );
							ret = json.getInt("ret");
							m_InstantNowRank = json.getInt("rank");
						} catch ( Exception e ) {
							ret = -1;
						}
						// Here only ret 1 counts as success.
						if ( 1 == ret ) {
							rank = m_InstantNowRank;
							// ランクを保存していなかったら何もしない
							if ( 0 == m_InstantPrevRank ) {
								// A previous rank of 0 means none was stored, so the new rank is
								// returned without showing the window.
								m_InstantRankState = -1;
							}
							// インスタントランキングメッセージ表示
							else {

								// 前回ランキングと今回ランキングを比較
								if ( m_InstantPrevRank > m_InstantNowRank ) {
									// ランク上げ
									m_InstantRankChangeType = 0;
								} else if ( m_InstantPrevRank < m_InstantNowRank ) {
									// ランク下げ
									m_InstantRankChangeType = 2;
								} else {
									// ランク変化無し
									m_InstantRankChangeType = 1;
								}

								// "xxx位 → yyy位となりランク"
								m_InstantRankStr = m_InstantPrevRank + "位 → " + m_InstantNowRank + "位となりランク";
								// The sentence is rendered into texture 13 on row 147. A width of
								// 0 or less means it failed and no window is shown.
								m_InstantRankTextLength = Main.getMainClass().createStrTex( 13, m_InstantRankStr, 1, 147, 20, 255, 255, 255, true );

								// Only with a rendered sentence does the window start to slide in.
								if ( 0 < m_InstantRankTextLength ) {
									// The slide starts off screen at -42 and uses the rank-change
									// layout.
									m_InstantRankPosY = -42;
									m_InstantRankState = 2;
									Main.playSE( 31 );

									// 表示状態を初期化
									m_bDrawGpInstant = false;
								} else {
									m_InstantRankState = -1;
								}
							}
						// 通信失敗
						} else {
							// A failed reply returns to idle with rank -1.
							m_InstantRankState = -1;
						}
						break;

					// 通信接続失敗
					case 2:
					case 4:
						// Transport failure returns to idle without a sound or window.
						m_InstantRankState = -1;
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}

		// The new rank is returned only on the call that parsed it; other calls return -1.
		return rank;
	}

	/*****************************************************************************************************/

	void DrawInstantRank( int LOAD_IDX, int IMG_WINDOW ) {
		// Drawn in states 2 to 5, which cover slide-in, hold and slide-out.
		if ( 2 <= m_InstantRankState ) {
			// インスタントランキングテクスチャーセット
			Main.getMainClass().setDrawExTexture(LOAD_IDX, 1024.0f);

			// インスタントランキングウィンドウ描画
			Main.getMainClass().drawImageEx( IMG_WINDOW, Share.getCanvas().getWidth()/2, Share.getCanvas().getHeight()/2 - 400 + m_InstantRankPosY, 1 );

			// 描画実行
			Main.getMainClass().updateDrawEx();

			// テキストを描画
			Main.getMainClass().setDrawExTexture( 13, 1024.0f );

			// GPインスタント時は文字位置を変化させる
			if ( m_bDrawGpInstant ) {
				// The GP layout centres "GP " followed by "+n" as one line.
				int textLength = ( m_InstantRankTextLength + m_InstantRankTextLength2 );
				int POS_X = Share.getCanvas().getWidth()/2 - textLength / 2;
				int POS_Y = Share.getCanvas().getHeight()/2 - 400 + m_InstantRankPosY + 21;

				// Row 147 holds the white "GP " text built in GpCon.
				Main.getMainClass().drawText( 13, POS_X, POS_Y, 1, 147, m_InstantRankTextLength, 22, 3 );
				// Row 169 holds the coloured "+n" text, placed right after the first string.
				Main.getMainClass().drawText( 13, POS_X + m_InstantRankTextLength, POS_Y, 1, 169, m_InstantRankTextLength2, 22, 3 );

			} else {
				// The rank layout centres sentence, label and ending together.
				int textLength = ( m_InstantRankTextLength + m_InstantRankChangeTextLength[ m_InstantRankChangeType ] + m_InstantRankTextEndLength );
				int POS_X = Share.getCanvas().getWidth()/2 - textLength / 2;
				int POS_Y = Share.getCanvas().getHeight()/2 - 400 + m_InstantRankPosY + 21;

				Main.getMainClass().drawText( 13, POS_X, POS_Y, 1, 147, m_InstantRankTextLength, 22, 3 );
				// The ending is drawn after a gap as wide as the label; the label itself is drawn
				// last with the blink alpha.
				Main.getMainClass().drawText( 13, POS_X + m_InstantRankTextLength + m_InstantRankChangeTextLength[m_InstantRankChangeType], POS_Y, m_InstantRankChangeTextLength[m_InstantRankChangeType] + 1, m_InstantRankChangeType * 22 + 81, m_InstantRankTextEndLength, 22, 3 );

				// Blink cycle of 26: counter 1 to 14 gives alpha (cnt - 1) × 0.07, up to 0.91;
				// counter 15 to 26 falls as (27 - cnt) × 0.07; counter 27 resets to 1.
				m_InstantRankCount++;

				int a;
				if ( m_InstantRankCount <= 14 ) {
					a = (m_InstantRankCount - 1) / 1;
				} else if ( m_InstantRankCount <= 26 ) {
					a = 28 - (m_InstantRankCount - 1) / 1 - 2;
					if ( a <= 0 ) {
						m_InstantRankCount = 1;
						a = (m_InstantRankCount - 1) / 1;
					}
				} else {
					m_InstantRankCount = 1;
					a = (m_InstantRankCount - 1) / 1;
				}

				// The alpha applies only to the label drawn next.
				Main.getMainClass().setColor( 1.0f, 1.0f, 1.0f, a * 0.07f );

				// The label on row 81 + 22 × type fills the gap left above.
				Main.getMainClass().drawText( 13, POS_X + m_InstantRankTextLength, POS_Y, 1, m_InstantRankChangeType * 22 + 81, m_InstantRankChangeTextLength[m_InstantRankChangeType], 22, 3 );
			}

			// 描画実行
			Main.getMainClass().updateDrawEx();

			// 色指定戻し
			Main.getMainClass().setColor( 1.0f, 1.0f, 1.0f, 1.0f );
		}
	}

	/**
	 * 記録通信初期化処理
	 */
	@Override
	boolean RecordConnectInit() {

		// Runs the base setup first, then cancels any ranking request not yet showing.
		super.RecordConnectInit();

		// States -1, 0 and 1 become idle. A window already sliding or holding keeps animating.
		if ( 2 > m_InstantRankState ) {
			m_InstantRankState = -1;
		}
		// Always returns true.
		return true;
	}

	/**
	 * 通信開始処理（インスタントランキング通信中は行わない）
	 */
	@Override
	void ConnectStart() {

		// The base connection starts only when no ranking request is being sent or awaited, since
		// both share BsHttp.
		if ( m_InstantRankState != 0 && 1 != m_InstantRankState){
			super.ConnectStart();
		}
	}

	/**
	 * ゲームシーンに戻ってきたときのリソースロード処理
	 */
	@Override
	abstract void LoadResumeImage();

	/**
	 * リソースを解放処理
	 */
	@Override
	abstract void ReleaseImage();

	/**
	 * BsHttp is one shared connection, so any request still running, including an exchange
	 * request, is cancelled first. tran_id is the MD5 of the current time in milliseconds, also
	 * kept in m_strTranId. type tells the table (2 poker, 3 slot). Returns false when the request
	 * could not be built.
	 */
	boolean GpConInit(long bet, int type){ //賭けたベットを引数に取る
		
		// Stays false if building the body or connecting throws.
		boolean ret = false;
		
		//通信前にキャンセル
		BsHttp.get().cancel();

		// The id is kept in Main.getMainClass().m_strTranId.
		Main.getMainClass().m_strTranId = Main.getMD5Hash(String.valueOf(System.currentTimeMillis()));
		
		try{
			JSONObject json;
			json = new JSONObject();
			json.put( "uid" , BsTableGamesAuth3.get().getUID());
			json.put( "tran_id", Main.getMainClass().m_strTranId);
			json.put( "carrier", BsTableGamesAuth3.get().getCarrierID());
			json.put( "type", type);
			json.put( "bet", bet);

			String dstData;
			// This body is URL-encoded JSON sent as a "json=" form field, not the encodeAddJson
			// format used by the other requests.
			dstData = URLEncoder.encode(json.toString());
			dstData = "json=" + dstData;
			// Posted to the reward URL. GpCon polls the reply.
			BsHttp.get().connect(Main.GetContext().getString(R.string.url_add_gp_reward), dstData);
			// True once connect has been called without an exception.
			ret = true;
		}catch(Exception e){
		}
		
		return ret;
	}
	
	
	// 通信状態を確認し、終了していれば true
	boolean GpCon(){
		
		// False while the request is still in progress.
		boolean ret = false;
	
		switch(BsHttp.get().getState()){
		// A failed request counts as finished with no reward shown.
		case 2:
		case 4:
			ret = true;
			break;
		case 1:
		{
			// A completed request counts as finished whether or not the reply parses.
			ret = true;
		
			BsHttp.get().cancel();
			String retStr = BsHttp.get().getString();
			try{
				JSONObject json = new JSONObject(retStr);
				// A missing get_point throws and skips the message, leaving m_nGetGp unchanged.
				Main.getMainClass().m_nGetGp = json.getInt("get_point");
				
				m_InstantRankStr = "GP ";
				// "GP " is rendered white on row 147, the row DrawInstantRank reads for the GP
				// layout.
				m_InstantRankTextLength = Main.getMainClass().createStrTex(13 , m_InstantRankStr , 1  , 147 , 20, 255, 255, 255, true);
				m_InstantRankStr2 = "+" + Main.getMainClass().m_nGetGp;
				// "+n" is rendered in orange on row 169, the next 22 px row.
				m_InstantRankTextLength2 = Main.getMainClass().createStrTex(13 , m_InstantRankStr2 , 1  , 147+22 , 20, 255, 195, 0, true);

				//報酬ステータスON
				if( m_InstantRankTextLength > 0){
					// The window appears only if the first text was rendered. It reuses the
					// instant-rank slide states from 2 onward.
					m_InstantRankPosY = -42;
					m_InstantRankState = 2;
				
					Main.playSE(31);
					m_bDrawGpInstant = true;
				}
			}catch(Exception e){
			}
			
		}
			break;
			
		}
		
		// True once the request has ended, successfully or not.
		return ret;
	}
}
