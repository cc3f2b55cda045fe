/*
 * Builds the launcher screen in code after making sure the app's directories exist, with four
 * buttons stacked down a white frame. labels and screens are parallel arrays: the button at index
 * i opens screens[i] through open. For SaveActivity, open first finds the most recently modified
 * file in the output folder and passes its path, or shows a toast and opens nothing when there is
 * none.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.util.FileUtils;

import java.io.File;

/**
 * The launcher: makes the app's folders, then opens the editor, the galleries or the newest saved video.
 */
public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPaths.createAppDirectories();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        String[] labels = {"Editor", "Themes", "Animated themes", "My video"};
        final Class<?>[] screens = {EditVideoActivity.class, ThemeActivity.class, ThemeAniActivity.class, SaveActivity.class};
        for (int i = 0; i < labels.length; i++) {
            // Each button starts a sixth of the height below the previous one and is an eighth
            // high: on 1920 pixels the tops are 96, 416, 736 and 1056, each 240 high.
            TextView button = FileUtils.createTextView(this, screenWidth / 10, screenHeight / 20 + i * screenHeight / 6,
                    screenWidth * 8 / 10, screenHeight / 8);
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(20);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#00897b"));
            // Copied to a final local on each pass so every listener keeps its own screen.
            final Class<?> screen = screens[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(screen);
                }
            });
            root.addView(button);
        }
    }

    void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        if (screen == SaveActivity.class) {
            File newest = null;
            // listFiles returns null when the folder is missing or can't be read; that is treated
            // as empty.
            File[] videos = new File(AppPaths.outputDir()).listFiles();
            for (File video : videos == null ? new File[0] : videos) {
                // Directories are skipped; when two times are equal the first file listed is kept,
                // since the comparison is strict.
                if (video.isFile() && (newest == null || video.lastModified() > newest.lastModified())) {
                    newest = video;
                }
            }
            if (newest == null) {
                Toast.makeText(this, "No saved video yet", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("KEY_LINK_VIDEO", newest.getPath());
        }
        startActivity(intent);
    }
}
