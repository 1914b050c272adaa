/*
 * Binds SongListFragment's recycler and fast scroller to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor must run before the fragment uses those fields,
 * and unbind may run only once per binding.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;

public class SongListFragment_ViewBinding implements Unbinder {
  private SongListFragment target;

  public SongListFragment_ViewBinding(SongListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type, so a
    // layout mismatch shows up here.
    target.rv_songs = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv_songs'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    SongListFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_songs = null;
    target.fastScroller = null;
  }
}
