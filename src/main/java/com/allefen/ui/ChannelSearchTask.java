/*
 * Treats the owner's accumulated logBuilder text as typed channel digits and tunes to the matching
 * channel when findChannel returns one.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.ChannelUtils2;

class ChannelSearchTask implements Runnable {
    final ControlPadFragment owner;

   ChannelSearchTask(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      String digits = this.owner.logBuilder.toString();
      if(digits.length() > 0) {
         Channel channel = this.owner.findChannel(digits);
         if(channel != null) {
            ChannelUtils2.tuneToChannel(channel);
         }
      }

      // lastKeyPressed is cleared on every run, including when nothing was typed or no channel
      // matched.
      this.owner.lastKeyPressed = null;
    }
}
