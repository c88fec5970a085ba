/*
 * Singleton that shows the authentication choice dialog and reports the option picked through
 * OnAuthSelectDialogListener. initialize() must run first: it stores the Activity and Handler that
 * the other methods use, then posts a receipt lookup whose completion sets
 * isStartReceiptCheckFinished(). showAuthDialog, doMember and doFreePlay post their work to that
 * handler, so dialogs are built and listeners are called on the handler's thread. The Google Play
 * button runs purchaseSubscription directly; that call moves the billing state to running and then
 * to finished, and passes the receipt or a failure to the billing listener.
 */
package com.veldevo.casino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldevo.BsSDK.BsLog;
import com.veldevo.googleplay.auth.text.AuthTextManager;
import com.veldevo.googleplay.billing.data.BillingReceipt;
import com.veldevo.googleplay.billing.manager.BillingManager;

/**
 * 新ユーザー認証（会員ログイン、キャリア登録、Google Play 定期購入、体験版）の選択と、
 * 起動時のレシートチェックを管理する。
 * 課金は BillingManager が答える（未購入なら購入は失敗として通知する）。
 */
public class NewUserAuthManager {
	private static final String TAG = "NewUserAuthManager";

	/**
	 * Created when the class loads; its fields stay unset until initialize().
	 */
	private static final NewUserAuthManager self = new NewUserAuthManager();

	public static NewUserAuthManager get() {
		return self;
	}

	// GoogleBilling の状態（getGoogleBillingFinished）
	private static final int GOOGLE_BILLING_IDLE = 0;
	private static final int GOOGLE_BILLING_FINISHED = 1;
	private static final int GOOGLE_BILLING_RUNNING = 2;

	/**
	 * Null until initialize(); both building the dialog and purchasing need it.
	 */
	private Activity m_activity = null;
	private Handler m_handler = null;
	private boolean m_bLogEnable = false;

	// 起動時のレシートチェックが終わったか
	private volatile boolean m_bStartReceiptCheckFinished = false;
	// GoogleBilling の状態
	private volatile int m_googleBillingFinished = GOOGLE_BILLING_IDLE;

	// showAuthDialog の外で始まった登録の通知先
	private OnAuthSelectDialogListener m_authListener = null;

	// 認証選択ダイアログ
	private AlertDialog m_registDialog = null;

	// 初期化
	public void initialize(Activity activity, Handler handler, String billingNotesUrl) {
		m_activity = activity;
		m_handler = handler;
		// 認証ダイアログの文言設定
		NewUserAuthConfig.initialize(activity);

		// 起動時のレシートチェック
		m_bStartReceiptCheckFinished = false;
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				// Only whether a receipt exists is logged; the receipt is not kept.
				String receipt = BillingManager.get().getReceiptData();
				if (m_bLogEnable && BsLog.isEnable()) BsLog.info(TAG, "start receipt check : " + (receipt != null));
				m_bStartReceiptCheckFinished = true;
			}
		});
	}

	public void setLogEnable(boolean enable) {
		m_bLogEnable = enable;
	}

	public void onDestroy() {
		// Dismisses rather than cancels, so no onCANCEL is sent while tearing down.
		closeRegistDialog(false);
		m_authListener = null;
	}

	/**
	 * 自分の結果なら処理してtrue。課金画面は使わないので常にfalse。
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing here starts an activity for a result, so the caller always handles the result
		// itself.
		return false;
	}

	public boolean isStartReceiptCheckFinished() {
		return m_bStartReceiptCheckFinished;
	}

	// 0:何もしていない、2:GoogleBilling中、1:GoogleBilling終了
	public int getGoogleBillingFinished() {
		return m_googleBillingFinished;
	}

	public void setGoogleBillingFinished(int state) {
		// Any int is stored; the callers are expected to pass one of the three state constants.
		m_googleBillingFinished = state;
	}

	// showAuthDialog の外で始まった登録の通知先
	public void setAuthListener(OnAuthSelectDialogListener listener) {
		m_authListener = listener;
	}

	// 会員ログイン：認証選択を setAuthListener の通知先で出す
	public void doMember() {
		// The billing listener is null, so a Google Play purchase result reaches no one, and the
		// trial button is hidden.
		showAuthDialog(m_authListener, null, false);
	}

	// 無料プレイ：setAuthListener の通知先に知らせる（呼び出し元の状態を変えないよう後で通知）
	public void doFreePlay() {
		// The listener field is read when the posted task runs, so a change made in between takes
		// effect.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				if (m_authListener != null) {
					m_authListener.onFREEPLAY();
				}
			}
		});
	}

	/**
	 * 認証選択ダイアログ。
	 * @param listener 選ばれた項目の通知先
	 * @param billingListener Google Play 定期購入の結果の通知先
	 * @param visibleTrialButton 体験版ボタンを出すか
	 */
	public void showAuthDialog(final OnAuthSelectDialogListener listener,
			final OnGoogleBillingCompletedListener billingListener, final boolean visibleTrialButton) {
		// Returns immediately; the dialog appears once the handler runs the task.
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				createAuthDialog(listener, billingListener, visibleTrialButton);
			}
		});
	}

	// 認証選択ダイアログを閉じる（cancel:true ならキャンセルとして通知する）
	public void closeRegistDialog(boolean cancel) {
		final AlertDialog dialog = m_registDialog;
		// Cleared even when the dialog is no longer showing, so a stale reference is never reused.
		m_registDialog = null;
		if (dialog != null && dialog.isShowing()) {
			if (cancel) {
				// cancel() fires the OnCancelListener and so onCANCEL; dismiss() does not.
				dialog.cancel();
			} else {
				dialog.dismiss();
			}
		}
	}

	// 課金案内ダイアログを閉じる（案内は出さないので閉じるものは無い）
	public void closeRegistInfoDialog(boolean cancel) {
	}

	// 認証選択ダイアログを作る（UIスレッド）
	private void createAuthDialog(final OnAuthSelectDialogListener listener,
			final OnGoogleBillingCompletedListener billingListener, boolean visibleTrialButton) {
		// Any earlier dialog is dismissed without a cancel notice before the new one replaces it.
		closeRegistDialog(false);

		AuthTextManager atm = AuthTextManager.get();
		View view = LayoutInflater.from(m_activity).inflate(R.layout.auth_select, null);
		((TextView) view.findViewById(R.id.regist_title_id)).setText(atm.getAuthSelectDialogMessage());

		final AlertDialog dialog = new AlertDialog.Builder(m_activity)
			.setTitle(atm.getAuthSelectDialogTitle())
			.setView(view)
			.setNegativeButton(R.string.cmn_str_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (listener != null) listener.onCANCEL();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					if (listener != null) listener.onCANCEL();
				}
			})
			.create();

		// 会員ログイン（au / docomo）
		View.OnClickListener member = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed, not cancelled, so choosing an option never also sends onCANCEL.
				dialog.dismiss();
				if (listener != null) listener.onMEMBER();
			}
		};
		setButton(view, R.id.member_button, atm.getAuthSelectDialogMemberAu(), member);
		// Both carrier buttons share one handler, so the callback does not say which carrier was
		// chosen.
		setButton(view, R.id.login_button, atm.getAuthSelectDialogMemberDocomo(), member);

		// キャリア登録（au / docomo）
		View.OnClickListener carrier = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) listener.onCARRIER_REG();
			}
		};
		setButton(view, R.id.carrier_button_au, atm.getAuthSelectDialogCarrierAu(), carrier);
		setButton(view, R.id.carrier_button_docomo, atm.getAuthSelectDialogCarrierDocomo(), carrier);

		// Google Play 定期購入
		setButton(view, R.id.googlewallet_button, atm.getAuthSelectDialogGooglewallet(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Runs the whole purchase synchronously on this thread after the dialog closes.
				purchaseSubscription(billingListener);
			}
		});

		// auスマートパス（対応していないことは通知先が知らせる。選び直せるよう閉じない）
		setButton(view, R.id.smartpass_button, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open, so this can fire repeatedly and the player can still pick
				// another option.
				if (listener != null) listener.onSMARTPASS_REG();
			}
		});

		// 体験版
		Button trial = setButton(view, R.id.BtnAuthTrial, atm.getAuthSelectDialogPlayTrial(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) listener.onFREEPLAY();
			}
		});
		// GONE also removes the button's space from the layout.
		trial.setVisibility(visibleTrialButton ? View.VISIBLE : View.GONE);

		// Stored before show() so that closeRegistDialog can reach it.
		m_registDialog = dialog;
		dialog.show();
	}

	private static Button setButton(View view, int id, String text, View.OnClickListener l) {
		Button button = (Button) view.findViewById(id);
		// A null text keeps the label defined in the layout.
		if (text != null) {
			button.setText(text);
		}
		button.setOnClickListener(l);
		return button;
	}

	// Google Play 定期購入（UIスレッド）。結果は billingListener へ
	private void purchaseSubscription(OnGoogleBillingCompletedListener billingListener) {
		// Set to running before the call and to finished after it, whether or not a receipt came
		// back.
		m_googleBillingFinished = GOOGLE_BILLING_RUNNING;
		BillingReceipt receipt = BillingManager.get().purchase(m_activity, NewUserAuthConfig.SubscriptionItemName);
		m_googleBillingFinished = GOOGLE_BILLING_FINISHED;
		if (m_bLogEnable && BsLog.isEnable()) BsLog.info(TAG, "purchase " + NewUserAuthConfig.SubscriptionItemName + " : " + (receipt != null));
		if (billingListener != null) {
			// A null receipt is reported as onFailed, which covers both a refused purchase and a
			// cancelled one.
			if (receipt != null) {
				billingListener.onSucceeded(receipt);
			} else {
				billingListener.onFailed();
			}
		}
	}
}
