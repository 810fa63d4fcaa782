// Stand-in for the app's API server, which can't be had here: orders. Booking a work on a free date makes an
// unpaid order; the deposit ("dj", 200) and then the rest of the price ("wk") are paid, partly or wholly by a
// coupon (派派卡) the user owns; a paid order can be commented once and a refund asked. Orders, coupons used and
// comments are stored and answered by their state.
package apistub;

import static apistub.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class OrderApi {
	static final int DEPOSIT = 200;
	static final String[] CARD_KEYS = { "id", "type", "give_id", "receive_id", "card_no", "use_url", "usable_types",
			"lensman_type", "usable_dj", "usable_act", "min_price", "price", "real_price", "jifen", "create_time",
			"create_uid", "last_time", "used_mid", "get_time", "used_time", "status", "is_lock", "lock_order_id",
			"lock_type", "is_gived", "is_del", "del_time", "content" };

	static void register() {
		ROUTES.put("order/index", OrderApi::orders);
		ROUTES.put("order/view", OrderApi::order);
		ROUTES.put("order/addorder", OrderApi::addOrder);
		ROUTES.put("order/dopay", OrderApi::pay);
		ROUTES.put("order/refund", OrderApi::refund);
		ROUTES.put("order/cards", OrderApi::cards);
		ROUTES.put("order/getcanusedcard", OrderApi::usableCards);
		ROUTES.put("order/savecard", OrderApi::useCard);
		ROUTES.put("order/setcomment", OrderApi::comment);
		ROUTES.put("login/messageses", OrderApi::sms);
	}

	/** The token's user's order by id, or null. */
	static JsonObject own(Req r, String id) {
		JsonObject u = r.user();
		JsonObject o = find("orders", "id", id);
		return u != null && o != null && s(o, "mid").equals(s(u, "mid")) ? o : null;
	}

	/** An order as the app's Order entity. */
	static JsonObject orderItem(JsonObject o) {
		JsonObject w = find("works", "id", s(o, "work_id"));
		JsonObject ph = find("photographers", "mid", s(o, "work_mid"));
		JsonObject item = pick(o, "id", "mid", "work_mid", "price", "pay_price", "status", "is_refund", "book_date",
				"order_no", "create_time");
		item.addProperty("is_comment", (int) num(o, "is_comment"));
		item.addProperty("cover", s(w, "cover"));
		item.addProperty("work_title", s(w, "title"));
		item.addProperty("truename", s(o, "book_name"));
		item.addProperty("nickname", s(ph, "nickname"));
		return item;
	}

	static JsonElement orders(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return obj("status", 0, "code", 0);
		}
		List<JsonObject> list = all("orders", "mid", s(u, "mid"));
		list.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "create_time")));
		JsonArray lists = new JsonArray();
		for (JsonObject o : list) {
			lists.add(orderItem(o));
		}
		return obj("status", 1, "code", 1, "lists", lists);
	}

	/** One order as OrderX: the order, its work and its photographer (name, phone, address, counts). */
	static JsonElement order(Req r) {
		JsonObject o = own(r, r.p("id"));
		if (o == null) {
			return obj("status", 0, "code", 0);
		}
		JsonObject w = find("works", "id", s(o, "work_id"));
		JsonObject ph = find("photographers", "mid", s(o, "work_mid"));
		JsonObject x = orderItem(o);
		for (String k : new String[] { "bases", "clothing", "book_name", "book_mobile", "pay_time" }) {
			x.addProperty(k, s(o, k));
		}
		x.remove("is_comment");
		x.remove("is_refund");
		x.remove("create_time");
		x.addProperty("title", s(w, "title"));
		x.addProperty("dipian", s(w, "dipian"));
		x.addProperty("jingxiu", s(w, "jingxiu"));
		JsonObject p = BrowseApi.photographerItem(ph, false);
		for (String k : new String[] { "truename", "mobile", "address", "views", "order_num", "shoot_style", "shoot_type" }) {
			x.addProperty(k, s(p, k));
		}
		return obj("status", 1, "code", 1, "lists", x);
	}

	static JsonElement addOrder(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		JsonObject w = find("works", "id", r.p("work_id"));
		if (w == null) {
			return fail("作品不存在");
		}
		if (!BrowseApi.freeDates(s(w, "mid")).contains(r.p("book_date"))) {
			return fail("该日期没有档期");
		}
		if (r.p("book_name").length() == 0 || r.p("book_mobile").length() == 0) {
			return fail("请填写预约人");
		}
		String id = nextId("orders", "id");
		String no = "PB" + now() + id;
		String time = String.valueOf(now());
		add("orders", obj("id", id, "order_no", no, "mid", s(u, "mid"), "work_id", s(w, "id"), "work_mid", s(w, "mid"),
				"type", s(w, "type"), "price", s(w, "price"), "clothing", r.p("clothing"), "bases",
				r.p("bases").length() > 0 ? r.p("bases") : s(w, "bases"), "book_date", r.p("book_date"), "book_name",
				r.p("book_name"), "book_mobile", r.p("book_mobile"), "status", "0", "is_comment", 0, "is_refund", "0",
				"create_time", time, "pay_time", time, "pay_price", "0", "pay_type", "", "wk_status", "0", "wk_money", "0",
				"wk_pay_type", "", "wk_pay_time", ""));
		return obj("status", 1, "message", "下单成功", "order_id", id, "order_no", no);
	}

	/** The amount a payment of the order costs: the deposit, or the rest of the price. */
	static int amount(JsonObject o, String priceType) {
		return priceType.equals("dj") ? DEPOSIT : (int) num(o, "price") - DEPOSIT;
	}

	/** The part of that amount a coupon locked to this order and payment covers. */
	static int covered(JsonObject o, String priceType) {
		int c = 0;
		for (JsonObject card : all("cards", "lock_order_id", s(o, "id"))) {
			if (s(card, "lock_type").equals(priceType)) {
				c += (int) num(card, "price");
			}
		}
		return Math.min(c, amount(o, priceType));
	}

	/** Status "1" settles the deposit of an unpaid order, "2" the rest of a deposit-paid one. */
	static JsonElement pay(Req r) {
		JsonObject o = own(r, r.p("id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!s(o, "is_refund").equals("0")) {
			return fail("订单已申请退款");
		}
		String paid = String.valueOf(now());
		if (r.p("status").equals("1") && s(o, "status").equals("0")) {
			o.addProperty("status", "1");
			o.addProperty("pay_price", String.valueOf(amount(o, "dj") - covered(o, "dj")));
			o.addProperty("pay_type", r.p("pay_type"));
			o.addProperty("pay_info", r.p("pay_info"));
			o.addProperty("pay_time", paid);
		} else if (r.p("status").equals("2") && s(o, "status").equals("1")) {
			o.addProperty("status", "2");
			o.addProperty("wk_status", "1");
			o.addProperty("wk_money", String.valueOf(amount(o, "wk") - covered(o, "wk")));
			o.addProperty("wk_card_id", r.p("wk_card_id"));
			o.addProperty("wk_pay_type", r.p("wk_pay_type"));
			o.addProperty("wk_pay_info", r.p("wk_pay_info"));
			o.addProperty("wk_pay_time", paid);
		} else {
			return fail("订单状态不对");
		}
		return ok("支付成功");
	}

	static JsonElement refund(Req r) {
		JsonObject o = own(r, r.p("id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!s(o, "is_refund").equals("0")) {
			return fail("已申请过退款");
		}
		o.addProperty("is_refund", "1");
		o.addProperty("refund_reason", r.p("reason"));
		o.addProperty("refund_syte", r.p("syte"));
		o.addProperty("refund_time", String.valueOf(now()));
		return ok("申请成功");
	}

	// ---- coupons ----

	static JsonObject cardItem(JsonObject c) {
		return pick(c, CARD_KEYS);
	}

	/** Every coupon of the user: unused, used and expired. */
	static JsonElement cards(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return obj("code", 0);
		}
		JsonArray lists = new JsonArray();
		for (JsonObject c : all("cards", "receive_id", s(u, "mid"))) {
			if (!s(c, "is_del").equals("1")) {
				lists.add(cardItem(c));
			}
		}
		return obj("code", lists.size() > 0 ? 1 : 0, "lists", lists);
	}

	/** Not used, not expired, for this amount, kind of work and kind of payment. */
	static boolean usable(JsonObject c, JsonObject order, String priceType, double amount) {
		String types = s(c, "usable_types");
		return s(c, "is_lock").equals("0") && !s(c, "is_del").equals("1")
				&& (s(c, "last_time").equals("-1") || num(c, "last_time") > now()) && num(c, "min_price") <= amount
				&& (types.equals("") || types.equals("all") || types.equals(s(order, "type")))
				&& (!priceType.equals("dj") || s(c, "usable_dj").equals("1"));
	}

	static JsonElement usableCards(Req r) {
		JsonObject o = own(r, r.p("order_id"));
		JsonArray lists = new JsonArray();
		if (o != null) {
			double amount = amount(o, r.p("price_type"));
			for (JsonObject c : all("cards", "receive_id", s(o, "mid"))) {
				if (usable(c, o, r.p("price_type"), amount)) {
					lists.add(cardItem(c));
				}
			}
		}
		return obj("code", lists.size() > 0 ? 1 : 0, "lists", lists);
	}

	/** Locks (uses) the coupon for that order's payment. */
	static JsonElement useCard(Req r) {
		JsonObject o = own(r, r.p("order_id"));
		JsonObject c = find("cards", "id", r.p("card_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (c == null || !s(c, "receive_id").equals(s(o, "mid"))
				|| !usable(c, o, r.p("price_type"), amount(o, r.p("price_type")))) {
			return fail("派派卡不可用");
		}
		c.addProperty("is_lock", "1");
		c.addProperty("lock_order_id", s(o, "id"));
		c.addProperty("lock_type", r.p("price_type"));
		c.addProperty("status", "3");
		c.addProperty("used_mid", s(o, "mid"));
		c.addProperty("used_time", String.valueOf(now()));
		return ok("派派卡已使用");
	}

	// ---- comments and notices ----

	/** Comments a fully paid order of the user's, once; the comment goes to the order's photographer. */
	static JsonElement comment(Req r) {
		JsonObject o = own(r, r.p("order_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!s(o, "status").equals("2")) {
			return fail("订单未完成，不能评价");
		}
		if (num(o, "is_comment") == 1) {
			return fail("已评价过");
		}
		if (!r.p("score").matches("1|0|-1") || r.p("content").trim().length() == 0) {
			return fail("请填写评价");
		}
		add("comments", obj("id", nextId("comments", "id"), "to_mid", s(o, "work_mid"), "mid", s(o, "mid"), "order_id",
				s(o, "id"), "score", r.p("score"), "content", r.p("content"), "create_time", String.valueOf(now())));
		o.addProperty("is_comment", 1);
		return ok("评论成功");
	}

	/** The text to the photographer after a deposit is paid: kept as sent. */
	static JsonElement sms(Req r) {
		add("sms", obj("nickname", r.p("nickname"), "username", r.p("username"), "order_no", r.p("order_no"),
				"create_time", String.valueOf(now())));
		return ok("短信已发送");
	}
}
