/*
 * Two states telling whether a view shows or hides the indicator control.
 */
package com.allefen.navigation;

public enum IndicatorState {
    IndicatorShown,
    IndicatorHidden
}
