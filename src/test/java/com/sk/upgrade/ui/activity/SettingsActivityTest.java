/*
 * Checks SettingsActivity: the sleep timer with its alarm and STOP service intent, pause on flip
 * with its sensor listener, the track filters, the wake-up and next-track boxes, and the theme
 * picker. Each choice is read back from MusicApplication preferences, the snackbar text or the
 * shadow alarm and sensor managers. A theme choice recreates the screen and makes back return
 * RESULT_OK, which in turn recreates the tabs. setUp loads the song query into MusicService so
 * playback can be started.
 */
package com.sk.upgrade.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.receiver.PauseFlipManager;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;
    /**
     * Shadowed AlarmManager used to read the one scheduled sleep alarm and to fire it.
     */
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        MusicService.setSongIndex(0);
        alarms = (AlarmManager) app.getSystemService(Activity.ALARM_SERVICE);
    }

    @Test
    public void settingsFromTheMoreMenuSaveEachChoiceAndReturnOkAfterATheme() {
        // An accelerometer is added so pause on flip has a sensor to register its listener with;
        // hasListener checks that below.
        SensorManager sensors = (SensorManager) app.getSystemService(Activity.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<TabActivity> tabScreen = open(TabActivity.class, new Intent(app, TabActivity.class));
        TabActivity tab = tabScreen.get();
        tab.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_settings).performClick();
        // Settings is started for a result with request code 0; the same intent later carries the
        // result back to the tabs.
        ShadowActivity.IntentForResult request = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(0, request.requestCode);
        // The recorded intent is started by hand, so the settings screen is built from exactly
        // what the tabs sent.
        ActivityController<SettingsActivity> screen = open(SettingsActivity.class, request.intent);
        SettingsActivity settings = screen.get();

        // The alarm time is bounded by before + 15 min and now + 15 min, that is 900000 ms either
        // side of the choice.
        long before = SystemClock.elapsedRealtime();
        chooseInterval(settings, R.id.tvSleepInterval_value, R.id.radio15);
        assertEquals("true", MusicApplication.getPrefString("SLEEP_TIMER", null));
        assertEquals("15", MusicApplication.getPrefString("DURATION", null));
        // Right after a choice the label reads "15 Minute(s)"; after the recreate below it reads
        // "15 Minute".
        assertEquals("15 Minute(s)", settings.tvSleepInterval.getText().toString());
        assertEquals("Music player will sleep after: 15 Minute", snackbar(settings).getText().toString());
        // Exactly one alarm must be scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 15 * 60000 && alarm.triggerAtTime <= SystemClock.elapsedRealtime() + 15 * 60000);
        // The alarm's pending intent must start MusicService with the action STOP.
        ShadowPendingIntent stop = shadowOf(alarm.operation);
        assertTrue(stop.isService());
        assertEquals("STOP", stop.getSavedIntent().getAction());
        assertEquals(MusicService.class.getName(), stop.getSavedIntent().getComponent().getClassName());

        // Three clicks turn pause on flip on, off and on again, so it is checked as on after the
        // recreate.
        click(settings, R.id.chkPause);
        PauseFlipManager flip = PauseFlipManager.getInstance();
        assertEquals("true", MusicApplication.getPrefString("PAUSE_FLIP", null));
        assertTrue(shadowOf(sensors).hasListener(flip));
        assertEquals("Pause on flip is On", snackbar(settings).getText().toString());
        click(settings, R.id.chkPause);
        assertEquals("false", MusicApplication.getPrefString("PAUSE_FLIP", null));
        assertFalse(shadowOf(sensors).hasListener(flip));
        assertEquals("Pause on flip is Off", snackbar(settings).getText().toString());
        click(settings, R.id.chkPause);

        // Nine songs with both filters on; after the two clicks below both are off and the query
        // returns 11.
        assertEquals(9, new MediaStoreQuery(app).querySongs().size());
        click(settings, R.id.chk_short_duration);
        click(settings, R.id.chk_whatsapp);
        assertEquals("false", MusicApplication.getPrefString("HIDE_MINI_TRACKS", null));
        assertEquals("false", MusicApplication.getPrefString("HIDE_WHATSAPP_TRACKS", null));
        assertEquals(11, new MediaStoreQuery(app).querySongs().size());
        click(settings, R.id.chkWakeup);
        click(settings, R.id.chkNext);
        assertEquals("true", MusicApplication.getPrefString("WAKEUP_ALARM", null));
        assertEquals("true", MusicApplication.getPrefString("NEXT_TRACK", null));

        // Thirteen swatches, all laid out; position 10 selects ThemeGreen.
        RecyclerView swatches = openThemes(settings);
        assertEquals(13, swatches.getAdapter().getItemCount());
        assertEquals(13, swatches.getChildCount());
        swatches.findViewHolderForAdapterPosition(10).itemView.performClick();
        Device.idle(app);
        assertEquals(R.style.ThemeGreen, MusicApplication.getPrefInt("THEME", 0));
        // The theme choice recreated the screen, so the controller now holds a new instance.
        SettingsActivity reopened = screen.get();
        assertNotSame(settings, reopened);
        TypedValue primary = new TypedValue();
        reopened.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The new instance resolves colorPrimary from the chosen theme.
        assertEquals(0xFF556E06, primary.data);
        // The sleep timer is on from the 15-minute choice, and pause on flip from the third click;
        // the filters stay off.
        for (int box : new int[]{R.id.chkSleepTimer, R.id.chkPause, R.id.chkWakeup, R.id.chkNext}) {
            assertTrue(((CheckBox) reopened.findViewById(box)).isChecked());
        }
        assertFalse(((CheckBox) reopened.findViewById(R.id.chk_short_duration)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.chk_whatsapp)).isChecked());
        assertEquals("15 Minute", reopened.tvSleepInterval.getText().toString());

        // After a theme change, back returns RESULT_OK.
        reopened.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(reopened).getResultCode());
        // Handing that result to the tabs makes them recreate, so their controller holds a new
        // instance.
        shadowOf(tab).receiveResult(request.intent, Activity.RESULT_OK, null);
        Device.idle(app);
        assertNotSame(tab, tabScreen.get());
    }

    @Test
    public void themeChoiceDrivesThemeColorsAndSnackbarWhileCancelChangesNothing() {
        ActivityController<SettingsActivity> screen = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        SettingsActivity settings = screen.get();
        openThemes(settings);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Cancel closes the picker and changes nothing: the same instance remains and no THEME
        // preference is written.
        popup.getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(popup.isShowing());
        Device.idle(app);
        assertSame(settings, screen.get());
        // -1 is returned only because no THEME value was stored.
        assertEquals(-1, MusicApplication.getPrefInt("THEME", -1));
        assertEquals(0xFFC52B2B, ThemeColors.getPrimaryColor());

        RecyclerView swatches = openThemes(settings);
        popup = shadowOf(app).getLatestPopupWindow();
        // Position 7 changes the primary color and the icon tint, and the screen is recreated.
        swatches.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertFalse(popup.isShowing());
        Device.idle(app);
        settings = screen.get();
        assertEquals(0xFFE81E63, ThemeColors.getPrimaryColor());
        assertEquals(0xFFFF73A3, ThemeColors.getIconTintColor());
        // An interval is chosen only to show a snackbar. Its bar is two parents above the text
        // view, and its color is checked after the theme change.
        chooseInterval(settings, R.id.tvInterval_text, R.id.radio5);
        View bar = (View) snackbar(settings).getParent().getParent();
        assertEquals(0xFFA21545, ((ColorDrawable) bar.getBackground()).getColor());

        // The themed screen is destroyed before a new one opens. The new screen, with no theme
        // change, returns RESULT_CANCELED at back.
        screen.pause().stop().destroy();
        SettingsActivity plain = open(SettingsActivity.class, new Intent(app, SettingsActivity.class)).get();
        plain.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());
    }

    @Test
    public void sleepTimerDefaultsTo30ReplacesItsAlarmStopsPlaybackAndOffCancels() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class)).get();
        // Opening the screen writes a default duration of "30" while the timer stays off.
        assertEquals("30", MusicApplication.getPrefString("DURATION", null));
        assertEquals("30 Minute", settings.tvSleepInterval.getText().toString());
        assertFalse(settings.chkSleepTimer.isChecked());

        long before = SystemClock.elapsedRealtime();
        // Choosing 1 and then 20 leaves one alarm, 20 minutes (1200000 ms) out, so the later
        // choice replaced the earlier alarm.
        chooseInterval(settings, R.id.tvInterval_text, R.id.radio1);
        chooseInterval(settings, R.id.tvInterval_text, R.id.radio20);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertTrue(alarm.triggerAtTime >= before + 20 * 60000 && alarm.triggerAtTime <= SystemClock.elapsedRealtime() + 20 * 60000);
        assertTrue(settings.chkSleepTimer.isChecked());

        // Playback is started through the playlist loaded in setUp so firing the alarm has
        // something to stop.
        app.startService(new Intent(app, MusicService.class).setAction("PLAY_LIST_LOADED"));
        Device.idle(app);
        assertTrue(MusicService.getPlaybackStatus().isPlaying());
        // Firing the alarm sends its STOP intent, after which playback is no longer playing.
        shadowOf(alarms).fireAlarm(alarm);
        Device.idle(app);
        assertFalse(MusicService.getPlaybackStatus().isPlaying());

        // Choosing 10 and then Off cancels the alarm and turns the timer off, but DURATION keeps
        // "10".
        chooseInterval(settings, R.id.tvInterval_text, R.id.radio10);
        chooseInterval(settings, R.id.tvInterval_text, 0);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("false", MusicApplication.getPrefString("SLEEP_TIMER", null));
        assertEquals("10", MusicApplication.getPrefString("DURATION", null));
        assertFalse(settings.chkSleepTimer.isChecked());
        assertEquals("Sleep timer is Off", snackbar(settings).getText().toString());
    }

    /**
     * Builds the activity through resume and idles, so its views and any posted work are ready.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Device.idle(app);
        return controller;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.idle(app);
    }

    /** Opens the interval popup from the given view and clicks a radio button; 0 is the first one, "Off". */
    private void chooseInterval(SettingsActivity settings, int opener, int radio) {
        // The popup is opened from the given view and must be showing before a radio button is
        // clicked.
        click(settings, opener);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RadioGroup group = popup.getContentView().findViewById(R.id.radioGroup);
        (radio == 0 ? group.getChildAt(0) : group.findViewById(radio)).performClick();
        // The popup closes after any choice, Off included.
        assertFalse(popup.isShowing());
        Device.idle(app);
    }

    /**
     * Opens the theme picker and returns its swatch list. The popup stays open until a swatch or
     * Cancel is clicked.
     */
    private RecyclerView openThemes(SettingsActivity settings) {
        click(settings, R.id.iv_theme_color_picker);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.rv_theme_colors);
    }

    /**
     * Asserts exactly one alarm is scheduled and returns it.
     */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    /** The text view of the snackbar shown last on the screen. */
    private static TextView snackbar(Activity activity) {
        // A one-element array lets the recursive search return its match. It stays null if no
        // snackbar text view is found.
        TextView[] found = new TextView[1];
        find(activity.getWindow().getDecorView(), found);
        return found[0];
    }

    private static void find(View view, TextView[] found) {
        // Each match overwrites the last, so the last snackbar text in depth-first order wins.
        if (view.getId() == R.id.snackbar_text) found[0] = (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
