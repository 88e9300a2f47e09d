/*
 * Runnable that sends one command, identified by callsign and index, to the given device control
 * when it runs.
 */
package tv.peel.widget;

import com.allefen.control.Device2;

class CommandRunnable implements Runnable {

    final AirConditionerHelper widget;
    final Device2 control;
    final String callsign;
    final int index;

    CommandRunnable(AirConditionerHelper widget, Device2 control, String callsign, int index) {
        this.widget = widget;
        this.control = control;
        this.callsign = callsign;
        this.index = index;
    }

    @Override
    public void run() {
        control.sendCommand(callsign, index);
    }
}
