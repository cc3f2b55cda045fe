/*
 * Adapts a list of files to one TextView row each, with the position doubling as item id. With
 * markFolders set, directories get a trailing slash and blue text, and everything else is dark
 * grey.
 */
package com.torrivia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * One row a file, showing its name; with markFolders a folder's name ends in "/" and is drawn blue.
 */
public class FileListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<File> files;
    private final boolean markFolders;

    public FileListAdapter(Context context, ArrayList<File> files, boolean markFolders) {
        this.context = context;
        this.files = files;
        this.markFolders = markFolders;
    }

    public int getCount() {
        return files.size();
    }

    public Object getItem(int position) {
        return files.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; size and padding are set only when a row is made, since
        // they never change.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setTextSize(18);
            row.setPadding(24, 24, 24, 24);
        }
        File file = files.get(position);
        boolean folder = markFolders && file.isDirectory();
        row.setText(folder ? file.getName() + "/" : file.getName());
        // The colour is set on every bind because a recycled row may last have shown a folder.
        row.setTextColor(folder ? Color.parseColor("#1565c0") : Color.parseColor("#282828"));
        return row;
    }
}
