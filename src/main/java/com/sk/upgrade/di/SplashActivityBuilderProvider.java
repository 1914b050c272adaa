/*
 * Supplies a new SplashActivitySubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.SplashActivitySubcomponent;

class SplashActivityBuilderProvider implements javax.inject.Provider<SplashActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    SplashActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public SplashActivitySubcomponent.Builder get() {
        return component.new SplashActivitySubcomponentBuilder();
    }
}
