/*
 * Supplies a new AlbumActivitySubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent passed in.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.AlbumActivitySubcomponent;

class AlbumActivityBuilderProvider implements javax.inject.Provider<AlbumActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    AlbumActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public AlbumActivitySubcomponent.Builder get() {
        return component.new AlbumActivitySubcomponentBuilder();
    }
}
