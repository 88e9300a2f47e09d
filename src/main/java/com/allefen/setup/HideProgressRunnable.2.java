package com.allefen.setup;

class HideProgressRunnable implements Runnable {
    final ProviderSelectionFragment fragment;

    HideProgressRunnable(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void run() {
        // A dialog left open while the fragment is not visible stays showing.
        if (fragment.isVisible() && fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }
}
