/*
 * Checks the theme and animated-theme galleries against a local server: each screen hides its
 * loading frame and shows a grid whose cells pair a picture with its name. Each test creates
 * content, and stop shuts its server afterwards; loaded waits for a screen's grid and assertCell
 * checks one cell.
 */
package com.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    Content content;

    @After
    public void stop() {
        content.server.stop(0);
    }

    /**
     * The grid turns visible only when loading ends, so waiting on visibility and then checking
     * that the loading frame is gone confirms the load finished.
     */
    static GridView loaded(Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.grid);
        Content.waitUntil(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_loading).getVisibility());
        return grid;
    }

    static void assertCell(GridView grid, int position, String name) {
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(position, null, grid);
        // A non-null drawable shows the picture was fetched and set, not merely that the cell
        // exists.
        assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
        assertEquals(name, ((TextView) cell.getChildAt(1)).getText().toString());
    }

    @Test
    public void themesShowEachPictureWithItsName() throws Exception {
        content = new Content();
        content.picture("MOVIE_VIN/beach.jpg");
        content.picture("MOVIE_VIN/city.jpg");
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        GridView grid = loaded(activity);
        assertEquals(2, grid.getAdapter().getCount());
        assertCell(grid, 0, "beach");
        assertCell(grid, 1, "city");

        // Back finishes the gallery with RESULT_OK, not a cancel.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrUnreachableServerGivesEmptyGrid() throws Exception {
        content = new Content();
        assertEquals(0, loaded(Robolectric.buildActivity(ThemeActivity.class).setup().get()).getAdapter().getCount());

        // With the server stopped the list request fails, and the screen must still finish loading
        // and show an empty grid.
        content.server.stop(0);
        assertEquals(0, loaded(Robolectric.buildActivity(ThemeActivity.class).setup().get()).getAdapter().getCount());
    }

    @Test
    public void animatedThemesShowEachFolderAndTheBanner() throws Exception {
        content = new Content();
        content.picture("MOVIE_VIN_ANI/a1/a1.jpg");
        content.picture("MOVIE_VIN_ANI/a2/a2.jpg");
        // A plain theme is added so that a count of two proves the animated list holds only the
        // subfolders a1 and a2.
        content.picture("MOVIE_VIN/beach.jpg");
        ThemeAniActivity activity = Robolectric.buildActivity(ThemeAniActivity.class).setup().get();
        GridView grid = loaded(activity);
        assertEquals(2, grid.getAdapter().getCount());
        assertCell(grid, 0, "a1");
        assertCell(grid, 1, "a2");
        FrameLayout root = activity.findViewById(R.id.frameRoot);
        // The banner is expected to be the last child added to the root frame.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
    }
}
