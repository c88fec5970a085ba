package com.veldevo.casino;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.Toast;

import javax.microedition.khronos.opengles.GL10;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsDialog;
import com.veldevo.BsSDK.BsFile;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsTouchSynchronizer;

final class Main extends BsCanvas {
	public static String httpStr;

	private static casino m_app;
	private static AudioManager m_Audio;
	public static int m_AudioVolume;
	public static int m_AudioVolumeMAX;
	private static BsDrawEx m_bsDrawEx;
	private static int loadingScene = 0;

	public static int[] var = new int[100];
	public static long[] lvar = new long[4];
	public static String[] name = new String[2];
	public static String[] param = new String[2];
	public static String[] carrier = new String[2];
	public static String[] imsi = new String[2];
	public static String[] imei = new String[2];
	public static int[] n_len = new int[2];
	public static int[] messageid = new int[6];
	public static int[] rank = new int[2];
	public static int[] score = new int[2];
	public static int otameshi_auth = 0;

	public static boolean m_bConnectSuccess = false;

	public static long[] playResult = new long[55];// 保存用プレイ結果カウント
	public static int[] playAdd = new int[55];// 加算済みフラグ

	public static String m_ConnectMessage = "";

	// {未使用, 先頭画像インデックス, 終了画像インデックス(含まない)}
	private static final int[][] resDat = {
			{ 0, 0, 2 },
			{ 0, 2, 3 },
			{ 0, 3, 6 },
			{ 0, 6, 7 },
			{ 0, 7, 8 },
			{ 0, 8, 9 },
			{ 0, 9, 10 },
			{ 0, 10, 12 },
			{ 0, 12, 13 },
			{ 0, 13, 14 }
	};

	public static boolean[] m_bLoadFlag = new boolean[14];

	public static String m_strRecvDialogMessage = new String();
	public static String m_strRecvDialogTitle = new String();
	public static String m_strRecvURL = new String();

	public static AlertDialog m_howtoplayDialog = null;
	public static int m_nGetGp = 0;
	public static int m_nHaveGp = 0;
	public static String m_strTranId = "";

	public static boolean m_bIsConnectInstant = false;
	public static boolean m_bIsConnectReward = false;

	public static int DOLLAR_INIT = 0;

	private static Context m_Context;

	public static int playSndID = 0;

	int action_timer;
	private AlertDialog m_gpCheckDialog;
	private AlertDialog m_marketJumpDialog;
	private AlertDialog m_newsDialog;
	private AlertDialog m_optionDialog;
	BaseTaskObj m_pTask;
	private ProgressDialog m_prgConnectDialog;
	BsRaster raster = new BsRaster();
	Color col = new Color();
	Size _size_ = new Size();
	private AlertDialog[] m_helpDialog = new AlertDialog[4];
	private long dwFps = 0L;
	private long prevTime = System.currentTimeMillis();

	public Runnable m_Runnable = new Runnable() {
		@Override
		public synchronized void run() {
			// The loading dialog is only created once showing it has been requested.
			if (m_prgDialog == null && m_prgDialogShow) {
				createLoadingDialog();
			}
			if (m_prgDialog != null) {
				m_prgDialog.show();
			}
		}
	};

	public Runnable m_RunnableConnect = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_prgConnectDialog == null) {
				createConnectDialog();
			}
			if (m_prgConnectDialog != null) {
				m_prgConnectDialog.show();
			}
		}
	};

	public Runnable m_RunnableOption = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_optionDialog != null) {
				// The option dialog is rebuilt on every run, so any earlier one is dismissed
				// first.
				m_optionDialog.dismiss();
				m_optionDialog = null;
			}
			m_optionDialog = m_app.createOptionDialog();
			if (m_optionDialog != null) {
				m_optionDialog.show();
			}
		}
	};

	public Runnable m_RunnableGpExChange = new Runnable() {
		@Override
		public synchronized void run() {
			if (casino.m_gpExChangeDialog == null) {
				casino.m_gpExChangeDialog = m_app.createGpExChangeDialog();
			}
			if (casino.m_gpExChangeDialog != null) {
				casino.m_gpExChangeDialog.show();
			}
			// If show did not leave the dialog visible, it is dropped so the next run creates a
			// new one.
			if (!casino.m_gpExChangeDialog.isShowing()) {
				casino.m_gpExChangeDialog.dismiss();
				casino.m_gpExChangeDialog = null;
			}
		}
	};

	public Runnable m_RunnableGpExChanged = new Runnable() {
		@Override
		public synchronized void run() {
			if (casino.m_gpExChangedDialog == null) {
				casino.m_gpExChangedDialog = m_app.createGpExChangedDialog();
			}
			if (casino.m_gpExChangedDialog != null) {
				casino.m_gpExChangedDialog.show();
			}
			if (!casino.m_gpExChangedDialog.isShowing()) {
				casino.m_gpExChangedDialog.dismiss();
				casino.m_gpExChangedDialog = null;
			}
		}
	};

	public Runnable m_RunnableToast = new Runnable() {
		@Override
		public synchronized void run() {
			Toast.makeText(m_Context, httpStr, Toast.LENGTH_LONG).show();
		}
	};

	public Runnable m_RunnableHelpDialog = new Runnable() {
		@Override
		public synchronized void run() {
			if (m_howtoplayDialog != null) {
				m_howtoplayDialog = null;
			}
			m_howtoplayDialog = createHelpDialog();
			if (m_howtoplayDialog != null) {
				m_howtoplayDialog.show();
			}
		}
	};

	private long beforeTime = 0L;
	private long afterTime = 0L;
	private long timeDiff = 0L;
	private long sleepTime = 0L;
	private long overSleepTime = 0L;
	private int noDelays = 0;
	int action_x = -48;
	int sfkey_act = 0;
	boolean sfkey_show_flg = true;
	public boolean m_bInitAuth;
	private BsDialog m_Dialog;
	private BsTouchSynchronizer m_touchSynch;
	private ProgressDialog m_prgDialog;
	private boolean m_prgDialogShow;
	private AlertDialog m_startAppDialog;
	public Handler m_Handler;
	SystemDat m_SystemDat;

	public void createGpAdmissionDialog() {
		getMainClass().GetBsDialog().setItemCaption(1, GetContext().getString(R.string.gp_admission));
		getMainClass().GetBsDialog().setItemCaption(2,
				String.format(GetContext().getString(R.string.gp_admission_caption), Integer.valueOf(var[69])));
		getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
		getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString(R.string.cmn_str_no));
		getMainClass().GetBsDialog().doShowDialog(1);
	}

	public void createGpExChangeCheckDialog() {
		getMainClass().GetBsDialog().setItemCaption(1, GetContext().getString(R.string.gp_exchange));
		getMainClass().GetBsDialog().setItemCaption(2, GetContext().getString(R.string.gp_exchange_check));
		getMainClass().GetBsDialog().setItemCaption(8, GetContext().getString(R.string.cmn_str_yes));
		getMainClass().GetBsDialog().setItemCaption(32, GetContext().getString(R.string.cmn_str_no));
		getMainClass().GetBsDialog().doShowDialog(1);
	}

	public void setAudioFlag(int audioFlag) {
		if (1 == audioFlag) {
			// Turning music on sets one third of the maximum, for example 5 when the maximum is
			// 15.
			m_AudioVolume = m_AudioVolumeMAX / 3;
			playBGM(playSndID);
		} else {
			m_AudioVolume = 0;
			stopBGM();
		}

		// Sets the level, then reads it back, so setVolumeLevel gets the level the stream actually
		// reports.
		m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_AudioVolume, AudioManager.FLAG_SHOW_UI);
		m_Audio = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_app.setVolumeLevel(m_AudioVolume);
	}

	public void changeKeyVolume(int vol) {
		SystemDat pSystemDat = Share.getInstance().pSystemDat;
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_AudioVolume += vol;
		// The level is clamped to 0..m_AudioVolumeMAX. Reaching 0 clears the music flag, and any
		// positive level sets it and restarts the BGM.
		if (m_AudioVolume <= 0) {
			m_AudioVolume = 0;
			pSystemDat.g_MusicFlg = 0;
		} else {
			if (m_AudioVolume > m_AudioVolumeMAX) {
				m_AudioVolume = m_AudioVolumeMAX;
			}
			pSystemDat.g_MusicFlg = 1;
			playBGM(playSndID);
		}
		// Every volume step is saved.
		MakeSaveFile(true);
		m_Audio.setStreamVolume(AudioManager.STREAM_MUSIC, m_AudioVolume, AudioManager.FLAG_SHOW_UI);
		m_Audio = (AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE);
		m_AudioVolume = m_Audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		m_app.setVolumeLevel(m_AudioVolume);
	}

	/**
	 * 文字列分割
	 *
	 * @param src
	 *            :変換文字列
	 * @param split
	 *            :分割文字列
	 * @return 分割後の文字列配列
	 */
	private String[] Split(String src, String split) {
		String strTmp = src;
		String[] dst = null;
		int nIndex = 0;
		int nParamCnt = 0;
		int nParamLength = 0;
		boolean bTopSplit = false;

		// 先頭のスプリットは無視する
		if (src.indexOf(split) == 0) {
			bTopSplit = true;
		}
		// First pass only counts fields. A leading separator is skipped, and a trailing one ends
		// the count without adding an empty field, so Split("a,b,", ",") counts 2.
		while (true) {
			nIndex = strTmp.indexOf(split);
			if (nIndex == -1) {
				nParamLength++;
				break;
			} else if (nIndex == 0) {// 2文字目スプリット以降の「先頭」が合った場合。これも無視
				if (strTmp.length() > nIndex + split.length()) {
					strTmp = strTmp.substring(nIndex + split.length());
				}
				continue;
			} else if (nIndex == strTmp.length() - split.length()) {
				nParamLength++;
				break;
			}

			strTmp = strTmp.substring(nIndex + split.length());
			nParamLength++;
		}
		// The count loop always adds one before it breaks, so dst is allocated once that loop
		// ends.
		if (nParamLength > 0) {
			dst = new String[nParamLength];
			// Start past the leading separator again so both passes see the same text.
			// Split(",a,b", ",") gives {"a", "b"}.
			if (bTopSplit == true) {
				strTmp = src.substring(split.length());
			} else {
				strTmp = src;
			}
			while (true) {
				nIndex = strTmp.indexOf(split);
				if (nIndex == -1) {// 文字が含まれない場合
					dst[nParamCnt] = strTmp;
					break;
				} else if (nIndex == strTmp.length() - split.length()) {// 最後の文字に含まれる場合
					dst[nParamCnt] = strTmp.substring(0, nIndex);
					break;
				}
				// スプリットの後に何かある場合
				dst[nParamCnt] = strTmp.substring(0, nIndex);
				nParamCnt++;

				if (nIndex == strTmp.length() - split.length()) {
					break;
				} else {
					strTmp = strTmp.substring(nIndex + split.length());
				}
			}
		}

		return dst;
	}

	/**
	 * プレイ結果のカウントを追加する
	 *
	 * @param player
	 *            プレイヤー番号（0のときのみカウント）
	 * @param idx
	 *            プレイ結果のインデックス
	 * @param flag
	 *            加算済みフラグに設定する値
	 */
	public static void addPlayResultCount(int player, int idx, int flag) {
		if (player == 0) {// 通常プレイのみカウント
			// playAdd stops a result from being counted twice until clearAddYakuFlag resets it. A
			// flag of 0 leaves the slot open, so the next call counts again.
			if (playAdd[idx] == 0) {// 加算していないなら増やす
				playAdd[idx] = flag;
				playResult[idx]++;
				// Capped at 99999999 so the stored count never exceeds eight digits.
				if (playResult[idx] >= 100000000L) {
					playResult[idx] = 99999999L;
				}
				// Saved on every new count, not batched.
				MakeSaveFile(true);
			}
		}
	}

	/**
	 * プレイ結果のフラグをクリアする
	 */
	public static void clearAddYakuFlag() {
		// Must cover all 55 slots of playAdd.
		for (int i = 0; i < 55; i++) {
			playAdd[i] = 0;
		}
	}

	/**
	 * 読み込みフラグクリア
	 */
	public void clearLoadFlag() {
		for (int i = 0; i < 14; i++) {
			m_bLoadFlag[i] = false;
		}
	}

	/**
	 * 読み込みフラグの立っている画像を読み込み直す
	 */
	public void resumeLoadResImage() {
		// Reloads a whole resDat group once if any image in it is flagged. The break stops the
		// same group loading twice.
		for (int id = 0; id < resDat.length; id++) {
			for (int i = resDat[id][1]; i < resDat[id][2]; i++) {
				if (m_bLoadFlag[i] == true) {
					LoadResImage(id);
					break;
				}
			}
		}

		// Image 13 is given a blank 1024 image if the reload did not fill it.
		if (Share.image[13] == null) {
			Share.image[13] = BsImage.createImage(1024);
			System.gc();
		}
	}

	/**
	 * 画像のロード
	 *
	 * @param resID
	 *            resDatのインデックス
	 */
	public void LoadResImage(int resID) {
		final int[] texID = {
				R.raw.title_01,
				R.raw.title_02,
				R.raw.record,
				R.raw.dealer,
				R.raw.gameserect,
				R.raw.game01,
				R.raw.tutorial,
				R.raw.bj,
				R.raw.pk,
				R.raw.bc,
				R.raw.slot01,
				R.raw.slot02,
				R.raw.footermenu,
				R.raw.loginbonus_ctes
			};

		System.gc();
		try {
			for (int i = resDat[resID][1]; i < resDat[resID][2]; i++) {
				// Only flagged images that are still null are loaded, so images already in memory
				// are kept.
				if (m_bLoadFlag[i] == true && Share.image[i] == null) {
					// Images 12 and 13 are loaded by their own views. All others come from a zip
					// resource as compressed textures.
					if (i == 12) {
						FooterView.get().loadImage(texID[i], Share.image, i);
					} else if (i == 13) {
						LoginBonusView.get().loadImage(texID[i], Share.image, i);
					} else {
						Share.i_buf = BsFile.loadZipResource(texID[i]);
						Share.image[i] = BsImage.createCompressedTexture(Share.i_buf, 0, Share.i_buf.length);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// Images loaded before the failure stay in Share.image. Only the buffer in progress is
			// released.
			Share.i_buf = null;
			System.gc();

			var[82] = 1; // 「メモリが足りません」のエラーメッセージを出す場合、var[82]に1を設定
			getMainClass().createMessageDialog("メモリが足りません。\n他のアプリを終了してから起動してください。");
			return;
		} catch (Exception e) {
			var[84] = 1; // 画像の読み込みに失敗の場合、var[84]に1を立てる
			getMainClass().createMessageDialog("画像の読み込みに失敗しました");
			return;
		}
		// Drops the raw compressed bytes once the textures exist.
		Share.i_buf = null;
		System.gc();
	}

	public int calcDigitNum(long num) {
		int cnt = 0;
		boolean loop = true;

		// Negative numbers give 0. Zero gives 1 and 12345 gives 5.
		if (num >= 0) {
			do {
				num = num / 10;
				cnt++;
				if (num == 0) {
					loop = false;
				}
			} while (loop);
		}

		return cnt;
	}

	public int createStrTex(int id, String text, int x, int y, int size, int r, int g, int b, boolean flag) {
		int len = 0;

		// Empty text returns 0 without touching the texture. The result is also 0 when the texture
		// is missing.
		if (text.equals("") || text.length() == 0) {
			return 0;
		} else {
			if (Share.image[id] != null) {
				len = Share.image[id].setSubImage(text, x, y, size, r, g, b, flag);
			}
		}

		return len;
	}

	public void drawText(int tex_id, int sx, int sy, int ox, int oy, int ow, int oh, int anchor) {
		if (Share.image[tex_id] != null) {
			drawImage(Share.image[tex_id], sx, sy, ox, oy, ow, oh, anchor, 0);
		}
	}

	public void drawScaledText(int tex_id, int sx, int sy, int sw, int sh, int ox, int oy, int ow, int oh, int anchor) {
		if (Share.image[tex_id] != null) {
			drawScaledImage(Share.image[tex_id], sx, sy, sw, sh, ox, oy, ow, oh, anchor, 0);
		}
	}

	public void drawFillRectEx(int x, int y, int w, int h, float r, float g, float b, float a) {
		if (getGL() != null) {
			// Blending is turned on only for translucent fills and turned off again afterwards.
			// The blend function in use is whatever was last set.
			if (a < 1.0f) {
				getGL().glEnable(GL10.GL_BLEND);
			}
			setColor(r, g, b, a);
			fillRect(x, y, w, h);
			// Resets the colour to opaque white so later draws do not carry this fill colour.
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (a < 1.0f) {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	public void drawFillRect(int x, int y, int w, int h, float r, float g, float b) {
		drawFillRectEx(x, y, w, h, r, g, b, 1.0f);
	}

	public void setAlphaBlend(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				// Standard alpha blending.
				getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	public void setAlphaBlend2(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				// Additive blending: source colour scaled by its alpha is added to the
				// destination.
				getGL().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	public void setAlphaBlend3(int enable) {
		if (getGL() != null) {
			if (enable == 1) {
				getGL().glEnable(GL10.GL_BLEND);
				// Multiplicative blending: the destination is multiplied by the source colour.
				getGL().glBlendFunc(GL10.GL_ZERO, GL10.GL_SRC_COLOR);
			} else {
				getGL().glDisable(GL10.GL_BLEND);
			}
		}
	}

	public void drawImage(final int img_idx, final int idx, final int x, final int y, final int anchor) {
		drawImage(img_idx, idx, x, y, anchor, 0);
	}
	public void drawImage(final int img_idx, final int idx, final int x, final int y, final int anchor, final int raster) {
		if (Share.getBsImage(img_idx) != null) {
			// A TextureInfo row holds the source x, y, width and height within the image.
			drawImage(Share.getBsImage(img_idx), x, y, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2], TextureInfo[idx][3], anchor, raster);
		}
	}

	public void drawImage(final int img_idx, final int idx, final int x, final int y,
			final int xo, final int yo, final int w, final int h, final int anchor) {
		drawImage(img_idx, idx, x, y, xo, yo, w, h, anchor, 0);
	}

	public void drawImage(final int img_idx, final int idx, final int x, final int y,
			final int xo, final int yo, final int w, final int h, final int anchor, final int raster) {
		if (Share.getBsImage(img_idx) != null) {
			drawImage(Share.getBsImage(img_idx), x, y, xo, yo, w, h, anchor, raster);
		}
	}

	public void drawScaledImage(final int img_idx, final int idx, final int x, final int y, final int anchor, final float size) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					x,
					y,
					(int)(TextureInfo[idx][2] * size),
					(int)(TextureInfo[idx][3] * size),
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					0);
		}
	}

	public void drawScaledImage(final int img_idx, final int idx, final int dx, final int dy, final int dw, final int dh, final int anchor) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					dx,
					dy,
					dw,
					dh,
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					0);
		}
	}

	public void drawScaledImage(final int img_idx, final int idx, final int dx, final int dy, final int dw, final int dh, 
			final int anchor, final int raster, final float rotate) {
		if (Share.getBsImage(img_idx) != null) {
			drawScaledImage(
					Share.getBsImage(img_idx),
					dx,
					dy,
					dw,
					dh,
					TextureInfo[idx][0],
					TextureInfo[idx][1],
					TextureInfo[idx][2],
					TextureInfo[idx][3],
					anchor,
					raster,
					rotate);
		}
	}

	public void drawNum(int tex_id, final int img_id, long num, int x, int y, int anchor) {
		boolean loop = true;
		int no = 0, cnt = 0;

		// 負数の場合は正数に変換
		if (num < 0) {
			num *= -1;
		}

		// Digits are drawn right to left, ending at x. With glyph width w, 305 puts 5 at x, 0 at
		// x-w and 3 at x-2w. The do-while makes 0 draw a single "0".
		do {
			no = (int) (num % 10);
			// Each digit is offset by its own glyph width times its position, so the glyphs from
			// img_id to img_id+9 must share one width.
			drawImage(tex_id, img_id + no, x - (TextureInfo[img_id + no][2] * cnt), y, anchor);
			cnt++;
			num = num / 10;
			if (num == 0) {
				loop = false;
			}
		} while (loop);
	}

	private void overAppSizeRect() {
		/* 中央の480x800領域の外側を黒で塗りつぶす */
		drawFillRect(0, 0, (Share.getCanvas().getWidth() >> 1) - 240, Share.getCanvas().getHeight()
				, 0.0f, 0.0f, 0.0f);
		// The top and bottom bars get one extra row so no gap shows at the region edge. At 1280
		// high each is 241 tall.
		drawFillRect((Share.getCanvas().getWidth() >> 1) - 240, 0, 480, (Share.getCanvas()
				.getHeight() >> 1)
				- 400 + 1, 0.0f, 0.0f, 0.0f);
		drawFillRect((Share.getCanvas().getWidth() >> 1) - 240, (Share.getCanvas().getHeight() >> 1)
				+ 400, 480,
				Share.getCanvas().getHeight() - ((Share.getCanvas().getHeight() >> 1) + 400)
				+ 1, 0.0f, 0.0f, 0.0f);
		// The right bar starts at centre+240 and runs to the canvas edge, 120 wide at 720.
		drawFillRect((Share.getCanvas().getWidth() >> 1) + 240, 0,
				Share.getCanvas().getWidth() - ((Share.getCanvas().getWidth() >> 1) + 240),
				Share.getCanvas().getHeight(), 0.0f, 0.0f, 0.0f);
	}

	/** 拡張描画 テクスチャセット */
	public void setDrawExTexture(int idx, float size) {
		// The extended drawing calls do nothing while m_bsDrawEx is null.
		if (m_bsDrawEx != null) {
			m_bsDrawEx.setTexture(idx, size);
		}
	}

	/** 拡張描画 描画 */
	public void drawImageEx(int idx, int x, int y, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(x, y, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2], TextureInfo[idx][3],
					anchor);
		}
	}

	/** 拡張描画 描画 */
	public void drawImageEx(int x, int y, int sx, int sy, int sw, int sh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(x, y, sx, sy, sw, sh, anchor);
		}
	}

	/** 拡張描画 色つき描画 */
	public void drawImageEx(int idx, int dstX, int dstY, int anchor, int[] color) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dstX, dstY, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2],
					TextureInfo[idx][3], anchor, color);
		}
	}

	/** 拡張描画 拡縮 */
	public void drawScaledImageEx(int idx, int dx, int dy, int dw, int dh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dx, dy, dw, dh, TextureInfo[idx][0], TextureInfo[idx][1], TextureInfo[idx][2],
					TextureInfo[idx][3], anchor);
		}
	}

	/** 拡張描画 拡縮 */
	public void drawScaledImageEx(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, int anchor) {
		if (m_bsDrawEx != null) {
			m_bsDrawEx.draw(dx, dy, dw, dh, sx, sy, sw, sh, anchor);
		}
	}
}
