/*
 * Builds the editor screen in code on a full-screen white frame: a title, the applied-effect line,
 * a Music button beside the chosen track's name, and a two-column effect grid that a background
 * ThemeLoadTask fills. Tapping an effect stores it and its picture in static fields and opens
 * ShowEffectActivity with the local video if it exists, otherwise its URL. onActivityResult then
 * applies the stored effect or records the picked music, and it ignores any result other than
 * RESULT_OK.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.adapter.MediaItem;
import com.torrivia.adapter.ThemeGridAdapter;
import com.torrivia.util.FileUtils;

import java.util.ArrayList;

/**
 * The editor: the effects of the content server to preview and apply, and the video's music.
 */
public class EditVideoActivity extends Activity {
    /**
     * Request codes that let onActivityResult tell an effect result from a music result.
     */
    static final int REQUEST_EFFECT = 1;
    static final int REQUEST_MUSIC = 2;
    /**
     * The effect ShowEffectActivity shows, and its picture.
     */
    public static MediaItem pendingEffect;
    /**
     * Built from pendingEffect's picture on each grid tap; null when that picture wasn't fetched.
     */
    public static Drawable sharedPreview;
    /**
     * Pixel size of the default display, set in every onCreate; all positions and sizes below are
     * fractions of it.
     */
    public static int screenWidth;
    public static int screenHeight;
    FrameLayout rootLayout;
    ArrayList<MediaItem> effectList = new ArrayList<MediaItem>();
    /**
     * The effect last confirmed with RESULT_OK from ShowEffectActivity; null until then.
     */
    MediaItem appliedEffect;
    String linkAudio;
    TextView effectText;
    TextView musicText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_edit_video);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = mDisplay.getWidth();
        screenHeight = mDisplay.getHeight();
        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.WHITE);

        // The title image is 30% of the width wide and a third of that high, e.g. 324 x 108 on a
        // 1080-wide screen, just below the top edge.
        ImageView ivTitle = FileUtils.createTopCenteredImageView(this, 0, (int) (screenHeight * 0.01), (int) (screenWidth * 0.3), (int) (screenWidth * 0.3 / 3));
        ivTitle.setBackgroundResource(R.drawable.icon_title_effect);
        rootLayout.addView(ivTitle);

        effectText = FileUtils.createTextView(this, screenWidth / 40, (int) (screenHeight * 0.09), screenWidth, (int) (screenHeight * 0.05));
        effectText.setText("Effect: none");
        effectText.setTextColor(Color.BLACK);
        rootLayout.addView(effectText);

        TextView musicButton = FileUtils.createTextView(this, screenWidth / 40, (int) (screenHeight * 0.15), (int) (screenWidth * 0.3), (int) (screenHeight * 0.06));
        musicButton.setText("Music");
        musicButton.setGravity(Gravity.CENTER);
        musicButton.setTextColor(Color.WHITE);
        musicButton.setBackgroundColor(Color.parseColor("#1565c0"));
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditVideoActivity.this, ScanMusicActivity.class), REQUEST_MUSIC);
            }
        });
        rootLayout.addView(musicButton);

        musicText = FileUtils.createTextView(this, (int) (screenWidth * 0.35), (int) (screenHeight * 0.16), (int) (screenWidth * 0.63), (int) (screenHeight * 0.05));
        musicText.setText("No music");
        musicText.setTextColor(Color.BLACK);
        rootLayout.addView(musicText);

        setupEffectGrid();
    }

    /**
     * The grid starts at 22% of the height, below the music row, and fills the rest: on a
     * 1920-high screen top is 422 and the grid is 1498 high.
     */
    public void setupEffectGrid() {
        int top = (int) (screenHeight * 0.22);
        GridView grid = FileUtils.place(new GridView(this), 0, top, screenWidth, screenHeight - top, Gravity.LEFT | Gravity.TOP);
        grid.setNumColumns(2);
        // Hidden until ThemeLoadTask's onPostExecute has added the items and shows it.
        grid.setVisibility(View.INVISIBLE);
        // Cells are half the width wide and 1.3 times that high, so two fill a row: 540 x 702 on a
        // 1080-wide screen. The adapter reads effectList, the same list the load task fills.
        grid.setAdapter(new ThemeGridAdapter(this, effectList, screenWidth / 2, (int) (screenWidth / 2 * 1.3)));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Static, so onActivityResult applies exactly the effect last opened.
                pendingEffect = effectList.get(position);
                sharedPreview = pendingEffect.picture == null ? null : new BitmapDrawable(getResources(), pendingEffect.picture);
                String file = AppPaths.effectVideoFile(pendingEffect.key);
                Intent intent = new Intent(EditVideoActivity.this, ShowEffectActivity.class);
                // A video already saved at effectVideoFile plays from the file; otherwise
                // ShowEffectActivity gets the server URL.
                intent.putExtra("link", FileUtils.fileExists(file) ? file : AppPaths.effectVideoFileUrl(pendingEffect.key));
                startActivityForResult(intent, REQUEST_EFFECT);
            }
        });
        rootLayout.addView(grid);

        // Added after the grid, so it lies over the same area with its loading icon centred until
        // the load task hides it.
        FrameLayout loadingFrame = FileUtils.createFrameLayout(this, 0, top, screenWidth, screenHeight - top);
        ImageView loadIcon = FileUtils.createCenteredImageView(this, 0, 0, (int) (screenWidth * 0.3), (int) (screenWidth * 0.3));
        loadIcon.setBackgroundResource(R.drawable.icon_loading_effect);
        loadingFrame.addView(loadIcon);
        rootLayout.addView(loadingFrame);

        // An effect's key is its video in Effect_Video/, its name the picture beside it: rain.mp4, rain.jpg.
        new ThemeLoadTask(this, effectList, grid, loadingFrame, true) {
            @Override
            protected String listUrl() {
                return AppPaths.effectVideoListUrl();
            }

            @Override
            protected MediaItem createItem(String entry) {
                // title() still reads name == entry here, so the video's extension is the one
                // dropped before the picture's extension is added.
                MediaItem item = new MediaItem(entry, entry);
                item.name = item.title() + ThemeConstants.imageExtension;
                return item;
            }

            @Override
            protected String pictureUrl(MediaItem item) {
                // The picture is fetched from the effect-video location under the picture's name,
                // not the video's.
                return AppPaths.effectVideoFileUrl(item.name);
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, whether it was an effect or music.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EFFECT) {
            // pendingEffect is the item from the latest grid tap, the one ShowEffectActivity was
            // opened for.
            appliedEffect = pendingEffect;
            effectText.setText("Effect: " + appliedEffect.title());
        } else if (requestCode == REQUEST_MUSIC) {
            linkAudio = data.getStringExtra("link_audio");
            musicText.setText(data.getStringExtra("name_audio"));
        }
    }
}
