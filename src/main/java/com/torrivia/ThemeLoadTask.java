/*
 * Turns a fetched list into grid items off the UI thread and hands them to the grid.
 * doInBackground fetches listUrl, builds an item per JSON entry through createItem and, if
 * loadPictures is set, decodes a picture from pictureUrl. onPostExecute then appends the items on
 * the UI thread. The three hooks are protected, so a subclass can reuse this flow for another
 * list.
 */
package com.torrivia;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.torrivia.adapter.MediaItem;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the theme list and, with loadPictures, each theme's picture; then adds the items to the
 * list the grid's adapter reads, shows the grid and hides the loading frame. A list that can't be
 * fetched leaves the grid empty.
 */
public class ThemeLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
    /**
     * Shared with the grid's adapter, and only appended to in onPostExecute.
     */
    ArrayList<MediaItem> items;
    GridView grid;
    FrameLayout loadingFrame;
    boolean loadPictures;

    public ThemeLoadTask(Activity activity, ArrayList<MediaItem> items, GridView grid, FrameLayout loadingFrame, boolean loadPictures) {
        this.items = items;
        this.grid = grid;
        this.loadingFrame = loadingFrame;
        this.loadPictures = loadPictures;
    }

    protected String listUrl() {
        return AppPaths.themeListUrl();
    }

    /**
     * An entry of the list is a picture's file name: it is both key and name.
     */
    protected MediaItem createItem(String entry) {
        return new MediaItem(entry, entry);
    }

    protected String pictureUrl(MediaItem item) {
        return AppPaths.themeImageUrl(item.name);
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Void... params) {
        ArrayList<MediaItem> loaded = new ArrayList<MediaItem>();
        try {
            // The whole response is decoded as UTF-8 and parsed as one JSON array; anything else
            // throws to the outer catch.
            JSONArray list = new JSONArray(new String(fetch(listUrl()), "UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                MediaItem item = createItem(list.getString(i));
                if (loadPictures) {
                    // A failed picture only leaves that item's picture unset; the item is still
                    // added and the loop goes on.
                    try {
                        byte[] picture = fetch(pictureUrl(item));
                        item.picture = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    } catch (Exception e) {
                        Log.d("ThemeLoadTask", "no picture for " + item.key);
                    }
                }
                loaded.add(item);
            }
        } catch (Exception e) {
            // An error partway through the loop keeps the items already added, because loaded is
            // returned either way.
            Log.d("ThemeLoadTask", "can't load " + listUrl(), e);
        }
        return loaded;
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; the whole body is kept in
            // memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> loaded) {
        // For the refresh to show the new entries, the grid's adapter must be a BaseAdapter that
        // reads from items.
        items.addAll(loaded);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        grid.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.GONE);
    }
}
