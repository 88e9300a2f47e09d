/*
 * Pager adapter for the three-page country setup splash. Each page is inflated from its own
 * layout, given a background image, and has its circle images passed to the activity's
 * animateCircle. The middle page also starts an image switcher that cycles three images through
 * SplashSlideRunnable, which uses this adapter's currentPage as its index. Pages are added to and
 * removed from the container directly, no state is saved, and the first and last pages take a
 * width derived from a dimension resource.
 */
package com.allefen.setup;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.graphics.Point;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.widget.SplashImageView;

/**
 * country setup splash pager adapter
 */
class SplashPagerAdapter extends android.support.v4.view.PagerAdapter {

    final CountrySetupSplashActivity activity;
    /**
     * Read and advanced only by SplashSlideRunnable as the index of the next slide image, wrapping
     * from 2 back to 0.
     */
    int currentPage = 0;
    private LayoutInflater inflater;
    private Context context;

    public SplashPagerAdapter(final CountrySetupSplashActivity splashActivity, final Context c) {
        super();
        activity = splashActivity;
        inflater = LayoutInflater.from(c);
        context = c;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the three cases instantiateItem can build.
        return 3;
    }

    @Override
    public Object instantiateItem(final ViewGroup parent, int position) {
        View adapterView = null;

        // A position outside 0 to 2 matches no case, so nothing is added and null is returned.
        switch (position) {
            case 0:
                // Inflated with no parent and attached below through addView; with a null root the
                // layout's own root layout attributes are not applied.
                adapterView = inflater.inflate(LayoutResources.splash_image_1, null);

                SplashImageView imageView = (SplashImageView) adapterView.findViewById(ViewIds.splash_img);
                imageView.setImageResource(DrawableIds.onboarding_v5_bg_slice_02);

                ImageView circleImg4 = (ImageView) adapterView.findViewById(ViewIds.circle_4);
                ImageView circleImg5 = (ImageView) adapterView.findViewById(ViewIds.circle_5);

                activity.animateCircle(circleImg4);
                activity.animateCircle(circleImg5);
                break;

            case 1:
                adapterView = inflater.inflate(LayoutResources.splash_image_2, null);

                imageView = (SplashImageView) adapterView.findViewById(ViewIds.splash_img);
                imageView.setImageResource(DrawableIds.onboarding_v5_bg_slice_01);

                int[] imageIds = new int[] {
                        DrawableIds.onboarding_v5_tv_01,
                        DrawableIds.onboarding_v5_tv_02,
                        DrawableIds.onboarding_v5_tv_03 };

                //set up the image switcher to do the transition
                ImageSwitcher imageSwitcher = (ImageSwitcher)adapterView.findViewById(ViewIds.img_switcher);
                // The factory supplies the two image views that the switcher alternates between.
                imageSwitcher.setFactory(new SplashViewFactory(this));
                Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                imageSwitcher.setInAnimation(fadeIn);
                imageSwitcher.setOutAnimation(fadeOut);

                //start the slides after 1 sec.
                imageSwitcher.postDelayed(new SplashSlideRunnable(this, imageSwitcher, imageIds), 1000);

                ImageView circleImg1 = (ImageView) adapterView.findViewById(ViewIds.circle_1);
                ImageView circleImg2 = (ImageView) adapterView.findViewById(ViewIds.circle_2);
                ImageView circleImg3 = (ImageView) adapterView.findViewById(ViewIds.circle_3);

                activity.animateCircle(circleImg1);
                activity.animateCircle(circleImg2);
                activity.animateCircle(circleImg3);

                break;

            case 2:
                adapterView = inflater.inflate(LayoutResources.splash_image_3, null);

                imageView = (SplashImageView) adapterView.findViewById(ViewIds.splash_img);
                imageView.setImageResource(DrawableIds.onboarding_v5_bg_slice_03);

                ImageView circleImg6 = (ImageView) adapterView.findViewById(ViewIds.circle_6);
                ImageView circleImg7 = (ImageView) adapterView.findViewById(ViewIds.circle_7);
                ImageView circleImg8 = (ImageView) adapterView.findViewById(ViewIds.circle_8);

                activity.animateCircle(circleImg6);
                activity.animateCircle(circleImg7);
                activity.animateCircle(circleImg8);
                break;
        }

        // Only a built page is added, and index 0 places it first among the container's children.
        if (adapterView != null)
            parent.addView(adapterView, 0);

        return adapterView;

    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        // The cast requires every page layout's root to be a RelativeLayout; any other root throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View o, Object object) {
        // Pages are matched by identity, because instantiateItem returns the page view itself as
        // the key.
        return o == object;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means the adapter keeps no state across
        // recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public float getPageWidth(int position) {
        float width;

        if (position == 0 || position == 2) {
            Display  display = activity.getWindowManager().getDefaultDisplay();
            float scale = activity.getResources().getDisplayMetrics().density;
            Point size = new Point();

            display.getSize(size);

            // The screen width cancels out, leaving sliceWidthPx / (360 × density): with density 2
            // and a 540 px slice, pages 0 and 2 take 0.75 of the pager width, while page 1 keeps
            // the default full width of 1.
            width = ((float) size.x / scale) / 360 * context.getResources().
                    getDimensionPixelSize(DimenRes.splash_slice_img_width) / size.x;
        }
        else
            width = super.getPageWidth(position);

        return width;
    }
}
