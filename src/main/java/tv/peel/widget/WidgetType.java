/*
 * Five constants naming widget kinds; the enum carries no fields or behavior.
 */
package tv.peel.widget;

public enum WidgetType {
    TV,
    AIR_CONDITIONER,
    COMMON,
    CUSTOM_REMOTE,
    HDMI_SWITCH
}
