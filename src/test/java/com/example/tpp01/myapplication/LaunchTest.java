package com.example.tpp01.myapplication;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.example.tpp01.myapplication.fragment.HomeFragment;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherShowsHomeTabAfterSplash() {
		MainActivity main = launch();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(shown instanceof HomeFragment);
		assertTrue(shown.isVisible());
	}
}
