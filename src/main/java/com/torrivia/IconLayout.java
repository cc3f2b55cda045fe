package com.torrivia;

import android.widget.FrameLayout;

/**
 * An icon's layout params with the size and margins copied out of them.
 */
public class IconLayout {
    public final FrameLayout.LayoutParams params;
    public final int width;
    public final int height;
    public final int leftMargin;
    public final int topMargin;

    public IconLayout(FrameLayout.LayoutParams params, int width, int height, int leftMargin, int topMargin) {
        this.params = params;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }
}
