/*
 * Sets the hosting activity's result to RESULT_OK when the asynchronous operation, here a room
 * rename, reports success; on failure the result is left unchanged.
 */
package com.allefen.setup;

import android.app.Activity;

import com.allefen.util.AsyncCallback;

class ActivityResultCallback extends AsyncCallback<String> {
    final RoomNameSetupFragment fragment;
    ActivityResultCallback(RoomNameSetupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void complete(boolean success, String result, String msg) {
        if (success) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
