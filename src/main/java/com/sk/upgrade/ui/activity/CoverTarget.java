package com.sk.upgrade.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sk.music.R;

// Shows a track's embedded cover in TrackInfoActivity
class CoverTarget extends BitmapImageViewTarget {
  final TrackInfoActivity activity;

  CoverTarget(TrackInfoActivity activity, ImageView iv) {
    super(iv);
    this.activity = activity;
  }

  @Override protected void setResource(Bitmap resource) {
    activity.ivCover.setImageBitmap(resource);
  }

  @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // A track without an embedded picture also ends here, and shows the default cover.
    activity.ivCover.setImageResource(R.drawable.default_cover);
  }
}
