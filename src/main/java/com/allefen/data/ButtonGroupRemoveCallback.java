/*
 * Applies a group removal reply to the owner's group map. On success it drops the first group
 * whose id matches, and in every case it passes the outcome to the result callback when one was
 * given.
 */
package com.allefen.data;

import android.util.SparseArray;

import com.allefen.util.AsyncCallback;

class ButtonGroupRemoveCallback extends AsyncCallback<String> {

    final CustomRemote group;

    final int groupId;

    final AsyncCallback callback;

    ButtonGroupRemoveCallback(CustomRemote group, int groupId, AsyncCallback callback) {
        this.group = group;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, String obj, String msg) {
        if (success) {
            SparseArray<ButtonGroup> buttons = group.getButtonGroups();
            if(buttons != null){
                for (int i = 0; i < buttons.size(); i++) {
                    if (buttons.get(buttons.keyAt(i)).getId() == groupId) {
                        // Stops right after removing, because removal shifts the indices that
                        // keyAt walks.
                        buttons.remove(buttons.keyAt(i));
                        break;
                    }
                }
            }
            else if (callback != null)
                callback.complete(false, obj, "null customButtonGroup");
        }
        // With a null group map the callback was already told false above, so here it is called a
        // second time with the original result.
        if (callback != null)
            callback.complete(success, obj, msg);
    }
}
