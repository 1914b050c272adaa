/*
 * Connects SearchActivity's song list, search field and two icon views from an inflated layout,
 * and gives each icon a click listener. The constructor fills the activity's fields and keeps the
 * two clickable views in its own fields. unbind reverses this by clearing the activity fields,
 * detaching both listeners and dropping the views, and it may run only once.
 */
package com.sk.upgrade.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View viewSearchDone;
    private View viewSearchSpeak;

    /**
     * Required lookups throw when an id is absent or has the wrong type, and the quoted text names
     * the field in the error. The layout must therefore contain all four ids.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.rv_songs = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv_songs'", RecyclerView.class);
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editTextSearch'", EditText.class);
        View viewSearchSpeak = Utils.findRequiredView(source, R.id.iv_search_speak, "field 'ivSearchSpeak' and method 'onItemClickListener'");
        target.ivSearchSpeak = Utils.castView(viewSearchSpeak, R.id.iv_search_speak, "field 'ivSearchSpeak'", ImageView.class);
        this.viewSearchSpeak = viewSearchSpeak;
        viewSearchSpeak.setOnClickListener(new SearchButterClickListener(this, target));
        View viewSearchDone = Utils.findRequiredView(source, R.id.iv_search_done, "field 'ivDone' and method 'onItemClickListener'");
        target.ivDone = Utils.castView(viewSearchDone, R.id.iv_search_done, "field 'ivDone'", ImageView.class);
        this.viewSearchDone = viewSearchDone;
        viewSearchDone.setOnClickListener(new SearchDoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call lands here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv_songs = null;
        target.editTextSearch = null;
        target.ivSearchSpeak = null;
        target.ivDone = null;
        this.viewSearchSpeak.setOnClickListener(null);
        this.viewSearchSpeak = null;
        this.viewSearchDone.setOnClickListener(null);
        this.viewSearchDone = null;
    }
}
