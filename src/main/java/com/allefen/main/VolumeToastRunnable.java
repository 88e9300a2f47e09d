/*
 * Posted to the main thread after a volume step completes, and replaces the activity's current
 * toast. It always cancels any toast that is already showing. Only while the static
 * volume-key-held flag is set does it build a new centered short toast. The toast's icon depends
 * on the key code and on whether the control's first device has category 5, 13 or 23.
 */
package com.allefen.main;

import com.allefen.ui.LayoutResources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;

class VolumeToastRunnable implements Runnable {
        VolumeToastRunnable(ToastCallback callback) {
            this.parent = callback;
        }

        @Override
        public void run() {
            boolean isAvDevice = false;
            // Cancelling first stops toasts from queuing up during rapid presses; the field then
            // holds the new toast, or the cancelled one if the flag is false.
            if (this.parent.owner.toast != null) {
                this.parent.owner.toast.cancel();
            }
            if (MainRemoteActivity.sVolumeKeyHeld) {
                this.parent.owner.toast = new Toast(this.parent.owner.getApplicationContext());
                this.parent.owner.toast.setGravity(Gravity.CENTER, 0, 0);
                this.parent.owner.toast.setDuration(Toast.LENGTH_SHORT);

                // Only device 0 of the control is checked when choosing between the AV icons and
                // the plain icons.
                if (this.parent.device.getDevice(0).getCategory() == 5 || this.parent.device.getDevice(0).getCategory() == 13 || this.parent.device.getDevice(0).getCategory() == 23) {
                    isAvDevice = true;
                }
                // Any key code other than KEYCODE_VOLUME_UP gets a minus icon. For example, volume
                // down on a category 13 device shows hud_vol_av_minus.
                View toastView = LayoutInflater.from(this.parent.owner).inflate(LayoutResources.controlpad_volume_toast_layout, null);

                ((ImageView) toastView.findViewById(ViewIds.indicator)).setImageResource(this.parent.keyCode == KeyEvent.KEYCODE_VOLUME_UP ? (isAvDevice ? DrawableIds.hud_vol_av_plus : DrawableIds.hud_vol_plus) : (isAvDevice ? DrawableIds.hud_vol_av_minus : DrawableIds.hud_vol_minus));

                this.parent.owner.toast.setDuration(Toast.LENGTH_SHORT);
                this.parent.owner.toast.setView(toastView);
                this.parent.owner.toast.show();
            }
        }

        final ToastCallback parent;
}
