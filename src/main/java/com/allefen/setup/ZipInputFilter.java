/*
 * Drops zip code edits that InputValidator does not accept.
 */
package com.allefen.setup;

import android.text.InputFilter;
import android.text.Spanned;

import com.allefen.util.InputValidator;

/**
 * Filters the zip code input.
 */
class ZipInputFilter implements InputFilter {
    final SetupAdapter fragment;

    ZipInputFilter(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    /**
     * Under the InputFilter contract, returning null keeps the edit and an empty string drops the
     * inserted text. The whole source is passed to the validator, not just its start to end range.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // drop input the validator rejects
        return InputValidator.isValid(source) ? null : "";
    }
}
