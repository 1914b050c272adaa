/*
 * Dagger Android injector for SearchActivity; its Builder is seeded with the activity instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.ui.activity.SearchActivity;

import dagger.android.AndroidInjector;

public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
	public abstract class Builder extends AndroidInjector.Builder<SearchActivity> { }
}
