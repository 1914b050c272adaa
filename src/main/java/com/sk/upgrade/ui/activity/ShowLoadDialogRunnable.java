/*
 * Shows a yes/no popup over the album screen about loading hidden clips. The answer goes to a
 * listener that reaches the activity through this runnable.
 */
package com.sk.upgrade.ui.activity;

import com.sk.upgrade.ui.custom.ConfirmPopup;

class ShowLoadDialogRunnable implements Runnable {

	final AlbumActivity albumActivity;

	ShowLoadDialogRunnable(AlbumActivity ui) {
		albumActivity = ui;
	}

	@Override
	public void run() {
		// With no activity there is nothing to host the popup, so the run ends silently.
		if (albumActivity == null) {
			return;
		}
		new ConfirmPopup(albumActivity, new ConfirmDialogListener(this))
			.showMessage("WhatsApp and small audio clips are hidden.\nDo you want to load it?");
	}
}
