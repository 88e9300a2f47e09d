/*
 * Click handler for the rerun option of ReminderDialogFragment. For non-sports programs it is one
 * of three radio buttons: an unchecked tap checks it and clears the new-episode and
 * current-episode options, and a tap while it is checked is ignored. For sports, where it stands
 * for the second team, it toggles independently.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.CheckedTextView;

class NewEpisodeRerunClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    NewEpisodeRerunClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS") && !this.fragment.newEpisodeRerun.isChecked()) {
            this.fragment.newEpisodeOnly.setChecked(false);
            this.fragment.newEpisodeRerun.setChecked(true);
            this.fragment.currentEpisodeOnly.setChecked(false);
        } else if (this.fragment.program.getProgramType().equalsIgnoreCase("SPORTS")) {
            CheckedTextView checkBox = this.fragment.newEpisodeRerun;
            boolean checked = !this.fragment.newEpisodeRerun.isChecked();
            checkBox.setChecked(checked);
        }
    }
}
