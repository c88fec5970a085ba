/*
 * Shows a login-bonus dialog as one shared instance whose lifecycle is driven per frame. The
 * caller calls initialize, setScreenSize, loadImage and setBonusInfo, and draw does nothing until
 * all of these have run. update moves a state machine from Closed through Opening, Opened and
 * Closing back to Closed, and the open and close steps change mScale linearly over ten update
 * calls. draw then renders a background stretched to cover the screen, followed by a base image
 * and digit sprites cut from a single texture atlas and scaled by mScale about the screen centre.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;

class LoginBonusView {
	
	private final static int DIALOG_OPENING_DURATION			= 10;										// オープニング演出のフレーム数
	private final static int DIALOG_CLOSING_DURATION			= 10;										// クロージング演出のフレーム数
	private final static float DIALOG_FINAL_SCALE				= 1.0f;										// ダイアログ画面の最終スケール
	private final static float DIALOG_INITIAL_SCALE				= 0.0f;										// ダイアログ画面の初期スケール
	
	private final static int ANCHOR_CENTER							= 4;
	
	private final static int BasePosX								= 0;
	private final static int BasePosY								= 0;
	
	// 各種日付座標(補正無し)
	private final static int SpPointTodayX_1							= 14;
	private final static int SpPointTodayX_2							= -21;
	private final static int SpPointTodayX_3							= -56;
	private final static int SpPointTodayY								= 0;
	private final static int SpDayTodayX_1								= -60;
	private final static int SpDayTodayX_2								= -78;
	private final static int SpDayTodayX_3								= -96;
	private final static int SpDayTodayY								= -42;
														
	private final static int PointTodayX_1							= -2;
	private final static int PointTodayX_2							= -32;
	private final static int PointTodayX_3							= -64;
	private final static int PointTodayY								= -17;

	/**
	 * Reward digits sit 22 px apart from right to left: ones at 177, tens at 155, hundreds at 133.
	 */
	private final static int PointRewardX_1							= 177;
	private final static int PointRewardX_2							= 155;
	private final static int PointRewardX_3							= 133;
	private final static int PointRewardY							= 172;
	
	private final static int DayNextX_1								= 164;
	private final static int DayNextX_2								= 150;
	private final static int DayNextX_3								= 136;
	private final static int DayNextY								= 210;
	
	/**
	 * The single instance is created eagerly, and callers reach it through get().
	 */
	private final static LoginBonusView self 					= new LoginBonusView();
	private State mState 								= State.Closed;
	private boolean mIsShow								= false;
	private boolean mIsInitialized						= false;
	private boolean mIsSetBonusInfo						= false;
	/**
	 * Once open() shows the dialog this flag blocks further opens, and only reset() clears it,
	 * which setBonusInfo does, so each bonus set can be shown once.
	 */
	private boolean mIsOpened							= false;
	
	private int mTextureId								= -1;//テクスチャID
	private Main.BsDrawEx mBsDrawEx							= null;
	/**
	 * Counts update calls within the current opening or closing animation.
	 */
	private int mCnt									= 0;
	private float mFilterScale							= 1f;
	private float mScale								= 1f; 
	
	private int mOffsetX								= 0;
	private int mOffsetY								= 0;
	
	private int mCenterX 								= 0;
	private int mCenterY							 	= 0;
	
	boolean mIsSpecial									= false;
	int mTodayPoint										= 0;
	int mTodayDayCnt									= 0;
	int mNextSpecialPoint								= 0;
	int mNextSpecialDayCnt								= 0;
	
	/**
	 * These are indices into TextureInfo, and each number style holds ten consecutive digit images
	 * starting at its 0 entry.
	 */
	private static final int IMG_ID_DAY01_0				= 0;		// 0
	private static final int IMG_ID_DAY01_1				= 1;		// 1
	private static final int IMG_ID_DAY01_2				= 2;		// 2
	private static final int IMG_ID_DAY01_3				= 3;		// 3
	private static final int IMG_ID_DAY01_4				= 4;		// 4
	private static final int IMG_ID_DAY01_5				= 5;		// 5
	private static final int IMG_ID_DAY01_6				= 6;		// 6
	private static final int IMG_ID_DAY01_7				= 7;		// 7
	private static final int IMG_ID_DAY01_8				= 8;		// 8
	private static final int IMG_ID_DAY01_9				= 9;		// 9
	private static final int IMG_ID_DAY02_0				= 10;		// 0
	private static final int IMG_ID_DAY02_1				= 11;		// 1
	private static final int IMG_ID_DAY02_2				= 12;		// 2
	private static final int IMG_ID_DAY02_3				= 13;		// 3
	private static final int IMG_ID_DAY02_4				= 14;		// 4
	private static final int IMG_ID_DAY02_5				= 15;		// 5
	private static final int IMG_ID_DAY02_6				= 16;		// 6
	private static final int IMG_ID_DAY02_7				= 17;		// 7
	private static final int IMG_ID_DAY02_8				= 18;		// 8
	private static final int IMG_ID_DAY02_9				= 19;		// 9
	private static final int IMG_ID_REWARD_0			= 20;		// 0
	private static final int IMG_ID_REWARD_1			= 21;		// 1
	private static final int IMG_ID_REWARD_2			= 22;		// 2
	private static final int IMG_ID_REWARD_3			= 23;		// 3
	private static final int IMG_ID_REWARD_4			= 24;		// 4
	private static final int IMG_ID_REWARD_5			= 25;		// 5
	private static final int IMG_ID_REWARD_6			= 26;		// 6
	private static final int IMG_ID_REWARD_7			= 27;		// 7
	private static final int IMG_ID_REWARD_8			= 28;		// 8
	private static final int IMG_ID_REWARD_9			= 29;		// 9

	private static final int IMG_ID_TODAY_0				= 30;		// 0
	private static final int IMG_ID_TODAY_1				= 31;		// 1
	private static final int IMG_ID_TODAY_2				= 32;		// 2
	private static final int IMG_ID_TODAY_3				= 33;		// 3
	private static final int IMG_ID_TODAY_4				= 34;		// 4
	private static final int IMG_ID_TODAY_5				= 35;		// 5
	private static final int IMG_ID_TODAY_6				= 36;		// 6
	private static final int IMG_ID_TODAY_7				= 37;		// 7
	private static final int IMG_ID_TODAY_8				= 38;		// 8
	private static final int IMG_ID_TODAY_9				= 39;		// 9

	private static final int IMG_ID_PREMIUM_BONUS_BASE_A= 40;		// PREMIUM LOGIN_BONUS A
	private static final int IMG_ID_PREMIUM_BONUS_BASE_B= 41;		// PREMIUM LOGIN_BONUS B
	private static final int IMG_ID_BG_75				= 42;		// 75% Black

	/**
	 * A digit d of a given style is drawn from TextureInfo[offset + d]; for example, Reward with 7
	 * gives index 20 + 7 = 27.
	 */
	private enum NumberType {
		Today(IMG_ID_TODAY_0),
		Reward(IMG_ID_REWARD_0),
		Day1(IMG_ID_DAY01_0),
		Day2(IMG_ID_DAY02_0);

		final int offset;

		NumberType(int offset) {
			this.offset = offset;
		}
		int getOffset() { return offset; }
	};

	private enum State {
		Opened(0),
		Opening(1),
		Closed(2),
		Closing(3);

		final int id;
		State(int id) {
			this.id = id;
		}
		int getId() { return id; }
	};
	
	public static LoginBonusView get() { return self; }
	private LoginBonusView() {
	}
	
	/**
	 * Returns false and changes nothing when bsDrawEx is null. On success it zeroes the centre and
	 * resets mFilterScale, so setScreenSize must be called after this method, or everything is
	 * drawn around (0,0) with no background stretch.
	 */
	public boolean initialize(Main.BsDrawEx bsDrawEx) {
		boolean result = false;
		
		if (bsDrawEx == null) {
			if (BsLog.isEnable()) {
				BsLog.warning("LoginBonusView", "initialize failed.  bsDrawEx==null");
			}
		} else {
			mBsDrawEx	 		= bsDrawEx;
			mCnt 					= 0;
			mCenterX 			= 0;
			mCenterY 			= 0;
			mScale 				= 1f;
			mFilterScale 		= 1f;
			
			if (BsLog.isEnable()) {
				BsLog.warning("LoginBonusView", String.format("initialize success. mCenterX = %d mCenterY = %d",mCenterX,mCenterY));
			}
			
			mIsShow 				= false;
			mIsSetBonusInfo 	= false;
			
			mIsInitialized 	= true;
			
			result				= true;
		}
		return (result);
		
	}
	
	// ログインボーナスの見た目の状態をリセット
	public void reset() {
		mIsOpened 			= false;
		mScale 				= 1f;
		mIsShow 				= false;
		mState 				= State.Closed;
	}
	
	/**
	 * The background entry is a 4×4 patch, so the larger ratio makes it cover the screen; for
	 * 1080×1920, w1 = 270 and h1 = 480, so mFilterScale = 480 and the centre is (540, 960).
	 */
	public void setScreenSize(int screenW, int screenH) {
		mCenterX = screenW/2;
		mCenterY = screenH/2;
		
		// 背景が画面全体を覆うよう大きい方の倍率を使う
		float w1 = (float)screenW/TextureInfo[IMG_ID_BG_75].w;
		float h1 = (float)screenH/TextureInfo[IMG_ID_BG_75].h;
		float scale = (w1 < h1) ? h1 : w1;
		mFilterScale = scale;
	}
	
	
	//--------------------------------------------------------------
	
	// テクスチャ内の各画像の矩形
	Rectangle[] TextureInfo = new Rectangle[] {
			// x  y  w  h
			// 0
			new Rectangle(  1,  1, 18, 21),
			new Rectangle( 21,  1, 18, 21),
			new Rectangle( 41,  1, 18, 21),
			new Rectangle( 61,  1, 18, 21),
			new Rectangle( 81,  1, 18, 21),
			new Rectangle(101,  1, 18, 21),
			new Rectangle(121,  1, 18, 21),
			new Rectangle(141,  1, 18, 21),
			new Rectangle(161,  1, 18, 21),
			new Rectangle(181,  1, 18, 21),
			// 10
			new Rectangle(201,  1, 16, 20),
			new Rectangle(219,  1, 16, 20),
			new Rectangle(237,  1, 16, 20),
			new Rectangle(255,  1, 16, 20),
			new Rectangle(273,  1, 16, 20),
			new Rectangle(291,  1, 16, 20),
			new Rectangle(309,  1, 16, 20),
			new Rectangle(327,  1, 16, 20),
			new Rectangle(345,  1, 16, 20),
			new Rectangle(363,  1, 16, 20),
			// 20
			new Rectangle(381,  1, 24, 29),
			new Rectangle(407,  1, 24, 29),
			new Rectangle(433,  1, 24, 29),
			new Rectangle(459,  1, 24, 29),
			new Rectangle(485,  1, 24, 29),
			new Rectangle(511,  1, 24, 29),
			new Rectangle(537,  1, 24, 29),
			new Rectangle(563,  1, 24, 29),
			new Rectangle(589,  1, 24, 29),
			new Rectangle(615,  1, 24, 29),
			// 30
			new Rectangle(641,  1, 35, 45),
			new Rectangle(678,  1, 35, 45),
			new Rectangle(715,  1, 35, 45),
			new Rectangle(752,  1, 35, 45),
			new Rectangle(789,  1, 35, 45),
			new Rectangle(826,  1, 35, 45),
			new Rectangle(863,  1, 35, 45),
			new Rectangle(900,  1, 35, 45),
			new Rectangle(937,  1, 35, 45),
			new Rectangle(974,  1, 35, 45),
			// 40
			new Rectangle(1, 32, 500, 500),
			new Rectangle(503, 48, 500, 500),
			// 42
			new Rectangle(2, 25, 4, 4),
	};
	
	//--------------------------------------------------------------
	
	public boolean loadImage (int zipResId, BsImage[] img, int textureId) {
		boolean result = true;
		
		mTextureId = textureId;
		if (img[mTextureId] == null) {
			// なければ画像作成
			try {
				byte[] buffer = BsFile.loadZipResource(zipResId);
				img[mTextureId]
						= BsImage.createCompressedTexture(buffer, 0, buffer.length);
			} catch (Exception e) {
				// 画像が読み込めない
				BsLog.warning("LoginBonusView", "Create LoginBonusView Texture Error"+e);
				result = false;
			}
		}
		
		return result;
	}
	
	//--------------------------------------------------------
	
	public void setBonusInfo (
			boolean isSpecial,int todayPoint,int todayCnt,int nextPoint,int nextSpecialCnt) {
		
		// Stores the figures that draw shows and marks the info as set, which draw requires.
		// Calling reset() here hides any open dialog and allows open() again for the new data.
		mIsSpecial			= isSpecial;
		mTodayPoint			= todayPoint;
		mTodayDayCnt		= todayCnt;
		mNextSpecialPoint	= nextPoint;
		mNextSpecialDayCnt	= nextSpecialCnt;
		
		mIsSetBonusInfo		= true;
		
		reset();
	}
	
	//--------------------------------------------------------
	
	public boolean isShown() {
		return mIsShow;
	}
	
	/**
	 * Uses the same test as open(), so the dialog opens only when this returns true.
	 */
	public boolean isExistLoginBonus(){
		return mTodayPoint > 0;
	}
	
	//--------------------------------------------------------
	
	public void update(int inputX, int inputY, int touchAction) {

		// Closed has no case, so in that state input is ignored until open() is called.
		switch (mState) {
		case Opened:
			// 画面のどこかを押して閉じる
			if (BsTouchSynchronizer.isUpEvent(touchAction)) {
				close();
			}
			break;
			
		case Opening:
			doOpening();
			break;
			
		case Closing:
			doClosing();
			break;
		}
	}

	public void open() {
		// Does nothing when the dialog was already opened since the last reset, or when today's
		// points are zero or less.
		if (mIsOpened == false) {
			if(mTodayPoint > 0){
				mIsShow = true;
				
				// 開く
				setState(State.Opening);
				mCnt = 0;
				// Starting at scale 0 makes the dialog grow from nothing on the first drawn frame.
				mScale = DIALOG_INITIAL_SCALE;
				
				// 開いた事がここでわかる
				mIsOpened = true;
			}
		}
	}

	/**
	 * Restarts the frame count from any state; doClosing then shrinks from full scale no matter
	 * what mScale was before.
	 */
	public void close() {
		// 閉じる
		mCnt = 0;
		setState(State.Closing);
	}
	
	// ---------------------------------------------
	private void doOpening() {
		// mScale is computed from mCnt before the increment, so ten calls give 0.0, 0.1, …, 0.9,
		// and the tenth call then snaps the scale to 1.0 and switches to Opened.
		float rate = (float)mCnt/DIALOG_OPENING_DURATION;
		mScale = DIALOG_INITIAL_SCALE + (DIALOG_FINAL_SCALE-DIALOG_INITIAL_SCALE)*rate;
		
		mCnt++;
		if (mCnt == DIALOG_OPENING_DURATION) {
			mScale = DIALOG_FINAL_SCALE;
			setState(State.Opened);
		}
	}
	private void doClosing() {
		// Ten calls give 1.0, 0.9, …, 0.1; on the tenth call mIsShow is cleared, so the dialog
		// stops drawing before the scale would reach 0.
		float rate = (float)mCnt/DIALOG_CLOSING_DURATION; 
		mScale = DIALOG_FINAL_SCALE - (DIALOG_FINAL_SCALE-DIALOG_INITIAL_SCALE)*rate;
		
		mCnt++;
		if (mCnt == DIALOG_CLOSING_DURATION) {
			mIsShow = false;
			setState(State.Closed);
		}
	}
	
	//--------------------------------------------------------
	
	public void draw() {
		// Without a renderer, texture, initialization and bonus info there is nothing valid to
		// draw, so the method returns early; only the first two causes are logged.
		if ((mBsDrawEx == null)
		|| (mTextureId == -1)
		|| (mIsInitialized == false)
		|| (mIsSetBonusInfo == false)) {
			if (BsLog.isEnable()) {
				if (mBsDrawEx == null) {
					BsLog.warning("LoginBonusView", "draw() mBsDrawEx==null");
				} else if (mTextureId == -1) {
					BsLog.warning("LoginBonusView", "draw() mTextureId==-1");
				}
			}
			return;
		}
		
		if (mIsShow == true) {
			// ダイアログ背景
			mBsDrawEx.setAlpha(1.0f);
			mBsDrawEx.render(BsCanvas.getGL());
			mBsDrawEx.setTexture(mTextureId,1024);
			drawItem(BasePosX, BasePosY, IMG_ID_BG_75);
			mBsDrawEx.ScaledRender(
					BsCanvas.getGL(),
					mFilterScale,
					mCenterX,
					mCenterY);
			
			
			// PREMIUMログイン ベース
			if (mIsSpecial == false) {
				// The normal base shows only today's points, while the special base B adds the
				// consecutive-day count at its own offsets.
				drawItem(BasePosX, BasePosY, IMG_ID_PREMIUM_BONUS_BASE_A);

				// 本日のログインポイント
				drawNumber(
						PointTodayX_1, PointTodayY,
						PointTodayX_2, PointTodayY,
						PointTodayX_3, PointTodayY,
						NumberType.Today, mTodayPoint);
			} else{
				drawItem(BasePosX, BasePosY, IMG_ID_PREMIUM_BONUS_BASE_B);
				
				// 本日のログインポイント
				drawNumber(SpPointTodayX_1, SpPointTodayY,
						   SpPointTodayX_2, SpPointTodayY,
						   SpPointTodayX_3, SpPointTodayY,
						   NumberType.Today, mTodayPoint);


				// 連続ログイン日数
				drawNumber(SpDayTodayX_1, SpDayTodayY,
						   SpDayTodayX_2, SpDayTodayY,
						   SpDayTodayX_3, SpDayTodayY,
						   NumberType.Day1, mTodayDayCnt);
			}
						
			// 次の特別ボーナス
			{
				// もらえるポイント
				drawNumber(
						PointRewardX_1, PointRewardY,
						PointRewardX_2, PointRewardY,
						PointRewardX_3, PointRewardY,
						NumberType.Reward, mNextSpecialPoint);
				
				// 本日からXX日目
				drawNumber(
						DayNextX_1, DayNextY,
						DayNextX_2, DayNextY,
						DayNextX_3, DayNextY,
						NumberType.Day2, mNextSpecialDayCnt);
			}

			// Every dialog item queued above is rendered at the animated mScale about the screen
			// centre.
			mBsDrawEx.ScaledRender(
					BsCanvas.getGL(),
					mScale,
					mCenterX,
					mCenterY);
		}
	}
	
	//--------------------------------------------------------
	
	// 描画
	private void drawItem(int x, int y, int no) {
		// Positions are the screen centre plus the fixed offset plus the item's relative
		// coordinates.
		int posX = mCenterX + mOffsetX + x;
		int posY = mCenterY + mOffsetY + y; 
		
		Rectangle rect = TextureInfo[no];
		mBsDrawEx.draw(posX, posY, rect.x, rect.y, rect.w, rect.h, ANCHOR_CENTER);
	}
	// (x)の位
	private void drawNumber(int xOne,	int yOne,
			NumberType numberType, int number) {
		// Keeps only the last digit, so 47 draws 7; a negative value is not reduced, fails the
		// range check and draws nothing.
		if (number >= 10) {
			int dec = number / 10;
			number = number - 10*dec;
		}
		
		if (number < 0 || number > 9) {
			return;
		}
		
		// (x)の位
		drawItem(xOne,	yOne,	numberType.getOffset() + number);
	}
	// (x)(x)の位
	private void drawNumber(
			int xOne,	int yOne,
			int xTen,	int yTen,
			NumberType numberType, int number) {
		// Drops the hundreds and above, so 345 draws "45" and 1234 draws "34". Values 0–9 fill
		// only the ones slot, with no leading zero.
		if (100 <= number) {
			int hun = number / 100;
			number = number - 100*hun;
		}
		
		if (10 <= number && number <= 99) {
			int ten = number / 10;
			
			// 10の位
			drawNumber(xTen,yTen, numberType, ten);
			number = number - 10*ten;
		}
		
		// 1の位
		drawNumber(xOne,yOne, numberType, number);
	}
	// (x)(x)(x)の位
	private void drawNumber(
			int xOne, int yOne,
			int xTen, int yTen,
			int xHun, int yHun,
			NumberType numberType,
			int number) {
		// Only 100–999 fill all three slots, and a zero tens digit is drawn, so 105 draws "1",
		// "0", "5". Any other value goes to the two-digit form, so 1234 shows "34" and a negative
		// value draws nothing.
		if (100 <= number && number <= 999) {
			int hun = number / 100;
			drawNumber(xHun,yHun, numberType, hun);
			number = number - 100*hun;
			
			int ten = number / 10;
			drawNumber(xTen,yTen, numberType, ten);
			number = number - 10*ten;
		} else {
			// (x)(x)の位
			drawNumber(
					xOne,yOne,
					xTen,yTen,
					numberType, number);
			return;
		}
		
		drawNumber(xOne,yOne, numberType, number);
	}
	//--------------------------------------------------------
	
	private void setState(State state) {
		// Every state change goes through this method, so each one is logged when logging is
		// enabled.
		mState = state;
		if (BsLog.isEnable()) {
			BsLog.warning("LoginBonusView", "setState = " + state.toString());
		}
	}

}
