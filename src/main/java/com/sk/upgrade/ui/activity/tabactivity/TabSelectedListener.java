/*
 * Turns a tab selection into a pager page change by position; unselect and reselect are ignored,
 * and swipes sync the other way through TabLayoutOnPageChangeListener.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
  final TabActivity activity;

  TabSelectedListener(TabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    activity.viewPager.setCurrentItem(tab.getPosition());
  }
}
