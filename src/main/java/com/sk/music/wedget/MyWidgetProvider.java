/*
 * Forwards each home screen widget update to the music service, passing the ids of the widgets to
 * refresh in the start intent.
 */
package com.sk.music.wedget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sk.upgrade.service.MusicService;

public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.w("MyWidgetProvider", "onUpdate method called");
        Intent intent = new Intent(context.getApplicationContext(), MusicService.class);

        // The service can read the ids back under the standard widget ids key.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(intent);
    }

}
