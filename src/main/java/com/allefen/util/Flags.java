/*
 * Holds one process-wide mutable switch, enabled, that starts out false.
 */
package com.allefen.util;

public class Flags {

    public static boolean enabled = false;

}
