/*
 * Click handler for the new-episode option of ReminderDialogFragment. For non-sports programs it
 * is one of three radio buttons: an unchecked tap checks it and clears the rerun and
 * current-episode options, and a tap while it is checked is ignored. For sports, where it stands
 * for the first team, it toggles independently.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.CheckedTextView;

class NewEpisodeOnlyClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    NewEpisodeOnlyClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS") && !this.fragment.newEpisodeOnly.isChecked()) {
            this.fragment.newEpisodeOnly.setChecked(true);
            this.fragment.newEpisodeRerun.setChecked(false);
            this.fragment.currentEpisodeOnly.setChecked(false);
        } else if (this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS")) {
            CheckedTextView checkBox = this.fragment.newEpisodeOnly;
            boolean checked = !this.fragment.newEpisodeOnly.isChecked();
            checkBox.setChecked(checked);
        }
    }
}
