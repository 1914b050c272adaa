/*
 * List item that holds one string and hands it back unchanged.
 */
package com.sk.upgrade.model;

import com.sk.upgrade.listener.ListItem;

public class TextItem implements ListItem {
    String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
