/*
 * Passes every checked-state change of its toggle straight to
 * LockscreenWidgetManager.setLockscreenEnabled.
 */
package com.allefen.util;

import android.widget.CompoundButton;

final class LockscreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LockscreenWidgetManager.setLockscreenEnabled(isChecked);
    }
}
