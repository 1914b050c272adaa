/*
 * Supplies a new AlbumListFragmentSubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.AlbumListFragmentSubcomponent;

class AlbumListFragmentBuilderProvider implements javax.inject.Provider<AlbumListFragmentSubcomponent.Builder> {

    final MusicAppComponent component;

    AlbumListFragmentBuilderProvider(MusicAppComponent musicAppComponent) {
        component = musicAppComponent;
    }

    @Override
    public AlbumListFragmentSubcomponent.Builder get() {
        return component.new AlbumListFragmentSubcomponentBuilder();
    }
}
