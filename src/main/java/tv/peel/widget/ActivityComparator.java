package tv.peel.widget;

import com.allefen.control.ActivityControl;

import java.util.Comparator;

/**
 * Orders the widget's activities by ascending index.
 */
final class ActivityComparator implements Comparator<ActivityControl> {

    final AirConditionerHelper helper;

    ActivityComparator(AirConditionerHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(ActivityControl a1, ActivityControl a2) {
        return a1.index - a2.index;
    }
}
