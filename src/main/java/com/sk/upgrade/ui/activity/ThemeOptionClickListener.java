/*
 * Applies a theme picked from the settings theme list. It saves the chosen style resource, marks
 * the settings result as OK, closes the popup and rebuilds the activity.
 */
package com.sk.upgrade.ui.activity;

import android.app.Activity;
import android.view.View;

import com.sk.upgrade.MusicApplication;

class ThemeOptionClickListener implements View.OnClickListener {

	final SettingsActivity.ThemeAdapter themeAdapter;
	/**
	 * Adapter index of the theme this listener was bound to, fixed when the listener is created.
	 */
	final int position;

	ThemeOptionClickListener(SettingsActivity.ThemeAdapter themeAdapter, int position) {
		this.themeAdapter = themeAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MusicApplication.putPrefInt("THEME", themeAdapter.themes.get(position).getStyleRes());
		themeAdapter.settingsActivity.resultCode = Activity.RESULT_OK;
		themeAdapter.popupWindow.dismiss();
		// Recreate comes last, after the theme preference is stored, so the rebuilt activity reads
		// the new style.
		themeAdapter.settingsActivity.recreate();
	}
}
