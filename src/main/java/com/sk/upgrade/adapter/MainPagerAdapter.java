/*
 * Supplies the main pager's two pages: a new PlayerUIFragment at position 0 and a new
 * PlayListFragment at position 1, each built by newInstance whenever the state adapter asks for
 * that page.
 */
package com.sk.upgrade.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sk.upgrade.ui.fragment.PlayListFragment;
import com.sk.upgrade.ui.fragment.PlayerUIFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PlayerUIFragment.newInstance();
            case 1:
                return PlayListFragment.newInstance();
        }
        // Reached only for positions other than 0 and 1, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        // Returns 2, matching the two positions getItem handles.
        return 2;
    }
}
