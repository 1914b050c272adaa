/*
 * Applies a sleep-timer choice from a radio group inside a popup. The popup is dismissed, the
 * checked id becomes a minute count, then preferences, the checkbox, the interval label, the title
 * and the timer schedule are all updated.
 */
package com.sk.upgrade.ui.activity;

import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;

class SleepTimerRadioListener implements RadioGroup.OnCheckedChangeListener {

	final SettingsActivity settingsActivity;
	final PopupWindow popupWindow;

	SleepTimerRadioListener(SettingsActivity activity, PopupWindow popupWindow) {
		this.settingsActivity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		popupWindow.dismiss();

		// Stays null for any id outside the six listed buttons. For example, a cleared group
		// reports -1, which turns the timer off below.
		String interval = null;

		switch (checkedId) {
			case R.id.radio1:
				interval = "1";
				break;

			case R.id.radio5:
				interval = "5";
				break;

			case R.id.radio10:
				interval = "10";
				break;

			case R.id.radio15:
				interval = "15";
				break;

			case R.id.radio20:
				interval = "20";
				break;

			case R.id.radio30:
				interval = "30";
				break;
		}

		// An off choice stores "false" and cancels the schedule. A chosen interval such as radio15
		// stores "true" and "15", shows "15 Minute(s)", and schedules the timer.
		if (TextUtils.isEmpty(interval)) {
			MusicApplication.putPrefString("SLEEP_TIMER", "false");
			settingsActivity.chkSleepTimer.setChecked(false);
			settingsActivity.scheduleSleepTimer(false);
			settingsActivity.setTitleText("Sleep timer is Off");
		} else {
			MusicApplication.putPrefString("SLEEP_TIMER", "true");
			MusicApplication.putPrefString("DURATION", interval);
			settingsActivity.chkSleepTimer.setChecked(true);
			settingsActivity.tvSleepInterval.setText(interval + " Minute(s)");
			String title = "Music player will sleep after: " + interval + " Minute";
			settingsActivity.setTitleText(title);
			// Scheduling runs last, after DURATION has been saved, so it comes after every other
			// update.
			settingsActivity.scheduleSleepTimer(true);
		}
	}
}
