/*
 * Finishes adding a button group once the store returns an id. For an id of 0 or more, it copies
 * the id into each entry's position, registers each entry, sets the group's id, stores the group
 * under that key and reports success. A negative id changes nothing and never calls the result
 * callback.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class ButtonGroupAddCallback extends AsyncCallback<Integer> {

    final CustomRemote group;

    final ButtonGroup buttonGroup;

    /**
     * the result callback
     */
    final AsyncCallback callback;

    ButtonGroupAddCallback(CustomRemote group, ButtonGroup buttonGroup, AsyncCallback callback) {
        this.group = group;
        this.buttonGroup = buttonGroup;
        this.callback = callback;
    }

    @Override
    public void run() {
        int id = result;
        if(id > -1){
            for(ButtonEntry b: buttonGroup.getButtons()){
                b.setPosition(id);
                DataManager.getInstance().addCustomButton(b);
            }
            buttonGroup.setId(id);
            group.buttonGroups.append(id,buttonGroup);
            callback.complete(true, id, null);
        }

    }

}
