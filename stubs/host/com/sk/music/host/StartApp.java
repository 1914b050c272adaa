/*
 * The start program, run by the README's start command; not part of the app. It plays the device:
 * it taps the launcher icon (the launcher intent to SplashActivity, through MusicApplication),
 * follows the screens the app opens, prints what the tab screen shows and draws it to
 * target/screen.png.
 */
package com.sk.music.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs as one Robolectric test on a 360 by 640 dp hdpi screen: it starts the app's launch intent
 * through Device, keeps the first activity when Device.follow returns null, then prints the
 * visible tab titles, list rows and other texts of that screen's view tree and saves a PNG of it
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.install(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Device.start(app, launcher);
        System.out.println("Started " + splash.getClass().getSimpleName());
        Activity screen = Device.follow(splash);
        if (screen == null) {
            System.out.println("The splash screen stayed open");
            screen = splash;
        }
        System.out.println("Now showing " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        Device.idle(app);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew the screen to target/screen.png");
    }

    /** Prints the tabs, then each visible list row's texts. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder line = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) line.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            System.out.println(line);
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            System.out.println("List of " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows:");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder("  ");
                texts(list.getChildAt(i), row);
                System.out.println(row);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(" | ");
        }
    }
}
