package com.torrivia.adapter;

import android.graphics.Bitmap;

/**
 * A theme, animated theme or effect: its key (its file or folder name on the server), its name
 * (the file name of its picture) and the picture once fetched.
 */
public class MediaItem {
    public String key;
    public String name;
    public Bitmap picture;

    public MediaItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * The name as shown: without its extension, "rain.jpg" gives "rain".
     */
    public String title() {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
