package com.allefen.setup;

class HideProviderLoadingRunnable implements Runnable {
    final ProviderSelectionFragment fragment;

    HideProviderLoadingRunnable(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void run() {
        // The dialog is dismissed whether or not the fragment is visible.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }
}
