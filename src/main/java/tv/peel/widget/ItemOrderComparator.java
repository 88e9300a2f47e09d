/*
 * Orders pager child views by their PagerLayoutParams: page views before decor views, then
 * ascending adapter position. Every view compared must carry PagerLayoutParams, or the cast fails.
 */
package tv.peel.widget;

import android.view.View;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<View> {

  @Override
  public int compare(View lhs, View rhs) {
    return compareByPosition(lhs, rhs);
  }

  public int compareByPosition(View left, View right) {
    final PagerLayoutParams llp = (PagerLayoutParams) left.getLayoutParams();
    final PagerLayoutParams rlp = (PagerLayoutParams) right.getLayoutParams();
    if (llp.isDecor != rlp.isDecor) {
      return llp.isDecor ? 1 : -1;
    }
    return llp.position - rlp.position;
  }
}
