/*
 * Rebuilds the input configuration dialog's content and starts loading its background image. The
 * dialog itself is shown later by ImageLoadCallback, once the load ends.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.config.AppConfig;
import com.allefen.content.cloud.LineupService;
import com.allefen.main.MainRemoteActivity;
import com.allefen.util.DeviceUtils;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class InflateDialogRunnable implements Runnable {

    final InputConfigDialog owner;

    InflateDialogRunnable(InputConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        MainRemoteActivity activity = ((MainRemoteActivity) owner.context);
        if (!activity.isFinishing()) {
            
            // Closes and drops the dialog from an earlier build, so a rebuild does not stack a
            // second dialog over the first.
            if(this.owner.dialog != null){
                this.owner.dialog.dismiss();
                this.owner.dialog = null;
            }
            
            // inflate the dialog content
            View view = this.owner.inflater.inflate(LayoutResources.configure_input_dialog_layout, null, false);
            // The room name fills the placeholder in both the title string and the subtitle
            // string.
            String roomName = this.owner.roomControl.getName();
            ((TextView) view.findViewById(ViewIds.input_config_title)).setText(String.format(owner.context.getString(StringIds.input_config_dialog_title), new Object[]{roomName}));
            ((TextView) view.findViewById(ViewIds.input_config_subtitle)).setText(String.format(owner.context.getString(StringIds.input_config_dialog_subtitle), new Object[]{roomName}));

            // set the background image 
            final ImageView image = (ImageView) view.findViewById(ViewIds.configuration_img);
            // NO_CACHE keeps the background out of Picasso's memory cache, neither read from it
            // nor stored in it. noFade() shows the image without the fade-in.
            ImageLoader.getPicasso(owner.context)
                .load(LineupService.getBackgroundUrl(AppConfig.isTablet))
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .noFade().into(image, new ImageLoadCallback(this, image, view));
        }
    }
}
