/*
 * Wires SettingsActivity's views from an inflated layout. Five clickable views each get a field on
 * the activity and a click listener, four check boxes and the root settings layout get fields
 * only, and an optional equalizer view gets only a listener. Views that carry listeners are also
 * kept in this binding's own fields, so unbind can detach them. unbind clears every activity
 * field, detaches and drops each listener, and throws if called a second time.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View viewAlarmTime;
    private View viewAlarmSchedule;
    private View viewSleepIntervalText;
    private View viewColorPicker;
    private View viewSleepInterval;
    private View viewEqualizer;

    /**
     * Required lookups throw when an id is missing or has the wrong type, and the quoted text
     * names the field in the error. Once binding succeeds, every required field on the activity is
     * non-null, which initialize and setTitleText rely on.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        View viewColorPicker = Utils.findRequiredView(source, R.id.iv_theme_color_picker, "field 'ivColorPicker'");
        target.ivColorPicker = Utils.castView(viewColorPicker, R.id.iv_theme_color_picker, "field 'ivColorPicker'", ImageView.class);
        this.viewColorPicker = viewColorPicker;
        // Each clickable view gets its own listener instance, built from this binding and the
        // activity.
        viewColorPicker.setOnClickListener(new SettingsColorPickerClickListener(this, target));
        View viewAlarmSchedule = Utils.findRequiredView(source, R.id.tvAlarmSchedule, "field 'tvAlarmSchedule'");
        target.tvAlarmSchedule = Utils.castView(viewAlarmSchedule, R.id.tvAlarmSchedule, "field 'tvAlarmSchedule'", TextView.class);
        this.viewAlarmSchedule = viewAlarmSchedule;
        viewAlarmSchedule.setOnClickListener(new SettingsAlarmScheduleClickListener(this, target));
        View viewAlarmTime = Utils.findRequiredView(source, R.id.tvAlarmTime, "field 'tvAlarmTime'");
        target.tvAlarmTime = Utils.castView(viewAlarmTime, R.id.tvAlarmTime, "field 'tvAlarmTime'", TextView.class);
        this.viewAlarmTime = viewAlarmTime;
        viewAlarmTime.setOnClickListener(new SettingsAlarmTimeClickListener(this, target));
        View viewSleepInterval = Utils.findRequiredView(source, R.id.tvSleepInterval_value, "field 'tvSleepInterval'");
        target.tvSleepInterval = Utils.castView(viewSleepInterval, R.id.tvSleepInterval_value, "field 'tvSleepInterval'", TextView.class);
        this.viewSleepInterval = viewSleepInterval;
        viewSleepInterval.setOnClickListener(new SettingsSleepIntervalClickListener(this, target));
        View viewSleepIntervalText = Utils.findRequiredView(source, R.id.tvInterval_text, "field 'tvSleepInterval_text'");
        target.tvSleepInterval_text = Utils.castView(viewSleepIntervalText, R.id.tvInterval_text, "field 'tvSleepInterval_text'", TextView.class);
        this.viewSleepIntervalText = viewSleepIntervalText;
        viewSleepIntervalText.setOnClickListener(new SettingsSleepIntervalTextClickListener(this, target));
        // The check boxes get no listener here; SettingsActivity attaches its own change listener
        // in initialize.
        target.chkNext = Utils.findRequiredViewAsType(source, R.id.chkNext, "field 'chkNext'", CheckBox.class);
        target.chkPause = Utils.findRequiredViewAsType(source, R.id.chkPause, "field 'chkPause'", CheckBox.class);
        target.chkSleepTimer = Utils.findRequiredViewAsType(source, R.id.chkSleepTimer, "field 'chkSleepTimer'", CheckBox.class);
        target.chkWakeup = Utils.findRequiredViewAsType(source, R.id.chkWakeup, "field 'chkWakeup'", CheckBox.class);
        // settingLayout is the view the activity anchors its snackbars to.
        target.settingLayout = Utils.findRequiredView(source, R.id.main_settings_layout, "field 'settingLayout'");
        // The equalizer entry is optional in the layout.
        View viewEqualizer = source.findViewById(R.id.tvEqulizer);
        if (viewEqualizer != null) {
            this.viewEqualizer = viewEqualizer;
            viewEqualizer.setOnClickListener(new SettingsEqualizerClickListener(this, target));
        }
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeat call hits the exception above.
        this.target = null;
        target.ivColorPicker = null;
        target.tvAlarmSchedule = null;
        target.tvAlarmTime = null;
        target.tvSleepInterval = null;
        target.tvSleepInterval_text = null;
        target.chkNext = null;
        target.chkPause = null;
        target.chkSleepTimer = null;
        target.chkWakeup = null;
        target.settingLayout = null;
        this.viewColorPicker.setOnClickListener(null);
        this.viewColorPicker = null;
        this.viewAlarmSchedule.setOnClickListener(null);
        this.viewAlarmSchedule = null;
        this.viewAlarmTime.setOnClickListener(null);
        this.viewAlarmTime = null;
        this.viewSleepInterval.setOnClickListener(null);
        this.viewSleepInterval = null;
        this.viewSleepIntervalText.setOnClickListener(null);
        this.viewSleepIntervalText = null;
        // The equalizer field stays null when the layout lacks that view, so it is checked before
        // detaching.
        View view = this.viewEqualizer;
        if (view != null) {
            view.setOnClickListener(null);
            this.viewEqualizer = null;
        }
    }
}
