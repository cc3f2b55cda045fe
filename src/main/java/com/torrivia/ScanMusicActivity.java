/*
 * Lets the user browse external storage folder by folder and pick an audio file, returning its
 * path and name to the caller as the activity result. setupTitleBar must run before setupFileList,
 * because the list setup writes the current path into the title text. Each folder change clears
 * the shared list and starts a ListFilesTask that streams entries into it one at a time on the UI
 * thread. The listTask field marks the newest task, so rows from an older task are dropped. The
 * path bar and the back key both go up one level, or close the screen when already at the storage
 * root.
 */
package com.torrivia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ScanMusicActivity extends Activity {
    public static int screenWidth;
    public static int screenHeight;

    ArrayList<File> fileList = new ArrayList<File>();
    /**
     * Static, so the last folder visited carries into the next instance in the same process; it is
     * reset to the storage root if it no longer exists.
     */
    static File currentDirectory;
    File rootDirectory;
    FileListAdapter fileAdapter;
    /**
     * The newest listing task; each ListFilesTask constructor writes itself here, and publishFile
     * ignores results from any task that is not this one.
     */
    ListFilesTask listTask;
    TextView textTitle;
    FrameLayout layout_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scan_music);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = mDisplay.getWidth();
        screenHeight = mDisplay.getHeight();
        layout_root = (FrameLayout) findViewById(R.id.layout_root);
        setupTitleBar();
        setupFileList();
    }

    public void setupTitleBar() {
        // The y offset is minus half the screen plus half this bar's height (h/36 is half of
        // h/18); with h = 1800 that is -900 + 50 = -850.
        FrameLayout layout_Top = FileUtils.createCenteredFrameLayout(this, 0, -screenHeight / 2 + screenHeight / 36, screenWidth, screenHeight / 18);
        layout_Top.setBackgroundColor(Color.parseColor("#282828"));
        layout_root.addView(layout_Top);

        // The path bar, stacked below the top bar, follows the same pattern: -h/2 + h/18 + h/30,
        // where h/30 is half of h/15. With h = 1800 that is -900 + 100 + 60 = -740.
        final FrameLayout title_path_bar = FileUtils.createCenteredFrameLayout(this, 0, -screenHeight / 2 + screenHeight / 18 +
                screenHeight / 30, screenWidth, screenHeight / 15);
        title_path_bar.setBackgroundColor(Color.parseColor("#dde7eb"));
        layout_root.addView(title_path_bar);

        textTitle = FileUtils.createTextView(this, 0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textTitle.setTextColor(Color.parseColor("#7f8688"));
        textTitle.setTextSize(18);
        title_path_bar.addView(textTitle);

        title_path_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which keeps ACTION_UP coming to this
                // listener; the bar is highlighted while pressed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        title_path_bar.setBackgroundColor(Color.parseColor("#d6f893"));
                        break;
                    case MotionEvent.ACTION_UP:
                        title_path_bar.setBackgroundColor(Color.parseColor("#dde7eb"));
                        // Folders are compared by path string. At the root the screen closes with
                        // no result; otherwise it steps up to the parent, the same as
                        // onBackPressed.
                        if (rootDirectory.getPath().equals(currentDirectory.getPath())) {
                            finish();
                        } else {
                            File parent = currentDirectory.getParentFile();
                            // Clearing and notifying before the new task starts empties the list
                            // at once, so old rows do not linger while the parent is listed.
                            fileList.clear();
                            fileAdapter.notifyDataSetChanged();
                            new ListFilesTask(parent).execute();
                            currentDirectory = parent;
                            textTitle.setText(currentDirectory.getPath());
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void onBackPressed() {
        if (rootDirectory.getPath().equals(currentDirectory.getPath())) {
            super.onBackPressed();
        } else {
            File parent = currentDirectory.getParentFile();
            fileList.clear();
            fileAdapter.notifyDataSetChanged();
            new ListFilesTask(parent).execute();
            currentDirectory = parent;
            textTitle.setText(currentDirectory.getPath());
        }
    }

    public void setupFileList() {

        ListView listView = new ListView(this);
        // The list height is the screen minus both bars; with h = 1800 that is 1800 - 100 - 120 =
        // 1580. The list is centered and pushed down by 6% (108 px).
        FrameLayout.LayoutParams lp_listView = new FrameLayout.LayoutParams(screenWidth, screenHeight - (screenHeight / 18)
                - (screenHeight / 15));
        lp_listView.gravity = Gravity.CENTER;
        lp_listView.topMargin = (int) (screenHeight * 0.06);
        listView.setLayoutParams(lp_listView);
        layout_root.addView(listView);
        File sdcard = new File(Environment.getExternalStorageDirectory().getPath());
        rootDirectory = sdcard;
        if (currentDirectory == null) {
            currentDirectory = sdcard;
        } else {
            if (!FileUtils.fileExists(currentDirectory.getPath()))
                currentDirectory = sdcard;
        }
        textTitle.setText(currentDirectory.getPath());
        fileAdapter = new FileListAdapter(this, fileList, true);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a folder descends into it the same way the parent step works: it clears
                // the list and starts a new listing.
                if (fileList.get(position).isDirectory()) {
                    currentDirectory = fileList.get(position);
                    fileList.clear();
                    fileAdapter.notifyDataSetChanged();
                    new ListFilesTask(currentDirectory).execute();
                    textTitle.setText(currentDirectory.getPath());
                } else {
                    // The folder is remembered before the format check, so reopening the picker
                    // lands in the folder of the last tapped file even if that file was rejected.
                    currentDirectory = fileList.get(position).getParentFile();
                    // Lower-cased with Locale.ROOT so that extensions like ".MP3" match regardless
                    // of the device language.
                    String name = fileList.get(position).getName().toLowerCase(Locale.ROOT);
                    if (name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".m4a") || name.endsWith(".3gp") ||
                            name.endsWith(".ogg") || name.endsWith(".wav")) {


                        Intent resultIntent = new Intent();
                        // The caller reads the choice from the "link_audio" and "name_audio"
                        // extras.
                        resultIntent.putExtra("link_audio", fileList.get(position).getPath());
                        resultIntent.putExtra("name_audio", fileList.get(position).getName());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        Toast.makeText(ScanMusicActivity.this, "Don't support format", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        new ListFilesTask(currentDirectory).execute();
    }


    public class ListFilesTask extends AsyncTask<File, File, Void> {
        File directory;

        public ListFilesTask(File dir) {
            directory = dir;
            // Runs on the UI thread at construction, so the newest task is marked before any work
            // starts.
            listTask = this;
        }

        @Override
        protected void onProgressUpdate(File... values) {
            // Progress arrives on the UI thread, so fileList is changed and the adapter notified
            // on the thread that owns the list.
            this.publishFile(values);
        }

        protected void publishFile(File... values) {
            super.onProgressUpdate(values);
            if (listTask != this) {
                return; // a later folder's listing has replaced this one
            }
            fileList.add(values[0]);
            fileAdapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(File... params) {
            return scanFiles(params);
        }

        protected Void scanFiles(File... params) {

            // listFiles returns null when the path is not a readable directory; that case and an
            // empty folder both leave the list empty. Entries are published unsorted, in whatever
            // order listFiles gives, one per progress update.
            File[] list = directory.listFiles();
            if (list == null || list.length <= 0) {
                return null; // No files
            }
            for (int i = 0; i < list.length; i++) {
                publishProgress(list[i]);
            }
            return null;
        }
    }

}
