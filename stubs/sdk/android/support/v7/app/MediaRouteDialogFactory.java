/*
 * Stand-in for the support library's MediaRouteDialogFactory (mediarouter-v7, not served here):
 * makes the route chooser fragment a MediaRouteButton shows.
 */
package android.support.v7.app;

public class MediaRouteDialogFactory {

    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new MediaRouteChooserDialogFragment();
    }
}
