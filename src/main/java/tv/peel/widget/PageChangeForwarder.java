package tv.peel.widget;

import android.support.v4.view.ViewPager;

/**
 * Hands a StructuredViewPager's page events to a listener of this package's OnPageChangeListener.
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    private static final String TAG = PageChangeForwarder.class.getName();
    final OnPageChangeListener listener;

    PageChangeForwarder(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
    }
}
