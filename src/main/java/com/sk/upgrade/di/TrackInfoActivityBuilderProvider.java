/*
 * Supplies a new TrackInfoActivitySubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent the constructor stored.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.TrackInfoActivitySubcomponent;

class TrackInfoActivityBuilderProvider implements javax.inject.Provider<TrackInfoActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    TrackInfoActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public TrackInfoActivitySubcomponent.Builder get() {
        return component.new TrackInfoActivitySubcomponentBuilder();
    }
}
