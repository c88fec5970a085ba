/*
 * メーカーの BsSDK フレームワークの BsTableGamesAuth3（サインイン・会員サービスのクライアント）の代用品（スタンドイン）。
 * サインインサービスは作り直さない: 通信はせず、アプリの中で答える。
 * connect の後の次回以降の getConnectState() で成功(2)になり、接続中の cancel は -3。結果は cancel 後も残る。
 * サインインするのは無課金のフリー会員: getUserStatus() 1、isFreeMember() true、更新なし、
 * メンテナンスなし、レシートなし、文字列は null にしない。
 * UID は setUID のもの、無ければ setUUID の端末 UUID（アプリのプリファレンス "bs_auth" に保存）。
 * 名前は PrizeManager の入力フォームが保存したもの（プリファレンス "prize_user" の "name"、無ければ ""）。
 * ログインボーナスは暦日ごとの最初のサインインで付き、連続日数を数える。
 */
package com.veldevo.BsSDK;

import java.util.Calendar;

import android.content.Context;
import android.content.SharedPreferences;

public class BsTableGamesAuth3 {

	// 接続状態
	private static final int STATE_IDLE = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_SUCCESS = 2;
	private static final int STATE_CANCEL = -3;

	// 会員状態
	private static final int USER_STATUS_NONE = -1;
	private static final int USER_STATUS_FREE_PLAY = 1;

	// ログインボーナス: 通常日、特別日（SPECIAL_CYCLE 日ごと）のポイント
	private static final int BONUS_POINT = 10;
	private static final int BONUS_POINT_SPECIAL = 50;
	private static final int SPECIAL_CYCLE = 7;

	// 自分の状態を置くプリファレンス
	private static final String PREF_AUTH = "bs_auth";
	private static final String KEY_UID = "uid";
	private static final String KEY_UUID = "uuid";
	private static final String KEY_BONUS_DATE = "bonus_date";
	private static final String KEY_BONUS_DAYS = "bonus_days";
	// PrizeManager の名前・メール入力フォームのプリファレンス
	private static final String PREF_PRIZE_USER = "prize_user";
	private static final String KEY_NAME = "name";

	private static final BsTableGamesAuth3 sInstance = new BsTableGamesAuth3();

	private int mConnectState = STATE_IDLE;
	private int mPollCount = 0;

	// サインインの結果
	private int mUserStatus = USER_STATUS_NONE;
	private boolean mFreeMember = false;
	private String mName = "";
	private boolean mSpecialBonus = false;
	private int mBonusPoint = 0;
	private int mBonusDays = 0;
	private int mNextBonusPoint = 0;
	private int mNextBonusDays = 0;

	// 利用キャリア
	private int mCarrierID = 0;
	// プリファレンスが使えないときの UID/UUID
	private String mUID = "";
	private String mUUID = "";

	private BsTableGamesAuth3() {
	}

	public static BsTableGamesAuth3 get() {
		return sInstance;
	}

	/** サインイン開始。結果は getConnectState() で見る */
	public synchronized void connect(String url, int appId, int versionCode) {
		mConnectState = STATE_CONNECTING;
		mPollCount = 0;
	}

	/** 接続中なら打ち切る（-3）。結果は残す */
	public synchronized void cancel() {
		if (mConnectState == STATE_CONNECTING) {
			mConnectState = STATE_CANCEL;
		}
	}

	/** 0 待機、1 接続中、2 成功、-3 キャンセル */
	public synchronized int getConnectState() {
		if (mConnectState == STATE_CONNECTING) {
			// connect と同じフレームの最初の問い合わせは接続中、次から成功
			if (mPollCount++ >= 1) {
				signIn();
				mConnectState = STATE_SUCCESS;
			}
		}
		return mConnectState;
	}

	public int getInternalErrorCode() {
		return 0;
	}

	/** -1 結果なし、1 フリープレイ */
	public int getUserStatus() {
		return mUserStatus;
	}

	public boolean isFreeMember() {
		return mFreeMember;
	}

	public int getUpdateKind() {
		return 0;
	}

	public boolean isExistUpdate() {
		return false;
	}

	public String getUpdateMessage() {
		return "";
	}

	public String getUpdateURL() {
		return "";
	}

	public String getUpdateCancelMessage() {
		return "";
	}

	/** setUID の UID、無ければ setUUID の端末 UUID、どちらも無ければ "" */
	public String getUID() {
		String uid = load(KEY_UID, mUID);
		if (uid.length() > 0) {
			return uid;
		}
		return load(KEY_UUID, mUUID);
	}

	public void setUID(String uid) {
		mUID = (uid != null) ? uid : "";
		save(KEY_UID, mUID);
	}

	public void setUUID(String uuid) {
		mUUID = (uuid != null) ? uuid : "";
		save(KEY_UUID, mUUID);
	}

	public boolean isExistUID() {
		return getUID().length() > 0;
	}

	public int getCarrierID() {
		return mCarrierID;
	}

	public void setUseCarrier(int carrierId, String str, boolean flag) {
		mCarrierID = carrierId;
	}

	public int getCourse() {
		return 0;
	}

	/** プレイヤー名（無ければ ""） */
	public String getName() {
		return mName;
	}

	public String getMessage() {
		return "";
	}

	/** 会員 ID（フリー会員には無い） */
	public String getUserID() {
		return "";
	}

	/** 確認の要るレシート（無課金なので無し） */
	public String getReceipt() {
		return "";
	}

	public void setReceiptTakeover(int takeover) {
	}

	public boolean isExistMaintenanceURL() {
		return false;
	}

	public String getMaintenanceURL() {
		return "";
	}

	/** 今日が特別ボーナスの日か */
	public boolean getNextLoginBonusDate() {
		return mSpecialBonus;
	}

	/** 今日のボーナスポイント（今日 2 回目以降のサインインでは 0） */
	public int getLoginBonusPoint() {
		return mBonusPoint;
	}

	/** 連続ログイン日数 */
	public int getLoginBonusDays() {
		return mBonusDays;
	}

	/** 次の特別ボーナスのポイント */
	public int getNextLoginBonusPoint() {
		return mNextBonusPoint;
	}

	/** 次の特別ボーナスまでの日数 */
	public int getNextLoginBonusDays() {
		return mNextBonusDays;
	}

	// サインイン成功時の結果を作る
	private void signIn() {
		mUserStatus = USER_STATUS_FREE_PLAY;
		mFreeMember = true;

		Context context = BsMain.getAppContext();
		mName = "";
		if (context != null) {
			String name = context.getSharedPreferences(PREF_PRIZE_USER, Context.MODE_PRIVATE).getString(KEY_NAME, "");
			mName = (name != null) ? name : "";
		}

		// ログインボーナス（暦日ごとの最初のサインインだけ）
		Calendar cal = Calendar.getInstance();
		int today = dateOf(cal);
		cal.add(Calendar.DAY_OF_MONTH, -1);
		int yesterday = dateOf(cal);
		SharedPreferences pref = prefs();
		int lastDate = (pref != null) ? pref.getInt(KEY_BONUS_DATE, 0) : 0;
		int days = (pref != null) ? pref.getInt(KEY_BONUS_DAYS, 0) : 0;
		if (lastDate != today) {
			days = (lastDate == yesterday) ? days + 1 : 1;
			mSpecialBonus = (days % SPECIAL_CYCLE) == 0;
			mBonusPoint = mSpecialBonus ? BONUS_POINT_SPECIAL : BONUS_POINT;
			if (pref != null) {
				pref.edit().putInt(KEY_BONUS_DATE, today).putInt(KEY_BONUS_DAYS, days).apply();
			}
		} else {
			mSpecialBonus = false;
			mBonusPoint = 0;
		}
		mBonusDays = days;
		mNextBonusPoint = BONUS_POINT_SPECIAL;
		mNextBonusDays = SPECIAL_CYCLE - (days % SPECIAL_CYCLE);
	}

	// yyyymmdd
	private static int dateOf(Calendar cal) {
		return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
	}

	private static SharedPreferences prefs() {
		Context context = BsMain.getAppContext();
		return (context != null) ? context.getSharedPreferences(PREF_AUTH, Context.MODE_PRIVATE) : null;
	}

	// プリファレンスの値。使えないときはメモリの値
	private static String load(String key, String fallback) {
		SharedPreferences pref = prefs();
		String value = (pref != null) ? pref.getString(key, "") : fallback;
		return (value != null) ? value : "";
	}

	private static void save(String key, String value) {
		SharedPreferences pref = prefs();
		if (pref != null) {
			pref.edit().putString(key, value).apply();
		}
	}
}
