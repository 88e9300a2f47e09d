/*
 * Final tutorial step: it hides the animated layout, calls WhatsNewTutorial.access$4800 with the
 * current step, and shows the finish message on the tutorial2_bg background with the action button
 * hidden.
 */
package com.allefen.ui;

class TutorialFinishRunnable implements Runnable {
    final TutorialAnimationRunnable tutorial;

    TutorialFinishRunnable(TutorialAnimationRunnable r2) {
        this.tutorial = r2;
    }

    public void run() {
        // 8 is View.GONE.
        this.tutorial.layout.setVisibility(8);
        WhatsNewTutorial.access$4800(this.tutorial.tutorial, this.tutorial.tutorial.currentStep);
        this.tutorial.tutorial.messageText.setText(this.tutorial.tutorial.getString(StringIds.user_guide_finish));
        this.tutorial.tutorial.backgroundLayout.setBackgroundResource(DrawableIds.tutorial2_bg);
        this.tutorial.tutorial.actionButton.setVisibility(8);
    }
}
