// Stand-in for the app's real server, which can't be had here: accounts (log-in, register, reset)
// and the community search. No phone or mail can be reached here: what would be sent by SMS or
// e-mail is printed to the console and kept for a reader (read()).
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 账号. 数据: seed.json 的 "users" (商城与社区共用账号和密码) 与 "communities" */
public final class Account {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** 发出的短信和邮件: 手机号或邮箱 → 最后一条未读的内容 (验证码或新密码) */
	private static final Map<String, String> SENT = new HashMap<String, String>();

	/** 读出 (并取走) 发到该手机号或邮箱的最后一条内容, 没有时 null */
	public static synchronized String read(String to) {
		return SENT.remove(to);
	}

	private static synchronized void send(String to, String text) {
		SENT.put(to, text);
		System.out.println("[backend] to " + to + ": " + text);
	}

	static void register(Backend b) {
		b.on("shop/login", Account::shopLogin);
		b.on("community/login/login", Account::login);
		b.on("community/login/search", Account::search);
		b.on("community/register/getcode", Account::getCode);
		b.on("community/register/validatescode", Account::validatesCode);
		b.on("community/register/reg", Account::reg);
		b.on("community/reset/resetpassword", Account::resetPassword);
		b.on("community/reset/byemail", Account::resetByEmail);
	}

	/** 按用户名或手机号找账号, 密码不符时 null */
	private static JSONObject check(Backend.Req r, String account, String password) {
		JSONArray users = r.b.list("users");
		JSONObject u = Backend.find(users, "username", account);
		if (u == null) {
			u = Backend.find(users, "mobile", account);
		}
		return u != null && u.optString("password").equals(password) ? u : null;
	}

	/** API_SHOP_LOGIN: username, password → datas {key, userid} */
	static JSONObject shopLogin(Backend.Req r) {
		JSONObject u = check(r, r.param("username"), r.param("password"));
		if (u == null) {
			return Backend.shopError("用户名或密码不正确");
		}
		return Backend.obj("datas", Backend.obj("key", u.optString("key"), "userid", u.optInt("userid")));
	}

	/** API_LOGIN_LOGIN: Account, Passwords → lgcode, 资料与房间 */
	static JSONObject login(Backend.Req r) {
		JSONObject u = check(r, r.param("Account"), r.param("Passwords"));
		if (u == null) {
			return Backend.fail(1, "用户名或密码不正确");
		}
		JSONArray rooms = u.optJSONArray("rooms");
		return Backend.community(0, "登录成功", Backend.obj("lgcode", u.optString("lgcode"),
				"realname", u.optString("realname"), "mobile", u.optString("mobile"),
				"email", u.optString("email"), "clientid", u.optInt("clientid"),
				"userrooms", rooms != null ? rooms : new JSONArray()));
	}

	/** API_LOGIN_SEARCH: s → 名称 (含省市区) 里有 s 的小区; 没有时 data 为 null */
	static JSONObject search(Backend.Req r) {
		String s = r.param("s", "");
		JSONArray all = r.b.list("communities");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.optJSONObject(i);
			String name = c.optString("ProvinceName") + c.optString("CityName")
					+ c.optString("CountyName") + c.optString("CommunityName");
			if (name.contains(s)) {
				rows.put(Backend.obj("ID", c.optInt("ID"), "ProvinceName", c.optString("ProvinceName"),
						"CityName", c.optString("CityName"), "CountyName", c.optString("CountyName"),
						"CommunityName", c.optString("CommunityName")));
			}
		}
		return rows.length() == 0 ? Backend.fail(0, "没有找到小区") : Backend.ok(rows);
	}

	/** 记下的验证码: 手机号 → 码; 核对通过的手机号 */
	private static final Map<String, String> CODES = new HashMap<String, String>();

	private static final Map<String, Boolean> CHECKED = new HashMap<String, Boolean>();

	/** API_REGISTER_GETCODE: mobile → 发一个5位的验证码 */
	static JSONObject getCode(Backend.Req r) {
		String mobile = r.param("mobile", "");
		if (mobile.isEmpty()) {
			return Backend.fail(1, "请输入手机号");
		}
		String code = String.valueOf(10000 + RANDOM.nextInt(90000));
		CODES.put(mobile, code);
		send(mobile, code);
		return Backend.community(0, "验证码已发送", null);
	}

	private static boolean codeMatches(Backend.Req r) {
		String code = CODES.get(r.param("mobile", ""));
		return code != null && code.equals(r.param("code"));
	}

	/** API_REGISTER_VALIDATESCODE: mobile, code → error "0" 为通过 */
	static JSONObject validatesCode(Backend.Req r) {
		if (!codeMatches(r)) {
			return Backend.obj("error", "1", "message", "验证码错误");
		}
		CHECKED.put(r.param("mobile"), true);
		return Backend.obj("error", "0", "message", "验证通过");
	}

	/** API_REGISTER_REG: mobile (已验证), email, realname, password → 新账号, 用户名为手机号 */
	static JSONObject reg(Backend.Req r) throws Exception {
		String mobile = r.param("mobile", "");
		String email = r.param("email", "");
		String password = r.param("password", "");
		JSONArray users = r.b.list("users");
		if (!CHECKED.containsKey(mobile)) {
			return Backend.fail(2, "请先验证手机号");
		}
		if (Backend.find(users, "email", email) != null) {
			return Backend.fail(5, "该 Email 已经被注册");
		}
		if (Backend.find(users, "mobile", mobile) != null || Backend.find(users, "username", mobile) != null) {
			return Backend.fail(5, "该手机号已经被注册");
		}
		if (password.matches("[0-9]*")) {
			return Backend.fail(1, "密码过于简单,");
		}
		users.put(Backend.obj("username", mobile, "password", password, "lgcode", "lg-" + token(),
				"key", "shopkey-" + token(), "userid", Backend.nextId(users, "userid"),
				"clientid", Backend.nextId(users, "clientid"), "realname", r.param("realname", ""),
				"mobile", mobile, "email", email, "rooms", new JSONArray()));
		CHECKED.remove(mobile);
		CODES.remove(mobile);
		return Backend.community(0, "注册成功", null);
	}

	/** API_RESET_RESETPASSWORD: mobile, code, password → data 0 为成功 */
	static JSONObject resetPassword(Backend.Req r) throws Exception {
		JSONObject u = Backend.find(r.b.list("users"), "mobile", r.param("mobile"));
		if (u == null) {
			return Backend.community(1, "该手机号尚未注册", 1);
		}
		if (!codeMatches(r)) {
			return Backend.community(1, "验证码错误", 1);
		}
		if (r.param("password", "").isEmpty()) {
			return Backend.community(1, "请输入新密码", 1);
		}
		u.put("password", r.param("password"));
		CODES.remove(r.param("mobile"));
		return Backend.community(0, "密码已重置", 0);
	}

	/** API_RESET_RESETPASSWORD_BYEMAIL: username, email → 新密码发到该邮箱 */
	static JSONObject resetByEmail(Backend.Req r) throws Exception {
		JSONArray users = r.b.list("users");
		JSONObject u = Backend.find(users, "username", r.param("username"));
		if (u == null) {
			u = Backend.find(users, "mobile", r.param("username"));
		}
		if (u == null || !u.optString("email").equals(r.param("email"))) {
			return Backend.fail(1, "用户名与邮箱不符");
		}
		String password = "pw" + token().substring(0, 6);
		u.put("password", password);
		send(u.optString("email"), password);
		return Backend.community(0, "新密码已发送到您的邮箱", null);
	}

	/** 16位十六进制的随机串 (只有 0-9a-f, 商城的回复里不会出现 "error") */
	private static String token() {
		return String.format("%016x", RANDOM.nextLong());
	}
}
