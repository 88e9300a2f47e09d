/*
 * Callback interface that receives a selected value as a string.
 */
package com.allefen.ui;

public interface OnValueSelectedListener {
    void onValueSelected(String item);
}
