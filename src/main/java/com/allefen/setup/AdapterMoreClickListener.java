/*
 * Forwards a click to the provider selection fragment's adapter so it shows more entries; a click
 * that arrives before the adapter exists is ignored.
 */
package com.allefen.setup;

import android.view.View;

class AdapterMoreClickListener implements View.OnClickListener {
    final ProviderSelectionFragment fragment;

    AdapterMoreClickListener(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.adapter != null) {
            fragment.adapter.showMore();
        }
    }
}
