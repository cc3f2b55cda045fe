/*
 * Shows a full-screen grid of theme items under a dark title bar, with a banner ad at the bottom.
 * Setup follows the same pattern as the other theme screen. Views are sized from the display, and
 * the grid starts hidden behind a spinning loading icon. An adapter is bound to an empty list, and
 * a background task is started with that list, the grid and the loading frame. The banner is
 * created and asked to load after the task starts, and is destroyed with the activity.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torrivia.adapter.AniThemeGridAdapter;
import com.torrivia.adapter.MediaItem;

import java.util.ArrayList;

public class ThemeAniActivity extends Activity {
    GridView productGrid;
    FrameLayout loadingFrame;
    ArrayList<MediaItem> productList;
    public static int screenWidth;
    public static int screenHeight;
    public AniThemeGridAdapter gridAdapter;
    AdView adView;

    public ThemeAniActivity() {
        this.productList = new ArrayList<MediaItem>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.all_products);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        this.productGrid = (GridView) this.findViewById(R.id.grid);


        // The grid spans from 6% to 96% of the screen height, 4% shorter than the other theme
        // screen's grid. On a 1920-high screen it is 1728 pixels tall, starting at 115.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.9));
        layoutParams.topMargin = (int) (screenHeight * 0.06);
        layoutParams.leftMargin = 0;
        this.productGrid.setLayoutParams(layoutParams);
        this.productGrid.setVerticalSpacing((int) (screenHeight * 0.01));
        this.productGrid.setHorizontalSpacing((int) (screenHeight * 0.01));

        FrameLayout root = (FrameLayout) this.findViewById(R.id.frameRoot);
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.height = screenHeight;
        rootParams.width = screenWidth;

        FrameLayout titleBar = new FrameLayout(this);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.06));
        params.topMargin = 0;
        params.leftMargin = 0;
        titleBar.setLayoutParams(params);
        titleBar.setBackgroundColor(Color.parseColor("#282828"));
        root.addView(titleBar);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        TextView title = new TextView(this);
        title.setText("Theme Studio");
        title.setTextAppearance(this, android.R.style.TextAppearance_Large);
        title.setLayoutParams(params);
        title.setTextColor(Color.WHITE);
        titleBar.addView(title);

        this.productGrid.setVisibility(View.INVISIBLE);
        this.loadingFrame = (FrameLayout) this.findViewById(R.id.frame_loading);
        // Sharing the grid's params object puts the spinner over exactly the grid's area.
        this.loadingFrame.setLayoutParams(layoutParams);
        ImageView loadIcon = (ImageView) this.findViewById(R.id.load_icon);
        loadIcon.getLayoutParams().width = (int) (screenWidth * 0.3);
        loadIcon.getLayoutParams().height = (int) (screenWidth * 0.3);

        // Turns twice about its own centre every 4 seconds, repeating without end.
        RotateAnimation anim = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(4000);
        anim.setRepeatCount(Animation.INFINITE);
        loadIcon.setAnimation(anim);


        // Same cell sizing as the other theme screen: half the screen wide and 1.3 times that
        // tall, e.g. 540x702 on a 1080-wide screen.
        gridAdapter = new AniThemeGridAdapter(this, productList, (int) (0.5 * screenWidth), (int) (0.5 * screenWidth * 1.3));
        this.productGrid.setAdapter(gridAdapter);

        new AniThemeLoadTask(this, productList, this.productGrid, loadingFrame, true).execute();

        // The banner uses the 50-dp-high size and the placement id from ThemeConstants. It is
        // created only after the grid and the load task are set up.
        adView = new AdView(this, ThemeConstants.adPlacementId, AdSize.BANNER_HEIGHT_50);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the banner to the foot of the root frame, over the strip below the
        // grid's 96% line.
        adParams.gravity = Gravity.BOTTOM;
        adView.setLayoutParams(adParams);
        root.addView(adView);
        // The ad is requested once the view is already in the hierarchy.
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // Returns RESULT_OK with an empty intent, so the caller learns only that the screen
        // closed.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown that happens before onCreate reached the banner creation.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
