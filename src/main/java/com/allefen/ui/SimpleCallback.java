/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.allefen.ui;

interface SimpleCallback {
    void invoke();
}
