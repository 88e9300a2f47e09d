/*
 * Does nothing in every callback, so a subclass overrides only the ones it needs.
 */
package tv.peel.widget;

public class SimpleOnPageChangeListener implements OnPageChangeListener {

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
