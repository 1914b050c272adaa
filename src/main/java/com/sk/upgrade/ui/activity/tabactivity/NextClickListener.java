package com.sk.upgrade.ui.activity.tabactivity;

import android.view.View;

class NextClickListener extends butterknife.a.b_2 {
  final TabActivity_ViewBinding binding;
  final TabActivity activity;

  NextClickListener(TabActivity_ViewBinding binding, TabActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    // Next clicks go to OnItemClick, which sends NEXT to the service.
    activity.OnItemClick(view);
  }
}
