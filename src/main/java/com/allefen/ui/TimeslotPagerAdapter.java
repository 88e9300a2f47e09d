package com.allefen.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;

import java.util.Calendar;

/**
 * Pages the guide's time slot headers. Each page shows two labels, the slot start and the time 30
 * minutes later, in either hour-minute or localized format. Pages are built from the guide's
 * timeSlots list and its inflater. No pager state is saved or restored.
 */
class TimeslotPagerAdapter extends android.support.v4.view.PagerAdapter {

    private boolean useHalfHourFormat;

    final ChannelGuideFragment guide;

    public TimeslotPagerAdapter(ChannelGuideFragment guide, boolean useHalfHourFormat) {
        this.guide = guide;
        this.useHalfHourFormat = useHalfHourFormat;
    }

    @Override
    public int getCount() {
        // One page per entry in timeSlots, each entry a start time in milliseconds.
        return this.guide.timeSlots.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view is its own key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default result, so existing pages are not repositioned when data changes.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Calendar getTimeslot(int index) {
        // A fresh Calendar is built per call, so callers can shift it without touching timeSlots.
        long slotStart = this.guide.timeSlots.get(index);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(slotStart);
        return time;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout pageLayout = (RelativeLayout) this.guide.inflater.inflate(LayoutResources.epg_timeslot_sub_page, container, false);

        // The slot for this position is fetched before the timeSlots size check below.
        Calendar slot = getTimeslot(position);
        if (this.guide.timeSlots.size() > 0) {
            // The format is fixed when the adapter is constructed.
            if (useHalfHourFormat) {
                ((TextView) pageLayout.findViewById(ViewIds.timeslot_1)).setText(DateFormatter.HOUR_MINUTE_FORMAT.get().format(slot.getTime()));
                // add changes slot in place, so the second label is 30 minutes later, e.g. 20:00
                // then 20:30.
                slot.add(Calendar.MINUTE, 30);
                ((TextView) pageLayout.findViewById(ViewIds.timeslot_2)).setText(DateFormatter.HOUR_MINUTE_FORMAT.get().format(slot.getTime()));
            } else {
                ((TextView) pageLayout.findViewById(ViewIds.timeslot_1)).setText(DateFormatter.LOCALIZED_FORMAT.get().format(slot.getTime()));
                slot.add(Calendar.MINUTE, 30);
                ((TextView) pageLayout.findViewById(ViewIds.timeslot_2)).setText(DateFormatter.LOCALIZED_FORMAT.get().format(slot.getTime()));
            }
        }
        // The page must be added to the container before it is returned as its key.
        container.addView(pageLayout);

        return pageLayout;
    }

    @Override
    public float getPageWidth(int position) {
        // On tablets each page takes half the pager width, so two slots sit side by side.
        return DeviceUtils.isTablet() ? 0.5f : 1;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState ignores anything it is given.
        return null;
    }

}
