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

/**
 * Settings screen. Boolean options are stored as the strings "true" or "false" and read back
 * case-insensitively. Each change is saved as soon as a box toggles.
 */
public class SettingsActivity extends BaseActivity<SongPresenter> implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    protected TextView tvSleepInterval;
    protected TextView tvSleepInterval_text;
    protected String TAG = SettingsActivity.class.getSimpleName();
    private final int requestCode = 102;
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

    // Gives the popup listeners access to the private sleep timer toggle.
    static void access$1200(SettingsActivity activity, boolean z) {
        activity.scheduleSleepTimer(z);
    }

    /**
     * Offers 13 fixed themes as color swatches. In the 5-column grid that makes rows of 5, 5 and
     * 3.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
        PopupWindow popupWindow;
        List<ThemeItem> themes = new ArrayList<>();
        SettingsActivity settingsActivity = SettingsActivity.this;

        private ThemeAdapter(PopupWindow popupWindow) {
            // Each hex string is parsed once here. Color.parseColor throws
            // IllegalArgumentException on a malformed one.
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
            ImageView colorSwatch = new ImageView(parent.getContext());
            colorSwatch.setImageResource(R.drawable.circle);
            return new ThemeViewHolder(colorSwatch);
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, final int position) {
            // SRC_IN keeps the circle drawable's shape and replaces its color with the theme's.
            holder.colorView.setColorFilter(this.themes.get(position).getColor2(), PorterDuff.Mode.SRC_IN);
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

        class ThemeItem {
            int color;
            String name;
            int styleRes;

            public ThemeItem(String name, String color, int styleRes) {
                this.name = name;
                this.color = Color.parseColor(color);
                this.styleRes = styleRes;
            }

            public int getColor2() {
                return this.color;
            }

            public int getStyleRes() {
                return this.styleRes;
            }
        }
    }

    private void showThemePopup() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View popupView = inflater.inflate(R.layout.layout_theme_select_popup, (ViewGroup) null);
        // -2 is wrap content for width and height. Focusable plus outside touchable lets a tap
        // outside close the popup.
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Elevation exists only from Lollipop on, so older releases get an opaque white background
        // instead.
        if (MusicUtils.isLollipopOrLater()) {
            popupWindow.setElevation(MusicUtils.dpToPx(15.0F));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
        }
        // Gravity 17 is center.
        popupWindow.showAtLocation(new View(this.context), 17, 0, 0);
        RecyclerView rvThemes = (RecyclerView) popupView.findViewById(R.id.rv_theme_colors);
        // Five columns with 5 dp gaps.
        rvThemes.setLayoutManager(new GridLayoutManager(this.context, 5));
        int spacing = MusicUtils.dpToPx(5.0F);
        rvThemes.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing, true, 0));
        rvThemes.setAdapter(new ThemeAdapter(popupWindow));
        popupView.findViewById(R.id.tvCancel).setOnClickListener(new SettingsPopupDismissListener(this, popupWindow));
    }

    private void showIntervalPopup() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View popupView = inflater.inflate(R.layout.popup_interval, (ViewGroup) null);
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (MusicUtils.isLollipopOrLater()) {
            popupWindow.setElevation(MusicUtils.dpToPx(15.0F));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
        }
        popupWindow.showAtLocation(new View(this.context), 17, 0, 0);
        popupView.findViewById(R.id.tvCancel).setOnClickListener(new SettingsPopupCloseListener(this, popupWindow));
        ((RadioGroup) popupView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new SleepTimerRadioListener(this, popupWindow));
    }

    @Optional
    protected void OnCtrlClickListener(View view) {
        // The interval label and its value both open the same picker.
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
        // -1 is RESULT_OK, and 102 matches the requestCode field. If the box was unchecked,
        // checking it saves WAKEUP_ALARM through onCheckedChanged before the alarm is scheduled.
        if (resultCode == -1) {
            if (requestCode == 102) {
                this.chkWakeup.setChecked(true);
                scheduleWakeupAlarm(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller receives it. resultCode survives recreation
        // through the "result" key.
        setResult(this.resultCode);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checked = true;
        switch (((CheckBox) buttonView).getId()) {
            case R.id.chkNext:
                this.nextTrack = isChecked + "";
                MusicApplication.putPrefString("NEXT_TRACK", this.nextTrack);
                return;
            case R.id.chkPause:
                // Builds "true" or "false", the same form the other keys use.
                StringBuilder sb = new StringBuilder();
                if (!isChecked) {
                    checked = false;
                }
                sb.append(checked);
                sb.append("");
                this.pauseFlip = sb.toString();
                MusicApplication.putPrefString("PAUSE_FLIP", this.pauseFlip);
                // register() runs after the new value is saved, whether the option is on or off.
                PauseFlipManager.getInstance().register();
                setTitleFromResource(isChecked ? R.string.msg_flip_on : R.string.msg_flip_off);
                return;
            case R.id.chkWakeup:
                StringBuilder sb2 = new StringBuilder();
                if (!isChecked) {
                    checked = false;
                }
                sb2.append(checked);
                sb2.append("");
                this.wakeupAlarm = sb2.toString();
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
        this.resultCode = savedInstanceState.getInt("result", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The defaults "07" and "00" match those in scheduleWakeupAlarm, so keep the two in step.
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
        ButterKnife.bind(this);
        CheckBox chkHideMiniTracks = (CheckBox) findViewById(R.id.chk_short_duration);
        CheckBox chkHideWhatsappMedia = (CheckBox) findViewById(R.id.chk_whatsapp);
        String colorName = MusicApplication.getPrefString("THEME_COLOR", null);
        Log.i(this.TAG, "read color :" + colorName);
        String sleepTimer = MusicApplication.getPrefString("SLEEP_TIMER", "false");
        this.wakeupAlarm = MusicApplication.getPrefString("WAKEUP_ALARM", "false");
        this.pauseFlip = MusicApplication.getPrefString("PAUSE_FLIP", "false");
        this.nextTrack = MusicApplication.getPrefString("NEXT_TRACK", "false");
        this.chkWakeup.setChecked(this.wakeupAlarm.equalsIgnoreCase("true"));
        this.chkSleepTimer.setChecked(sleepTimer.equalsIgnoreCase("true"));
        this.chkPause.setChecked(this.pauseFlip.equalsIgnoreCase("true"));
        this.chkNext.setChecked(this.nextTrack.equalsIgnoreCase("true"));
        chkHideMiniTracks.setChecked(MusicApplication.hideMiniTracks);
        chkHideWhatsappMedia.setChecked(MusicApplication.hideWhatsappTracks);
        // Listeners are attached only after the stored states are applied. That way the initial
        // setChecked calls write nothing and do not call register().
        this.chkPause.setOnCheckedChangeListener(this);
        this.chkWakeup.setOnCheckedChangeListener(this);
        this.chkNext.setOnCheckedChangeListener(this);
        chkHideMiniTracks.setOnCheckedChangeListener(this);
        chkHideWhatsappMedia.setOnCheckedChangeListener(this);
        String duration = MusicApplication.getPrefString("DURATION", null);
        // A missing DURATION is written as "30" so later reads find it. The label then reads "30
        // Minute".
        if (duration == null) {
            duration = "30";
            MusicApplication.putPrefString("DURATION", "30");
        }
        String duration2 = duration + " Minute";
        this.tvSleepInterval.setText(duration2);
    }

    @Override
    protected void setTitleText(String mTitle) {
        // Messages appear as a snackbar. Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(this.settingLayout, mTitle, 0);
        snackbar.setAction(R.string.ok, new SettingsNoOpClickListener(this));
        int[] snack_bar_bg = {R.attr.snackbar_bg};
        // The background comes from the snackbar_bg attribute of the saved THEME style and falls
        // back to black when that style lacks it.
        TypedArray ta = obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), snack_bar_bg);
        int bgColor = ta.getColor(0, getResources().getColor(R.color.black));
        ta.recycle();
        snackbar.getView().setBackgroundColor(bgColor);
        snackbar.setActionTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.snack_bar_action_text));
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(-1);
        snackbar.show();
    }

    private void scheduleWakeupAlarm(Boolean isChecked) {
        Intent intent = new Intent();
        intent.setAction("com.sk.intent.action.PLAY_ALARM");
        // The same action and request code 0 yield a matching PendingIntent, which lets the cancel
        // branch below find this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService("alarm");
        if (isChecked.booleanValue()) {
            int hour = Integer.parseInt(MusicApplication.getPrefString("WAKEUP_TIME_HH", "07"));
            int minute = Integer.parseInt(MusicApplication.getPrefString("WAKEUP_TIME_MM", "00"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Integer.parseInt throws if
            // the stored hour or minute is not numeric.
            calendar.set(11, hour);
            calendar.set(12, minute);
            calendar.set(13, 0);
            // A time already passed today moves to tomorrow.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // Field 5 is DATE. For example, a 07:00 alarm set at 08:15 fires at 07:00 the next
                // day.
                calendar.add(5, 1);
            }
            // Type 0 is RTC_WAKEUP. The alarm repeats every 86,400,000 ms, which is one day.
            alarmMgr.setRepeating(0, calendar.getTimeInMillis(), 86400000L, pi);
            long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
            // Splits the wait for the toast, so 5,430,000 ms shows "1Hr, 30 Min and 30 Sec". Hours
            // wrap at 24, and the wait stays within about a day.
            int seconds = (int) ((diff / 1000) % 60);
            int minutes = (int) ((diff / 60000L) % 60);
            int hours = (int) ((diff / 3600000) % 24);
            Toast.makeText(this.context, "Alarm will play after " + hours + "Hr, " + minutes + " Min and " + seconds + " Sec", 0).show();
            Log.d(this.TAG, "Alarm scheduled for  " + hours + " : " + minutes + " : " + seconds);
            return;
        }
        // Cancels the scheduled alarm, then the PendingIntent itself.
        Toast.makeText(this.context, "Alarm dismissed", 0).show();
        alarmMgr.cancel(pi);
        pi.cancel();
        Log.d(this.TAG, "Alarm Canceled");
    }

    private void scheduleSleepTimer(boolean isPlaying) {
        long sleepTimerDelay;
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction("STOP");
        // This STOP intent and request code 0 must stay unchanged for cancel to match the alarm
        // set earlier.
        PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService("alarm");
        if (isPlaying) {
            String duration = MusicApplication.getPrefString("DURATION", "30");
            // Converts minutes to milliseconds, so "30" gives 1,800,000 ms. Long.parseLong throws
            // on a non-numeric value.
            long sleepTimerDelay2 = Long.parseLong(duration) * 60;
            sleepTimerDelay = sleepTimerDelay2 * 1000;
            // Type 2 is ELAPSED_REALTIME_WAKEUP, so wall-clock changes do not move the stop time.
            alarmMgr.set(2, SystemClock.elapsedRealtime() + sleepTimerDelay, pi);
        } else {
            alarmMgr.cancel(pi);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_layout;
    }
}
