/*
 * Dagger Android injector for TrackInfoActivity; its Builder is seeded with the activity instance
 * and builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.TrackInfoActivity;

import dagger.android.AndroidInjector;

public interface TrackInfoActivitySubcomponent extends AndroidInjector<TrackInfoActivity> {
	public abstract class Builder extends AndroidInjector.Builder<TrackInfoActivity> { }
}
