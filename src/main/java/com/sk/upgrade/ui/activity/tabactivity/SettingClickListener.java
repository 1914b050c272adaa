/*
 * Forwards clicks on the iv_setting view to TabActivity.OnItemClick, whose switch picks the action
 * by view id; repeat clicks are debounced.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class SettingClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  SettingClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
