// Stand-in for the app's API server, which can't be had here: browsing. The home index per city, the
// photographer and work lists (filtered by the choice parts sort_style_screen_rank, ordered, paged, per city),
// search, a work's and a photographer's details, follow and collect (toggling), free schedule dates and comments.
// PxHttp callers get no "message" key: PxHttp treats any body containing it as a failure.
package apistub;

import static apistub.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BrowseApi {

	static void register() {
		ROUTES.put("api/getpackagesandworks", BrowseApi::index);
		ROUTES.put("photographer/index", BrowseApi::photographers);
		ROUTES.put("photographer/view", BrowseApi::photographer);
		ROUTES.put("portfolio/search", BrowseApi::works);
		ROUTES.put("portfolio/view", BrowseApi::work);
		ROUTES.put("index/search", BrowseApi::search);
		ROUTES.put("member/manlike", BrowseApi::follow);
		ROUTES.put("member/postlike", BrowseApi::collect);
		ROUTES.put("schedule/index", BrowseApi::schedule);
		ROUTES.put("schedule/select", BrowseApi::scheduleCheck);
		ROUTES.put("order/getcomment", BrowseApi::comments);
		ROUTES.put("order/getcommenttwo", BrowseApi::commentCount);
	}

	// ---- index ----

	/** A city the seed does not mark open answers isOpenSite 0 and the fallback city's content. */
	static JsonElement index(Req r) {
		JsonObject city = find("cities", "code", r.p("city"));
		boolean open = city != null && city.get("open").getAsBoolean();
		String code = open ? r.p("city") : s(single("settings"), "fallbackCity");
		JsonObject data = new JsonObject();
		data.add("banners", coll("banners"));
		JsonArray types = new JsonArray();
		for (JsonObject c : all("categories")) {
			types.add(obj("typeId", s(c, "id"), "typeName", s(c, "name"), "typeIcon", s(c, "icon")));
		}
		data.add("types", types);
		data.add("sets", coll("sets"));
		JsonArray works = new JsonArray();
		for (JsonObject w : checkedWorks(code)) {
			works.add(obj("workId", s(w, "id"), "workTitle", s(w, "title"), "workIcon", url(s(w, "cover")), "workPrice",
					s(w, "price")));
		}
		data.add("works", works);
		data.add("activity", single("activity"));
		data.addProperty("isOpenSite", open ? 1 : 0);
		return obj("code", "success", "message", "", "data", data);
	}

	// ---- lists ----

	static int pageSize() {
		return (int) num(single("settings"), "pageSize");
	}

	/** Items of page p (from 1). */
	static List<JsonObject> page(List<JsonObject> items, String p) {
		int page = p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
		int from = Math.min(items.size(), (page - 1) * pageSize());
		return items.subList(from, Math.min(items.size(), from + pageSize()));
	}

	/** The photographer's own checked works, the works a list shows. */
	static List<JsonObject> checkedWorks(String city) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject w : all("works")) {
			JsonObject ph = find("photographers", "mid", s(w, "mid"));
			if (s(w, "is_checked").equals("1") && s(ph, "city").equals(city)) {
				list.add(w);
			}
		}
		return list;
	}

	static boolean has(JsonObject o, String key, String value) {
		for (JsonElement e : arr(o, key)) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Screen (ClassIfication's screens through PopupAdapter): "2" 签约, "1" 注册 (every photographer), "0" 认证,
	 * "3" 名师; "null" any.
	 */
	static boolean screen(JsonObject ph, String screen) {
		switch (screen) {
		case "2":
			return s(ph, "isQianyue").equals("1");
		case "0":
			return s(ph, "isRenzheng").equals("1");
		case "3":
			return s(ph, "isMingshi").equals("1");
		default:
			return true;
		}
	}

	/** Category "0" or "null" is any; otherwise one of ClassIfication's category ids (36, 37, ...). */
	static boolean sortAny(String sort) {
		return sort.equals("0") || sort.equals("null") || sort.equals("");
	}

	static int goodComments(String mid) {
		int n = 0;
		for (JsonObject c : all("comments", "to_mid", mid)) {
			if (s(c, "score").equals("1")) {
				n++;
			}
		}
		return n;
	}

	static double lowestPrice(JsonObject ph) {
		double low = Double.MAX_VALUE;
		for (JsonObject w : all("works", "mid", s(ph, "mid"))) {
			if (s(w, "is_checked").equals("1")) {
				low = Math.min(low, num(w, "price"));
			}
		}
		return low == Double.MAX_VALUE ? 0 : low;
	}

	/**
	 * Rank (ClassIfication's rankUrls): "1" good comments first, "2" newest, "3" most viewed, "4" cheapest, "5"
	 * dearest; "0" or "null" the seed's order.
	 */
	static void rank(List<JsonObject> items, String rank, boolean works) {
		Comparator<JsonObject> c = null;
		switch (rank) {
		case "1":
			// a work ranks by its photographer's good comments ("mid" in both)
			c = Comparator.comparingInt((JsonObject o) -> -goodComments(s(o, "mid")));
			break;
		case "2":
			c = Comparator.comparingDouble((JsonObject o) -> -num(o, "create_time"));
			break;
		case "3":
			c = Comparator.comparingDouble((JsonObject o) -> -num(o, "views"));
			break;
		case "4":
			c = Comparator.comparingDouble((JsonObject o) -> works ? num(o, "price") : lowestPrice(o));
			break;
		case "5":
			c = Comparator.comparingDouble((JsonObject o) -> works ? -num(o, "price") : -lowestPrice(o));
			break;
		}
		if (c != null) {
			items.sort(c);
		}
	}

	/** choice = sort_style_screen_rank. An empty page answers status 0 (PhotoFragment then ends paging). */
	static JsonElement photographers(Req r) {
		String[] ch = (r.p("choice") + "_null_null_null_null").split("_");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject ph : all("photographers", "city", r.p("city"))) {
			if ((sortAny(ch[0]) || has(ph, "types", ch[0])) && (ch[1].equals("null") || has(ph, "styles", ch[1]))
					&& screen(ph, ch[2])) {
				items.add(ph);
			}
		}
		rank(items, ch[3], false);
		JsonArray lists = new JsonArray();
		for (JsonObject ph : page(items, r.p("p"))) {
			lists.add(photographerItem(ph, false));
		}
		return obj("status", lists.size() > 0 ? 1 : 0, "code", lists.size() > 0 ? 1 : 0, "login_stats", 0, "lists", lists);
	}

	/**
	 * choice = sort_style_null_screen_rank. Page 1 answers code 1 even when empty (the list then shows empty);
	 * an empty later page answers code 0 (the end of paging). Unchecked works come too, with is_checked 0.
	 */
	static JsonElement works(Req r) {
		String[] ch = (r.p("choice") + "_null_null_null_null_null").split("_");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject w : all("works")) {
			JsonObject ph = find("photographers", "mid", s(w, "mid"));
			if (s(ph, "city").equals(r.p("city")) && (sortAny(ch[0]) || s(w, "type").equals(ch[0])) && (ch[1].equals("null") || s(w, "style").equals(ch[1]))
					&& screen(ph, ch[3])) {
				items.add(w);
			}
		}
		rank(items, ch[4], true);
		JsonArray lists = new JsonArray();
		for (JsonObject w : page(items, r.p("p"))) {
			lists.add(workItem(w));
		}
		boolean ok = lists.size() > 0 || !r.p("p").matches("\\d+") || Integer.parseInt(r.p("p")) <= 1;
		return obj("status", ok ? 1 : 0, "code", ok ? 1 : 0, "lists", lists);
	}

	/** Type "1" searches photographers, type "0" works (JieActivity's two views), by text, within the city. */
	static JsonElement search(Req r) {
		String key = r.p("key").trim().toLowerCase();
		JsonArray lists = new JsonArray();
		if (r.p("type").equals("1")) {
			for (JsonObject ph : all("photographers", "city", r.p("city"))) {
				String text = s(ph, "nickname") + " " + s(ph, "truename") + " " + names("styles", arr(ph, "styles")) + " "
						+ names("categories", arr(ph, "types")) + " " + s(ph, "info");
				if (key.length() > 0 && text.toLowerCase().contains(key)) {
					lists.add(photographerItem(ph, false));
				}
			}
		} else {
			for (JsonObject w : checkedWorks(r.p("city"))) {
				JsonObject ph = find("photographers", "mid", s(w, "mid"));
				String text = s(w, "title") + " " + s(w, "bases") + " " + name("styles", s(w, "style")) + " "
						+ name("categories", s(w, "type")) + " " + s(ph, "nickname");
				if (key.length() > 0 && text.toLowerCase().contains(key)) {
					lists.add(workItem(w));
				}
			}
		}
		return obj("status", 1, "code", 1, "lists", lists);
	}

	// ---- items ----

	static String name(String coll, String id) {
		return s(find(coll, "id", id), "name");
	}

	static String names(String coll, JsonArray ids) {
		StringBuilder b = new StringBuilder();
		for (JsonElement id : ids) {
			b.append(b.length() > 0 ? " " : "").append(name(coll, id.getAsString()));
		}
		return b.toString();
	}

	static String fansNum(JsonObject ph) {
		return String.valueOf((int) num(ph, "fans_num") + all("follows", "to_mid", s(ph, "mid")).size());
	}

	/** A photographer as the app's Phtographer entity; with its works as "photo" for the detail view. */
	static JsonObject photographerItem(JsonObject ph, boolean detail) {
		JsonObject o = pick(ph, "mid", "nickname", "truename", "mobile", "face", "sex", "views", "order_num", "work_years",
				"info", "sign_info", "mappoint", "provice_value", "city_value", "address", "is_checked", "lensman_check",
				"create_time", "isRenzheng", "isQianyue", "isBaozhang", "isMingshi");
		o.addProperty("shoot_style", names("styles", arr(ph, "styles")));
		o.addProperty("shoot_type", names("categories", arr(ph, "types")));
		o.addProperty("fans_num", fansNum(ph));
		if (detail) {
			JsonArray photo = new JsonArray();
			for (JsonObject w : all("works", "mid", s(ph, "mid"))) {
				photo.add(pick(w, "id", "cover", "title", "price", "order_num", "is_checked"));
			}
			o.add("photo", photo);
		}
		return o;
	}

	/** A work as the app's Portfolio entity. */
	static JsonObject workItem(JsonObject w) {
		JsonObject ph = find("photographers", "mid", s(w, "mid"));
		JsonObject o = pick(w, "id", "cover", "title", "price", "order_num", "is_checked");
		o.addProperty("face", s(ph, "face"));
		o.addProperty("nickname", s(ph, "nickname"));
		return o;
	}

	static JsonElement photographer(Req r) {
		JsonObject ph = find("photographers", "mid", r.p("id"));
		if (ph == null) {
			return obj("status", 0, "code", 0);
		}
		return obj("status", 1, "code", 1, "lists", photographerItem(ph, true));
	}

	static JsonElement work(Req r) {
		JsonObject w = find("works", "id", r.p("id"));
		if (w == null) {
			return fail("作品不存在");
		}
		JsonObject ph = find("photographers", "mid", s(w, "mid"));
		JsonObject o = pick(w, "id", "type", "title", "cover", "price", "mid", "bases", "order_num", "dipian", "clothing",
				"jingxiu");
		o.addProperty("style", name("styles", s(w, "style")));
		o.add("author", obj("nickname", s(ph, "nickname")));
		JsonArray images = new JsonArray();
		for (JsonElement path : arr(w, "images")) {
			images.add(obj("path", path.getAsString()));
		}
		o.add("images", images);
		return obj("status", 1, "code", 1, "lists", o);
	}

	// ---- follow and collect ----

	static JsonElement follow(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		if (find("photographers", "mid", r.p("id")) == null) {
			return fail("摄影师不存在");
		}
		return ok(toggle("follows", u, "to_mid", r.p("id")) ? "关注成功" : "取消成功");
	}

	static JsonElement collect(Req r) {
		JsonObject u = r.user();
		if (u == null) {
			return notLoggedIn();
		}
		if (find("works", "id", r.p("id")) == null) {
			return fail("作品不存在");
		}
		return ok(toggle("collects", u, "work_id", r.p("id")) ? "收藏成功" : "取消收藏");
	}

	/** Removes the user's entry for the id, or adds one when there is none; true when added. */
	static boolean toggle(String coll, JsonObject u, String key, String id) {
		for (JsonObject o : all(coll, "mid", s(u, "mid"))) {
			if (s(o, key).equals(id)) {
				coll(coll).remove(o);
				return false;
			}
		}
		add(coll, obj("mid", s(u, "mid"), key, id, "create_time", String.valueOf(now())));
		return true;
	}

	// ---- schedule ----

	/** The photographer's free dates from today on: in his schedule and not booked by a live order. */
	static List<String> freeDates(String mid) {
		List<String> dates = new ArrayList<String>();
		JsonObject ph = find("photographers", "mid", mid);
		if (ph == null) {
			return dates;
		}
		for (JsonElement d : arr(ph, "free")) {
			String date = d.getAsString();
			if (date.compareTo(today()) >= 0 && !booked(mid, date)) {
				dates.add(date);
			}
		}
		dates.sort(null);
		return dates;
	}

	static boolean booked(String mid, String date) {
		for (JsonObject o : all("orders", "work_mid", mid)) {
			if (s(o, "book_date").equals(date) && !s(o, "status").equals("-1") && s(o, "is_refund").equals("0")) {
				return true;
			}
		}
		return false;
	}

	/** No free dates: "lists" null (WorkerActivity reads a body containing "null" as no dates). */
	static JsonElement schedule(Req r) {
		List<String> dates = freeDates(r.p("uid"));
		if (dates.isEmpty()) {
			return obj("status", 1, "lists", null);
		}
		JsonArray lists = new JsonArray();
		for (String d : dates) {
			lists.add(obj("id", r.p("uid") + d.replace("-", ""), "mid", r.p("uid"), "date", d, "remark", "", "create_time",
					String.valueOf(now()), "status", "1"));
		}
		return obj("status", 1, "lists", lists);
	}

	static JsonElement scheduleCheck(Req r) {
		if (freeDates(r.p("uid")).contains(r.p("date"))) {
			return ok("有档期");
		}
		return fail("该日期没有档期");
	}

	// ---- comments ----

	static JsonElement comments(Req r) {
		JsonArray lists = new JsonArray();
		List<JsonObject> items = all("comments", "to_mid", r.p("to_mid"));
		items.sort(Comparator.comparingDouble((JsonObject c) -> -num(c, "create_time")));
		for (JsonObject c : items) {
			JsonObject who = person(s(c, "mid"));
			lists.add(obj("score", s(c, "score"), "content", s(c, "content"), "username",
					s(who, "nickname").length() > 0 ? s(who, "nickname") : s(who, "truename"), "face", s(who, "face")));
		}
		return listAnswer(lists);
	}

	static JsonElement commentCount(Req r) {
		return obj("num", all("comments", "to_mid", r.p("to_mid")).size());
	}
}
