/*
 * Four orientation buckets that OrientationListener derives from sensor angles.
 */
package com.allefen.ui.showdetail;

public enum ScreenOrientation {
    REVERSED_LANDSCAPE, LANDSCAPE, PORTRAIT, REVERSED_PORTRAIT
}
