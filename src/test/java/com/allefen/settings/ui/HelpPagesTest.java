package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.ViewIds;
import com.allefen.ui.WebViewFragment;
import com.allefen.util.SystemInfo;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** Help: About shows the app's version; privacy, terms and copyright open their pages in the app. */
public class HelpPagesTest extends AppTestBase {

    @Test
    public void aboutAndThePagesOpen() throws Exception {
        Activity settings = open();
        tap(settings, "About");
        Dialog about = dialog();
        assertEquals(SystemInfo.getVersionName(), ((TextView) about.findViewById(ViewIds.about_app_version)).getText().toString());
        about.dismiss();

        assertEquals("https://www.remoteapp.example/privacy", page(settings, "Privacy policy"));
        assertEquals("https://www.remoteapp.example/termsofuse.html", page(settings, "Terms of use"));
        assertEquals("https://www.remoteapp.example/copyrights-android", page(settings, "Copyright information"));
    }

    /** Opens the row's page and returns the address it loaded, then goes back to the list. */
    private static String page(Activity settings, String row) {
        tap(settings, row);
        WebViewFragment page = (WebViewFragment) FragmentNavigator.getContentFragment((android.support.v4.app.FragmentActivity) settings);
        String url = shadowOf((WebView) page.getView()).getLastLoadedUrl();
        back(settings);
        return url;
    }
}
