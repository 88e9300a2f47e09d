/*
 * Handles taps on the male age grid by toggling the male pick, clearing the female grid on a new
 * pick, and storing age and sex on the shared user.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.AdapterView;

class MaleGridClickListener implements AdapterView.OnItemClickListener {
    final AgeGenderFragment fragment;

    MaleGridClickListener(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // A second tap on the selected cell clears it instead of selecting it again.
        if(fragment.maleAdapter.getSelectedPosition() != -1 && fragment.maleAdapter.getSelectedPosition() == position)
            fragment.maleAdapter.setSelectedPosition(-1);
        else {
            fragment.maleAdapter.setSelectedPosition(position);
            fragment.femaleAdapter.setSelectedPosition(-1);
        }
        fragment.syncSelection();

        int option = fragment.maleAdapter.getSelectedPosition();
        // A cleared pick stores age 0 and sex 'n'; a pick at position 0 stores age 1 with sex 'm'.
        if(option < 0) {
            com.allefen.content.ContentRoomManager.getUser().setAge(0);
            com.allefen.content.ContentRoomManager.getUser().setSex('n');
        } else {
            com.allefen.content.ContentRoomManager.getUser().setAge(++option);
            com.allefen.content.ContentRoomManager.getUser().setSex('m');
        }
    }
}
