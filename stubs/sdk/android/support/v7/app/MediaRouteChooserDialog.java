/*
 * Stand-in for the support library's MediaRouteChooserDialog (mediarouter-v7, not served here):
 * the dialog listing the routes; no cast routes are discovered here, so under its title it shows
 * the line the library shows when it finds none.
 */
package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class MediaRouteChooserDialog extends AppCompatDialog {

    private static final String TITLE = "Cast to";
    private static final String NO_ROUTES = "No cast devices found";
    private static final int PADDING_DP = 24;

    public MediaRouteChooserDialog(Context context) {
        super(context);
    }

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the title is the dialog's own, not the window's of a platform dialog theme
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        int padding = Math.round(PADDING_DP * getContext().getResources().getDisplayMetrics().density);
        TextView noRoutes = new TextView(getContext());
        noRoutes.setText(NO_ROUTES);
        noRoutes.setPadding(padding, padding / 2, padding, padding);
        setContentView(noRoutes);
        setTitle(TITLE);
    }
}
