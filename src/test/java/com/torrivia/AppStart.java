/*
 * Runs MenuActivity under Robolectric against a local ContentServer, optionally tapping through
 * screens by label and printing each screen's visible texts. For each label, tap clicks the
 * TextView showing exactly that text, and start builds whatever activity the click launched from
 * its intent. show idles the main looper so background loads can post, and print walks the visible
 * view tree, expanding adapter views through their adapters.
 */
package com.torrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command, not a test: MenuActivity under Robolectric against the content stand-in on
 * the folder -Dcontent names (a new empty one without it). -Dtap="Themes" (labels, comma
 * separated) taps through the screens; each screen's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("content");
        Content content = folder == null ? new Content() : new Content(new File(folder));
        System.out.println("Content stand-in: " + content.folder + " at " + ThemeConstants.serverUrl);
        Activity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        show(screen);
        // Labels are split on commas and trimmed; an empty property yields one empty label, which
        // is skipped.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (!label.isEmpty() && tap(screen.getWindow().getDecorView(), label.trim())) {
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A tap that starts nothing, such as My video with no saved video, reprints the
                // same screen.
                if (next != null) {
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
                show(screen);
            }
        }
        content.server.stop(0);
    }

    static boolean tap(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view.performClick();
        }
        // Depth-first: the first matching TextView in child order wins, so a label shown twice
        // taps only the earlier one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    static void show(Activity screen) throws Exception {
        // 100 idle rounds 20 ms apart give background tasks about two seconds to finish and post
        // to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so the grid prints only after the load has shown
        // it, and the loading frame only until the load hides it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
