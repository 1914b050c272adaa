package com.sk.upgrade.di.injector;

import android.content.Context;

import com.sk.upgrade.MusicApplication;

/**
 * Supplies the application object wherever a Context is injected.
 */
public class ApplicationModule {

	// The application itself serves as the context
	Context provideContext(MusicApplication application) {
		return application;
	}

}
