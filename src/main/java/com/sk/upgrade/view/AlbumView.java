/*
 * View contract that receives album items plus BaseView's error and progress calls.
 */
package com.sk.upgrade.view;

import com.sk.upgrade.model.MediaItem;

import java.util.List;

public interface AlbumView extends BaseView {
    void showAlbums(List<MediaItem> mediaItems);
}
