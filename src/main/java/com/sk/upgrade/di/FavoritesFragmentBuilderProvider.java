/*
 * Supplies a new FavoritesFragmentSubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.FavoritesFragmentSubcomponent;

class FavoritesFragmentBuilderProvider implements javax.inject.Provider<FavoritesFragmentSubcomponent.Builder> {

    final MusicAppComponent component;

    FavoritesFragmentBuilderProvider(MusicAppComponent musicAppComponent) {
        component = musicAppComponent;
    }

    @Override
    public FavoritesFragmentSubcomponent.Builder get() {
        return component.new FavoritesFragmentSubcomponentBuilder();
    }
}
