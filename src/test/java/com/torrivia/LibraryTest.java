/*
 * Checks three helpers: AppPaths.createAppDirectories building the storage tree, IconLayoutFactory
 * turning border-theme config lines into pixel boxes, and DurationAdapter coloring the checked
 * row. box flattens an IconLayout into width, height, left margin and top margin for array
 * comparison, and write puts one config line into the border-theme file for an icon number.
 */
package com.torrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckedTextView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.torrivia.util.DurationOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createAppDirectoriesMakesEveryFolderAndHidesSix() {
        AppPaths.createAppDirectories();
        String[] folders = {"anishowdata", "ani_theme", "border_theme", "data_music_background", "effect_video", "image_temp",
                "input_image", "music", "output", "output_temp", "photocollage", "temp_data"};
        ArrayList<String> hidden = new ArrayList<String>();
        for (String folder : folders) {
            assertTrue(folder, new File(AppPaths.storageRoot, folder).isDirectory());
            // A .nomedia file keeps a folder out of media scans; hidden collects the folders that
            // got one, in the order of folders.
            if (new File(AppPaths.storageRoot, folder + "/.nomedia").isFile()) {
                hidden.add(folder);
            }
        }
        assertEquals(Arrays.asList("ani_theme", "border_theme", "data_music_background", "effect_video", "image_temp",
                "input_image"), hidden);
    }

    static int[] box(IconLayout layout) {
        return new int[]{layout.width, layout.height, layout.leftMargin, layout.topMargin};
    }

    static void write(int num, String line) throws Exception {
        // Called first so the border-theme folder exists before the writer opens a file in it.
        AppPaths.borderThemeDir();
        try (FileWriter out = new FileWriter(AppPaths.borderThemeFile("icon_bother" + num + "_tst"))) {
            out.write(line);
        }
    }

    @Test
    public void iconLayoutsComeFromTheFileFromTenUpAndAreFixedBelow() throws Exception {
        write(12, "0.5:0.5:0.25:0.25\n");
        write(14, "0.5:0.5");
        write(10, "0.5:0.5:0.25:0.25");
        assertArrayEquals(new int[]{100, 100, 50, 50}, box(IconLayoutFactory.createIconLayoutFromConfig(context, 12, 200, 1080)));
        assertArrayEquals(new int[]{100, 100, 50, 50}, box(IconLayoutFactory.createIconLayoutForIndex(context, 12, 200, 1080)));
        // Icon 13 has no file and icon 14's line has only two fields; both give the full 200
        // square with zero margins.
        assertArrayEquals(new int[]{200, 200, 0, 0}, box(IconLayoutFactory.createIconLayoutFromConfig(context, 13, 200, 1080)));
        assertArrayEquals(new int[]{200, 200, 0, 0}, box(IconLayoutFactory.createIconLayoutFromConfig(context, 14, 200, 1080)));
        // Through createIconLayoutForIndex, icon 10 gets the full square even though its file
        // holds the same line as icon 12.
        assertArrayEquals(new int[]{200, 200, 0, 0}, box(IconLayoutFactory.createIconLayoutForIndex(context, 10, 200, 1080)));
        // Icon 8 gets a fixed inset from createIconLayoutForIndex: 10 + 180 + 10 fills the 200
        // width exactly, while createIconLayoutFromConfig gives it the full square.
        assertArrayEquals(new int[]{180, 180, 10, 10}, box(IconLayoutFactory.createIconLayoutForIndex(context, 8, 200, 1080)));
        assertArrayEquals(new int[]{200, 200, 0, 0}, box(IconLayoutFactory.createIconLayoutFromConfig(context, 8, 200, 1080)));
    }

    @Test
    public void durationAdapterHighlightsOnlyTheCheckedRow() {
        ListView list = new ListView(context);
        DurationAdapter adapter = new DurationAdapter(context, new ArrayList<DurationOption>(Arrays.asList(
                new DurationOption("3 s", true), new DurationOption("5 s", false))));
        list.setAdapter(adapter);
        CheckedTextView row = (CheckedTextView) adapter.getView(0, null, list);
        assertEquals("3 s", row.getText().toString());
        assertTrue(row.isChecked());
        // The checked row gets its own background color, which differs from the 0xffffffff set on
        // unchecked rows.
        assertEquals(0xffacefe0, ((ColorDrawable) row.getBackground()).getColor());

        // Passing the row back as convertView must return the same view with both text and
        // background reset, or a recycled row would keep the checked color.
        assertTrue(row == adapter.getView(1, row, list));
        assertEquals("5 s", row.getText().toString());
        assertEquals(0xffffffff, ((ColorDrawable) row.getBackground()).getColor());
    }
}
