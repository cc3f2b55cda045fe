/*
 * Shows a list of duration options as checkable text rows. A row is ticked and given a tinted
 * background when its option reports itself checked, and is white otherwise. Rows are recycled
 * through a holder kept in each view's tag.
 */
package com.torrivia;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torrivia.util.DurationOption;

import java.util.ArrayList;

public class DurationAdapter extends BaseAdapter {

    private final ArrayList<DurationOption> items;
    private Context context;
    private LayoutInflater inflater;
    ViewHolder holder;
    AssetManager assets;

    public DurationAdapter(Context c, final ArrayList<DurationOption> items) {
        context = c;
        this.items = items;
        this.assets = context.getAssets();
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a row only when no recycled view is offered, caching its text view in the tag.
     * Recycled rows reuse that cached holder, so every call must reset both the text and the
     * checked state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_duration, parent, false);
            // find the child views
            holder = new ViewHolder();
            holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.checkedText.setText(items.get(position).getLabel());

        holder.checkedText.setChecked(items.get(position).isChecked());
        // The background is set in both branches because a recycled row may still carry the
        // highlight from the option it showed before.
        if (items.get(position).isChecked()) {
            holder.checkedText.setBackgroundColor(Color.parseColor("#acefe0"));
        } else {
            holder.checkedText.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    protected class ViewHolder {
        public CheckedTextView checkedText;

    }

}
