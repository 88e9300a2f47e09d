/*
 * Makes a view visible and then starts the given animation on it, as a runnable step of
 * WhatsNewTutorial.
 */
package com.allefen.ui;

import android.view.View;
import android.view.animation.Animation;

class ShowViewAnimationRunnable implements Runnable {
    final Animation animation;
    final WhatsNewTutorial tutorial;
    final View view;

    ShowViewAnimationRunnable(WhatsNewTutorial whatsNewTutorial, View view, Animation animation) {
        this.tutorial = whatsNewTutorial;
        this.view = view;
        this.animation = animation;
    }

    public void run() {
        // 0 is View.VISIBLE; it is set first so the animation plays on a view that is shown.
        this.view.setVisibility(0);
        this.view.startAnimation(this.animation);
    }
}
