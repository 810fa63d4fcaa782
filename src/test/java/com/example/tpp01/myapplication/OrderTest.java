/*
 * Robolectric tests that walk the app's order flow from booking a date through deposit and balance
 * payment, the order list and detail, commenting and refunds, checking both screens and the
 * records returned by state(). The static helpers chain: openBooking reaches the booking screen,
 * pickDate drives the date dialog, book submits and hands over to pay, and orderTab and detail
 * open the list and one order. Each helper idles the main looper or calls waitFor, because screens
 * load over the network. Several tests swap static MyConfig URLs, the default time zone or the
 * WeChat paid flag; they restore these in finally blocks or in the @After method.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Card;
import com.example.tpp01.myapplication.utils.SharedPreferencesutils;
import com.example.tpp01.myapplication.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class OrderTest extends AppTestBase {

	@After
	public void unpaid() throws InterruptedException {
		// Put the paid flag back so a test that set it to true does not leak into the next one.
		WXAPIFactory.setPaid(false);
		// answers still on their way arrive: PxHttp's shared queue holds later requests of a url until then
		for (int i = 0; i < 20; i++) {
			// Twenty rounds of 25 ms give about half a second for late answers, each round running
			// whatever they posted to the main looper.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// ---- helpers ----

	/** The stand-in's stored record of a collection by id. */
	static JsonObject stored(String what, String id) {
		// Parses the collection as a JSON array and returns the first element whose "id" matches,
		// or null when none does. An element without "id" would throw here rather than be skipped.
		for (JsonElement e : JsonParser.parseString(state(what)).getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the work the click posted to the main looper, so callers can assert right
		// after clicking.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void setText(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Delivers what `to` ends with to `from`, which started it for a result. */
	static void result(Activity from, Intent request, Activity to) {
		ShadowActivity s = shadowOf(to);
		// Hands the result code and intent that `to` set before finishing to `from` as if the
		// system returned them, which triggers `from`'s onActivityResult.
		shadowOf(from).receiveResult(request, s.getResultCode(), s.getResultIntent());
	}

	/** From the start, logged in: home → the work → 约拍, with the photographer's free dates loaded. */
	static YuYueActivity openBooking() {
		return openBooking(login());
	}

	static YuYueActivity openBooking(MainActivity main) {
		return openBooking(main, "韩式婚纱·浪漫之旅");
	}

	static YuYueActivity openBooking(MainActivity main, String title) {
		// Sets the emulated SystemClock to the real wall clock, so the app's clock agrees with
		// LocalDate.now() used for the dates below.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		ViewGroup works = (ViewGroup) main.findViewById(R.id.products);
		waitFor(() -> works.getChildCount() > 0);
		// The loop does not stop at the first match, so every child with that title is clicked.
		// When no child matches, nothing is clicked and next() is left to find no WorkActivity.
		for (int i = 0; i < works.getChildCount(); i++) {
			if (text(works.getChildAt(i), R.id.name).equals(title)) {
				works.getChildAt(i).performClick();
			}
		}
		WorkActivity work = next(main, WorkActivity.class);
		waitFor(() -> work.mid != null);
		click(work, R.id.work_si);
		YuYueActivity yy = next(work, YuYueActivity.class);
		// The "days" extra on the dialog intent shows the photographer's free dates have loaded;
		// picking earlier would find no pickable day.
		waitFor(() -> yy.dialog.hasExtra("days"));
		return yy;
	}

	/** Taps the day in DialogActivity's calendar; a pickable one goes back (PANDUAN then checks it). */
	static boolean pickDate(YuYueActivity yy, LocalDate day) {
		click(yy, R.id.yy_date);
		Intent request = shadowOf(yy).getNextStartedActivityForResult().intent;
		// startActivityForResult is recorded in both started lists; this pops the plain entry so a
		// later next() on yy does not find this dialog.
		shadowOf(yy).getNextStartedActivity();
		DialogActivity d = Robolectric.buildActivity(DialogActivity.class, request).setup().get();
		// The calendar tags cells as year-month-day without zero padding, so month 5 day 7 is
		// "-5-7", not "-05-07".
		String key = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
		if (d.findViewById(R.id.calendar).findViewWithTag(key) == null) {
			// A day up to six days ahead can fall in the next month, so one page forward is
			// enough.
			click(d, R.id.btnNextMonth);
		}
		d.findViewById(R.id.calendar).findViewWithTag(key).performClick();
		// Only a pickable day makes the dialog finish; a day that is not free leaves it open and
		// nothing goes back.
		if (d.isFinishing()) {
			result(yy, request, d);
		}
		return d.isFinishing();
	}

	/** Books work 3001 (photographer 2001) on today+2 and returns the deposit payment screen. */
	static ZjiFuActivity book() {
		return book(login());
	}

	static ZjiFuActivity book(MainActivity main) {
		YuYueActivity yy = openBooking(main);
		pickDate(yy, LocalDate.now().plusDays(2));
		// The booking screen shows the chosen date in ISO form (LocalDate.toString), so this waits
		// until the returned date has been applied.
		waitFor(() -> text(yy.getWindow().getDecorView(), R.id.yy_date).equals(LocalDate.now().plusDays(2).toString()));
		setText(yy, R.id.yy_name, "王小明");
		setText(yy, R.id.yy_mobile, "13800000000");
		click(yy, R.id.yy_ok);
		waitFor(yy::isFinishing);
		return pay(yy);
	}

	/** The payment screen `from` opened, with its usable coupons loaded. */
	static ZjiFuActivity pay(Activity from) {
		ZjiFuActivity pay = next(from, ZjiFuActivity.class);
		// The coupon list adapter is set once the usable coupons arrive, which makes it the sign
		// that the screen has finished loading.
		waitFor(() -> ((ListView) pay.findViewById(R.id.zf_cards)).getAdapter() != null);
		return pay;
	}

	/** Tab 3's order list, loaded. */
	static AbsListView orderTab(MainActivity main) {
		click(main, R.id.tab03);
		AbsListView grid = main.findViewById(R.id.order_listView);
		// Waits for at least one row, so this never returns for an empty list; the test for the
		// empty state checks visibility instead.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		return grid;
	}

	static View row(AbsListView list, int i) {
		// Builds a fresh row view with the adapter's listeners set, so its buttons can be clicked
		// without the row being on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** Pulls tab 3's list down, which reloads it. */
	static void pullDown(MainActivity main) {
		View pull = main.findViewById(R.id.order_refresh_view);
		// A synthetic drag from y=10 to y=1500 over 20 ms, a pull of 1490 px, followed by release.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1500, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1500, 0));
	}

	/** Opens the order's detail from tab 3 (a row tap) and waits for it to load. */
	static OrderXActivity detail(MainActivity main, int row) {
		row(orderTab(main), row).findViewById(R.id.message_ll).performClick();
		OrderXActivity x = next(main, OrderXActivity.class);
		waitFor(() -> x.order != null);
		return x;
	}

	// ---- book ----

	@Test
	public void bookPicksFreeDateMakesOrderAndOpensDeposit() {
		ZjiFuActivity pay = book();
		View v = pay.getWindow().getDecorView();
		// "dj" is the deposit stage: a ￥200 deposit on a ￥3999 work, with the new order stored at
		// status "0".
		assertEquals("dj", pay.price_type);
		assertEquals("￥200", text(v, R.id.zf_money));
		JsonObject o = stored("orders", pay.order_id);
		assertEquals("0", o.get("status").getAsString());
		assertEquals("3001", o.get("work_id").getAsString());
		assertEquals(LocalDate.now().plusDays(2).toString(), o.get("book_date").getAsString());
	}

	@Test
	public void bookingInputIsCheckedBeforeOrdering() {
		YuYueActivity yy = openBooking();
		View v = yy.getWindow().getDecorView();
		assertEquals("韩式婚纱·浪漫之旅", text(v, R.id.yy_work));
		assertEquals("￥3999", text(v, R.id.yy_price));
		setText(yy, R.id.yy_name, "王小明");
		setText(yy, R.id.yy_mobile, "13800000000");
		click(yy, R.id.yy_ok);
		// The checks run in order: date first, then name, then a mobile number; the seven-digit
		// number below fails the last check.
		assertEquals("请选择档期", toast());
		// a day the photographer is not free on gives no date back
		assertFalse(pickDate(yy, LocalDate.now().plusDays(6)));
		assertTrue(pickDate(yy, LocalDate.now().plusDays(4)));
		waitFor(() -> yy.date != null);
		setText(yy, R.id.yy_name, "");
		click(yy, R.id.yy_ok);
		assertEquals("请输入预约人姓名", toast());
		setText(yy, R.id.yy_name, "王小明");
		setText(yy, R.id.yy_mobile, "1380000");
		click(yy, R.id.yy_ok);
		assertEquals("请输入正确的手机号", toast());
		assertFalse(yy.isFinishing());
		assertNull(stored("orders", "904"));
	}

	// ---- pay ----

	@Test
	public void couponCoveringDepositSettlesWithoutWeChat() {
		ZjiFuActivity pay = book();
		ListView cards = pay.findViewById(R.id.zf_cards);
		assertEquals(2, cards.getAdapter().getCount()); // 701 and 702; 703 expired, 704 used
		// The coupon order is not fixed, so this finds 702 at index 0 or 1 before choosing it.
		int i = ((Card) cards.getAdapter().getItem(0)).getId().equals("702") ? 0 : 1;
		row(cards, i).findViewById(R.id.radio_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With coupon 702 the ￥200 deposit drops to ￥0, and paying then goes straight to the order
		// detail without starting WeChat.
		assertEquals("￥0", text(pay.getWindow().getDecorView(), R.id.zf_money));
		click(pay, R.id.zf_pay);
		waitFor(pay::isFinishing);
		OrderXActivity x = next(pay, OrderXActivity.class);
		waitFor(() -> x.order != null);
		assertEquals("已支付200档期保障金", text(x.getWindow().getDecorView(), R.id.or_zt));
		assertEquals("派派卡支付", stored("orders", pay.order_id).get("pay_type").getAsString());
		// The coupon used is marked with is_lock "1".
		assertEquals("1", stored("cards", "702").get("is_lock").getAsString());
	}

	@Test
	public void withoutCouponWeChatAnswersUnpaidAndOrderStaysUnpaid() {
		ZjiFuActivity pay = book();
		click(pay, R.id.zf_pay);
		// The order id is saved to the "WEIXINPLAY" preferences before WeChat starts, since the
		// payment result screen has only that to find the order.
		assertEquals(pay.order_id, SharedPreferencesutils.get("order_id", pay, "WEIXINPLAY"));
		Intent wx = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With the paid flag false the result screen starts nothing, so the user stays without a
		// paid order.
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertEquals("0", stored("orders", pay.order_id).get("status").getAsString());
	}

	@Test
	public void paidWeChatSettlesBalanceAfterPartCoupon() {
		WXAPIFactory.setPaid(true);
		OrderXActivity x = detail(login(), 0); // 902, deposit paid
		click(x, R.id.or_si);
		ZjiFuActivity pay = pay(x);
		// "wk" is the balance stage; coupon 701 brings the shown balance to ￥3749.
		assertEquals("wk", pay.price_type);
		ListView cards = pay.findViewById(R.id.zf_cards);
		assertEquals(2, cards.getAdapter().getCount());
		assertEquals("701", ((Card) cards.getAdapter().getItem(0)).getId());
		row(cards, 0).findViewById(R.id.radio_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("￥3749", text(pay.getWindow().getDecorView(), R.id.zf_money));
		click(pay, R.id.zf_pay);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		WXPayEntryActivity entry = next(pay, WXPayEntryActivity.class);
		waitFor(entry::isFinishing);
		// A confirmed payment reports to the server and then opens the order detail; the order
		// moves to status "2" with the balance amount and pay type stored.
		assertEquals(OrderXActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		JsonObject o = stored("orders", "902");
		assertEquals("2", o.get("status").getAsString());
		assertEquals("3749", o.get("wk_money").getAsString());
		assertEquals("微信支付", o.get("wk_pay_type").getAsString());
	}

	// ---- orders ----

	@Test
	public void orderTabListsOrdersByStateAndReloadsOnPull() {
		MainActivity main = login();
		AbsListView grid = orderTab(main);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("支付尾款", text(row(grid, 0), R.id.order_state)); // 902
		assertEquals("待评价", text(row(grid, 1), R.id.order_state)); // 903
		assertEquals("已完成", text(row(grid, 2), R.id.order_state)); // 901
		// Refunding 901 on the server removes it from the list at the next reload, taking the
		// count from 3 to 2.
		server("/index.php/order/refund/token/" + MyConfig.USERTOKEN + "/id/901");
		pullDown(main);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// After the reload the first row is 902, whose button opens the balance payment.
		row(grid, 0).findViewById(R.id.order_looka).performClick();
		ZjiFuActivity pay = pay(main);
		assertEquals("wk", pay.price_type);
	}

	@Test
	public void orderTabShowsListWhenOrdersComeAfterNone() {
		MainActivity main = login();
		// With all three seed orders refunded, the tab shows its "no orders" view and hides the
		// list.
		for (String id : new String[] { "901", "902", "903" }) {
			server("/index.php/order/refund/token/" + MyConfig.USERTOKEN + "/id/" + id);
		}
		click(main, R.id.tab03);
		View grid = main.findViewById(R.id.order_listView), none = main.findViewById(R.id.order_no);
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid.getVisibility());
		book(main);
		pullDown(main);
		waitFor(() -> ((AbsListView) grid).getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
	}

	@Test
	public void myOrdersButtonPaysTheBalanceOfItsOwnRow() {
		MainActivity main = login();
		click(main, R.id.tab02);
		main.findViewById(R.id.my_order).performClick();
		OrderActivity orders = next(main, OrderActivity.class);
		ListView list = orders.findViewById(R.id.order_listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// The rows are built before any click, so a click cannot change which rows are checked.
		View[] rows = { row(list, 0), row(list, 1), row(list, 2) };
		assertEquals("支付尾款", text(rows[0], R.id.order_looka));
		rows[0].findViewById(R.id.order_looka).performClick();
		ZjiFuActivity pay = pay(orders);
		assertEquals("wk", pay.price_type);
		// Order 902 with no coupon chosen shows the full ￥3799 balance.
		assertEquals("￥3799", text(pay.getWindow().getDecorView(), R.id.zf_money));
		// A finished order's button opens its detail instead of a payment.
		rows[2].findViewById(R.id.order_looka).performClick();
		assertEquals(OrderXActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- detail ----

	@Test
	public void detailShowsStageByStatus() {
		MainActivity main = login();
		OrderXActivity deposit = detail(main, 0);
		View v = deposit.getWindow().getDecorView();
		assertEquals("支付尾款", text(v, R.id.or_si));
		// Status shows as checked radio buttons: the deposit-paid order checks r2 but not r3, and
		// the finished one checks y3.
		assertTrue(((RadioButton) v.findViewById(R.id.r2)).isChecked());
		assertFalse(((RadioButton) v.findViewById(R.id.r3)).isChecked());
		OrderXActivity done = detail(main, 2);
		assertEquals("已完成", text(done.getWindow().getDecorView(), R.id.or_si));
		assertTrue(((RadioButton) done.findViewById(R.id.y3)).isChecked());
		OrderXActivity toComment = detail(main, 1);
		assertEquals("去评论", text(toComment.getWindow().getDecorView(), R.id.or_si));
		click(toComment, R.id.or_si);
		next(toComment, PingLunActivity.class);
		// The comment screen reads the order and photographer from these static MyConfig fields,
		// which the detail sets before opening it.
		assertEquals("903", MyConfig.ORDER_ID);
		assertEquals("2001", MyConfig.TO_MID);
	}

	// ---- comment ----

	@Test
	public void commentMarksOrderAndShowsInPhotographerComments() {
		OrderXActivity x = detail(login(), 1); // 903
		click(x, R.id.or_si);
		Intent request = shadowOf(x).getNextStartedActivityForResult().intent;
		PingLunActivity pl = Robolectric.buildActivity(PingLunActivity.class, request).setup().get();
		click(pl, R.id.pl_ok);
		// The content check comes before submitting, so an empty comment leaves the screen open.
		assertEquals("请输入评价内容", toast());
		((RadioButton) pl.findViewById(R.id.pl_zhong)).setChecked(true);
		setText(pl, R.id.pl_content, "准时，出片快");
		click(pl, R.id.pl_ok);
		waitFor(pl::isFinishing);
		result(x, request, pl);
		// Once the comment result comes back, the detail reloads and the order shows as finished.
		waitFor(() -> text(x.getWindow().getDecorView(), R.id.or_si).equals("已完成"));
		Intent i = new Intent(x, WorkerActivity.class).putExtra("id", "2001").putExtra("u", "0")
				.putExtra("name", "光影张").putExtra("face", "img/p2001.png");
		WorkerActivity worker = Robolectric.buildActivity(WorkerActivity.class, i).setup().get();
		// The photographer's comment count rises to 3 with the new one, and the newest is listed
		// first at row 0.
		waitFor(() -> text(worker.getWindow().getDecorView(), R.id.worker_ping).contains("(3)"));
		click(worker, R.id.worker_ping);
		PingLunListActivity list = next(worker, PingLunListActivity.class);
		ListView lv = list.findViewById(R.id.pinglun_lv);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("准时，出片快", text(row(lv, 0), R.id.content_tv));
		assertEquals("中评", text(row(lv, 0), R.id.hp_iv));
	}

	// ---- refund ----

	@Test
	public void refundSendsReasonAndOrderLeavesTheList() {
		MainActivity main = login();
		Intent i = new Intent(main, TuiTiActivity.class).putExtra("syte", 0).putExtra("order_id", "902").putExtra("mid", "1001");
		TuiTiActivity tt = Robolectric.buildActivity(TuiTiActivity.class, i).setup().get();
		setText(tt, R.id.tt_reason, "时间冲突");
		click(tt, R.id.tt_ok);
		waitFor(tt::isFinishing);
		// The refund stores the flag and reason on the order, and the order drops out of tab 3,
		// leaving 2 rows.
		assertEquals("1", stored("orders", "902").get("is_refund").getAsString());
		assertEquals("时间冲突", stored("orders", "902").get("refund_reason").getAsString());
		assertEquals(2, orderTab(main).getAdapter().getCount());
	}

	// ---- dates, network failures, pay time ----

	@Test
	public void datesDialogClosedWithoutDateTellsNoDates() {
		YuYueActivity yy = openBooking(login(), "复古婚纱大片"); // 3003, photographer 2003 has no free date
		// Covers both ways of closing the dialog without a date: the back key, and an ACTION_UP
		// touch at (1,1).
		for (boolean back : new boolean[] { true, false }) {
			click(yy, R.id.yy_date);
			Intent request = shadowOf(yy).getNextStartedActivityForResult().intent;
			ActivityController<DialogActivity> c = Robolectric
					.buildActivity(DialogActivity.class, request).setup();
			if (back) {
				c.get().onBackPressed();
			} else {
				c.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			}
			// the result is the one the dialog has when it finishes, before it pauses
			assertTrue(c.get().isFinishing());
			// Result code 2 tells the booking screen that no date was chosen, and it answers with
			// the "no dates" toast.
			assertEquals(2, shadowOf(c.get()).getResultCode());
			result(yy, request, c.get());
			c.pause().stop().destroy();
			assertEquals("暂无档期", toast());
		}
	}

	@Test
	public void orderTabPullEndsWhenTheNetworkFails() {
		MainActivity main = login();
		AbsListView grid = orderTab(main);
		TextView header = (TextView) ((ViewGroup) main.findViewById(R.id.order_refresh_view)).getChildAt(0);
		String url = MyConfig.USERORDER;
		// Port 1 on the loopback address refuses the connection, so the reload fails and the
		// header shows the failure text.
		MyConfig.USERORDER = "http://127.0.0.1:1/order/index/token/%s"; // nothing answers there
		try {
			pullDown(main);
			waitFor(() -> "刷新失败".equals(header.getText().toString()));
		} finally {
			// USERORDER is a static shared by every test, so it is put back even when the wait
			// fails.
			MyConfig.USERORDER = url;
		}
		// Letting one second pass lets the header finish its failure state before the next pull,
		// which uses the restored URL and shows all 3 rows again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pullDown(main);
		waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 3);
	}

	@Test
	public void paidWeChatWhoseReportFailsSaysSoAndCloses() {
		WXAPIFactory.setPaid(true);
		ZjiFuActivity pay = book();
		String url = MyConfig.ORDERCALLBACK2;
		// A refused payment report shows a network error toast, and the result screen closes
		// without opening the detail.
		MyConfig.ORDERCALLBACK2 = "http://127.0.0.1:1/order/dopay"; // nothing answers there
		WXPayEntryActivity entry;
		try {
			click(pay, R.id.zf_pay);
			entry = next(pay, WXPayEntryActivity.class);
			waitFor(entry::isFinishing);
		} finally {
			MyConfig.ORDERCALLBACK2 = url;
		}
		assertEquals("网络异常", toast());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void detailShowsAfternoonPayTimeOnTheDayClock() {
		MainActivity main = login();
		// the seed has order 902 paid 3 days ago at 10:00 where the stand-in runs; a phone 5 hours ahead reads 15:00
		TimeZone zone = TimeZone.getDefault();
		// pay_time is stored in epoch seconds; multiplying by 1000 gives the milliseconds that
		// getOffset expects.
		long paid = Long.parseLong(stored("orders", "902").get("pay_time").getAsString()) * 1000;
		String day = LocalDate.now().minusDays(3).toString();
		// The zone's offset at the moment of payment plus 5 hours moves a 10:00 payment to 15:00
		// on the phone, shown with dashes as "15-00-00".
		TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(paid) + 5 * 3600000, "phone"));
		try {
			OrderXActivity x = detail(main, 0);
			assertEquals("下单时间：" + day + " 15-00-00", text(x.getWindow().getDecorView(), R.id.or_time));
		} finally {
			// The default zone is JVM-wide, so it is restored even when the assertion fails.
			TimeZone.setDefault(zone);
		}
	}
}
