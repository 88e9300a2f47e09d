/*
 * Receives zip-code lineup results from SetupPresenter.searchByZipCode. It sorts them by provider
 * name for every country except the US code and passes them on to the caller's callback.
 */
package com.allefen.setup;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;

import java.text.Collator;
import java.util.Arrays;

class CountrySearchCallback extends AsyncCallback<Bundle[]> {

    final SetupPresenter presenter;
    final Country country;
    final AsyncCallback callback;

    CountrySearchCallback(final SetupPresenter presenter, final Country c, final AsyncCallback callback) {
        this.presenter = presenter;
        country = c;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Bundle[] array, String error) {
        if (success && array != null
                && !"US".equalsIgnoreCase(country.getCountryCode())) {
            Collator collator = Collator.getInstance();
            // Canonical decomposition makes a precomposed accented letter and the same letter with
            // a combining mark compare as equal, so such names sort together.
            collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
            Arrays.sort(array, new CountrySearchComparator(this, collator));
        }
        // A null array is reported as failure even if the service claimed success.
        callback.complete(success && array != null, array, error);
    }
}
