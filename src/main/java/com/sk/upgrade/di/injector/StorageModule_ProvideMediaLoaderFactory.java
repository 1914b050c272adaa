/*
 * Adapts StorageModule.provideMediaLoader to a Dagger Factory. Each get takes a Context from its
 * provider and returns a newly built PlaylistDao.
 */
package com.sk.upgrade.di.injector;

import android.content.Context;

import com.sk.upgrade.db.PlaylistDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideMediaLoaderFactory implements Factory<PlaylistDao> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideMediaLoaderFactory(StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaylistDao get() {
    return provideMediaLoader(module, contextProvider.get());
  }

  public static PlaylistDao provideMediaLoader(StorageModule module, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null. The
    // static form lets generated components call it with a Context they already hold.
    return Preconditions.checkNotNull(module.provideMediaLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
