/*
 * Callbacks for page scroll progress, page selection and scroll state changes;
 * SimpleOnPageChangeListener implements all three as no-ops.
 */
package tv.peel.widget;

public interface OnPageChangeListener {

  @SuppressWarnings("EmptyMethod")
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  @SuppressWarnings("EmptyMethod")
  void onPageScrollStateChanged(int state);
}
