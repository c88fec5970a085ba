/*
 * Obtains and stores the device UUID, checks the receipt user, and runs the device-to-device
 * takeover, with every server exchange driven by per-frame polling. send records the request type
 * and sets CONNECT. The ConnectionManager listener stores the reply bytes and raises a received
 * flag, and the matching update method consumes them through takeResponse on a later frame. Only
 * one request is tracked at a time in m_reqType, m_bRecv and m_recvData, so a new send drops any
 * reply still owed to an earlier request of a different type. Takeover dialogs run on the UI
 * thread and only set m_takeoverRequest and m_takeoverState, while updateTakeover does the sending
 * and reacts to replies. initialize must run first, because the request and dialog methods use the
 * activity and handler it stores.
 */
package com.veldevo.casino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevo.BsSDK.BsLog;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 端末のUUID（UserData）と、サーバーとのUUID関連の通信を管理する。
 * ・UUID取得：パッケージ一覧 → 各アプリのUUID検索 → 引き継ぎ端末のUUID（無ければ新規作成）
 * ・レシートユーザーチェック
 * ・端末間のデータ引き継ぎ（コード発行 / コード入力 → 確認 → 変換）
 * 通信は ConnectionManager.sendData で行い、結果は毎フレーム呼ばれる updateConnect / updateReceiptUser /
 * updateTakeover で処理する（ゲームスレッド）。ダイアログはハンドラ経由でUIスレッドに出す。
 */
public class UserDataManager {
	private static final String TAG = "UserDataManager";

	/**
	 * Created eagerly, so get always returns this single instance.
	 */
	private static final UserDataManager self = new UserDataManager();

	public static UserDataManager get() {
		return self;
	}

	// 通信状態
	public enum ConnectState {
		NONE,		// 何もしていない
		CONNECT,	// 通信中
		FINISH,		// 終了
		ERROR		// エラー
	}

	// 引き継ぎ状態
	public enum TakeoverState {
		NONE,				// 何もしていない
		SELECT,				// 発行 / 入力 の選択ダイアログ表示中
		ISSUE_CONNECT,		// コード発行 通信中
		SHOW_CODE,			// 発行したコードの表示中
		ENTER_CODE,			// コード入力ダイアログ表示中
		CHECK_CONNECT,		// コード確認 通信中
		CONFIRM,			// 引き継ぎ確認ダイアログ表示中
		CONVERT_CONNECT,	// データ変換 通信中
		REAUTH,				// 引き継ぎ完了、再認証が必要
		FINISH				// 終了（キャンセル・エラーを含む）
	}

	// 通信の種類
	private static final int REQ_NONE = 0;
	/**
	 * Request codes are kept in m_reqType, and each update method handles only its own:
	 * updateConnect handles 1 and 2, updateReceiptUser handles 3, and updateTakeover handles 4 to
	 * 6.
	 */
	private static final int REQ_PACKAGE_LIST = 1;
	private static final int REQ_TAKEOVER_DEVICE = 2;
	private static final int REQ_CHECK_RECEIPT = 3;
	private static final int REQ_ISSUE_CODE = 4;
	private static final int REQ_CHECK_CODE = 5;
	private static final int REQ_CONVERT = 6;

	private Activity m_activity = null;
	private Handler m_handler = null;
	private int m_appId = 0;
	private boolean m_bDebug = false;

	private final UserData m_userData = new UserData();
	// UUIDを共有するアプリのパッケージ一覧（自分を含む）
	private List<String> m_packageList = new ArrayList<String>();

	/**
	 * These are volatile because dialog callbacks on the UI thread and the update methods on the
	 * game thread both read and write them.
	 */
	private volatile ConnectState m_connState = ConnectState.NONE;
	private volatile TakeoverState m_takeoverState = TakeoverState.NONE;

	// 通信結果（ConnectionManager のリスナーで受け取り、update系で処理する）
	private int m_reqType = REQ_NONE;
	/**
	 * Set by the listener and cleared by takeResponse, so while it is true exactly one reply is
	 * waiting to be handled.
	 */
	private boolean m_bRecv = false;
	private byte[] m_recvData = null;

	// 引き継ぎ：UIスレッドで決まった次の通信（updateTakeover が送る）
	private volatile int m_takeoverRequest = REQ_NONE;
	/**
	 * Holds the trimmed code the user typed, and the convert request sends this same value again
	 * after the check succeeds.
	 */
	private volatile String m_takeoverCode = "";

	// 初期化
	public void initialize(Activity activity, Handler handler, int appId) {
		m_activity = activity;
		m_handler = handler;
		m_appId = appId;
		// The list is reset to just this app's package, so if initPackageConnect fails the UUID
		// operations still have at least this app's package.
		m_packageList = new ArrayList<String>();
		m_packageList.add(activity.getPackageName());
		// 保存されているUUIDを読み込み
		m_userData.initialize(activity);
	}

	public void setDebugMode(boolean debug) {
		m_bDebug = debug;
	}

	// Android UUID（未取得ならnull）
	public String getAndroidUUID() {
		return m_userData.getUUID();
	}

	public ConnectState getConnState() {
		return m_connState;
	}

	public TakeoverState getTakeoverState() {
		return m_takeoverState;
	}

	//=================================
	//	UUID取得
	//=================================
	// UUIDを共有するアプリのパッケージ一覧を取得
	public void initPackageConnect(String url) {
		// A JSONException from put is ignored and the request is sent with whatever fields were
		// added.
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", m_appId);
		} catch (Exception e) {
		}
		send(url, json, REQ_PACKAGE_LIST);
	}

	// 引き継ぎ端末のUUIDを取得（無ければ新規作成）
	public void initTakeOverDeviceConnect(String url) {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", m_appId);
		} catch (Exception e) {
		}
		send(url, json, REQ_TAKEOVER_DEVICE);
	}

	// 毎フレーム呼ぶ（パッケージ一覧・引き継ぎ端末UUID）
	public void updateConnect() {
		// Nothing happens until a reply or a failure has arrived for a request that is in flight.
		if (m_connState != ConnectState.CONNECT || !m_bRecv) {
			return;
		}
		int type = m_reqType;
		// A reply of any other type is left unconsumed, so the update method that owns it can
		// still take it.
		if (type != REQ_PACKAGE_LIST && type != REQ_TAKEOVER_DEVICE) {
			return;
		}
		// takeResponse clears the flag and the request type, so each reply is handled only once.
		JSONObject json = takeResponse();
		switch (type) {
		case REQ_PACKAGE_LIST:
			// The result counts as success only when "ret" is 1. A null reply (a failure or an
			// unparsable body) or a missing "ret", which reads as -1, gives ERROR.
			if (json != null && json.optInt("ret", -1) == 1) {
				List<String> list = new ArrayList<String>();
				JSONArray array = json.optJSONArray("package_list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						String pkg = array.optString(i, "");
						// Empty and duplicate names are dropped. For example, ["a","","a","b"]
						// becomes [a, b], and then this app's package is added if it is absent.
						if (pkg.length() > 0 && !list.contains(pkg)) {
							list.add(pkg);
						}
					}
				}
				// 自分のUUIDファイルも必ず作るため、自分を含める
				if (!list.contains(m_activity.getPackageName())) {
					list.add(m_activity.getPackageName());
				}
				m_packageList = list;
				m_connState = ConnectState.FINISH;
			} else {
				m_connState = ConnectState.ERROR;
			}
			break;
		case REQ_TAKEOVER_DEVICE:
			// Both branches pass m_packageList, so the list from initPackageConnect should be in
			// place first, or only this app's package is passed.
			if (json != null && json.optInt("ret", -1) == 1) {
				String uuid = json.optString("uuid", "");
				if (uuid.length() > 0) {
					// サーバーが持っているこの端末のUUID
					m_userData.setUUID(m_activity, uuid, m_packageList);
				} else {
					// 無いので新規作成
					m_userData.createNewUUID(m_activity, m_packageList);
				}
				m_connState = ConnectState.FINISH;
			} else {
				m_connState = ConnectState.ERROR;
			}
			break;
		default:
			break;
		}
	}

	// パッケージ一覧のアプリからUUIDを検索する（見つかればgetAndroidUUIDで取れる）
	public void checkSearchUUID() {
		// Uses whatever package list is current, so it should follow a FINISH from the
		// package-list request if the sharing apps are to be searched.
		m_userData.searchUUIDFile(m_activity, m_packageList);
	}

	//=================================
	//	レシートユーザーチェック
	//=================================
	public void initCheckReceiptUserConnect() {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", m_appId);
			// If no UUID has been obtained yet, the null value leaves the "uuid" key out, because
			// org.json's put removes a key whose value is null.
			json.put("uuid", getAndroidUUID());
			json.put("receipt", BsTableGamesAuth3.get().getReceipt());
		} catch (Exception e) {
		}
		send(m_activity.getString(R.string.url_check_receipt), json, REQ_CHECK_RECEIPT);
	}

	/**
	 * 毎フレーム呼ぶ。終わったらtrue（結果は getConnState() の FINISH / ERROR）。
	 */
	public boolean updateReceiptUser() {
		// A reply is consumed here only when it belongs to the receipt check.
		if (m_connState == ConnectState.CONNECT && m_bRecv && m_reqType == REQ_CHECK_RECEIPT) {
			JSONObject json = takeResponse();
			m_connState = (json != null && json.optInt("ret", -1) == 1) ? ConnectState.FINISH : ConnectState.ERROR;
		}
		// This also returns true when no request was started, or when an earlier FINISH or ERROR
		// remains, so initCheckReceiptUserConnect must be called first.
		return m_connState != ConnectState.CONNECT;
	}

	//=================================
	//	端末間の引き継ぎ
	//=================================
	// 引き継ぎ選択ダイアログ（コード発行 / コード入力 / キャンセル）
	public void createTakeoverSelectDialog() {
		// The pending request is cleared before entering SELECT, so a leftover request from an
		// earlier flow is not sent.
		m_takeoverRequest = REQ_NONE;
		m_takeoverState = TakeoverState.SELECT;
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				View view = LayoutInflater.from(m_activity).inflate(R.layout.takeover_select, null);
				final AlertDialog dialog = new AlertDialog.Builder(m_activity)
					.setTitle(R.string.takeover_code)
					.setView(view)
					.setNegativeButton(R.string.cmn_str_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							// This is guarded by SELECT, so it ends the flow only if no button has
							// already moved the state on.
							finishTakeover(TakeoverState.SELECT);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							finishTakeover(TakeoverState.SELECT);
						}
					})
					.create();
				// コード発行
				view.findViewById(R.id.issue_code_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The state check makes a second tap do nothing, because the first tap has
						// already left SELECT.
						if (m_takeoverState == TakeoverState.SELECT) {
							m_takeoverRequest = REQ_ISSUE_CODE;
							m_takeoverState = TakeoverState.ISSUE_CONNECT;
						}
					}
				});
				// コード入力
				view.findViewById(R.id.enter_code_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (m_takeoverState == TakeoverState.SELECT) {
							m_takeoverState = TakeoverState.ENTER_CODE;
							// Called directly because this listener already runs on the UI thread,
							// while the other dialogs are posted through the handler.
							showEnterCodeDialog();
						}
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 毎フレーム呼ぶ（タイトルのシーン10）。
	 */
	public void updateTakeover() {
		// UIスレッドで決まった通信を送る
		int req = m_takeoverRequest;
		// A request chosen in a dialog is sent on the next frame, and that frame returns without
		// looking for replies.
		if (req != REQ_NONE) {
			// Cleared before sending so the same request is not sent twice.
			m_takeoverRequest = REQ_NONE;
			JSONObject json = new JSONObject();
			try {
				json.put("app_id", m_appId);
				switch (req) {
				case REQ_ISSUE_CODE:
					json.put("uuid", getAndroidUUID());
					send(m_activity.getString(R.string.url_issue_code), json, req);
					break;
				case REQ_CHECK_CODE:
					json.put("code", m_takeoverCode);
					send(m_activity.getString(R.string.url_check_code), json, req);
					break;
				case REQ_CONVERT:
					json.put("code", m_takeoverCode);
					send(m_activity.getString(R.string.url_userdata_convert), json, req);
					break;
				}
			} catch (Exception e) {
			}
			return;
		}

		if (m_connState != ConnectState.CONNECT || !m_bRecv) {
			return;
		}
		int type = m_reqType;
		// Only takeover replies are handled here, and the others stay queued for their own update
		// method.
		if (type != REQ_ISSUE_CODE && type != REQ_CHECK_CODE && type != REQ_CONVERT) {
			return;
		}
		JSONObject json = takeResponse();
		if (json == null || json.optInt("ret", -1) != 1) {
			// 失敗（サーバーのメッセージ、無ければ通信エラー）
			m_connState = (json == null) ? ConnectState.ERROR : ConnectState.FINISH;
			String title = decode(json, "title");
			String message = decode(json, "message");
			if (message.length() == 0) {
				message = m_activity.getString(
					(json != null && type == REQ_CHECK_CODE) ? R.string.text_wrong_code : R.string.con_error_message);
			}
			showMessageDialog(title, message);
			m_takeoverState = TakeoverState.FINISH;
			return;
		}
		m_connState = ConnectState.FINISH;
		switch (type) {
		case REQ_ISSUE_CODE:
			// A success without a code is treated as a connection error.
			String code = json.optString("code", "");
			if (code.length() > 0) {
				m_takeoverState = TakeoverState.SHOW_CODE;
				showCodeDialog(code);
			} else {
				showMessageDialog("", m_activity.getString(R.string.con_error_message));
				m_takeoverState = TakeoverState.FINISH;
			}
			break;
		case REQ_CHECK_CODE:
			// 引き継ぎデータあり：引き継ぐか確認
			m_takeoverState = TakeoverState.CONFIRM;
			showConfirmDialog();
			break;
		case REQ_CONVERT:
			String uuid = json.optString("uuid", "");
			if (uuid.length() > 0) {
				// この端末がUUIDを引き継ぐ
				m_userData.setUUID(m_activity, uuid, m_packageList);
				BsTableGamesAuth3.get().setUUID(uuid);
				showMessageDialog("", m_activity.getString(R.string.takeover_complete));
				m_takeoverState = TakeoverState.REAUTH;
			} else {
				showMessageDialog("", m_activity.getString(R.string.con_error_message));
				m_takeoverState = TakeoverState.FINISH;
			}
			break;
		}
	}

	// 引き継ぎ状態を戻す
	public void clearTakeover() {
		// m_connState is left as it is, and only the takeover fields are reset.
		m_takeoverRequest = REQ_NONE;
		m_takeoverCode = "";
		m_takeoverState = TakeoverState.NONE;
	}

	// ダイアログを閉じた時：その時の状態が from のままなら終了にする
	private void finishTakeover(TakeoverState from) {
		// A late cancel or button press from a dialog whose step has already passed leaves the
		// current state alone.
		if (m_takeoverState == from) {
			m_takeoverState = TakeoverState.FINISH;
		}
	}

	// コード入力ダイアログ（UIスレッド）
	private void showEnterCodeDialog() {
		// Runs on the UI thread, since it is only called from a UI-thread click listener.
		View view = LayoutInflater.from(m_activity).inflate(R.layout.takeover_enter_password, null);
		final EditText codeEdit = (EditText) view.findViewById(R.id.takeoverCodeEdit);
		new AlertDialog.Builder(m_activity)
			.setTitle(R.string.takeover_entercode)
			.setView(view)
			.setPositiveButton(R.string.cmn_str_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (m_takeoverState == TakeoverState.ENTER_CODE) {
						// Surrounding spaces are trimmed. An empty code is still sent and is left
						// for the server to reject.
						m_takeoverCode = codeEdit.getText().toString().trim();
						m_takeoverRequest = REQ_CHECK_CODE;
						m_takeoverState = TakeoverState.CHECK_CONNECT;
					}
				}
			})
			.setNegativeButton(R.string.cmn_str_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					finishTakeover(TakeoverState.ENTER_CODE);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					finishTakeover(TakeoverState.ENTER_CODE);
				}
			})
			.show();
	}

	// 発行したコードの表示
	private void showCodeDialog(final String code) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				View view = LayoutInflater.from(m_activity).inflate(R.layout.takeover_show_code, null);
				((TextView) view.findViewById(R.id.takeoverCodeText)).setText(code);
				new AlertDialog.Builder(m_activity)
					.setTitle(R.string.takeover_code)
					.setView(view)
					.setPositiveButton(R.string.cmn_str_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							finishTakeover(TakeoverState.SHOW_CODE);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							finishTakeover(TakeoverState.SHOW_CODE);
						}
					})
					.show();
			}
		});
	}

	// 引き継ぐかどうかの確認
	private void showConfirmDialog() {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(m_activity)
					.setTitle(R.string.takeover_code)
					.setMessage(R.string.text_hit_takeover_data)
					.setPositiveButton(R.string.cmn_str_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							if (m_takeoverState == TakeoverState.CONFIRM) {
								m_takeoverRequest = REQ_CONVERT;
								m_takeoverState = TakeoverState.CONVERT_CONNECT;
							}
						}
					})
					.setNegativeButton(R.string.cmn_str_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							finishTakeover(TakeoverState.CONFIRM);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							finishTakeover(TakeoverState.CONFIRM);
						}
					})
					.show();
			}
		});
	}

	// メッセージだけのダイアログ（閉じるのを待たない）
	private void showMessageDialog(final String title, final String message) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_activity)
					.setMessage(message)
					.setPositiveButton(R.string.cmn_str_ok, null);
				// An empty title is not set, so the dialog shows only the message.
				if (title.length() > 0) {
					builder.setTitle(title);
				}
				builder.show();
			}
		});
	}

	//=================================
	//	通信
	//=================================
	// "json=" + URLエンコードしたJSONをPOSTする
	private void send(String url, JSONObject json, final int reqType) {
		if (m_bDebug && BsLog.isEnable()) BsLog.info(TAG, "send url=" + url + " json=" + json);
		String body;
		try {
			// The body is form-style, "json=" followed by the URL-encoded JSON. If encoding fails,
			// "json=" is sent with an empty value.
			body = "json=" + URLEncoder.encode(json.toString(), "UTF-8");
		} catch (Exception e) {
			body = "json=";
		}
		// The type is set before sending, so the listener's comparison drops callbacks from an
		// earlier request of a different type.
		m_reqType = reqType;
		m_bRecv = false;
		m_recvData = null;
		m_connState = ConnectState.CONNECT;
		ConnectionManager.get().sendData(url, body, new ConnectionResponseListener() {
			@Override
			public void onComplete(byte[] receiveData) {
				// Compares the request type captured at send time with the current one. The data
				// is stored before the flag is raised, so the reader sees both together.
				if (m_reqType == reqType) {
					m_recvData = receiveData;
					m_bRecv = true;
				}
			}

			@Override
			public void onFailed(int errorCode, String message) {
				if (m_bDebug && BsLog.isEnable()) BsLog.error(TAG, "failed " + errorCode + " " + message);
				if (m_reqType == reqType) {
					// A failure is reported as a received reply with no data, which takeResponse
					// turns into null and the update methods treat as a connection error.
					m_recvData = null;
					m_bRecv = true;
				}
			}
		});
	}

	// 受信したJSON（失敗・解析できない場合はnull）
	private JSONObject takeResponse() {
		// The state is cleared before parsing, so a body that fails to parse is still consumed and
		// yields null.
		byte[] data = m_recvData;
		m_bRecv = false;
		m_recvData = null;
		m_reqType = REQ_NONE;
		if (data == null) {
			return null;
		}
		try {
			String str = new String(data, "UTF-8");
			if (m_bDebug && BsLog.isEnable()) BsLog.info(TAG, "recv " + str);
			return new JSONObject(str);
		} catch (Exception e) {
			return null;
		}
	}

	// URLエンコードされた文字列を取り出す
	private static String decode(JSONObject json, String key) {
		if (json == null) {
			return "";
		}
		try {
			// A missing key decodes to an empty string, and URLDecoder also turns '+' into a
			// space. A malformed escape returns an empty string.
			return URLDecoder.decode(json.optString(key, ""), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
