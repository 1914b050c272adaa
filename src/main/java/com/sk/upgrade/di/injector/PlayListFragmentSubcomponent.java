/*
 * Dagger Android injector for PlayListFragment; its Builder is seeded with the fragment instance
 * and builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.fragment.PlayListFragment;

import dagger.android.AndroidInjector;

public interface PlayListFragmentSubcomponent extends AndroidInjector<PlayListFragment> {
	public abstract class Builder extends AndroidInjector.Builder<PlayListFragment> { }
}
