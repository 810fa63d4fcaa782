/*
 * Robolectric tests that the main activity, reached through the splash, opens on a visible home
 * tab. After the activity is recreated, the tab container must still hold exactly two children
 * with one of them visible.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.example.tpp01.myapplication.fragment.HomeFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherShowsHomeTabAfterSplash() {
		MainActivity main = launch();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(shown instanceof HomeFragment);
		assertTrue(shown.isVisible());
	}

	/** Rotation: the restored tabs are taken up, not joined by new ones, and one tab shows at a time. */
	@Test
	public void recreatedMainShowsOneTabAtATime() {
		QiActivity splash = Robolectric.buildActivity(QiActivity.class).setup().get();
		// Two seconds of main-looper time let the splash start its next activity, and that intent
		// is then used to build MainActivity.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		c.get().findViewById(R.id.tab05).performClick();
		ShadowLooper.idleMainLooper();
		// Clicking tab05 first adds a second tab, so recreate restores two. A count of 2
		// afterwards, and again after the repeat click, shows that no further tab views were
		// added.
		c.recreate();
		ViewGroup tabs = (ViewGroup) c.get().findViewById(R.id.fragment);
		assertEquals(2, tabs.getChildCount());
		assertEquals(1, shown(tabs));
		c.get().findViewById(R.id.tab05).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, tabs.getChildCount());
		assertEquals(1, shown(tabs));
		// With tab05 shown, the home tab's types view must not be shown.
		assertFalse(tabs.findViewById(R.id.types).isShown());
	}

	/**
	 * Counts the direct children whose own visibility is VISIBLE, without looking at parents; one
	 * VISIBLE child and one GONE child give 1.
	 */
	private static int shown(ViewGroup tabs) {
		int n = 0;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			n += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}
}
