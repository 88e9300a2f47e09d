package com.allefen.setup;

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
        service.start((com.allefen.util.Callback) null);
    }
}
