/*
 * Supplies a new PlayerUIFragmentSubcomponent.Builder on each get() call, built as an inner
 * instance of one PlayerUIActivitySubcomponentImpl, so the fragment's builder is tied to that
 * activity subcomponent.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.PlayerUIFragmentSubcomponent;

class PlayerUIFragmentBuilderProvider implements javax.inject.Provider<PlayerUIFragmentSubcomponent.Builder> {
    final MusicAppComponent.PlayerUIActivitySubcomponentImpl module;

    PlayerUIFragmentBuilderProvider(MusicAppComponent.PlayerUIActivitySubcomponentImpl module) {
        this.module = module;
    }

    @Override
    public PlayerUIFragmentSubcomponent.Builder get() {
        return module.new PlayerUIFragmentSubcomponentBuilder();
    }
}
