/*
 * The host's stand-in for the device's media store (Android's media provider, authority "media"); not part of
 * the app. It keeps audio rows for the volumes "external" and "internal" in an in-memory SQLite database,
 * filled from media.csv (stubs/data) when it is created, with albums and artists as views grouped over the
 * audio rows. The app's projection, selection, arguments and sort order go to SQLite as given.
 * Register it with Robolectric.setupContentProvider(MediaStoreStub.class, "media") (Device.install does).
 */
package com.sk.music.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers content://media/{external|internal}/audio/{media|albums|artists}[/id]. With an id appended, a
 * call works on that row only.
 */
public class MediaStoreStub extends ContentProvider {

    private static final List<String> VOLUMES = Arrays.asList("external", "internal");

    private static final List<String> KINDS = Arrays.asList("media", "albums", "artists");

    /** The CSV columns that are audio columns too; the rest are tags or days_ago. */
    private static final List<String> AUDIO_COLUMNS =
            Arrays.asList("_id", "title", "artist", "album", "track", "duration", "_data");

    private SQLiteDatabase db;

    /**
     * Reads media.csv from the class path: one ContentValues per track, keyed by the header's names, every
     * value a string.
     */
    public static List<ContentValues> readTracks() {
        List<ContentValues> tracks = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MediaStoreStub.class.getResourceAsStream("/media.csv"), StandardCharsets.UTF_8))) {
            String[] header = in.readLine().split(",", -1);
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isEmpty()) continue;
                String[] fields = line.split(",", -1);
                ContentValues track = new ContentValues();
                for (int i = 0; i < header.length; i++) {
                    track.put(header[i], fields[i]);
                }
                tracks.add(track);
            }
        } catch (IOException e) {
            throw new IllegalStateException("media.csv unreadable", e);
        }
        return tracks;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : VOLUMES) {
            db.execSQL("CREATE TABLE " + volume + "_media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _size INTEGER, mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                    + " album_id INTEGER, track INTEGER, duration INTEGER, date_added INTEGER,"
                    + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
            // The app reads album_key and artist_key with getInt, so the keys are the numeric ids.
            db.execSQL("CREATE VIEW " + volume + "_albums AS SELECT album_id AS _id, album_id,"
                    + " album_id AS album_key, album, artist, NULL AS album_art, COUNT(*) AS numsongs"
                    + " FROM " + volume + "_media WHERE is_music=1 GROUP BY album_id");
            db.execSQL("CREATE VIEW " + volume + "_artists AS SELECT artist_id AS _id,"
                    + " artist_id AS artist_key, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM " + volume + "_media WHERE is_music=1 GROUP BY artist_id");
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Integer> albumIds = new HashMap<>();
        Map<String, Integer> artistIds = new HashMap<>();
        for (ContentValues track : readTracks()) {
            ContentValues row = new ContentValues();
            for (String column : AUDIO_COLUMNS) {
                row.put(column, track.getAsString(column));
            }
            String album = track.getAsString("album"), artist = track.getAsString("artist");
            if (!albumIds.containsKey(album)) albumIds.put(album, albumIds.size() + 1);
            if (!artistIds.containsKey(artist)) artistIds.put(artist, artistIds.size() + 1);
            row.put("album_id", albumIds.get(album));
            row.put("artist_id", artistIds.get(artist));
            row.put("date_added", now - track.getAsLong("days_ago") * 86400);
            row.put("mime_type", "audio/mpeg");
            db.insertOrThrow("external_media", null, row);
        }
        return true;
    }

    /** The table or view a uri names. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || segments.size() > 4 || !VOLUMES.contains(segments.get(0))
                || !"audio".equals(segments.get(1)) || !KINDS.contains(segments.get(2))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0) + "_" + segments.get(2);
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() == 4;
    }

    /** The selection, narrowed to the appended id when there is one. */
    private static String where(Uri uri, String selection) {
        if (!hasId(uri)) return selection;
        return TextUtils.isEmpty(selection) ? "_id=?" : "(" + selection + ") AND _id=?";
    }

    /** The selection's arguments, followed by the appended id when there is one. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!hasId(uri)) return selectionArgs;
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        args.add(String.valueOf(ContentUris.parseId(uri)));
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (!hasId(uri) || !table(uri).endsWith("_media")) return null;
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (hasId(uri) || !table.endsWith("_media")) {
            throw new UnsupportedOperationException("Invalid URI for insert " + uri);
        }
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (!table.endsWith("_media")) {
            throw new UnsupportedOperationException("Invalid URI for delete " + uri);
        }
        return db.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no media rows");
    }
}
