/*
 * Settings screen that loads stored preferences into check boxes and labels, and writes each
 * toggle back as a "true" or "false" string. It schedules the daily wake-up alarm and the
 * sleep-stop timer through AlarmManager. ButterKnife fills the view fields in initialize, which
 * must run before any method that touches them; initial check states are set before listeners are
 * attached, so restoring them stores nothing. Theme and sleep-interval choices appear in centered
 * popups, and the theme popup is backed by the inner ThemeAdapter grid. The result code returned
 * on Back survives recreation through the saved-instance bundle.
 */
package com.sk.upgrade.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Optional;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.receiver.PauseFlipManager;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.base.BaseActivity;
import com.sk.upgrade.ui.custom.GridSpacingItemDecoration;
import com.sk.upgrade.util.MusicUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingsActivity extends BaseActivity<SongPresenter> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Points at this activity and serves as the context for inflaters, toasts and popups.
     */
    private Context context;
    protected TextView tvSleepInterval;
    protected TextView tvSleepInterval_text;
    protected String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks for, as the literal 102.
     */
    private final int requestCode = 102;
    /**
     * wakeupAlarm, pauseFlip and nextTrack hold the last stored "true" or "false" strings for
     * their check boxes.
     */
    private String wakeupAlarm;
    private String pauseFlip;
    private String nextTrack;
    protected ImageView ivColorPicker;
    protected TextView tvAlarmSchedule;
    protected TextView tvAlarmTime;
    protected CheckBox chkNext;
    protected CheckBox chkPause;
    protected CheckBox chkSleepTimer;
    protected CheckBox chkWakeup;
    protected View settingLayout;

    public SettingsActivity() {
        this.context = this;
    }

    /**
     * Feeds the theme grid with one circular swatch per theme, in the order the list is built, and
     * hands each swatch's position to its click listener. The popup window is kept on the adapter,
     * so it can be reached through the adapter the listener receives.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
        PopupWindow popupWindow;
        List<ThemeItem> themes = new ArrayList<>();
        SettingsActivity settingsActivity = SettingsActivity.this;

        /**
         * Thirteen themes, each with a display name, a hex swatch color and a style resource; in
         * the five-column grid they fill rows of 5, 5 and 3.
         */
        private ThemeAdapter(PopupWindow popupWindow) {
            this.themes.add(new ThemeItem("AppTheme", "#c52b2b", R.style.AppTheme));
            this.themes.add(new ThemeItem("ThemBlueB1", "#883311", R.style.ThemBlueB1));
            this.themes.add(new ThemeItem("DarkBlue", "#6e0137", R.style.DarkBlue));
            this.themes.add(new ThemeItem("AppThemeCYAN", "#0e655c", R.style.AppThemeCYAN));
            this.themes.add(new ThemeItem("AppThemeLight", "#455a64", R.style.AppThemeLight));
            this.themes.add(new ThemeItem("BlueTheme2", "#35447f", R.style.BlueTheme2));
            this.themes.add(new ThemeItem("AppThemeGoogle", "#3e859f", R.style.AppThemeGoogle));
            this.themes.add(new ThemeItem("ThemeSaffron", "#e81e63", R.style.ThemeSaffron));
            this.themes.add(new ThemeItem("AppThemeDark", "#9b28b0", R.style.AppThemeDark));
            this.themes.add(new ThemeItem("AppThemeOrange", "#bd4107", R.style.AppThemeOrange));
            this.themes.add(new ThemeItem("ThemeGreen", "#556e06", R.style.ThemeGreen));
            this.themes.add(new ThemeItem("AppThemeLime", "#9a790d", R.style.AppThemeLime));
            this.themes.add(new ThemeItem("ThemeBrown", "#715044", R.style.ThemeBrown));
            this.popupWindow = popupWindow;
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a bare ImageView showing the circle drawable; its color comes later
            // from a filter in onBindViewHolder.
            ImageView colorSwatch = new ImageView(parent.getContext());
            colorSwatch.setImageResource(R.drawable.circle);
            return new ThemeViewHolder(colorSwatch);
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, final int position) {
            // SRC_IN paints the theme color only where the circle drawable has pixels, so the
            // swatch keeps its circular shape. The listener is rebuilt on each bind, so a recycled
            // view gets its new position.
            holder.colorView.setColorFilter(this.themes.get(position).getColor(), PorterDuff.Mode.SRC_IN);
            holder.colorView.setOnClickListener(new ThemeOptionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.themes.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            ImageView colorView;

            public ThemeViewHolder(ImageView colorView) {
                super(colorView);
                this.colorView = colorView;
            }
        }

        /**
         * Swatch data for one theme. The color string is parsed once here, and Color.parseColor
         * throws IllegalArgumentException for a malformed string.
         */
        class ThemeItem {
            int color;
            String name;
            int styleRes;

            public ThemeItem(String name, String color, int styleRes) {
                this.name = name;
                this.color = Color.parseColor(color);
                this.styleRes = styleRes;
            }

            public int getColor() {
                return this.color;
            }

            public int getStyleRes() {
                return this.styleRes;
            }
        }
    }

    /**
     * Inflates the theme popup and shows it centered, then fills its RecyclerView with a
     * five-column grid of swatches. The Cancel view gets a listener that holds the same popup
     * window.
     */
    private void showThemePopup() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_theme_select_popup, null);
        // Focusable plus outside touchable lets a tap outside close the popup.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Before Lollipop the popup gets a white background instead of an elevation shadow.
        if (MusicUtils.isLollipopOrLater()) {
            popupWindow.setElevation(MusicUtils.dpToPx(15.0F));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        popupWindow.showAtLocation(new View(this.context), Gravity.CENTER, 0, 0);
        RecyclerView rvThemes = popupView.findViewById(R.id.rv_theme_colors);
        rvThemes.setLayoutManager(new GridLayoutManager(this.context, 5));
        int spacing = MusicUtils.dpToPx(5.0F);
        rvThemes.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing, true, 0));
        rvThemes.setAdapter(new ThemeAdapter(popupWindow));
        popupView.findViewById(R.id.tvCancel).setOnClickListener(new SettingsPopupDismissListener(this, popupWindow));
    }

    /**
     * Uses the same popup setup as the theme picker, here for choosing the sleep interval. Both
     * the Cancel view and the radio group get listeners that hold the popup window.
     */
    private void showIntervalPopup() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_interval, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (MusicUtils.isLollipopOrLater()) {
            popupWindow.setElevation(MusicUtils.dpToPx(15.0F));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        popupWindow.showAtLocation(new View(this.context), Gravity.CENTER, 0, 0);
        popupView.findViewById(R.id.tvCancel).setOnClickListener(new SettingsPopupCloseListener(this, popupWindow));
        ((RadioGroup) popupView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new SleepTimerRadioListener(this, popupWindow));
    }

    @Optional
    protected void OnCtrlClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_theme_color_picker:
                showThemePopup();
                return;
            case R.id.tvInterval_text:
            case R.id.tvSleepInterval_value:
                showIntervalPopup();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 matches the requestCode field. If the box was unchecked, checking it saves
        // WAKEUP_ALARM through onCheckedChanged before the alarm is scheduled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                this.chkWakeup.setChecked(true);
                scheduleWakeupAlarm(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The code is set before super, so the caller receives the stored code when the activity
        // finishes.
        setResult(this.resultCode);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case stores isChecked as the string "true" or "false", which initialize reads back
        // with equalsIgnoreCase. The last two cases also update static flags on MusicApplication,
        // so the new value is held in memory as well as in preferences.
        switch (buttonView.getId()) {
            case R.id.chkNext:
                this.nextTrack = isChecked + "";
                MusicApplication.putPrefString("NEXT_TRACK", this.nextTrack);
                return;
            case R.id.chkPause:
                this.pauseFlip = isChecked + "";
                MusicApplication.putPrefString("PAUSE_FLIP", this.pauseFlip);
                // Called on every change, whether the box was checked or unchecked.
                PauseFlipManager.getInstance().register();
                setTitleFromResource(isChecked ? R.string.msg_flip_on : R.string.msg_flip_off);
                return;
            case R.id.chkWakeup:
                this.wakeupAlarm = isChecked + "";
                MusicApplication.putPrefString("WAKEUP_ALARM", this.wakeupAlarm);
                return;
            case R.id.chk_short_duration:
                MusicApplication.hideMiniTracks = isChecked;
                MusicApplication.putPrefString("HIDE_MINI_TRACKS", isChecked + "");
                return;
            case R.id.chk_whatsapp:
                MusicApplication.hideWhatsappTracks = isChecked;
                MusicApplication.putPrefString("HIDE_WHATSAPP_TRACKS", isChecked + "");
                return;
            default:
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to 0 when the bundle has no "result" entry.
        this.resultCode = savedInstanceState.getInt("result", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the label shows the stored time whenever the screen returns
        // to the front, and 07:00 when nothing is stored.
        String hh = MusicApplication.getPrefString("WAKEUP_TIME_HH", "07");
        String mm = MusicApplication.getPrefString("WAKEUP_TIME_MM", "00");
        this.tvAlarmTime.setText(hh + ":" + mm);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("result", this.resultCode);
    }

    @Override
    protected void initialize(Bundle bundle, Intent intent) {
        // Fills the bound view fields through SettingsActivity_ViewBinding; everything below
        // depends on them being set.
        ButterKnife.bind(this);
        CheckBox chkHideMiniTracks = findViewById(R.id.chk_short_duration);
        CheckBox chkHideWhatsappMedia = findViewById(R.id.chk_whatsapp);
        // Only logged here.
        String colorName = MusicApplication.getPrefString("THEME_COLOR", null);
        Log.i(this.TAG, "read color :" + colorName);
        String sleepTimer = MusicApplication.getPrefString("SLEEP_TIMER", "false");
        this.wakeupAlarm = MusicApplication.getPrefString("WAKEUP_ALARM", "false");
        this.pauseFlip = MusicApplication.getPrefString("PAUSE_FLIP", "false");
        this.nextTrack = MusicApplication.getPrefString("NEXT_TRACK", "false");
        // States are set before any listener is attached, so loading them does not run
        // onCheckedChanged and re-save, re-register or show a message.
        this.chkWakeup.setChecked(this.wakeupAlarm.equalsIgnoreCase("true"));
        this.chkSleepTimer.setChecked(sleepTimer.equalsIgnoreCase("true"));
        this.chkPause.setChecked(this.pauseFlip.equalsIgnoreCase("true"));
        this.chkNext.setChecked(this.nextTrack.equalsIgnoreCase("true"));
        chkHideMiniTracks.setChecked(MusicApplication.hideMiniTracks);
        chkHideWhatsappMedia.setChecked(MusicApplication.hideWhatsappTracks);
        this.chkPause.setOnCheckedChangeListener(this);
        this.chkWakeup.setOnCheckedChangeListener(this);
        this.chkNext.setOnCheckedChangeListener(this);
        chkHideMiniTracks.setOnCheckedChangeListener(this);
        chkHideWhatsappMedia.setOnCheckedChangeListener(this);
        String duration = MusicApplication.getPrefString("DURATION", null);
        // On first run the 30-minute default is stored, so later reads such as the one in
        // scheduleSleepTimer find a value; the label then reads "30 Minute".
        if (duration == null) {
            duration = "30";
            MusicApplication.putPrefString("DURATION", "30");
        }
        this.tvSleepInterval.setText(duration + " Minute");
    }

    @Override
    protected void setTitleText(String mTitle) {
        // Messages appear as a snackbar.
        Snackbar snackbar = Snackbar.make(this.settingLayout, mTitle, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.ok, new SettingsNoOpClickListener(this));
        int[] snack_bar_bg = {R.attr.snackbar_bg};
        // Resolves snackbar_bg from the theme style saved under THEME, defaulting to AppTheme, and
        // falls back to black when the style lacks the attribute. The TypedArray is recycled once
        // the color is read.
        TypedArray ta = obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), snack_bar_bg);
        int bgColor = ta.getColor(0, getResources().getColor(R.color.black));
        ta.recycle();
        snackbar.getView().setBackgroundColor(bgColor);
        snackbar.setActionTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.snack_bar_action_text));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Both branches build an identical broadcast PendingIntent, with the same action and request
     * code 0. getBroadcast therefore returns a token equal to the one used when scheduling, so
     * cancel removes the alarm set earlier.
     */
    private void scheduleWakeupAlarm(boolean isChecked) {
        Intent intent = new Intent();
        intent.setAction("com.sk.intent.action.PLAY_ALARM");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (isChecked) {
            int hour = Integer.parseInt(MusicApplication.getPrefString("WAKEUP_TIME_HH", "07"));
            int minute = Integer.parseInt(MusicApplication.getPrefString("WAKEUP_TIME_MM", "00"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Integer.parseInt throws if the stored hour or minute is not numeric.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // A time already passed today moves to tomorrow.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // For example, a 07:00 alarm set at 08:15 fires at 07:00 the next day.
                calendar.add(Calendar.DATE, 1);
            }
            // The alarm repeats every day.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
            // Splits the remaining time into display parts. For example, scheduled at 08:15:30 for
            // 07:00, diff is about 81,870,000 ms, which gives 22 Hr, 44 Min and 30 Sec.
            long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
            int seconds = (int) ((diff / 1000) % 60);
            int minutes = (int) ((diff / 60000L) % 60);
            int hours = (int) ((diff / 3600000) % 24);
            Toast.makeText(this.context, "Alarm will play after " + hours + "Hr, " + minutes + " Min and " + seconds + " Sec", Toast.LENGTH_SHORT).show();
            Log.d(this.TAG, "Alarm scheduled for  " + hours + " : " + minutes + " : " + seconds);
            return;
        }
        // Disabling cancels both the scheduled alarm and the PendingIntent itself.
        Toast.makeText(this.context, "Alarm dismissed", Toast.LENGTH_SHORT).show();
        alarmMgr.cancel(pi);
        pi.cancel();
        Log.d(this.TAG, "Alarm Canceled");
    }

    /**
     * Schedules a one-shot STOP intent to MusicService after the stored DURATION in minutes, or
     * cancels a pending one. The intent and request code are the same in both branches, so cancel
     * matches the scheduled one.
     */
    void scheduleSleepTimer(boolean enabled) {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction("STOP");
        PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (enabled) {
            String duration = MusicApplication.getPrefString("DURATION", "30");
            // Converts minutes to milliseconds: "30" gives 30 × 60 × 1000 = 1,800,000 ms.
            // Long.parseLong throws NumberFormatException on a non-numeric value.
            long sleepTimerDelay = Long.parseLong(duration) * 60 * 1000;
            // Elapsed time, so wall-clock changes do not move the stop time.
            alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + sleepTimerDelay, pi);
        } else {
            alarmMgr.cancel(pi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_layout;
    }
}
