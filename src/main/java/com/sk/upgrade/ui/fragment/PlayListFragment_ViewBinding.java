/*
 * Binds three required views from the inflated layout onto the fragment's fields in the
 * constructor. unbind clears those fields and the binder's own target, so a second unbind throws
 * IllegalStateException.
 */
package com.sk.upgrade.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;

public class PlayListFragment_ViewBinding implements Unbinder {
    private PlayListFragment target;

    public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // the wrong type.
        target.rv_songs = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv_songs'", RecyclerView.class);
        target.ivListCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_list_bg_cover, "field 'ivListCoverBg'", ImageView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    }

    @Override
    public void unbind() {
        PlayListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later unbind call hits the check above.
        this.target = null;

        target.rv_songs = null;
        target.ivListCoverBg = null;
        target.fastScroller = null;
    }
}
