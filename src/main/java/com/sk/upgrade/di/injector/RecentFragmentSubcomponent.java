/*
 * Dagger Android injector for RecentFragment; its Builder is seeded with the fragment instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.tabactivity.fragment.RecentFragment;

import dagger.android.AndroidInjector;

public interface RecentFragmentSubcomponent extends AndroidInjector<RecentFragment> {
	public abstract class Builder extends AndroidInjector.Builder<RecentFragment> { }
}
