package tv.peel.widget.alwayson;

/**
 * Told when the always-on remote is shown, removed or re-rendered.
 */
public interface AlwaysOnCallbacks {

    void onAlwaysOnWidgetCreated();

    void onAlwaysOnWidgetRemoved();

    void onAlwaysOnWidgetUpdated();
}
