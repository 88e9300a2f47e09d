/*
 * Empty click handler: a tap on the view it is set on runs no code.
 */
package com.allefen.util;

import android.view.View;

final class NoOpViewClickListener
implements View.OnClickListener {
    NoOpViewClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
