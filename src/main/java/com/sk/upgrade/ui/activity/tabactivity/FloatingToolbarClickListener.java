/*
 * Forwards floating-toolbar clicks to TabActivity.OnItemClick, which opens PlayerUIActivity for a
 * result; the debounce base drops repeat clicks.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class FloatingToolbarClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  FloatingToolbarClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
