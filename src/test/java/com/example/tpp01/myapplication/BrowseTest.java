/*
 * Robolectric tests of browsing, logged out and in: home, city choice, search and its history, the
 * category screen's filters and paging, and the pages of a work and of a photographer, checked
 * against the local API server's seed data. ClassIfication, MyConfig and UMSocialService hold
 * static state, so resetFilters restores it before each test or one test's picks would shape the
 * next one's lists. Helpers wrap clicks, item clicks, adapter counts and popup menus, and pull
 * sends a drag gesture to a pull-to-refresh layout; waitFor then runs the looper until the answer
 * shows.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.config.UserCenter;
import com.example.tpp01.myapplication.entity.Phtographer;
import com.example.tpp01.myapplication.entity.Portfolio;
import com.example.tpp01.myapplication.fragment.ClassIfication;
import com.example.tpp01.myapplication.fragment.HomeFragment;
import com.umeng.socialize.controller.UMSocialService;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BrowseTest extends AppTestBase {

	@Before
	public void resetFilters() {
		// These defaults, the string "0" for sort and "null" for the rest, are also what leaving
		// the category screen must restore, as the category test checks.
		ClassIfication.portSort = ClassIfication.phoSort = "0";
		ClassIfication.portStyle = ClassIfication.portRank = ClassIfication.portScreen = "null";
		ClassIfication.phoStyle = ClassIfication.phoRank = ClassIfication.phoScreen = "null";
		ClassIfication.tabIndex = 0;
		MyConfig.selectedScreenRow = 7;
		UMSocialService.lastOpenedShare = null;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void item(AdapterView<?> list, int pos) {
		// Fires the item-click listener directly, with no row view and the position as id, so rows
		// need not be laid out.
		list.performItemClick(null, pos, pos);
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static int count(Activity a, int id) {
		AdapterView<?> v = a.findViewById(id);
		// -1 tells a missing view or adapter from an empty list, so waiting for 0 waits for loaded
		// data rather than passing at once.
		return v == null || v.getAdapter() == null ? -1 : v.getAdapter().getCount();
	}

	static String title(Activity a, int id, int pos) {
		return ((Portfolio) ((AdapterView<?>) a.findViewById(id)).getAdapter().getItem(pos)).getTitle();
	}

	/** Picks a row of the last ListViewMenu shown. */
	static void menu(Activity a, int button, int pos) {
		click(a, button);
		// The click must come first: it shows the popup, taken as the application's latest, whose
		// content holds the ListView as its first child.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		item((ListView) ((ViewGroup) p.getContentView()).getChildAt(0), pos);
	}

	/** Scrolls the content to its end and drags the pull layout by dy (down refreshes, up loads more). */
	static void pull(ViewGroup layout, float dy) {
		// The pull layout's second child is taken as the scrolling list.
		AbsListView content = (AbsListView) layout.getChildAt(1);
		// An upward drag (dy < 0) needs the list at its end to load more, a downward one needs it
		// at the top; idling applies the selection first.
		content.setSelection(dy < 0 ? content.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// For dy = -400 the finger goes 500, 300, 100 and lifts at 100, 10 ms apart.
		float[] ys = { 500, 500 + dy / 2, 500 + dy, 500 + dy };
		int[] acts = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, acts[i], 100, ys[i], 0));
		}
	}

	static MainActivity home(MainActivity main) {
		ViewGroup works = main.findViewById(R.id.products);
		// Home counts as loaded once both its works and its category rows have children.
		waitFor(() -> works.getChildCount() > 0 && ((ViewGroup) main.findViewById(R.id.types)).getChildCount() > 0);
		return main;
	}

	/** Home's first work (3001 of photographer 2001). */
	static WorkActivity openWork(MainActivity main) {
		((ViewGroup) home(main).findViewById(R.id.products)).getChildAt(0).performClick();
		WorkActivity w = next(main, WorkActivity.class);
		// An empty name means the work's details have not arrived.
		waitFor(() -> text(root(w), R.id.work_name).length() > 0);
		return w;
	}

	static ScreanActivity screan(MainActivity main) {
		click(home(main), R.id.eli);
		return next(main, ScreanActivity.class);
	}

	static JieActivity search(ScreanActivity s, String key) {
		((EditText) s.findViewById(R.id.ls_edit)).setText(key);
		click(s, R.id.ls_ss);
		return next(s, JieActivity.class);
	}

	/** Searches photographers for the key and opens the first. */
	static WorkerActivity openWorker(MainActivity main, String key) {
		JieActivity j = search(screan(main), key);
		waitFor(() -> count(j, R.id.ss_listView) > 0);
		item(j.findViewById(R.id.ss_listView), 0);
		WorkerActivity w = next(j, WorkerActivity.class);
		// The comment label gains its count in brackets only once the profile has loaded.
		waitFor(() -> text(w.findViewById(R.id.worker_ping), R.id.worker_ping).contains("("));
		return w;
	}

	// ---- home ----

	@Test
	public void homeOpensWorkSearchAndCity() {
		MainActivity main = launch();
		WorkActivity w = openWork(main);
		assertEquals("3001", w.getIntent().getStringExtra("id"));
		click(main, R.id.eli);
		next(main, ScreanActivity.class);
		click(main, R.id.place);
		next(main, DwActivity.class);
		assertTrue(main.isFinishing());
	}

	// ---- city ----

	@Test
	public void pickedCityIsCachedAndHomeShowsIt() {
		MainActivity main = home(launch());
		click(main, R.id.place);
		DwActivity dw = next(main, DwActivity.class);
		// Row 1 is the city cached with code 430100, which the city screen then shows.
		item(dw.findViewById(R.id.dw_listView), 1);
		assertEquals("430100", CacheData.getCity(dw).getCode());
		assertEquals("长沙", text(root(dw), R.id.city_tv));
		// Walks from the content root to the bar's first child, the control that returns the user
		// to MainActivity.
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) dw.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		bar.getChildAt(0).performClick();
		MainActivity again = next(dw, MainActivity.class);
		ViewGroup works = again.findViewById(R.id.products);
		waitFor(() -> works.getChildCount() == 1);
		assertEquals("橘子洲清新写真", text(works.getChildAt(0), R.id.name));
		assertEquals("长沙", text(root(again), R.id.place));
	}

	// ---- search ----

	@Test
	public void searchFindsPhotographersOrWorksAndKeepsKey() {
		MainActivity main = launch();
		WorkerActivity w = openWorker(main, "光影");
		assertEquals("2001", w.getIntent().getStringExtra("id"));
		ScreanActivity s = screan(main);
		// These two clicks switch the search from photographers to works, whose results fill the
		// grid.
		click(s, R.id.ls_spin);
		click(s, R.id.ls_zp);
		JieActivity j = search(s, "婚纱");
		waitFor(() -> count(j, R.id.ss_gridView) == 3);
		assertEquals("韩式婚纱·浪漫之旅", title(j, R.id.ss_gridView, 0));
		assertEquals("[光影, 婚纱]", UserCenter.instance().getSearchHistoryList(s).toString());
	}

	@Test
	public void searchEmptyKeyNoMatchAndHistoryRows() {
		MainActivity main = launch();
		ScreanActivity s = screan(main);
		click(s, R.id.ls_ss);
		assertEquals("搜索内容为空", toast());
		assertEquals(null, shadowOf(s).getNextStartedActivity());
		JieActivity j = search(s, "没有这个人");
		// A search with no match shows the empty-result view and an adapter with no rows, not a
		// missing one.
		waitFor(() -> j.findViewById(R.id.ss_wnr).getVisibility() == View.VISIBLE);
		assertEquals(0, count(j, R.id.ss_listView));
		UserCenter.instance().addSearchHistoryList("快门", s);
		ScreanActivity s2 = screan(main);
		ListView history = s2.findViewById(R.id.ls_listView);
		// Three rows: the two saved words and row 0, which clears the history, so the scan for the
		// word starts at 1.
		assertEquals(3, history.getAdapter().getCount());
		int row = 1;
		while (!text(history.getAdapter().getView(row, null, history), R.id.search_history_tv).equals("快门")) {
			row++;
		}
		// searches from this screen, a new word and a shown one, leave each shown row on its word
		search(s2, "光影");
		search(s2, "没有这个人");
		// Clicking the remembered row opens a search whose results and heading show that word.
		item(history, row);
		JieActivity j2 = next(s2, JieActivity.class);
		waitFor(() -> count(j2, R.id.ss_listView) == 1);
		assertEquals("快门", text(root(j2), R.id.ss_name));
		// Row 0 empties the history and hides the list.
		item(history, 0);
		assertEquals(null, UserCenter.instance().getSearchHistoryList(s2));
		assertEquals(View.GONE, history.getVisibility());
	}

	// ---- categories ----

	@Test
	public void categoryTabsRefilterAndReturnShowsHome() {
		MainActivity main = home(launch());
		((ViewGroup) main.findViewById(R.id.types)).getChildAt(0).performClick();
		waitFor(() -> count(main, R.id.port_gridView) == 3);
		// Each menu pick re-requests the list with the new filter: style row 5 leaves one work,
		// and below, screen row 0's switch and sort row 2 narrow the photographers to 2 and 1.
		menu(main, R.id.tv_style, 5);
		waitFor(() -> count(main, R.id.port_gridView) == 1);
		assertEquals("复古婚纱大片", title(main, R.id.port_gridView, 0));
		click(main, R.id.bt02);
		waitFor(() -> count(main, R.id.port_listView) == 3);
		click(main, R.id.tv_screen);
		// Unlike the menus, the screen popup's content view is itself the ListView, and its rows
		// switch by their popup_on views.
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.popup_on).performClick();
		waitFor(() -> count(main, R.id.port_listView) == 2);
		menu(main, R.id.tv_sort, 2);
		waitFor(() -> count(main, R.id.port_listView) == 1);
		click(main, R.id.cla_return);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HomeFragment);
		// Leaving the category screen puts the photographer filters back to their defaults.
		assertEquals("null", ClassIfication.phoScreen);
		assertEquals("0", ClassIfication.phoSort);
	}

	@Test
	public void worksRankHoldsOnPageTwoAndRefresh() {
		MainActivity main = home(launch());
		((ViewGroup) main.findViewById(R.id.types)).getChildAt(0).performClick();
		waitFor(() -> count(main, R.id.port_gridView) == 3);
		menu(main, R.id.tv_sort, 0);
		waitFor(() -> count(main, R.id.port_gridView) == 4);
		// Rank row 3 reorders without changing the count; the page-two load and the refresh must
		// both keep this order and filter.
		menu(main, R.id.tv_rank, 3);
		waitFor(() -> "个人时尚写真".equals(title(main, R.id.port_gridView, 0)));
		pull(main.findViewById(R.id.refresh_view), -400);
		// Loading page two appends to the list, 4 + 1 = 5, with the rank order continuing at the
		// end.
		waitFor(() -> count(main, R.id.port_gridView) == 5);
		assertEquals("复古婚纱大片", title(main, R.id.port_gridView, 4));
		// Advancing the clock 2 s lets delayed work from the finished load run before the next
		// drag starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the refresh leaves out the unchecked 宝宝百天照 (cheapest) as the first load does
		pull(main.findViewById(R.id.refresh_view), 400);
		waitFor(() -> count(main, R.id.port_gridView) == 3);
		assertEquals("个人时尚写真", title(main, R.id.port_gridView, 0));
	}

	@Test
	public void photographersEmptyPageTwoKeepsList() {
		MainActivity main = home(launch());
		((ViewGroup) main.findViewById(R.id.types)).getChildAt(0).performClick();
		waitFor(() -> count(main, R.id.port_gridView) == 3);
		click(main, R.id.bt02);
		waitFor(() -> count(main, R.id.port_listView) == 3);
		pull(main.findViewById(R.id.refresh_view2), -400);
		waitFor(() -> "暂无数据".equals(toast()));
		assertEquals(3, count(main, R.id.port_listView));
	}

	@Test
	public void photographersRankHoldsOnPageTwoAndRefreshRestartsPaging() {
		MainActivity main = home(launch());
		click(main, R.id.place);
		DwActivity dw = next(main, DwActivity.class);
		item(dw.findViewById(R.id.dw_listView), 1);
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) dw.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		bar.getChildAt(0).performClick();
		MainActivity cs = home(next(dw, MainActivity.class));
		((ViewGroup) cs.findViewById(R.id.types)).getChildAt(0).performClick();
		// The picked city has no works, so this waits for a loaded empty grid (0, not -1).
		waitFor(() -> count(cs, R.id.port_gridView) == 0);
		click(cs, R.id.bt02);
		waitFor(() -> count(cs, R.id.port_listView) == 4);
		menu(cs, R.id.tv_rank, 2);
		AdapterView<?> list = cs.findViewById(R.id.port_listView);
		waitFor(() -> "长沙孙".equals(((Phtographer) list.getAdapter().getItem(0)).getNickname()));
		ViewGroup layout = cs.findViewById(R.id.refresh_view2);
		pull(layout, -400);
		waitFor(() -> count(cs, R.id.port_listView) == 5);
		assertEquals("长沙周", ((Phtographer) list.getAdapter().getItem(4)).getNickname());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pull(layout, 400);
		waitFor(() -> count(cs, R.id.port_listView) == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Loading more after the refresh gives 5 again, so the refresh restarted paging from page
		// one.
		pull(layout, -400);
		waitFor(() -> count(cs, R.id.port_listView) == 5);
	}

	// ---- a work ----

	@Test
	public void workShowsDetailsAndBooks() {
		WorkActivity w = openWork(login());
		View root = root(w);
		assertEquals("韩式婚纱·浪漫之旅", text(root, R.id.work_name));
		assertEquals("摄影风格：韩式", text(root, R.id.work_style));
		assertEquals("精修30张", text(root, R.id.work_jin));
		assertEquals(4, count(w, R.id.work_listView));
		click(w, R.id.work_si);
		// The booking intent carries the work's price and its photographer's id 2001.
		Intent book = shadowOf(w).getNextStartedActivity();
		assertEquals(YuYueActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("3999", book.getStringExtra("price"));
		assertEquals("2001", book.getStringExtra("mid"));
	}

	@Test
	public void workFollowCollectToggleAndMoreInfo() {
		WorkActivity w = openWork(login());
		TextView follow = w.findViewById(R.id.work_lian);
		// Each follow click is answered by the server before the label flips, hence waitFor.
		click(w, R.id.work_lian);
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		click(w, R.id.work_lian);
		waitFor(() -> "关注摄影师".equals(follow.getText().toString()));
		CompoundButton coll = w.findViewById(R.id.work_coll);
		coll.performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		assertTrue(coll.isChecked());
		// The more-info button flips work_mo's visibility on each click: first shown, then gone.
		click(w, R.id.work_more);
		assertEquals(View.VISIBLE, w.findViewById(R.id.work_mo).getVisibility());
		coll.performClick();
		waitFor(() -> "取消收藏".equals(toast()));
		assertFalse(coll.isChecked());
		click(w, R.id.work_more);
		assertEquals(View.GONE, w.findViewById(R.id.work_mo).getVisibility());
	}

	@Test
	public void workLoggedOutOpensRegister() {
		WorkActivity w = openWork(launch());
		// Logged out, each of the three buttons opens the login form; next consumes each intent,
		// so every pass checks its own click.
		for (int id : new int[] { R.id.work_lian, R.id.work_coll, R.id.work_si }) {
			click(w, id);
			next(w, RegisterActivity.class);
		}
		assertFalse(((CompoundButton) w.findViewById(R.id.work_coll)).isChecked());
	}

	// ---- a photographer ----

	@Test
	public void photographerShowsProfilePhotosAndComments() {
		WorkerActivity w = openWorker(launch(), "光影");
		View root = root(w);
		assertEquals("光影张", text(root, R.id.worker_name2));
		// The seed photographer's position gives a distance over 1 km, shown in kilometres.
		assertEquals("离我距离：4公里", text(root, R.id.worker_jl));
		assertEquals("收到顾客的评论   (2)", text(root, R.id.worker_ping));
		assertEquals(2, count(w, R.id.worker_gridView));
		item(w.findViewById(R.id.worker_gridView), 1);
		assertEquals("3004", next(w, WorkActivity.class).getIntent().getStringExtra("id"));
		click(w, R.id.worker_ping);
		PingLunListActivity p = next(w, PingLunListActivity.class);
		waitFor(() -> count(p, R.id.pinglun_lv) == 2);
		// The invite button opens the share screen, whose share button records the photographer's
		// page link built from the id.
		click(w, R.id.worker_invite);
		click(next(w, PartakeActivity.class), R.id.partake_share);
		assertEquals(String.format(MyConfig.PHOTOGRAPHERDATAWEB, "2001"), UMSocialService.lastOpenedShare);
		click(w, R.id.worker_infor);
		next(w, RegisterActivity.class);
	}

	@Test
	public void scheduleMonthsMoveAndFreeDateReturns() {
		WorkerActivity w = openWorker(launch(), "光影");
		Intent[] open = new Intent[1];
		// The schedule arrives asynchronously, so the button is clicked again on each poll until
		// the started intent carries the days extra.
		waitFor(() -> {
			click(w, R.id.worker_dq);
			open[0] = shadowOf(w).getNextStartedActivity();
			return open[0].getStringArrayExtra("days") != null;
		});
		DialogActivity d = org.robolectric.Robolectric.buildActivity(DialogActivity.class, open[0]).setup().get();
		LocalDate today = LocalDate.now();
		// The header shows year and month with no leading zero, so it is built the same way.
		String month = today.getYear() + "年" + today.getMonthValue() + "月";
		TextView shown = d.findViewById(R.id.tvCurrentMonth);
		assertEquals(month, shown.getText().toString());
		click(d, R.id.btnNextMonth);
		assertFalse(month.equals(shown.getText().toString()));
		click(d, R.id.btnPreMonth);
		assertEquals(month, shown.getText().toString());
		// Today is not a free day, so tapping it keeps the dialog open.
		dayCell(d, today).performClick();
		assertFalse(d.isFinishing());
		LocalDate free = today.plusDays(2);
		// If the date two days on falls in the next month, the calendar must show that month
		// first, since dayCell looks only in the calendar as shown.
		if (free.getMonthValue() != today.getMonthValue()) {
			click(d, R.id.btnNextMonth);
		}
		dayCell(d, free).performClick();
		assertTrue(d.isFinishing());
		// A free day ends the dialog with result code 1 and the date in the dq extra, in
		// zero-padded ISO form.
		assertEquals(1, shadowOf(d).getResultCode());
		assertEquals(free.toString(), shadowOf(d).getResultIntent().getStringExtra("dq"));
	}

	static View dayCell(Activity d, LocalDate day) {
		// Cell tags use unpadded numbers, so day 5 of month 3 gives year-3-5, unlike the padded
		// LocalDate.toString.
		String key = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
		return d.findViewById(R.id.calendar).findViewWithTag(key);
	}

	@Test
	public void photographerFollowAndMessageLoggedIn() throws Exception {
		WorkerActivity w = openWorker(login(), "快门");
		TextView follow = w.findViewById(R.id.worker_infor);
		// This photographer starts followed in the seed, so the first click cancels and the second
		// follows again.
		click(w, R.id.worker_infor);
		waitFor(() -> "取消成功".equals(toast()));
		assertEquals("关注", follow.getText().toString());
		click(w, R.id.worker_infor);
		waitFor(() -> "关注成功".equals(toast()));
		assertEquals("已关注", follow.getText().toString());
		click(w, R.id.worker_si);
		SiXiActivity s = next(w, SiXiActivity.class);
		click(s, R.id.sixi_send);
		assertEquals("说点什么吧", toast());
		EditText content = s.findViewById(R.id.sixi_content);
		content.setText("想约下周末");
		click(s, R.id.sixi_send);
		// A cleared field marks the message as sent; the server's store then holds it from user
		// 1001 to photographer 2003.
		waitFor(() -> content.getText().length() == 0);
		assertTrue(state("usermsgs").contains("\"from\":\"1001\",\"to\":\"2003\",\"msg\":\"想约下周末\""));
	}

	@Test
	public void photographerUnderOneKilometreShowsMetres() {
		WorkerActivity w = openWorker(launch(), "快门"); // 39.91,116.41, near Beijing's centre
		assertEquals("离我距离：682米", text(root(w), R.id.worker_jl));
	}

	// ---- invite ----

	@Test
	public void inviteSharesWorkOrAppLink() {
		MainActivity main = login();
		WorkActivity w = openWork(main);
		click(w, R.id.work_invite);
		click(next(w, PartakeActivity.class), R.id.partake_share);
		assertEquals(String.format(MyConfig.PORTFOLIODATAWEB, "2001", "3001"), UMSocialService.lastOpenedShare);
		// Logged in, tab 2 shows the user's own list instead of the login form, and its row 4
		// opens the app invite.
		click(main, R.id.tab02);
		shadowOf(Looper.getMainLooper()).idle();
		ListView my = main.findViewById(R.id.my_listView);
		item(my, 4);
		click(next(main, InviteActivity.class), R.id.invite_share);
		assertEquals(MyConfig.PAIPAI, UMSocialService.lastOpenedShare);
	}
}
