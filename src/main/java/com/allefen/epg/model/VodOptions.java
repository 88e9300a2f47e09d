package com.allefen.epg.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A way to watch a program on demand: the app (host), the video in it, and where to get the app
 * on a platform.
 */
public class VodOptions {

    private static final Pattern STORE_ID = Pattern.compile("[?&]id=([^&]+)");

    private String host;
    private String video;
    private Platform platform;
    private String downloadLink;
    private String groupId;

    public VodOptions(String host, String video, String platform, String downloadLink, String groupId) {
        this.host = host;
        this.video = video;
        this.platform = Platform.valueOf(platform);
        this.downloadLink = downloadLink;
        this.groupId = groupId;
    }

    public String getHost() {
        return host;
    }

    public String getVideo() {
        return video;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getAndroidPackageName() {
        return getAndroidPackageName(downloadLink, platform);
    }

    public static String getAndroidPackageName(String downloadLink, Platform platform) {
        return getAndroidPackageName(downloadLink, platform == null ? null : platform.name());
    }

    /**
     * The package of an Android download link: the id parameter of a store link
     * ("...details?id=com.example.app&hl=en"), or the link itself when it is a bare package name.
     * Null for other platforms.
     */
    public static String getAndroidPackageName(String downloadLink, String platform) {
        if (downloadLink == null || !Platform.ANDROID.name().equalsIgnoreCase(platform)) {
            return null;
        }
        Matcher matcher = STORE_ID.matcher(downloadLink);
        if (!matcher.find()) {
            return downloadLink.contains("/") ? null : downloadLink;
        }
        return matcher.group(1);
    }
}
