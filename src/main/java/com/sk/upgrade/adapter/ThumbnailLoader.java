/*
 * Decodes a MediaItem's cover thumbnail file into a drawable, emits it once, then completes.
 */
package com.sk.upgrade.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sk.upgrade.model.MediaItem;

class ThumbnailLoader implements io.reactivex.ObservableOnSubscribe<BitmapDrawable> {

    final MediaAdapter adapter;
    final MediaItem item;

    ThumbnailLoader(MediaAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<BitmapDrawable> e) {
        // In RxJava 2, a null onNext, as when the file can't be decoded, or a failed cast becomes
        // an error, so ThumbnailCallback shows the placeholder.
        e.onNext((BitmapDrawable) Drawable.createFromPath(item.getCoverThumb()));
        e.onComplete();
    }
}
