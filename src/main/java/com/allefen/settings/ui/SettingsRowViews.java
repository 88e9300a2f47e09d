package com.allefen.settings.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one settings row's views. AutoTuneToggleListener keeps one of these, and
 * SubtextUpdateRunnable writes the subtitle through it.
 */
public class SettingsRowViews {
    public RelativeLayout container;

    /**
     * Title text of the row.
     */
    public TextView titleView;

    /**
     * Subtitle that SubtextUpdateRunnable shows or hides.
     */
    public TextView subtitleView;
    
    public TextView valueView;

    /**
     * The row's switch; SwitchToggleClickListener flips it on row clicks.
     */
    public SwitchCompat toggle;

    public View divider;

    public View rowDivider;
}
