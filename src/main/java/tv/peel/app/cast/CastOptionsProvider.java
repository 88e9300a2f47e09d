/*
 * Supplies the Cast framework's options: a receiver application id chosen by server environment,
 * and media options that use CastImagePicker.
 */
package tv.peel.app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.allefen.settings.AppSettings;
import com.allefen.settings.ServerConfig;
import com.allefen.settings.Settings2;
import com.allefen.main.Home;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    private static final String CAST_APP_ID = "YOUR_CAST_APP_ID";
    private static final String CI_CAST_APP_ID = "YOUR_CI_CAST_APP_ID";

    /**
     * Returns one id when Settings2 reports the PROD server environment, and the other id for any
     * other environment.
     */
    public static String getCastAppID() {
        return Settings2.get(AppSettings.SERVER_ENV) == ServerConfig.PROD ? CAST_APP_ID : CI_CAST_APP_ID;
    }

    @Override
    public CastOptions getCastOptions(Context context) {

        List<String> buttonActions = Arrays.asList(
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_SKIP_NEXT,
                MediaIntentReceiver.ACTION_STOP_CASTING);

        // Indices 1 and 2 pick skip-next and stop-casting from the three actions above for the
        // compact notification view.
        int[] compatButtonActionsIndices = {1, 2};

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setTargetActivityClassName(Home.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new CastImagePicker())
                .setNotificationOptions(null)
                .build();
        CastOptions options = new CastOptions.Builder()
                .setReceiverApplicationId(getCastAppID())
                .setCastMediaOptions(mediaOptions)
                .build();
        return options;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // A null list adds no session providers beyond the Cast one.
        return null;
    }

}
