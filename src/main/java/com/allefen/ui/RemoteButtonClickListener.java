/*
 * Dispatches each tap on the remote from the view's tag, after pushing back the auto-hide and
 * clearFruitTask timers. Tags starting with "|" go to sendSelectedCommand; for a device of type 18
 * (AC), power, temperature, fan and mode keys step through the fragment's static command lists,
 * store the chosen index per activity, and may go out as combo or brute-force codes; the rest ends
 * in sendDefaultCommand. Digits also fill a channel-number buffer that a delayed task or Enter
 * turns into a tune-in, and "Power" opens a dialog instead.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.config.AppConfig;
import com.allefen.control.ControlManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.RemoteLayoutBuilder;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class RemoteButtonClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    RemoteButtonClickListener(ControlPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        // Without a current room the tap is ignored completely, including the timer reset below.
        if (room == null) {
            return;
        }
        // don't allow to hide controls for 5 seconds after click
        fragment.delayHandler.removeCallbacks(fragment.delayedTask);
        fragment.delayHandler.postDelayed(fragment.delayedTask, 5000);

        // When showInputConfig returns false for view 200006 the tap falls through to the general
        // handling below.
        if (v.getId() == 200006 &&
                fragment.showInputConfig(room.getCurrentActivity(), (String) v.getTag())) {
            // Do nothing.
        } else if (v.getId() == 400000) {
            // View 400000 only closes the options dialog if it is showing; no command is sent.
            if (ControlPadFragment.optionsDialog != null && ControlPadFragment.optionsDialog.isShowing()) {
                ControlPadFragment.optionsDialog.dismiss();
            }
        } else {

            Logger2.debug(ControlPadFragment.TAG, " ******* onClick: view.getId(): " + v.getId() + " -- tag: " + v.getTag());

            // Views 300003 and 300004 flash a pressed image on the channel graphic, and the
            // matching runnable restores ch_015 after 50 ms.
            if (v.getId() == 300003) {
                RemoteLayoutBuilder.channelImage.setImageResource(DrawableIds.ch_001);
                RemoteLayoutBuilder.channelImage.postDelayed(new ImageResetRunnableOne(this), 50);
            } else if (v.getId() == 300004) {
                RemoteLayoutBuilder.channelImage.setImageResource(DrawableIds.ch_029);
                RemoteLayoutBuilder.channelImage.postDelayed(new ImageResetRunnableTwo(this), 50);
            }

            ThreadManager.removeNonUiCallbacks(fragment.clearFruitTask);
            // Same remove-then-post pattern: rapid clicks push clearFruitTask back so it runs 300
            // ms after the last one.
            ThreadManager.postNonUiDelayed(fragment.clearFruitTask, 300);
            String command = (String) v.getTag();
            // Both timers have already been rescheduled even when the tag is missing.
            if (command == null) {
                Logger2.debug(ControlPadFragment.TAG, "in onclick, command null, early return");
                return;
            }
            Logger2.debug(ControlPadFragment.TAG, "in onclick, command: " + command);
            // Tags with a leading "|" skip the AC and digit handling and go straight to
            // sendSelectedCommand once the bar is stripped.
            if (command.startsWith("|")) {
                DeviceUtils.vibrate(fragment.getActivity());
                command = command.substring(1);
                // Play and Pause share one button: "|Play|Pause" sends Play and the tag becomes
                // "|Pause|Play", so the next tap sends Pause.
                if (command.equalsIgnoreCase("Play|Pause")) {
                    fragment.sendSelectedCommand("Play");
                    v.setTag("|Pause|Play");
                } else if (command.equalsIgnoreCase("Pause|Play")) {
                    fragment.sendSelectedCommand("Pause");
                    v.setTag("|Play|Pause");
                } else if (command.equalsIgnoreCase("Yellow|A")) {
                    fragment.sendSelectedCommand("Yellow");
                    fragment.sendSelectedCommand("A");
                } else if (command.equalsIgnoreCase("Blue|B")) {
                    fragment.sendSelectedCommand("Blue");
                    fragment.sendSelectedCommand("B");
                } else if (command.equalsIgnoreCase("Red|C")) {
                    fragment.sendSelectedCommand("Red");
                    fragment.sendSelectedCommand("C");
                } else if (command.equalsIgnoreCase("Green|D")) {
                    fragment.sendSelectedCommand("Green");
                    fragment.sendSelectedCommand("D");
                } else {
                    fragment.sendSelectedCommand(command);
                }
                // hide custom settings on any button press
                fragment.editMode = false;
            } else {
                DeviceUtils.vibrate(fragment.getActivity());
                // The AC block rewrites command; unless it returns early, the rewritten command
                // still reaches the combo, brute-force or default send paths.
                if (fragment.currentDevice != null
                        && fragment.currentDevice.getData().getDeviceType() == 18) {
                    // Power tags swap like Play/Pause, but send at once and return, so the end of
                    // this method, including the editMode reset, is not reached.
                    if (command.equalsIgnoreCase("PowerOn|PowerOff") ||
                            command.equalsIgnoreCase("PowerOn")) {
                        v.setTag("PowerOff|PowerOn");
                        fragment.sendDefaultCommand("PowerOn");
                        Logger2.debug(ControlPadFragment.TAG, "sending AC command" + "PowerOn");
                        return;
                    } else if (command.equalsIgnoreCase("PowerOff|PowerOn")) {
                        v.setTag("PowerOn|PowerOff");
                        fragment.sendDefaultCommand("PowerOff");
                        Logger2.debug(ControlPadFragment.TAG, "sending AC command" + "PowerOff");
                        return;
                    } else if (command.equalsIgnoreCase("UP")) {
                        // With no temperature list the key is only logged and "UP" itself is sent
                        // on below.
                        if (ControlPadFragment.tempCommands.size() == 0) {
                            Logger2.error(ControlPadFragment.TAG, "No Temperature commands for AC " + fragment
                                    .currentDevice.getData().getBrand() + " -- code set: " + fragment
                                    .currentDevice.getData().getId());
                        } else if (ControlPadFragment.tempCommands.size() == 1) {
                            // A single temperature command is sent on every up press.
                            command = ControlPadFragment.tempCommands.get(0);
                            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 temperature command: " +
                                    ControlPadFragment.tempCommands.get(0));
                        } else if ((ControlPadFragment.tempCommands.size() == 2) && ControlPadFragment.tempCommands.contains("UP")) {
                            // A two-entry list containing "UP" means plain step keys, so "UP" is
                            // sent rather than a fixed temperature.
                            command = "UP";
                        } else {
                            // Step one entry up, stopping at the last: with 5 commands and index 4
                            // the index stays 4 and the last command is sent again.
                            ControlPadFragment.tempIndex++;
                            if (ControlPadFragment.tempIndex >= ControlPadFragment.tempCommands.size()) {
                                ControlPadFragment.tempIndex = ControlPadFragment.tempCommands.size() -
                                        1;
                            }
                            command = ControlPadFragment.tempCommands.get(ControlPadFragment.tempIndex);
                            try {
                                String[] splitTemp = ControlPadFragment.tempCommands.get
                                        (ControlPadFragment.tempIndex).split("_");
                                // The display shows the second underscore-separated field, so a
                                // command "T_24" would show 24°C; a command without an underscore
                                // throws here, and the catch then also skips setting tempSent and
                                // saving the index.
                                fragment.temperatureText.setText(splitTemp[1] + "\u00B0C");
                                fragment.tempSent = true;
                                fragment.prefs.edit().putInt(fragment.currentActivity.getData().getId() +
                                        "_ac_last_temp_idx", ControlPadFragment.tempIndex).apply();
                                // Clearing _isLastStatePower lets the next power press in
                                // PowerButtonClickListener resend this temperature.
                                fragment.prefs.edit().putBoolean(fragment.currentActivity.getData().getId() +
                                        "_isLastStatePower", false).apply();
                            } catch (Exception e) {
                                Logger2.error(ControlPadFragment.TAG, ControlPadFragment.TAG, e);
                            }
                            Logger2.debug(ControlPadFragment.TAG, "sending the Temperature command (idx: " +
                                    ControlPadFragment.tempIndex + "): " + ControlPadFragment
                                    .tempCommands.get(ControlPadFragment.tempIndex));
                        }
                        // Set to "T" after temperature keys, "F" after fan keys and "M" after
                        // mode, and passed to the combo and brute-force senders.
                        fragment.lastAcCommandType = "T";
                    } else if (command.equalsIgnoreCase("Down")) {
                        if (ControlPadFragment.tempCommands.size() == 0) {
                            Logger2.error(ControlPadFragment.TAG, "No Temperature commands for AC " + fragment
                                    .currentDevice.getData().getBrand() + " -- code set: " + fragment
                                    .currentDevice.getData().getId());
                        } else if (ControlPadFragment.tempCommands.size() == 1) {
                            command = ControlPadFragment.tempCommands.get(0);
                            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 temperature command: " +
                                    ControlPadFragment.tempCommands.get(0));
                        } else if ((ControlPadFragment.tempCommands.size() == 2) && ControlPadFragment.tempCommands.contains("Down")) {
                            command = "Down";
                        } else {
                            // Step one entry down, stopping at index 0 rather than wrapping.
                            ControlPadFragment.tempIndex--;
                            if (ControlPadFragment.tempIndex < 0) {
                                ControlPadFragment.tempIndex = 0;
                            }
                            command = ControlPadFragment.tempCommands.get(ControlPadFragment.tempIndex);

                            try {
                                String[] splitTemp = ControlPadFragment.tempCommands.get
                                        (ControlPadFragment.tempIndex).split("_");
                                fragment.temperatureText.setText(splitTemp[1] + "\u00B0C");
                                fragment.tempSent = true;
                                fragment.prefs.edit().putInt(fragment.currentActivity.getData().getId() +
                                        "_ac_last_temp_idx", ControlPadFragment.tempIndex).apply();
                                fragment.prefs.edit().putBoolean(fragment.currentActivity.getData().getId() +
                                        "_isLastStatePower", false).apply();
                            } catch (Exception e) {
                                Logger2.error(ControlPadFragment.TAG, ControlPadFragment.TAG, e);
                            }
                            Logger2.debug(ControlPadFragment.TAG, "sending the Temperature command (idx: " +
                                    ControlPadFragment.tempIndex + "): " + ControlPadFragment
                                    .tempCommands.get(ControlPadFragment.tempIndex));
                        }
                        fragment.lastAcCommandType = "T";
                    } else if (command.equalsIgnoreCase("FAN_HIGH")) {
                        if (ControlPadFragment.fanCommands.size() == 0) {
                            Logger2.error(ControlPadFragment.TAG, "No Fan Speed commands for AC: " + fragment
                                    .currentDevice.getData().getBrand() + " -- code set: " + fragment
                                    .currentDevice.getData().getId());
                        } else if (ControlPadFragment.fanCommands.size() == 1) {
                            command = ControlPadFragment.fanCommands.get(0);
                            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 Fan command: " +
                                    ControlPadFragment.fanCommands.get(0));
                        } else {
                            // Fan speed steps up and clamps at the last entry like temperature,
                            // but changes no display text.
                            ControlPadFragment.fanIndex++;
                            if (ControlPadFragment.fanIndex >= ControlPadFragment.fanCommands.size()) {
                                ControlPadFragment.fanIndex = ControlPadFragment.fanCommands.size() -
                                        1;
                            }
                            command = ControlPadFragment.fanCommands.get(ControlPadFragment.fanIndex);
                            // The fan index is stored in prefs under the activity id, next to the
                            // temperature and mode indices.
                            fragment.prefs.edit().putInt(fragment.currentActivity.getData().getId() +
                                    "_ac_last_fanspeed_idx", ControlPadFragment.fanIndex).apply();
                            Logger2.debug(ControlPadFragment.TAG, "sending the Fan command (idx: " + ControlPadFragment
                                    .fanIndex + "): " + ControlPadFragment.fanCommands.get(ControlPadFragment.fanIndex));
                        }
                        fragment.lastAcCommandType = "F";
                    } else if (command.equalsIgnoreCase("FAN_LOW")) {
                        if (ControlPadFragment.fanCommands.size() == 0) {
                            Logger2.error(ControlPadFragment.TAG, "No Fan Speed commands for AC: " + fragment
                                    .currentDevice.getData().getBrand() + " -- code set: " + fragment
                                    .currentDevice.getData().getId());
                        } else if (ControlPadFragment.fanCommands.size() == 1) {
                            command = ControlPadFragment.fanCommands.get(0);
                            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 Fan command: " +
                                    ControlPadFragment.fanCommands.get(0));
                        } else {
                            // Fan speed steps down and clamps at 0.
                            ControlPadFragment.fanIndex--;
                            if (ControlPadFragment.fanIndex < 0) {
                                ControlPadFragment.fanIndex = 0;
                            }
                            command = ControlPadFragment.fanCommands.get(ControlPadFragment.fanIndex);
                            fragment.prefs.edit().putInt(fragment.currentActivity.getData().getId() +
                                    "_ac_last_fanspeed_idx", ControlPadFragment.fanIndex).apply();
                            Logger2.debug(ControlPadFragment.TAG, "sending the Fan command (idx: " + ControlPadFragment
                                    .fanIndex + "): " + ControlPadFragment.fanCommands.get(ControlPadFragment.fanIndex));
                        }
                        fragment.lastAcCommandType = "F";
                    } else if (command.equalsIgnoreCase("MODE")) {
                        if (ControlPadFragment.modeCommands.size() == 0) {
                            Logger2.error(ControlPadFragment.TAG, "No Mode commands for AC: " + fragment
                                    .currentDevice.getData().getBrand() + " -- code set: " + fragment
                                    .currentDevice.getData().getId());
                        } else if (ControlPadFragment.modeCommands.size() == 1) {
                            command = ControlPadFragment.modeCommands.get(0);
                            Logger2.debug(ControlPadFragment.TAG, "sending the only 1 direction command: " +
                                    ControlPadFragment.modeCommands.get(0));
                        } else {
                            // Mode wraps instead of clamping: with 3 modes and index 2 the next
                            // index is 3 % 3 = 0.
                            ControlPadFragment.modeIndex++;
                            ControlPadFragment.modeIndex = ControlPadFragment.modeIndex % ControlPadFragment.modeCommands.size();
                            command = ControlPadFragment.modeCommands.get(ControlPadFragment.modeIndex);
                            Logger2.debug(ControlPadFragment.TAG, "sending the direction command (idx: " + ControlPadFragment.modeIndex + "): " + ControlPadFragment
                                    .modeCommands.get(ControlPadFragment.modeIndex));
                            fragment.prefs.edit().putInt(fragment.currentActivity.getData().getId() +
                                    "_ac_last_mode_idx", ControlPadFragment.modeIndex).apply();
                        }
                        fragment.lastAcCommandType = "M";
                    }

                    // For a type 18 device any command without "Power" goes out here when combo
                    // codes or brute force are on, including keys not handled above.
                    if (fragment.useComboCodes && !command.contains("Power")) {
                        fragment.sendComboCommand(command, fragment.lastAcCommandType);
                        Logger2.debug(ControlPadFragment.TAG, "sending command from sendAcComboCommand");
                        return;
                    } else if (fragment.useBruteForce && !command.contains("Power")) {
                        Logger2.debug(ControlPadFragment.TAG, "sending command from sendAcBruteForceCommand");
                        // Both special paths return, so sendDefaultCommand below is not called and
                        // editMode is not reset.
                        fragment.saveAcSettings(command, fragment.lastAcCommandType);
                        return;
                    }
                } else {
                    // Other devices swap the Play/Pause tag as in the "|" path, but the command is
                    // then sent through sendDefaultCommand.
                    if (command.equalsIgnoreCase("Play|Pause")) {
                        command = "Play";
                        v.setTag("Pause|Play");
                    } else if (command.equalsIgnoreCase("Pause|Play")) {
                        command = "Pause";
                        v.setTag("Play|Pause");
                    }
                }

                // An exact "Power" tag opens the power dialog and sends nothing; editMode and
                // lastKeyPressed stay as they are.
                if ("Power".equals(command)) {
                    fragment.showPowerDialog();
                } else {
                    if (ControlPadFragment.numberKeys.contains(command)) {
                        long curTime = System.currentTimeMillis();
                        // In the Japan region a digit tunes at once to the channel it resolves to,
                        // unless the last non-digit key was "---", in which case it is buffered as
                        // elsewhere.
                        if (fragment.japanRegion && (fragment.lastKeyPressed == null ||
                                !fragment.lastKeyPressed.equals("---"))) {
                            // Any partly typed number is discarded before the direct tune.
                            if (fragment.logBuilder.length() > 0) {
                                fragment.logBuilder = new StringBuilder();
                            }

                            // A pending buffered send is cancelled so it does not later tune to an
                            // older number.
                            fragment.digitHandler.removeCallbacks(fragment.digitSendTask);

                            // look up the entered channel number
                            String channelNumber = IrCodesetManager.resolveNumberAlias(IrCodesetManager.resolveAlias(command));
                            // The key is mapped through both alias tables to get the channel
                            // number to look up.
                            Channel channelOnPackage = fragment.findChannel(channelNumber);
                            // Channels already in favoriteChannels are not tuned here.
                            if (channelOnPackage != null && !fragment.favoriteChannels.contains(channelOnPackage)) {
                                ChannelUtils2.tuneToChannel(channelOnPackage);
                            }
                            // The toast is shown even when no channel matched.
                            if (!AppConfig.channelUiDisabled) {
                                fragment.showChannelToast(channelNumber);
                            }
                            fragment.lastEventTime = 0;
                        } else if (fragment.lastEventTime != 0 && (curTime - fragment.lastEventTime >= 2000L)) {
                            // too long since the last digit: start a new entry
                            if (fragment.logBuilder.length() > 0) {
                                fragment.logBuilder = new StringBuilder();
                            }

                            // A digit arriving 2000 ms or more after the previous one starts a new
                            // buffer: 1 then 2 within 2 s build "12", while a 3 pressed 2.5 s
                            // later starts "3".
                            String digit = command;
                            if (fragment.japanRegion) {
                                digit = IrCodesetManager.resolveNumberAlias(IrCodesetManager.resolveAlias(command));
                            }

                            // A null digit is neither buffered nor shown and schedules no send.
                            if (digit != null) {
                                fragment.logBuilder.append(digit);
                                fragment.digitHandler.postDelayed(fragment.digitSendTask,
                                        2000L);
                                if (!AppConfig.channelUiDisabled) {
                                    fragment.showChannelToast(fragment.logBuilder.toString());
                                }
                            }
                        } else {
                            // Also taken for the very first digit, since lastEventTime is 0 then;
                            // the digit is appended and the send task is pushed back to 2000 ms
                            // after it.
                            String digit = command;
                            if (fragment.japanRegion) {
                                digit = IrCodesetManager.resolveNumberAlias(IrCodesetManager.resolveAlias(command));
                            }
                            if (digit != null) {
                                fragment.logBuilder.append(digit);
                                fragment.digitHandler.removeCallbacks(fragment.digitSendTask);
                                fragment.digitHandler.postDelayed(fragment.digitSendTask,
                                        2000L);
                                if (!AppConfig.channelUiDisabled) {
                                    fragment.showChannelToast(fragment.logBuilder.toString());
                                }
                            }
                        }

                        // This time stamp is what the 2000 ms gap check compares against, and it
                        // is set even after a direct Japan-region tune.
                        fragment.lastEventTime = curTime;
                    } else if (command.equals("Enter")) {
                        // tune to number if it exists
                        // and clear buffer
                        if (fragment.logBuilder.length() > 0) {
                            // check if tune-in should be suppressed
                            if (fragment.controlOnlyMode || AppConfig.channelUiDisabled || fragment.epgMissing) {
                                // do nothing
                            } else {
                                // The buffered number is tuned only when tune-in is not
                                // suppressed, the channel exists and it is not a favourite.
                                Channel channelOnPackage = fragment.findChannel(fragment.logBuilder.toString());
                                if (channelOnPackage != null && !fragment.favoriteChannels.contains(channelOnPackage)) {
                                    fragment.digitHandler.removeCallbacks(fragment.digitSendTask);
                                    ChannelUtils2.tuneToChannel(channelOnPackage);
                                }
                            }
                            // Emptied even when the tune was suppressed or no channel matched;
                            // lastEventTime 0 then lets the next digit start a fresh buffer.
                            fragment.logBuilder = new StringBuilder();
                        }
                        fragment.lastEventTime = 0;
                    }

                    // Digits and Enter are sent to the device as well, on top of the buffering
                    // above.
                    fragment.sendDefaultCommand(command);
                    // hide custom settings on any button press
                    fragment.editMode = false;

                    // remember the last command that is not a digit command
                    if (!ControlPadFragment.numberKeys.contains(command)) {
                        // Digits are excluded so lastKeyPressed keeps the last non-digit key,
                        // which the Japan-region check above compares with "---".
                        fragment.lastKeyPressed = command;
                    }
                }
            }
        }
    }
}
