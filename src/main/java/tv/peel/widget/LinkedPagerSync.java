package tv.peel.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the linked pagers of a StructuredViewPager to the page it selects.
 */
class LinkedPagerSync extends ViewPager.SimpleOnPageChangeListener {
    private static final String TAG = LinkedPagerSync.class.getName();
    final StructuredViewPager pager;

    LinkedPagerSync(StructuredViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        for (StructuredViewPager linked : pager.structuredViewPagers) {
            if (linked != null && linked.getAdapter() != null && linked.getCurrentItem() != position
                    && position < linked.getAdapter().getCount()) {
                linked.setCurrentItem(position);
            }
        }
    }
}
