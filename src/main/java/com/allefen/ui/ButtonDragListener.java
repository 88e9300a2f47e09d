/*
 * Reorders remote buttons when one is dropped onto another. Both views' tags hold positions as
 * dash-separated fields; the move is written to the current room's data, and the callback either
 * refreshes the screen (add-button target) or updates the room's custom buttons (custom-button
 * target).
 */
package com.allefen.ui;

import android.view.DragEvent;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;

class ButtonDragListener implements View.OnDragListener {

    final ControlPadFragment fragment;

    ButtonDragListener(ControlPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                View draggedView = (View) dragEvent.getLocalState();
                // check targeted btn for add-icon
                String targetTag = (String) v.getTag();
                String draggedTag = (String) draggedView.getTag();
                if (targetTag.contains("ADD_BTN") || targetTag.contains("CUSTOM_BTN")) {
                    // calc btn from/to
                    int btnIndexStart = Integer.parseInt(draggedTag.split("-")[2]);
                    int btnIndexDrop = Integer.parseInt(targetTag.split("-")[1]);
                    RoomControl room = ControlManager.instance.getCurrentRoom();

                    int currentActivity;
                    if (targetTag.contains("ADD_BTN")) {
                        room.getRoomData().setButtonGroupOrder(btnIndexStart, btnIndexDrop, new ScreenRefreshCallback(this));
                        // This break leaves the switch, not just the if.
                        break;
                    } else if (targetTag.contains("CUSTOM_BTN")) {
                        currentActivity = Integer.parseInt(targetTag.split("-")[2]);
                        int oldCustomBtnPosition = Integer.parseInt(draggedTag.split("-")[1]);
                        room.getRoomData().setButtonGroupOrder(btnIndexStart, btnIndexDrop, new RoomControlCallback(this, room, currentActivity, oldCustomBtnPosition));
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event, including drag start, keeps this view receiving the
        // later drop event.
        return true;
    }
}
