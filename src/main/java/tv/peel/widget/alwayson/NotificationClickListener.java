package tv.peel.widget.alwayson;

import android.view.View;

/**
 * A tap on the setup panel outside its button closes the panel.
 */
final class NotificationClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AlwaysOnWidget.hideNotification();
    }
}
