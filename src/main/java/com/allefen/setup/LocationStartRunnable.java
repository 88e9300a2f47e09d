package com.allefen.setup;

import android.location.Location;

/**
 * Starts the location service with no callback for the result.
 */
final class LocationStartRunnable implements Runnable {

    final LocationService service;

    LocationStartRunnable(LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.start((com.allefen.util.AsyncCallback<Location>) null);
    }
}
