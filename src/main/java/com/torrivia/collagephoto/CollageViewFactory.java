package com.torrivia.collagephoto;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrivia.util.FileUtils;

/**
 * Views sized w x h placed from the top-left by x,y, as FileUtils places them.
 */
public class CollageViewFactory {

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        return FileUtils.createFrameLayout(context, x, y, w, h);
    }

    public static ImageView createImageView(Context context, int x, int y, int w, int h) {
        return FileUtils.place(new ImageView(context), x, y, w, h, Gravity.LEFT | Gravity.TOP);
    }
}
