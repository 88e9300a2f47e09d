/*
 * Runs the registration steps in a fixed order: first two analytics events carrying the default
 * locale's language and the service's package name, then push registration through GcmRegistrar,
 * then a device report. The service supplies the package name, and the context is used for
 * registration.
 */
package com.allefen.receiver;

import android.content.Context;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.GcmRegistrar;

import java.util.Locale;

class PingTask implements Runnable {

    final PingService service;
    final Context context;

    PingTask(PingService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        // send language tracking info
        new AnalyticsEvent().setEventId(964).setContextId(201).setLanguage(Locale.getDefault().getLanguage()).send();
        // send app info
        new AnalyticsEvent().setEventId(963).setContextId(201).setPackageName(service.getPackageName()).send();

        GcmRegistrar gcm = new GcmRegistrar(context);
        gcm.register(context);
        DeviceUtils.sendDeviceReport();
    }
}
