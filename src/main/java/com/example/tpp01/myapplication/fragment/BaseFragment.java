package com.example.tpp01.myapplication.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity (static, so LoginFragment.login can reach
 * it) and the screen width in pixels, both set when the fragment is attached.
 */
public class BaseFragment extends Fragment {

	public static Activity activity;

	public int width;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		BaseFragment.activity = activity;
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
	}
}
