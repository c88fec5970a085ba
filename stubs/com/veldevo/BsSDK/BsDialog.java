/*
 * メーカーの BsSDK フレームワークの BsDialog の代わり。Android SDK の上の小さな実装:
 * ゲームが毎フレーム結果を見にくる共有の AlertDialog。
 * 見出し番号: 1 タイトル、2 メッセージ、8 肯定ボタン、32 否定ボタン（表示ごとに消える）。
 * doShowDialog(1|4) は標準のダイアログ、doShowDialog(3, 0, true) は setCustomDialogParams のレイアウト。
 * 結果（getStdButtonIndex -1/-2、IsCanceled、getCustomViewID）は読んでも消えず、次の表示で消える。
 */
package com.veldevo.BsSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public class BsDialog {

	// 見出しの番号
	private static final int ITEM_TITLE = 1;
	private static final int ITEM_MESSAGE = 2;
	private static final int ITEM_POSITIVE = 8;
	private static final int ITEM_NEGATIVE = 32;

	// 表示の種類: カスタムレイアウト
	private static final int TYPE_CUSTOM = 3;

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final SparseArray<String> mCaptions = new SparseArray<String>();
	private boolean mCancelable = true;
	private int mCustomLayoutId = 0;
	private BsCustomDialogParams[] mCustomParams = null;

	// 表示中のダイアログ（UI スレッドだけで触る）
	private AlertDialog mDialog = null;

	// 結果
	private volatile int mStdButtonIndex = 0;
	private volatile boolean mCanceled = false;
	private volatile int mCustomViewID = 0;

	public BsDialog(Activity activity) {
		mActivity = activity;
	}

	public void setItemCaption(int item, String text) {
		mCaptions.put(item, text);
	}

	public void setCancelable(boolean cancelable) {
		mCancelable = cancelable;
	}

	public void setCustomDialogParams(int layoutId, int unused, BsCustomDialogParams[] params) {
		mCustomLayoutId = layoutId;
		mCustomParams = params;
	}

	/** 標準のダイアログを出す（1 と 4 は同じ） */
	public void doShowDialog(int type) {
		show(type, mCancelable);
	}

	/** type 3: カスタムレイアウトのダイアログ。cancelable はキャンセルできるか */
	public void doShowDialog(int type, int index, boolean cancelable) {
		show(type, cancelable && mCancelable);
	}

	/** -1 肯定、-2 否定、それ以外（0）はまだ押されていない */
	public int getStdButtonIndex() {
		return mStdButtonIndex;
	}

	public boolean IsCanceled() {
		return mCanceled;
	}

	/** 押されたカスタムボタンの id（まだなら 0） */
	public int getCustomViewID() {
		return mCustomViewID;
	}

	/** 結果を作らずに閉じる */
	public void dismiss() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				closeDialog();
			}
		});
	}

	public void allDismiss() {
		dismiss();
	}

	private void show(int type, boolean cancelable) {
		// 結果はここで（呼び出しと同時に）消す
		mStdButtonIndex = 0;
		mCanceled = false;
		mCustomViewID = 0;

		final String title = mCaptions.get(ITEM_TITLE);
		final String message = mCaptions.get(ITEM_MESSAGE);
		final String positive = mCaptions.get(ITEM_POSITIVE);
		final String negative = mCaptions.get(ITEM_NEGATIVE);
		final int layoutId = (type == TYPE_CUSTOM) ? mCustomLayoutId : 0;
		final BsCustomDialogParams[] params = (type == TYPE_CUSTOM) ? mCustomParams : null;
		mCaptions.clear();
		mCancelable = true;

		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (mActivity.isFinishing()) {
					return;
				}
				closeDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				if (title != null) {
					builder.setTitle(title);
				}
				if (message != null) {
					builder.setMessage(message);
				}
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog == mDialog) {
							mStdButtonIndex = which;
						}
					}
				};
				if (positive != null) {
					builder.setPositiveButton(positive, listener);
				}
				if (negative != null) {
					builder.setNegativeButton(negative, listener);
				}
				View custom = null;
				if (layoutId != 0) {
					custom = LayoutInflater.from(mActivity).inflate(layoutId, null);
					builder.setView(custom);
				}
				builder.setCancelable(cancelable);
				final AlertDialog dialog = builder.create();
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (d == mDialog) {
							mCanceled = true;
						}
					}
				});
				if (custom != null && params != null) {
					View.OnClickListener click = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog == mDialog) {
								mCustomViewID = v.getId();
								closeDialog();
							}
						}
					};
					for (BsCustomDialogParams p : params) {
						View v = (p != null) ? custom.findViewById(p.id) : null;
						if (v != null) {
							v.setOnClickListener(click);
						}
					}
				}
				mDialog = dialog;
				dialog.show();
			}
		});
	}

	private void closeDialog() {
		if (mDialog != null) {
			AlertDialog dialog = mDialog;
			mDialog = null;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	// UI スレッドで実行（UI スレッドからならその場で）
	private void runOnUi(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}
}
