package com.allefen.util;

/**
 * Callback used when the parent doesn't have their own.
 */
class RoomChangeCallback extends AsyncCallback {
    /**
     * Our owner
     */
    final RoomChangeDialog owner;

    RoomChangeCallback(final RoomChangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void complete(final boolean success, final Object result, final String message) {
        // Records the values and posts delivery first, then dismisses the owner's dialog on the
        // calling thread.
        super.complete(success, result, message);
        owner.dismissDialog();
    }
}
