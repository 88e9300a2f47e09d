package tv.peel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel guide's pager: swiping can be turned off (the time-slot strips move only with the
 * guide), and the pagers handed to setStructuredViewPagers follow this one to each page it
 * settles on.
 */
public class StructuredViewPager extends ViewPager implements StructuredViewPagerMarker {
    static final String TAG = StructuredViewPager.class.getName();
    static final int[] LAYOUT_ATTRS = new int[]{android.R.attr.layout_gravity};

    private boolean swipeEnabled = true;
    final List<StructuredViewPager> structuredViewPagers = new ArrayList<>();

    public StructuredViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new LinkedPagerSync(this));
    }

    public StructuredViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new LinkedPagerSync(this));
    }

    public void setEnabledSwipe(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** The pagers that follow this one (the guide's time-slot strips). */
    public void setStructuredViewPagers(List<StructuredViewPager> pagers) {
        structuredViewPagers.clear();
        if (pagers != null) {
            structuredViewPagers.addAll(pagers);
        }
        Logger2.debug(TAG, "linked pagers: " + structuredViewPagers.size());
    }

    public void setOnPageChangeListener(tv.peel.widget.OnPageChangeListener listener) {
        addOnPageChangeListener(new PageChangeForwarder(listener));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
