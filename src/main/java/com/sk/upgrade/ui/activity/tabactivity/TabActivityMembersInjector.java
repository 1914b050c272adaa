/*
 * Static setters that write TabActivity's three injected fields from within its package.
 * dataManager and utils must hold values before initialize queries them, and androidInjector
 * before any fragment attaches.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.support.v4.app.Fragment;

import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;

import dagger.android.DispatchingAndroidInjector;

public final class TabActivityMembersInjector {

  public static void injectUtils(TabActivity instance, MediaStoreQuery utils) {
    instance.utils = utils;
  }

  public static void injectDataManager(TabActivity instance, PlaylistDao dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectAndroidInjector(
      TabActivity instance, DispatchingAndroidInjector<Fragment> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
