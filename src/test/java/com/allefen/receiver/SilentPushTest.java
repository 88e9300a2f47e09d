package com.allefen.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A silent push whose link has no path (a tune-in link) opens that link, as one with a path does.
 */
public class SilentPushTest extends AppTestBase {

    @Test
    public void silentPushWithAPathlessLinkOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppFixture.settle();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("type", "silent").putExtra("title", "Tonight").putExtra("url", "peel://tunein"));
        AppFixture.settle();
        List<String> opened = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(started.getDataString());
        }
        assertTrue("the link was not opened: " + opened, opened.contains("peel://tunein"));
    }
}
