package tv.peel.app;

import android.support.v4.content.LocalBroadcastManager;

import cloud.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Runs PeelApplication under Robolectric with the cloud stand-in on loopback, the app's cloud URL
 * settings pointed at it, each test class as a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PeelApplication.class)
public abstract class AppTestBase {

    static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        // A new process has no local broadcast manager yet; the test JVM still holds the one made
        // for an earlier test's application, bound to that application's context.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = CloudServer.start();
        cloud.pointApp();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }
}
