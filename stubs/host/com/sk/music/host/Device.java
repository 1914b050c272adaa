/*
 * The host's part of the device, shared by the tests and the start program; not part of the app. It sets up
 * what a phone would hold: the media store stand-in, the player's and the tag reader's knowledge of each
 * track in media.csv (Robolectric's ShadowMediaPlayer and ShadowMediaMetadataRetriever), and the storage
 * read permission, granted as a user tapping Allow.
 */
package com.sk.music.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.service.MusicService;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    /** The one MusicService of the app, created when the app first binds or starts it. */
    public static ServiceController<MusicService> service;
    private static boolean created;
    private static int startId;

    private Device() {
    }

    public static void install(Application app) {
        // Each test is a new process: PlaylistDao's database helper, Butter Knife's click
        // debouncer (a static flag that a posted task, maybe dropped by an earlier test, re-enables)
        // and the LocalBroadcastManager (whose receivers include the fragments of an earlier test's
        // activities, never destroyed; their relayouts would move the clock) start over.
        reset(PlaylistDao.class, "instance", null);
        reset(DebouncingOnClickListener.class, "enabled", true);
        reset(LocalBroadcastManager.class, "mInstance", null);
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        for (ContentValues track : MediaStoreStub.readTracks()) {
            DataSource[] sources = {
                    DataSource.toDataSource(track.getAsString("_data")),
                    DataSource.toDataSource(app, ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getAsLong("_id")))};
            for (DataSource source : sources) {
                ShadowMediaPlayer.addMediaInfo(source,
                        new ShadowMediaPlayer.MediaInfo(track.getAsInteger("duration"), 0));
                tag(source, MediaMetadataRetriever.METADATA_KEY_TITLE, track.getAsString("title"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, track.getAsString("album"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, track.getAsString("artist"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_AUTHOR, track.getAsString("author"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_COMPOSER, track.getAsString("composer"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_GENRE, track.getAsString("genre"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, track.getAsString("bitrate"));
                tag(source, MediaMetadataRetriever.METADATA_KEY_DURATION, track.getAsString("duration"));
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        service = Robolectric.buildService(MusicService.class);
        created = false;
        Intent bind = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));
    }

    /**
     * Does what Android does between two steps of the app: runs the main looper, creates the
     * service once something binds or starts it, and hands it each intent passed to startService.
     */
    public static void idle(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!created && !shadowOf(app).getBoundServiceConnections().isEmpty()) create();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!created) create();
            service.withIntent(intent).startCommand(0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void create() {
        created = true;
        service.create();
    }

    /** Starts the activity that an intent names, as Android would, and lets it settle. */
    public static <T extends Activity> T start(Application app, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(app);
        return controller.get();
    }

    /** Waits (up to 5 s) for the activity to start another one, then starts that one. */
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Application app = from.getApplication();
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return start(app, next);
            idle(app);
            Thread.sleep(10);
        }
        return null;
    }

    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An empty CSV field is a tag the file lacks. */
    private static void tag(DataSource source, int key, String value) {
        if (!value.isEmpty()) ShadowMediaMetadataRetriever.addMetadata(source, key, value);
    }
}
