/*
 * Serializable holder for one list entry with label, subLabel, song count and cover thumbnail
 * path. MediaAdapter shows label as title and subLabel as second line for albums, and the reverse
 * for songs; id and number have no getter.
 */
package com.sk.upgrade.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    String label;
    String subLabel;
    int number;
    int songCount;
    int id;
    String coverThumb;

    public MediaItem(int id, int number, String label, String subLabel, int songCount, String coverThumb) {
        this.id = id;
        this.number = number;
        this.label = label;
        this.songCount = songCount;
        this.subLabel = subLabel;
        this.coverThumb = coverThumb;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public String getCoverThumb() {
        return coverThumb;
    }

    public int getSongCount() {
        return songCount;
    }
}
