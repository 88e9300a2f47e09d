/*
 * Opens the show card for a tapped airing row, turning the row's offset inside its section into an
 * adapter position before passing it on.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.content.model.ProgramAiring;

class AiringClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final int offset;
    final int type;
    final ProgramAiring airing;

    AiringClickListener(SearchAdapter owner, int offset, int type, ProgramAiring airing) {
        this.owner = owner;
        this.offset = offset;
        this.type = type;
        this.airing = airing;
    }

    @Override
    public void onClick(View view) {
        // Type 5 counts from laterHeaderPos and any other type from onNowHeaderPos, so offset 2
        // with laterHeaderPos 10 gives position 12.
        int position = offset + (type == 5 ? owner.laterHeaderPos : owner.onNowHeaderPos);
        // An airing with no program does nothing on tap.
        if (airing.getProgram() != null) {
            owner.openShowCard(airing.getProgram().getParentId(), airing.getProgram().getId(), false, null, null, position);
        }
    }
}
