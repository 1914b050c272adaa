/*
 * Dagger Android injector for PlayerUIFragment; its Builder is seeded with the fragment instance
 * and builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.fragment.PlayerUIFragment;

import dagger.android.AndroidInjector;

public interface PlayerUIFragmentSubcomponent extends AndroidInjector<PlayerUIFragment> {
	public abstract class Builder extends AndroidInjector.Builder<PlayerUIFragment> { }
}
