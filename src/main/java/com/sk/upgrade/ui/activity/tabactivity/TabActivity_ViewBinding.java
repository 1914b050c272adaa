/*
 * ButterKnife binding for TabActivity: the constructor looks up each view by id in source, stores
 * it in the activity's fields, and puts a debounced listener on seven clickable views, each of
 * which calls OnItemClick. The clickable views are kept here so unbind can detach their listeners
 * and clear every field set. A binding is single-use: unbind clears target, and a second unbind
 * throws.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sk.music.R;

public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  private View settingsDotsView;
  private View playView;
  private View floatingToolbarView;
  private View nextView;
  private View prevView;
  private View settingView;
  private View searchView;

  public TabActivity_ViewBinding(TabActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the quoted
    // field when the id is missing from the layout, and castView throws when the view has the
    // wrong type.
    target.ivListCoverBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_list_bg_cover, "field 'ivListCoverBg'", ImageView.class);

    View view;
    // One lookup serves both the ivMore field and its click listener, hence the combined
    // description.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_title_bar_settings_dots, "field 'ivMore' and method 'OnItemClick'");
    target.ivMore = butterknife.internal.Utils.castView(view, R.id.iv_title_bar_settings_dots, "field 'ivMore'", ImageView.class);
    settingsDotsView = view;
    view.setOnClickListener(new SettingsDotsClickListener(this, target));

    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.ivThumbImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cover_thumb, "field 'ivThumbImage'", ImageView.class);
    target.songTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_song_title_floating, "field 'songTitle'", TextView.class);

    view = butterknife.internal.Utils.findRequiredView(source, R.id.ctrl_play, "field 'btnPlay' and method 'OnItemClick'");
    target.btnPlay = butterknife.internal.Utils.castView(view, R.id.ctrl_play, "field 'btnPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new PlayClickListener(this, target));

    // Kept as a plain View, so no cast is needed.
    target.floatingToolbarLayout =
        butterknife.internal.Utils.findRequiredView(source, R.id.layout_floating_toolbar, "field 'floatingToolbarLayout' and method 'OnItemClick'");
    view = target.floatingToolbarLayout;
    floatingToolbarView = view;
    view.setOnClickListener(new FloatingToolbarClickListener(this, target));

    // Next, previous, setting and search have no TabActivity field; they are looked up only to
    // attach a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ctrl_next, "method 'OnItemClick'");
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));

    view = butterknife.internal.Utils.findRequiredView(source, R.id.ctrl_prev, "method 'OnItemClick'");
    prevView = view;
    view.setOnClickListener(new PrevClickListener(this, target));

    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_setting, "method 'OnItemClick'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));

    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_search, "method 'OnItemClick'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    TabActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views of a torn-down layout.
    target.ivListCoverBg = null;
    target.ivMore = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ivThumbImage = null;
    target.songTitle = null;

    target.btnPlay = null;
    target.floatingToolbarLayout = null;

    // Detaching each listener drops its references to this binding and the activity.
    settingsDotsView.setOnClickListener(null);
    settingsDotsView = null;

    playView.setOnClickListener(null);
    playView = null;
    floatingToolbarView.setOnClickListener(null);
    floatingToolbarView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
