/*
 * Supplies a new SearchActivitySubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent held since construction.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.SearchActivitySubcomponent;

class SearchActivityBuilderProvider implements javax.inject.Provider<SearchActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    SearchActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public SearchActivitySubcomponent.Builder get() {
        return component.new SearchActivitySubcomponentBuilder();
    }
}
