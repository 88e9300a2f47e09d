/*
 * Builds a fixed pool of image filters from the photofilters library and hands out one at random
 * for styling wall images. The constructor fills the pool through the class's own factory methods,
 * each of which returns a new Filter with one or two subfilters. getInstance keeps one lazily made
 * instance, so the pool, including its single randomly tinted overlay, is built once per instance.
 */
package com.allefen.ui.powerwall;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Powerwall image styles filter class.
 * shared instance through getInstance
 */
public class PowerWallImageFilters implements IPowerWallImageFilters {


    /**
     * Created lazily by getInstance; only the Context passed on that first call is stored.
     */
    private static PowerWallImageFilters powerWallImageFilters;

    private final Context mContext;
    private List<Filter> filters;

    public PowerWallImageFilters(Context context) {
        mContext = context;
        // Repeated entries weight the random pick: of the 16 filters, black-and-white and sepia
        // take 3 slots each (a 3/16 chance apiece) and vignettes take 4, while each other style
        // takes 1.
        filters = new ArrayList<>();

        filters.add(getBWFilter());                         //dull image
        filters.add(getBWFilter());                         //dull image
        filters.add(getBWFilter());                         //dull image
        filters.add(getSepiaFilter());                      //sepia mode
        filters.add(getSepiaFilter());                      //sepia mode
        filters.add(getSepiaFilter());                      //sepia mode
        filters.add(getSaturationFilter(1.5f));
        // The overlay colour is drawn once here, so every later pick of this slot gives the same
        // tint for the life of this instance.
        filters.add(getRandomOverlayedColorFilter());       //random color overlay
        filters.add(getColorFilter(0.4f, 0.2f, 0f));          //red tinting
        filters.add(getColorFilter(0.2f, 0.4f, 0f));          //green tinting
        filters.add(getColorFilter(0f, 0.2f, 0.4f));          //blue tinting
        filters.add(getColorFilter(0.2f, 0f, 0.4f));          //purple tinting
        filters.add(getVignetteFilter(context, 125));          //vignette
        filters.add(getVignetteFilter(context, 100));
        filters.add(getVignetteFilter(context, 150));
        filters.add(getVignetteFilter(context, 1170));
    }

    public static PowerWallImageFilters getInstance(Context context) {
        if (powerWallImageFilters == null) {
            powerWallImageFilters = new PowerWallImageFilters(context);
        }
        return powerWallImageFilters;
    }


    @Override
    public Filter getBWFilter() {
        Filter BWFilter = new Filter();
        BWFilter.addSubFilter(new SaturationSubfilter(0f));
        return BWFilter;
    }


    @Override
    public Filter getSepiaFilter() {
        Filter SepiaFilter = new Filter();
        SepiaFilter.addSubFilter(new SaturationSubfilter(0f));
        // The overlay is added after the saturation subfilter, so it tints an image that has
        // already been desaturated.
        SepiaFilter.addSubFilter(new ColorOverlaySubFilter(120, .54f, .23f, .07f));
        return SepiaFilter;
    }

    @Override
    public Filter getSaturationFilter(float scale) {
        Filter SaturationFilter = new Filter();
        SaturationFilter.addSubFilter(new SaturationSubfilter(scale));
        return SaturationFilter;
    }



    @Override
    public Filter getRandomOverlayedColorFilter() {
        Filter colorOverlay = new Filter();
        // Each channel is |nextFloat - 0.3|, so it lies in [0, 0.7). For example, a draw of 0.1
        // gives 0.2 and a draw of 0.9 gives 0.6. Each channel comes from its own Random.
        colorOverlay.addSubFilter(new ColorOverlaySubFilter(150, Math.abs(new Random().nextFloat() - .3f), Math.abs(new Random().nextFloat() - .3f), Math.abs(new Random().nextFloat() - .3f)));
        return colorOverlay;
    }

    @Override
    public Filter getVignetteFilter(Context context, int scale) {
        Filter vignettFilter = new Filter();
        vignettFilter.addSubFilter(new VignetteSubfilter(context, scale));
        return vignettFilter;
    }

    @Override
    public Filter getColorFilter(float r, float g, float b) {
        Filter colorOverlay = new Filter();
        colorOverlay.addSubFilter(new ColorOverlaySubFilter(150, r, g, b));
        return colorOverlay;
    }

    /**
     * Get Random Filter object
     */
    public Filter getRandomFilter() {
        // The index is uniform over 0..size-1, so each of the 16 slots has a 1/16 chance. The
        // constructor never leaves the list empty, so null is not returned here.
        if (filters != null && filters.size() > 0)
            return filters.get(new Random().nextInt(filters.size()));
        return null;
    }
}
