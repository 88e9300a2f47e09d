/*
 * Forwards a click to skip() on the owning WhatsNewTutorial.
 */
package com.allefen.ui;

import android.view.View;

class TutorialSkipClickListener implements View.OnClickListener {
  final WhatsNewTutorial owner;

  TutorialSkipClickListener(WhatsNewTutorial whatsNewTutorial) {
    owner = whatsNewTutorial;
  }

  @Override
  public void onClick(View v) {
    owner.skip();
  }
}
