package com.allefen.setup;

/**
 * 
 * Runnable provided to the scheduler to retry connection attempts.
 * 
 */

class ConnectRetryRunnable implements Runnable {
    final ConnectSubscriber subscriber;

    ConnectRetryRunnable(ConnectSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void run() {
       // Retries as the next attempt, so a further failure reaches the user dialog.
       subscriber.fragment.connectDevice(subscriber.device, subscriber.attempt+1);
    }
}
