/*
 * Hosts login and registration as two fragments in one container and switches between them with
 * the two tabs. onCreate adds both in a single transaction, with the registration fragment hidden.
 * show() swaps their visibility and colors the active tab magenta and the other black.
 */
package com.example.tpp01.myapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.tpp01.myapplication.base.TppBaseActivity;
import com.example.tpp01.myapplication.fragment.EnroolFragment;
import com.example.tpp01.myapplication.fragment.LoginFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登录/注册. Both fragments are added at start, so the login fragment's view exists when
 * registering calls the static LoginFragment.login; the tabs only hide and show them.
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends TppBaseActivity {
	@ViewInject(R.id.register_tab_login)
	TextView tabLogin;
	@ViewInject(R.id.register_tab_enrool)
	TextView tabEnrool;
	/**
	 * Kept as fields so show() reaches the same instances that onCreate added.
	 */
	LoginFragment login;
	EnroolFragment enrool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		login = new LoginFragment();
		enrool = new EnroolFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.register_fragment, login);
		ft.add(R.id.register_fragment, enrool);
		// Hiding in the same transaction keeps the registration fragment from being drawn over the
		// login one at start.
		ft.hide(enrool);
		ft.commit();
	}

	@OnClick(R.id.register_tab_login)
	public void tabLogin(View v) {
		show(true);
	}

	@OnClick(R.id.register_tab_enrool)
	public void tabEnrool(View v) {
		show(false);
	}

	private void show(boolean isLogin) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isLogin) {
			ft.hide(enrool).show(login);
		} else {
			ft.hide(login).show(enrool);
		}
		// commitAllowingStateLoss lets a tab tap after the state is saved go through instead of
		// throwing; that visibility change is lost if the activity is recreated.
		ft.commitAllowingStateLoss();
		tabLogin.setTextColor(isLogin ? getResources().getColor(R.color.magenta) : Color.BLACK);
		tabEnrool.setTextColor(isLogin ? Color.BLACK : getResources().getColor(R.color.magenta));
	}
}
