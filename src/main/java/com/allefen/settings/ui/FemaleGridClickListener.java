/*
 * Handles taps on the female age grid by toggling the pick and writing the resulting age and sex
 * onto the shared user object.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.AdapterView;

class FemaleGridClickListener implements AdapterView.OnItemClickListener {
    final AgeGenderFragment fragment;

    FemaleGridClickListener(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Tapping the already selected cell clears it. Any other tap selects that cell and clears
        // the male grid, so at most one grid holds a pick.
        if (fragment.femaleAdapter.getSelectedPosition() != -1 && fragment.femaleAdapter.getSelectedPosition() == position)
            fragment.femaleAdapter.setSelectedPosition(-1);
        else {
            fragment.femaleAdapter.setSelectedPosition(position);
            fragment.maleAdapter.setSelectedPosition(-1);
        }
        fragment.syncSelection();

        int option = fragment.femaleAdapter.getSelectedPosition();
        // A cleared pick stores age 0 and sex 'n'. Otherwise the zero-based position becomes a
        // one-based age; for example, position 2 stores age 3 with sex 'f'.
        if (option < 0) {
            com.allefen.content.ContentRoomManager.getUser().setAge(0);
            com.allefen.content.ContentRoomManager.getUser().setSex('n');
        } else {
            com.allefen.content.ContentRoomManager.getUser().setAge(++option);
            com.allefen.content.ContentRoomManager.getUser().setSex('f');
        }
    }
}
