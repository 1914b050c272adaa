/*
 * Stores tracks in one SQLite table, play_list, and reads them back as Track lists, with the
 * favorite column marking which group each row belongs to. A single DatabaseHelper sits in a
 * static field; the first PlaylistDao(Context) call creates it and every instance shares it, so
 * each query and write method depends on that constructor having run once. Writes go through
 * compiled statements inside transactions. Errors raised while reading cursors or binding and
 * executing statements are printed, not thrown. Reads return null, not an empty list, when nothing
 * matches.
 */
package com.sk.upgrade.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.sk.upgrade.model.Track;

import java.util.ArrayList;
import java.util.List;

// Rows in play_list are told apart by the favorite column: "0" saved songs, "1" favorites, "2" playlist entries.
public class PlaylistDao {
    /**
     * Leaves the shared helper untouched, so an object built this way works only after some
     * PlaylistDao(Context) call has created it, because each method dereferences it.
     */
    public PlaylistDao() {
    }

    /**
     * Returns playlist rows (favorite 2), one per song_id because of the GROUP BY, ordered by _id
     * descending. For example, rows with song_ids 5, 7, 5 give two tracks. Each track's
     * trackNumber is its 0-based position, taken from list.size() before the add. Yields null when
     * no rows match.
     */
    public List<Track> getAllSongs() {
        Cursor c = instance.getReadableDatabase().query("play_list", null, "favorite=?", new String[]{String.valueOf(2)}, "song_id", null, "_id DESC");
        List<Track> list = null;
        try {
            if (c.getCount() > 0) {
                list = new ArrayList<>();
                while (c.moveToNext()) {
                    Track song = new Track();
                    song.setTrackNumber(list.size());
                    // The song_id and artist columns are read back as insertSong writes them.
                    song.setId(c.getInt(c.getColumnIndex("song_id")));
                    song.setArtist(c.getString(c.getColumnIndex("artist")));
                    song.setTitle(c.getString(c.getColumnIndex("title")));
                    song.setDuration(c.getInt(c.getColumnIndex("duration")));
                    list.add(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Each call inserts a new row, so adding the same track twice stores two rows, which
     * getAllSongs then collapses by song_id.
     */
    public void addToPlaylist(Track track) {
        insertSong(track, "2");
    }

    /**
     * True when at least one favorite row carries this track's id, compared as its decimal string,
     * which is the form insertSong stores. Returns false if counting throws.
     */
    public boolean isFavorite(Track track) {
        Cursor c = instance.getReadableDatabase().query("play_list", null, "favorite=? and song_id=?", new String[] {"1", track.getId()+""}, null, null, "title");
        try {
            int count = c.getCount();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Deletes every favorite row for this id, so duplicates from repeated addFavorite calls all
     * go. Saved and playlist rows with the same id are kept.
     */
    public void removeFavorite(Track track) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            SQLiteStatement sql = db.compileStatement("DELETE FROM play_list WHERE song_id=? and favorite=?");
            sql.bindString(1, track.getId() +"");
            sql.bindString(2, "1");
            sql.execute();
            sql.clearBindings();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Opens music.db at version 3 and creates the play_list schema when the database is new.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        // If you change the database schema, you must increment the database version.
        private static final int DATABASE_VERSION = 3;
        private static final String DATABASE_NAME = "music.db";

        private DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The album column is created, but no insert in this class fills it, so it stays null.
            db.execSQL("CREATE TABLE play_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id VARCHAR,title VARCHAR,album VARCHAR,artist VARCHAR,duration INTEGER,favorite INTEGER)");
        }

        /**
         * Any version change drops the table before recreating it, so all saved, favorite and
         * playlist rows are lost, e.g. when moving from version 2 to 3.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS play_list");
            onCreate(db);
        }
    }

    /**
     * Shared by all PlaylistDao objects. Volatile plus the second null check under the class lock
     * means two threads constructing at once still build a single helper. The Context from the
     * first call is the one kept.
     */
    private static volatile DatabaseHelper instance;

    public PlaylistDao(Context context) {
        if (instance == null) {
            synchronized (PlaylistDao.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
    }

    /**
     * Removes every saved row (favorite 0). Its only caller is saveSongs, so this transaction
     * always nests inside that one, and the delete commits or rolls back with the outer
     * transaction.
     */
    private void clearSavedSongs() {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            db.beginTransaction();
            SQLiteStatement sql = db.compileStatement("DELETE FROM play_list WHERE favorite=?");
            sql.bindString(1, "0");
            sql.executeUpdateDelete();
            sql.clearBindings();
            sql.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * With true, reads favorites in insertion order (_id). With false, reads saved songs sorted by
     * title. There is no GROUP BY, so a track favorited twice appears twice. Returns null when
     * nothing matches.
     */
    public List<Track> querySongs(boolean favorite) {
        Cursor c = instance.getReadableDatabase().query("play_list", null, "favorite=?", new String[]{favorite ? "1" : "0"}, null, null, favorite ? "_id" : "title");
        List<Track> list = null;
        try {
            if (c.getCount() > 0) {
                list = new ArrayList<>();
                while (c.moveToNext()) {
                    Track song = new Track();
                    song.setTrackNumber(list.size());
                    song.setId(c.getInt(c.getColumnIndex("song_id")));
                    song.setArtist(c.getString(c.getColumnIndex("artist")));
                    song.setTitle(c.getString(c.getColumnIndex("title")));
                    song.setDuration(c.getInt(c.getColumnIndex("duration")));
                    list.add(song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Returns true in every case, because a failed insert is only printed inside insertSong.
     */
    public boolean addFavorite(Track track) {
        insertSong(track, "1");
        return true;
    }

    /**
     * Writes one row in its own transaction. The id is bound as text and the duration as a long,
     * and the statement is closed after the transaction ends, whether or not the insert succeeded.
     */
    private void insertSong(Track track, String favorite) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement sql = db.compileStatement("INSERT INTO play_list (song_id,artist,title,duration,favorite) VALUES(?,?,?,?,?)");
        try {
            sql.bindString(1, track.getId() +"");
            // A null artist or title makes the bind throw; the row is rolled back and only a stack
            // trace is printed.
            sql.bindString(2, track.getArtist());
            sql.bindString(3, track.getTitle());
            sql.bindLong(4, track.getDuration());
            sql.bindString(5, favorite);
            sql.execute();
            sql.clearBindings();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            sql.close();
        }
    }

    /**
     * Replaces all saved rows with the given list, in list order, in one transaction. A null or
     * empty list returns before clearing, so the previous saved songs remain.
     */
    public void saveSongs(List<Track> songs) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        SQLiteDatabase db = instance.getWritableDatabase();
        SQLiteStatement sql = db.compileStatement("INSERT INTO play_list (song_id,artist,title,duration,favorite) VALUES(?,?,?,?,?)");
        try {
            db.beginTransaction();
            // The clear runs inside this transaction, so if an insert below fails the old saved
            // rows stay.
            clearSavedSongs();
            for (Track it : songs) {
                sql.clearBindings();
                sql.bindString(1, it.getId() +"");
                sql.bindString(2, it.getArtist());
                sql.bindString(3, it.getTitle());
                sql.bindLong(4, it.getDuration());
                sql.bindString(5, "0");
                sql.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            sql.close();
        }
    }
}
