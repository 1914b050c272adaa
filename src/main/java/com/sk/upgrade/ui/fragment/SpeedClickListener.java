/*
 * Forwards debounced clicks on the speed button to the fragment's onClick, passing the clicked
 * view so the shared handler knows its source.
 */
package com.sk.upgrade.ui.fragment;

import android.view.View;

class SpeedClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PlayerUIFragment_ViewBinding binding;

  final PlayerUIFragment fragment;

  SpeedClickListener(
      PlayerUIFragment_ViewBinding binding,
      PlayerUIFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
