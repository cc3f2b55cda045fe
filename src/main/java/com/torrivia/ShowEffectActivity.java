/*
 * Previews an effect video and lets the user either use it or download it. The video path or URL
 * comes from the "link" extra, and a spinning icon covers the player until it is prepared. The
 * button checks whether the file for EditVideoActivity.pendingEffect already exists; if so, it
 * returns RESULT_OK at once. Otherwise it saves the shared preview image and runs a DownloadTask
 * behind a progress dialog; dismissing the dialog before the task reports completion cancels the
 * download and deletes that image. setupVideoPlayer must run before setupApplyButton, because it
 * is what reads videoLink.
 */
package com.torrivia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.torrivia.task.DownloadTask;
import com.torrivia.util.FileUtils;

import java.io.File;

public class ShowEffectActivity extends Activity {

    /**
     * Screen size in pixels, set in onCreate before any layout method runs; every size below is a
     * fraction of it.
     */
    public static int screenWidth;
    public static int screenHeight;
    ImageView effectButton;
    String videoLink;
    VideoView videoView;
    public FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_edit_video);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.WHITE);
        screenWidth = mDisplay.getWidth();
        screenHeight = mDisplay.getHeight();
        setupVideoPlayer();
        setupApplyButton();
        setupHeader();
    }

    public void setupHeader() {
        FrameLayout layout_header = FileUtils.createFrameLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.08));
        layout_header.setBackgroundColor(Color.parseColor("#ffffff"));
        rootLayout.addView(layout_header);

        ImageView imageback = FileUtils.createLeftImageView(this, 0, 0, (int) (screenHeight * 0.07), (int) (screenHeight * 0.07));
        imageback.setBackgroundResource(R.drawable.back_change);
        layout_header.addView(imageback);
        // The title image is 30% of the width with a 3:1 ratio, 324 by 108 px on a 1080 px screen.
        ImageView ivTitle = FileUtils.createCenteredImageView(this, 0, 0, (int) (screenWidth * 0.3), (int) (screenWidth * 0.3 / 3));
        ivTitle.setBackgroundResource(R.drawable.icon_title_effect);
        layout_header.addView(ivTitle);
    }

    public void setupApplyButton() {
        // Placed 12% of the height plus the width from the top, below the square video that ends
        // at 8% plus the width, leaving a 4% gap. On 1080x1920 it sits at 1310 px and measures 486
        // by 162 px.
        effectButton = FileUtils.createTopCenteredImageView(this, 0, (int) (screenHeight * 0.12 + screenWidth), (int) (screenWidth * 0.45),
                (int) (screenWidth * 0.45 / 3));
        // The icon reflects whether the "link" extra names an existing local file, which is why
        // setupVideoPlayer has to have read it already.
        if (!FileUtils.fileExists(videoLink))
            effectButton.setBackgroundResource(R.drawable.icon_download_effect);
        else
            effectButton.setBackgroundResource(R.drawable.icon_apply_effect);
        rootLayout.addView(effectButton);
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the pending effect's file path, checked again on every
                // click, so a completed download turns the next tap into a plain return.
                if (FileUtils.fileExists(AppPaths.effectVideoFile(EditVideoActivity.pendingEffect.key))) {
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    // The preview is saved under the effect's name in the effect directory before
                    // the download starts; the dismiss listener deletes a file built from that
                    // same directory and name.
                    Bitmap previewBitmap = FileUtils.toBitmap(EditVideoActivity.sharedPreview);
                    if (previewBitmap != null)
                        FileUtils.saveBitmap(previewBitmap, AppPaths.effectVideoDir(), EditVideoActivity.pendingEffect.name);
                    FileUtils.recycleBitmap(previewBitmap);
                    final ProgressDialog progressDialog = new ProgressDialog(ShowEffectActivity.this);
                    progressDialog.setMessage("Downloading file. Please wait...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // Cancelable, so back or a tap outside dismisses the dialog and triggers the
                    // listener below.
                    progressDialog.setCancelable(true);
                    final DownloadTask downloadTask = new DownloadTask(ShowEffectActivity.this, effectButton, progressDialog, AppPaths.effectVideoFileUrl(EditVideoActivity.pendingEffect.key), EditVideoActivity.pendingEffect.key);
                    downloadTask.execute();
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The listener also runs when the dialog is dismissed after the task
                            // completes; only an incomplete task leads to the cancel and cleanup.
                            if (!downloadTask.isCompleted()) {
                                Toast.makeText(ShowEffectActivity.this, "Download Canceled", Toast.LENGTH_SHORT)
                                        .show();
                                downloadTask.cancelDownload();

                                FileUtils.deleteFile(new File(AppPaths.effectVideoDir() + "/" + EditVideoActivity.pendingEffect.name));

                            }
                        }
                    });
                }
            }
        });
    }

    public void setupVideoPlayer() {
        FrameLayout layout_video = FileUtils.createFrameLayout(this, 0, (int) (screenHeight * 0.08), screenWidth, screenWidth);
        layout_video.setBackgroundColor(Color.BLUE);
        rootLayout.addView(layout_video);

        videoView = FileUtils.createVideoView(this, 0, 0, screenWidth,
                screenWidth);
        layout_video.addView(videoView);

        videoLink = getIntent().getStringExtra("link");

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // An existing local path is opened as a file; anything else is parsed as a URI.
        if (FileUtils.fileExists(videoLink)) {
            videoView.setVideoPath(videoLink);
        } else
            videoView.setVideoURI(Uri.parse(videoLink));
        // Called before preparation; VideoView holds the request and starts playback once the
        // media is prepared.
        videoView.start();

        final ImageView loadingIcon = FileUtils.createCenteredImageView(this, 0, 0, (int) (screenWidth * 0.3),
                (int) (screenWidth * 0.3));
        layout_video.addView(loadingIcon);
        loadingIcon.setBackgroundResource(R.drawable.icon_loading_effect);
        // Two full turns every 4000 ms around the icon's own center, repeated until cleared.
        RotateAnimation anim = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(4000);
        // Set the animation to repeat
        anim.setRepeatCount(Animation.INFINITE);
        loadingIcon.setAnimation(anim);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The effect video loops, and the spinner is stopped and hidden once playback can
                // start.
                mp.setLooping(true);
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.INVISIBLE);
            }
        });
    }

}
