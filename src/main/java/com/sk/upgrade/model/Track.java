/*
 * Serializable, cloneable song record with number, id, title, artist, album and duration, built
 * either all at once or empty and then filled through setters. equals treats a shared id as the
 * same track and otherwise compares title and duration; SongAdapter relies on this to find the
 * playing track after reordering.
 */
package com.sk.upgrade.model;

import com.sk.upgrade.listener.ListItem;

import java.io.Serializable;
import java.util.Objects;

public class Track implements Serializable, ListItem , Cloneable{
    private int trackNumber;
    private long id;
    private String title;
    private String artist;
    private String album;
    private long duration;

    /**
     * Empty track to be filled through setters; album has no setter, so it stays null here.
     */
    public Track() {

    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Copies every field through Object.clone; Cloneable keeps it from throwing, and the String
     * fields are shared, not copied.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getId() {
        return id;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    /**
     * Two tracks match when id is equal, or else when title and duration are both equal.
     * SongAdapter uses this to find the playing track after a move.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Track))
            return false;
        Track other = (Track)obj;
        // Matching ids decide outright: ids 7 and 7 are equal even with different titles. With ids
        // 7 and 8, title and duration decide, and this track's title must be non-null.
        if(id == other.id)
            return  true;
        return title.equals(other.title) && duration == other.duration;

    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, artist, album);
    }

    public Track(int trackNumber, long id, String title, String artist, String album, long duration) {
        this.trackNumber = trackNumber;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {

        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
