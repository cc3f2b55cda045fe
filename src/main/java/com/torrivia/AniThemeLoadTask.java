/*
 * Supplies the three hooks ThemeLoadTask calls while loading, so the animated-theme list comes
 * from its own list URL and each entry, a folder, gets its picture from inside that folder.
 */
package com.torrivia;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.torrivia.adapter.MediaItem;

import java.util.ArrayList;

/**
 * ThemeLoadTask for animated themes: an entry is a theme's folder, its picture the folder's
 * <folder>.jpg.
 */
public class AniThemeLoadTask extends ThemeLoadTask {

    public AniThemeLoadTask(Activity activity, ArrayList<MediaItem> items, GridView grid, FrameLayout loadingFrame, boolean loadPictures) {
        super(activity, items, grid, loadingFrame, loadPictures);
    }

    @Override
    protected String listUrl() {
        return AppPaths.aniThemeListUrl();
    }

    @Override
    protected MediaItem createItem(String entry) {
        // Key is the folder and name the picture inside it: entry "waves" gives name "waves" plus
        // ThemeConstants.imageExtension.
        return new MediaItem(entry, entry + ThemeConstants.imageExtension);
    }

    @Override
    protected String pictureUrl(MediaItem item) {
        return AppPaths.aniThemeFileUrl(item.key, item.name);
    }
}
