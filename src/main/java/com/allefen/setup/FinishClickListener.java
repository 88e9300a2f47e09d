/*
 * Click handler that opens the provider selection fragment's finish dialog whenever its view is
 * tapped.
 */
package com.allefen.setup;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ProviderSelectionFragment fragment;

    FinishClickListener(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showFinishDialog();
    }
}
