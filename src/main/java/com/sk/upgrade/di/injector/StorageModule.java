/*
 * Creates a new PlaylistDao bound to the given Context on every call.
 */
package com.sk.upgrade.di.injector;

import android.content.Context;

import com.sk.upgrade.db.PlaylistDao;

public class StorageModule {

	PlaylistDao provideMediaLoader(Context context) {
		return new PlaylistDao(context) ;
	}
}
