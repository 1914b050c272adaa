/*
 * Adapts ApplicationModule.provideContext to a Dagger Factory. Each get takes the MusicApplication
 * from its provider and returns it unchanged as the Context.
 */
package com.sk.upgrade.di.injector;

import android.content.Context;

import com.sk.upgrade.MusicApplication;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;
  private final Provider<MusicApplication> applicationProvider;

  public ApplicationModule_ProvideContextFactory(
      ApplicationModule module, Provider<MusicApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    // With the shown module, that happens only when the provider yields null, so the failure
    // surfaces here rather than later in an injected field.
    return Preconditions.checkNotNull(module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideContextFactory create(
      ApplicationModule module, Provider<MusicApplication> applicationProvider) {
    return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
  }
}
