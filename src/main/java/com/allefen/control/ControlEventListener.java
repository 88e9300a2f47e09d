/*
 * Reacts to events for an ActivityControl, sharing its pending counter. Event 22 counts down, and
 * at zero it sets state 1 and tries the switch to ActivityControl.nextId. Events 25 and 29 are
 * forwarded through the notifier as 10 and 11.
 */
package com.allefen.control;

import com.allefen.util.EventListener;

class ControlEventListener extends EventListener {


    final ActivityControl controller;


    ControlEventListener(ActivityControl ref) {
      controller = ref;
    }


    @Override
    public final void onEvent(int eventId, Object publisher, Object... args) {
      switch (eventId) {
        case 22:
          // last pending participant reported in
          if (controller.pending.decrementAndGet() == 0) {
            controller.setState(1);
            controller.canSwitchTo(ActivityControl.nextId);
          }
          break;

        case 25:
          controller.notifier.dispatch(10, controller, publisher);
          break;

        case 29:
          // Clearing the count means later event 22s reach -1 and cannot trigger the switch.
          controller.pending.set(0);
          controller.notifier.dispatch(11, controller, publisher);
          break;
      }
    }
}
