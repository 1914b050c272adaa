package com.sk.upgrade.ui.fragment;

import com.sk.upgrade.db.PlaylistDao;

public final class PlayerUIFragment_MembersInjector implements c.b_2<PlayerUIFragment> {

    /**
     * Assigns playlistDao straight to the fragment's field, with no checks.
     */
    public static void injectPresenter(PlayerUIFragment instance, PlaylistDao playlistDao) {
        instance.playlistDao = playlistDao;
    }
}
