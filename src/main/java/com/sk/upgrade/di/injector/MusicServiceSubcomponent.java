/*
 * Dagger Android injector for MusicService; its Builder is seeded with the service instance and
 * builds it.
 */
package com.sk.upgrade.di.injector;

import com.sk.upgrade.service.MusicService;

import dagger.android.AndroidInjector;

public interface MusicServiceSubcomponent extends AndroidInjector<MusicService> {
	public abstract class Builder extends AndroidInjector.Builder<MusicService> { }
}
