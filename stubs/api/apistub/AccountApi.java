// Stand-in for the app's API server, which can't be had here: accounts. Login checks the password and hands
// out a token; a code is sent (stored) per mobile and type before registering (type 1) or resetting a
// forgotten password (type 0); the profile and its fields, and the head picture. Passwords are read from the form
// body alone.
package apistub;

import static apistub.ApiServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

class AccountApi {
	static final SecureRandom RANDOM = new SecureRandom();
	/** The profile fields UPZILIAO may change. */
	static final String[] FIELDS = { "nickname", "truename", "sex", "address", "sign_info" };

	static void register() {
		ROUTES.put("login/index", AccountApi::login);
		ROUTES.put("login/getverify", AccountApi::sendCode);
		ROUTES.put("login/doreg", AccountApi::enroll);
		ROUTES.put("login/yanzeng", AccountApi::checkCode);
		ROUTES.put("login/setpwd", AccountApi::setPassword);
		ROUTES.put("member/index", AccountApi::profile);
		ROUTES.put("member/updatefield", AccountApi::updateField);
		ROUTES.put("member/updateheadpic", AccountApi::headPicture);
	}

	static JsonElement login(Req r) {
		JsonObject u = find("users", "mobile", r.p("name"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!s(u, "password").equals(r.f("pass"))) {
			return fail("密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		add("sessions", obj("token", token, "mid", s(u, "mid")));
		return obj("status", 1, "message", "登录成功", "token", token, "tel", s(u, "mobile"), "truename",
				s(u, "truename"), "nickname", s(u, "nickname"), "mid", s(u, "mid"), "face", s(u, "face"));
	}

	/** Sends a code: type "1" to register a new mobile, type "0" to reset a registered one's password. */
	static JsonElement sendCode(Req r) {
		String mobile = r.p("mobile");
		String type = r.p("type");
		if (!mobile.matches("^1\\d{10}$")) {
			return fail("请输入正确的手机号");
		}
		if (type.equals("0") && find("users", "mobile", mobile) == null) {
			return fail("该手机号未注册");
		}
		for (JsonObject c : all("codes", "mobile", mobile)) {
			if (s(c, "type").equals(type)) {
				coll("codes").remove(c);
			}
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		add("codes", obj("mobile", mobile, "type", type, "code", code, "create_time", String.valueOf(now())));
		return ok("验证码已发送");
	}

	/** The code sent to the mobile for the type matches; it is then used up. */
	static boolean useCode(String mobile, String type, String code) {
		for (JsonObject c : all("codes", "mobile", mobile)) {
			if (s(c, "type").equals(type) && code.length() > 0 && s(c, "code").equals(code)) {
				coll("codes").remove(c);
				return true;
			}
		}
		return false;
	}

	static JsonElement enroll(Req r) {
		String mobile = r.p("username");
		if (find("users", "mobile", mobile) != null) {
			return fail("该手机号已注册");
		}
		if (r.f("password").length() < 6) {
			return fail("密码至少6位");
		}
		if (!useCode(mobile, "1", r.p("verify"))) {
			return fail("验证码错误");
		}
		add("users", obj("mid", nextId("users", "mid"), "mobile", mobile, "password", r.f("password"), "nickname", "",
				"truename", "", "face", "", "sex", "", "address", "", "sign_info", "", "create_time", String.valueOf(now())));
		return ok("注册成功");
	}

	/** Forgotten password: checks the type "0" code; the mobile may then set a new password once. */
	static JsonElement checkCode(Req r) {
		if (!useCode(r.p("mobile"), "0", r.p("verify"))) {
			return fail("验证码错误");
		}
		find("users", "mobile", r.p("mobile")).addProperty("reset_allowed", "1");
		return ok("验证成功");
	}

	static JsonElement setPassword(Req r) {
		JsonObject u = find("users", "mobile", r.p("mobile"));
		if (u == null || !s(u, "reset_allowed").equals("1")) {
			return fail("请先验证手机号");
		}
		if (r.f("password").length() < 6) {
			return fail("密码至少6位");
		}
		u.addProperty("password", r.f("password"));
		u.remove("reset_allowed");
		return ok("密码设置成功");
	}

	static JsonElement profile(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		JsonObject lists = pick(u, "mid", "face", "nickname", "truename", "sex", "address", "sign_info");
		lists.addProperty("id", Integer.parseInt(s(u, "mid")));
		return obj("status", 1, "code", 1, "lists", lists);
	}

	static JsonElement updateField(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		boolean changed = false;
		for (String f : FIELDS) {
			if (r.params.containsKey(f)) {
				u.addProperty(f, r.p(f));
				changed = true;
			}
		}
		return changed ? ok("修改成功") : fail("没有可修改的资料");
	}

	/** The picture comes as base64 in "headpic"; it is kept and served under /img/, and becomes the face. */
	static JsonElement headPicture(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		byte[] pic;
		try {
			pic = Base64.getMimeDecoder().decode(r.p("headpic"));
		} catch (IllegalArgumentException e) {
			pic = new byte[0];
		}
		if (pic.length == 0) {
			return fail("图片上传失败");
		}
		String name = "head_" + s(u, "mid") + "_" + now() + ".png";
		UPLOADS.put(name, pic);
		u.addProperty("face", url("img/" + name));
		return ok("头像修改成功");
	}
}
