/*
 * Click listener whose onClick does nothing, so a click on the view it is set on is taken and
 * dropped.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;

class SettingsNoOpClickListener implements View.OnClickListener {

	final SettingsActivity settingsActivity;

	SettingsNoOpClickListener(SettingsActivity activity) {
		this.settingsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Do nothing :-)
	}
}
