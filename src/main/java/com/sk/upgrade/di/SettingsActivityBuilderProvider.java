/*
 * Supplies a new SettingsActivitySubcomponent.Builder on each get() call, created as an
 * inner-class instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.SettingsActivitySubcomponent;

class SettingsActivityBuilderProvider implements javax.inject.Provider<SettingsActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    SettingsActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        component = musicAppComponent;
    }

    @Override
    public SettingsActivitySubcomponent.Builder get() {
        return component.new SettingsActivitySubcomponentBuilder();
    }
}
