/*
 * Fills TrackInfoActivity's row container and cover image from the inflated layout, and fails if
 * either id is missing. unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;

public class TrackInfoActivity_ViewBinding implements Unbinder {
    private TrackInfoActivity target;

    public TrackInfoActivity_ViewBinding(TrackInfoActivity target, View source) {
        this.target = target;
        target.containerView = Utils.findRequiredViewAsType(source, R.id.layout_info_container, "field 'containerView'", LinearLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_info_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        TrackInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null first is what makes a second unbind throw.
        this.target = null;
        target.containerView = null;
        target.ivCover = null;
    }
}
