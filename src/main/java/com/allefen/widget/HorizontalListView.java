package com.allefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A single row of adapter items that scrolls sideways; taps reach the item click listener.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
    private static final String TAG = HorizontalListView.class.getName();

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
