/*
 * Handles the Done button of ReminderDialogFragment. It first sends and unregisters any pending
 * analytics event. When options are shown, it turns the checked options into ReminderManager
 * requests and returns. Otherwise it dismisses the fragment directly.
 */
package com.allefen.ui;

import android.content.DialogInterface;

import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.reminder.ReminderManager;

import java.util.List;

class ReminderPositiveClickListener implements DialogInterface.OnClickListener {
    final ReminderDialogFragment fragment;

    ReminderPositiveClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.fragment.pendingEvent != null) {
            this.fragment.pendingEvent.send();
            ReminderManager.removeCallback(this.fragment.eventKey);
        }
        if (this.fragment.isOptionShown()) {
            if (this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS")) {
                // Sports choices are independent: the current game gives a schedule reminder with
                // no completion callback, and any checked team adds a single team reminder.
                if (this.fragment.currentEpisodeOnly.isChecked()) {
                    this.fragment.reminderManager.notifyReminderSet("schedule", this.fragment.airing, null, 127, true, null);
                }
                if (this.fragment.newEpisodeRerun.isChecked() || this.fragment.newEpisodeOnly.isChecked()) {
                    List<SportsTeam> sportsTeams = this.fragment.program.getTeams();
                    // Team ids are joined with commas in team order; for example, both options
                    // checked with ids 12 and 34 give "12,34", and only the second gives "34".
                    StringBuilder teams = new StringBuilder();
                    if (this.fragment.newEpisodeOnly.isChecked()) {
                        teams.append(sportsTeams.get(0).getTeamId());
                    }
                    if (this.fragment.newEpisodeRerun.isChecked()) {
                        if (teams.length() > 0) {
                            teams.append(",");
                        }
                        teams.append(sportsTeams.get(1).getTeamId());
                    }
                    this.fragment.reminderManager.notifyReminderSet("team", this.fragment.airing, teams.toString(), 127, true, new ReminderTeamCallback(this));
                    return;
                }
                return;
            } else if (this.fragment.currentEpisodeOnly.isChecked()) {
                this.fragment.reminderManager.notifyReminderSet("schedule", this.fragment.airing, null, 127, true, new ReminderScheduleCallback(this));
                return;
            } else {
                this.fragment.reminderManager.notifyReminderSet("show", this.fragment.airing, this.fragment.newEpisodeOnly.isChecked() ? "new" : "all", 127, true, new ReminderShowCallback(this));
                return;
            }
        }
        this.fragment.dismiss();
    }
}
