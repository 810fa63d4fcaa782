// Stand-in for the app's API server, which can't be had here: the "my" pages. Delivery addresses (list, add,
// change), followed photographers and collected works, activities and the ones joined, points, bills (from the
// user's orders and joined activities), system and private messages (sending stores one), and feedback.
package apistub;

import static apistub.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class MyApi {

	static void register() {
		ROUTES.put("member/getaddress", MyApi::addresses);
		ROUTES.put("member/setaddress", MyApi::addAddress);
		ROUTES.put("member/updateaddress", MyApi::changeAddress);
		ROUTES.put("member/myfav", MyApi::follows);
		ROUTES.put("member/mycollection", MyApi::collections);
		ROUTES.put("act/index", MyApi::acts);
		ROUTES.put("member/myact", MyApi::joinedActs);
		ROUTES.put("member/getscore", MyApi::points);
		ROUTES.put("account/spent", MyApi::bills);
		ROUTES.put("message/index", MyApi::systemMessages);
		ROUTES.put("message/lists", MyApi::userMessages);
		ROUTES.put("message/sendmessage", MyApi::sendMessage);
		ROUTES.put("feedack/addfk", MyApi::feedback);
	}

	// ---- addresses ----

	static JsonElement addresses(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject a : mine(r, "addresses")) {
			lists.add(pick(a, "id", "truename", "address", "tel"));
		}
		return listAnswer(lists);
	}

	static String addressMissing(Req r) {
		if (r.p("truename").trim().length() == 0 || r.p("tel").trim().length() == 0
				|| r.p("address").trim().length() == 0) {
			return "请填写完整";
		}
		return null;
	}

	static JsonElement addAddress(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		if (addressMissing(r) != null) {
			return fail(addressMissing(r));
		}
		add("addresses", obj("id", nextId("addresses", "id"), "mid", s(u, "mid"), "truename", r.p("truename"), "tel",
				r.p("tel"), "address", r.p("address")));
		return ok("添加成功");
	}

	static JsonElement changeAddress(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		JsonObject a = find("addresses", "id", r.p("id"));
		if (a == null || !s(a, "mid").equals(s(u, "mid"))) {
			return fail("地址不存在");
		}
		if (addressMissing(r) != null) {
			return fail(addressMissing(r));
		}
		for (String k : new String[] { "truename", "tel", "address" }) {
			a.addProperty(k, r.p(k));
		}
		return ok("修改成功");
	}

	// ---- follows and collections ----

	static JsonElement follows(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject f : mine(r, "follows")) {
			JsonObject ph = find("photographers", "mid", s(f, "to_mid"));
			if (ph != null) {
				lists.add(BrowseApi.photographerItem(ph, false));
			}
		}
		return listAnswer(lists);
	}

	static JsonElement collections(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject c : mine(r, "collects")) {
			JsonObject w = find("works", "id", s(c, "work_id"));
			if (w != null) {
				lists.add(BrowseApi.workItem(w));
			}
		}
		return listAnswer(lists);
	}

	// ---- activities ----

	static JsonElement acts(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject a : all("acts")) {
			lists.add(pick(a, "id", "cover", "title", "enroll_num", "enroll_limit", "enroll_start", "enroll_end"));
		}
		return listAnswer(lists);
	}

	static JsonElement joinedActs(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject j : mine(r, "joins")) {
			JsonObject a = find("acts", "id", s(j, "act_id"));
			lists.add(obj("cover", s(a, "cover"), "atitle", s(a, "title"), "price", s(a, "price"), "enroll_num",
					s(a, "enroll_num")));
		}
		return listAnswer(lists);
	}

	// ---- points and bills ----

	/** The points log; the body never holds the text "null" (JiFenActivity reads that as empty). */
	static JsonElement points(Req r) {
		JsonArray lists = new JsonArray();
		for (JsonObject p : mine(r, "scores")) {
			JsonObject item = pick(p, "log_id", "mid", "type", "option", "create_time");
			item.addProperty("jifen", (int) num(p, "jifen"));
			lists.add(item);
		}
		return obj("status", lists.size() > 0 ? 1 : 0, "lists", lists);
	}

	/** Bills: the user's orders (deposit and balance payments) and joined activities; status -1 when none. */
	static JsonElement bills(Req r) {
		JsonArray order = new JsonArray();
		JsonArray actOrder = new JsonArray();
		List<JsonObject> orders = mine(r, "orders");
		orders.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "create_time")));
		for (JsonObject o : orders) {
			JsonObject b = pick(o, "status", "book_date", "pay_price", "pay_type", "pay_time", "wk_status", "wk_money",
					"wk_pay_type", "wk_pay_time");
			b.addProperty("atitle", "");
			b.addProperty("work_title", s(find("works", "id", s(o, "work_id")), "title"));
			order.add(b);
		}
		for (JsonObject j : mine(r, "joins")) {
			JsonObject b = pick(j, "status", "pay_price", "pay_type", "pay_time");
			b.addProperty("atitle", s(find("acts", "id", s(j, "act_id")), "title"));
			actOrder.add(b);
		}
		int st = order.size() + actOrder.size() > 0 ? 1 : -1;
		return obj("status", st, "code", st, "order", order, "act_order", actOrder);
	}

	// ---- messages and feedback ----

	static JsonElement systemMessages(Req r) {
		JsonObject u = r.user();
		JsonArray lists = new JsonArray();
		for (JsonObject m : all("sysmsgs")) {
			if (s(m, "mid").equals("0") || u != null && s(m, "mid").equals(s(u, "mid"))) {
				lists.add(pick(m, "create_time", "msg"));
			}
		}
		return obj("status", 1, "lists", lists);
	}

	/** Private messages the user sent or got, with the sender's face and name. */
	static JsonElement userMessages(Req r) {
		JsonObject u = r.user();
		JsonArray lists = new JsonArray();
		if (u != null) {
			for (JsonObject m : all("usermsgs")) {
				if (s(m, "from").equals(s(u, "mid")) || s(m, "to").equals(s(u, "mid"))) {
					JsonObject from = person(s(m, "from"));
					lists.add(obj("faceT", s(from, "face"), "nicknameT", s(from, "nickname"), "create_time",
							s(m, "create_time"), "msg", s(m, "msg")));
				}
			}
		}
		return obj("status", 1, "lists", lists);
	}

	static JsonElement sendMessage(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		if (person(r.p("mid")) == null) {
			return fail("收信人不存在");
		}
		if (r.p("msg").trim().length() == 0) {
			return fail("说点什么吧");
		}
		add("usermsgs", obj("id", nextId("usermsgs", "id"), "from", s(u, "mid"), "to", r.p("mid"), "msg", r.p("msg"),
				"create_time", nowText()));
		return ok("发送成功");
	}

	static JsonElement feedback(Req r) {
		if (r.p("content").trim().length() == 0) {
			return fail("请写下您的意见");
		}
		JsonObject u = r.user();
		add("feedbacks", obj("id", nextId("feedbacks", "id"), "mid", u == null ? "" : s(u, "mid"), "content",
				r.p("content"), "create_time", String.valueOf(now())));
		return ok("感谢您的反馈");
	}
}
