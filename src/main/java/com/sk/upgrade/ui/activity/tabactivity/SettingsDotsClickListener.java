/*
 * Forwards clicks on the title-bar dots to TabActivity.OnItemClick, which passes the clicked view
 * to MoreMenu.showMoreMenu; repeat clicks are debounced.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class SettingsDotsClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  SettingsDotsClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
