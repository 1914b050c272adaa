/*
 * View contract that receives track lists plus BaseView's error and progress calls.
 */
package com.sk.upgrade.view;

import com.sk.upgrade.model.Track;

import java.util.List;

public interface SongView extends BaseView {
    void showSongs(List<Track> tracks);
}
