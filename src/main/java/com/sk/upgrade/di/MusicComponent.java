/*
 * Declares an injector for MusicApplication and a builder that takes the application before
 * build().
 */
package com.sk.upgrade.di;

import com.sk.upgrade.MusicApplication;

public interface MusicComponent {

    void inject(MusicApplication app);


    interface Builder {

        Builder application(MusicApplication application);

        MusicComponent build();
    }
}
