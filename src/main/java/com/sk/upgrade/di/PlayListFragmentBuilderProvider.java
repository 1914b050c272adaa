/*
 * Supplies a new PlayListFragmentSubcomponent.Builder on each get() call, built as an inner
 * instance of one PlayerUIActivitySubcomponentImpl, so the fragment's builder is tied to that
 * activity subcomponent.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.PlayListFragmentSubcomponent;

class PlayListFragmentBuilderProvider implements javax.inject.Provider<PlayListFragmentSubcomponent.Builder> {
    final MusicAppComponent.PlayerUIActivitySubcomponentImpl module;

    PlayListFragmentBuilderProvider(MusicAppComponent.PlayerUIActivitySubcomponentImpl module) {
        this.module = module;
    }

    @Override
    public PlayListFragmentSubcomponent.Builder get() {
        return module.new PlayListFragmentSubcomponentBuilder();
    }
}
