/*
 * Checks the music picker, which browses folders from external storage and returns a chosen audio
 * file. Folders show with a trailing slash, and entering one lists its files and puts its path in
 * the title; tapping a non-mp3 shows a toast, while tapping an mp3 finishes with its path and
 * name. Back or the path bar climbs one level, and back at the start closes the picker. open makes
 * a songs folder with one mp3 and one text file; row finds an entry by name, and tap clicks it
 * once it shows.
 */
package com.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScanMusicTest {
    File songs;
    ScanMusicActivity activity;
    ListView list;
    TextView title;

    @Before
    public void open() throws Exception {
        songs = new File(Environment.getExternalStorageDirectory(), "songs");
        songs.mkdirs();
        new File(songs, "song.mp3").createNewFile();
        new File(songs, "notes.txt").createNewFile();
        // currentDirectory is static, so it is cleared here or the picker would open where an
        // earlier test left it.
        ScanMusicActivity.currentDirectory = null;
        activity = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        FrameLayout root = activity.findViewById(R.id.layout_root);
        // The title is the first child of the root's second child, and the list is the root's
        // third child.
        title = (TextView) ((FrameLayout) root.getChildAt(1)).getChildAt(0);
        list = (ListView) root.getChildAt(2);
        showsRow("songs");
        // A folder's row text ends with a slash while its item stays the File, whose name row
        // compares.
        assertEquals("songs/", ((TextView) list.getAdapter().getView(row("songs"), null, list)).getText().toString());
    }

    int row(String name) {
        // Returns -1 when no item has the name, which lets showsRow poll until the list has
        // filled.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    void showsRow(String name) throws Exception {
        Content.waitUntil(() -> row(name) >= 0);
    }

    void tap(String name) throws Exception {
        showsRow(name);
        list.performItemClick(null, row(name), 0);
    }

    @Test
    public void pickingAFolderThenASongReturnsIt() throws Exception {
        tap("songs");
        showsRow("song.mp3");
        showsRow("notes.txt");
        assertEquals(songs.getPath(), title.getText().toString());

        tap("notes.txt");
        assertEquals("Don't support format", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tap("song.mp3");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(new File(songs, "song.mp3").getPath(), result.getStringExtra("link_audio"));
        assertEquals("song.mp3", result.getStringExtra("name_audio"));
    }

    @Test
    public void theExtensionDecidesInAnyCase() throws Exception {
        // The final extension decides, ignoring case: song.mp3.txt is refused and LOUD.MP3
        // accepted.
        new File(songs, "song.mp3.txt").createNewFile();
        new File(songs, "LOUD.MP3").createNewFile();
        tap("songs");
        tap("song.mp3.txt");
        assertEquals("Don't support format", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tap("LOUD.MP3");
        assertTrue(activity.isFinishing());
        assertEquals("LOUD.MP3", shadowOf(activity).getResultIntent().getStringExtra("name_audio"));
    }

    @Test
    public void backAndThePathBarGoUpThenClose() throws Exception {
        tap("songs");
        showsRow("song.mp3");
        activity.onBackPressed();
        showsRow("songs");
        // Back from inside songs lists its parent and shows the parent's path in the title.
        assertEquals(songs.getParent(), title.getText().toString());

        tap("songs");
        showsRow("song.mp3");
        View pathBar = (View) title.getParent();
        // A down and then an up at (1,1) on the title's parent make a tap, which climbs one level
        // just as back does.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pathBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
        }
        showsRow("songs");
        assertFalse(activity.isFinishing());
        // Back again from the starting folder closes the picker rather than climbing further.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
