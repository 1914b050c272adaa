package com.sk.upgrade.ui.activity;

import android.app.Activity;
import android.view.View;

import com.sk.upgrade.MusicApplication;

class ThemeOptionClickListener implements View.OnClickListener {

	final SettingsActivity.ThemeAdapter adapterHolder;
	final int position;

	ThemeOptionClickListener(SettingsActivity.ThemeAdapter activity, int position) {
		this.adapterHolder = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The theme is saved before recreate() so the rebuilt screen can read it. The popup is
		// dismissed before the activity is rebuilt.
		MusicApplication.putPrefInt("THEME", adapterHolder.themes.get(position).getStyleRes());
		adapterHolder.settingsActivity.resultCode = Activity.RESULT_OK;
		adapterHolder.popupWindow.dismiss();
		adapterHolder.settingsActivity.recreate();
	}
}
