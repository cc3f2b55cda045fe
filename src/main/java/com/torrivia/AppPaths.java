/*
 * Builds the app's remote URLs and local storage paths as plain strings. Every remote URL is
 * ThemeConstants.serverUrl followed by a fixed server path, and every local path hangs off
 * storageRoot. Only borderThemeDir, musicDir, inputImageDir and effectVideoDir create their folder
 * before returning. The other getters only build text, so createAppDirectories has to run before
 * files are written through them.
 */
package com.torrivia;

import android.os.Environment;
import android.util.Log;

import com.torrivia.util.FileUtils;

import java.io.File;

public class AppPaths {
    /**
     * Evaluated once, when the class first loads. It is public and not final, so any reassignment
     * changes every path built after it.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory().getPath() + "/" + ThemeConstants.packageName;

    public static String musicListUrl() {
        return ThemeConstants.serverUrl + "/public_html/android_ads/get_all_music.php";
    }

    /**
     * Returns the same URL as themeAssetUrl. The argument is appended as given, with no escaping.
     */
    public static String themeImageUrl(String data) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/MOVIE_VIN/" + data;
    }

    public static String themeAssetUrl(String theme) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/MOVIE_VIN/" + theme;
    }

    public static String themeListUrl() {
        return ThemeConstants.serverUrl + "/public_html/android_ads/get_all_theme_movie_vin.php";
    }

    public static String aniThemeListUrl() {
        return ThemeConstants.serverUrl + "/public_html/android_ads/get_all_theme_movie_vin_ani.php";
    }

    public static String effectVideoListUrl() {
        return ThemeConstants.serverUrl + "/public_html/android_ads/get_all_effect_video.php";
    }

    public static String effectVideoFileUrl(String data) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/Effect_Video/" + data;
    }

    /**
     * For example, folder "a" and theme "b.png" give ".../MOVIE_VIN_ANI/a/b.png".
     */
    public static String aniThemeFileUrl(String folder, String theme) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/MOVIE_VIN_ANI/" + folder + "/" + theme;
    }

    /**
     * The ".ip" file is named after its folder, so folder "a" gives ".../MOVIE_VIN_ANI/a/a.ip".
     */
    public static String aniThemeIpUrl(String folder) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/MOVIE_VIN_ANI/" + folder + "/" + folder + ".ip";
    }

    public static String soundFileUrl(String sound) {
        return ThemeConstants.serverUrl + "/public_html/android_ads/sound/" + sound;
    }

    /**
     * createDir runs on every call, not only the first, so the folder exists each time the path is
     * handed out.
     */
    public static String borderThemeDir() {
        String dir = storageRoot + "/border_theme";
        FileUtils.createDir(dir);
        return dir;
    }

    public static String musicDir() {
        String dir = storageRoot + "/music";
        FileUtils.createDir(dir);
        return dir;
    }

    /**
     * This builds the path without creating the music folder. musicDir or createAppDirectories
     * must have run before the file is written.
     */
    public static String musicFile(String name) {
        return storageRoot + "/music/" + name;
    }

    public static String inputImageDir() {
        String dir = storageRoot + "/input_image";
        FileUtils.createDir(dir);
        return dir;
    }

    public static String effectVideoFile(String name) {
        return storageRoot + "/effect_video/" + name;
    }

    public static String effectVideoDir() {
        String dir = storageRoot + "/effect_video";
        FileUtils.createDir(dir);
        return dir;
    }

    /**
     * The "%d" is meant for String.format, so formatting with 3 gives ".../input_image/3.jpg".
     */
    public static String inputImagePattern() {
        return storageRoot + "/input_image/%d.jpg";
    }

    /**
     * FileUtils.filePrefix() goes in front of the name. The output_temp folder is not created
     * here.
     */
    public static String outputTempFile(String name) {
        return storageRoot + "/output_temp/" + FileUtils.filePrefix() + name;
    }

    public static String outputTempDir() {
        return storageRoot + "/output_temp";
    }

    public static String outputFile(String name) {
        return storageRoot + "/output/" + FileUtils.filePrefix() + name;
    }

    public static String outputDir() {
        return storageRoot + "/output";
    }

    public static String photocollageDir() {
        return storageRoot + "/photocollage";
    }

    public static String aniThemeDir() {
        return storageRoot + "/ani_theme";
    }

    public static String borderThemeFile(String name) {
        return storageRoot + "/border_theme/" + name;
    }

    public static String aniThemeFile(String name) {
        return storageRoot + "/ani_theme/" + name;
    }

    public static String tempDataDir() {
        return storageRoot + "/temp_data";
    }

    public static String imageTempFile(String name) {
        return storageRoot + "/image_temp/" + name;
    }

    public static String imageTempDir() {
        return storageRoot + "/image_temp";
    }

    public static String musicBackgroundDataDir() {
        return storageRoot + "/data_music_background";
    }

    /**
     * Creates twelve folders first and then six ".nomedia" markers. The order matters because
     * createNewFile fails when the parent folder is missing.
     */
    public static void createAppDirectories() {
        FileUtils.createDir(AppPaths.storageRoot + "/input_image");
        FileUtils.createDir(AppPaths.storageRoot + "/output_temp");
        FileUtils.createDir(AppPaths.storageRoot + "/music");
        FileUtils.createDir(AppPaths.storageRoot + "/border_theme");
        FileUtils.createDir(AppPaths.storageRoot + "/effect_video");
        FileUtils.createDir(AppPaths.storageRoot + "/photocollage");
        FileUtils.createDir(AppPaths.storageRoot + "/ani_theme");
        FileUtils.createDir(AppPaths.storageRoot + "/image_temp");
        FileUtils.createDir(AppPaths.storageRoot + "/temp_data");
        FileUtils.createDir(AppPaths.storageRoot + "/data_music_background");
        FileUtils.createDir(AppPaths.storageRoot + "/output");
        FileUtils.createDir(AppPaths.storageRoot + "/anishowdata");
        // A ".nomedia" file tells the Android media scanner to skip its folder. Only these six
        // folders get one, so "output" and "music" stay visible to gallery and music apps.
        createNoMediaFile(AppPaths.storageRoot + "/data_music_background", ".nomedia");
        createNoMediaFile(AppPaths.storageRoot + "/input_image", ".nomedia");
        createNoMediaFile(AppPaths.storageRoot + "/border_theme", ".nomedia");
        createNoMediaFile(AppPaths.storageRoot + "/effect_video", ".nomedia");
        createNoMediaFile(AppPaths.storageRoot + "/ani_theme", ".nomedia");
        createNoMediaFile(AppPaths.storageRoot + "/image_temp", ".nomedia");
    }

    /**
     * createNewFile returns false without throwing when the file already exists. Any exception,
     * such as a missing folder, is only logged and then swallowed.
     */
    public static void createNoMediaFile(String dir, String fileName) {
        try {
            new File(dir + "/" + fileName).createNewFile();
        } catch (Exception e) {
            Log.d("xx", "can't create new file");
        }
    }
}
