package com.allefen.ui;

/**
 * Animation resources that screens load by id.
 */
public final class AnimIds {
    private static final String TAG = AnimIds.class.getName();

    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
    public static final int splash_spinner_rotate = R.anim.splash_spinner_rotate;

    private AnimIds() {
    }
}
