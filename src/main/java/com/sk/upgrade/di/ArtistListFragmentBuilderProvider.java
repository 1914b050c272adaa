/*
 * Supplies a new ArtistListFragmentSubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent the constructor stored.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.ArtistListFragmentSubcomponent;

class ArtistListFragmentBuilderProvider implements javax.inject.Provider<ArtistListFragmentSubcomponent.Builder> {

    final MusicAppComponent component;

    ArtistListFragmentBuilderProvider(MusicAppComponent musicAppComponent) {
        component = musicAppComponent;
    }

    @Override
    public ArtistListFragmentSubcomponent.Builder get() {
        return component.new ArtistListFragmentSubcomponentBuilder();
    }
}
