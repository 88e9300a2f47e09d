package com.allefen.util;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Setup waits on the user sync (ProviderBundleCallback, ConfigureCountryCallback): when the cloud
 * can't be reached the sync still answers, with a failure, so setup goes on.
 */
public class UserCloudSyncTest extends AppTestBase {

    @Test
    public void syncAnswersWhenTheCloudCannotBeReached() throws Exception {
        AppFixture.settle();
        // nothing listens on port 1
        Settings2.set(AppSettings.CLOUD_URL, "http://127.0.0.1:1");
        PeelCloud.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("avoid_reset_user_id", Context.MODE_PRIVATE).edit().clear().commit();

        AwaitedCallback<Void> user = new AwaitedCallback<>();
        UserCloudSync.syncUser(RuntimeEnvironment.getApplication(), true, user);
        user.await(20);
        assertFalse(user.success);
    }
}
