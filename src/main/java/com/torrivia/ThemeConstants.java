/*
 * Shared static settings read by AppPaths and the activities: server base URL, ad placement ids,
 * storage folder name and image extension. None is final, so any of them can be reassigned.
 */
package com.torrivia;

public class ThemeConstants {
	public static String imageExtension = ".jpg";
    public static String serverUrl = "http://203.0.113.10";
    public static String adPlacementId = "YOUR_PLACEMENT_ID";
    public static String adPlacementIdAlt = "YOUR_ALT_PLACEMENT_ID";
    public static String packageName = "com.torrivia";
}
