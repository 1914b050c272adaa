/*
 * Connects PlayerUIActivity to its layout: the constructor writes the pager into the activity and
 * puts a debouncing click listener on the back and more-menu icons, keeping those icon views so
 * unbind can detach their listeners and drop every reference. unbind is allowed once; a second
 * call finds target null and throws.
 */
package com.sk.upgrade.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;

/**
 * Binds the player's pager and routes both toolbar clicks to toolbarClickListener.
 */
public class PlayerUIActivity_ViewBinding implements Unbinder {
    private PlayerUIActivity target;
    private View viewBack;
    private View viewSettingsDots;

    public PlayerUIActivity_ViewBinding(PlayerUIActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is of another type,
        // quoting the given description in its message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'toolbarClickListener'");
        viewBack = view;
        view.setOnClickListener(new PlayerToolbarClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_title_bar_settings_dots, "method 'toolbarClickListener'");
        viewSettingsDots = view;
        view.setOnClickListener(new PlayerSettingsDotsClickListener(this, target));
    }

    @Override
    public void unbind() {
        PlayerUIActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSettingsDots.setOnClickListener(null);
        viewSettingsDots = null;
    }
}
