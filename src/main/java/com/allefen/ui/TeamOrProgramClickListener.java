package com.allefen.ui;

import android.view.View;

import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.ProgramDetails;

/**
 * Opens the show card for a tapped team or program row. It finds the row's item by adapter
 * position and passes that item's ids on.
 */
class TeamOrProgramClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final int offset;
    final int type;

    TeamOrProgramClickListener(SearchAdapter owner, int offset, int type) {
        this.owner = owner;
        this.offset = offset;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Type 7 counts from programsHeaderPos and any other type from teamsHeaderPos; offset 1
        // with teamsHeaderPos 4 gives position 5.
        int position = offset + (type == 7 ? owner.programsHeaderPos : owner.teamsHeaderPos);
        if (type == 6) {
            // The item at that position must be TeamDetails, or the cast throws.
            TeamDetails teamDetails = (TeamDetails) owner.getItem(position);
            // A team card passes the team id as both ids, true, and the team's name and sports
            // type.
            owner.openShowCard(teamDetails.getId(), teamDetails.getId(), true, teamDetails.getName(), teamDetails.getSportsType(), position);
        } else if (type == 7) {
            ProgramDetails programDetails = (ProgramDetails) owner.getItem(position);
            // Types other than 6 and 7 compute a position but open nothing.
            owner.openShowCard(programDetails.getParentId(), programDetails.getId(), false, null, null, position);
        }
    }
}
