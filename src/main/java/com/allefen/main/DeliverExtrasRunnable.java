/*
 * Runnable that passes a PeelInCallback's URL and the extras of its intent to Home.deliverExtras,
 * using the callback's activity.
 */
package com.allefen.main;

class DeliverExtrasRunnable implements Runnable {

    final PeelInCallback parent;
    final String url;

    DeliverExtrasRunnable(PeelInCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        Home.deliverExtras(parent.activity, url, parent.intent.getExtras());
    }
}
