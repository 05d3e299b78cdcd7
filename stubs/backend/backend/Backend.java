// Stand-in for the app's real server (community API + shop API), which can't be had here.
// A small working replacement on the JDK's HTTP server with org.json: it listens on 127.0.0.1,
// loads its data from /seed.json on the class path and keeps every change in memory while it runs.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 核心: HTTP, 参数解析, 按路径分发, 两种回复格式, 分页, 按凭证查用户, 内存中的数据.
 * 每个业务区域是一个类, 在 areas() 里用一行注册自己的路径.
 * The default executor runs every exchange on the server's one thread, so handlers need no locks.
 */
public class Backend {

	/** 一个接口: 由请求算出回复 (总是一个 JSON 对象) */
	public interface Route {
		JSONObject handle(Req r) throws Exception;
	}

	/** 一个网页: 由请求算出 HTML */
	public interface Page {
		String html(Req r);
	}

	/** 各区域注册路径, 每个区域一行 */
	private void areas() {
		Notices.register(this);
		Account.register(this);
		Banners.register(this);
		Bills.register(this);
		Visits.register(this);
		Activities.register(this);
		Votes.register(this);
		Flea.register(this);
		Snapshots.register(this);
		Property.register(this);
		Rooms.register(this);
		Addresses.register(this);
		Updates.register(this);
		Goods.register(this);
		Cart.register(this);
		Orders.register(this);
	}

	/** 全部数据 (seed.json 的内容), 按区域分顶层键: users, communities, notices, ... */
	public final JSONObject data;

	private final HttpServer server;

	private final Map<String, Route> routes = new HashMap<String, Route>();

	private final Map<String, Page> pages = new HashMap<String, Page>();

	/** 上传的图片: 路径 upload/<n>.png → 内容 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private Backend(int port) throws IOException, JSONException {
		data = loadSeed();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::exchange);
		areas();
	}

	public static void main(String[] args) throws Exception {
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("backend listening on http://127.0.0.1:" + b.port() + "/");
	}

	/** 启动; port 0 = 任一空闲端口, 实际端口见 port() */
	public static Backend start(int port) throws IOException, JSONException {
		Backend b = new Backend(port);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * 注册一个路径 (不带开头的 "/", 如 "community/notice/list"). GET 和 POST 都接受.
	 * 以 "/" 结尾的路径匹配其下所有路径, 余下部分在 Req.tail (如 login/userinfo/&lt;id&gt;).
	 * 返回被替换的接口 (没有时 null), 测试可以再放回去.
	 */
	public Route on(String path, Route route) {
		return routes.put(path, route);
	}

	/** 注册一个网页 (不带开头的 "/", 如 "voteList.php"), 回复 text/html */
	public void page(String path, Page page) {
		pages.put(path, page);
	}

	/** 存下一张上传的图片 (Base64), 返回它的相对地址 upload/&lt;n&gt;.png; 空 → "" */
	public String upload(String base64) {
		if (base64 == null || base64.isEmpty()) {
			return "";
		}
		String path = "upload/" + (uploads.size() + 1) + ".png";
		uploads.put(path, Base64.getMimeDecoder().decode(base64));
		return path;
	}

	private static JSONObject loadSeed() throws IOException, JSONException {
		InputStream in = Backend.class.getResourceAsStream("/seed.json");
		if (in == null) {
			throw new IOException("seed.json not on the class path");
		}
		try {
			return new JSONObject(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		} finally {
			in.close();
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path.substring(4, path.length() - 4)));
				return;
			}
			if (uploads.containsKey(path)) {
				send(ex, 200, "image/png", uploads.get(path));
				return;
			}
			if (pages.containsKey(path)) {
				String html = pages.get(path).html(new Req(this, ex, ""));
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] apk = path.startsWith("apk/") ? Updates.apk(this, path.substring(4)) : null;
			if (apk != null) {
				send(ex, 200, "application/vnd.android.package-archive", apk);
				return;
			}
			Route route = routes.get(path);
			String tail = "";
			int slash = path.lastIndexOf('/');
			if (route == null && slash >= 0) {
				route = routes.get(path.substring(0, slash + 1));
				tail = path.substring(slash + 1);
			}
			if (route == null) {
				sendJson(ex, 404, community(404, "no such endpoint: " + path, null));
				return;
			}
			Req r = new Req(this, ex, tail);
			JSONObject reply;
			try {
				reply = route.handle(r);
			} catch (Exception e) {
				e.printStackTrace();
				sendJson(ex, 500, community(500, "server fault: " + e, null));
				return;
			}
			sendJson(ex, 200, reply);
		} finally {
			ex.close();
		}
	}

	private static void sendJson(HttpExchange ex, int code, JSONObject reply) throws IOException {
		send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** 图片占位: 一张纯色的 PNG, 颜色由名字决定 */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** 一次请求: 参数 (GET 的 query 与 POST 的表单合在一起, UTF-8), 来访地址, 当前用户 */
	public static class Req {
		public final Backend b;
		public final String method;
		/** 前缀路径之后的部分, 否则 "" */
		public final String tail;
		public final Map<String, String> params = new HashMap<String, String>();
		private final String host;

		Req(Backend b, HttpExchange ex, String tail) throws IOException {
			this.b = b;
			this.method = ex.getRequestMethod();
			this.tail = tail;
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h != null ? h : "127.0.0.1:" + b.port();
			parse(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
		}

		private void parse(String s) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		/** 参数值, 没有时 null */
		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String def) {
			String v = params.get(name);
			return v != null ? v : def;
		}

		/** 整数参数; 没有或不是整数时 def */
		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** 社区分页: page 从 1 开始 */
		public int page() {
			return Math.max(1, intParam("page", 1));
		}

		/** 社区分页: per-page */
		public int perPage() {
			return Math.max(1, intParam("per-page", 10));
		}

		/** 商城分页: curpage, 0 当作 1 */
		public int curpage() {
			return Math.max(1, intParam("curpage", 1));
		}

		/** 商城分页: page 是每页条数 */
		public int pageSize() {
			return Math.max(1, intParam("page", 10));
		}

		/** 当前用户: 社区的 access-token (lgcode) 或商城的 key; 都没有或不认识 → null */
		public JSONObject user() {
			JSONArray users = b.list("users");
			JSONObject u = find(users, "lgcode", param("access-token"));
			return u != null ? u : find(users, "key", param("key"));
		}

		/** 本服务器的地址, 取自请求的 Host, 如 http://127.0.0.1:8765/ */
		public String base() {
			return "http://" + host + "/";
		}

		/** 数据里的相对地址 (如 img/a.png) 变成绝对地址; "" 和绝对地址不变 */
		public String abs(String url) {
			if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
				return url == null ? "" : url;
			}
			return base() + url;
		}
	}

	/************ 数据 ************/

	/** 顶层键下的数组, 没有就建一个空的 */
	public JSONArray list(String key) {
		if (data.optJSONArray(key) == null) {
			try {
				data.put(key, new JSONArray());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return data.optJSONArray(key);
	}

	/** 第一个 key 字段 (按字符串比较) 等于 value 的行; value 为 null 或 "" → null */
	public static JSONObject find(JSONArray rows, String key, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONObject o = rows.optJSONObject(i);
			if (o != null && o.has(key) && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** 新行的 id: 该字段的最大值 + 1 */
	public static int nextId(JSONArray rows, String idField) {
		int max = 0;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject o = rows.optJSONObject(i);
			if (o != null) {
				max = Math.max(max, o.optInt(idField));
			}
		}
		return max + 1;
	}

	/** 第 page 页 (从 1 开始), 每页 size 条 */
	public static JSONArray slice(JSONArray rows, int page, int size) {
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < rows.length() && i < page * size; i++) {
			out.put(rows.opt(i));
		}
		return out;
	}

	/** 由键值对建一个 JSON 对象: obj("a", 1, "b", "x"); 值为 null 时写 JSON null */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1] != null ? kv[i + 1] : JSONObject.NULL);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	/************ 社区接口的回复: {status, message, data}, data 总是有 ************/

	/** data 为 null 时写 JSON null (客户端读成 "null" = 没有数据) */
	public static JSONObject community(int status, String message, Object data) {
		return obj("status", status, "message", message, "data", data);
	}

	public static JSONObject ok(Object data) {
		return community(0, "操作成功", data);
	}

	public static JSONObject fail(int status, String message) {
		return community(status, message, null);
	}

	/** 分页的社区列表: 本页的行, 过了末尾 data 为 null */
	public static JSONObject communityList(Req r, JSONArray rows) {
		JSONArray page = slice(rows, r.page(), r.perPage());
		if (page.length() == 0) {
			return community(0, r.page() == 1 ? "暂无记录" : "没有更多数据了", null);
		}
		return ok(page);
	}

	/************ 商城接口的回复: {code, datas, hasmore} ************/

	public static JSONObject shop(Object datas) {
		return obj("code", 200, "datas", datas);
	}

	/** 分页的商城列表: datas = {listKey: 本页的行}, hasmore 在顶层 */
	public static JSONObject shopList(Req r, String listKey, JSONArray rows) {
		int page = r.curpage(), size = r.pageSize();
		return obj("code", 200, "datas", obj(listKey, slice(rows, page, size)), "hasmore", rows.length() > page * size);
	}

	/** 简单操作成功: {"datas":"1"} */
	public static JSONObject shopOk() {
		return obj("datas", "1");
	}

	/** 失败: {"datas":{"error":msg}} */
	public static JSONObject shopError(String msg) {
		return obj("datas", obj("error", msg));
	}
}
