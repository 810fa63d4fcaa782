package com.example.tpp01.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Points the app at the API stand-in (before MyConfig is loaded) and gives each test fresh server data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static {
		ApiServer.ensureStarted();
	}

	@Before
	public void resetServer() {
		ApiServer.reset();
	}

	/** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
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
}
