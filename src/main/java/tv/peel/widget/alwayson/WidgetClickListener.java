package tv.peel.widget.alwayson;

import android.view.View;

/**
 * A tap on the panel outside the remote closes the panel.
 */
final class WidgetClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AlwaysOnWidget.hideNotification();
    }
}
