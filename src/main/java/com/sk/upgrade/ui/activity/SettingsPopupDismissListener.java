/*
 * Click listener that closes the popup window given to its constructor. The settings activity
 * reference is held but plays no part in this.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class SettingsPopupDismissListener implements View.OnClickListener {

	final SettingsActivity settingsActivity;
	final PopupWindow popupWindow;

	SettingsPopupDismissListener(SettingsActivity activity, PopupWindow popupWindow) {
		this.settingsActivity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
