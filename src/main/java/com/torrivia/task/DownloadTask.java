/*
 * Streams a URL into a file on a background thread and reports percent progress to a dialog on the
 * UI thread. onPreExecute shows the dialog and doInBackground writes chunks and publishes
 * percentages. onProgressUpdate forwards them, and onPostExecute records the outcome that
 * isCompleted reads.
 */
package com.torrivia.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torrivia.AppPaths;
import com.torrivia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an effect video into AppPaths.effectVideoFile(key), showing its progress in the dialog;
 * when done it is completed, dismisses the dialog and turns the button into the apply icon. A
 * failed or cancelled download leaves no file.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    ImageView button;
    ProgressDialog progressDialog;
    String url;
    String key;
    /**
     * Set only when onPostExecute runs; after a cancel AsyncTask calls onCancelled instead, so it
     * stays false.
     */
    private boolean completed;

    public DownloadTask(Activity activity, ImageView button, ProgressDialog progressDialog, String url, String key) {
        this.button = button;
        this.progressDialog = progressDialog;
        this.url = url;
        this.key = key;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AppPaths.effectVideoDir();
        File file = new File(AppPaths.effectVideoFile(key));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length, and then no progress is published.
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // The cancel flag is checked before each read, so writing stops after the chunk in
                // hand.
                for (int n; !isCancelled() && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // Done in long arithmetic so large files don't overflow; 4096 of 16384
                        // bytes gives 25.
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
        } catch (Exception e) {
            file.delete();
            return false;
        }
        // A cancel seen after the stream closed still removes the file and makes the result false.
        if (isCancelled()) {
            file.delete();
        }
        return !isCancelled();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        completed = done;
        progressDialog.dismiss();
        if (done) {
            button.setBackgroundResource(R.drawable.icon_apply_effect);
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Stops the download and removes the partial file.
     */
    public void cancelDownload() {
        // The background step also deletes the file when it sees the cancel, since it may still
        // write after this delete.
        cancel(true);
        new File(AppPaths.effectVideoFile(key)).delete();
    }
}
