/*
 * Handles a tap in the female age grid. A second tap on the selected cell clears it, while any
 * other tap selects that cell and clears the male grid. The user's age and sex are then updated
 * and setup finishes at once.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.content.ContentRoomManager;

class FemaleGridItemClickListener implements AdapterView.OnItemClickListener {
    final AgeGenderFragment fragment;

    FemaleGridItemClickListener(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (fragment.femaleAdapter.getSelectedPosition() != -1 && fragment.femaleAdapter.getSelectedPosition() == position) {
            fragment.femaleAdapter.setSelectedPosition(-1);
        } else {
            fragment.femaleAdapter.setSelectedPosition(position);
            fragment.maleAdapter.setSelectedPosition(-1);
        }
        fragment.syncSelection();       

        // position 0 is age 1, etc.
        int age = fragment.femaleAdapter.getSelectedPosition();
        // Example: position 4 stores age 5 and sex 'f'. A cleared selection stores age 0 and 'n',
        // which sendInsightsEvent then does not report.
        if (age < 0) {
            ContentRoomManager.getUser().setAge(0);
            ContentRoomManager.getUser().setSex('n');
        } else {
            ContentRoomManager.getUser().setAge(age + 1);
            ContentRoomManager.getUser().setSex('f');
        }
        fragment.finishSetup();
    }
}
