/*
 * Builds StructuredViewPager.SavedState objects from parcels, using the supplied class loader, and
 * creates arrays of them of a given size, for the support library's parcelable creator callbacks.
 */
package tv.peel.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

  @Override
  public StructuredViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
    return new StructuredViewPager.SavedState(in, loader);
  }

  @Override
  public StructuredViewPager.SavedState[] newArray(int size) {
    return new StructuredViewPager.SavedState[size];
  }
}
