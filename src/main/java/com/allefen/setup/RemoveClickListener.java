/*
 * Forwards taps on the country details row to the adapter's onRemoveClicked. That method decides
 * whether the location is cleared or the step is skipped.
 */
package com.allefen.setup;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

    final SetupAdapter adapter;

    RemoveClickListener(SetupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onRemoveClicked();
    }
}
