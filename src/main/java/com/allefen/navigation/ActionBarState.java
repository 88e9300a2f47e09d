/*
 * Two states telling whether a view shows or hides the action bar.
 */
package com.allefen.navigation;

public enum ActionBarState {
    ActionBarHidden,
    ActionBarShown
}
