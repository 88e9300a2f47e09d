/*
 * Callback for a pager adapter being replaced, given both the old and the new adapter.
 */
package tv.peel.widget;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangedListener {

  void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
