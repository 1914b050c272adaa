/*
 * Routes clicks on the optional equalizer button to the fragment's onClick, passing the clicked
 * view, after the library base class filters out rapid repeat clicks.
 */
package com.sk.upgrade.ui.fragment;

import android.view.View;

class EqualizerClickListener extends butterknife.internal.DebouncingOnClickListener {
  final PlayerUIFragment_ViewBinding binding;

  final PlayerUIFragment fragment;

  EqualizerClickListener(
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
