package com.allefen.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.social.provider.google.GoogleLoginActivity;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A phone with the YouTube app whose Google account signed in (the Google sign-in screen, as the
 * login dialog and the streaming tab start it): the streaming tab's YouTube rows hold the account's
 * watch history and recommendations from the YouTube stand-in.
 */
public class YouTubeRowsTest extends AppTestBase {

    @Test
    public void streamingTabFillsWatchHistoryAndRecommendations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.get(app).addAccountExplicitly(new Account("ann@example.com", "com.google"), null, null);
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        youTube.applicationInfo = new ApplicationInfo();
        youTube.applicationInfo.packageName = youTube.packageName;
        shadowOf(app.getPackageManager()).installPackage(youTube);
        Robolectric.buildActivity(GoogleLoginActivity.class).setup();
        AppFixture.settle();

        AppFixture.roomWithTvAndBox("Living room");
        Activity home = AppFixture.launch();
        TabLayout tabs = (TabLayout) home.findViewById(ViewIds.indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppFixture.settle();

        // the history's private video is left out; the recommendations' row lies below it
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        AppFixture.settle();
        List<String> shown = AppFixture.texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Watch history", "Knife skills in ten minutes",
                "Morning headlines", "Live at the hall")) && !shown.contains("Our home movie"));
        assertEquals(Arrays.asList("Three days in Lisbon", "How tides work"), titles("YouTubeRecommended"));
    }

    private static List<String> titles(String row) {
        List<String> titles = new ArrayList<>();
        ProgramGroup group = ProgramCache.getInstance().getGroup("streaming", row);
        for (ProgramAiring airing : group.getProgramAirings()) {
            titles.add(airing.getProgram().getTitle());
        }
        return titles;
    }
}
