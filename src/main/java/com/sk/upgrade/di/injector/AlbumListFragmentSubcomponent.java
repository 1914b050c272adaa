/*
 * Dagger Android injector for AlbumListFragment; its Builder is seeded with the fragment instance
 * and builds the injector.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.fragment.AlbumListFragment;

import dagger.android.AndroidInjector;

public interface AlbumListFragmentSubcomponent extends AndroidInjector<AlbumListFragment> {
	public abstract class Builder extends AndroidInjector.Builder<AlbumListFragment> { }
}
