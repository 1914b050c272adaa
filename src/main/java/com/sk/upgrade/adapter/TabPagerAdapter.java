/*
 * Feeds the tab screen's ViewPager five list pages, creating each page's fragment with its
 * newInstance when the pager asks for a position. As a FragmentStatePagerAdapter it may destroy
 * pages scrolled out of reach and keep only their saved state, so getItem can be called again for
 * a position it has already served.
 */
package com.sk.upgrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sk.upgrade.ui.activity.tabactivity.fragment.AlbumListFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.ArtistListFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.FavoritesFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.RecentFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.SongListFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Pages follow the order in which TabActivity adds its tabs, since tab i shows page i.
        switch (position) {
            case 0:
                return SongListFragment.newInstance();
            case 1:
                return AlbumListFragment.newInstance();
            case 2:
                return ArtistListFragment.newInstance();
            case 3:
                return FavoritesFragment.newInstance();
            case 4:
                return RecentFragment.newInstance();
        }
        // Positions outside 0 to 4 give null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        // Returns 5, matching the five positions getItem handles.
        return 5;
    }
}
