/*
 * Runs on a worker thread to load a brand list from packaged asset files. It picks the US, China
 * or universal reader by region and device type, and the matching local brand callback parses the
 * text into the stored callback.
 */
package com.allefen.control;

import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;

final class BrandFetchTask implements Runnable {


    /**
     * Region that selects the reader; it is compared by identity with CountryCode constants.
     */
    final CountryCode region;


    /** The device type. */
    final int type;

    /** The result callback. */
    final AsyncCallback callback;



    BrandFetchTask(CountryCode country, int deviceType, AsyncCallback ref) {
      region = country;
      type = deviceType;
      callback = ref;
    }


    @Override
    public void run() {

      // US has its own lists for TV and projector
      if ((CountryCode.US == region) && (type== 1 || type==10)) {
        // Only US types 1 and 10 take this branch; a US type 2 or 20 goes to the universal reader
        // below.
        IrDataLoader.readUsBrandFile(type, new LocalBrandUsCallback(this));
      } else if (CountryCode.CN == region) {
        IrDataLoader.readBrandFile(type, CountryCode.CN, new LocalBrandCnCallback(this));
      } else {
        IrDataLoader.readBrandFile(type, region, new LocalBrandUniCallback(this));
      }
    }

}
