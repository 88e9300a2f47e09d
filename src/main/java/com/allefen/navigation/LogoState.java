/*
 * Two states telling whether a view shows or hides the logo.
 */
package com.allefen.navigation;

public enum LogoState {
    LogoShown,
    LogoHidden
}
