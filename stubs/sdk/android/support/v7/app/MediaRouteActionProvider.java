/*
 * Stand-in for the support library's MediaRouteActionProvider (mediarouter-v7, not served here):
 * gives an action bar item a MediaRouteButton, which opens the route chooser of its dialog factory.
 */
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();
    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        dialogFactory = factory;
        if (button != null) {
            button.setDialogFactory(factory);
        }
    }

    @Override
    public View onCreateActionView() {
        button = new MediaRouteButton(getContext());
        button.setDialogFactory(dialogFactory);
        return button;
    }
}
