/*
 * Supplies a new TabActivitySubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent passed in.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.TabActivitySubcomponent;

class TabActivityBuilderProvider implements javax.inject.Provider<TabActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    TabActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        component = musicAppComponent;
    }

    @Override
    public TabActivitySubcomponent.Builder get() {
        return component.new TabActivitySubcomponentBuilder();
    }
}
