package tv.peel.widget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allefen.util.Logger2;

/**
 * The bound remote-control service: other apps on the phone bind to it and drive the app's rooms
 * and devices through {@link IPeelService}.
 */
public class PeelService extends Service {

    static final String TAG = PeelService.class.getName();

    private final IBinder binder = new PeelServiceImpl(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug(TAG, "### remote-control service bound");
        return binder;
    }
}
