/*
 * One instance serves every menu row: a click first dismisses the popup, then passes the clicked
 * view to MoreMenu.handleMenuClick, printing any exception instead of letting it propagate.
 */
package com.sk.upgrade.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * OnClick listener to dismiss popupWindow on menu item click
 */
final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
        try {
            MoreMenu.handleMenuClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
