package com.allefen.epg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The installed-app check reads the package from a store link or a bare package name. */
@RunWith(RobolectricTestRunner.class)
public class VodOptionsTest {

    @Test
    public void androidPackageFromDownloadLink() {
        assertEquals("com.hulu.plus", VodOptions.getAndroidPackageName(
                "https://play.google.com/store/apps/details?hl=en&id=com.hulu.plus&referrer=x", "Android"));
        assertEquals("com.netflix.mediaclient", new VodOptions("netflix", "70143836", "ANDROID", "com.netflix.mediaclient", null)
                .getAndroidPackageName());
        assertNull(VodOptions.getAndroidPackageName("https://itunes.apple.com/app/id376510438", Platform.ANDROID));
        assertNull(VodOptions.getAndroidPackageName("com.hulu.plus", "iOS"));
    }
}
