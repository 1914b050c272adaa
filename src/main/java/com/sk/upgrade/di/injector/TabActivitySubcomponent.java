/*
 * Dagger Android injector for TabActivity; its Builder is seeded with the activity instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import dagger.android.AndroidInjector;

public interface TabActivitySubcomponent extends AndroidInjector<TabActivity> {
	public abstract class Builder extends AndroidInjector.Builder<TabActivity> { }
}
