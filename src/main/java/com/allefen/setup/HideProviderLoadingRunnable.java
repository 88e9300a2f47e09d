package com.allefen.setup;

class HideProviderLoadingRunnable implements Runnable {
    final ProviderSelectionFragment fragment;

    HideProviderLoadingRunnable(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void run() {
        // A dialog left open while the fragment is not visible stays showing.
        if (fragment.isVisible() && fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }
}
