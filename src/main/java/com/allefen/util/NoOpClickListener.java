/*
 * Does nothing on click, so taps on the view trigger no action.
 */
package com.allefen.util;

import android.view.View;

final class NoOpClickListener
implements View.OnClickListener {
    NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
