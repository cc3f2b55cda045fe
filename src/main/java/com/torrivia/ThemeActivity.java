/*
 * Shows a full-screen grid of theme items under a white title bar. The grid starts hidden, with a
 * spinning loading icon in its place. onCreate sizes every view from the display dimensions and
 * binds a grid adapter to an initially empty item list. It then hands that same list, the grid and
 * the loading frame to a background load task. Back returns RESULT_OK with an empty intent to the
 * caller.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.torrivia.adapter.MediaItem;
import com.torrivia.adapter.ThemeGridAdapter;

import java.util.ArrayList;

public class ThemeActivity extends Activity {
    GridView productGrid;
    FrameLayout loadingFrame;
    ArrayList<MediaItem> productList;
    /**
     * These are static, so each instance writes the display size here on creation, and code
     * elsewhere reads the most recently stored values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public ThemeGridAdapter gridAdapter;
    AdView adView;

    public ThemeActivity() {
        this.productList = new ArrayList<MediaItem>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this and the
        // full-screen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.all_products);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        this.productGrid = (GridView) this.findViewById(R.id.grid);
        this.productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The grid takes the lower 94% of the screen below a 6% title bar. A 1920-high screen
        // gives a 1804-pixel grid starting at 115.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.94));
        layoutParams.topMargin = (int) (screenHeight * 0.06);
        layoutParams.leftMargin = 0;
        this.productGrid.setLayoutParams(layoutParams);
        this.productGrid.setVerticalSpacing((int) (screenHeight * 0.01));
        this.productGrid.setHorizontalSpacing((int) (screenHeight * 0.01));

        FrameLayout root = (FrameLayout) this.findViewById(R.id.frameRoot);
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        // The root params are changed in place before the first layout pass, so they take effect
        // without a setLayoutParams call.
        rootParams.height = screenHeight;
        rootParams.width = screenWidth;

        FrameLayout titleBar = new FrameLayout(this);
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.06));
        params.topMargin = 0;
        params.leftMargin = 0;
        titleBar.setLayoutParams(params);
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        root.addView(titleBar);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        TextView title = new TextView(this);
        title.setText("Theme Studio");
        title.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        title.setLayoutParams(params);
        title.setTextColor(Color.BLACK);
        titleBar.addView(title);

        this.productGrid.setVisibility(View.INVISIBLE);
        this.loadingFrame = (FrameLayout) this.findViewById(R.id.frame_loading);
        // The loading frame shares the grid's params object, so the spinner occupies exactly the
        // area the grid will fill.
        this.loadingFrame.setLayoutParams(layoutParams);
        ImageView loadIcon = (ImageView) this.findViewById(R.id.load_icon);
        loadIcon.getLayoutParams().width = (int) (screenWidth * 0.3);
        loadIcon.getLayoutParams().height = (int) (screenWidth * 0.3);

        // Two full turns about the icon's centre every 4 seconds, repeating indefinitely.
        RotateAnimation anim = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(4000);
        anim.setRepeatCount(Animation.INFINITE);
        loadIcon.setAnimation(anim);


        // Cells are half the screen wide and 1.3 times as tall as wide: a 1080-wide screen gives
        // 540x702.
        gridAdapter = new ThemeGridAdapter(this, productList, (int) (0.5 * screenWidth), (int) (0.5 * screenWidth * 1.3));
        this.productGrid.setAdapter(gridAdapter);

        // The task gets the very list object the adapter reads from, along with the grid and the
        // loading frame.
        new ThemeLoadTask(this, productList, this.productGrid, loadingFrame, true).execute();

    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();

        setResult(RESULT_OK, returnIntent);

        finish();
    }

    @Override
    protected void onDestroy() {

        // The banner is released only when one exists, before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

}
