/*
 * Supplies a new SongListFragmentSubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.SongListFragmentSubcomponent;

class SongListFragmentBuilderProvider implements javax.inject.Provider<SongListFragmentSubcomponent.Builder> {

    final MusicAppComponent component;

    SongListFragmentBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public SongListFragmentSubcomponent.Builder get() {
        return component.new SongListFragmentSubcomponentBuilder();
    }
}
