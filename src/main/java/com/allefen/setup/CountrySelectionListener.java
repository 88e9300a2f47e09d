package com.allefen.setup;

import android.os.Bundle;

/**
 * Notified when a country has been selected.
 */
public interface CountrySelectionListener {

    /**
     * @param args the arguments of the CountrySetupFragment
     */
    void onCountrySelected(final Bundle args);
}
