package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.example.tpp01.myapplication.config.MyConfig;
import com.example.tpp01.myapplication.httpUtils.PxHttp;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Points the app at the API stand-in (before MyConfig is loaded) and gives each test fresh server data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static {
		ApiServer.ensureStarted();
	}

	/** The seed's user. */
	public static final String MOBILE = "13800000000";
	public static final String PASSWORD = "123456";

	@Before
	public void resetServer() throws Exception {
		ApiServer.reset();
		// PxHttp keeps one Volley queue for good; an answer that a past test's looper dropped would hold later
		// requests of the same url in it, so each test starts with a new queue.
		Field queue = PxHttp.class.getDeclaredField("mQueue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).stop();
			queue.set(null, null);
		}
		MyConfig.DL = 0;
		MyConfig.USERTOKEN = "";
		MyConfig.ID = "";
	}

	/** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app as its launcher does and returns MainActivity after the splash. */
	public static MainActivity launch() {
		QiActivity splash = Robolectric.buildActivity(QiActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Logs in from the start: tab 2 opens RegisterActivity, whose login form returns to MainActivity. */
	public static MainActivity login(String mobile, String password) {
		MainActivity main = launch();
		main.findViewById(R.id.tab02).performClick();
		RegisterActivity register = next(main, RegisterActivity.class);
		((EditText) register.findViewById(R.id.number)).setText(mobile);
		((EditText) register.findViewById(R.id.pass)).setText(password);
		register.findViewById(R.id.login).performClick();
		waitFor(() -> shadowOf(register).getNextStartedActivity() != null || register.isFinishing());
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static MainActivity login() {
		MainActivity main = login(MOBILE, PASSWORD);
		assertEquals(1, MyConfig.DL);
		return main;
	}

	/** Builds the activity that the given activity started last. */
	@SuppressWarnings("unchecked")
	public static <A extends Activity> A next(Activity from, Class<A> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + i);
		}
		return Robolectric.buildActivity(type, i).setup().get();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The latest toast's text, or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : text(t.getView(), R.id.message);
	}

	/** What the API stand-in answers at the path. */
	public static String server(String path) {
		try (InputStream in = new URL(ApiServer.ensureStarted() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The stand-in's stored collection, as JSON. */
	public static String state(String what) {
		return server("/__state?what=" + what);
	}
}
