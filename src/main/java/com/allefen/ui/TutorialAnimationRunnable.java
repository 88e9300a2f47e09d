/*
 * Starts one animation of a group and counts it in a shared AtomicInteger. Because incrementAndGet
 * hands each runnable a distinct value, only the runnable that brings the count to total (for
 * example, the third of three) schedules TutorialFinishRunnable on the main thread 250 ms later.
 */
package com.allefen.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.allefen.util.ThreadManager;

import java.util.concurrent.atomic.AtomicInteger;

class TutorialAnimationRunnable implements Runnable {
  final WhatsNewTutorial tutorial;
	final View view;
	final Animation animation;
  final AtomicInteger counter;
	final int total;
  final RelativeLayout layout;

  TutorialAnimationRunnable(WhatsNewTutorial whatsNewTutorial, View view, Animation animation, AtomicInteger counter, int total, RelativeLayout rlayout) {
    tutorial = whatsNewTutorial;
		this.view = view;
		this.animation = animation;
		this.counter = counter;
		this.total = total;
		this.layout = rlayout;
	}

  @Override
  public void run() {
    view.startAnimation(animation);
    if (counter.incrementAndGet() == total) {
      ThreadManager.postMainDelayed("WhatsNewTutorial", "animate other", new TutorialFinishRunnable(this), 250L);
    }
  }
}
