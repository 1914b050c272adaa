/*
 * Stores the supplied PlaylistDao in the fragment's favoriteManager field, so injection must
 * happen before that field is read.
 */
package com.sk.upgrade.ui.fragment;

import com.sk.upgrade.db.PlaylistDao;

public final class PlayerUIFragment_MembersInjector {

    public static void injectFavoriteManager(PlayerUIFragment instance, PlaylistDao playlistDao) {
        instance.favoriteManager = playlistDao;
    }
}
