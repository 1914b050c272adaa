/*
 * Handles every click from ConfirmPopup. It closes the window first, then converts the clicked
 * view's id into a Choice for the listener, if one was given.
 */
package com.sk.upgrade.ui.custom;

import android.view.View;

import com.sk.music.R;

class DialogClickListener implements View.OnClickListener {
    final ConfirmPopup popup;

    DialogClickListener (ConfirmPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
        if (this.popup.listener != null) {
            switch ( v.getId() ) {
                case R.id.tv_yes :
                    this.popup.listener.onResult(ConfirmPopup.Choice.YES);
                    break;
                case R.id.tv_no :
                    this.popup.listener.onResult(ConfirmPopup.Choice.NO);
                    break;
                // Any other id, in practice the full-screen root layout, is reported as DISMISS.
                default :
                    this.popup.listener.onResult(ConfirmPopup.Choice.DISMISS);
                    break;
            }
        }
    }
}
