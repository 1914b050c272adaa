/*
 * Receives the splash screen's one song list on the main thread. A non-empty list goes to the
 * music service and the tab screen opens; otherwise the empty state shows. The subscription is
 * stored on the activity so that onDestroy can cancel it, and an error gives the same empty state.
 */
package com.sk.music;

import android.content.Intent;
import android.view.View;

import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class SplashSongsObserver implements Observer<List<Track>> {
    final SplashActivity activity;

    SplashSongsObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Without this, onDestroy would have nothing to dispose and a late result could still
        // reach a finished screen.
        activity.songsLoad = d;
    }

    @Override
    public void onNext(List<Track> tracks) {
        if(tracks != null && !tracks.isEmpty()) {
            MusicService.setPlaylist(tracks);
            Intent intent = new Intent(activity, TabActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A null or empty list leaves the splash screen open, showing the no-songs message and
            // icon in place of the spinner.
            activity.progressBar.setVisibility(View.GONE);
            activity.tvMessage.setText(R.string.message_no_songs);
            activity.ivEmptyIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed query shows the same no-songs state as an empty one.
        onNext(null);
    }

    @Override
    public void onComplete() {

    }
}
