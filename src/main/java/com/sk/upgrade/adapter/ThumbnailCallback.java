/*
 * Receives a cover thumbnail for one MediaAdapter row on the main thread and puts it into that
 * holder's cover view; on error it shows the adapter's placeholder drawable instead. Subscription
 * and completion need no action.
 */
package com.sk.upgrade.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

class ThumbnailCallback implements io.reactivex.Observer<BitmapDrawable> {
    final MediaAdapter adapter;
    final MediaAdapter.MediaViewHolder holder;
    final Context context;

    ThumbnailCallback(MediaAdapter adapter, MediaAdapter.MediaViewHolder holder, Context context) {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;

    }

    @Override
    public void onNext(BitmapDrawable drawable) {
        // A null drawable leaves the cover as it was.
        if(drawable != null)
            holder.coverView.setImageDrawable(drawable);

    }

    @Override
    public void onError(Throwable e) {
        holder.coverView.setImageDrawable(context.getResources().getDrawable(adapter.placeholderResId));

    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }
}
