/*
 * Supplies a new MusicServiceSubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent passed in.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.MusicServiceSubcomponent;

class MusicServiceBuilderProvider implements javax.inject.Provider<MusicServiceSubcomponent.Builder> {

    final MusicAppComponent component;

    MusicServiceBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public MusicServiceSubcomponent.Builder get() {
        return component.new MusicServiceSubcomponentBuilder();
    }
}
