/*
 * Forwards previous-button clicks to TabActivity.OnItemClick, which sends a PREV action to
 * MusicService; the debounce base drops repeat clicks.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class PrevClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  PrevClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
