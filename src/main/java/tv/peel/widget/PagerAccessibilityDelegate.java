/*
 * Exposes a StructuredViewPager to accessibility services. Events and node info carry the pager's
 * class name, and they are marked scrollable only when the adapter has more than one page.
 * Scrolled events also report the item count, with the current item as both the from and the to
 * index. Forward and backward scroll actions are offered only when the pager can scroll that way,
 * and performing one moves currentItem by one.
 */
package tv.peel.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

  final StructuredViewPager pager;

  PagerAccessibilityDelegate(StructuredViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    event.setClassName(StructuredViewPager.class.getName());
    final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
    recordCompat.setScrollable(hasMultiplePages());
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && pager.adapter != null) {
      recordCompat.setItemCount(pager.adapter.getCount());
      recordCompat.setFromIndex(pager.currentItem);
      recordCompat.setToIndex(pager.currentItem);
    }
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    info.setClassName(StructuredViewPager.class.getName());
    info.setScrollable(hasMultiplePages());
    if (pager.canScrollHorizontally(1)) {
      // 4096 and 8192 are the Android accessibility scroll-forward and scroll-backward action ids.
      info.addAction(4096);
    }
    if (pager.canScrollHorizontally(-1)) {
      info.addAction(8192);
    }
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // The base delegate gets the first chance, and only actions it leaves unhandled reach the
    // switch.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }

    switch (action) {
      case 4096: {
        if (pager.canScrollHorizontally(1)) {
          pager.setCurrentItem(pager.currentItem + 1);
          return true;
        }
      }
      // Returning false tells the framework the scroll was not possible in that direction.
      return false;
      case 8192: {
        if (pager.canScrollHorizontally(-1)) {
          pager.setCurrentItem(pager.currentItem - 1);
          return true;
        }
      }
      return false;
    }

    return false;
  }

  private boolean hasMultiplePages() {
    return pager.adapter != null && pager.adapter.getCount() > 1;
  }
}
