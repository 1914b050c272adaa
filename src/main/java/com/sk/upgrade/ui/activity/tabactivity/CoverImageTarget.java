/*
 * Glide target that puts one loaded cover bitmap on two TabActivity views: full-size on the list
 * background and clipped to a circle on the thumbnail. On failure both views fall back to bundled
 * drawables.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sk.music.R;

class CoverImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
  final TabActivity activity;

  CoverImageTarget(TabActivity activity, ImageView iv) {

    super(iv);
    this.activity = activity;
  }

  @Override protected void setResource(Bitmap resource) {
    activity.ivListCoverBg.setImageDrawable(new BitmapDrawable(resource));
    // The same bitmap backs both drawables; setCircular clips only the rounded copy used for the
    // thumbnail.
    android.support.v4.graphics.drawable.RoundedBitmapDrawable roundedBitmapDrawable =
        android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
    roundedBitmapDrawable.setCircular(true);
    activity.ivThumbImage.setImageDrawable(roundedBitmapDrawable);
  }

  @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
    activity.ivThumbImage.setImageResource(R.drawable.ic_song);
    activity.ivListCoverBg.setImageResource(R.drawable.default_cover);
  }
}
