/*
 * Orders tracks by ascending track number and treats equal numbers as equal, so stable sorting
 * keeps their order; sortPlaylist uses it when shuffle is turned off.
 */
package com.sk.upgrade.service;

import com.sk.upgrade.model.Track;

import java.util.Comparator;

class TrackComparator implements Comparator<Track> {
    private final MusicService service;

    TrackComparator(MusicService service) {
        this.service = service;
    }

    @Override
    public int compare(Track track, Track t1) {
        if (track.getTrackNumber() != t1.getTrackNumber()) {
            return (track.getTrackNumber() > t1.getTrackNumber()) ? 1 : -1;
        }
        return 0;
    }
}
