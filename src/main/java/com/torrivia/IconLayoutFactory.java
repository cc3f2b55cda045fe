/*
 * Works out the size and top-left offset of an icon inside its frame. It returns the frame layout
 * params together with their width, height and margins. One method takes custom geometry from a
 * per-number theme text file for numbers of 10 and up, and uses a plain square below that. The
 * other uses the file only above 10 and fixed presets for 1 to 10. Both keep a square of the full
 * icon size when the file is missing or malformed.
 */
package com.torrivia;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.torrivia.util.FileUtils;

public class IconLayoutFactory {
    /**
     * The file line is read as width:height:left:top fractions of iconSize. For example, iconSize
     * 200 with "0.8:0.8:0.1:0.1" gives a 160x160 icon at margins 20,20, with each value truncated
     * to whole pixels by the int casts.
     */
    public static IconLayout createIconLayoutFromConfig(Context context, int num, int iconSize, int screenWidth) {
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        String line;

        // Numbers below 10 skip the file and get a full-size square pinned top-left with no
        // offset.
        if (num >= 10) {
            line = FileUtils.readText(context, AppPaths.borderThemeFile("icon_bother" + num + "_tst"));

            if (line != null) {
                // width:height:left:top, each as a fraction of the icon size
                String[] sizes = line.split(":");

                // All four values are parsed before the params are replaced. A short line (index
                // error) or a non-number therefore leaves the default square in place rather than
                // a half-applied result.
                try {
                    float widthPer = Float.parseFloat(sizes[0]);
                    float heightPer = Float.parseFloat(sizes[1]);
                    float leftMarginPer = Float.parseFloat(sizes[2]);
                    float topMarginPer = Float.parseFloat(sizes[3]);
                    iconParams = new FrameLayout.LayoutParams((int) (iconSize * widthPer), (int) (iconSize * heightPer));
                    try {
                        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
                        iconParams.leftMargin = (int) (iconSize * leftMarginPer);
                        iconParams.topMargin = (int) (iconSize * topMarginPer);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
        } else {

            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = 0;
            iconParams.topMargin = 0;
        }

        return new IconLayout(
                iconParams,
                iconParams.width,
                iconParams.height,
                iconParams.leftMargin,
                iconParams.topMargin
        );
    }

    /**
     * Runs the same file parsing for numbers of 10 and up. The independent checks below then
     * replace the result for each number from 1 to 10, so file geometry survives only above 10.
     * Numbers below 1 keep the initial square, whose gravity is left unset.
     */
    public static IconLayout createIconLayoutForIndex(Context context, int num, int iconSize, int screenWidth) {
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        String line;

        if (num >= 10) {
            line = FileUtils.readText(context, AppPaths.borderThemeFile("icon_bother" + num + "_tst"));

            if (line != null) {
                // width:height:left:top, each as a fraction of the icon size
                String[] sizes = line.split(":");
                try {
                    float widthPer = Float.parseFloat(sizes[0]);
                    float heightPer = Float.parseFloat(sizes[1]);
                    float leftMarginPer = Float.parseFloat(sizes[2]);
                    float topMarginPer = Float.parseFloat(sizes[3]);
                    iconParams = new FrameLayout.LayoutParams((int) (iconSize * widthPer), (int) (iconSize * heightPer));
                    try {
                        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
                        iconParams.leftMargin = (int) (iconSize * leftMarginPer);
                        iconParams.topMargin = (int) (iconSize * topMarginPer);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
        }

        // Number 10 is forced to the plain square even when its file was read successfully.
        if (num == 10) {
            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = 0;
        }

        if (num == 9) {
            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = 0;
            iconParams.topMargin = 0;
        }

        // Scaled to 90% and inset by a 5% margin on both axes, which centres it: iconSize 200
        // gives 180x180 at 10,10.
        if (num == 8) {
            int size = (int) (0.9 * iconSize);
            iconParams = new FrameLayout.LayoutParams(size, size);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = (int) (iconSize * 0.05f);
        }

        // Trimmed to 85% with a 6% left and 4% top offset: iconSize 200 gives 170x170 at 12,8.
        if (num == 7) {
            int size = (int) (iconSize * 0.85);
            iconParams = new FrameLayout.LayoutParams(size, size);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = (int) (0.06 * iconSize);
            iconParams.topMargin = (int) (0.04 * iconSize);
        }

        // Shrunk to 65% with an equal 15% margin, leaving 20% free on the right and bottom:
        // iconSize 200 gives 130x130 at 30,30.
        if (num == 6) {
            int size = (int) (iconSize * 0.65);
            iconParams = new FrameLayout.LayoutParams(size, size);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = (int) (iconSize * 0.15f);
        }

        // 85% size offset 7% left and 13% top: iconSize 200 gives 170x170 at 14,26, reaching 98%
        // of the height.
        if (num == 5) {
            int size = (int) (iconSize * 0.85);
            iconParams = new FrameLayout.LayoutParams(size, size);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = (int) (0.07 * iconSize);
            iconParams.topMargin = (int) (0.13 * iconSize);
        }

        if (num == 4) {
            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = 0;
        }

        if (num == 3) {
            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = 0;
        }

        if (num == 2) {

            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = 0;
        }
        if (num == 1) {
            iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconParams.leftMargin = iconParams.topMargin = 0;
        }

        // Width, height and margins are copied out of the final params, so they match whichever
        // branch produced them.
        return new IconLayout(
                iconParams,
                iconParams.width,
                iconParams.height,
                iconParams.leftMargin,
                iconParams.topMargin
        );
    }
}
