/*
 * Dagger Android injector for TestActivity; its Builder is seeded with the activity instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.music.TestActivity;

import dagger.android.AndroidInjector;

public interface TestActivitySubcomponent extends AndroidInjector<TestActivity> {
	public abstract class Builder extends AndroidInjector.Builder<TestActivity> { }
}
