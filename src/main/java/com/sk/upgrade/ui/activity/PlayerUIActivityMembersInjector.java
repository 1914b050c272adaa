/*
 * Stores a Dagger fragment injector straight into a player activity's package-visible field, one
 * static call per activity instance.
 */
package com.sk.upgrade.ui.activity;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class PlayerUIActivityMembersInjector {

	public static void injectFragmentInjector(PlayerUIActivity activity, DispatchingAndroidInjector<Fragment> injector) {
		activity.fragmentInjector = injector;
	}
}
