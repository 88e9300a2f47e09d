package com.allefen.setup;

import com.allefen.util.Country;

/**
 * Events and UI changes reported from the setup steps to the code driving them.
 */
public interface SetupCallback {
    void onCountrySelected(final Country country);

    void onCodeResult(final boolean success, final String code);

    void onFinished();

    void onCountryChanged(final boolean fromDialog, final Country country);

    void setStep(int step);

    void setButtonEnabled(final boolean enabled);

    void setVisibility(int visible);

    void setProgressShown(final boolean shown);
}
