/*
 * Plays a saved video in a looping square player and lets the user share it or go back to the
 * menu. onCreate reads the file path from the "KEY_LINK_VIDEO" extra and measures the screen into
 * the static size fields. It then builds the player, the header and the footer, and requests an
 * interstitial ad, which this class, as its own listener, shows as soon as it loads. The layout
 * code needs the size fields set first, since every position and size is a fraction of them.
 * onDestroy releases the ads, stops playback and strips drawables and children from the view tree.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torrivia.util.FileUtils;
import com.torrivia.collagephoto.CollageViewFactory;

import java.io.File;

public class SaveActivity extends Activity implements InterstitialAdListener{
    /**
     * Screen size in pixels, written in onCreate and read by all layout code; it is static, so
     * another instance's onCreate overwrites it.
     */
    public static int screenWidth;
    public static int screenHeight;
    FrameLayout layout_root;
    String linkVideo;
    VideoView videoView;
    /**
     * Position in milliseconds that the prepared video seeks to; 0 means play from the start, and
     * any other value means stay paused at that point.
     */
    private int current_position = 0;
    FrameLayout layout_video;
    MediaController mediaController;
    AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_activity);
        layout_root = (FrameLayout) findViewById(R.id.layout_root);
        Display display = getWindowManager().getDefaultDisplay();

        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");
        initVideoPlayer();
        setupHeader();
        loadInterstitialAd();

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it loads, over whatever the activity is displaying;
        // the other listener callbacks below do nothing.
        interstitialAd.show();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, ThemeConstants.adPlacementIdAlt);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    /**
     * The ad objects are destroyed before super.onDestroy; the player is stopped and the view tree
     * recycled after it.
     */
    protected void onDestroy() {

        // Destroy an AdView before Activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        // Destroy an InterstitialAd before Activity is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
        videoView.stopPlayback();
        recycleView(layout_root);
    }

    /**
     * Walks the tree depth first: it clears each background's callback so the drawable no longer
     * refers back to its view, drops ImageView drawables, recurses into children and then removes
     * them. AdapterView children are left in place because AdapterView does not support
     * removeAllViews and throws if it is called.
     */
    protected void recycleView(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    recycleView(((ViewGroup) view).getChildAt(i));
                }
                if (view instanceof AbsSpinner || view instanceof AbsListView) {
                    // AbsListView/AbsSpinner - no need to do anything
                } else {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
    }

    /**
     * Does not call super, so back never simply finishes this screen; NEW_TASK with CLEAR_TASK
     * starts the menu in a fresh task and discards this activity and everything beneath it. The
     * header's back icon does the same.
     */
    public void onBackPressed() {
        Intent intent = new Intent(SaveActivity.this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void setupHeader() {
        // The header takes the top 8% of the screen height; a 1920 px tall screen gives 153 px.
        FrameLayout layout_header = FileUtils.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.08));
        layout_header.setBackgroundColor(Color.parseColor("#e9f5f7"));
        layout_root.addView(layout_header);

        ImageView imageback = new ImageView(this);
        imageback.setBackgroundResource(R.drawable.back_change);
        // Square icon at 6.5% of the screen height, inset by 1/40 of the width (27 px on a 1080 px
        // screen).
        FrameLayout.LayoutParams lp_imageback = new FrameLayout.LayoutParams((int) (screenHeight * 0.065), (int) (screenHeight * 0.065));
        lp_imageback.gravity = Gravity.CENTER_VERTICAL;
        lp_imageback.leftMargin = screenWidth / 40;
        imageback.setLayoutParams(lp_imageback);
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveActivity.this, MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        layout_header.addView(imageback);

        TextView titleHeader = new TextView(this);
        titleHeader.setText("Preview & Share");
        // The one-argument setTextAppearance exists only from API 23, so older versions use the
        // Context overload.
        if (Build.VERSION.SDK_INT < 23) {
            titleHeader.setTextAppearance(this, android.R.style.TextAppearance_Large);
        } else {
            titleHeader.setTextAppearance(android.R.style.TextAppearance_Large);
        }
        titleHeader.setTextColor(Color.parseColor("#4d4d4d"));

        FrameLayout.LayoutParams lp_titleHeader = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_titleHeader.gravity = Gravity.CENTER;
        titleHeader.setLayoutParams(lp_titleHeader);
        layout_header.addView(titleHeader);
        titleHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The footer starts right below the square video, at header height plus width: on
        // 1080x1920, 153.6 + 1080 truncates to 1233. It is 12% of the height (230 px) tall.
        FrameLayout layout_footer = CollageViewFactory.createFrameLayout(this, 0, (int) (screenHeight * 0.08 + screenWidth),
                screenWidth, (int) (screenHeight * 0.12));
        layout_footer.setBackgroundColor(Color.parseColor("#e9f3f4"));
        layout_root.addView(layout_footer);

        ImageView icon_share = CollageViewFactory.createImageView(this, 0, 0, (int) (screenHeight * 0.1), (int) (screenHeight * 0.1));
        icon_share.setImageResource(R.drawable.icon_share_change);
        layout_footer.addView(icon_share);

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                // Shares the same path the player opened, as a file Uri with a generic video MIME
                // type; the chooser lets the user pick the receiving app.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(linkVideo)));
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }

    public void initVideoPlayer() {
        // The player area is a square as wide as the screen, placed just below the header.
        layout_video = FileUtils.createFrameLayout(this, 0, (int) (screenHeight * 0.08), screenWidth, screenWidth);
        layout_root.addView(layout_video);

        videoView = FileUtils.createVideoView(this, 0, 0, screenWidth, screenWidth);
        layout_video.addView(videoView);

        // The controller is created and wired to the VideoView only once, so a second call keeps
        // the first controller.
        if (mediaController == null) {
            mediaController = new MediaController(this);

            mediaController.setAnchorView(videoView);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
        }
        // A missing file ends the screen with a toast. The return skips setting the path, but
        // onCreate still goes on to build the header and load the ad.
        if (!FileUtils.fileExists(linkVideo)) {
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView.setVideoPath(linkVideo);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs once the player is ready. Looping is turned on and the controller is shown
                // before the seek, so a paused start still shows the controls.
                mp.setLooping(true);
                mediaController.show();
                mediaController.setEnabled(true);
                videoView.seekTo(current_position);
                if (current_position == 0) {
                    videoView.start();
                } else {
                    videoView.pause();
                    mp.pause();
                }

            }
        });
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }


    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
