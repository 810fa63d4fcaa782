/*
 * Robolectric tests of the logged-in user's My tab and the screens under it. The profile is shown
 * and kept as a local DbUtils Grzl row with mid "1001". Info edits change both the server's
 * "users" state and that row. Further tests cover delivery addresses, follows and collections,
 * activities, coupons, points, bills, messages, placeholders after failed loads, recycled rows and
 * pull-to-refresh. The helpers chain together: myTab logs in and waits for the user name, info and
 * clickRow open a child screen, and back hands the finished child's result to its parent so the
 * parent reloads. Tests then read rows through the adapter, or poll the server state with waitFor
 * because saves arrive asynchronously.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.entity.Grzl;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MyPageTest extends AppTestBase {

	// ---- helpers ----

	static String users() {
		// The server's "users" state as text. Tests poll it with contains until asynchronous edits
		// have landed.
		return state("users");
	}

	/** The logged-in user's My tab, its profile loaded. */
	static MainActivity myTab() {
		MainActivity main = login();
		main.findViewById(R.id.tab02).performClick();
		shadowOf(main.getMainLooper()).idle();
		// An empty user_name means the profile has not loaded yet, so the tab is returned only
		// after the name has text.
		waitFor(() -> shown(main, R.id.user_name).length() > 0);
		return main;
	}

	static Grzl local(Activity a) throws Exception {
		// Reads the first local Grzl row whose mid is "1001", the id the logged-in user's rows are
		// stored under in these tests.
		return DbUtils.create(a).findFirst(Selector.from(Grzl.class).where("mid", "=", "1001"));
	}

	static InformationActivity info(MainActivity main) {
		main.findViewById(R.id.my_information).performClick();
		return next(main, InformationActivity.class);
	}

	/** An entry of the My tab's list opens its screen. */
	static <A extends Activity> A entry(MainActivity main, int pos, Class<A> type) {
		((ListView) main.findViewById(R.id.my_listView)).performItemClick(null, pos, pos);
		// A null view is passed because the list's item listener acts on the position alone.
		return next(main, type);
	}

	static String shown(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static <A extends Activity> A start(Class<A> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** A row's text as the list's adapter draws it. */
	static String row(ListView lv, int pos, int id) {
		// Asking the adapter for a new view, with no view to reuse, gives a row's bound text even
		// when that row is off screen and not a child of the list.
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	static <A extends Activity> A clickRow(Activity from, ListView lv, int pos, Class<A> type) {
		lv.performItemClick(null, pos, pos);
		return next(from, type);
	}

	/** Hands the finished child's result back to the activity that started it. */
	static void back(Activity from, Activity child) {
		// The child must already be finishing. receiveResult uses the child's own start intent to
		// match the parent's pending request, then delivers the child's result code and data.
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static ListView list(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// Lists fill asynchronously, so the list is returned only once its adapter is set and
		// holds at least one item.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	/** Robolectric's clock to real time, as the stand-in's dates are. */
	static void realClock() {
		// Sets Robolectric's SystemClock to the real current time, so the date-based labels
		// (ongoing or upcoming, used or expired) are judged against today.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
	}

	// ---- my page ----

	@Test
	public void myPageShowsProfileKeepsItLocallyAndOpensEachEntry() throws Exception {
		MainActivity main = myTab();
		assertEquals("小明", shown(main, R.id.user_name));
		assertEquals("王小明", local(main).getTruename());
		int[] ids = { R.id.my_attention, R.id.my_collect, R.id.my_activity, R.id.my_newss, R.id.my_order, R.id.my_information };
		Class<?>[] screens = { MyAttentionActivity.class, MyCollectActivity.class, ActActivity.class, NewsActivity.class,
				OrderActivity.class, InformationActivity.class, JoinActivity.class, CouponActivity.class, JiFenActivity.class,
				BillActivity.class, InviteActivity.class };
		// Screens 0 to 5 are opened by the buttons in ids order. Screens 6 to 10 are opened by
		// my_listView positions i - 6; for example i = 8 clicks position 2 and must start
		// JiFenActivity.
		for (int i = 0; i < screens.length; i++) {
			if (i < ids.length) {
				main.findViewById(ids[i]).performClick();
			} else {
				((ListView) main.findViewById(R.id.my_listView)).performItemClick(null, i - ids.length, 0);
			}
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// ---- personal info ----

	@Test
	public void infoRowsComeFromLocalCopyElseFromServer() throws Exception {
		MainActivity main = myTab();
		Grzl g = local(main);
		g.setNickname("本地");
		// The local row is changed first, and the info screen must show that value over the
		// server's. After every Grzl row is deleted, the same row must come from the server.
		DbUtils.create(main).update(g);
		ListView lv = (ListView) info(main).findViewById(R.id.in_listView);
		assertEquals("本地", row(lv, 2, R.id.in_con));
		DbUtils.create(main).deleteAll(Grzl.class);
		ListView lv2 = list(info(main), R.id.in_listView);
		assertEquals("小明", row(lv2, 2, R.id.in_con));
		assertEquals("喜欢拍照", row(lv2, 6, R.id.in_con));
	}

	@Test
	public void textEditsChangeServerRowAndLocalCopy() throws Exception {
		MainActivity main = myTab();
		InformationActivity info = info(main);
		ListView lv = (ListView) info.findViewById(R.id.in_listView);
		// Rows 6, 2 and 1 are edited in turn. Each child is handed back before the next row is
		// opened, because clickRow reads the next activity started by info.
		GeActivity ge = clickRow(info, lv, 6, GeActivity.class);
		set(ge, R.id.qianming_et, "爱旅行");
		ge.findViewById(R.id.ge_bao).performClick();
		back(info, ge);
		NickNameActivity nick = clickRow(info, lv, 2, NickNameActivity.class);
		set(nick, R.id.nickname_et, "阿明");
		nick.findViewById(R.id.nickname_save).performClick();
		back(info, nick);
		NameActivity name = clickRow(info, lv, 1, NameActivity.class);
		set(name, R.id.name_et, "王明");
		name.findViewById(R.id.name_save).performClick();
		back(info, name);
		// Saves to the server are asynchronous, so users() is polled for all three values before
		// the rows and the local copy are checked.
		waitFor(() -> users().contains("\"nickname\":\"阿明\"") && users().contains("王明")
				&& users().contains("爱旅行"));
		assertEquals("阿明", row(lv, 2, R.id.in_con));
		assertEquals("爱旅行", row(lv, 6, R.id.in_con));
		Grzl g = local(main);
		// Three fields are joined so that one assertion checks them all.
		assertEquals("阿明王明爱旅行", g.getNickname() + g.getTruename() + g.getSign_info());
	}

	@Test
	public void sexAndRegionPickersChangeServerRowAndLocalCopy() throws Exception {
		MainActivity main = myTab();
		InformationActivity info = info(main);
		ListView lv = (ListView) info.findViewById(R.id.in_listView);
		SexActivity sex = clickRow(info, lv, 4, SexActivity.class);
		sex.findViewById(R.id.x_nv).performClick();
		// back(null) is the sex screen's own back handler, which takes a View.
		sex.back(null);
		back(info, sex);
		AddressActivity address = clickRow(info, lv, 5, AddressActivity.class);
		address.findViewById(R.id.address_diqu).performClick();
		SetDiquActivity diqu = next(address, SetDiquActivity.class);
		// The city button, then grid position 2, picks the region the test expects as the address.
		diqu.findViewById(R.id.cs_tv).performClick();
		((GridView) diqu.findViewById(R.id.diqu_gridview)).performItemClick(null, 2, 2);
		back(address, diqu);
		back(info, address);
		waitFor(() -> users().contains("\"sex\":\"女\"") && users().contains("长沙市岳麓区\""));
		assertEquals("女", row(lv, 4, R.id.in_con));
		assertEquals("长沙市岳麓区", row(lv, 5, R.id.in_con));
		assertEquals("女长沙市岳麓区", local(main).getSex() + local(main).getAddress());
	}

	@Test
	public void avatarUploadReloadsProfile() throws Exception {
		MainActivity main = myTab();
		InformationActivity info = info(main);
		TouActivity tou = clickRow(info, (ListView) info.findViewById(R.id.in_listView), 0, TouActivity.class);
		tou.findViewById(R.id.tou_pick).performClick();
		Intent pick = shadowOf(tou).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri pic = Uri.parse("content://com.example.pics/1");
		// Registers a stream for the picked URI so the content resolver can open it; the two bytes
		// are only data for the upload to read.
		shadowOf(tou.getContentResolver()).registerInputStreamSupplier(pic, () -> new ByteArrayInputStream(new byte[] { (byte) 0x89, 80 }));
		shadowOf(tou).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pic));
		waitFor(tou::isFinishing);
		// The uploaded face path carries the user's mid 1001 in its file name.
		assertTrue(users().contains("/img/head_1001_"));
		back(info, tou);
		// After the result is handed back, the info screen reloads its grzl field, which must take
		// the new face path.
		waitFor(() -> info.grzl.getFace().contains("/img/head_1001_"));
	}

	@Test
	public void leavingEditsUnchangedKeepsRowsAndLocalCopy() throws Exception {
		MainActivity main = myTab();
		InformationActivity info = info(main);
		ListView lv = (ListView) info.findViewById(R.id.in_listView);
		Class<?>[] edits = { NameActivity.class, NickNameActivity.class, SexActivity.class, AddressActivity.class,
				GeActivity.class };
		int[] rows = { 1, 2, 4, 5, 6 };
		for (int i = 0; i < rows.length; i++) {
			Activity edit = clickRow(info, lv, rows[i], edits[i].asSubclass(Activity.class));
			// Some edit screens finish on the BACK key. Those that do not are closed with
			// onBackPressed, so each one is finishing before back().
			edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			if (!edit.isFinishing()) {
				edit.onBackPressed();
			}
			back(info, edit);
		}
		Grzl g = local(main);
		// All five fields must still hold their starting values after leaving every editor without
		// saving.
		assertEquals("王小明小明男北京市朝阳区喜欢拍照",
				g.getTruename() + g.getNickname() + g.getSex() + g.getAddress() + g.getSign_info());
		assertEquals("男", row(lv, 4, R.id.in_con));
	}

	// ---- delivery addresses ----

	@Test
	public void addressesAddAndChangeReloadTheList() throws Exception {
		MainActivity main = myTab();
		InformationActivity info = info(main);
		ShouHuoActivity shou = clickRow(info, (ListView) info.findViewById(R.id.in_listView), 3, ShouHuoActivity.class);
		ListView lv = list(shou, R.id.shou_listView);
		assertEquals("王小明", row(lv, 0, R.id.shouhuo_name_tv));
		shou.findViewById(R.id.shou_img).performClick();
		AddAddressActivity add = next(shou, AddAddressActivity.class);
		add.findViewById(R.id.addaddress_diqu).performClick();
		SetDiquActivity diqu = next(add, SetDiquActivity.class);
		((GridView) diqu.findViewById(R.id.diqu_gridview)).performItemClick(null, 7, 7);
		back(add, diqu);
		assertTrue(shown(add, R.id.addaddress_address).endsWith("海淀区"));
		set(add, R.id.addaddress_name, "李四");
		set(add, R.id.addaddress_tel, "13700000000");
		add.findViewById(R.id.addaddress_save).performClick();
		waitFor(add::isFinishing);
		back(shou, add);
		// The new address is appended, so the list grows from one row to two, with the first
		// address staying at position 0.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		UpdataAddAddressActivity up = clickRow(shou, lv, 0, UpdataAddAddressActivity.class);
		assertEquals("13800000000", shown(up, R.id.addaddress_tel));
		set(up, R.id.addaddress_tel, "13600000000");
		up.findViewById(R.id.addaddress_save).performClick();
		waitFor(up::isFinishing);
		back(shou, up);
		// The list reloads asynchronously after the edit, so the test polls the row until the new
		// phone number is shown.
		waitFor(() -> "13600000000".equals(row(lv, 0, R.id.shouhuo_tel_tv)));
		assertEquals("李四", row(lv, 1, R.id.shouhuo_name_tv));
	}

	@Test
	public void editButtonSwitchesIconsAndEmptyFieldShowsToast() {
		login();
		ShouHuoActivity shou = start(ShouHuoActivity.class);
		ListView lv = list(shou, R.id.shou_listView);
		// ww_iv shows in normal mode. bianji_tv switches the list to edit mode, where delete_iv
		// shows and ww_iv is hidden.
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.ww_iv).getVisibility());
		shou.findViewById(R.id.bianji_tv).performClick();
		View r = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.GONE, r.findViewById(R.id.ww_iv).getVisibility());
		assertEquals(View.VISIBLE, r.findViewById(R.id.delete_iv).getVisibility());
		shou.findViewById(R.id.shou_img).performClick();
		AddAddressActivity add = next(shou, AddAddressActivity.class);
		set(add, R.id.addaddress_tel, "13700000000");
		set(add, R.id.addaddress_address, "北京海淀区");
		// The name is left empty while the phone and address are filled. Saving must then show a
		// toast and keep the page open.
		add.findViewById(R.id.addaddress_save).performClick();
		assertEquals("请填写完整", toast());
		assertTrue(!add.isFinishing());
	}

	// ---- follows and collections ----

	@Test
	public void followedAndCollectedRowsOpenTheirPages() {
		MainActivity main = myTab();
		main.findViewById(R.id.my_attention).performClick();
		MyAttentionActivity att = next(main, MyAttentionActivity.class);
		ListView lv = list(att, R.id.atten_listView);
		assertEquals("快门王", row(lv, 0, R.id.atten_name));
		lv.performItemClick(null, 0, 0);
		assertEquals("2003", shadowOf(att).getNextStartedActivity().getStringExtra("id"));
		main.findViewById(R.id.my_collect).performClick();
		MyCollectActivity col = next(main, MyCollectActivity.class);
		ListView cl = list(col, R.id.mycollect_listView);
		assertEquals("复古婚纱大片", row(cl, 0, R.id.col_name));
		cl.performItemClick(null, 0, 0);
		Intent work = shadowOf(col).getNextStartedActivity();
		assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
		// The id extra is read with get and String.valueOf, so the check holds whether it was put
		// as a number or as text.
		assertEquals("3003", String.valueOf(work.getExtras().get("id")));
		assertTrue(!"0".equals(work.getStringExtra("u")));
	}

	@Test
	public void noneFollowedOrCollectedShowsPlaceholders() {
		// A second account with no follows or collections, so both pages must show their
		// placeholder views.
		login("13900000000", "654321");
		MyAttentionActivity att = start(MyAttentionActivity.class);
		waitFor(() -> att.findViewById(R.id.my).getVisibility() == View.VISIBLE);
		MyCollectActivity col = start(MyCollectActivity.class);
		waitFor(() -> col.findViewById(R.id.mycollect_none).getVisibility() == View.VISIBLE);
	}

	// ---- activities ----

	@Test
	public void activitiesOpenTheirPageAndJoinedOnesList() {
		realClock();
		MainActivity main = myTab();
		main.findViewById(R.id.my_activity).performClick();
		ActActivity acts = next(main, ActActivity.class);
		ListView lv = list(acts, R.id.act_listView);
		// The first two rows' state labels are joined; their order depends on the dates compared
		// with the clock set above.
		assertEquals("正在进行即将开始", row(lv, 0, R.id.actI_state) + row(lv, 1, R.id.actI_state));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.actI_img).performClick();
		WebViewActivity web = next(acts, WebViewActivity.class);
		assertEquals("春季亲子摄影节", shown(web, R.id.webview_title));
		assertTrue(web.getIntent().getStringExtra("url").endsWith("/activity/501"));
		// JoinActivity is reached through position 0 of the My tab's list.
		JoinActivity join = entry(main, 0, JoinActivity.class);
		GridView g = (GridView) join.findViewById(R.id.act_gridView);
		waitFor(() -> g.getAdapter().getCount() == 1);
		assertEquals("春季亲子摄影节", text(g.getAdapter().getView(0, null, g), R.id.join_name));
	}

	// ---- coupons, points, bills, messages ----

	@Test
	public void couponsShowUsedExpiredAndUnusedLabels() {
		realClock();
		MainActivity main = myTab();
		ListView lv = list(entry(main, 1, CouponActivity.class), R.id.local_groups_list);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			labels.append(row(lv, i, R.id.card_status));
		}
		// The labels of every row are joined in list order: two unused, then expired, then used.
		assertEquals("未使用未使用已过期已使用", labels.toString());
	}

	@Test
	public void pointsShowTheSumOfEntries() {
		MainActivity main = myTab();
		JiFenActivity jf = entry(main, 2, JiFenActivity.class);
		ListView lv = list(jf, R.id.listview_jf);
		assertEquals(3, lv.getAdapter().getCount());
		// The three entries add up to the 170 shown in jifen_tv.
		assertEquals("170", shown(jf, R.id.jifen_tv));
	}

	@Test
	public void billRowsSplitDepositAndBalanceThenActivities() {
		MainActivity main = myTab();
		ListView lv = list(entry(main, 3, BillActivity.class), R.id.bill_listView);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			rows.append(row(lv, i, R.id.bill_xfnr)).append(row(lv, i, R.id.bill_fy)).append('|');
		}
		// Each bill row is its content and fee joined, ending in '|'. A booking with a balance
		// gives two rows, the deposit first and then the balance, and the activity fee comes last.
		assertEquals("韩式婚纱·浪漫之旅￥200|个人时尚写真￥200|个人时尚写真尾款￥699|清新儿童写真￥200|清新儿童写真尾款￥1099|"
				+ "春季亲子摄影节￥99|", rows.toString());
	}

	@Test
	public void messagesShowSystemThenUserMessages() {
		MainActivity main = myTab();
		main.findViewById(R.id.my_newss).performClick();
		NewsActivity news = next(main, NewsActivity.class);
		ListView lv = (ListView) news.findViewById(R.id.news_listView);
		// Four messages are expected: system messages first, then user messages.
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertEquals("系统消息系统消息光影张小明", row(lv, 0, R.id.new_name) + row(lv, 1, R.id.new_name)
				+ row(lv, 2, R.id.new_name) + row(lv, 3, R.id.new_name));
		assertEquals("好的，谢谢", row(lv, 3, R.id.new_msg));
	}

	// ---- failed loads, recycled rows, refresh ----

	@Test
	public void listsThatFailToLoadShowTheirPlaceholders() {
		login();
		// An address the server doesn't serve: its answer carries a message, which PxHttp hands on as null.
		String[] urls = { MyConfig.USERFANS, MyConfig.USERACT, MyConfig.CARDLIST, MyConfig.XIAOFEI, MyConfig.SHOUHUODIZHI };
		// The chained assignment points all five addresses at one path under BASEURL and keeps the
		// %s so formatted urls still build. The finally block restores each one, because the
		// MyConfig fields are static and later tests read them.
		MyConfig.USERFANS = MyConfig.USERACT = MyConfig.CARDLIST = MyConfig.XIAOFEI = MyConfig.SHOUHUODIZHI = MyConfig.BASEURL
				+ "/none/%s";
		try {
			MyAttentionActivity att = start(MyAttentionActivity.class);
			waitFor(() -> att.findViewById(R.id.my).getVisibility() == View.VISIBLE);
			start(JoinActivity.class);
			waitFor(() -> "没有参与活动".equals(toast()));
			CouponActivity coupon = start(CouponActivity.class);
			waitFor(() -> coupon.findViewById(R.id.no_youhuiquan_linearlayout).getVisibility() == View.VISIBLE);
			start(BillActivity.class);
			start(ShouHuoActivity.class);
			// The bill and address screens show no placeholder view, so the wait is on the toast
			// count reaching four, the last of which is read.
			waitFor(() -> ShadowToast.shownToastCount() == 4);
			assertEquals("没有数据", toast());
		} finally {
			MyConfig.USERFANS = urls[0];
			MyConfig.USERACT = urls[1];
			MyConfig.CARDLIST = urls[2];
			MyConfig.XIAOFEI = urls[3];
			MyConfig.SHOUHUODIZHI = urls[4];
		}
	}

	@Test
	public void editsOfAProfileLoadedFromTheServerAreKeptLocally() throws Exception {
		MainActivity main = myTab();
		// With the local rows deleted, the info screen loads from the server. Edits must then
		// create the local row, not only update an existing one.
		DbUtils.create(main).deleteAll(Grzl.class);
		InformationActivity info = info(main);
		ListView lv = list(info, R.id.in_listView);
		SexActivity sex = clickRow(info, lv, 4, SexActivity.class);
		// Leaving the sex screen with BACK keeps the server's value, which the local row must
		// still hold after the name edit.
		sex.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(info, sex);
		NameActivity name = clickRow(info, lv, 1, NameActivity.class);
		set(name, R.id.name_et, "王明");
		name.findViewById(R.id.name_save).performClick();
		back(info, name);
		assertEquals("王明", row(lv, 1, R.id.in_con));
		Grzl g = local(main);
		assertEquals("王明男喜欢拍照", g.getTruename() + g.getSex() + g.getSign_info());
	}

	@Test
	@Config(qualifiers = "w470dp-h320dp")
	public void infoRowsScrolledBackShowTheirOwnTextAndArrow() {
		login();
		ListView lv = list(start(InformationActivity.class), R.id.in_listView);
		waitFor(() -> lv.getChildCount() > 1);
		lv.scrollListBy(1000);
		lv.scrollListBy(-1000);
		String[] texts = { "王小明", "小明", " ", "男", "北京市朝阳区", "喜欢拍照" };
		for (int i = 0; i < lv.getChildCount(); i++) {
			// The -1 maps a list position to its entry in texts, so position 0 gets p = -1 and is
			// skipped. With the first visible position 0, child 1 gives p = 0 and must read
			// texts[0].
			int p = lv.getFirstVisiblePosition() + i - 1;
			if (p >= 0) {
				assertEquals(texts[p], text(lv.getChildAt(i), R.id.in_con));
				// Only the entry at p = 1 hides its in_j arrow; every other row shows it.
				assertEquals(p == 1 ? View.GONE : View.VISIBLE, lv.getChildAt(i).findViewById(R.id.in_j).getVisibility());
			}
		}
	}

	@Test
	public void joinedActivitiesPulledShowEachOnceAndCloseTheBar() {
		login();
		JoinActivity join = start(JoinActivity.class);
		GridView g = (GridView) join.findViewById(R.id.act_gridView);
		waitFor(() -> g.getAdapter().getCount() == 1);
		ViewGroup pull = join.findViewById(R.id.act_refresh_view);
		TextView header = (TextView) pull.getChildAt(0);
		// Drags the pull view down by 400 to refresh. The wait ends on either more items or the
		// header's success text, so an appended duplicate is caught by the next assertion.
		BrowseTest.pull(pull, 400);
		waitFor(() -> g.getAdapter().getCount() > 1 || "刷新成功".equals(header.getText().toString()));
		assertEquals(1, g.getAdapter().getCount());
		// One second of looper time lets the refresh header close.
		shadowOf(join.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, header.getVisibility());
		// A drag of -400 pulls up at the bottom, and child 2 of the pull view must be hidden again
		// a second later.
		BrowseTest.pull(pull, -400);
		shadowOf(join.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, pull.getChildAt(2).getVisibility());
	}

	@Test
	public void billWithoutPayTimeShowsItsRow() {
		login("13900000000", "654321");
		ListView lv = list(start(BillActivity.class), R.id.bill_listView);
		assertEquals("夏日情侣写真活动", row(lv, 0, R.id.bill_xfnr));
		// A bill with no pay time still shows its row, with an empty time text.
		assertEquals("", row(lv, 0, R.id.bill_xfsj));
	}
}
