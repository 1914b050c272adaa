/*
 * Sets up app-wide state when the process starts and exposes it through static members: the app
 * context, a private preferences store, the theme colours and two track filter flags. onCreate
 * sets up crash reporting through Crashlytics, then builds the dependency component that fills the
 * activity and service injectors, then opens preferences and reads the flags. The static
 * preference helpers work only after onCreate has set prefs; called earlier, they throw a
 * NullPointerException.
 */
package com.sk.upgrade;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.sk.upgrade.di.MusicAppComponent;
import com.sk.upgrade.di.MusicComponent;
import com.sk.upgrade.theme.ThemeColors;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import io.fabric.sdk.android.Fabric;

public class MusicApplication extends MultiDexApplication implements HasActivityInjector, HasServiceInjector {

    private String tag = MusicApplication.class.getSimpleName();

    /**
     * Both injectors are filled by component.inject in initInjector, and activityInjector() and
     * serviceInjector() return them, so both methods return null until that call has run.
     */
    DispatchingAndroidInjector<Service> serviceInjector;

    DispatchingAndroidInjector<Activity> activityInjector;

    private static SharedPreferences prefs;

    private static Context appContext;

    public static long trackTimeout = 10000;

    public static boolean hideMiniTracks = true;
    public static boolean hideWhatsappTracks = true;

    public static ThemeColors themeColors;

    public static int getPrefInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putPrefInt(String key, int value) {
        // apply saves to disk in the background, but the new value can be read from prefs right
        // away.
        prefs.edit().putInt(key, value).apply();
    }

    public static String getPrefString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putPrefString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        initCrashlytics();
        initInjector();

        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        themeColors = new ThemeColors(this);

        // The flags are stored as text. A missing key counts as true, any casing of "true" such as
        // "TRUE" gives true, and any other value, for example "no", gives false.
        hideMiniTracks = getPrefString("HIDE_MINI_TRACKS", "true").equalsIgnoreCase("true");

        hideWhatsappTracks = getPrefString("HIDE_WHATSAPP_TRACKS", "true").equalsIgnoreCase("true");
    }

    private void initCrashlytics() {
            // Crashlytics with its core explicitly enabled
            Crashlytics crashlyticsKit = new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder().disabled(false).build())
                    .build();

            Fabric.with(this, crashlyticsKit);

        Fabric.with(this, new Crashlytics());

    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    private void initInjector() {
        MusicComponent.Builder builder = MusicAppComponent.builder();

        builder.application(this);

        MusicComponent component = builder.build();
        component.inject(this);
    }

}
