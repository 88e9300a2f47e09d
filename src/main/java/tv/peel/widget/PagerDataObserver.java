/*
 * Sends both adapter change and invalidation notices to the pager's dataSetChanged, so the two are
 * treated the same.
 */
package tv.peel.widget;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

  final StructuredViewPager pager;

  PagerDataObserver(StructuredViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void onChanged() {
    pager.dataSetChanged();
  }

  @Override
  public void onInvalidated() {
    pager.dataSetChanged();
  }
}
