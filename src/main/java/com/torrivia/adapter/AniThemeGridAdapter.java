package com.torrivia.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The animated themes' grid: cells as ThemeGridAdapter makes them.
 */
public class AniThemeGridAdapter extends ThemeGridAdapter {

    public AniThemeGridAdapter(Context context, ArrayList<MediaItem> items, int cellWidth, int cellHeight) {
        super(context, items, cellWidth, cellHeight);
    }
}
