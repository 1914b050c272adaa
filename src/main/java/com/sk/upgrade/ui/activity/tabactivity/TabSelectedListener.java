package com.sk.upgrade.ui.activity.tabactivity;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.c_2 {
  final TabActivity activity;

  TabSelectedListener(TabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f_2 tab) {
  }

  @Override
  public void b(TabLayout.f_2 tab) {
  }

  @Override
  public void c(TabLayout.f_2 tab) {
    // This shows the page at the tab's index, so tab order must match the adapter's pages.
    activity.viewPager.setCurrentItem(tab.c());
  }
}
