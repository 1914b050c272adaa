/*
 * Debounced click handler that passes the clicked view to the settings activity's shared control
 * handler. That handler picks the action from the view, as all the settings listeners route there.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsAlarmTimeClickListener extends DebouncingOnClickListener {

	final SettingsActivity_ViewBinding viewBinding;
	final SettingsActivity settingsActivity;

	SettingsAlarmTimeClickListener(SettingsActivity_ViewBinding viewBinding, SettingsActivity settingsActivity) {
		this.viewBinding = viewBinding;
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void doClick(View view) {
		settingsActivity.OnCtrlClickListener(view);
	}
}
