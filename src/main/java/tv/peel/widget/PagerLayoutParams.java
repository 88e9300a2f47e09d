package tv.peel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class PagerLayoutParams extends ViewGroup.LayoutParams {

  /**
   * True if this view is a decor view; decor views are ordered after page views.
   */
  @SuppressWarnings("WeakerAccess")
  public boolean isDecor;

  /**
   * Gravity read from the layout attributes; defaults to {@link android.view.Gravity#TOP}.
   */
  @SuppressWarnings("WeakerAccess")
  public int gravity;

  boolean needsMeasure;

  /**
   * Adapter position of this view, used to order page views
   */
  int position;

  float widthFactor = 0.f;

  int childIndex;

  /**
   * Default params fill the parent in both directions.
   */
  public PagerLayoutParams() {
    super(MATCH_PARENT, MATCH_PARENT);
  }

  public PagerLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only the first attribute of LAYOUT_ATTRS is read, as gravity. The typed array is recycled
    // right after.
    final TypedArray a = context.obtainStyledAttributes(attrs, StructuredViewPager.LAYOUT_ATTRS);
    gravity = a.getInteger(0, Gravity.TOP);
    a.recycle();
  }
}
