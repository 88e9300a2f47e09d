package tv.peel.widget.button;

import android.content.Intent;

/**
 * Receives the button events that the widget and notification remotes broadcast.
 */
public interface ButtonEventListener {

    void onButtonPressed(Intent intent, int groupId, String cmd, int position, int cmdType);

    void onActivityButton(Intent intent, int type, int groupPosition, int childPosition, int cmdType);

    void onButtonTouch(Intent intent, int action, String cmd, int state, int position, int cmdType);
}
