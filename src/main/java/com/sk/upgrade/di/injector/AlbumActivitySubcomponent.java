/*
 * Dagger Android injector for AlbumActivity; its Builder is seeded with the activity instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.AlbumActivity;

import dagger.android.AndroidInjector;

public interface AlbumActivitySubcomponent extends AndroidInjector<AlbumActivity> {
	public abstract class Builder extends AndroidInjector.Builder<AlbumActivity> { }
}
