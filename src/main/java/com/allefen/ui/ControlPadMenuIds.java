/*
 * Holds public integer constants that identify menus, one constant per menu with consecutive
 * values; the class has no methods or mutable state.
 */
package com.allefen.ui;

public final class ControlPadMenuIds {

    public static final int controlpad_edit_menu = 2131886080;

    public static final int controlpad_edit_menu_controlonlymode = 2131886081;

    public static final int controlpad_menu = 2131886082;

    public static final int controlpad_menu_controlonlymode = 2131886083;

    public static final int menu = 2131886084;

    public static final int search_menu = 2131886085;

    public static final int search_menu_tablet = 2131886086;
}
