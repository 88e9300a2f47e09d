package com.allefen.widget;

/**
 * Told the new ends of a RangeSeekBar's selection when the user moves a thumb.
 */
public interface RangeChangeListener<T> {

    void onRangeChanged(RangeSeekBar bar, T min, T max);
}
