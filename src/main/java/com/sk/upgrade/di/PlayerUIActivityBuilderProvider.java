/*
 * Supplies a new PlayerUIActivitySubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.PlayerUIActivitySubcomponent;

class PlayerUIActivityBuilderProvider implements javax.inject.Provider<PlayerUIActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    PlayerUIActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public PlayerUIActivitySubcomponent.Builder get() {
        return component.new PlayerUIActivitySubcomponentBuilder();
    }
}
