/*
 * Puts the given playlist DAO straight into the search activity's package-visible field.
 */
package com.sk.upgrade.ui.activity;

import com.sk.upgrade.db.PlaylistDao;

public final class SearchActivityMembersInjector {

	public static void injectPlaylistDao(SearchActivity activity, PlaylistDao dao) {
		activity.playlistDao = dao;
	}
}
