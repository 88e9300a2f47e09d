package com.allefen.setup;

import com.allefen.util.AsyncCallback;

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

    /**
     * Result of a presenter step, handed to onSuccess on the main thread; null when the step
     * failed.
     */
    abstract class SetupSuccess<T> extends AsyncCallback<T> {

        public SetupSuccess() {
            super(1);
        }

        @Override
        public void run() {
            onSuccess(success ? result : null);
        }

        public abstract void onSuccess(T result);
    }
}
