/*
 * Hides the soft keyboard for an activity's window through InputMethodManager, using the focused
 * view's window token.
 */
package com.sk.upgrade.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

	/**
	 * Hide keyboard from screen.
	 *
	 * @param activity
	 *            the activity
	 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused, a new view is created so getWindowToken has a receiver.
		if (view == null) {
			view = new View(activity);
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
