/*
 * Forwards search-icon clicks to TabActivity.OnItemClick, which starts SearchActivity; the
 * debounce base drops repeat clicks until its posted re-enable runs.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class SearchClickListener extends butterknife.internal.DebouncingOnClickListener {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  SearchClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnItemClick(view);
  }
}
