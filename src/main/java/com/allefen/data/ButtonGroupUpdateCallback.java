/*
 * Applies a group reorder reply. On success it sets the new order on the first group in the
 * owner's map whose id matches, and then it passes the outcome to the result callback when one was
 * given.
 */
package com.allefen.data;

import android.util.SparseArray;

import com.allefen.util.AsyncCallback;

class ButtonGroupUpdateCallback extends AsyncCallback<Integer> {

    final CustomRemote owner;

    final int groupId;

    /**
     * Holds the new order value, not a list index; it is written with setOrder only when the reply
     * reports success.
     */
    final int position;

    /**
     * the result callback
     */
    final AsyncCallback callback;

    ButtonGroupUpdateCallback(CustomRemote owner, int groupId, int position, AsyncCallback callback) {
        this.owner = owner;
        this.groupId = groupId;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Integer obj, String msg) {
        if (success) {
            SparseArray<ButtonGroup> buttons = owner.getButtonGroups();
            if(buttons != null){
                for(int i = 0; i < buttons.size(); i++){
                    if(buttons.get(buttons.keyAt(i)).getId() == groupId){
                        buttons.get(buttons.keyAt(i)).setOrder(position);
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
