package com.allefen.ui;

import android.widget.TextView;

/**
 * Per-row view cache kept as the row's tag, plus the list position the row was last bound to.
 */
public class InputRowHolder {
    TextView brandText;
    TextView configureText;
    int position;
}
