/*
 * Dagger Android injector for FavoritesFragment; its Builder is seeded with the fragment instance
 * and builds the injector.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.fragment.FavoritesFragment;

import dagger.android.AndroidInjector;

public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
	public abstract class Builder extends AndroidInjector.Builder<FavoritesFragment> { }
}
