/*
 * Shows a full-screen popup holding a text message and reports the user's answer to an optional
 * listener. showMessage inflates the layout, sets the text and displays the window. It then hands
 * one shared DialogClickListener to the root layout and to the yes and no views. That listener
 * reads popupWindow and listener straight from this object, so showMessage must run before any
 * click can arrive.
 */
package com.sk.upgrade.ui.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.music.R;

public class ConfirmPopup {
    public enum Choice {YES, NO, DISMISS};

    public interface OnResultListener {
        public void onResult(Choice choice);
    }

    Context context;
    OnResultListener listener = null;
    PopupWindow popupWindow = null;
    View.OnClickListener clickListener = new DialogClickListener(this);

    public ConfirmPopup (Context context, OnResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showMessage(String textMsg) {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.dialog_popup, null);
        TextView tvAlertMsg = layout.findViewById(R.id.tv_alert_message);
        tvAlertMsg.setText(textMsg);
        // Both dimensions are MATCH_PARENT, so the root layout covers the screen and a tap
        // anywhere outside the yes and no views reaches its own click listener, which reports
        // DISMISS.
        this.popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.popupWindow.showAtLocation(new View(this.context), Gravity.CENTER, 0, 0);

        layout.setOnClickListener(clickListener);
        layout.findViewById(R.id.tv_no).setOnClickListener(clickListener);
        layout.findViewById(R.id.tv_yes).setOnClickListener(clickListener);
    }
}
