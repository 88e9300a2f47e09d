/*
 * Six control categories; ordinal() and values() follow the declaration order.
 */
package tv.peel.widget;

public enum ControlCategory {

    SOUND,
    VIDEO,
    MEDIA,
    BOX,
    AC,
    STREAMING
}
