/*
 * Static setters for the two dispatching injectors that the application returns from
 * activityInjector() and serviceInjector(); until both are set, those methods return null.
 */
package com.sk.upgrade;

import android.app.Activity;
import android.app.Service;

import dagger.android.DispatchingAndroidInjector;


public final class MusicApplication_MembersInjector {

  public static void injectActivityInjector(MusicApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectServiceInjector(MusicApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }
}
