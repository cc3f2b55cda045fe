/*
 * Checks the launcher menu and the saved-video screen. On launch the menu creates the output
 * folder and starts a screen for each labeled button, and My video opens the newest output file in
 * SaveActivity, which plays it, shares it and returns to a fresh menu. launch empties and removes
 * the output folder before building the menu, so each test sees the folder made anew; tap clicks a
 * menu child by its text and returns the next started activity.
 */
package com.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    File output = new File(AppPaths.outputDir());
    MenuActivity menu;

    @Before
    public void launch() {
        // listFiles returns null when the folder is absent, so an empty array is looped over in
        // that case before the folder itself is deleted.
        File[] old = output.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        output.delete();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    Intent tap(String label) {
        // The buttons are the children of the content view's first child; each is cast to
        // TextView, and every child whose text matches is clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((TextView) root.getChildAt(i)).getText().toString().equals(label)) {
                root.getChildAt(i).performClick();
            }
        }
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launcherMakesTheFoldersAndOpensEachScreen() {
        assertTrue(output.isDirectory());
        assertEquals(EditVideoActivity.class.getName(), tap("Editor").getComponent().getClassName());
        assertEquals(ThemeActivity.class.getName(), tap("Themes").getComponent().getClassName());
        assertEquals(ThemeAniActivity.class.getName(), tap("Animated themes").getComponent().getClassName());
        // With the output folder empty, My video starts nothing and shows a toast instead.
        assertNull(tap("My video"));
        assertEquals("No saved video yet", ShadowToast.getTextOfLatestToast());
    }

    static void assertBackToMenu(Intent intent) {
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with both flags checks that each is set whatever other flags are present, so the
        // menu opens as a new task with the old stack cleared.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, intent.getFlags() & clear);
    }

    @Test
    public void myVideoPlaysTheNewestAndSharesIt() throws Exception {
        File older = new File(output, "a.mp4");
        File newer = new File(output, "b.mp4");
        older.createNewFile();
        newer.createNewFile();
        // The older file is dated a minute back, so the newest pick does not hinge on two files
        // created within one timestamp tick.
        older.setLastModified(newer.lastModified() - 60000);
        Intent open = tap("My video");
        assertEquals(newer.getPath(), open.getStringExtra("KEY_LINK_VIDEO"));

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        FrameLayout root = save.findViewById(R.id.layout_root);
        assertEquals(newer.getPath(), shadowOf(save.videoView).getVideoPath());
        ((ViewGroup) root.getChildAt(2)).getChildAt(0).performClick();
        // The first child of the root's third child is the share button, which opens a chooser
        // wrapping an ACTION_SEND of the file's URI typed as video.
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(newer), share.getParcelableExtra(Intent.EXTRA_STREAM));

        ((ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
        // The first child of the root's second child and the back key both lead to the menu with
        // the task cleared.
        assertBackToMenu(shadowOf(save).getNextStartedActivity());
        save.onBackPressed();
        assertBackToMenu(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void aMissingVideoCantLoad() {
        // The path names a file that was never created, so loading fails and the screen shows a
        // toast and finishes.
        Intent open = new Intent().putExtra("KEY_LINK_VIDEO", new File(output, "gone.mp4").getPath());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        assertEquals("Video can't load", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isFinishing());
    }
}
