/*
 * Dagger Android injector for PlayerUIActivity; its Builder is seeded with the activity instance
 * and builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.PlayerUIActivity;

import dagger.android.AndroidInjector;

public interface PlayerUIActivitySubcomponent extends AndroidInjector<PlayerUIActivity> {
	public abstract class Builder extends AndroidInjector.Builder<PlayerUIActivity> { }
}
