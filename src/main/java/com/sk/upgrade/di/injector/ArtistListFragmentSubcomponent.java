/*
 * Dagger Android injector for ArtistListFragment; its Builder is seeded with the fragment instance
 * and builds the injector.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.fragment.ArtistListFragment;

import dagger.android.AndroidInjector;

public interface ArtistListFragmentSubcomponent extends AndroidInjector<ArtistListFragment> {
	public abstract class Builder extends AndroidInjector.Builder<ArtistListFragment> { }
}
