/*
 * Thread that runs GoogleLoginActivity.runLoginInBackground off the calling thread once start is
 * called on it.
 */
package com.allefen.social.provider.google;

class GoogleLoginThread extends Thread {

    final GoogleLoginActivity loginActivity;

    GoogleLoginThread(GoogleLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        loginActivity.runLoginInBackground();
    }
}
