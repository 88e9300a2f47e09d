/*
 * Stand-in for the support library's MediaRouteChooserDialog (mediarouter-v7, not served here):
 * the dialog listing the routes; no cast routes are discovered here, so it lists none.
 */
package android.support.v7.app;

import android.content.Context;

public class MediaRouteChooserDialog extends AppCompatDialog {

    public MediaRouteChooserDialog(Context context) {
        super(context);
    }

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
    }
}
