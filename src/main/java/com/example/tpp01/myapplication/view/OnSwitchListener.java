package com.example.tpp01.myapplication.view;

/**
 * Told by MyToggleButton when a tap switches it, with the new state.
 */
public interface OnSwitchListener {
	void onSwitched(boolean isSwitchOn);
}
