package com.allefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a splash page.
 */
public class SplashImageView extends ImageView {
    private static final String TAG = SplashImageView.class.getName();

    public SplashImageView(Context context) {
        super(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
