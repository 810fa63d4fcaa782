/*
 * Robolectric tests of logging in, remembered auto-login, registering, resetting a forgotten
 * password and logging out, run through the real activities against the local API server that
 * AppTestBase resets before each test. Each test fills fields by id and clicks, then uses waitFor
 * to run the main looper until a toast, a finishing activity or server state shows the outcome.
 * They check MyConfig's static DL, USERTOKEN and ID, the userInfo and meinfo preferences, and the
 * server's __code and __state answers.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.tpp01.myapplication.config.MyConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	// ---- helpers ----

	/** Waits for the code the stand-in sent to the mobile for the type. */
	static String code(String mobile, String type) {
		// The one-slot array lets the lambda keep the last answer; an empty body means no code has
		// been issued for that mobile and type yet.
		String[] c = new String[1];
		waitFor(() -> (c[0] = server("/__code?mobile=" + mobile + "&type=" + type)).length() > 0);
		return c[0];
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static void set(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Runs the looper a while, so an answer that was sent would have come. */
	static void settle() {
		// With no condition to wait on, waitFor runs the main looper until a 600 ms wall-clock
		// deadline passes.
		long end = System.currentTimeMillis() + 600;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** From the app's start: tab 2 while logged out opens the login form. */
	static RegisterActivity openLogin() {
		MainActivity main = launch();
		main.findViewById(R.id.tab02).performClick();
		return next(main, RegisterActivity.class);
	}

	static RegisterActivity submitLogin(String mobile, String password, boolean remember) {
		RegisterActivity r = openLogin();
		set(r, R.id.number, mobile);
		set(r, R.id.pass, password);
		// One click toggles the remember box before submitting.
		if (remember) {
			r.findViewById(R.id.auto).performClick();
		}
		r.findViewById(R.id.login).performClick();
		return r;
	}

	static void loggedInAgain(RegisterActivity r) {
		// Fits both a typed login and the automatic one that openLogin triggers when remember is
		// stored.
		waitFor(r::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, MyConfig.DL);
	}

	// ---- log in ----

	@Test
	public void logInStoresTokenAndProfileAndReturnsToMain() {
		login();
		// Quotes around the token make only a whole stored value match.
		assertTrue(server("/__state?what=sessions").contains("\"" + MyConfig.USERTOKEN + "\""));
		assertEquals("1001", MyConfig.ID);
		SharedPreferences user = prefs("userInfo"), me = prefs("meinfo");
		assertEquals(MyConfig.USERTOKEN, user.getString("AUTO_TOKEN", ""));
		assertEquals(MOBILE, user.getString("NAME", ""));
		assertEquals(PASSWORD, user.getString("PASS", ""));
		// The default true fails the check if the key was never written, so it proves false was
		// stored.
		assertFalse(user.getBoolean("AUTO_ISCHECK", true));
		assertEquals("小明", me.getString("nickname", ""));
		assertEquals("王小明", me.getString("name", ""));
		assertEquals(MOBILE, me.getString("tle", ""));
		assertEquals("1001", me.getString("mid", ""));
	}

	@Test
	public void wrongPasswordShowsServersMessageAndStays() {
		// Twelve characters pass the form's length check, unlike the 5 and 13 below, so the
		// refusal comes from the server.
		RegisterActivity r = submitLogin(MOBILE, "123456789012", false);
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(r.isFinishing());
		assertEquals(0, MyConfig.DL);
	}

	@Test
	public void malformedInputShowsToastAndSendsNothing() {
		// Rows hold mobile, password and expected toast: an empty mobile, an 11-digit number the
		// form still refuses, an empty password, and 5- and 13-character passwords.
		String[][] logins = { { "", PASSWORD, "你自己电话也能输入错误？" }, { "12800000000", PASSWORD, "你自己电话也能输入错误？" },
				{ MOBILE, "", "用手机可以找回密码哦！" }, { MOBILE, "12345", "用手机可以找回密码哦！" },
				{ MOBILE, "1234567890123", "用手机可以找回密码哦！" } };
		for (String[] l : logins) {
			// Requiring exactly one new toast means a leftover toast cannot pass, and a server
			// reply to a wrongly sent request during settle would make it two.
			int shown = ShadowToast.shownToastCount();
			RegisterActivity r = submitLogin(l[0], l[1], false);
			settle();
			assertEquals(l[0] + "/" + l[1], shown + 1, ShadowToast.shownToastCount());
			assertEquals(l[2], toast());
			assertFalse(r.isFinishing());
		}
		// the register form asks no code for a malformed mobile
		RegisterActivity r = openLogin();
		set(r, R.id.usernum, "1380000000");
		r.findViewById(R.id.send).performClick();
		settle();
		assertEquals("认真点输入嘛", toast());
		// Empty means the server issued no register code for that number.
		assertEquals("", server("/__code?mobile=1380000000&type=1"));
		// nor does the forgotten-password form
		r.findViewById(R.id.wang).performClick();
		ForgetActivity f = next(r, ForgetActivity.class);
		set(f, R.id.for_number, "23800000000");
		f.findViewById(R.id.for_next).performClick();
		assertEquals("请输入正确的手机号", toast());
		// No started activity means the flow stopped at the form.
		assertNull(shadowOf(f).getNextStartedActivity());
	}

	@Test
	public void rememberLogsInByItselfOnEachNextStart() {
		loggedInAgain(submitLogin(MOBILE, PASSWORD, true));
		assertTrue(prefs("userInfo").getBoolean("AUTO_ISCHECK", false));
		// Each pass clears DL as a fresh start would; opening the form alone must then log in.
		for (int start = 0; start < 2; start++) {
			MyConfig.DL = 0;
			loggedInAgain(openLogin());
		}
		// the password changed elsewhere: the refused auto-login shows the box checked, and one tap unchecks it
		prefs("userInfo").edit().putString("PASS", "654321").commit();
		MyConfig.DL = 0;
		RegisterActivity r = openLogin();
		waitFor(() -> "密码错误".equals(toast()));
		CompoundButton auto = r.findViewById(R.id.auto);
		// The box keeps the stored remember flag even though the login failed.
		assertTrue(auto.isChecked());
		auto.performClick();
		assertFalse(auto.isChecked());
	}

	// ---- register ----

	@Test
	public void registerWithCodeLogsStraightIn() {
		RegisterActivity r = openLogin();
		r.findViewById(R.id.register_tab_enrool).performClick();
		waitFor(r.findViewById(R.id.enroll)::isShown);
		assertFalse(r.findViewById(R.id.login).isShown());
		set(r, R.id.usernum, "13700000009");
		View send = r.findViewById(R.id.send);
		send.performClick();
		String code = code("13700000009", "1");
		// The button stays disabled and counts down; 59 passes too because a one-second tick may
		// run while the code is fetched.
		assertFalse(send.isEnabled());
		String left = text(r.getWindow().getDecorView(), R.id.send);
		assertTrue(left, left.matches("重新获取\\((60|59)\\)"));
		set(r, R.id.password, "abcdef");
		set(r, R.id.yan, code);
		r.findViewById(R.id.enroll).performClick();
		loggedInAgain(r);
		String users = server("/__state?what=users");
		assertTrue(users.contains("\"mobile\":\"13700000009\",\"password\":\"abcdef\""));
		// the password travels in the post body, in no url
		assertFalse(state("requests").contains("abcdef"));
		assertEquals("ATPP" + MyConfig.ID, prefs("meinfo").getString("nickname", ""));
		// The default nickname reaches the server by a later request, hence waitFor.
		waitFor(() -> server("/__state?what=users").contains("\"nickname\":\"ATPP" + MyConfig.ID + "\""));
	}

	@Test
	public void wrongCodeOrTakenMobileShowsServersMessage() {
		RegisterActivity r = openLogin();
		r.findViewById(R.id.register_tab_enrool).performClick();
		set(r, R.id.usernum, "13700000009");
		r.findViewById(R.id.send).performClick();
		String code = code("13700000009", "1");
		set(r, R.id.password, "abcdef");
		set(r, R.id.yan, code.equals("000000") ? "111111" : "000000");
		r.findViewById(R.id.enroll).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		set(r, R.id.usernum, "13900000000");
		set(r, R.id.yan, code);
		// With the right code restored, an already registered number must still be refused.
		r.findViewById(R.id.enroll).performClick();
		waitFor(() -> "该手机号已注册".equals(toast()));
		assertFalse(r.isFinishing());
		assertEquals(0, MyConfig.DL);
		// the forgotten-password code is checked too
		r.findViewById(R.id.wang).performClick();
		ForgetActivity f = next(r, ForgetActivity.class);
		set(f, R.id.for_number, "13900000000");
		f.findViewById(R.id.for_next).performClick();
		YanActivity y = next(f, YanActivity.class);
		// Type 0 is the code the forgotten-password flow sends.
		code = code("13900000000", "0");
		set(y, R.id.yan_code, code.equals("000000") ? "111111" : "000000");
		y.findViewById(R.id.yan_next).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertNull(shadowOf(y).getNextStartedActivity());
	}

	// ---- forgotten password ----

	@Test
	public void forgottenPasswordSetsNewOneAndOldIsRefused() {
		RegisterActivity r = openLogin();
		r.findViewById(R.id.wang).performClick();
		ForgetActivity f = next(r, ForgetActivity.class);
		set(f, R.id.for_number, "13900000000");
		f.findViewById(R.id.for_next).performClick();
		YanActivity y = next(f, YanActivity.class);
		set(y, R.id.yan_code, code("13900000000", "0"));
		y.findViewById(R.id.yan_next).performClick();
		waitFor(y::isFinishing);
		SetPasswordActivity s = next(y, SetPasswordActivity.class);
		set(s, R.id.setpwd, "abcdef1");
		set(s, R.id.setpwdtwo, "abcdef1");
		s.findViewById(R.id.pwd_set).performClick();
		waitFor(s::isFinishing);
		loggedInAgain(submitLogin("13900000000", "abcdef1", false));
		MyConfig.DL = 0;
		// A different password is refused afterwards.
		submitLogin("13900000000", "654321", false);
		waitFor(() -> "密码错误".equals(toast()));
		assertEquals(0, MyConfig.DL);
		String urls = state("requests");
		assertTrue(urls.contains("\"route\":\"login/setpwd\""));
		assertFalse(urls, urls.contains("abcdef1") || urls.contains("654321"));
	}

	// ---- log out ----

	@Test
	public void logOutClearsAutoLoginAndOpensLogin() {
		loggedInAgain(submitLogin(MOBILE, PASSWORD, true));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab05).performClick();
		// The tab's fragment may build its view only after the looper runs.
		waitFor(() -> main.findViewById(R.id.abcd) != null);
		View out = main.findViewById(R.id.abcd);
		assertTrue(out.isShown());
		out.performClick();
		assertEquals(0, MyConfig.DL);
		assertFalse(prefs("userInfo").getBoolean("AUTO_ISCHECK", true));
		assertTrue(main.isFinishing());
		RegisterActivity r = next(main, RegisterActivity.class);
		// settle gives any unwanted auto-login time to run; the form must stay open.
		settle();
		assertFalse(r.isFinishing());
		assertEquals(0, MyConfig.DL);
	}
}
