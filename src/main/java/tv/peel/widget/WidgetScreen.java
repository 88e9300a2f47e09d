/*
 * Identifies the surface a widget render targets; RenderWidgetsTask handles only HOMESCREEN and
 * LOCKSCREEN.
 */
package tv.peel.widget;

public enum WidgetScreen {
    HOMESCREEN,
    LOCKSCREEN,
    ALWAYSON
}
