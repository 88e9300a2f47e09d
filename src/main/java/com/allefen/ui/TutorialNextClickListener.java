/*
 * Forwards a click to next() on the owning WhatsNewTutorial.
 */
package com.allefen.ui;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {
  final WhatsNewTutorial owner;

  TutorialNextClickListener(WhatsNewTutorial whatsNewTutorial) {
    owner = whatsNewTutorial;
  }

  @Override
  public void onClick(View v) {
    owner.next();
  }
}
