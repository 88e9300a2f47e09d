/*
 * Callback that adjusts a page view according to its scroll position value.
 */
package tv.peel.widget;

import android.view.View;

public interface PageTransformer {

  @SuppressWarnings({"UnusedParameters", "EmptyMethod"})
  void transformPage(View page, float position);
}
