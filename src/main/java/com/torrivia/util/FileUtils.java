package com.torrivia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers, and views sized w x h placed by x,y: plain ones from the top-left, Centered ones
 * offset from the centre, TopCentered from the top centre, Left from the left edge, vertically centred.
 */
public class FileUtils {

    public static void createDir(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * A time stamp down to the millisecond, so each output name is new.
     */
    public static String filePrefix() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS_", Locale.US).format(new Date());
    }

    /**
     * The file's content, or null when it can't be read.
     */
    public static String readText(Context context, String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static FrameLayout createFrameLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, Gravity.LEFT | Gravity.TOP);
    }

    public static FrameLayout createCenteredFrameLayout(Context context, int x, int y, int w, int h) {
        return place(new FrameLayout(context), x, y, w, h, Gravity.CENTER);
    }

    public static TextView createTextView(Context context, int x, int y, int w, int h) {
        return place(new TextView(context), x, y, w, h, Gravity.LEFT | Gravity.TOP);
    }

    public static VideoView createVideoView(Context context, int x, int y, int w, int h) {
        return place(new VideoView(context), x, y, w, h, Gravity.LEFT | Gravity.TOP);
    }

    public static ImageView createLeftImageView(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static ImageView createCenteredImageView(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, Gravity.CENTER);
    }

    public static ImageView createTopCenteredImageView(Context context, int x, int y, int w, int h) {
        return place(new ImageView(context), x, y, w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The margins move the view by x,y from where the gravity puts it.
     */
    public static <V extends View> V place(V view, int x, int y, int w, int h, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = gravity;
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The preview drawn into a new bitmap of its own size; null when there is nothing to draw.
     */
    public static Bitmap toBitmap(Drawable preview) {
        if (preview == null || preview.getIntrinsicWidth() <= 0 || preview.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(preview.getIntrinsicWidth(), preview.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        preview.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        preview.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        createDir(dir);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
