package com.allefen.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allefen.util.Logger2;

/**
 * Connects the Pronto blaster named by the "device_id" extra in the background and reports the
 * outcome with the "com.allefen.control.prontoservice.pronto.event" local broadcast.
 */
public class ProntoService extends Service {

    static final String TAG = ProntoService.class.getName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String deviceId = intent != null ? intent.getStringExtra("device_id") : null;
        Logger2.debug(TAG, "connecting pronto " + deviceId);
        new ProntoManager(this).connect(this, deviceId, new ProntoConnectionListener(this));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
