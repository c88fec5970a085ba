/*
 * Singleton that keeps the player's name and mail address in private preferences and reports
 * whether that input is still in progress. Its prize methods do nothing, and isExistPrize always
 * returns false. executeInputNameAndMail sets the busy flag and posts the dialog to the handler. A
 * non-empty name confirmed with OK goes to saveNameAndMail, which shows the connection indicator,
 * then posts the write, the name callback, the indicator's dismissal and the flag reset. connect()
 * stays false for the whole sequence, and Cancel clears the flag without saving.
 */
package com.veldevo.casino;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 賞品（プライズ）と、プレイヤーの名前・メールアドレスの登録を管理する。
 * 賞品サーバーは作り直していないので問い合わせはせず、賞品は常に無い。
 * 名前・メールアドレスはアプリのプリファレンス "prize_user"（"name"、"mail"）に保存する
 * （サインインの代用品はこの名前を返す）。
 */
public class PrizeManager {
	/**
	 * Created when the class loads; initialize() must run before any input dialog is requested.
	 */
	private static final PrizeManager self = new PrizeManager();

	public static PrizeManager get() {
		return self;
	}

	// プラットフォーム
	public enum Platform {
		GooglePlay
	}

	// 保存先
	private static final String PREF_NAME = "prize_user";
	private static final String KEY_NAME = "name";
	private static final String KEY_MAIL = "mail";

	/**
	 * The posted dialog and the save both use the context and handler set here.
	 */
	private Context m_context = null;
	private Handler m_handler = null;
	private NameUpdateListener m_nameListener = null;
	private ConnectionDialogListener m_dialogListener = null;

	// 名前・メールアドレス入力中（保存が終わるまで）
	private volatile boolean m_bInput = false;

	// 初期化
	public void initialize(Context context, Handler handler, int appId, String prizeInfoUrl, String applicationUrl,
			NameUpdateListener nameListener, ConnectionDialogListener dialogListener) {
		// 賞品サーバー（appId、URL）には問い合わせない
		m_context = context;
		// Calling initialize() again replaces the handler and both listeners.
		m_handler = handler;
		m_nameListener = nameListener;
		m_dialogListener = dialogListener;
	}

	// 認証後のユーザー情報（賞品サーバーに問い合わせないので使わない）
	public void setUserParam(Platform platform, String imsi, String imei, String uid, boolean check) {
	}

	/**
	 * 毎フレーム呼ぶ。処理中でなければtrue。
	 * 賞品サーバーには問い合わせないので、待つのは名前・メールアドレス入力の間だけ。
	 */
	public boolean connect() {
		// True when idle; a caller polling each frame waits until the save has finished or the
		// input is cancelled.
		return !m_bInput;
	}

	// 賞品があるか（賞品サーバーが無いので無い）
	public boolean isExistPrize() {
		return false;
	}

	// 賞品情報の表示（賞品が無いので何もしない）
	public void showPrizeInfo() {
	}

	// ガチャリセット
	public void reset() {
	}

	/**
	 * 名前・メールアドレス入力ダイアログ。
	 * @param mode 1:設定画面用
	 */
	public void executeInputNameAndMail(int mode) {
		// A request made while a dialog is open or a save is pending is ignored, so at most one
		// dialog exists at a time.
		if (m_bInput) {
			return;
		}
		// Set before posting, so connect() reports busy even before the dialog appears.
		m_bInput = true;
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				showInputNameAndMailDialog();
			}
		});
	}

	// 入力ダイアログ（UIスレッド）
	private void showInputNameAndMailDialog() {
		final SharedPreferences pref = m_context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		View view = LayoutInflater.from(m_context).inflate(R.layout.prize_name_and_mail_entry, null);
		final EditText nameEdit = (EditText) view.findViewById(R.id.nameEdit);
		final EditText mailEdit = (EditText) view.findViewById(R.id.mailEdit);
		final TextView nameWarning = (TextView) view.findViewById(R.id.nameWarning);
		// The fields are prefilled with the saved values, or left blank when nothing has been
		// saved.
		nameEdit.setText(pref.getString(KEY_NAME, ""));
		mailEdit.setText(pref.getString(KEY_MAIL, ""));
		nameWarning.setVisibility(View.GONE);

		final AlertDialog dialog = new AlertDialog.Builder(m_context)
			.setTitle(R.string.name_regist_title)
			.setView(view)
			.setPositiveButton(R.string.cmn_str_ok, null)
			.setNegativeButton(R.string.cmn_str_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// Cancelling clears the flag and saves nothing.
					m_bInput = false;
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					m_bInput = false;
				}
			})
			.create();
		// getButton is called only after show(), since the dialog's buttons exist only once it is
		// shown.
		dialog.show();
		// 名前が空の時は閉じない
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a name of spaces only count as empty; the mail address may be
				// empty and is saved as it is.
				String name = nameEdit.getText().toString().trim();
				String mail = mailEdit.getText().toString().trim();
				// The dialog stays open with a warning and the busy flag stays set.
				if (name.length() == 0) {
					nameWarning.setText(R.string.name_warning_no_input);
					nameWarning.setVisibility(View.VISIBLE);
					return;
				}
				// Dismissed, not cancelled, so the cancel listener does not clear the flag before
				// the save runs.
				dialog.dismiss();
				saveNameAndMail(pref, name, mail);
			}
		});
	}

	/**
	 * 保存して名前を通知する。通信中表示は onShow が投稿した表示の後に閉じるよう、
	 * 保存もハンドラに投稿して順に行う。
	 */
	private void saveNameAndMail(final SharedPreferences pref, final String name, final String mail) {
		if (m_dialogListener != null) {
			// Runs on the current thread before the save is posted, so the indicator is queued
			// ahead of its own dismissal.
			m_dialogListener.onShow();
		}
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				// Both keys are written in one edit, and commit() completes the write before the
				// callbacks run.
				pref.edit().putString(KEY_NAME, name).putString(KEY_MAIL, mail).commit();
				if (m_nameListener != null) {
					m_nameListener.onUpdate(name);
				}
				if (m_dialogListener != null) {
					m_dialogListener.onDismiss();
				}
				// Cleared last, so connect() stays false until both callbacks have run.
				m_bInput = false;
			}
		});
	}
}
