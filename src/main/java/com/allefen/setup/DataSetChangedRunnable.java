package com.allefen.setup;

/**
 * Notifies the adapter that its data changed.
 */
class DataSetChangedRunnable implements Runnable {
    final SetupAdapter fragment;

    DataSetChangedRunnable(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so the full refresh can be posted to run later.
        fragment.notifyDataSetChanged();
    }
}
