/*
 * Dagger Android injector for SongListFragment; its Builder is seeded with the fragment instance
 * and builds the injector.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.fragment.SongListFragment;

import dagger.android.AndroidInjector;

public interface SongListFragmentSubcomponent extends AndroidInjector<SongListFragment> {
	public abstract class Builder extends AndroidInjector.Builder<SongListFragment> { }
}
