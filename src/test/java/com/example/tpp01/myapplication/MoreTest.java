/*
 * Robolectric tests of the More tab and the screens its rows open. They cover row titles, icons,
 * the version and cache size, row widgets after scrolling, the push switch saved in "userInfo"
 * preferences, the logout row, the three outcomes of the clear-cache screen, and the pages behind
 * the other rows. The helpers open the tab by clicking tab05, idle the main looper, and read list
 * children by position. start also pauses image loading and empties the cache, so size checks see
 * only the file the test writes. Toasts are reset before each test and the image loader is resumed
 * after it.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.utils.DataCleanManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.tpp01.myapplication.weixinplay.Constants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so all seven More rows are laid out. */
@Config(qualifiers = "h800dp")
public class MoreTest extends AppTestBase {
	/**
	 * Titles in list order. Position 4 carries the version, position 5 the cache size and position
	 * 6 the push switch.
	 */
	private static final String[] TITLES = {"喜帖生成", "红包游戏", "关于我们", "意见反馈", "最新版本", "清空缓存", "通知中心"};
	/**
	 * Drawable ids in the same order as TITLES, compared with the resource each row's icon was
	 * created from.
	 */
	private static final int[] ICONS = {R.drawable.icon_xtsc, R.drawable.icon_xyhb, R.drawable.icon_gywm,
			R.drawable.icon_yjfk, R.drawable.icon_zxbb, R.drawable.icon_qkhc, R.drawable.icon_tzzx};

	@Before
	public void freshStatics() {
		// ShadowToast keeps shown toasts in static state across tests; resetting it makes toast()
		// see only this test's toasts.
		ShadowToast.reset();
	}

	@After
	public void resumeImages() {
		// start() stops and pauses the shared ImageLoader instance. Resuming it after each test
		// keeps image loads in later tests from staying paused.
		ImageLoader.getInstance().resume();
	}

	/** Starts the app, lets home load, then holds image downloads and empties the cache, so only the test writes to it. */
	private static MainActivity start() {
		MainActivity main = launch();
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.types)).getChildCount() > 0);
		// Image loading is held before the cache is emptied so that downloads do not write new
		// files that would change the reported size.
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().pause();
		DataCleanManager.clearAllCache(main);
		return main;
	}

	private static ListView more(MainActivity main) {
		main.findViewById(R.id.tab05).performClick();
		// The tab switch posts work; idling the main looper runs it, so the list is attached and
		// filled before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.more_listView);
	}

	private static View row(ListView list, int position) {
		// Idling first lets pending layout lay out the rows. getChildAt counts from the first
		// visible row, so position equals child index only while the list is scrolled to the top.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	private static void click(ListView list, int position) {
		// The position is passed as the item id too, since the listeners here are given both.
		list.performItemClick(row(list, position), position, position);
	}

	private static File cacheFile(Context c) throws IOException {
		// The file sits in a subfolder of the app cache dir, so both the size shown and the clear
		// action must walk into subfolders to see it.
		File f = new File(c.getCacheDir(), "img/a.bin");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// 3072 zero bytes equal 3 × 1024, which the size row shows as "3.00KB".
			out.write(new byte[3072]);
		}
		return f;
	}

	// ---- More tab ----

	@Test
	public void moreRowsShowIconsVersionAndCacheSize() throws Exception {
		MainActivity main = start();
		cacheFile(main);
		ListView list = more(main);
		for (int i = 0; i < TITLES.length; i++) {
			assertEquals(TITLES[i], text(row(list, i), R.id.more_name));
			ImageView icon = (ImageView) row(list, i).findViewById(R.id.more_img);
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		String versionName = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals("1.0", versionName);
		assertEquals("v" + versionName, text(row(list, 4), R.id.more_con));
		// The only cache content is the 3072-byte file written above, since start emptied
		// everything else.
		assertEquals("3.00KB", text(row(list, 5), R.id.more_con));
		assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.more_kg).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.more_kg).getVisibility());
	}

	@Test
	@Config(qualifiers = "w470dp-h320dp")
	public void rowsScrolledBackShowOnlyTheirOwnWidgets() {
		ListView list = more(launch());
		// At 320dp high only a few rows fit. Scrolling 1000 px puts row 3 first, so rows 0 to 3
		// were scrolled off, and scrolling back binds them again.
		list.scrollListBy(1000);
		assertEquals(3, list.getFirstVisiblePosition());
		list.scrollListBy(-1000);
		// more_con, more_l, more_kg, more_j: the layout's defaults, but row 1's divider
		int[] ids = { R.id.more_con, R.id.more_l, R.id.more_kg, R.id.more_j };
		// One inner array per row, in ids order. A row bound with another position's state would
		// fail here, for example if row 1's more_l stayed visible on row 0 or row 2 after reuse.
		int[][] shown = { { View.GONE, View.GONE, View.GONE, View.VISIBLE }, { View.GONE, View.VISIBLE, View.GONE, View.VISIBLE },
				{ View.GONE, View.GONE, View.GONE, View.VISIBLE }, { View.GONE, View.GONE, View.GONE, View.VISIBLE } };
		for (int r = 0; r < shown.length; r++) {
			for (int w = 0; w < ids.length; w++) {
				assertEquals(TITLES[r] + " " + w, shown[r][w], row(list, r).findViewById(ids[w]).getVisibility());
			}
		}
	}

	@Test
	public void pushSwitchIsSavedAndAppliedAtNextStart() {
		MainActivity main = launch();
		assertTrue(PushAgent.getInstance(main).enabled);
		row(more(main), 6).findViewById(R.id.more_kg).performClick();
		assertFalse(PushAgent.getInstance(main).enabled);
		assertFalse(main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("MPUSH", true));
		// Push is turned back on directly, so only the saved "MPUSH" value can make the next
		// launch turn it off again.
		PushAgent.getInstance(main).enable();
		MainActivity again = launch();
		assertFalse(PushAgent.getInstance(again).enabled);
		// the switch shows off, so a tap turns push on
		row(more(again), 6).findViewById(R.id.more_kg).performClick();
		assertTrue(PushAgent.getInstance(again).enabled);
		assertTrue(again.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("MPUSH", false));
	}

	@Test
	public void logoutRowShowsOnlyWhileLoggedIn() {
		// The logout view abcd is not one of the list's rows, so it is looked up from the root
		// view; before login it stays GONE.
		assertEquals(View.GONE, more(launch()).getRootView().findViewById(R.id.abcd).getVisibility());
		MainActivity main = login();
		more(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.abcd).getVisibility());
		assertEquals("退出登录", text(main.findViewById(R.id.abcd), R.id.more_nameoo));
	}

	// ---- clear cache ----

	@Test
	public void clearConfirmEmptiesCacheAndMoreShowsNewSize() throws Exception {
		MainActivity main = start();
		File f = cacheFile(main);
		ListView list = more(main);
		String before = text(row(list, 5), R.id.more_con);
		click(list, 5);
		// Row 5 starts ClearActivity for a result. The test builds that activity from the same
		// intent so that receiveResult can match the request.
		Intent asked = shadowOf(main).getNextStartedActivity();
		ClearActivity clear = Robolectric.buildActivity(ClearActivity.class, asked).setup().get();
		clear.findViewById(R.id.tv_que).performClick();
		assertTrue(clear.isFinishing());
		assertFalse(f.exists());
		// Passing back the confirm screen's result code and data runs main's result handling,
		// which shows the toast and redraws the size row.
		shadowOf(main).receiveResult(asked, shadowOf(clear).getResultCode(), shadowOf(clear).getResultIntent());
		assertEquals("清除成功", toast());
		assertEquals("3.00KB", before);
		// After clearing, the row reads "0K", a different format from "3.00KB" used for a
		// non-empty cache.
		assertEquals("0K", text(row(list, 5), R.id.more_con));
	}

	@Test
	public void clearCancelOrOutsideTouchKeepsCache() throws Exception {
		MainActivity main = start();
		File f = cacheFile(main);
		ListView list = more(main);
		String before = text(row(list, 5), R.id.more_con);
		// Way 0 taps cancel. Way 1 sends a touch at x 10, 5 px above the bottom of the decor view,
		// outside the dialog. Both ways must finish the screen with result code 3.
		for (int way = 0; way < 2; way++) {
			click(list, 5);
			Intent asked = shadowOf(main).getNextStartedActivity();
			ClearActivity clear = Robolectric.buildActivity(ClearActivity.class, asked).setup().get();
			if (way == 0) {
				clear.findViewById(R.id.tv_cancel).performClick();
			} else {
				long t = SystemClock.uptimeMillis();
				float y = clear.getWindow().getDecorView().getHeight() - 5;
				clear.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
			}
			assertTrue(clear.isFinishing());
			assertEquals(3, shadowOf(clear).getResultCode());
			shadowOf(main).receiveResult(asked, 3, shadowOf(clear).getResultIntent());
		}
		assertTrue(f.exists());
		// A null toast means no toast was shown since the reset, so code 3 must not report a
		// clear.
		assertNull(toast());
		assertEquals(before, text(row(list, 5), R.id.more_con));
	}

	// ---- wedding card, red packets, about us, feedback ----

	@Test
	public void weddingCardAndRedPacketRowsOpenTheirPages() {
		MainActivity main = launch();
		ListView list = more(main);
		click(list, 0);
		// Both rows open XiTieActivity, and the two are told apart by the title in xi_name.
		assertEquals("喜帖生成", text(next(main, XiTieActivity.class).getWindow().getDecorView(), R.id.xi_name));
		click(list, 1);
		assertEquals("红包游戏", text(next(main, XiTieActivity.class).getWindow().getDecorView(), R.id.xi_name));
	}

	@Test
	public void aboutUsShowsVersion() {
		MainActivity main = launch();
		click(more(main), 2);
		WoMenActivity women = next(main, WoMenActivity.class);
		// The label pairs with the versionName "1.0" checked in the first test.
		assertEquals("版本：1.0", text(women.getWindow().getDecorView(), R.id.women_version));
	}

	@Test
	public void feedbackIsPostedAndKept() throws Exception {
		// The feedback is sent while logged in. The test waits for the page to finish before
		// reading the server's "feedbacks" state for the text.
		MainActivity main = login();
		click(more(main), 3);
		YiJianActivity yijian = next(main, YiJianActivity.class);
		((TextView) yijian.findViewById(R.id.yijian_content)).setText("照片很好");
		yijian.findViewById(R.id.yijian_send).performClick();
		waitFor(yijian::isFinishing);
		assertEquals("感谢您的反馈", toast());
		assertTrue(state("feedbacks"), state("feedbacks").contains("照片很好"));
	}

	@Test
	public void emptyFeedbackShowsToastAndPostsNothing() throws Exception {
		MainActivity main = launch();
		click(more(main), 3);
		YiJianActivity yijian = next(main, YiJianActivity.class);
		((TextView) yijian.findViewById(R.id.yijian_content)).setText("   ");
		yijian.findViewById(R.id.yijian_send).performClick();
		assertEquals("请写下您的意见", toast());
		assertFalse(yijian.isFinishing());
		assertEquals("[]", state("feedbacks"));
	}

	// ---- Products tab, WeChat registration ----

	@Test
	public void productTabShowsFourFilterButtons() {
		MainActivity main = launch();
		main.findViewById(R.id.tab04).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] {R.id.pro_sort, R.id.pro_style, R.id.pro_rank, R.id.pro_screen}) {
			View b = main.findViewById(id);
			assertTrue(b.isShown());
			// performClick returns true only when a click listener is set, so each button must
			// have one. The null next activity then shows that none of them opens a screen.
			assertTrue(b.performClick());
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void wechatBroadcastRegistersAppId() throws Exception {
		// registeredAppId is a static field. Clearing it by reflection makes the final assertion
		// see only a registration made after this launch, not one left by an earlier test.
		java.lang.reflect.Field f = WXAPIFactory.class.getDeclaredField("registeredAppId");
		f.setAccessible(true);
		f.set(null, null);
		MainActivity main = launch();
		// The broadcast is delivered when the main looper is idled, and the app must then register
		// Constants.APP_ID.
		main.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.registeredAppId());
	}
}
