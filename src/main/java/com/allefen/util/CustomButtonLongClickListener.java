package com.allefen.util;

import android.content.ClipData;
import android.view.View;

/**
 * Long press on a custom button in edit mode: starts dragging it, with the button itself as the
 * drag's local state so the drop target can read its tag.
 */
final class CustomButtonLongClickListener implements View.OnLongClickListener {
    private static final String TAG = CustomButtonLongClickListener.class.getName();

    @Override
    public boolean onLongClick(View v) {
        return v.startDrag(ClipData.newPlainText(TAG, (String) v.getTag()), new View.DragShadowBuilder(v), v, 0);
    }
}
