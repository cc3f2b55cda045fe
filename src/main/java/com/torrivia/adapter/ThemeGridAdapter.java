/*
 * Binds MediaItems to fixed-size grid cells, each a FrameLayout with a square picture cellWidth
 * wide at the top and the item's title in the strip below it.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.util.FileUtils;

import java.util.ArrayList;

/**
 * One cell of cellWidth x cellHeight an item: its picture above its name.
 */
public class ThemeGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MediaItem> items;
    private final int cellWidth;
    private final int cellHeight;

    public ThemeGridAdapter(Context context, ArrayList<MediaItem> items, int cellWidth, int cellHeight) {
        this.context = context;
        this.items = items;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
            ImageView picture = FileUtils.place(new ImageView(context), 0, 0, cellWidth, cellWidth, Gravity.TOP);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(picture);
            // The name strip takes the height left under the square picture: a 540 x 702 cell
            // leaves 162 pixels.
            TextView name = FileUtils.place(new TextView(context), 0, 0, cellWidth, cellHeight - cellWidth, Gravity.BOTTOM);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.BLACK);
            cell.addView(name);
        }
        // Children are found by index, picture 0 and name 1, in the order they were added. A
        // reused cell keeps its views and only their content is replaced, and a null picture
        // clears whatever the cell showed before.
        MediaItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageBitmap(item.picture);
        ((TextView) cell.getChildAt(1)).setText(item.title());
        return cell;
    }
}
