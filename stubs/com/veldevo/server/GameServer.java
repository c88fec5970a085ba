/*
 * ゲームサーバーの代用品（スタンドイン）。
 * メーカーのゲームサーバーはここでは使えないため、その代わりに置く素朴な HTTP サーバー。
 * JDK の com.sun.net.httpserver で 127.0.0.1:18765 に立ち、データはメモリにだけ持つ。
 * 各 url_* 文字列は http://127.0.0.1:18765/ + 名前から url_ を除いたもの（例: url_records → /records）。
 *
 * 要求: POST、本文は "json=" + URL エンコードした JSON（Main.encodeAddJson と同じ形）。
 * 応答: JSON。message と title はゲームが URL デコードするので URL エンコードして返す。
 * 扱わないパスは HTTP 404。
 * /add_gp_reward（勝ったゲームの GP 報酬）: get_point = bet / 100（賭けた 100 チップごとに 1 GP、端数は切り捨て）。
 */
package com.veldevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameServer {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18765;

	/** このアプリのパッケージ（同じ UUID を共有するアプリはこれだけ） */
	private static final String PACKAGE_NAME = "com.veldevo.casino";

	/** url_records で受け取る・返すカウンター名 */
	private static final String[] RECORD_COUNTERS = {
		"t_score", "t_win", "t_lose",
		"bj_score", "bj_win", "bj_lose", "bj_player_bj", "bj_dealer_bj", "bj_player_burst", "bj_dealer_burst",
		"pk_score", "pk_win", "pk_lose", "pk_royal", "pk_str_flush", "pk_four", "pk_fullhouse", "pk_flush",
		"pk_straight", "pk_three", "pk_two", "pk_job",
		"bk_score", "bk_win", "bk_lose", "bk_player", "bk_banker", "bk_draw",
		"sl_score", "sl_win", "sl_lose", "sl_777", "sl_bar3", "sl_bar2", "sl_bar1", "sl_abar", "sl_jb3", "sl_jb2",
	};
	/** ゲームID順の接頭辞（0 合計, 1 ブラックジャック, 2 ポーカー, 3 バカラ, 4 スロット） */
	private static final String[] GAME_PREFIX = { "t", "bj", "pk", "bk", "sl" };

	private static HttpServer server;

	// 以下のデータは GameServer.class で同期する
	/** uid ごとの最後に送られたカウンター */
	private static final Map<String, Map<String, Long>> records = new HashMap<String, Map<String, Long>>();
	/** ゲームIDごとの uid → スコア */
	private static final Map<String, Long>[] scores = newScoreMaps();
	/** 引き継ぎコード → UUID */
	private static final Map<String, String> codeUuid = new HashMap<String, String>();
	private static final Random random = new Random();

	@SuppressWarnings("unchecked")
	private static Map<String, Long>[] newScoreMaps() {
		Map<String, Long>[] maps = new Map[GAME_PREFIX.length];
		for (int i = 0; i < maps.length; i++) maps[i] = new HashMap<String, Long>();
		return maps;
	}

	/** サーバーを起動する（起動済みなら何もしない） */
	public static synchronized void start() {
		if (server != null) return;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
			s.createContext("/", GameServer::handle);
			s.start();
			server = s;
		} catch (Exception e) {
			throw new IllegalStateException("GameServer: cannot listen on " + HOST + ":" + PORT, e);
		}
	}

	/** UUID に発行済みでまだ使われていない引き継ぎコード（無ければ null） */
	private static String getIssuedCode(String uuid) {
		for (Map.Entry<String, String> e : codeUuid.entrySet()) {
			if (e.getValue().equals(uuid)) return e.getKey();
		}
		return null;
	}

	//=================================
	//	要求の処理
	//=================================
	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			JSONObject ans;
			JSONObject req = readRequest(ex);
			synchronized (GameServer.class) {
				switch (path) {
				case "/android_package_list":	ans = packageList(); break;
				case "/android_takeover":		ans = new JSONObject().put("ret", 1).put("uuid", ""); break;
				case "/issue_code":				ans = issueCode(req); break;
				case "/check_code":				ans = checkCode(req, false); break;
				case "/userdata_convert":		ans = checkCode(req, true); break;
				case "/check_receipt":			ans = refuse(1, "", ""); break;	// 課金の代用品は未払いなので有効なレシートは無い
				case "/android_checkfreeplay":	ans = new JSONObject().put("ret", 1).put("error", 0).put("message", ""); break;
				case "/android_registplaylog":	ans = new JSONObject().put("ret", 1); break;
				case "/records":				ans = records(req); break;
				case "/instant_rank":			ans = instantRank(req); break;
				case "/add_gp_reward":			ans = addGpReward(req); break;
				default:						ans = null; break;
				}
			}
			if (ans == null) {
				send(ex, 404, "");
			} else {
				send(ex, 200, ans.toString());
			}
		} catch (Exception e) {
			try { send(ex, 500, ""); } catch (Exception e2) {}
		} finally {
			ex.close();
		}
	}

	/** 本文 "json=..." から JSON を取り出す（無い・壊れている場合は空の JSON） */
	private static JSONObject readRequest(HttpExchange ex) throws Exception {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) buf.write(b, 0, n);
		String body = buf.toString("UTF-8");
		for (String part : body.split("&")) {
			if (part.startsWith("json=")) {
				try {
					return new JSONObject(URLDecoder.decode(part.substring(5), "UTF-8"));
				} catch (Exception e) {
					break;
				}
			}
		}
		return new JSONObject();
	}

	private static void send(HttpExchange ex, int status, String body) throws Exception {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** 失敗応答。error 0 はサーバーの title/message を、1 は通信エラーを表示させる */
	private static JSONObject refuse(int error, String title, String message) throws Exception {
		return new JSONObject().put("ret", 0).put("error", error).put("title", enc(title)).put("message", enc(message));
	}

	//=================================
	//	パッケージ一覧
	//=================================
	private static JSONObject packageList() throws Exception {
		return new JSONObject().put("ret", 1).put("package_list", new JSONArray().put(PACKAGE_NAME));
	}

	//=================================
	//	引き継ぎコード 発行 / 確認 / 変換
	//=================================
	private static JSONObject issueCode(JSONObject req) throws Exception {
		String uuid = req.optString("uuid", "");
		if (uuid.length() == 0) return refuse(1, "", "");
		// 1 UUID に 1 コード（前のコードは無効）
		String old = getIssuedCode(uuid);
		if (old != null) codeUuid.remove(old);
		String code;
		do {
			code = String.format("%08d", random.nextInt(100000000));
		} while (codeUuid.containsKey(code));
		codeUuid.put(code, uuid);
		return new JSONObject().put("ret", 1).put("code", code);
	}

	private static JSONObject checkCode(JSONObject req, boolean convert) throws Exception {
		String code = req.optString("code", "");
		String uuid = codeUuid.get(code);
		if (uuid == null) {
			return refuse(0, "引き継ぎエラー", "引き継ぎコードが正しくありません。");
		}
		if (!convert) {
			return new JSONObject().put("ret", 1);
		}
		// 引き渡しは一度だけ
		codeUuid.remove(code);
		return new JSONObject().put("ret", 1).put("uuid", uuid);
	}

	//=================================
	//	成績・ランキング
	//=================================
	private static JSONObject records(JSONObject req) throws Exception {
		String uid = req.optString("uid", "");
		if (uid.length() == 0) return refuse(1, "", "");
		// flag 1（端末側に新しい成績がある）か初めての uid なら送られたカウンターを保持し、flag 0 なら保持しているものを返す
		Map<String, Long> counters = records.get(uid);
		if (counters == null || req.optInt("flag", 1) != 0) {
			counters = new HashMap<String, Long>();
			for (String name : RECORD_COUNTERS) counters.put(name, req.optLong(name, 0));
			records.put(uid, counters);
			for (int g = 0; g < GAME_PREFIX.length; g++) {
				scores[g].put(uid, counters.get(GAME_PREFIX[g] + "_score"));
			}
		}

		JSONObject ans = new JSONObject().put("ret", 1).put("error", 0).put("message", "").put("title", "");
		for (String name : RECORD_COUNTERS) ans.put(name, counters.get(name));
		for (int g = 0; g < GAME_PREFIX.length; g++) {
			long rank = rank(g, uid);
			ans.put(GAME_PREFIX[g] + "_shougo", 0);
			ans.put(GAME_PREFIX[g] + "_rank", rank);
			ans.put(GAME_PREFIX[g] + "_sp_rank", rank);
		}
		ans.put("t_total", playerCount());
		ans.put("have_gp", 0);
		return ans;
	}

	private static JSONObject instantRank(JSONObject req) throws Exception {
		String uid = req.optString("uid", "");
		int gameId = req.optInt("game_id", 0);
		if (uid.length() == 0 || gameId < 1 || gameId >= GAME_PREFIX.length || !req.has("score")) {
			return refuse(1, "", "");
		}
		scores[gameId].put(uid, req.getLong("score"));
		return new JSONObject().put("ret", 1).put("rank", rank(gameId, uid));
	}

	/** 勝ったゲームのベットに対する GP: 100 チップごとに 1 GP（端数切り捨て） */
	private static JSONObject addGpReward(JSONObject req) throws Exception {
		if (req.optString("uid", "").length() == 0) return refuse(1, "", "");
		return new JSONObject().put("ret", 1).put("get_point", req.optLong("bet", 0) / 100);
	}

	/** 1 + そのゲームで自分より高いスコアを持つ uid の数 */
	private static long rank(int gameId, String uid) {
		long mine = scores[gameId].get(uid);
		long rank = 1;
		for (long s : scores[gameId].values()) {
			if (s > mine) rank++;
		}
		return rank;
	}

	/** 保持しているプレイヤー（uid）の数 */
	private static int playerCount() {
		Set<String> uids = new HashSet<String>();
		for (Map<String, Long> m : scores) uids.addAll(m.keySet());
		return uids.size();
	}
}
