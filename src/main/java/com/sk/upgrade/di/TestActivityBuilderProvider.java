/*
 * Supplies a new TestActivitySubcomponent.Builder on each get() call, created as an inner-class
 * instance of the MusicAppComponent passed in.
 */
package com.sk.upgrade.di;

import com.sk.upgrade.di.injector.TestActivitySubcomponent;

class TestActivityBuilderProvider implements javax.inject.Provider<TestActivitySubcomponent.Builder> {

    final MusicAppComponent component;

    TestActivityBuilderProvider(MusicAppComponent musicAppComponent) {
        this.component = musicAppComponent;
    }

    @Override
    public TestActivitySubcomponent.Builder get() {
        return component.new TestActivitySubcomponentBuilder();
    }
}
