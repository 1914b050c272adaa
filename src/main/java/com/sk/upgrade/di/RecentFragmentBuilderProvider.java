/*
 * Supplies a new RecentFragmentSubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.RecentFragmentSubcomponent;

class RecentFragmentBuilderProvider implements javax.inject.Provider<RecentFragmentSubcomponent.Builder> {

    final MusicAppComponent component;

    RecentFragmentBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public RecentFragmentSubcomponent.Builder get() {
        return component.new RecentFragmentSubcomponentBuilder();
    }
}
