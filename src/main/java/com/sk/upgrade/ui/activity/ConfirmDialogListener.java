/*
 * Handles the answer to the album screen's load prompt: YES opens settings, and NO or any other
 * choice opens nothing.
 */
package com.sk.upgrade.ui.activity;

import android.content.Intent;

import com.sk.upgrade.ui.custom.ConfirmPopup;

class ConfirmDialogListener implements ConfirmPopup.OnResultListener {

	final ShowLoadDialogRunnable loadRunnable;

	ConfirmDialogListener(ShowLoadDialogRunnable showLoadDialogRunnable) {
		this.loadRunnable = showLoadDialogRunnable;
	}

	@Override
	public void onResult(ConfirmPopup.Choice result) {
		switch (result) {
			case YES:
				loadRunnable.albumActivity.startActivity(new Intent(loadRunnable.albumActivity.getBaseContext(), SettingsActivity.class));
				break;

			case NO:
			default:
				break;
		}
		// This runs for every choice, so the album screen also closes after YES.
		loadRunnable.albumActivity.finish();
	}
}
