/*
 * Turns a click on a device key into commands for the selected device, with the command held in
 * the view's tag. Paired tags either toggle between play and pause by rewriting the tag, or send
 * both halves of a colour/letter pair. Other commands are translated when japanRegion is set.
 * Digit strings are also collected into logBuilder, and digitSendTask handles them 2000 ms after
 * the last digit.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class DeviceCommandClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    DeviceCommandClickListener(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {

        Logger2.info(ControlPadFragment.TAG, " ******* deviceCmdClickListener: view.getId(): " + v.getId() + " -- tag: " + v.getTag());

        ThreadManager.removeNonUiCallbacks(fragment.clearFruitTask);
        ThreadManager.postNonUiDelayed(fragment.clearFruitTask, 300L);

        String command = (String) v.getTag();
        if (command == null) {
            Logger2.info(ControlPadFragment.TAG, "in deviceCmdClickListener onclick, command null, early return");
            return;
        }

        // Reset remove control timer task after one user operation
        fragment.updateHandler.removeCallbacks(fragment.updateTask);
        fragment.updateHandler.postDelayed(fragment.updateTask, 5000L);

        // Special handle for play/pause and yellow/a
        if (command.equalsIgnoreCase("Play|Pause")) {
            (fragment).sendSelectedCommand("Play");
            v.setTag("Pause|Play");
        } else if (command.equalsIgnoreCase("Pause|Play")) {
            (fragment).sendSelectedCommand("Pause");
            v.setTag("Play|Pause");
        } else if (command.equalsIgnoreCase("Yellow|A")) {
            (fragment).sendSelectedCommand("Yellow");
            (fragment).sendSelectedCommand("A");
        } else if (command.equalsIgnoreCase("Blue|B")) {
            (fragment).sendSelectedCommand("Blue");
            (fragment).sendSelectedCommand("B");
        } else if (command.equalsIgnoreCase("Red|C")) {
            (fragment).sendSelectedCommand("Red");
            (fragment).sendSelectedCommand("C");
        } else if (command.equalsIgnoreCase("Green|D")) {
            (fragment).sendSelectedCommand("Green");
            (fragment).sendSelectedCommand("D");
        } else {
            String mapped = (fragment).japanRegion
                    ? DeviceUtils.translateCommand((fragment).context,
                    (fragment).currentActivity, (fragment).currentDevice,
                    command)
                    : command;
            // Only the original tag is tested, so a digit tag is collected even when translation
            // changes what is sent. Example: clicks on 1 at 0 ms and 2 at 1500 ms give logBuilder
            // "12", with one send scheduled for 3500 ms. A click on 3 at 4000 ms comes more than
            // 2000 ms after 1500, so the buffer restarts as "3"; a lastEventTime of 0 also starts
            // a new buffer.
            if (command.matches("\\d+")) {
                long currentTime = System.currentTimeMillis();
                if ((fragment).lastEventTime == 0L
                        || (currentTime - (fragment).lastEventTime > 2000L)) {
                    (fragment).logBuilder = new StringBuilder();
                }
                (fragment).logBuilder.append(command);
                // handle the collected digits after a 2000 ms delay
                (fragment).digitHandler.removeCallbacks(fragment.digitSendTask);
                (fragment).digitHandler.postDelayed(fragment.digitSendTask, 2000L);
                (fragment).lastEventTime = currentTime;

            }
            (fragment).sendSelectedCommand(mapped);
        }

    }
}
