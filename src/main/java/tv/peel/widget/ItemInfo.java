/*
 * Holds the pager's bookkeeping for one page: the adapter's item object, its position and sizing
 * values.
 */
package tv.peel.widget;

class ItemInfo {

  Object object;
  int position;
  boolean scrolling;
  float widthFactor, offset;
}
