/*
 * Draws and handles touch for a bottom row of menu buttons, each a background tile with an icon,
 * both taken from one shared texture. The single instance is set up by initialize, which builds
 * one Item per ItemType, and loadImage, which records the texture slot. setFooterType and
 * setMember then choose which items appear and place them, and only after that do draw and update
 * act on that list. update tracks press, drag and release for each item and fires the item's
 * listener when a release lands inside the item that was pressed, while a static timestamp and
 * flag reject a second press within one second of the last one.
 */
package com.veldevo.casino;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTouchSynchronizer;
import com.veldevo.BsSDK.Rectangle;

import java.util.ArrayList;

class FooterView {
	/**
	 * Created eagerly; get always returns this same object, so every caller shares its items,
	 * listeners and layout.
	 */
	private static final FooterView self = new FooterView();
	public static FooterView get() {
		return self;
	}
	
	/**
	 * Indices into TextureInfo. 0 to 3 are the button backgrounds, normal and pushed, each in a
	 * 120-wide and a 96-wide form; the rest are the icons given to items in initialize.
	 */
	static final int IMG_ID_MENU_BUTTON00 = 0x00;
	static final int IMG_ID_MENU_BUTTON00_96 = 0x01;
	static final int IMG_ID_MENU_BUTTON01 = 0x02;
	static final int IMG_ID_MENU_BUTTON01_96 = 0x03;
	static final int IMG_ID_MENU_ICON_AVA = 0x04;
	static final int IMG_ID_MENU_ICON_PLA = 0x05;
	static final int IMG_ID_MENU_ICON_APP = 0x06;
	static final int IMG_ID_MENU_ICON_SIT = 0x07;
	static final int IMG_ID_MENU_ICON_OPT = 0x08;
	static final int IMG_ID_MENU_ICON_REGIST = 0x09;
	static final int IMG_ID_MENU_ICON_LOGIN = 0x0a;
	static final int IMG_ID_MENU_ICON_PROF = 0x0b;
	static final int IMG_ID_MENU_ICON_TWITTER = 0x0c;
	static final int IMG_ID_MENU_ICON_SHOP = 0x0d;
	static final int IMG_ID_MENU_ICON_TAKEOVER = 0x0e;
	static final int IMG_ID_MENU_ICON_PRIZE = 0x0f;
	
	/**
	 * Selects which items setFooterType puts in the row; the switch there uses the constant
	 * itself, not its id.
	 */
	public enum FooterType {
		AVATAR(0x00),
		NOAVATAR(0x01),
		SMARTPASS_AVATAR(0x02),
		SMARTPASS_NOAVATAR(0x03);
		
		private final int id;
		private FooterType(int v) {
			id = v;
		}
		
		public int getInt() {
			return id;
		}
	}
	
	/**
	 * Each id is also the item's index in mMenuItems, so ids must run from 0 to MAX-1 without
	 * gaps; MAX only sizes that array and has no item of its own.
	 */
	public enum ItemType {
		REGIST(0x00),
		LOGIN(0x01),
		AVATAR(0x02),
		PROFILE(0x03),
		HOWTO(0x04),
		APPCATALOG(0x05),
		SITE(0x06),
		OPTION(0x07),
		SHOP(0x08),
		TAKEOVER(0x09),
		PRIZE(0x0a),
		MAX(0x0b);
		
		private final int id;
		private ItemType(int v) {
			id = v;
		}
		
		public int getInt() {
			return id;
		}
	}
	
	/**
	 * One button: its icon region in the texture, its centre position, its press state and its
	 * click callback. isSelected means the current press started on it, and isFocus means the
	 * pushed background is shown.
	 */
	class Item {
		ItemType type;
		boolean isSelected =false;
		boolean isFocus = false;
		int px = 0;
		int py = 0;
		Rectangle rect = null;
		OnFooterClickListener listener = null;
		
		public Item() {
			
		}
		
		/**
		 * Draws nothing until an icon region is set. Otherwise it draws the outer class's pushed
		 * or normal background, then the icon over it, both centred on (px, py).
		 */
		public void draw() {
			if (rect != null) {
				if (isFocus) {
					mBsDrawEx.draw(px, py, mRectItemBGPush.x, mRectItemBGPush.y, mRectItemBGPush.w, mRectItemBGPush.h, ANCHOR_CENTER);
				}else {
					mBsDrawEx.draw(px, py, mRectItemBG.x, mRectItemBG.y, mRectItemBG.w, mRectItemBG.h, ANCHOR_CENTER);
				}
				mBsDrawEx.draw(px, py, rect.x, rect.y, rect.w, rect.h, ANCHOR_CENTER);
			}
		}
		
		/**
		 * Hit test against the icon's size centred on (px, py), edges included; the background
		 * size is not used. For example px=480 with an 84-wide icon gives a left edge of
		 * 480-42=438, so x from 438 to 522 counts as inside. Every Item writes the same mRectTemp.
		 */
		public boolean isContain(int x, int y) {
			boolean bRet = false;
			if (rect != null) {
				mRectTemp.set(
					px - (rect.w >> 1), 
					py - (rect.h >> 1), 
					rect.w, 
					rect.h
				);
				
				if (x >= mRectTemp.x && x <= (mRectTemp.x + mRectTemp.w)
					&& y >= mRectTemp.y && y <= (mRectTemp.y + mRectTemp.h))
				{
					bRet = true;
				}
			}
			return bRet;
		}
		
		public void doListener() {
			if (listener != null) {
				listener.onClick();
			}
		}
		
		public void setType(ItemType type) {
			this.type = type;
		}
		
		public void setRectangle(Rectangle r) {
			rect = r;
		}
		
		public void setListener(OnFooterClickListener l) {
			listener = l;
		}
		
		public void setPos(int x, int y) {
			px = x;
			py = y;
		}
		
		public void setSelected(boolean bFlag) {
			isSelected = bFlag;
		}
		
		public void setFocus(boolean bFlag) {
			isFocus = bFlag;
		}

		public boolean isSelected() {
			return isSelected;
		}
	}
	
	/**
	 * Screen centre set by initialize; every item position is an offset from it.
	 */
	private int mCenterX, mCenterY;
	
	/**
	 * Static, so the one-second repeat guard and the wait-for-release flag are shared across the
	 * whole process.
	 */
	public static long lFooterTouchTime = 0;
	public static boolean bTouchFlag = false;
	
	private Main.BsDrawEx mBsDrawEx;
	/**
	 * Texture slot recorded by loadImage; -1 means none yet and makes draw return early.
	 */
	private int mTextureId = -1;
	
	/**
	 * Anchor value passed to each draw call; Item.isContain assumes the same centring.
	 */
	private final static int ANCHOR_CENTER = 4;
	
	private boolean mIsMember;
	private FooterType mFooterType;
	/**
	 * mMenuItems holds one Item per ItemType, indexed by id; mMenuDrawItems is the subset shown
	 * for the current footer type, in left-to-right order.
	 */
	private Item[] mMenuItems;
	private ArrayList<Item> mMenuDrawItems;
	
	/**
	 * Background regions chosen by setFooterType to match the item count; null until it first
	 * runs.
	 */
	private Rectangle mRectItemBG;
	private Rectangle mRectItemBGPush;
	
	/**
	 * Offsets from the screen centre: every item sits 369 below it, and the x offsets depend on
	 * whether four or five items are shown.
	 */
	private final static int ItemOffsetPosY = 369;
	private final static int[] ItemOffsetPosX_4 = new int[] {-180, -60, 60, 180};
	private final static int[] ItemOffsetPosX_5 = new int[] {-192, -96, 0, 96, 192};
	
	/**
	 * Source rectangles as x, y, width and height in the footer texture, indexed by the IMG_ID
	 * constants.
	 */
	Rectangle[] TextureInfo = new Rectangle[] {
		/*0*/new Rectangle(1, 1, 120, 61),
		/*1*/new Rectangle(123, 1, 96, 61),
		/*2*/new Rectangle(221, 1, 120, 61),
		/*3*/new Rectangle(343, 1, 96, 61),
		/*4*/new Rectangle(1, 64, 84, 61),
		/*5*/new Rectangle(87, 64, 84, 61),
		/*6*/new Rectangle(173, 64, 84, 61),
		/*7*/new Rectangle(259, 64, 84, 61),
		/*8*/new Rectangle(345, 64, 84, 61),
		/*9*/new Rectangle(1, 127, 84, 61),
		/*10*/new Rectangle(87, 127, 84, 61),
		/*11*/new Rectangle(173, 127, 84, 61),
		/*12*/new Rectangle(259, 127, 84, 61),
		/*13*/new Rectangle(345, 127, 84, 61),
		/*14*/new Rectangle(87, 190, 84, 59),
		/*15*/new Rectangle(1, 190, 84, 59),
	};
	
	/**
	 * Scratch rectangle reused by Item.isContain instead of allocating one on each touch.
	 */
	private Rectangle mRectTemp = new Rectangle();
	
	/**
	 * Init
	 */
	public void initialize(int scrW, int scrH, Main.BsDrawEx bsDraw) {
		// Returning here leaves mMenuItems null, which makes setListener, setFooterType and
		// setRectangle return without effect.
		if (bsDraw == null) {
			if (BsLog.isEnable())  BsLog.warning("FooterView", "initialize failed.  bsDraw==null");
			return;
		}
		
		mCenterX = scrW/2;
		mCenterY = scrH/2;
		
		mBsDrawEx = bsDraw;
		
		// Allocated before the setRectangle calls below, which index into it by ItemType id.
		mMenuItems = new Item[ItemType.MAX.getInt()];
		for (int i=0; i<mMenuItems.length; i++)
			mMenuItems[i] = new Item();
		
		mMenuDrawItems = new ArrayList<Item>();
		
		setRectangle(ItemType.AVATAR,		TextureInfo[IMG_ID_MENU_ICON_AVA]);
		setRectangle(ItemType.HOWTO,			TextureInfo[IMG_ID_MENU_ICON_PLA]);
		setRectangle(ItemType.APPCATALOG,		TextureInfo[IMG_ID_MENU_ICON_APP]);
		setRectangle(ItemType.SITE,				TextureInfo[IMG_ID_MENU_ICON_SIT]);
		setRectangle(ItemType.OPTION,			TextureInfo[IMG_ID_MENU_ICON_OPT]);
		setRectangle(ItemType.REGIST,			TextureInfo[IMG_ID_MENU_ICON_REGIST]);
		setRectangle(ItemType.LOGIN,			TextureInfo[IMG_ID_MENU_ICON_LOGIN]);
		setRectangle(ItemType.PROFILE,		TextureInfo[IMG_ID_MENU_ICON_PROF]);
		setRectangle(ItemType.SHOP,			TextureInfo[IMG_ID_MENU_ICON_SHOP]);
		setRectangle(ItemType.TAKEOVER,		TextureInfo[IMG_ID_MENU_ICON_TAKEOVER]);
		setRectangle(ItemType.PRIZE,			TextureInfo[IMG_ID_MENU_ICON_PRIZE]);
		
if (BsLog.isEnable())  BsLog.warning("FooterView", String.format("initialize success. mCenterX = %d mCenterY = %d", mCenterX, mCenterY));
	}
	
	/**
	 * テクスチャ読み込み
	 */
	public boolean loadImage(int resId, BsImage[] imgTex, int texId){
		// The slot is recorded before loading, so it stays set even when loading fails and false
		// is returned. A slot that already holds an image is not reloaded.
		mTextureId = texId;
		if ( imgTex[mTextureId] == null ) {
			try {
				final byte[] byData = BsFile.loadZipResource(resId);
				imgTex[mTextureId] = BsImage.createCompressedTexture(byData,0, byData.length);
			}
			catch(Exception e) {
				BsLog.warning("FooterView","CreateFooterView Texture Error" + e);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 外部イベントのセット
	 * @param type
	 * @param l
	 */
	public void setListener(ItemType type, OnFooterClickListener l) {
		if (mMenuItems != null) {
			Item item = mMenuItems[type.getInt()];
			if (item != null)
				item.setListener(l);
		}
	}
	
	/**
	 * フッタータイプをセット
	 * @param type
	 */
	public void setFooterType(FooterType type) {
		if (mMenuItems == null)
			return;
		
		mFooterType = type;
		
		// Rebuilt from scratch on every call, so repeated calls do not add items twice.
		mMenuDrawItems.clear();
		
		// フッター毎に必要アイテムのみ選別
		switch(mFooterType) {
		case AVATAR:
			if (mIsMember) {
				mMenuDrawItems.add(mMenuItems[ItemType.AVATAR.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.TAKEOVER.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.APPCATALOG.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.SITE.getInt()]);
				
			}else {
				mMenuDrawItems.add(mMenuItems[ItemType.REGIST.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.LOGIN.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.AVATAR.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.TAKEOVER.getInt()]);
			}
			break;
			
		case SMARTPASS_AVATAR:
			mMenuDrawItems.add(mMenuItems[ItemType.PROFILE.getInt()]);
			mMenuDrawItems.add(mMenuItems[ItemType.HOWTO.getInt()]);
			mMenuDrawItems.add(mMenuItems[ItemType.APPCATALOG.getInt()]);
			break;
			
		case SMARTPASS_NOAVATAR:
			mMenuDrawItems.add(mMenuItems[ItemType.HOWTO.getInt()]);
			mMenuDrawItems.add(mMenuItems[ItemType.APPCATALOG.getInt()]);
			mMenuDrawItems.add(mMenuItems[ItemType.SITE.getInt()]);
			break;
			
		case NOAVATAR:
			if (mIsMember) {
				mMenuDrawItems.add(mMenuItems[ItemType.TAKEOVER.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.APPCATALOG.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.SITE.getInt()]);
				
			}else {
				mMenuDrawItems.add(mMenuItems[ItemType.REGIST.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.LOGIN.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.TAKEOVER.getInt()]);
				mMenuDrawItems.add(mMenuItems[ItemType.APPCATALOG.getInt()]);
			}
			break;
				
		default:
		}
		
		// OPTION is always appended last. This gives four items for both SMARTPASS types and for
		// NOAVATAR members, and five items for every other case.
		mMenuDrawItems.add(mMenuItems[ItemType.OPTION.getInt()]);
		
		int[] pos;
		// Five items use the 96-wide backgrounds and 96-pixel spacing. Example: a 960x640 screen
		// gives a centre of (480, 320), so five items sit at x 288, 384, 480, 576 and 672, and at
		// y 689.
		if (mMenuDrawItems.size() == 4) {
			// 4アイテム時
			pos = ItemOffsetPosX_4;
			mRectItemBG = TextureInfo[IMG_ID_MENU_BUTTON00];
			mRectItemBGPush = TextureInfo[IMG_ID_MENU_BUTTON01];
		}else {
			// 5アイテム時
			pos = ItemOffsetPosX_5;
			mRectItemBG = TextureInfo[IMG_ID_MENU_BUTTON00_96];
			mRectItemBGPush = TextureInfo[IMG_ID_MENU_BUTTON01_96];
		}
		
		// 位置決定
		int cnt = 0;
		for (Item pItem : mMenuDrawItems) {
			if (pItem == null) continue;
			pItem.setPos(mCenterX + pos[cnt], mCenterY + ItemOffsetPosY);
			cnt++;
		}
	}
	
	/**
	 * メンバーかセット
	 * @param member
	 */
	public void setMember(boolean member) {
		if (mIsMember != member) {
			mIsMember = member;
			// Rebuilds the draw list for the current footer type only when membership actually
			// changes and a footer type has been set.
			if (mFooterType != null) {
				setFooterType(mFooterType);
			}
		}
	}
	
	/**
	 * @param x
	 * @param y
	 * @return int	-1: not contain.  1000: input ignored.  other: Index Number
	 */
	public int update(int x, int y, int event) {
		// Returns -1 when no release landed on a pressed item, 1000 while input is blocked, and
		// otherwise the released item's index in mMenuDrawItems, which is its place in the row and
		// not its ItemType id.
		int iRet = -1;
		
		if (mMenuDrawItems == null) return iRet;
		
		// Once a press is blocked, every event returns 1000 until an up event clears the flag;
		// that up event is swallowed as well.
		if( bTouchFlag ){
			// 指が離れるまでタッチ入力を無視
			if( BsTouchSynchronizer.isUpEvent(event) ){
				bTouchFlag = false;
			}
			iRet = 1000;
		}else {
			Item item;
			final int len = mMenuDrawItems.size();
			for (int i=0; i<len; i++) {
				item = mMenuDrawItems.get(i);
				if (item == null) continue;
					
				// A press inside an item within 1000 ms of the last accepted footer press is
				// rejected and starts the block. Otherwise the item becomes selected and focused,
				// and the time is stamped.
				if (BsTouchSynchronizer.isDownEvent(event)) {
					if (item.isContain(x,y)) {
						if( lFooterTouchTime >= (System.currentTimeMillis() - 1000) ){
							//タイムアウト確認
							bTouchFlag = true;
							return 1000;
						}else{
							item.setSelected(true);
							item.setFocus(true);
							lFooterTouchTime = System.currentTimeMillis();
						}
					}
				}else if (BsTouchSynchronizer.isUpEvent(event)) {
					// Every item loses focus on release. Only the first selected item that
					// contains the point fires its listener, and all selections are cleared before
					// its index is returned.
					item.setFocus(false);
					
					if (item.isSelected() && item.isContain(x,y)) {
						item.doListener();
						unselectedAll();
						return i;
					}
				}else if (BsTouchSynchronizer.isMoveEvent(event) && item.isSelected()) {
					item.setFocus(item.isContain(x,y));
				}
			}
		}
		return iRet;
	}
	
	public void draw() {
		if (mMenuDrawItems == null || mBsDrawEx == null
				|| mTextureId == -1) {
if (BsLog.isEnable())  BsLog.warning("FooterView", "draw() mMenuDrawItems==null || mBsDrawEx==null || mTextureId==-1 ");
			return;
		}
		
		// Binds the footer texture, queues each item's background and icon, then calls render and
		// clear on the drawer.
		mBsDrawEx.setTexture(mTextureId, 512.0f);
		for (Item item : mMenuDrawItems) {
			if (item != null)
				item.draw();
		}
		mBsDrawEx.render(BsCanvas.getGL());
		mBsDrawEx.clear();
	}
	
	/**
	 * 描画用矩形情報のセット
	 * @param type
	 * @param r
	 */
	private void setRectangle(ItemType type, Rectangle r) {
		if (mMenuItems != null && r != null) {
			Item item = mMenuItems[type.getInt()];
			if (item != null)
				item.setRectangle(r);
		}
	}
	
	/**
	 * Runs only after a release that fires a listener.
	 */
	private void unselectedAll() {
		for (Item item : mMenuDrawItems) {
			if (item != null) {
				item.setFocus(false);
				item.setSelected(false);
			}
		}
	}
}
