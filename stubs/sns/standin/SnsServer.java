/*
 * Stand-in for the social SDK's server (cn.egame.terminal.snsforgame): the game and sign-in server
 * that EgameSnsApp.getHost() names, which can't be had. It is a plain HTTP server on 127.0.0.1 that
 * answers the paths of ui/SnsUrls (and the account paths of the sign-in screens) in the envelope
 * the SDK's parsers read, {"code": 0, "ext": ...}, and serves placeholder images for the avatar and
 * game picture URLs it hands out. Everything is kept in memory and computed from the requests:
 * players, accounts, week rankings, friends, messages, profiles, cities, PK. The client reaches it
 * through egame_address.cfg in the SDK's external folder, holding 127.0.0.1:<port> (writeHostFile).
 */
package sns.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnsServer {

	/** Success. */
	public static final int OK = 0;
	/** No such user, game, message or PK. */
	public static final int NOT_FOUND = -3;
	/** A missing or bad parameter, or a wrong password (ui/AccountRegister, ui/ValidateCodeAdapter). */
	public static final int BAD_PARAM = -5;
	/**
	 * No player for the device's imei; at login ui/LoginResultHandler then registers and logs in
	 * again (nickname.json). The three codes answer every call that needs the asking player.
	 */
	public static final int NO_DEVICE_PLAYER = -260;
	/** The access token is unknown (and no imei came with it). */
	public static final int UNKNOWN_TOKEN = -261;
	/** The request carries neither imei nor access token. */
	public static final int NO_IDENTITY = -262;
	/** A path the server doesn't have (HTTP 404). */
	public static final int UNKNOWN_PATH = -404;
	/** The phone has no account (ui/ValidateCodeAdapter). */
	public static final int PHONE_NOT_REGISTERED = -100004;
	/** The phone has an account already. */
	public static final int PHONE_REGISTERED = -100005;
	/** The check code is not the one sent to the phone. */
	public static final int WRONG_CHECK_CODE = -100006;

	/** The score key every rank and markinfo request of the SDK names. */
	private static final String DEFAULT_KEY = "mark";
	/** Message types: a chat text, a friend request. */
	private static final int CHAT = 303;
	private static final int FRIEND_REQUEST = 401;

	/**
	 * A game the server knows. The start command and the tests register the host game (its
	 * game_id, client_id and client_secret from the manifest) with addGame.
	 */
	public static class Game {
		public final int gid;
		public final String name;
		public final String packageName;
		/** Developer; dev/game.json lists the other games of the same provider. */
		public final String provider;
		public int clientId = -1;
		public String clientSecret;
		public String introduction = "";
		public String tag = "";
		public String feeName = "";
		/** Unit of the game's scores. */
		public String unit = "分";
		public long size;
		/** Number of screenshots (placeholder images). */
		public int shots = 3;

		public Game(int gid, String name, String packageName, String provider) {
			this.gid = gid;
			this.name = name;
			this.packageName = packageName;
			this.provider = provider;
		}
	}

	private static class Player {
		int id;
		String imei;
		String phone;
		/** Account name of password mode, or null. */
		String account;
		String password;
		String token;
		String nickname;
		int sex;
		String birthday;
		String province;
		String city;
		int provinceId;
		int cityId;
		String latitude;
		String longitude;
		byte[] avatar;
		int avatarVersion;
		String declaration = "";
		Set<Integer> friends = new LinkedHashSet<Integer>();
		Set<String> contacts = new LinkedHashSet<String>();
		/** gid -> {first login, last login, online time}. */
		Map<Integer, long[]> played = new LinkedHashMap<Integer, long[]>();
	}

	private static class Score {
		int uid;
		int gid;
		String key;
		int score;
		long time;
	}

	private static class Msg {
		int id;
		int type;
		int from;
		int to;
		int thread;
		/** Friend requests: 0 waiting, 1 agreed, 2 refused. */
		int status;
		String content;
		long time;
		boolean read;
		boolean pushed;
		/** Players whose client has the message: the sender, and the receiver once detail.json gave it. */
		Set<Integer> fetchedBy = new HashSet<Integer>();
		Set<Integer> deletedBy = new HashSet<Integer>();
	}

	private static class Pk {
		int id;
		int uid;
		int gid;
		int score;
		int opponent;
		int opponentScore;
		/** 1 win, 0 lose, 2 draw, -1 not played yet. */
		int flag = -1;
	}

	/** One line of a ranking: a player's best score of the week. */
	private static class Entry {
		Player player;
		int score;
		long time;
	}

	/** Which players a ranking holds, and its rank_type. */
	private static class Scope {
		final Predicate<Player> filter;
		final int type;

		Scope(Predicate<Player> filter, int type) {
			this.filter = filter;
			this.type = type;
		}
	}

	private static class Fail extends Exception {
		private static final long serialVersionUID = 1L;

		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private interface Route {
		Object answer(Req r) throws Exception;
	}

	private final int wantedPort;
	private HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Random random = new Random();

	private final Map<Integer, Game> games = new LinkedHashMap<Integer, Game>();
	private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	private final Map<String, Player> byImei = new HashMap<String, Player>();
	private final Map<String, Player> byToken = new HashMap<String, Player>();
	private final Map<String, Player> byPhone = new HashMap<String, Player>();
	/** Account names given in password mode (no phone). */
	private final Map<String, Player> byName = new HashMap<String, Player>();
	private final List<Score> scores = new ArrayList<Score>();
	private final List<Msg> messages = new ArrayList<Msg>();
	private final Map<String, Integer> threads = new HashMap<String, Integer>();
	private final Map<Integer, Pk> pks = new HashMap<Integer, Pk>();
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	private final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
	/** path -> the parameters of each request to it, oldest first. */
	private final Map<String, List<Map<String, String>>> heard = new HashMap<String, List<Map<String, String>>>();
	private int nextUid = 10001;
	private int nextId = 1;

	/**
	 * @param port
	 *            the port on 127.0.0.1, or 0 for any free port
	 */
	public SnsServer(int port) {
		this.wantedPort = port;
		// sign-in
		routes.put("/api/v1/sns/server.json", this::serverList);
		routes.put("/api/v1/user/validate_code/send.json", this::sendCode);
		routes.put("/api/v1/user/validate_code/verify.json", this::verifyCode);
		routes.put("/api/v1/user/register.json", this::register);
		routes.put("/api/v1/user/login.json", this::accountLogin);
		routes.put("/api/v1/user/password/reset.json", this::resetPassword);
		routes.put("/api/v1/user/nickname.json", this::registerAndLogin);
		routes.put("/api/v2/sns/game/user/login.json", this::login);
		routes.put("/api/v2/sns/game/user/logout.json", this::logout);
		// scores and rankings
		routes.put("/api/v2/sns/game/score.json", this::submitScore);
		routes.put("/api/v2/sns/game/rank.json", this::rank);
		routes.put("/api/v2/sns/game/user/markinfo.json", this::markInfo);
		routes.put("/api/v2/sns/game/rank/exit.json", this::rankExit);
		routes.put("/api/v2/sns/score/score_info.json", this::scoreInfo);
		routes.put("/api/v2/sns/medal/user/list.json", this::medals);
		routes.put("/api/v2/sns/game/user/submit_time.json", this::onlineTime);
		// users and games
		routes.put("/api/v2/sns/user/info.json", this::userInfo);
		routes.put("/api/v1/user/update_info.json", this::updateInfo);
		routes.put("/api/v2/sns/user/image/upload.json", this::uploadAvatar);
		routes.put("/api/v2/sns/position/set.json", this::setPosition);
		routes.put("/api/v2/sns/user/play/game.json", this::playedGames);
		routes.put("/api/v2/sns/game/detailinfo.json", this::gameDetail);
		routes.put("/api/v2/sns/user/dev/game.json", this::devGames);
		routes.put("/api/v2/sns/game/user.json", this::gameUsers);
		routes.put("/api/v2/sns/user/contact/upload.json", this::uploadContacts);
		routes.put("/api/v2/sns/log/set.json", this::logSet);
		// friends
		routes.put("/api/v2/sns/user/friendship/friends.json", this::friends);
		routes.put("/api/v2/sns/user/friendship/counts.json", this::friendRequestCount);
		routes.put("/api/v2/sns/user/friendship/list.json", this::friendRequests);
		routes.put("/api/v2/sns/user/friendship/set.json", this::askFriend);
		routes.put("/api/v2/sns/user/friendship/confirm.json", this::confirmFriend);
		routes.put("/api/v2/sns/user/friendship/delete.json", this::deleteFriend);
		// messages
		routes.put("/api/v2/sns/msg/list.json", this::conversations);
		routes.put("/api/v2/sns/msg/detail.json", this::messageDetail);
		routes.put("/api/v2/sns/msg/send.json", this::sendMessage);
		routes.put("/api/v2/sns/msg/delete/info.json", this::deleteMessages);
		routes.put("/api/v2/sns/msg/total_count.json", this::unreadCount);
		routes.put("/api/v2/sns/msg/msg_push.json", this::pushMessages);
		// PK
		routes.put("/api/v2/sns/pk/declaration/get.json", this::getDeclaration);
		routes.put("/api/v2/sns/pk/declaration/set.json", this::setDeclaration);
		routes.put("/api/v2/sns/pk/start.json", this::startPk);
		routes.put("/api/v2/sns/pk/result.json", this::pkResult);
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized void addGame(Game game) {
		games.put(game.gid, game);
	}

	/** The parameters of each request the server answered on a path (e.g. "/api/v2/sns/log/set.json"), oldest first. */
	public synchronized List<Map<String, String>> heard(String path) {
		List<Map<String, String>> list = heard.get(path);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	/** The check code last "sent" to a phone by validate_code/send.json (there is no SMS here). */
	public synchronized String sentCode(String phone) {
		return sentCodes.get(phone);
	}

	/**
	 * Writes egame_address.cfg (127.0.0.1:port) into the folder the SDK reads its host from
	 * (StorageConfig.externalDir).
	 */
	public static File writeHostFile(File dir, int port) throws IOException {
		dir.mkdirs();
		File file = new File(dir, "egame_address.cfg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(("127.0.0.1:" + port).getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
		return file;
	}

	private String base() {
		return "http://127.0.0.1:" + getPort();
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] image = path.startsWith("/img/") ? image(path) : null;
			if (image != null) {
				type = "image/png";
				out = image;
			} else {
				JSONObject envelope = new JSONObject();
				Route route = routes.get(path);
				if (route == null) {
					status = 404;
					envelope.put("code", UNKNOWN_PATH);
					envelope.put("msg", "unknown path " + path);
				} else {
					Req r = new Req(ex);
					try {
						Object ext;
						synchronized (this) {
							heard.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>()).add(r.params);
							ext = route.answer(r);
						}
						envelope.put("code", OK);
						envelope.put("ext", ext);
					} catch (Fail f) {
						envelope.put("code", f.code);
						envelope.put("msg", f.getMessage());
					}
				}
				out = envelope.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = ("{\"code\":-500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/**
	 * The parameters of one request: query and form body, and the SDK's packed "param" and
	 * "req_log" strings unpacked (imei, client_id, access_token, ...).
	 */
	private static class Req {
		final Map<String, String> params = new HashMap<String, String>();

		Req(HttpExchange ex) throws IOException {
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				parseForm(query.getBytes(StandardCharsets.ISO_8859_1), params);
			}
			parseForm(readAll(ex.getRequestBody()), params);
			for (String packed : new String[] { "param", "req_log" }) {
				String value = params.get(packed);
				if (value != null) {
					parseForm(value.getBytes(StandardCharsets.UTF_8), params);
				}
			}
		}

		/** The value, or null when absent or empty. */
		String get(String key) {
			String v = params.get(key);
			return v == null || v.trim().length() == 0 ? null : v.trim();
		}

		String get(String key, String def) {
			String v = get(key);
			return v == null ? def : v;
		}

		String need(String key) throws Fail {
			String v = get(key);
			if (v == null) {
				throw new Fail(BAD_PARAM, "missing " + key);
			}
			return v;
		}

		int getInt(String key, int def) throws Fail {
			String v = get(key);
			if (v == null) {
				return def;
			}
			try {
				return Integer.parseInt(v);
			} catch (NumberFormatException e) {
				throw new Fail(BAD_PARAM, "bad " + key);
			}
		}

		int needInt(String key) throws Fail {
			need(key);
			return getInt(key, 0);
		}
	}

	private static void putIfAbsent(Map<String, String> map, String k, String v) {
		if (!map.containsKey(k) || map.get(k).length() == 0) {
			map.put(k, v);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** k=v&k=v, percent-encoded UTF-8; empty pairs (as in "?&gid=") are skipped. */
	private static void parseForm(byte[] bytes, Map<String, String> into) {
		int start = 0;
		for (int i = 0; i <= bytes.length; i++) {
			if (i == bytes.length || bytes[i] == '&') {
				if (i > start) {
					int eq = start;
					while (eq < i && bytes[eq] != '=') {
						eq++;
					}
					String k = percentDecode(java.util.Arrays.copyOfRange(bytes, start, eq)).trim();
					String v = eq < i ? percentDecode(java.util.Arrays.copyOfRange(bytes, eq + 1, i)) : "";
					if (k.length() > 0) {
						putIfAbsent(into, k, v);
					}
				}
				start = i + 1;
			}
		}
	}

	private static String percentDecode(byte[] in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i++) {
			byte b = in[i];
			if (b == '+') {
				out.write(' ');
			} else if (b == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0
					&& Character.digit(in[i + 2], 16) >= 0) {
				out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
				i += 2;
			} else {
				out.write(b);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ JSON of the models

	private static JSONObject obj(Object... keysAndValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private String avatarUrl(Player p) {
		return base() + "/img/avatar/" + p.id + ".png" + (p.avatarVersion > 0 ? "?v=" + p.avatarVersion : "");
	}

	/** UserItem, ContactItem and the players of a game; phone only for the player himself. */
	private JSONObject user(Player p, Player viewer) throws Exception {
		return obj("id", p.id, "nickname", p.nickname, "sex", p.sex, "birthday", p.birthday, "province", p.province,
				"city", p.city, "head_url", avatarUrl(p), "is_friend",
				viewer != null && viewer.friends.contains(p.id) ? 1 : 0, "age", age(p.birthday), "phone",
				viewer == p ? p.phone : null);
	}

	/** The login answer (NickNameTask): is_new_user and ref_user. */
	private JSONObject loginAnswer(Player p, boolean isNew) throws Exception {
		return obj("is_new_user", isNew ? 1 : 0, "ref_user", obj("id", p.id, "nickname", p.nickname, "head_url",
				avatarUrl(p), "phone", p.phone, "status", p.phone != null ? 1 : 0));
	}

	/** The account answer of login, register and password reset (UserData). */
	private JSONObject userData(Player p) throws Exception {
		return obj("access_token", p.token, "uid", p.id, "nickname", p.nickname, "phone", p.phone, "head_url",
				avatarUrl(p));
	}

	/** GameItem. */
	private JSONObject game(Game g) throws Exception {
		String pics = base() + "/img/game/" + g.gid + "/";
		JSONArray shots = new JSONArray();
		for (int i = 0; i < g.shots; i++) {
			shots.put(pics + "shot" + i + ".png");
		}
		return obj("gid", g.gid, "name", g.name, "icon_url", pics + "icon.png", "title_pic", pics + "title.png",
				"screenshots", shots, "download_url", base() + "/download/" + g.gid + ".apk", "tag", g.tag,
				"introduction", g.introduction, "count_user", playersOf(g.gid, null).size(), "provider",
				g.provider, "size", g.size, "fee_name", g.feeName, "package_name", g.packageName);
	}

	/**
	 * RankItem. rank_type: 1 a friends' week ranking, 2 all players', 3 a city's (ui/FriendFragment,
	 * LocalFragment and DialogHelper read it so); remain_day: days to the weekly settlement.
	 */
	private JSONObject rankItem(Entry e, int rank, int total, int rankType, Game g) throws Exception {
		return obj("uid", e.player.id, "nickname", e.player.nickname, "head_url", avatarUrl(e.player), "score",
				e.score, "rank", rank, "rank_total", total, "rank_type", rankType, "remain_day", remainDays(),
				"rank_unit", g.unit);
	}

	private JSONObject message(Msg m) throws Exception {
		return obj("msg_id", m.id, "thread_id", m.thread, "sender_id", m.from, "receiver_id", m.to, "content",
				m.content, "msg_time", m.time, "msg_type", m.type);
	}

	/** {total, page, page_size, content[]} of one page (pages count from 0). */
	private static JSONObject page(Req r, int defaultSize, List<?> all) throws Exception {
		int page = r.getInt("page", 0);
		int size = r.getInt("page_size", defaultSize);
		if (page < 0 || size <= 0) {
			throw new Fail(BAD_PARAM, "bad page or page_size");
		}
		JSONArray content = new JSONArray();
		for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
			content.put(all.get(i));
		}
		return obj("total", all.size(), "page", page, "page_size", size, "content", content);
	}

	// ------------------------------------------------------------------ who is asking

	private Player identify(Req r) throws Fail {
		String token = r.get("access_token");
		String imei = r.get("imei");
		if (token != null && byToken.containsKey(token)) {
			return byToken.get(token);
		}
		if (imei != null) {
			Player p = byImei.get(imei);
			if (p == null) {
				throw new Fail(NO_DEVICE_PLAYER, "no player for this device");
			}
			return p;
		}
		if (token != null) {
			throw new Fail(UNKNOWN_TOKEN, "unknown access_token");
		}
		throw new Fail(NO_IDENTITY, "neither imei nor access_token");
	}

	private Player viewer(Req r) {
		try {
			return identify(r);
		} catch (Fail f) {
			return null;
		}
	}

	/** The player named by a uid parameter; absent or -1 means the asking player. */
	private Player target(Req r, String key) throws Fail {
		int uid = r.getInt(key, -1);
		if (uid == -1) {
			return identify(r);
		}
		Player p = players.get(uid);
		if (p == null) {
			throw new Fail(NOT_FOUND, "no user " + uid);
		}
		return p;
	}

	private Game game(Req r) throws Fail {
		int gid = r.needInt("gid");
		Game g = games.get(gid);
		if (g == null) {
			throw new Fail(NOT_FOUND, "no game " + gid);
		}
		return g;
	}

	private Player newPlayer() {
		Player p = new Player();
		p.id = nextUid++;
		p.nickname = "玩家" + p.id;
		players.put(p.id, p);
		return p;
	}

	private void played(Player p, int gid) {
		long now = System.currentTimeMillis();
		long[] rec = p.played.get(gid);
		if (rec == null) {
			p.played.put(gid, new long[] { now, now, 0 });
		} else {
			rec[1] = now;
		}
	}

	private List<Player> playersOf(int gid, Predicate<Player> filter) {
		List<Player> list = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (p.played.containsKey(gid) && (filter == null || filter.test(p))) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingLong((Player p) -> -p.played.get(gid)[1]));
		return list;
	}

	// ------------------------------------------------------------------ sign-in

	private Game client(Req r, boolean checkSecret) throws Fail {
		int clientId = r.needInt("client_id");
		for (Game g : games.values()) {
			if (g.clientId == clientId) {
				if (checkSecret && !r.need("client_secret").equals(g.clientSecret)) {
					throw new Fail(BAD_PARAM, "wrong client_secret");
				}
				return g;
			}
		}
		throw new Fail(BAD_PARAM, "unknown client_id");
	}

	private Object serverList(Req r) throws Exception {
		client(r, true);
		return obj("server_path", base(), "git", 0);
	}

	private static String phone(Req r, String key) throws Fail {
		String phone = r.need(key);
		if (!phone.matches("\\d{11}")) {
			throw new Fail(BAD_PARAM, "bad phone");
		}
		return phone;
	}

	private Object sendCode(Req r) throws Exception {
		String phone = phone(r, "phone");
		String check = r.get("check", "");
		if (check.equals("reset") && !byPhone.containsKey(phone)) {
			throw new Fail(PHONE_NOT_REGISTERED, "phone not registered");
		}
		if (check.equals("register") && byPhone.containsKey(phone)) {
			throw new Fail(PHONE_REGISTERED, "phone registered");
		}
		sentCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
		return null;
	}

	private void checkCode(String phone, String code) throws Fail {
		if (!code.equals(sentCodes.get(phone))) {
			throw new Fail(WRONG_CHECK_CODE, "wrong check code");
		}
	}

	private Object verifyCode(Req r) throws Exception {
		checkCode(phone(r, "phone"), r.need("code"));
		return null;
	}

	private static String password(Req r) throws Fail {
		String pw = r.need("password");
		if (pw.length() < 6 || pw.length() > 20) {
			throw new Fail(BAD_PARAM, "password must have 6 to 20 characters");
		}
		return pw;
	}

	/**
	 * Gives the device's player (imei) the account, or makes a new player for it. Without a
	 * check_code (password mode, ui/PasswordRegisterRequest) the asking player gets the user name.
	 */
	private Object register(Req r) throws Exception {
		if (r.get("check_code") == null) {
			return registerName(r);
		}
		String phone = phone(r, "username");
		String pw = password(r);
		client(r, false);
		if (byPhone.containsKey(phone)) {
			throw new Fail(PHONE_REGISTERED, "phone registered");
		}
		checkCode(phone, r.need("check_code"));
		sentCodes.remove(phone);
		Player p = r.get("imei") == null ? null : byImei.get(r.get("imei"));
		if (p == null || p.phone != null) {
			p = newPlayer();
		}
		p.phone = phone;
		p.password = pw;
		p.token = UUID.randomUUID().toString().replace("-", "");
		byPhone.put(phone, p);
		byToken.put(p.token, p);
		return userData(p);
	}

	/** The asking player (the device's guest) gets an account name, not a phone, and a password. */
	private Object registerName(Req r) throws Exception {
		String name = r.need("username");
		String pw = password(r);
		client(r, false);
		Player p = identify(r);
		if (byPhone.containsKey(name) || byName.containsKey(name) && byName.get(name) != p) {
			throw new Fail(PHONE_REGISTERED, "name taken");
		}
		byName.remove(p.account);
		p.account = name;
		p.password = pw;
		if (p.token == null) {
			p.token = UUID.randomUUID().toString().replace("-", "");
			byToken.put(p.token, p);
		}
		byName.put(name, p);
		return userData(p);
	}

	private Object accountLogin(Req r) throws Exception {
		String phone = r.need("username");
		String pw = r.need("password");
		client(r, true);
		Player p = byPhone.containsKey(phone) ? byPhone.get(phone) : byName.get(phone);
		if (p == null) {
			throw new Fail(PHONE_NOT_REGISTERED, "phone not registered");
		}
		if (!p.password.equals(pw)) {
			throw new Fail(BAD_PARAM, "wrong password");
		}
		return userData(p);
	}

	private Object resetPassword(Req r) throws Exception {
		String phone = phone(r, "phone");
		String pw = password(r);
		Player p = byPhone.get(phone);
		if (p == null) {
			throw new Fail(PHONE_NOT_REGISTERED, "phone not registered");
		}
		checkCode(phone, r.need("check_code"));
		sentCodes.remove(phone);
		p.password = pw;
		return userData(p);
	}

	/** Game login of the asking player (account token, else the device's player). */
	private Object login(Req r) throws Exception {
		Player p = identify(r);
		Game g = game(r);
		boolean isNew = p.played.isEmpty();
		played(p, g.gid);
		return loginAnswer(p, isNew);
	}

	/** After -260: makes the device's player (named by its imei) and logs it in. */
	private Object registerAndLogin(Req r) throws Exception {
		Game g = game(r);
		Player p = viewer(r);
		if (p == null) {
			String imei = r.get("imei");
			if (imei == null) {
				throw new Fail(NO_IDENTITY, "no imei");
			}
			p = newPlayer();
			p.imei = imei;
			byImei.put(imei, p);
		}
		boolean isNew = p.played.isEmpty();
		played(p, g.gid);
		return loginAnswer(p, isNew);
	}

	private Object logout(Req r) throws Exception {
		Player p = identify(r);
		played(p, game(r).gid);
		return null;
	}

	// ------------------------------------------------------------------ scores and rankings

	private static long millis(LocalDate day) {
		return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static LocalDate monday(long time) {
		return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	/** Whole days left until the week ranking is settled (next Monday 00:00), 1 to 7. */
	private static int remainDays() {
		long now = System.currentTimeMillis();
		long end = millis(monday(now).plusWeeks(1));
		return (int) ((end - now + 86399999L) / 86400000L);
	}

	/** Best score of each player in the week starting on monday, highest first, earlier first on ties. */
	private List<Entry> ranking(int gid, String key, LocalDate monday, Predicate<Player> filter) {
		long from = millis(monday);
		long to = millis(monday.plusWeeks(1));
		Map<Integer, Entry> best = new LinkedHashMap<Integer, Entry>();
		for (Score s : scores) {
			if (s.gid != gid || !s.key.equals(key) || s.time < from || s.time >= to) {
				continue;
			}
			Player p = players.get(s.uid);
			if (!filter.test(p)) {
				continue;
			}
			Entry e = best.get(s.uid);
			if (e == null || s.score > e.score) {
				e = new Entry();
				e.player = p;
				e.score = s.score;
				e.time = s.time;
				best.put(s.uid, e);
			}
		}
		List<Entry> list = new ArrayList<Entry>(best.values());
		list.sort(Comparator.comparingInt((Entry e) -> -e.score).thenComparingLong(e -> e.time));
		return list;
	}

	private List<Entry> weekRanking(int gid, String key, Predicate<Player> filter) {
		return ranking(gid, key, monday(System.currentTimeMillis()), filter);
	}

	/** is_friend=1: the player and his friends (type 1); is_city=1&city_id=C: a city (3); else all (2). */
	private Scope scope(Req r) throws Fail {
		if ("1".equals(r.get("is_friend"))) {
			final Player me = identify(r);
			return new Scope(p -> p == me || me.friends.contains(p.id), 1);
		}
		if ("1".equals(r.get("is_city"))) {
			final int city = r.needInt("city_id");
			return new Scope(p -> p.cityId == city, 3);
		}
		return new Scope(p -> true, 2);
	}

	private Object rank(Req r) throws Exception {
		Game g = game(r);
		Scope scope = scope(r);
		List<Entry> list = weekRanking(g.gid, r.get("score_key", DEFAULT_KEY), scope.filter);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < list.size(); i++) {
			items.add(rankItem(list.get(i), i + 1, list.size(), scope.type, g));
		}
		return page(r, 10, items);
	}

	/** The asking player's line in a ranking; rank and score 0 when he has no score this week. */
	private JSONObject ownRank(Player me, Game g, String key, Predicate<Player> filter, int type) throws Exception {
		List<Entry> list = weekRanking(g.gid, key, filter);
		Entry mine = new Entry();
		mine.player = me;
		int rank = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).player == me) {
				mine = list.get(i);
				rank = i + 1;
			}
		}
		JSONObject item = rankItem(mine, rank, list.size(), type, g);
		item.put("total", list.size());
		return item;
	}

	private Object markInfo(Req r) throws Exception {
		Player me = identify(r);
		Game g = game(r);
		Scope scope = scope(r);
		return ownRank(me, g, r.get("score_key", DEFAULT_KEY), scope.filter, scope.type);
	}

	private Object submitScore(Req r) throws Exception {
		Player me = identify(r);
		Game g = game(r);
		Score s = new Score();
		s.uid = me.id;
		s.gid = g.gid;
		s.key = r.get("score_key", DEFAULT_KEY);
		s.score = r.needInt("score");
		if (s.score < 0) {
			throw new Fail(BAD_PARAM, "negative score");
		}
		s.time = System.currentTimeMillis();
		scores.add(s);
		played(me, g.gid);
		return ownRank(me, g, s.key, p -> true, 2);
	}

	private Object rankExit(Req r) throws Exception {
		identify(r);
		return null;
	}

	private int[] pkRecord(Player p, int gid) {
		int[] winLose = new int[2];
		for (Pk pk : pks.values()) {
			if (pk.gid != gid || pk.flag < 0 || pk.flag == 2) {
				continue;
			}
			if (pk.uid == p.id) {
				winLose[pk.flag == 1 ? 0 : 1]++;
			} else if (pk.opponent == p.id) {
				winLose[pk.flag == 1 ? 1 : 0]++;
			}
		}
		return winLose;
	}

	/** Score card: the player's week rank among all players, level 1 (top) to 5, PK wins and losses. */
	private Object scoreInfo(Req r) throws Exception {
		Player p = target(r, "uid");
		Game g = game(r);
		JSONObject own = ownRank(p, g, DEFAULT_KEY, x -> true, 2);
		int rank = own.getInt("rank");
		int total = own.getInt("rank_total");
		int level = 5;
		int beaten = 0;
		if (rank > 0) {
			double share = (rank - 1) / (double) total;
			level = share < 0.1 ? 1 : share < 0.3 ? 2 : share < 0.6 ? 3 : share < 0.9 ? 4 : 5;
			beaten = (total - rank) * 100 / total;
		}
		int[] winLose = pkRecord(p, g.gid);
		JSONObject main = obj("uid", p.id, "gid", g.gid, "score", own.getInt("score"), "rank", rank,
				"declaration", p.declaration);
		return obj("ref_games", game(g), "main", main, "ref_users", user(p, viewer(r)), "count_rank",
				rank > 0 ? String.valueOf(rank) : "-", "count_total", String.valueOf(total), "rank_level", level,
				"rank_score", own.getInt("score"), "game_reviews", "超过了" + beaten + "%的玩家", "win", winLose[0],
				"fail", winLose[1]);
	}

	/** Eight medals counted from what the player did; the first three are weeks ended 1st, 2nd, 3rd. */
	private Object medals(Req r) throws Exception {
		Player p = target(r, "uid");
		Game g = game(r);
		int[] crowns = new int[3];
		Set<LocalDate> weeks = new HashSet<LocalDate>();
		Set<LocalDate> days = new HashSet<LocalDate>();
		int submits = 0;
		LocalDate thisWeek = monday(System.currentTimeMillis());
		for (Score s : scores) {
			if (s.gid == g.gid && s.key.equals(DEFAULT_KEY) && monday(s.time).isBefore(thisWeek)) {
				weeks.add(monday(s.time));
			}
			if (s.gid == g.gid && s.uid == p.id) {
				submits++;
				days.add(Instant.ofEpochMilli(s.time).atZone(ZoneId.systemDefault()).toLocalDate());
			}
		}
		for (LocalDate week : weeks) {
			List<Entry> list = ranking(g.gid, DEFAULT_KEY, week, x -> true);
			for (int i = 0; i < Math.min(3, list.size()); i++) {
				if (list.get(i).player == p) {
					crowns[i]++;
				}
			}
		}
		int[] counts = { crowns[0], crowns[1], crowns[2], pkRecord(p, g.gid)[0], p.friends.size(), days.size(),
				submits, p.played.size() };
		String[][] names = { { "周冠军", "周排行第一名的次数" }, { "周亚军", "周排行第二名的次数" }, { "周季军", "周排行第三名的次数" },
				{ "PK胜利", "PK获胜的次数" }, { "好友", "好友的人数" }, { "坚持", "提交过成绩的天数" }, { "勤奋", "提交成绩的次数" },
				{ "博览", "玩过的游戏数" } };
		JSONArray list = new JSONArray();
		for (int i = 0; i < counts.length; i++) {
			list.put(obj("name", names[i][0], "remark", names[i][1], "count", counts[i]));
		}
		return list;
	}

	private Object onlineTime(Req r) throws Exception {
		Player p = identify(r);
		Game g = game(r);
		long time = r.needInt("online_time");
		if (time < 0) {
			throw new Fail(BAD_PARAM, "negative online_time");
		}
		played(p, g.gid);
		p.played.get(g.gid)[2] += time;
		return null;
	}

	// ------------------------------------------------------------------ users and games

	private static int age(String birthday) {
		if (birthday == null) {
			return 0;
		}
		try {
			return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
		} catch (Exception e) {
			return 0;
		}
	}

	private Object userInfo(Req r) throws Exception {
		return user(target(r, "uid"), viewer(r));
	}

	/** Form fields nickname, sex (1/2), birthday (yyyy-MM-dd), province, city (+ ids). */
	private Object updateInfo(Req r) throws Exception {
		Player p = identify(r);
		boolean changed = false;
		if (r.get("nickname") != null) {
			if (r.get("nickname").length() > 16) {
				throw new Fail(BAD_PARAM, "nickname too long");
			}
			p.nickname = r.get("nickname");
			changed = true;
		}
		if (r.get("sex") != null) {
			int sex = r.getInt("sex", 0);
			if (sex != 1 && sex != 2) {
				throw new Fail(BAD_PARAM, "bad sex");
			}
			p.sex = sex;
			changed = true;
		}
		if (r.get("birthday") != null) {
			try {
				if (LocalDate.parse(r.get("birthday")).isAfter(LocalDate.now())) {
					throw new Fail(BAD_PARAM, "birthday in the future");
				}
			} catch (java.time.format.DateTimeParseException e) {
				throw new Fail(BAD_PARAM, "bad birthday");
			}
			p.birthday = r.get("birthday");
			changed = true;
		}
		if (r.get("province") != null || r.get("city") != null) {
			p.province = r.need("province");
			p.city = r.need("city");
			p.provinceId = r.getInt("province_id", p.provinceId);
			p.cityId = r.getInt("city_id", p.cityId);
			changed = true;
		}
		if (!changed) {
			throw new Fail(BAD_PARAM, "nothing to update");
		}
		return null;
	}

	/** The picture comes as the form field "image", in Base64. */
	private Object uploadAvatar(Req r) throws Exception {
		Player p = identify(r);
		byte[] f;
		try {
			f = Base64.getMimeDecoder().decode(r.need("image").replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			throw new Fail(BAD_PARAM, "image not Base64");
		}
		boolean png = f.length > 8 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G';
		boolean jpeg = f.length > 3 && (f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xD8;
		if (!png && !jpeg) {
			throw new Fail(BAD_PARAM, "no PNG or JPEG image");
		}
		p.avatar = f;
		p.avatarVersion++;
		return obj("head_url", avatarUrl(p));
	}

	/** The player's city: province_id, province_name, city_id, city_name [, latitude, longitude in Base64]. */
	private Object setPosition(Req r) throws Exception {
		Player p = identify(r);
		int provinceId = r.needInt("province_id");
		int cityId = r.needInt("city_id");
		String province = r.need("province_name");
		String city = r.need("city_name");
		if (cityId <= 0) {
			throw new Fail(BAD_PARAM, "bad city_id");
		}
		try {
			p.latitude = r.get("latitude") == null ? null
					: new String(Base64.getMimeDecoder().decode(r.get("latitude").replace(' ', '+')), StandardCharsets.UTF_8);
			p.longitude = r.get("longitude") == null ? null
					: new String(Base64.getMimeDecoder().decode(r.get("longitude").replace(' ', '+')), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Fail(BAD_PARAM, "latitude/longitude not Base64");
		}
		p.provinceId = provinceId;
		p.cityId = cityId;
		p.province = province;
		p.city = city;
		return null;
	}

	private Object playedGames(Req r) throws Exception {
		Player p = target(r, "uid");
		List<Map.Entry<Integer, long[]>> list = new ArrayList<Map.Entry<Integer, long[]>>(p.played.entrySet());
		list.sort(Comparator.comparingLong((Map.Entry<Integer, long[]> e) -> -e.getValue()[1]));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, long[]> e : list) {
			Game g = games.get(e.getKey());
			if (g != null) {
				items.add(game(g));
			}
		}
		return obj("main", page(r, 10, items));
	}

	private Object gameDetail(Req r) throws Exception {
		return game(game(r));
	}

	/** The other games of the provider of game gid. */
	private Object devGames(Req r) throws Exception {
		Game g = game(r);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Game other : games.values()) {
			if (other != g && other.provider.equals(g.provider)) {
				items.add(game(other));
			}
		}
		return page(r, 10, items);
	}

	/** Players of a game, last seen first, filtered by sex and city_id. */
	private Object gameUsers(Req r) throws Exception {
		Game g = game(r);
		final int sex = r.getInt("sex", 0);
		final int city = r.getInt("city_id", 0);
		Player viewer = viewer(r);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Player p : playersOf(g.gid, x -> (sex == 0 || x.sex == sex) && (city == 0 || x.cityId == city))) {
			items.add(user(p, viewer));
		}
		return obj("main", page(r, 10, items));
	}

	/** Keeps the phone numbers found in the upload. */
	private Object uploadContacts(Req r) throws Exception {
		Player p = identify(r);
		StringBuilder all = new StringBuilder();
		for (String v : r.params.values()) {
			all.append(v).append(' ');
		}
		Matcher m = Pattern.compile("1\\d{10}").matcher(all.toString().replaceAll("[ -]", ""));
		int found = 0;
		while (m.find()) {
			p.contacts.add(m.group());
			found++;
		}
		if (found == 0) {
			throw new Fail(BAD_PARAM, "no phone numbers");
		}
		return null;
	}

	private Object logSet(Req r) throws Exception {
		Map<String, String> entry = new HashMap<String, String>(r.params);
		logs.add(entry);
		return null;
	}

	// ------------------------------------------------------------------ friends

	/** friends.json (ApiResponseParser 33): ref_users, ref_games, main {total, content {uid: [games]}}. */
	private Object friends(Req r) throws Exception {
		Player me = identify(r);
		List<Player> list = new ArrayList<Player>();
		for (int id : me.friends) {
			list.add(players.get(id));
		}
		list.sort(Comparator.comparingLong((Player p) -> {
			long last = 0;
			for (long[] rec : p.played.values()) {
				last = Math.max(last, rec[1]);
			}
			return -last;
		}));
		int page = r.getInt("page", 0);
		int size = r.getInt("page_size", 500);
		if (page < 0 || size <= 0) {
			throw new Fail(BAD_PARAM, "bad page or page_size");
		}
		JSONObject users = new JSONObject();
		JSONObject content = new JSONObject();
		Set<Integer> gids = new LinkedHashSet<Integer>();
		for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
			Player f = list.get(i);
			users.put(String.valueOf(f.id), user(f, me));
			List<Map.Entry<Integer, long[]>> recs = new ArrayList<Map.Entry<Integer, long[]>>(f.played.entrySet());
			recs.sort(Comparator.comparingLong((Map.Entry<Integer, long[]> e) -> -e.getValue()[1]));
			if (!recs.isEmpty()) {
				JSONArray playedGames = new JSONArray();
				for (Map.Entry<Integer, long[]> e : recs) {
					playedGames.put(obj("gid", String.valueOf(e.getKey()), "lastTime", e.getValue()[1]));
					gids.add(e.getKey());
				}
				content.put(String.valueOf(f.id), playedGames);
			}
		}
		JSONArray refGames = new JSONArray();
		for (int gid : gids) {
			Game g = games.get(gid);
			if (g != null) {
				refGames.put(obj("gid", String.valueOf(gid), "icon_url", game(g).getString("icon_url")));
			}
		}
		return obj("ref_users", users, "ref_games", refGames, "main",
				obj("total", list.size(), "page", page, "page_size", size, "content", content));
	}

	/** Friend requests waiting for the player's answer, latest first. */
	private List<Msg> requestsOf(Player me) {
		List<Msg> list = new ArrayList<Msg>();
		for (Msg m : messages) {
			if (m.type == FRIEND_REQUEST && m.to == me.id && m.status == 0 && !m.deletedBy.contains(me.id)) {
				list.add(m);
			}
		}
		list.sort(Comparator.comparingLong((Msg m) -> -m.time));
		return list;
	}

	/** counts.json (type 34): friend requests waiting for the player's answer. */
	private Object friendRequestCount(Req r) throws Exception {
		Player me = identify(r);
		return obj("counts", requestsOf(me).size());
	}

	/** list.json (type 35): ref_users [{id, name, nickname, head_url}] and main [waiting requests]. */
	private Object friendRequests(Req r) throws Exception {
		Player me = identify(r);
		JSONArray users = new JSONArray();
		JSONArray main = new JSONArray();
		Set<Integer> seen = new HashSet<Integer>();
		for (Msg m : requestsOf(me)) {
			Player other = players.get(m.from);
			if (seen.add(other.id)) {
				users.put(obj("id", other.id, "name", other.nickname, "nickname", other.nickname, "head_url",
						avatarUrl(other)));
			}
			main.put(obj("senderId", m.from, "receiverId", m.to, "updateStamp", m.time, "status", m.status,
					"content", m.content, "msgId", m.id));
		}
		return obj("ref_users", users, "main", main);
	}

	private Msg newMsg(int type, Player from, Player to, String content) {
		Msg m = new Msg();
		m.id = nextId++;
		m.type = type;
		m.from = from.id;
		m.to = to.id;
		m.content = content;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	/** set.json: asks friend_id for friendship (one waiting request at a time). */
	private Object askFriend(Req r) throws Exception {
		Player me = identify(r);
		Player f = friendParam(r, "friend_id", me);
		if (me.friends.contains(f.id)) {
			return null;
		}
		for (Msg m : messages) {
			if (m.type == FRIEND_REQUEST && m.from == me.id && m.to == f.id && m.status == 0) {
				return null;
			}
		}
		newMsg(FRIEND_REQUEST, me, f, me.nickname + "请求加你为好友");
		return null;
	}

	/** confirm.json: answers the waiting request msg_id of friend_id; isagree=1 makes them friends. */
	private Object confirmFriend(Req r) throws Exception {
		Player me = identify(r);
		Player f = friendParam(r, "friend_id", me);
		int msgId = r.needInt("msg_id");
		int agree = r.needInt("isagree");
		for (Msg m : messages) {
			if (m.id == msgId && m.type == FRIEND_REQUEST && m.from == f.id && m.to == me.id && m.status == 0) {
				m.status = agree == 1 ? 1 : 2;
				m.read = true;
				if (agree == 1) {
					me.friends.add(f.id);
					f.friends.add(me.id);
				}
				return null;
			}
		}
		throw new Fail(NOT_FOUND, "no waiting request " + msgId);
	}

	private Object deleteFriend(Req r) throws Exception {
		Player me = identify(r);
		Player f = friendParam(r, "friend_id", me);
		if (!me.friends.remove(f.id)) {
			throw new Fail(NOT_FOUND, "not a friend");
		}
		f.friends.remove(me.id);
		return null;
	}

	// ------------------------------------------------------------------ messages

	private int threadOf(int a, int b) {
		String key = Math.min(a, b) + "-" + Math.max(a, b);
		Integer t = threads.get(key);
		if (t == null) {
			t = nextId++;
			threads.put(key, t);
		}
		return t;
	}

	private List<Msg> chat(Player me, int thread) {
		List<Msg> list = new ArrayList<Msg>();
		for (Msg m : messages) {
			if (m.type == CHAT && (m.to == me.id || m.from == me.id) && !m.deletedBy.contains(me.id)
					&& (thread == 0 || m.thread == thread)) {
				list.add(m);
			}
		}
		return list;
	}

	/** list.json: one line per conversation, latest first. */
	private Object conversations(Req r) throws Exception {
		Player me = identify(r);
		Map<Integer, Msg> last = new LinkedHashMap<Integer, Msg>();
		Map<Integer, Integer> unread = new HashMap<Integer, Integer>();
		for (Msg m : chat(me, 0)) {
			last.put(m.thread, m);
			if (m.to == me.id && !m.read) {
				unread.merge(m.thread, 1, Integer::sum);
			}
		}
		List<Msg> lines = new ArrayList<Msg>(last.values());
		lines.sort(Comparator.comparingLong((Msg m) -> -m.time));
		JSONArray main = new JSONArray();
		for (Msg m : lines) {
			Player other = players.get(m.from == me.id ? m.to : m.from);
			main.put(obj("thread_id", m.thread, "uid", other.id, "nickname", other.nickname, "head_url",
					avatarUrl(other), "last_msg", m.content, "last_time", m.time, "msg_type", m.type, "unread_count",
					unread.getOrDefault(m.thread, 0)));
		}
		return obj("main", main);
	}

	/** detail.json?uid=friend&thread_id=T: the thread's messages the player's client doesn't have yet, oldest first. */
	private Object messageDetail(Req r) throws Exception {
		Player me = identify(r);
		Player f = friendParam(r, "uid", me);
		int thread = r.needInt("thread_id");
		if (thread != threadOf(me.id, f.id)) {
			throw new Fail(NOT_FOUND, "no thread " + thread + " with " + f.id);
		}
		JSONArray main = new JSONArray();
		for (Msg m : chat(me, thread)) {
			if (m.fetchedBy.add(me.id)) {
				m.read = true;
				main.put(message(m));
			}
		}
		return obj("main", main);
	}

	/** The other player named by key (required, not the asking player). */
	private Player friendParam(Req r, String key, Player me) throws Fail {
		r.need(key);
		Player f = target(r, key);
		if (f == me) {
			throw new Fail(BAD_PARAM, key + " is the player himself");
		}
		return f;
	}

	private Object sendMessage(Req r) throws Exception {
		Player me = identify(r);
		Player f = friendParam(r, "friend_id", me);
		Msg m = newMsg(CHAT, me, f, r.need("msg"));
		m.thread = threadOf(me.id, f.id);
		m.fetchedBy.add(me.id);
		return message(m);
	}

	/** delete/info.json: thread_id=T removes a conversation, content_type=401&msg_id=M one message. */
	private Object deleteMessages(Req r) throws Exception {
		Player me = identify(r);
		int removed = 0;
		if (r.get("msg_id") != null) {
			int id = r.needInt("msg_id");
			for (Msg m : messages) {
				if (m.id == id && (m.to == me.id || m.from == me.id) && m.deletedBy.add(me.id)) {
					removed++;
				}
			}
		} else {
			int thread = r.needInt("thread_id");
			for (Msg m : chat(me, thread)) {
				m.deletedBy.add(me.id);
				removed++;
			}
		}
		if (removed == 0) {
			throw new Fail(NOT_FOUND, "nothing to delete");
		}
		return null;
	}

	private List<Msg> unread(Player me) {
		List<Msg> list = new ArrayList<Msg>();
		for (Msg m : messages) {
			if (m.to == me.id && !m.deletedBy.contains(me.id)
					&& (m.type == CHAT ? !m.read : m.status == 0)) {
				list.add(m);
			}
		}
		return list;
	}

	/** total_count.json (type 24): ext.main.total = unread chat messages + waiting friend requests. */
	private Object unreadCount(Req r) throws Exception {
		return obj("main", obj("total", unread(identify(r)).size()));
	}

	/** msg_push.json: the unread messages and requests not handed out by an earlier push. */
	private Object pushMessages(Req r) throws Exception {
		JSONArray content = new JSONArray();
		for (Msg m : unread(identify(r))) {
			if (!m.pushed) {
				m.pushed = true;
				content.put(message(m));
			}
		}
		return obj("main", obj("total", content.length(), "content", content));
	}

	// ------------------------------------------------------------------ PK

	private Object getDeclaration(Req r) throws Exception {
		return identify(r).declaration;
	}

	private Object setDeclaration(Req r) throws Exception {
		Player me = identify(r);
		String text = r.need("declaration");
		if (text.length() > 60) {
			throw new Fail(BAD_PARAM, "declaration too long");
		}
		me.declaration = text;
		return null;
	}

	/** start.json?score=S&gid=G (type 39): a new check_id and the opponents, nearest week score first. */
	private Object startPk(Req r) throws Exception {
		Player me = identify(r);
		Game g = game(r);
		Pk pk = new Pk();
		pk.id = nextId++;
		pk.uid = me.id;
		pk.gid = g.gid;
		pk.score = r.needInt("score");
		if (pk.score < 0) {
			throw new Fail(BAD_PARAM, "negative score");
		}
		pks.put(pk.id, pk);
		List<Entry> list = weekRanking(g.gid, DEFAULT_KEY, x -> true);
		List<Object[]> opponents = new ArrayList<Object[]>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).player != me) {
				opponents.add(new Object[] { list.get(i), i + 1 });
			}
		}
		final int score = pk.score;
		opponents.sort(Comparator.comparingInt((Object[] o) -> Math.abs(((Entry) o[0]).score - score)));
		JSONArray main = new JSONArray();
		for (int i = 0; i < Math.min(10, opponents.size()); i++) {
			main.put(rankItem((Entry) opponents.get(i)[0], (Integer) opponents.get(i)[1], list.size(), 2, g));
		}
		return obj("check_id", pk.id, "main", main);
	}

	/** result.json?uid=opponent&check_id=C (type 27): flag 1 win, 0 lose, 2 draw against his week best. */
	private Object pkResult(Req r) throws Exception {
		Player me = identify(r);
		Game g = game(r);
		Player other = friendParam(r, "uid", me);
		Pk pk = pks.get(r.needInt("check_id"));
		if (pk == null || pk.uid != me.id || pk.gid != g.gid || (pk.flag >= 0 && pk.opponent != other.id)) {
			throw new Fail(NOT_FOUND, "no such PK");
		}
		List<Entry> list = weekRanking(g.gid, DEFAULT_KEY, x -> true);
		Entry his = new Entry();
		his.player = other;
		int rank = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).player == other) {
				his = list.get(i);
				rank = i + 1;
			}
		}
		if (pk.flag < 0) {
			pk.opponent = other.id;
			pk.opponentScore = his.score;
			pk.flag = pk.score > his.score ? 1 : pk.score < his.score ? 0 : 2;
		}
		his.score = pk.opponentScore;
		return obj("flag", pk.flag, "main", rankItem(his, rank, list.size(), 2, g));
	}

	// ------------------------------------------------------------------ placeholder images

	/**
	 * /img/avatar/<uid>.png (the uploaded picture, else a square coloured by sex) and
	 * /img/game/<gid>/icon.png, title.png, shot<n>.png (solid squares, one colour each).
	 */
	private synchronized byte[] image(String path) throws IOException {
		Matcher a = Pattern.compile("/img/avatar/(\\d+)\\.png").matcher(path);
		if (a.matches()) {
			Player p = players.get(Integer.parseInt(a.group(1)));
			if (p == null) {
				return null;
			}
			return p.avatar != null ? p.avatar : png(96, 96, p.sex == 1 ? 0x429fff : p.sex == 2 ? 0xff7eb0 : 0x9e9e9e);
		}
		Matcher g = Pattern.compile("/img/game/(\\d+)/(icon|title|shot(\\d+))\\.png").matcher(path);
		if (g.matches() && games.containsKey(Integer.parseInt(g.group(1)))) {
			if (g.group(2).equals("icon")) {
				return png(96, 96, 0x4caf50);
			}
			if (g.group(2).equals("title")) {
				return png(480, 200, 0xff9800);
			}
			int n = Integer.parseInt(g.group(3));
			if (n < games.get(Integer.parseInt(g.group(1))).shots) {
				int[] colours = { 0xffc107, 0x8bc34a, 0x00bcd4, 0x9c27b0 };
				return png(240, 400, colours[n % colours.length]);
			}
		}
		return null;
	}

	/** A PNG of one colour (8-bit RGB). */
	private static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
