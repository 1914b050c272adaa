/*
 * Forwards play-button clicks to TabActivity.OnItemClick, which swaps the icon and sends PLAY to
 * MusicService; the debounce base drops repeat clicks.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class PlayClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  PlayClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
