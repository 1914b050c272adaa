/*
 * Dagger Android injector for SplashActivity; its Builder is seeded with the activity instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.music.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
	public abstract class Builder extends AndroidInjector.Builder<SplashActivity> { }
}
