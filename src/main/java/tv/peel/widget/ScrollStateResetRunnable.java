/*
 * Resets the pager's scroll state to 0 first and then repopulates its pages.
 */
package tv.peel.widget;

class ScrollStateResetRunnable implements Runnable {

  final StructuredViewPager pager;

  ScrollStateResetRunnable(StructuredViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    pager.setScrollState(0);
    pager.populate();
  }
}
