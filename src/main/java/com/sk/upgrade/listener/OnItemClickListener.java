/*
 * Callback for a tapped list row, given its view and adapter position.
 */
package com.sk.upgrade.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
