/*
 * Dagger Android injector for SettingsActivity; its Builder is seeded with the activity instance
 * and builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.SettingsActivity;

import dagger.android.AndroidInjector;

public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
	public abstract class Builder extends AndroidInjector.Builder<SettingsActivity> { }
}
