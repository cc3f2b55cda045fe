/*
 * Drives the editor's effect grid against a local server holding one effect, rain.mp4 with its
 * rain.jpg preview. It checks three things: a download fills the local video and preview files and
 * turns the button from download to apply; applying returns a result the editor shows as the
 * effect name; dismissing the progress dialog mid-download removes the partial files. serve builds
 * the server content and editor before each test and waits for the grid to list the effect,
 * tapEffect opens the effect screen and keeps its intent in shown, and stop shuts the server after
 * each test.
 */
package com.torrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.torrivia.contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    Content content;
    /**
     * A fixed seed makes the bytes repeatable, and 300000 bytes is enough for the cancel test to
     * send half and hold the rest.
     */
    byte[] video = new byte[300000];
    File videoFile = new File(AppPaths.effectVideoFile("rain.mp4"));
    File previewFile = new File(AppPaths.effectVideoFile("rain.jpg"));
    EditVideoActivity editor;
    GridView grid;
    Intent shown;

    @Before
    public void serve() throws Exception {
        // Local copies from an earlier test are deleted first, because a present video file makes
        // the screen open in apply state, as the end of the first test shows.
        videoFile.delete();
        previewFile.delete();
        content = new Content();
        new Random(1).nextBytes(video);
        Files.write(content.file("Effect_Video/rain.mp4").toPath(), video);
        content.picture("Effect_Video/rain.jpg");
        editor = Robolectric.buildActivity(EditVideoActivity.class).setup().get();
        FrameLayout root = editor.findViewById(R.id.layout_root);
        // The grid is found as the fifth child of the root layout, so reordering the editor layout
        // breaks this lookup.
        grid = (GridView) root.getChildAt(4);
        // The grid fills from the server list after setup returns, so this blocks until the single
        // effect appears.
        Content.waitUntil(() -> grid.getAdapter().getCount() == 1);
    }

    @After
    public void stop() {
        content.server.stop(0);
    }

    ShowEffectActivity tapEffect() {
        grid.performItemClick(null, 0, 0);
        // The editor starts the effect screen for a result; the intent is kept so the result can
        // be fed back and its link extra checked.
        shown = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ShowEffectActivity.class, shown).setup().get();
    }

    /**
     * The drawable resource behind the button's background is how these tests tell the download
     * state from the apply state.
     */
    static int icon(ShowEffectActivity screen) {
        return shadowOf(screen.effectButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void downloadingThenApplyingAnEffect() throws Exception {
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        assertEquals("rain", ((TextView) cell.getChildAt(1)).getText().toString());

        ShowEffectActivity screen = tapEffect();
        assertEquals(AppPaths.effectVideoFileUrl("rain.mp4"), shown.getStringExtra("link"));
        assertEquals(R.drawable.icon_download_effect, icon(screen));
        screen.effectButton.performClick();
        // The download runs off the main thread, so the test polls for the apply icon before
        // comparing the file byte for byte.
        Content.waitUntil(() -> icon(screen) == R.drawable.icon_apply_effect);
        assertArrayEquals(video, Files.readAllBytes(videoFile.toPath()));
        assertTrue(previewFile.isFile());

        screen.effectButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed to the editor with the kept intent so it can update its effect
        // label.
        shadowOf(editor).receiveResult(shown, Activity.RESULT_OK, new Intent());
        assertEquals("Effect: rain", editor.effectText.getText().toString());

        ShowEffectActivity again = tapEffect();
        // Once the file is local, the link becomes the local path instead of the URL, and the
        // screen opens ready to apply.
        assertEquals(videoFile.getPath(), shown.getStringExtra("link"));
        assertEquals(R.drawable.icon_apply_effect, icon(again));
    }

    @Test
    public void dismissingTheDialogCancelsTheDownload() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // For this one path, the handler sends half the body and then blocks on the latch, so the
        // download is caught partway.
        content.server.createContext(ContentServer.BASE + "Effect_Video/rain.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video, 0, video.length / 2);
                out.flush();
                release.await();
                out.write(video, video.length / 2, video.length - video.length / 2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        ShowEffectActivity screen = tapEffect();
        screen.effectButton.performClick();
        // A nonzero length shows the first half reached disk before the dialog is dismissed.
        Content.waitUntil(() -> videoFile.length() > 0);
        ShadowDialog.getLatestDialog().dismiss();
        // Idling the main looper runs the dismiss handling, including the cancel toast, before the
        // server sends the rest.
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        assertEquals("Download Canceled", ShadowToast.getTextOfLatestToast());
        // Waiting for the AsyncTask pool to go idle lets the cancelled task finish cleanup before
        // the files are checked.
        Content.waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        assertFalse(videoFile.exists());
        assertFalse(previewFile.exists());
        assertEquals(R.drawable.icon_download_effect, icon(screen));
    }
}
