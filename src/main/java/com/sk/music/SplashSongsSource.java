package com.sk.music;

import com.sk.upgrade.model.Track;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits exactly one list, then completes.
 */
class SplashSongsSource implements ObservableOnSubscribe<List<Track>> {
    final SplashActivity activity;

    SplashSongsSource(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void subscribe(ObservableEmitter<List<Track>> e) {
        List<Track> playlist = activity.songRepository.querySongs(false);
        // Falls back to the default query when the stored songs are null or empty. The fallback
        // may itself be empty or null; null is sent as an empty list, since RxJava refuses null.
        if (playlist == null || playlist.isEmpty()) {
            playlist = activity.defaultSongs.querySongs();
        }

        e.onNext(playlist != null ? playlist : new ArrayList<Track>());
        e.onComplete();
    }
}
